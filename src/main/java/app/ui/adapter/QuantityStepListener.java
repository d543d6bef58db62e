/*
 * Minus (mode 0) and plus (any other mode) click handler for the quantity control of a cart row in
 * ProductDetailViewHolder. It reads the Product at the holder's position and changes its quantity
 * by one within limits. It then refreshes the quantity controls, price and backorder note through
 * ShoppingCartAdapter's static helpers and passes the new quantity to the ShoppingCartFragment
 * behind the adapter's listener. Products with options and variants are limited by the variant
 * picked in the holder's options adapter. The quantity is always set before the helpers run, so
 * they render the new value.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.model.ProductVariant;
import app.ui2.ShoppingCartFragment;
import cart.CartNavigationListener;
import nl.fentetia.app.model.Product;

public final class QuantityStepListener implements View.OnClickListener {

    public final ProductDetailViewHolder holder;

    public final int mode;

    public QuantityStepListener(ProductDetailViewHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        ShoppingCartAdapter adapter;
        Product product;
        ProductVariant variant;
        switch (this.mode) {
            case 0:
                // A holder with no position (-1) ignores the click.
                if (this.holder.getPosition() != -1) {
                    adapter = this.holder.detailAdapter;
                    product = (Product) adapter.items.get(this.holder.getPosition());
                    CartNavigationListener listener = adapter.listener;
                    TextView noteText = this.holder.noteText;
                    TextView originalPriceText = this.holder.originalPriceText;
                    TextView priceText = this.holder.priceText;
                    // This branch is taken for products with both options and variants, and also
                    // for any product whose quantity is already 1, because 1 - 1 is below 1. As a
                    // result, the plain decrement further down only runs when its result is at
                    // least 1.
                    if ((product.getOptions() != null && !product.getOptions().isEmpty() && product.getVariants() != null && !product.getVariants().isEmpty()) || product.getQuantity() - 1 < 1) {
                        variant = null;
                        // variant stays null unless the current option selection is valid.
                        if (this.holder.optionsAdapter.isSelectionValid()) {
                            variant = this.holder.optionsAdapter.findVariant(this.holder.optionsAdapter.selectedIds);
                        }
                        if (variant != null) {
                            // The warning is computed for the requested quantity before the limit
                            // check, so it is shown even when the step is refused.
                            String warning = ShoppingCartAdapter.getQuantityWarning(adapter, variant, product.getQuantity() - 1);
                            // The decrement is allowed only while the current quantity is above
                            // the variant's minimum order amount. With a minimum of 2, quantity 3
                            // becomes 2, but at 2 nothing changes and only the warning is updated.
                            if (variant.getMinOrderAmount() < product.getQuantity()) {
                                product.setQuantity(product.getQuantity() - 1);
                                ShoppingCartAdapter.bindQuantityControls(this.holder.detailAdapter, this.holder.minusIcon, this.holder.plusIcon, this.holder.quantityValue, this.holder.quantityErrorTitle, product.getQuantity(), variant, true);
                                ShoppingCartAdapter.bindPrice(adapter, priceText, originalPriceText, product, variant);
                                ShoppingCartAdapter.bindBackorderMessage(adapter, noteText, product);
                                ((ShoppingCartFragment) listener).updateCartItem(product, variant);
                            }
                            // Runs on both outcomes as the last write to the error view in this
                            // handler.
                            ShoppingCartAdapter.setTextOrHide(adapter, this.holder.quantityErrorTitle, warning);
                            return;
                        }
                        // Without a usable variant the quantity stays as it is, and the controls
                        // are rebound with a null variant.
                        ShoppingCartAdapter.bindQuantityControls(this.holder.detailAdapter, this.holder.minusIcon, this.holder.plusIcon, this.holder.quantityValue, this.holder.quantityErrorTitle, product.getQuantity(), variant, true);
                        return;
                    }
                    // Reached only for products lacking options or variants whose quantity is at
                    // least 2.
                    product.setQuantity(product.getQuantity() - 1);
                    ShoppingCartAdapter.bindQuantity(this.holder.detailAdapter, this.holder.minusIcon, this.holder.plusIcon, this.holder.quantityValue, this.holder.quantityErrorTitle, product.getQuantity());
                    ShoppingCartAdapter.bindPrice(adapter, priceText, originalPriceText, product, null);
                    ShoppingCartAdapter.bindBackorderMessage(adapter, noteText, product);
                    ((ShoppingCartFragment) listener).updateCartItem(product, null);
                    return;
                }
                return;
            default:
                if (this.holder.getPosition() != -1) {
                    adapter = this.holder.detailAdapter;
                    product = (Product) adapter.items.get(this.holder.getPosition());
                    CartNavigationListener listener2 = adapter.listener;
                    TextView noteText2 = this.holder.noteText;
                    TextView originalPriceText2 = this.holder.originalPriceText;
                    TextView priceText2 = this.holder.priceText;
                    EditText quantityValue = this.holder.quantityValue;
                    if (product.getOptions() != null && !product.getOptions().isEmpty() && product.getVariants() != null && !product.getVariants().isEmpty()) {
                        variant = null;
                        if (this.holder.optionsAdapter.isSelectionValid()) {
                            variant = this.holder.optionsAdapter.findVariant(this.holder.optionsAdapter.selectedIds);
                        }
                        if (variant != null) {
                            String warning2 = ShoppingCartAdapter.getQuantityWarning(adapter, variant, product.getQuantity() + 1);
                            // For the increment, a backorder variant is capped at its maximum
                            // order amount; otherwise the cap is the lower of stock and maximum.
                            // With stock 5, a maximum of 10 and no backorder, quantity 4 becomes
                            // 5, and a further press is refused.
                            if ((variant.getMaxOrderAmount() > product.getQuantity() && variant.isBackorder()) || (Math.min(variant.getInStock(), variant.getMaxOrderAmount()) > product.getQuantity() && !variant.isBackorder())) {
                                product.setQuantity(product.getQuantity() + 1);
                                ShoppingCartAdapter.bindQuantityControls(this.holder.detailAdapter, this.holder.minusIcon, this.holder.plusIcon, this.holder.quantityValue, this.holder.quantityErrorTitle, product.getQuantity(), variant, true);
                                // The same test is repeated on the new quantity to decide whether
                                // focus moves to the field. In the example above, reaching 5
                                // leaves focus and cursor where they were.
                                if ((variant.getMaxOrderAmount() > product.getQuantity() && variant.isBackorder()) || (Math.min(variant.getInStock(), variant.getMaxOrderAmount()) > product.getQuantity() && !variant.isBackorder())) {
                                    quantityValue.requestFocus();
                                    quantityValue.setSelection(quantityValue.getText().length());
                                }
                                ShoppingCartAdapter.bindPrice(adapter, priceText2, originalPriceText2, product, variant);
                                ShoppingCartAdapter.bindBackorderMessage(adapter, noteText2, product);
                                ((ShoppingCartFragment) listener2).updateCartItem(product, variant);
                            }
                            ShoppingCartAdapter.setTextOrHide(adapter, this.holder.quantityErrorTitle, warning2);
                            return;
                        }
                        ShoppingCartAdapter.bindQuantityControls(this.holder.detailAdapter, this.holder.minusIcon, this.holder.plusIcon, this.holder.quantityValue, this.holder.quantityErrorTitle, product.getQuantity(), variant, true);
                        return;
                    }
                    // Products without options or variants have no upper limit here, so this step
                    // always succeeds.
                    product.setQuantity(product.getQuantity() + 1);
                    ShoppingCartAdapter.bindQuantity(this.holder.detailAdapter, this.holder.minusIcon, this.holder.plusIcon, this.holder.quantityValue, this.holder.quantityErrorTitle, product.getQuantity());
                    quantityValue.requestFocus();
                    quantityValue.setSelection(quantityValue.getText().length());
                    ShoppingCartAdapter.bindPrice(adapter, priceText2, originalPriceText2, product, null);
                    ShoppingCartAdapter.bindBackorderMessage(adapter, noteText2, product);
                    ((ShoppingCartFragment) listener2).updateCartItem(product, null);
                    return;
                }
                return;
        }
    }
}
