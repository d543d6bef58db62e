/*
 * Retrofit callback for one page of a product list in a ProductsOverviewFragment, loaded by
 * category when kind is 0 and by brand otherwise. For a call that was not cancelled, it clears the
 * loading flag. It then posts a runnable to the recycler view if products are already listed, or
 * refreshes content visibility if none are. A successful page updates the fragment's paging state,
 * sends a view_item_list analytics event once per fragment and posts the response to the recycler
 * view. Failures and error responses go to the category or brand error handler, together with the
 * page parameters.
 */
package app.ui2;

import app.analytics.Analytics;
import app.api.SortingType;
import app.enumswitch.ConnectionMonitor;
import app.recycler.RecyclerUtils;
import app.model.ProductListResult;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.tasks.TaskRunnable;
import app.util.ErrorParser;
import app.util.AppUtils2;

import android.content.Context;
import android.os.Bundle;

import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;

/**
 * @see ProductsOverviewFragment
 */
public final class ProductPageCallback implements Callback {

    public final int kind, pageSize;
    public final int page;
    /**
     * A category id when kind is 0 and a brand id otherwise; it is logged as item_category or
     * item_brand accordingly.
     */
    public final long categoryId;
    public final Context context;
    public final SortingType filter;
    public final ProductsOverviewFragment fragment;

    public ProductPageCallback(ProductsOverviewFragment fragment, Context context, long categoryId, int page, int pageSize, SortingType filter, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.context = context;
        this.categoryId = categoryId;
        this.page = page;
        this.pageSize = pageSize;
        this.filter = filter;
    }

    /**
     * Handle the callback with the specific result.
     */
    @Override
    public void onResponse(Call call, Response result) {

        switch (kind) {

            case 0:
                if (!call.isCanceled()) {
                    result.isSuccessful();
                    // Runs for every response that gets this far, before its status is checked.
                    ConnectionMonitor.onResponse();
                    fragment.isProductsLoading = false;
                    // If products are already listed, a runnable is posted to the recycler view;
                    // if none are, the content visibility is refreshed instead.
                    if (!fragment.loadedProducts.isEmpty()) {
                        fragment.productsRecyclerView.post(new RemoveLastItemRunnable(this, 1));
                    } else {
                        ProductsOverviewFragment.updateContentVisibility(fragment);
                    }
                    if (result.isSuccessful()) {
                        Object body = result.body();
                        if (body != null) {
                            // The flag lives on the fragment, so later pages skip the event once
                            // it has been sent.
                            if (!fragment.firebaseViewEventSent) {
                                Bundle bundle = new Bundle();
                                bundle.putString("item_category", String.valueOf(categoryId));
                                bundle.putString("item_category_name", ((ProductListResult) body).getCategoryName());
                                Analytics.logEvent(context, "view_item_list", bundle);
                                fragment.firebaseViewEventSent = true;
                            }
                            ProductListResult list = (ProductListResult) body;
                            int size = list.getProducts().size();
                            // The offset grows by the page's product count; with pageSize 20, a
                            // page of 20 moves it by 20 and a page of 7 moves it by 7.
                            fragment.productsLoadingOffset += size;
                            // A short page ends paging: 7 products against a pageSize of 20 marks
                            // the list finished, while exactly 20 leaves it open.
                            fragment.isProductsListFinished = list.getProducts().size() < pageSize;
                            int count = fragment.loadedProducts.size();
                            // The new page plus what is already loaded, so 40 loaded products and
                            // a page of 7 give 47.
                            fragment.loadedProductsListSize = list.getProducts().size() + count;
                            // Posted after the runnable above on the same view queue, so it is
                            // handled after that runnable.
                            fragment.productsRecyclerView.post(new TaskRunnable(this, 24, result));
                            return;
                        }
                    }
                    // Reached for an unsuccessful status or a null body; the handler gets the full
                    // request parameters along with the parsed message.
                    ProductsOverviewFragment.handleCategoryLoadError(fragment, context, categoryId, page, pageSize, filter,
                            ErrorParser.parse(result, AppUtils2.getText(R.string.error_loading_data_text)).getErrorMessage());
                }
                return;

            default:
                if (!call.isCanceled()) {
                    result.isSuccessful();
                    ConnectionMonitor.onResponse();
                    fragment.isProductsLoading = false;
                    if (!fragment.loadedProducts.isEmpty()) {
                        fragment.productsRecyclerView.post(new LastItemRemover(this, 1));
                    } else {
                        ProductsOverviewFragment.updateContentVisibility(fragment);
                    }
                    if (result.isSuccessful()) {
                        Object body = result.body();
                        if (body != null) {
                            if (!fragment.firebaseViewEventSent) {
                                Bundle bundle = new Bundle();
                                bundle.putString("item_brand", String.valueOf(categoryId));
                                bundle.putString("item_brand_name", ((ProductListResult) body).getBrandName());
                                Analytics.logEvent(context, "view_item_list", bundle);
                                fragment.firebaseViewEventSent = true;
                            }
                            ProductListResult list = (ProductListResult) body;
                            int size = list.getProducts().size();
                            fragment.productsLoadingOffset += size;
                            fragment.isProductsListFinished = list.getProducts().size() < pageSize;
                            int count = fragment.loadedProducts.size();
                            fragment.loadedProductsListSize = list.getProducts().size() + count;
                            // The brand name is kept on both the fragment and the host activity.
                            String name = fragment.loadedBrandName = list.getBrandName();
                            ((MainActivity) fragment.host).loadedBrandName = name;
                            // Posted after the runnable above on the same view queue, so it is
                            // handled after that runnable.
                            fragment.productsRecyclerView.post(new TaskRunnable(this, 25, result));
                            return;
                        }
                    }
                    ProductsOverviewFragment.handleBrandLoadError(fragment, context, categoryId, page, pageSize, filter,
                            ErrorParser.parse(result, AppUtils2.getText(R.string.error_loading_data_text)).getErrorMessage());
                }
                return;
        }
    }

    /**
     * Called when an error is generated.
     */
    @Override
    public void onFailure(Call call, Throwable t) {

        // The same flow as onResponse without paging: log the error, clear the loading flag, post
        // a runnable or refresh visibility, then report with no message.
        switch (kind) {

            case 0:
                if (!call.isCanceled()) {
                    RecyclerUtils.logError(t, t);
                    fragment.isProductsLoading = false;
                    if (!fragment.loadedProducts.isEmpty()) {
                        fragment.productsRecyclerView.post(new RemoveLastItemRunnable(this, 0));
                    } else {
                        ProductsOverviewFragment.updateContentVisibility(fragment);
                    }
                    ProductsOverviewFragment.handleCategoryLoadError(fragment, context, categoryId, page, pageSize, filter, null);
                }
                return;

            default:
                if (!call.isCanceled()) {
                    RecyclerUtils.logError(t, t);
                    fragment.isProductsLoading = false;
                    if (!fragment.loadedProducts.isEmpty()) {
                        fragment.productsRecyclerView.post(new LastItemRemover(this, 0));
                    } else {
                        ProductsOverviewFragment.updateContentVisibility(fragment);
                    }
                    ProductsOverviewFragment.handleBrandLoadError(fragment, context, categoryId, page, pageSize, filter, null);
                }
                return;
        }
    }
}
