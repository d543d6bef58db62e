package app.host;

import app.callback.ProductHost;

/**
 * A product page whose toolbar heart toggles the shown product on the wishlist (BaseProductFragment);
 * the toolbar's click classes reach the page through its own type, so this type declares nothing.
 */
public interface FavouriteHost extends ProductHost {
}
