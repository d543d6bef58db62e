/*
 * Runnable that removes the last entry of the wishlist fragment's loaded product list and notifies
 * its adapter. Every mode does the same thing.
 */
package app.ui2;

// Removes the trailing placeholder item and notifies the adapter of the removal
public final class RemoveLastItemRunnable4 implements Runnable {
    public final ListLoadCallback callback;

    public RemoveLastItemRunnable4(ListLoadCallback demoCallback, int ii) {
        mode = ii;
        callback = demoCallback;
    }
    public final int mode;

    public final void run() {
        switch (mode) {
            default:
                // With 11 items, index 10 is removed, the size drops to 10, and position 10 is
                // reported as removed. The list must not be empty, or remove(-1) throws
                // IndexOutOfBoundsException.
                WishlistFragment wishlistFragment = callback.activity;
                wishlistFragment.loadedWishlistProducts.remove(wishlistFragment.loadedWishlistProducts.size() - 1);
                wishlistFragment.adapter.notifyItemRemoved(wishlistFragment.loadedWishlistProducts.size());
                break;
            case 0:
                WishlistFragment wishlistFragment1 = callback.activity;
                wishlistFragment1.loadedWishlistProducts.remove(wishlistFragment1.loadedWishlistProducts.size() - 1);
                wishlistFragment1.adapter.notifyItemRemoved(wishlistFragment1.loadedWishlistProducts.size());
        }
    }
}
