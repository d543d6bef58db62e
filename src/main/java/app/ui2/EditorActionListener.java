package app.ui2;

import app.click.ClickHandler;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The keyboard's done action of a screen's last field, chosen by type: 1 the login password
 * (logs in), 2 the order page's discount code (applies it), 4 the demo shop id (activates it).
 * Each does what the button beside the field does.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final Fragment fragment;
    public final Context context;
    public final int type;

    public EditorActionListener(Fragment fragment, Context context, int type) {
        this.fragment = fragment;
        this.context = context;
        this.type = type;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_ACTION_GO) {
            return false;
        }
        switch (type) {
            case 1:
                ((LoginFragment) fragment).attemptLogin(context);
                return true;
            case 2:
                new OrderActionClickListener((OrderDetailsFragment) fragment, context, 4).onClick(textView);
                return true;
            case 4:
                new ClickHandler(fragment, 22, context).onClick(textView);
                return true;
            default:
                return false;
        }
    }
}
