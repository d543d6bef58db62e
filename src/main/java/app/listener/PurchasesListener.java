package app.listener;

import android.view.View;

import app.model.Product2;

/**
 * The screen behind a wishlist-style list (WishlistAdapter): the wishlist tab and the recently
 * purchased tab. The list's rows call it when a product is opened, its image has loaded (so a
 * postponed shared-element transition can start), it is added to the cart or removed, and to ask
 * whether a product is already in the cart.
 */
public interface PurchasesListener {
    void onProductClicked(Product2 product, String imageUrl, int position, View view);

    void onImageLoaded(int position);

    boolean isInCart(long productId);

    void onAddToCart(Product2 product, boolean hasOptions);

    void onItemRemoved(int position, Product2 product);
}
