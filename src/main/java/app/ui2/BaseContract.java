package app.ui2;

/**
 * The parent screen of a wishlist tab (WishlistTabsFragment) as the tab sees it. The tabs reach
 * the parent through its own type, so this type declares nothing.
 */
public interface BaseContract {
}
