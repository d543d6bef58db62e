/*
 * Undoes a removal from a product list by putting the product back at its old position. Action 0
 * works on a recently-purchased list and any other action on the wishlist, and the fragment is
 * cast to match.
 */
package app.ui2;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import app.enumswitch.GuestPreferences;
import app.enumswitch.ShopDatabase;
import app.model.Product2;

import java.util.ArrayList;
import java.util.Collections;

public final class RecentlyPurchasedClickListener implements View.OnClickListener {
	public final int action;
	public final Fragment fragment;
	public final Product2 product;
	public final int position;

	public RecentlyPurchasedClickListener(Fragment fragment, final Product2 product, final int position, int action) {
		this.action = action;
		this.fragment = fragment;
		this.product = product;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		switch (action) {
			case 0: {
				RecentlyPurchasedFragment recentlyPurchasedFragment = (RecentlyPurchasedFragment) fragment;
				long id = product.getId();
				// take the product off the stored list of deleted recently purchased products
				synchronized (GuestPreferences.class) {
					ArrayList list = ShopDatabase.parseLongList(GuestPreferences.readString("deleted_recently_purchased_products", null));
					if (list != null && !list.isEmpty()) {
						// Long.valueOf forces remove(Object), which deletes the id value; a
						// primitive would call remove(int) and delete by index instead. Nothing is
						// written back when the list is missing or empty.
						list.remove(Long.valueOf(id));
						Collections.sort(list);
						GuestPreferences.writeString("deleted_recently_purchased_products", new Gson().toJson(list));
					}
				}
				recentlyPurchasedFragment.setEmptyState(false);
				// position must lie between 0 and the current list size, or add throws.
				recentlyPurchasedFragment.loadedRecentlyPurchased.add(position, product);
				recentlyPurchasedFragment.recentlyPurchasedAdapter.notifyItemInserted(position);

				break;
			}
			default: {
				final WishlistFragment wishlistFragment = (WishlistFragment) fragment;
				// The store gets the product back before the screen list is updated. Tab counters
				// refresh only when a listener is attached.
				wishlistFragment.wishlistStore.addToWishlist(product);
				wishlistFragment.setEmptyState(false);
				wishlistFragment.loadedWishlistProducts.add(position, product);
				wishlistFragment.adapter.notifyItemInserted(position);

				EmptyMarker2 listener = wishlistFragment.listener;
				if (listener != null) {
					((WishlistTabsFragment) listener).updateCounters();
				}
				break;
			}
		}
	}
}
