/*
 * Click handler for a product row in ProductViewHolder3, chosen by mode: 0 decrements the
 * quantity, 1 increments it, and any other value adds the product to the cart. Each action works
 * on the Product2 at the holder's current position in the adapter's items, and the quantity
 * actions write the new value back into the holder's quantity field. Clicks are ignored while the
 * holder has no position (-1).
 */
package app.ui.adapter;

import android.view.View;

import app.model.Product2;

import app.ui2.ProductsOverviewFragment;

public final class QuantityButtonListener implements View.OnClickListener {

    public final ProductViewHolder3 holder;

    public final int mode;

    public QuantityButtonListener(ProductViewHolder3 holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        Product2 product;
        switch (this.mode) {
            case 0:
                if (this.holder.getPosition() != -1) {
                    product = (Product2) this.holder.adapter.items.get(this.holder.getPosition());
                    // The decrement stops at 1. From 3 the quantity becomes 2, but from 1 the test
                    // 0 >= 1 fails and nothing changes.
                    if (product.getQuantity() - 1 >= 1) {
                        product.setQuantity(product.getQuantity() - 1);
                        this.holder.quantityValue.setText(String.valueOf(product.getQuantity()));
                        return;
                    }
                    return;
                }
                return;
            case 1:
                if (this.holder.getPosition() != -1) {
                    product = (Product2) this.holder.adapter.items.get(this.holder.getPosition());
                    product.setQuantity(product.getQuantity() + 1);
                    this.holder.quantityValue.setText(String.valueOf(product.getQuantity()));
                    // Focus goes to the field and the cursor to its end, so after 9 becomes 10 the
                    // cursor sits after the 0.
                    this.holder.quantityValue.requestFocus();
                    this.holder.quantityValue.setSelection(this.holder.quantityValue.getText().length());
                    return;
                }
                return;
            default:
                if (this.holder.getPosition() != -1) {
                    product = (Product2) this.holder.adapter.items.get(this.holder.getPosition());
                    // Adds only when lastId is -1 and either showLookbook is set or the product
                    // has variants whose total stock is above zero or that allow backorder. A
                    // product with no variants is added only when showLookbook is set.
                    if (this.holder.adapter.lastId == -1L && (this.holder.adapter.showLookbook || product.getAllVariants() != null && (product.getAllVariants() == null || product.getAllVariants().getTotalStock() > 0 || product.getAllVariants().isBackorder()))) {
                        ((ProductsOverviewFragment) this.holder.adapter.callbacks).addToCart(product, true);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
