package app.ui2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The discount code field of the order page (OrderDetailsFragment): its clear icon shows while the
 * field holds text and hides when it is empty.
 */
public final class DiscountCodeWatcher implements TextWatcher {

    public final OrderDetailsFragment fragment;

    public DiscountCodeWatcher(OrderDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable text) {
        fragment.discountClearIcon.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
