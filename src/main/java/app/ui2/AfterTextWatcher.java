package app.ui2;

import android.text.TextWatcher;

/**
 * A text field's watcher that acts only once the text has changed (afterTextChanged); the search
 * fields, the discount code field and the product page's quantity field use it.
 */
public abstract class AfterTextWatcher implements TextWatcher {

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
