/*
 * Handles the three buttons of a cart product cell, chosen by the mode given at construction: 0
 * lowers the quantity, 1 raises it and any other value asks the hosting fragment to add the
 * product to the cart. Each branch first looks up the product through the holder's adapter
 * position, so a click on a cell that is no longer bound does nothing.
 */
package app.ui.adapter;

import adapter.CartAdapter2;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import nl.fentetia.app.model.Product;
import app.model.Product2;

import app.ui2.ProductsOverviewFragment;

public final class CartItemClickListener implements View.OnClickListener {

    /**
     * 0 is minus, 1 is plus and anything else is add-to-cart; CartItemViewHolder passes 0, 1 and
     * 2.
     */
    public final int mode;

    public final CartItemViewHolder holder;

    public CartItemClickListener(CartItemViewHolder cartItemViewHolder, int mode) {
        this.mode = mode;
        this.holder = cartItemViewHolder;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        CartItemViewHolder cartItemViewHolder = this.holder;
        switch (mode) {
            case 0:
                // -1 is RecyclerView's no-position value, seen while a cell is being removed or
                // rebound.
                if (cartItemViewHolder.getAdapterPosition() != -1) {
                    Product2 product = (Product2) cartItemViewHolder.adapter.items.get(cartItemViewHolder.getAdapterPosition());
                    // Quantity never drops below 1 here: from 2 it becomes 1, and from 1 it stays
                    // 1 with the text left as it is.
                    if (product.getQuantity() - 1 >= 1) {
                        product.setQuantity(product.getQuantity() - 1);
                        cartItemViewHolder.quantityText.setText(String.valueOf(product.getQuantity()));

                        break;
                    }
                }
                break;
            case 1:
                if (cartItemViewHolder.getAdapterPosition() != -1) {
                    Product2 product = (Product2) cartItemViewHolder.adapter.items.get(cartItemViewHolder.getAdapterPosition());
                    // No upper limit is applied, and only the visible text is refreshed; the
                    // adapter is not notified.
                    product.setQuantity(product.getQuantity() + 1);
                    cartItemViewHolder.quantityText.setText(String.valueOf(product.getQuantity()));
                }
                break;
            default:
                if (cartItemViewHolder.getAdapterPosition() != -1) {
                    CartAdapter2 productOverviewAdapter = cartItemViewHolder.adapter;
                    Product2 product = (Product2) productOverviewAdapter.items.get(cartItemViewHolder.getAdapterPosition());
                    // Adds only when lastId is -1, meaning no add is shown as in progress, and
                    // either the lookbook is shown or the product has variants with total stock
                    // above zero or backorder allowed.
                    if (productOverviewAdapter.lastId == -1L && (productOverviewAdapter.showLookbook || product.getAllVariants() != null && (product.getAllVariants() == null || product.getAllVariants().getTotalStock() > 0 || product.getAllVariants().isBackorder()))) {
                        ((ProductsOverviewFragment) productOverviewAdapter.callbacks).addToCart(product, productOverviewAdapter.showLookbook);
                    }
                    break;
                }
                break;
        }
    }
}
