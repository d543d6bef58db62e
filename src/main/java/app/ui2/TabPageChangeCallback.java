package app.ui2;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Remembers the page the user turned to in the wishlist pager (WishlistTabsFragment), so the page
 * survives a state save and the return transition goes to the tab that opened the product.
 */
public final class TabPageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final WishlistTabsFragment fragment;

    public TabPageChangeCallback(WishlistTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        fragment.selectedPosition = position;
    }
}
