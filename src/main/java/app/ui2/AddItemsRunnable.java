/*
 * Merges a batch of items into the fragment's recently purchased list, refreshes its adapter and
 * then updates the empty state, all inside run().
 */
package app.ui2;

import java.util.LinkedHashSet;

public final class AddItemsRunnable implements Runnable {
	public final int type;
	public final RecentlyPurchasedFragment fragment;
	public final LinkedHashSet items;

	public AddItemsRunnable(RecentlyPurchasedFragment fragment, LinkedHashSet items, int type) {
		this.type = type;
		this.fragment = fragment;
		this.items = items;
	}

	@Override
	public final void run() {
		switch (type) {
		// Type 0 inserts the batch at the front in the set's iteration order; any other type
		// appends it.
		case 0:
			fragment.loadedRecentlyPurchased.addAll(0, items);
			fragment.recentlyPurchasedAdapter.refresh();

			// Any entry hides the empty state; an empty list shows it only once the orders list is
			// finished, otherwise it stays as it was.
			if (!fragment.loadedRecentlyPurchased.isEmpty()) {
				fragment.setEmptyState(false);
			} else if (fragment.isOrdersListFinished) {
				fragment.setEmptyState(true);
			}
			break;
		default:
			fragment.loadedRecentlyPurchased.addAll(items);
			fragment.recentlyPurchasedAdapter.refresh();

			if (!fragment.loadedRecentlyPurchased.isEmpty()) {
				fragment.setEmptyState(false);
			} else if (fragment.isOrdersListFinished) {
				fragment.setEmptyState(true);
			}
			break;
		}
	}
}
