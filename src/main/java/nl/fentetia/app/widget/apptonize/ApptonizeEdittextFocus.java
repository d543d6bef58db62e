/*
 * Edit text that treats the keyboard's Done action and a Back press before the IME as the end of
 * editing. Both notify the optional OnDoneButtonListener and clear focus. Done also hides the soft
 * keyboard here, while every other editor action goes to the default handling.
 */
package nl.fentetia.app.widget.apptonize;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import ui.OnDoneButtonListener;

public class ApptonizeEdittextFocus extends AppCompatEditText {

    public OnDoneButtonListener doneButtonListener;

    public ApptonizeEdittextFocus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onEditorAction(int actionCode) {
        if (actionCode == android.view.inputmethod.EditorInfo.IME_ACTION_DONE) {
            if (doneButtonListener != null) {
                doneButtonListener.onDone();
            }

            // The listener runs before focus is dropped, so it still sees this field as focused.
            this.clearFocus();

            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 hides the keyboard however it was shown, and the view's window token points
            // the request at this window.
            imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
        } else {
            super.onEditorAction(actionCode);
        }
    }

    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // This checks the key code and the action, so only the up event of one Back press
        // reaches the listener.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (doneButtonListener != null) {
                doneButtonListener.onDone();
            }

            this.clearFocus();
        }
        // The event still goes to the superclass and is not consumed here, so the IME handles Back
        // as well.
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnDoneButtonListener(OnDoneButtonListener listener) {
        this.doneButtonListener = listener;
    }

}
