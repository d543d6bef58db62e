/*
 * Retrofit callback that finishes a single-item load for one of two fragments, chosen by kind.
 * Kind 0 updates a page screen that shows HTML in a web view, and any other kind updates a product
 * overview. Both paths skip a cancelled call, so a request cancelled earlier leaves the views
 * untouched. On success, the page path stores the content, sets the toolbar title and loads the
 * HTML, while the overview path clears its loading flag and posts the response to the product list
 * view. Failures and unsuccessful responses go to the fragment's own error handler along with the
 * item id.
 */
package app.ui2;

import app.enumswitch.ConnectionMonitor;
import app.gson.PageContent;
import app.recycler.RecyclerUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.tasks.TaskRunnable;
import app.util.ErrorParser;
import app.util.AppUtils2;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import nl.fentetia.R;

/**
 * kind 0 serves a PageFragment and any other kind a ProductsOverviewFragment. The fragment
 * passed in must match kind, or the casts below throw.
 */
public final class DataLoadCallback implements Callback {

    public final int kind;
    /**
     * Id of the requested item; it is only passed on to the error handlers.
     */
    public final long itemId;
    public final Context context;
    public final Fragment fragment;

    public DataLoadCallback(Fragment fragment, Context context, long item_id, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.context = context;
        this.itemId = item_id;
    }

    /**
     * Called when an error is generated.
     */
    @Override
    public void onFailure(Call call, Throwable t) {

        // On a failure, both branches log the throwable, end the loading state and report an error
        // with no message text.
        switch (kind) {

            case 0:
                if (!call.isCanceled()) {
                    RecyclerUtils.logError(t, t);
                    PageFragment page = (PageFragment) fragment;
                    View loadingView = page.progressBar;
                    // The progress bar is swapped for the web view only while it is still showing;
                    // a null or already gone bar leaves the web view as it is.
                    if (loadingView != null && loadingView.getVisibility() != View.GONE) {
                        page.progressBar.setVisibility(View.GONE);
                        page.webView.setVisibility(View.VISIBLE);
                    }
                    PageFragment.showLoadError(page, context, itemId, null);
                }
                return;

            default:
                if (!call.isCanceled()) {
                    RecyclerUtils.logError(t, t);
                    ProductsOverviewFragment overview = (ProductsOverviewFragment) fragment;
                    // The flag is cleared before updateContentVisibility runs, so the visibility
                    // update sees the load as finished.
                    overview.isProductsLoading = false;
                    ProductsOverviewFragment.updateContentVisibility(overview);
                    ProductsOverviewFragment.handleLoadError(overview, context, itemId, null);
                }
                return;
        }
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
                    PageFragment page = (PageFragment) fragment;
                    View loadingView = page.progressBar;
                    if (loadingView != null && loadingView.getVisibility() != View.GONE) {
                        page.progressBar.setVisibility(View.GONE);
                        page.webView.setVisibility(View.VISIBLE);
                    }
                    // An unsuccessful status and a null body both fall through to the error call
                    // below.
                    if (result.isSuccessful()) {
                        Object body = result.body();
                        if (body != null) {
                            PageContent content = (PageContent) body;
                            page.loadedPage = content;
                            // A null or blank title becomes an empty string, and any other title
                            // is trimmed, so "  Terms " shows as "Terms".
                            page.toolbarTitle.setText(content.getTitle() != null && !content.getTitle().trim().isEmpty()
                                    ? content.getTitle().trim() : "");
                            // No base URL or history URL is given, and the formatted content is
                            // loaded as UTF-8 HTML.
                            page.webView.loadDataWithBaseURL(null, content.getContentFormatted(context), "text/html", "UTF-8", null);
                            return;
                        }
                    }
                    // ErrorParser receives the response and the generic loading-error string, and
                    // the message it returns is passed to the page's error display.
                    PageFragment.showLoadError(page, context, itemId,
                            ErrorParser.parse(result, AppUtils2.getText(R.string.error_loading_data_text)).getErrorMessage());
                }
                return;

            default:
                if (!call.isCanceled()) {
                    result.isSuccessful();
                    ConnectionMonitor.onResponse();
                    ProductsOverviewFragment overview = (ProductsOverviewFragment) fragment;
                    overview.isProductsLoading = false;
                    ProductsOverviewFragment.updateContentVisibility(overview);
                    if (result.isSuccessful() && result.body() != null) {
                        // Posting hands the response to the recycler view's message queue, so it
                        // is handled after this callback returns rather than inside it.
                        overview.productsRecyclerView.post(new TaskRunnable(this, 26, result));
                    } else {
                        ProductsOverviewFragment.handleLoadError(overview, context, itemId,
                                ErrorParser.parse(result, AppUtils2.getText(R.string.error_loading_data_text)).getErrorMessage());
                    }
                }
                return;
        }
    }
}
