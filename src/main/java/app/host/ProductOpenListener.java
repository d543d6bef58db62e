package app.host;

import android.view.View;

import app.featured.FeaturedPosition;
import app.model.Product2;
import app.productlist.ProductListStyle;

/**
 * The screen behind a product card list (ProductAdapter): the cards toggle a product's wishlist
 * heart, ask whether it is on the wishlist, report that a card's image has loaded (so a postponed
 * shared-element transition can start) and open a product.
 */
public interface ProductOpenListener {
    void toggle(Product2 product);

    boolean isFavourite(long id);

    void onImageLoaded(int position, ProductListStyle style, FeaturedPosition featuredPosition);

    void onProductClicked(Product2 product, String imageUrl, int position, View view, ProductListStyle style,
            FeaturedPosition featuredPosition);
}
