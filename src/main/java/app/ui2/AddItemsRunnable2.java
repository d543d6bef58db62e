/*
 * Applies one page of loaded products to the products overview screen. In normal mode the whole
 * response body is appended. In search mode only products whose IDs fall inside this page's window
 * of the ID list are kept, in ID-list order. It then refreshes the adapter, toolbar title and item
 * count.
 */
package app.ui2;

import retrofit2.Response;
import app.model.Product2;

import java.util.ArrayList;

/**
 * Adds a loaded batch of products to the overview list and refreshes its counters.
 */
public final class AddItemsRunnable2 implements Runnable {

    public final ProductLoadCallback owner;
    public final Boolean filter;
    public final int count;
    public final int offset;
    public final long[] ids;
    public final Response response;

    public AddItemsRunnable2(ProductLoadCallback owner, Boolean filter, int count, int offset, long[] ids, Response response) {
        this.owner = owner;
        this.filter = filter;
        this.count = count;
        this.offset = offset;
        this.ids = ids;
        this.response = response;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        final ProductsOverviewFragment context = owner.owner;
        final Boolean isSearch = filter;
        final long[] productIds = ids;
        final Response <ArrayList<Product2>> productResponse = response;

        // A null filter counts as non-search, so the whole body is appended unfiltered.
        if (isSearch == null || !isSearch) {
            context.loadedProducts.addAll(productResponse.body());
        } else {

            // Only show search results that are in loaded ID range
            ArrayList<Product2> searchedProducts = new ArrayList<>();
            // Walks at most count IDs starting at offset and stops at the end of ids: with 5 IDs,
            // offset 3 and count 4, only indexes 3 and 4 are tried. Each ID keeps the first
            // matching product in the body, and IDs with no match are skipped.
            for (int index = 0; index < count; index++) {
                if (offset +index >= productIds.length) {
                    break;
                }

                long nextId = productIds[offset +index];
                for (Product2 product : productResponse.body()) {
                    if (nextId == product.getId()) {
                        searchedProducts.add(product);
                        break;
                    }
                }
            }
            context.loadedProducts.addAll(searchedProducts);
        }

        context.productsAdapter.notifyDataSetChanged();

        // The total is the length of the full ID list, not the number of products loaded so far.
        context.totalItemsCount = productIds.length;
        context.updateToolbarTitle(context.toolbarTitle);
        context.updateItemCount(context.totalItemsCount);

        // Both conditions are needed so the empty message isn't shown while more pages may still
        // arrive.
        if (context.loadedProducts.isEmpty() && context.isProductsListFinished) {
            context.showNoProductsMessage(true);
        }
    }
}
