/*
 * Supplies the view for a shared-element transition by filling the name-to-view map that
 * SharedElementCallback passes in. The type given at construction picks which fragment's list to
 * search. Each branch finds the view holder of the opened item and maps the first transition name
 * to its R.id.image view. When no holder is laid out, the map is left unchanged.
 */
package app.ui2;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.home.adapter.FeaturedProductsViewHolder;
import app.home.adapter.RecentlyViewedViewHolder;
import app.productlist.ProductListStyle;
import androidx.core.app.SharedElementCallback;
import nl.fentetia.R;
import nl.fentetia.app.model.homepage.HomeItem;
import nl.fentetia.app.model.homepage.HomeItemType;
import nl.fentetia.app.model.homepage.ProductsHomeItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SharedElementMapper extends SharedElementCallback {
	public final int type;
	public final Fragment fragment;

	public SharedElementMapper(int type, Fragment fragment) {
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public final void onMapSharedElements(final List<String> names, final Map<String, View> sharedMap) {
		switch (type) {
			// The home screen nests lists, so two lookups are needed: first the home row, then the
			// product inside it.
			case 0: {
				HomeFragment view = ((HomeFragment) fragment);
				RecyclerView itemsOverview = view.homeRecyclerView;

				int indexToUse = 0;
				// For recently viewed, the first recently-products row is used; otherwise it is
				// the featured row whose position equals openedItemFeaturedPosition. Example:
				// featured rows at indexes 2 and 5 with positions 0 and 1, and an opened position
				// of 1, give index 5. With no match, index 0 is used.
				for (int index = 0; index < view.homeItems.size(); index++) {
					if (view.openedItemProductType == ProductListStyle.RECENTLY_VIEWED ? ((HomeItem) view.homeItems.get(index)).getHomeItemType() == HomeItemType.RECENTLY_PRODUCTS : ((HomeItem) view.homeItems.get(index)).getHomeItemType() == HomeItemType.FEATURED_PRODUCTS && ((ProductsHomeItem) view.homeItems.get(index)).getPosition() == ((HomeFragment) fragment).openedItemFeaturedPosition) {
						indexToUse = index;
						break;
					}
				}

				RecyclerView.ViewHolder holder = itemsOverview.findViewHolderForAdapterPosition(indexToUse);
				if (holder != null) {
					// The outer holder is cast to the row type implied by openedItemProductType,
					// then its inner list is searched at openedItemAdapterPosition.
					holder = view.openedItemProductType == ProductListStyle.RECENTLY_VIEWED ? ((RecentlyViewedViewHolder) holder).recyclerView.findViewHolderForAdapterPosition(((HomeFragment) fragment).openedItemAdapterPosition) : ((FeaturedProductsViewHolder) holder).recyclerView.findViewHolderForAdapterPosition(((HomeFragment) fragment).openedItemAdapterPosition);
					if (holder != null) {
						sharedMap.put(names.get(0), holder.itemView.findViewById(R.id.image));
					}
				}
				break;
			}
			// Types 1 to 3 each search one list at the opened item's adapter position.
			case 1: {
				OrderDetailsFragment2 view = (OrderDetailsFragment2) fragment;
				RecyclerView itemsOverview = view.orderOverviewRecycler;
				RecyclerView.ViewHolder holder = itemsOverview.findViewHolderForAdapterPosition(view.openedItemPosition);
				if (holder != null) {
					View image = holder.itemView.findViewById(R.id.image);
					sharedMap.put(names.get(0), image);
				}
				break;
			}
			case 2: {
				final ProductsOverviewFragment view = (ProductsOverviewFragment) fragment;
				RecyclerView itemsOverview = view.productsRecyclerView;
				RecyclerView.ViewHolder holder = itemsOverview.findViewHolderForAdapterPosition(view.openedItemPosition);
				if (holder != null) {
					sharedMap.put(names.get(0), holder.itemView.findViewById(R.id.image));
				}
				break;
			}
			case 3: {
				final ShoppingCartFragment shoppingCartFragment = (ShoppingCartFragment) fragment;
				RecyclerView shoppingCartRecycler = shoppingCartFragment.cartRecyclerView;
				RecyclerView.ViewHolder holder = shoppingCartRecycler.findViewHolderForAdapterPosition(shoppingCartFragment.openedItemPosition);
				if (holder != null) {
					View image = holder.itemView.findViewById(R.id.image);
					sharedMap.put(names.get(0), image);
				}
				break;
			}
			default: {
				final WishlistTabsFragment view = (WishlistTabsFragment) fragment;
				RecyclerView.ViewHolder holder = null;
				// Only the selected tab is searched: 0 is the wishlist and 1 is recently
				// purchased. Any other tab, or a tab fragment not yet created, maps nothing.
				if (view.selectedPosition == 0 && view.getFirstTabFragment() != null) {
					WishlistFragment wishListFragment = view.getFirstTabFragment();
					RecyclerView wishlistRecycler = wishListFragment.recyclerView;

					holder = wishlistRecycler.findViewHolderForAdapterPosition(wishListFragment.openedItemPosition);
				} else if (view.selectedPosition == 1 && view.getSecondTabFragment() != null) {
					RecentlyPurchasedFragment recentlyPurchasedFragment = view.getSecondTabFragment();
					RecyclerView recentlyPurchasedRecycler = recentlyPurchasedFragment.recentlyPurchasedList;

					holder = recentlyPurchasedRecycler.findViewHolderForAdapterPosition(recentlyPurchasedFragment.openedItemPosition);
				}

				if (holder != null) {
					sharedMap.put(names.get(0), holder.itemView.findViewById(R.id.image));
				}
				break;
			}
		}
	}
}
