/*
 * Handles clicks on wishlist screens. With mode 0, it passes the wishlist items accepted by
 * ProductFilter(0) to addItemsToCart. Any other mode calls openHome on the fragment's listener.
 */
package app.ui2;

import android.view.View;

import app.model.Product2;
import app.ui.adapter.CollectionSupplier;
import app.ui.adapter.ProductFilter;
import app.ui.adapter.WishlistAdapter;

import java.util.stream.Collectors;

import java.util.ArrayList;

public final class SelectedItemsClickListener implements View.OnClickListener {
    public final int switching_field;
    public final WishlistFragment fragment;

    public SelectedItemsClickListener(WishlistFragment wishlistFragment, int i) {
        this.switching_field = i;
        this.fragment = wishlistFragment;
    }

    @Override
    public final void onClick(View view) {
        EmptyMarker2 wishlistListener;
        switch (this.switching_field) {
            case 0:
                WishlistFragment wishlistFragment = this.fragment;
                WishlistAdapter wishlistAdapter = wishlistFragment.adapter;
                // Does nothing when the adapter or its item list is null. If the filter keeps no
                // items, addItemsToCart is still called, with an empty array.
                if (wishlistAdapter != null) {
                    ArrayList items = wishlistAdapter.items;
                    ArrayList selectedItems;
                    if (items != null) {
                        selectedItems = (ArrayList) items.stream().filter(new ProductFilter(0)).collect(Collectors.toCollection(new CollectionSupplier(0)));
                    } else {
                        selectedItems = null;
                    }
                    if (selectedItems != null) {
                        wishlistFragment.addItemsToCart((Product2[]) selectedItems.toArray(new Product2[0]));
                    }
                }
                return;
            case 1:
                wishlistListener = this.fragment.listener;
                // A null listener means there is no screen to navigate with, so the click is
                // ignored.
                if (wishlistListener == null) {
                    return;
                }
                break;
            case 2:
                wishlistListener = this.fragment.listener;
                if (wishlistListener == null) {
                    return;
                }
                break;
            default:
                wishlistListener = this.fragment.listener;
                if (wishlistListener == null) {
                    return;
                }
                break;
        }
        ((WishlistTabsFragment) wishlistListener).openHome();
    }
}
