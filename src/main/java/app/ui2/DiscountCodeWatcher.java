package app.ui2;

import android.text.Editable;
import android.view.View;

/**
 * The discount code field of the order page (OrderDetailsFragment): its clear icon shows while the
 * field holds text and hides when it is empty.
 */
public final class DiscountCodeWatcher extends AfterTextWatcher {

    public final OrderDetailsFragment fragment;

    public DiscountCodeWatcher(OrderDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable text) {
        fragment.discountClearIcon.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
