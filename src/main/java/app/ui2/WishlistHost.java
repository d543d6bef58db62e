package app.ui2;

/**
 * The wishlist screen with its tabs (WishlistTabsFragment) as a tab's list reply sees it: after
 * the wishlist changed, the tabs' counters are brought up to date.
 */
public interface WishlistHost {
    void updateCounters();
}
