/*
 * A Retrofit callback shared by two requests, with the kind set by the constructor used. Kind 0
 * loads product search filters for the filter screen, and kind 1 handles the result of saving the
 * newsletter choice on the profile screen. Both kinds ignore the result of a cancelled call. For
 * filters, a successful body that has both brands and product categories is cached and the load is
 * reported as done. Any other filter outcome dismisses snackbars, cancels requests and shows the
 * generic error snackbar. For the profile, the loading dialog is closed, then the switch is synced
 * to the server value or turned back.
 */
package app.listeners;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cache.AppCache;

import app.enumswitch.CompatHelper;

import app.ui2.ProfileFragment;

import app.model.Category2;

import nl.fentetia.R;
import nl.fentetia.app.activity.FilterActivity;
import nl.fentetia.app.model.gson.usermanagement.CustomerResult;

import app.recycler.RecyclerUtils;

import app.util2.AppDataStore;

import app.helper.ActivityUiHelper;

import app.util.AppUtils2;

public final class ProfileCallback implements Callback {
    public final int kind;
    public final Object target;
    /**
     * Holds the category id as a Long in kind 0 and a Context in kind 1.
     */
    public final Object context;
    /**
     * In kind 0, true also caches the loaded filters under DEF_SEARCH_FILTERS_VALUES. In kind 1 it
     * is the switch state that was sent, and it is inverted to undo the switch on failure.
     */
    public final boolean checked;

    public ProfileCallback(FilterActivity activity, boolean checked, Long categoryId) {
        this.kind = 0;
        this.target = activity;
        this.checked = checked;
        this.context = categoryId;
    }

    public ProfileCallback(ProfileFragment fragment, Context context, boolean checked) {
        this.kind = 1;
        this.target = fragment;
        this.context = context;
        this.checked = checked;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        FilterActivity filterActivity;
        ProfileFragment profileFragment;

        switch (this.kind) {
            case 0:
                // A cancelled call produces no error UI.
                if (!call.isCanceled()) {
                    int flagNone = FilterActivity.FLAG_NONE;
                    RecyclerUtils.reportError(throwable, throwable);
                    filterActivity = (FilterActivity) this.target;
                    filterActivity.dismissSnackbars(false);
                    // Snackbars are dismissed and requests cancelled before the error snackbar is
                    // shown.
                    filterActivity.cancelRequests();
                    FilterActivity.showErrorSnackbar(filterActivity, AppUtils2.getText(R.string.snackbar_request_cannot_be_processed));
                }
                break;
            default:
                if (!call.isCanceled()) {
                    int defaultTab = ProfileFragment.DEFAULT_TAB;
                    RecyclerUtils.reportError(throwable, throwable);
                    profileFragment = (ProfileFragment) this.target;
                    profileFragment.dismissLoadingDialog();
                    ActivityUiHelper.showToast(R.string.updating_personal_details_failed, (Context) this.context);
                    // Undoes the user's change: if checked was true, the switch is set back to
                    // off.
                    profileFragment.newsletterSwitch.setChecked(!this.checked);
                }
                break;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        FilterActivity filterActivity;
        ProfileFragment profileFragment;

        switch (this.kind) {
            case 0:
                if (!call.isCanceled()) {
                    int flagNone = FilterActivity.FLAG_NONE;
                    response.isSuccessful();
                    CompatHelper.preload();
                    // Retrofit's isSuccessful means a 2xx status, and a body is required too, so a
                    // 200 with no body counts as a failure.
                    if (response.isSuccessful() && response.body() != null) {
                        Category2 category = (Category2) response.body();
                        if (category.getBrands() != null && category.getProductCategories() != null) {
                            AppCache.put("LOADED_PRODUCT_SEARCH_FILTERS", category);
                            if (this.checked) {
                                // When a category id is given, the product categories come from
                                // the stored default search filters instead of this response. A
                                // null id keeps the response's own categories.
                                if (((Long) this.context) != null) {
                                    category.setProductCategories(AppDataStore.getDefaultSearchFilters().getProductCategories());
                                }
                                AppCache.put("DEF_SEARCH_FILTERS_VALUES", category);
                            }
                            // Reports this load kind as finished to the filter screen.
                            FilterActivity.markLoadedAndStart((FilterActivity) this.target, FilterLoadType.LOAD_PRODUCT_SEARCH_FILTERS);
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
                    int defaultTab = ProfileFragment.DEFAULT_TAB;
                    response.isSuccessful();
                    CompatHelper.preload();
                    profileFragment = (ProfileFragment) this.target;
                    // The loading dialog closes on every response that was not cancelled, success
                    // or not.
                    profileFragment.dismissLoadingDialog();

                    if (response.isSuccessful() && response.body() != null) {
                        CustomerResult customerResult = (CustomerResult) response.body();
                        // The switch is touched only when it differs from the newsletter value the
                        // server returned.
                        if (customerResult.isNewsletter() != profileFragment.newsletterSwitch.isChecked()) {
                            profileFragment.newsletterSwitch.setChecked(customerResult.isNewsletter());
                        }
                    } else {
                        // Shows the failure message built from the response, then undoes the
                        // switch in the same way as onFailure.
                        RecyclerUtils.showResponseError(R.string.updating_personal_details_failed, response, ",\n", (Context) this.context);
                        profileFragment.newsletterSwitch.setChecked(!this.checked);
                    }
                }
                break;
        }
    }
}
