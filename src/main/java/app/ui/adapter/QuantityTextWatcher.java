/*
 * Text watcher on a quantity field that copies typed numbers into the model; the mode decides
 * which holder type it expects. Mode 0 expects a ProductViewHolder3 and only stores the parsed
 * value on its Product2. Any other mode expects a ProductDetailViewHolder. For a product with
 * options and a resolved variant, it stores the value, rebinds the quantity controls, price and
 * backorder note, passes the change to the ShoppingCartFragment and shows a quantity warning. Only
 * afterTextChanged does any work.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import app.util.UriUtils;

import android.text.Editable;
import android.text.TextWatcher;

import app.model.Product2;
import app.ui2.ShoppingCartFragment;
import app.model.ProductVariant;
import nl.fentetia.app.model.Product;

public final class QuantityTextWatcher implements TextWatcher {

    public final RecyclerView.ViewHolder holder;

    public final int mode;

    /**
     * A holder that does not match the mode makes the cast in afterTextChanged throw
     * ClassCastException.
     */
    public QuantityTextWatcher(int mode, RecyclerView.ViewHolder holder) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.mode) {
            case 0:
                ProductViewHolder3 holderMode0 = (ProductViewHolder3) this.holder;
                if (holderMode0.getPosition() != -1) {
                    Product2 product = (Product2) holderMode0.adapter.items.get(holderMode0.getPosition());
                    // A null result leaves the stored quantity unchanged. Otherwise the value is
                    // stored as it is, with no lower or upper bound applied.
                    Integer value = UriUtils.parseIntOrNull(s.toString().trim());
                    if (value != null) {
                        product.setQuantity(value);
                        return;
                    }
                    return;
                }
                return;
            default:
                ProductDetailViewHolder holderMode1 = (ProductDetailViewHolder) this.holder;
                if (holderMode1.getPosition() != -1) {
                    ShoppingCartAdapter adapter = holderMode1.detailAdapter;
                    Product product2 = (Product) adapter.items.get(holderMode1.getPosition());
                    Integer value2 = UriUtils.parseIntOrNull(s.toString().trim());
                    // Text that does not parse, and products lacking options or variants, are
                    // ignored, so typing into such a field changes nothing in the model.
                    if (value2 != null && product2.getOptions() != null && !product2.getOptions().isEmpty() && product2.getVariants() != null && !product2.getVariants().isEmpty()) {
                        ProductVariant variant = null;
                        if (holderMode1.optionsAdapter.isSelectionValid()) {
                            variant = holderMode1.optionsAdapter.findVariant(holderMode1.optionsAdapter.selectedIds);
                        }
                        if (variant != null) {
                            // The typed value is stored without the minimum and maximum checks
                            // that the minus and plus buttons apply.
                            product2.setQuantity(value2);
                            ShoppingCartAdapter.bindQuantityControls(holderMode1.detailAdapter, holderMode1.minusIcon, holderMode1.plusIcon, holderMode1.quantityValue, holderMode1.quantityErrorTitle, product2.getQuantity(), variant, false);
                            ShoppingCartAdapter.bindPrice(adapter, holderMode1.priceText, holderMode1.originalPriceText, product2, variant);
                            ShoppingCartAdapter.bindBackorderMessage(adapter, holderMode1.noteText, product2);
                            ((ShoppingCartFragment) adapter.listener).updateCartItem(product2, variant);
                            // The warning is computed from the typed value and written after the
                            // controls are rebound.
                            ShoppingCartAdapter.setTextOrHide(adapter, holderMode1.quantityErrorTitle, ShoppingCartAdapter.getQuantityWarning(adapter, variant, value2.intValue()));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
