/*
 * A Retrofit callback for two requests, chosen by kind. Kind 0 loads product filters for the
 * filter screen, and any other kind loads customer reviews into the reviews fragment. In kind 0,
 * productId is looked up among the returned categories, and in the other kind it is passed to the
 * error view. Both kinds ignore cancelled calls. Filter results are cached under
 * LOADED_PRODUCT_FILTERS only when products data and categories are present and the id is found.
 * Reviews replace the adapter's items and switch between the list and an empty or error message.
 */
package app.listeners;

import app.ui.adapter.ReviewsAdapter;

import android.view.View;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cache.AppCache;

import app.enumswitch.CompatHelper;

import app.config.AppConfig;

import app.ui2.CustomerReviewsFragment;

import java.util.ArrayList;

import app.model.ProductCatalog;

import nl.fentetia.R;
import nl.fentetia.app.activity.FilterActivity;
import nl.fentetia.app.model.gson.startup.ReviewStyle;

import app.recycler.RecyclerUtils;

import app.util.AppUtils2;
import app.util.AppUtils3;

public final class ReviewsCallback implements Callback {
    public final int kind;
    public final Object target;
    /**
     * Kind 0 searches for it with AppUtils3.findCategoryById, and the other kind passes it to
     * CustomerReviewsFragment.showError.
     */
    public final long productId;

    /**
     * Kind 0 needs a FilterActivity target, and any other kind needs a CustomerReviewsFragment.
     */
    public ReviewsCallback(int kind, long productId, Object target) {
        this.kind = kind;
        this.target = target;
        this.productId = productId;
    }

    @Override
    public final void onFailure(Call call, Throwable error) {
        FilterActivity filterActivity;
        CustomerReviewsFragment reviewsFragment;

        switch (this.kind) {
            case 0:
                if (!call.isCanceled()) {
                    int flagNone = FilterActivity.FLAG_NONE;
                    RecyclerUtils.reportError(error, error);
                    filterActivity = (FilterActivity) this.target;
                    filterActivity.dismissSnackbars(false);
                    filterActivity.cancelRequests();
                    FilterActivity.showErrorSnackbar(filterActivity, AppUtils2.getText(R.string.snackbar_request_cannot_be_processed));
                }
                break;

            default:
                if (!call.isCanceled()) {
                    int flagNone = CustomerReviewsFragment.DEFAULT_FLAG;
                    RecyclerUtils.reportError(error, error);
                    reviewsFragment = (CustomerReviewsFragment) this.target;
                    // On failure the error is shown with a null message, while a failed response
                    // passes the message obtained from loadConfig.
                    CustomerReviewsFragment.showReviews(reviewsFragment);
                    CustomerReviewsFragment.showError(reviewsFragment, this.productId, null);
                }
                break;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        FilterActivity filterActivity;
        CustomerReviewsFragment reviewsFragment;

        switch (this.kind) {
            case 0:
                if (!call.isCanceled()) {
                    int flagNone = FilterActivity.FLAG_NONE;
                    response.isSuccessful();
                    CompatHelper.preload();
                    if (response.isSuccessful() && response.body() != null) {
                        ProductCatalog catalog = (ProductCatalog) response.body();
                        if (catalog.getProductsData() != null && catalog.getCategories() != null) {
                            // A catalog that lacks the id gets the category_not_found snackbar
                            // instead of the generic one. For example, id 42 with categories 7 and
                            // 9 leads there.
                            if (AppUtils3.findCategoryById(this.productId, catalog.getCategories()) != null) {
                                AppCache.put("LOADED_PRODUCT_FILTERS", catalog);
                                FilterActivity.markLoadedAndStart((FilterActivity) this.target, FilterLoadType.LOAD_PRODUCT_FILTERS);
                            } else {
                                filterActivity = (FilterActivity) this.target;
                                filterActivity.dismissSnackbars(false);
                                filterActivity.cancelRequests();
                                FilterActivity.showErrorSnackbar(filterActivity, AppUtils2.getText(R.string.category_not_found));
                            }
                        } else {
                            filterActivity = (FilterActivity) this.target;
                            filterActivity.dismissSnackbars(false);
                            filterActivity.cancelRequests();
                            FilterActivity.showErrorSnackbar(filterActivity, AppUtils2.getText(R.string.snackbar_request_cannot_be_processed));
                        }
                    } else {
                        filterActivity = (FilterActivity) this.target;
                        filterActivity.dismissSnackbars(false);
                        filterActivity.cancelRequests();
                        FilterActivity.showErrorSnackbar(filterActivity, AppUtils2.getText(R.string.snackbar_request_cannot_be_processed));
                    }
                }
                break;
            default:
                if (!call.isCanceled()) {
                    int flagNone = CustomerReviewsFragment.DEFAULT_FLAG;
                    response.isSuccessful();
                    CompatHelper.preload();
                    reviewsFragment = (CustomerReviewsFragment) this.target;
                    CustomerReviewsFragment.showReviews(reviewsFragment);

                    if (response.isSuccessful() && response.body() != null) {
                        ReviewsAdapter adapter = reviewsFragment.reviewsAdapter;
                        ArrayList reviews = (ArrayList) response.body();
                        // The adapter's own list is cleared and refilled in place, and
                        // notifyDataSetChanged then redraws every row.
                        ArrayList items = adapter.items;
                        items.clear();
                        items.addAll(reviews);
                        adapter.notifyDataSetChanged();
                        boolean isEmpty = reviews.isEmpty();

                        // Under REVIEWS_2 the add-review container and its shadow keep whatever
                        // visibility they had; every other style makes both visible.
                        if (AppConfig.getReviewsStyle() != ReviewStyle.REVIEWS_2) {
                            reviewsFragment.addReviewContainer.setVisibility(View.VISIBLE);
                            reviewsFragment.addReviewShadow.setVisibility(View.VISIBLE);
                        }

                        // Afterwards exactly one of the recycler and the message is visible, and
                        // an empty list shows the no_reviews text.
                        if (!isEmpty) {
                            reviewsFragment.errorMessage.setVisibility(View.GONE);
                            reviewsFragment.reviewsRecycler.setVisibility(View.VISIBLE);
                        } else {
                            reviewsFragment.reviewsRecycler.setVisibility(View.GONE);
                            reviewsFragment.errorMessage.setText(AppUtils2.getText(R.string.no_reviews));
                            reviewsFragment.errorMessage.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The message is read from the result of loadConfig, given the response
                        // and the reviews_load_failed text.
                        CustomerReviewsFragment.showError(reviewsFragment, this.productId, AppUtils3.loadConfig(response, AppUtils2.getText(R.string.reviews_load_failed)).getErrorMessage());
                    }
                }
                break;
        }
    }
}
