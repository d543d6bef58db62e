/*
 * Scroll listener that pages more products into a ProductsOverviewFragment as the user nears the
 * end of the list. On each scroll it reads the fragment's state (loaded count, loading, finished
 * and failed flags, loading type, offset and sort). When a next page is due, it calls the loader
 * that matches the loading type, with a page size of 100. The fragment owns all of this state and
 * the listener only reads it, so the loaders must keep the flags current to avoid repeated
 * requests.
 */
package app.ui2;

import android.content.Context;

import app.recycler.ScrollListener;
import app.util.ArrayUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

public final class ProductsScrollListener extends ScrollListener {
    public final Context context;
    public final ProductsOverviewFragment productsOverviewFragment;

    public ProductsScrollListener(ProductsOverviewFragment productsOverviewFragment, Context context) {
        this.productsOverviewFragment = productsOverviewFragment;
        this.context = context;
    }

    @Override
    public final void onScrolled(int i, int i2, RecyclerView recyclerView) {
        ProductsOverviewFragment productsOverviewFragment = this.productsOverviewFragment;
        // After a failed load, scrolling requests nothing more.
        if (productsOverviewFragment.isProductsLoadingFailed) {
            return;
        }
        // The cast requires a LinearLayoutManager or a subclass such as GridLayoutManager; any
        // other manager throws here.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // A page is due when fewer than 80 items lie beyond the last visible one and something has
        // already been loaded. Example: with 100 loaded and last visible position 25, 100 < 105,
        // so a load starts; at position 15, 100 < 95 is false and nothing happens.
        boolean z = productsOverviewFragment.loadedProductsListSize < ((float) linearLayoutManager.findLastVisibleItemPosition() + 80.0f) && productsOverviewFragment.loadedProductsListSize != 0;
        // The six loadingType checks compare against distinct values, so at most one loader runs
        // per scroll event.
        if (productsOverviewFragment.loadingType == ProductListType.BY_SEARCH_INPUT && z && !productsOverviewFragment.isProductsLoading && !productsOverviewFragment.isProductsListFinished) {
            Context context = this.context;
            String str = productsOverviewFragment.searchInput;
            // Brand and category ids of zero or less mean no filter and are passed as null.
            Long valueOf = productsOverviewFragment.searchBrandId > 0 ? Long.valueOf(productsOverviewFragment.searchBrandId) : null;
            long j = productsOverviewFragment.searchCategoryId;
            Long valueOf2 = j > 0 ? Long.valueOf(j) : null;
            double[] dArr = productsOverviewFragment.searchPrice;
            // Only a price range other than the default one is passed on, boxed
            Double[] priceBounds;
            // Example: the pair {0.0, 1.01} counts as the default and is passed as null, while
            // {5.0, 50.0} is boxed into a Double array.
            if (dArr != null && dArr.length == 2 && (dArr[0] != 0.0d || dArr[1] != 1.01d)) {
                if (dArr.length == 0) {
                    priceBounds = ArrayUtils.EMPTY_DOUBLE_OBJECT_ARRAY;
                } else {
                    priceBounds = new Double[dArr.length];
                    Arrays.setAll(priceBounds, index -> dArr[index]);
                }
            } else {
                priceBounds = null;
            }
            // The fragment's current offset is where the next page starts.
            int i3 = productsOverviewFragment.productsLoadingOffset;
            productsOverviewFragment.loadSearchProducts(context, str, valueOf, valueOf2, priceBounds, i3, 100, productsOverviewFragment.sortingType);
        }
        if (productsOverviewFragment.loadingType == ProductListType.BY_CATEGORY_ID && z && !productsOverviewFragment.isProductsLoading && !productsOverviewFragment.isProductsListFinished) {
            productsOverviewFragment.loadCategoryProducts(this.context, productsOverviewFragment.selectedCategoryId, productsOverviewFragment.productsLoadingOffset, 100, productsOverviewFragment.sortingType);
        }
        if (productsOverviewFragment.loadingType == ProductListType.BY_BRAND_ID && z && !productsOverviewFragment.isProductsLoading && !productsOverviewFragment.isProductsListFinished) {
            productsOverviewFragment.loadBrandProducts(this.context, productsOverviewFragment.selectedBrandId, productsOverviewFragment.productsLoadingOffset, 100, productsOverviewFragment.sortingType);
        }
        // The id-based types also need a non-empty productIds array; when it is empty, paging
        // stops.
        if (productsOverviewFragment.loadingType == ProductListType.BY_PRODUCTS_IDS && z && !productsOverviewFragment.isProductsLoading && !productsOverviewFragment.isProductsListFinished && productsOverviewFragment.productIds.length != 0) {
            productsOverviewFragment.loadProductsByIds(this.context, productsOverviewFragment.productIds, productsOverviewFragment.productsLoadingOffset, 100, productsOverviewFragment.sortingType, null, null);
        }
        if (productsOverviewFragment.loadingType == ProductListType.BY_PRODUCTS_IDS_POST_SORTING && z && !productsOverviewFragment.isProductsLoading && !productsOverviewFragment.isProductsListFinished && productsOverviewFragment.productIds.length != 0) {
            // The post-sorting variant passes no sort type and passes Boolean.TRUE as the last
            // argument.
            productsOverviewFragment.loadProductsByIds(this.context, productsOverviewFragment.productIds, productsOverviewFragment.productsLoadingOffset, 100, null, null, Boolean.TRUE);
        }
        if (productsOverviewFragment.loadingType == ProductListType.BY_PRODUCTS_IDS_WITH_CATEGORY && z && !productsOverviewFragment.isProductsLoading && !productsOverviewFragment.isProductsListFinished && productsOverviewFragment.productIds.length != 0) {
            // This variant limits the id lookup by also passing selectedCategoryId.
            productsOverviewFragment.loadProductsByIds(this.context, productsOverviewFragment.productIds, productsOverviewFragment.productsLoadingOffset, 100, productsOverviewFragment.sortingType, productsOverviewFragment.selectedCategoryId, null);
        }
    }
}
