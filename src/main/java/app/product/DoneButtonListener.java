package app.product;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import app.ui.adapter.OptionInputViewHolder;

import ui.OnDoneButtonListener;

/**
 * Done (or Back) on an option's text field. kind 25: a payment option input; the keyboard is
 * hidden and the field gives up its focus, which stores its text (FocusChangeListener).
 */
public final class DoneButtonListener implements OnDoneButtonListener {

    public final int kind;
    public final Object target;

    public DoneButtonListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onDone() {
        if (kind == 25) {
            OptionInputViewHolder holder = (OptionInputViewHolder) target;
            InputMethodManager imm = (InputMethodManager) holder.optionInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(holder.optionInput.getWindowToken(), 0);
            }
            holder.optionInput.clearFocus();
        }
    }
}
