/*
 * Handles the response for one page of wishlist products requested by WishlistFragment. On every
 * result that is not cancelled, it clears the fragment's loading flag and either posts
 * RemoveLastItemRunnable4 when products are already loaded or refreshes visibility. A successful
 * list removes stored wishlist ids the server did not return, updates the host counters, merges
 * the list with the loaded products to decide whether the list is finished, and posts
 * WishlistProductsRunnable to apply the page. Failures pass the ids and position back to
 * showError.
 */
package app.ui2;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import java.util.ArrayList;
import java.util.Iterator;

import app.enumswitch.CompatHelper;
import app.model.Product2;
import app.recycler.RecyclerUtils;
import app.ui.adapter.CollectionSupplier;
import app.ui.adapter.ProductFilter;
import app.util.AppUtils2;
import app.util.AppUtils3;
import nl.fentetia.R;

public final class ListLoadCallback implements retrofit2.Callback {
    public final WishlistFragment activity;
    /**
     * Used only on failure, where it is handed back to showError together with position.
     */
    public final ArrayList ids;
    public final int position;
    /**
     * Checked against the response; ids the server does not return are removed from the wishlist
     * store.
     */
    public final ArrayList selectedIds;

    public ListLoadCallback(WishlistFragment fragment, ArrayList idsValue, int posValue, ArrayList idsSelected) {
        activity = fragment;
        ids = idsValue;
        position = posValue;
        selectedIds = idsSelected;
    }

    @Override
    public final void onResponse(retrofit2.Call call, retrofit2.Response response) {
        if (call.isCanceled()) {
            return;
        }

        int i = WishlistFragment.DEFAULT_POSITION;
        response.isSuccessful();
        CompatHelper.preload();
        WishlistFragment fragment = activity;
        fragment.isWishlistProductsLoading = false;
        // Runs before the body is checked, so it also happens for error responses.
        if (!fragment.loadedWishlistProducts.isEmpty()) {
            fragment.recyclerView.post(new RemoveLastItemRunnable4(this, 1));
        } else {
            WishlistFragment.refreshVisibility(fragment);
        }
        if (response.isSuccessful()) {
            final ArrayList responseProducts = (ArrayList) response.body();
            if (responseProducts != null) {
                final ArrayList products = selectedIds;
                // drop stored ids that the server no longer returns
                Iterator iter = products.iterator();
                // Each stored id is matched by a linear scan of the response. With ids [5, 7] and
                // response products 5 and 9, id 7 is removed from the store. Removal touches the
                // store, not the list being iterated.
                while (iter.hasNext()) {
                    Long productId = (Long) iter.next();
                    Iterator responseIter = responseProducts.iterator();
                    boolean found = false;
                    while (responseIter.hasNext()) {
                        Product2 product = (Product2) responseIter.next();
                        if (productId.longValue() == product.getId()) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        fragment.wishlistStore.remove(productId);
                    }
                }
                // Skipped when the fragment has no listener; otherwise the listener is cast to
                // WishlistHost.
                if (fragment.listener != null) {
                    ((WishlistHost) fragment.listener).updateCounters();
                }
                // Reads the store ids after the removals above.
                ArrayList unavailableIds = fragment.wishlistStore.getIds();

                // Concatenates the already loaded products that pass ProductFilter(3) with the new
                // page. The merged list is used only to compute the remaining ids.
                ArrayList loaded = (ArrayList)
                        Stream.concat(
                                fragment.loadedWishlistProducts.stream()
                                        .filter(new ProductFilter(3)),
                                responseProducts.stream()).collect(
                                Collectors.toCollection(new CollectionSupplier(3)));
                unavailableIds = WishlistFragment.filterUnavailableIds(fragment, unavailableIds, loaded);
                boolean b = true;
                // The list counts as finished exactly when filterUnavailableIds returns an empty
                // list; any remaining id leaves it open.
                if (unavailableIds.size() != 0) b = false;
                fragment.isWishlistProductsListFinished = b;
                int oldListSize = fragment.loadedWishlistProducts.size();
                // For example, 20 loaded products plus a page of 10 gives 30.
                fragment.loadedListSize = oldListSize + responseProducts.size();

                fragment.recyclerView.post(new WishlistProductsRunnable(this, products, response, 11));
                return;
            }
        }
        // Reached for an unsuccessful response or a null body; messages are derived from the
        // response and the error_loading_data_text text.
        String[] strings = AppUtils3.loadConfig(response, AppUtils2.getText(R.string.error_loading_data_text)).getErrorMessage();
        WishlistFragment.showError(fragment, ids, position, strings);
    }

    @Override
    public final void onFailure(retrofit2.Call call, Throwable error) {
        if (call.isCanceled()) return;
        int i = WishlistFragment.DEFAULT_POSITION;
        RecyclerUtils.reportError(error, error);
        WishlistFragment fragment = activity;
        fragment.isWishlistProductsLoading = false;
        if (!fragment.loadedWishlistProducts.isEmpty()) {
            fragment.recyclerView.post(new RemoveLastItemRunnable4(this, 0));
        } else {
            WishlistFragment.refreshVisibility(fragment);
        }
        // Transport failures pass null messages, unlike the response path.
        WishlistFragment.showError(fragment, ids, position, null);
    }

}
