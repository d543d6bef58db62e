package callbacks;

import java.util.ArrayList;

import app.listeners.FilterLoadType;
import app.model.ProductFilter;
import app.util.AppUtils2;
import cache.AppCache;
import nl.fentetia.R;
import nl.fentetia.app.activity.FilterActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of the product filter values request that FilterActivity sends (kind 0): the filters with
 * their values are cached under LOADED_PRODUCT_FILTER_VALUES (AppDataStore reads them there) and the
 * load step is marked done; a failed or empty answer shows the error snackbar with Retry. A cancelled
 * call does nothing.
 */
public final class ResponseCallback implements Callback<ArrayList<ProductFilter>> {

    public final int kind;
    public final Object target;

    public ResponseCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResponse(Call<ArrayList<ProductFilter>> call, Response<ArrayList<ProductFilter>> response) {
        if (call.isCanceled()) {
            return;
        }
        FilterActivity activity = (FilterActivity) target;
        if (response.isSuccessful() && response.body() != null) {
            AppCache.putParcelableList("LOADED_PRODUCT_FILTER_VALUES", response.body());
            FilterActivity.markLoadedAndStart(activity, FilterLoadType.LOAD_FILTER_VALUES);
        } else {
            showError(activity);
        }
    }

    @Override
    public void onFailure(Call<ArrayList<ProductFilter>> call, Throwable error) {
        if (call.isCanceled()) {
            return;
        }
        showError((FilterActivity) target);
    }

    private static void showError(FilterActivity activity) {
        activity.dismissSnackbars(false);
        activity.cancelRequests();
        FilterActivity.showErrorSnackbar(activity, AppUtils2.getText(R.string.snackbar_request_cannot_be_processed));
    }
}
