package app.ui.adapter;

import java.util.ArrayList;

import app.callback.OptionListener;
import app.model.ProductVariant;
import app.ui2.ShoppingCartFragment;
import nl.fentetia.app.model.Product;

/**
 * Option list of a cart row (ProductDetailViewHolder): a changed choice of option values moves the
 * cart line to the chosen variant and options, with its quantity, and the cart is synced again.
 */
public final class CartRowOptionListener implements OptionListener {

    public final ProductDetailViewHolder holder;
    public final Product cartItem;

    public CartRowOptionListener(ProductDetailViewHolder holder, Product cartItem) {
        this.holder = holder;
        this.cartItem = cartItem;
    }

    @Override
    public void onVariantResolved(ProductVariant variant, boolean keepImages) {
        // The cart line changes in onSelectionChanged, which follows with the same variant.
    }

    @Override
    public void onSelectionChanged(ProductVariant variant, String previousVariantId, String variantId, ArrayList previousIds,
            ArrayList selectedIds, ArrayList valueNames, boolean keepImages) {
        ShoppingCartFragment fragment = (ShoppingCartFragment) holder.adapter.listener;
        fragment.cartDatabase.updateCartItem(cartItem.getId(), previousVariantId, variantId, previousIds, selectedIds,
                valueNames, cartItem.getQuantity(), true);
        fragment.syncCart(fragment.loadedVariants, fragment.loadedGifts);
    }

    @Override
    public void onOptionsLoaded(String name, String title, ArrayList first, ArrayList second, ArrayList third) {
        // Only a product page shows the loaded options; a cart row keeps its own list.
    }
}
