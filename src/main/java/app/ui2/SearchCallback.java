/*
 * Retrofit callback for one page of a product search in ProductsOverviewFragment. It always clears
 * the loading flag and either posts a RemoveLastItemRunnable3 on the list, when products are
 * already loaded, or updates content visibility, when none are. On a successful body it logs the
 * search analytics event once per fragment, advances the paging counters and posts a TaskRunnable
 * with the response. Failures and empty bodies go to handleSearchLoadError with all the request
 * parameters.
 */
package app.ui2;

import app.analytics.Analytics;
import app.api.SortingType;
import logging.DebugLog;
import app.model.Category2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.helper.ActivityUiHelper;
import app.tasks.TaskRunnable;
import app.util.AppUtils;
import app.util.AppUtils3;
import nl.fentetia.R;

import android.content.Context;
import android.os.Bundle;

public final class SearchCallback implements Callback {

    public final ProductsOverviewFragment fragment;
    public final Context context;
    public final String searchTerm;
    public final Long minPrice;
    public final Long maxPrice;
    /**
     * The request parameters are kept so the error handler receives the exact search that failed.
     */
    public final Double[] priceRange;
    public final int page;
    public final int pageSize;
    public final SortingType sortOption;

    public SearchCallback(final ProductsOverviewFragment fragment, final Context context, final String searchTerm, final Long minPrice, final Long maxPrice, final Double[] priceRange, final int page, final int pageSize, final SortingType sortOption) {
        this.fragment = fragment;
        this.context = context;
        this.searchTerm = searchTerm;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.priceRange = priceRange;
        this.page = page;
        this.pageSize = pageSize;
        this.sortOption = sortOption;
    }

    @Override
    public void onFailure(Call apiCall, Throwable th) {
        // Cancelled calls change nothing, leaving the loading flag as it is.
        if (apiCall.isCanceled()) {
            return;
        }
        int tag = ProductsOverviewFragment.TAG;
        ActivityUiHelper.logException(th);
        final ProductsOverviewFragment fragment2 = fragment;
        fragment2.isProductsLoading = false;
        if (!fragment2.loadedProducts.isEmpty()) {
            // The failure path posts mode 1 where the response path posts mode 0.
            fragment2.productsRecyclerView.post(new RemoveLastItemRunnable3(this, 1));
        } else {
            ProductsOverviewFragment.updateContentVisibility(fragment2);
        }
        // A null message is passed for a network failure.
        ProductsOverviewFragment.handleSearchLoadError(fragment2, context, searchTerm, minPrice, maxPrice, priceRange, page, pageSize, sortOption, null);
    }

    @Override
    public void onResponse(Call apiCall, Response response) {
        if (apiCall.isCanceled()) {
            return;
        }
        int tag = ProductsOverviewFragment.TAG;
        response.isSuccessful();
        DebugLog.logResponse();
        final ProductsOverviewFragment fragment2 = fragment;
        fragment2.isProductsLoading = false;
        if (!fragment2.loadedProducts.isEmpty()) {
            fragment2.productsRecyclerView.post(new RemoveLastItemRunnable3(this, 0));
        } else {
            ProductsOverviewFragment.updateContentVisibility(fragment2);
        }
        if (response.isSuccessful()) {
            var result = (Category2) response.body();
            if (result != null) {
                // The flag ensures view_search_results is logged once per fragment, not once per
                // page.
                if (!fragment2.firebaseViewEventSent) {
                    var bundle = new Bundle();
                    bundle.putString("search_term", searchTerm);
                    Analytics.logEvent(context, "view_search_results", bundle);
                    fragment2.firebaseViewEventSent = true;
                }
                int size = result.getProducts().size();
                // The offset grows by the page just returned; for example, an offset of 40 with 13
                // products becomes 53.
                fragment2.productsLoadingOffset = size + fragment2.productsLoadingOffset;
                // A short page ends paging; for example, 13 products against a pageSize of 20
                // marks the list finished, while 20 does not.
                fragment2.isProductsListFinished = result.getProducts().size() < pageSize;
                // This is the count the list will have after this page is added.
                fragment2.loadedProductsListSize = result.getProducts().size() + fragment2.loadedProducts.size();
                fragment2.productsRecyclerView.post(new TaskRunnable(this, 27, response));
                return;
            }
        }
        // A non-2xx response or a null body reaches here, with the message parsed from the
        // response or the default text.
        ProductsOverviewFragment.handleSearchLoadError(fragment2, context, searchTerm, minPrice, maxPrice, priceRange, page, pageSize, sortOption, AppUtils3.loadConfig(response, AppUtils.getText(R.string.error_loading_data_text)).getErrorMessage());
    }
}
