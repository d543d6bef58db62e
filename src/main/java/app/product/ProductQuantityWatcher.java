package app.product;

import android.text.Editable;

import app.model.ProductVariant;
import app.ui2.AfterTextWatcher;

/**
 * The quantity field of the product page (ProductFragment): a typed whole number becomes the
 * selected quantity once the options resolve to a variant, the plus/minus controls follow it and
 * the order-limit message for it is shown. Text that is no number changes nothing.
 */
public final class ProductQuantityWatcher extends AfterTextWatcher {

    public final ProductFragment fragment;

    public ProductQuantityWatcher(ProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable text) {
        Integer quantity;
        try {
            quantity = Integer.valueOf(text.toString().trim());
        } catch (NumberFormatException e) {
            quantity = null;
        }
        if (quantity == null || !fragment.optionsAdapter.isSelectionValid()) {
            return;
        }
        ProductVariant variant = fragment.optionsAdapter.findVariant(fragment.optionsAdapter.selectedIds);
        if (variant != null) {
            fragment.updateQuantityControls(quantity, variant, false);
            fragment.setQuantityErrorMessage(fragment.getOrderLimitMessage(variant, quantity));
        }
    }
}
