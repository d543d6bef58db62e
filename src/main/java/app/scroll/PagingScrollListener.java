package app.scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui2.RecentlyPurchasedFragment;
import app.ui2.WishlistFragment;

/**
 * Loads the next batch of a paged account list while it is scrolled, once fewer than 80 loaded
 * rows lie beyond the last visible one, chosen by mode: 1 the recently purchased orders
 * (RecentlyPurchasedFragment.loadOrdersByIds from the current offset), 2 the wishlist
 * (WishlistFragment.loadWishlistProducts for the ids not loaded yet, 100 at a time). Nothing is
 * requested while a batch is loading, after a failed batch, or when the list is complete.
 */
public final class PagingScrollListener extends RecyclerView.OnScrollListener {

    public final int mode;
    public final Object fragment;

    public PagingScrollListener(int mode, Object fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        switch (mode) {
            case 1: {
                RecentlyPurchasedFragment purchases = (RecentlyPurchasedFragment) fragment;
                int loaded = purchases.loadedRecentlyPurchased.size();
                if (loaded != 0 && loaded < lastVisible + 80 && !purchases.isOrdersLoading && !purchases.isOrdersLoadingFailed
                        && !purchases.isOrdersListFinished && purchases.orderIds != null) {
                    purchases.loadOrdersByIds(purchases.orderIds, purchases.ordersLoadingOffset, purchases.customerId,
                            purchases.customerIdentifier);
                }
                break;
            }
            default: {
                WishlistFragment wishlist = (WishlistFragment) fragment;
                int loaded = wishlist.loadedListSize;
                if (loaded != 0 && loaded < lastVisible + 80 && !wishlist.isWishlistProductsLoading
                        && !wishlist.isWishlistProductsLoadingFailed && !wishlist.isWishlistProductsListFinished) {
                    wishlist.loadWishlistProducts(100, WishlistFragment.findMissingIds(wishlist,
                            wishlist.wishlistStore.getWishlistIds(), wishlist.loadedWishlistProducts));
                }
                break;
            }
        }
    }
}
