package app.ui2;

/**
 * The loading row at the end of the recently purchased list (RecentlyPurchasedFragment), chosen
 * by mode: 0 appends it (a null entry) while the next batch loads, any other mode removes it again
 * (the last entry) when a batch failed or arrived.
 */
public final class ListUpdateRunnable implements Runnable {

    public final RecentlyPurchasedFragment fragment;
    public final int mode;

    public ListUpdateRunnable(RecentlyPurchasedFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                fragment.loadedRecentlyPurchased.add(null);
                fragment.recentlyPurchasedAdapter.notifyItemInserted(fragment.loadedRecentlyPurchased.size() - 1);
                break;
            default:
                fragment.loadedRecentlyPurchased.remove(fragment.loadedRecentlyPurchased.size() - 1);
                fragment.recentlyPurchasedAdapter.notifyItemRemoved(fragment.loadedRecentlyPurchased.size());
                break;
        }
    }
}
