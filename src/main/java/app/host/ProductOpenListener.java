package app.host;

import android.view.View;

import app.featured.FeaturedPosition;
import app.model.Product2;
import app.productlist.ProductListStyle;

/**
 * A screen that shows product rows (HomeFragment, the product pages' recommendations): a row's image is
 * ready (the postponed shared-element transition may start), a row is tapped, and a row's wishlist heart.
 */
public interface ProductOpenListener {

    void onRecommendationSelected(int position, ProductListStyle style, FeaturedPosition featuredPosition);

    void onProductClicked(Product2 product, String imageUrl, int position, View view, ProductListStyle style,
                          FeaturedPosition featuredPosition);

    boolean isFavourite(long id);

    void toggleFavourite(Product2 product);
}
