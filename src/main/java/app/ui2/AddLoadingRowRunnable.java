package app.ui2;

/**
 * Appends the loading row (a null entry) to the wishlist that is already shown, while the next
 * load runs (WishlistFragment). The inserted position is the new last index.
 */
public final class AddLoadingRowRunnable implements Runnable {

    public final WishlistFragment owner;

    public AddLoadingRowRunnable(WishlistFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.loadedWishlistProducts.add(null);
        owner.adapter.notifyItemInserted(owner.loadedWishlistProducts.size() - 1);
    }
}
