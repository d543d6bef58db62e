package app.ui2;

/**
 * The parent screen of a wishlist tab (WishlistTabsFragment) as the tab sees it: the host whose
 * counters the tabs update (WishlistHost). The tabs reach the rest through the parent's own type.
 */
public interface BaseContract extends WishlistHost {
}
