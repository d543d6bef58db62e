package app.host;

import android.view.View;

import app.featured.FeaturedPosition;
import app.model.Product2;
import app.productlist.ProductListStyle;

/**
<<<<<<< HEAD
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
=======
 * A screen that shows product rows (HomeFragment, the product pages' recommendations): a row's image is
 * ready (the postponed shared-element transition may start), a row is tapped, and a row's wishlist heart.
 */
public interface ProductOpenListener {

    void onRecommendationSelected(int position, ProductListStyle style, FeaturedPosition featuredPosition);

    void onProductClicked(Product2 product, String imageUrl, int position, View view, ProductListStyle style,
                          FeaturedPosition featuredPosition);

    boolean isFavourite(long id);

    void toggleFavourite(Product2 product);
>>>>>>> wt-views
}
