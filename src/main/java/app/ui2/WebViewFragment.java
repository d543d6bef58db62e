/*
 * Shows a web page in a WebView hosted by MainActivity, which must also implement PageHost. The
 * url and title come from saved state or the arguments, and onCreate fails when neither is
 * present. onCreateView adjusts the host toolbar and attaches a progress chrome client and a
 * LinkInterceptingWebViewClient wired to an ActionHandler. onResume loads the url on every resume.
 * loadPage, reached through openLink, either requests a product for a link through the API with a
 * RequestCallback or, when offline, shows a snackbar offering a retry. onPause cancels the
 * request, stops the WebView and dismisses the snackbar.
 */
package app.ui2;

import app.click.AccessibleSnackbar;
import app.click.ClickHandler;
import app.home.adapter.ClickDispatcher;
import app.listener.ActionHandler;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.ShopUtils;
import app.util.UriUtils;
import widget.LinkInterceptingWebViewClient;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import nl.fentetia.ApptonizeApplication;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;

import host.PageHost;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import retrofit2.Call;
import app.font.FontLoader;
import app.font.FontWeight;
import app.helper.ActivityUiHelper;

public class WebViewFragment extends Fragment implements ui.WebPageFragment {

    /**
     * Assigned in onAttach and cleared in onDetach. onCreateView casts it to MainActivity, so the
     * host must be that class, not merely a PageHost.
     */
    public PageHost listener;

    public CoordinatorLayout coordinatorLayout;
    public ImageButton navIcon;
    public TextView toolbarTitle;
    public TextView actionTitle;
    public WebView webView;
    public LinearLayout progressBackground;

    public LinearProgressIndicator progressBar;

    /**
     * Both are restored in onCreate and saved in onSaveInstanceState under the same keys.
     */
    public String url;
    public String urlTitle;

    public Call call;
    public AccessibleSnackbar snackbar;

    /**
     * Shares progressBar with this fragment, so the client and loadPage drive the same indicator.
     */
    public LinkInterceptingWebViewClient webViewClient;

    /**
     * Base for the retry code 23 that loadPage gives to ClickHandler.
     */
    public static final int INITIAL_INDEX = 0;

    /** Loads link again (the offline snackbar's retry, through ClickHandler). */
    @Override
    public final void openLink(String link) {
        loadPage(link);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (PageHost) requireActivity();
        } catch (ClassCastException ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            throw new ClassCastException(
                    requireActivity().toString() + " must implement " + PageHost.class.getSimpleName());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url");
            urlTitle = savedInstanceState.getString("urlTitle");
        } else {
            Bundle args = getArguments();
            if (args != null) {
                url = args.getString("url");
                urlTitle = args.getString("urlTitle");
            } else {
                throw new IllegalArgumentException("getArguments() == null");
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Changes the host's toolbar, menu selection and tab selection before the layout is
        // inflated.
        MainActivity activity = (MainActivity) listener;
        ActivityUiHelper.configureToolbar(activity, false, false, 1);
        activity.setMenuSelection(-1L, null);
        activity.selectTab(null);

        View rootView = inflater.inflate(R.layout.fragment_webview, container, false);

        /* Retrieve views */
        coordinatorLayout = requireActivity().findViewById(R.id.fragment_coordinator_layout);
        navIcon = rootView.findViewById(R.id.icon1);
        toolbarTitle = rootView.findViewById(R.id.toolbar_title);
        actionTitle = rootView.findViewById(R.id.action_title);
        webView = rootView.findViewById(R.id.web_view);
        progressBackground = rootView.findViewById(R.id.webview_progress_bar_dimmed_background);
        progressBar = rootView.findViewById(R.id.webview_progress_bar);

        /* Assign properties */
        navIcon.setImageResource(AppUtils.getCloseIcon());

        Context context = inflater.getContext();

        toolbarTitle.setText("");

        actionTitle.setText(AppUtils2.getText(R.string.toolbar_close_button));
        // The close text is set but hidden; the close icon on navIcon serves instead, dispatched
        // with code 25.
        actionTitle.setVisibility(View.GONE);

        // Set the fonts
        actionTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        toolbarTitle.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));


        navIcon.setOnClickListener(new ClickDispatcher(25, this));

        webView.setWebChromeClient(new ProgressWebChromeClient(1, this));

        ActionHandler handler = new ActionHandler(6, this);
        webViewClient = new LinkInterceptingWebViewClient(context, handler, progressBar);
        webView.setWebViewClient(webViewClient);

        return rootView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (call != null) {
            call.cancel();
        }
        if (webView != null) {
            webView.stopLoading();
        }
        if (snackbar != null) {
            snackbar.dispatchDismiss(3);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        String urlString = url;
        // A null or blank title becomes an empty string; any other title is shown trimmed.
        toolbarTitle.setText((urlTitle != null && !urlTitle.trim().isEmpty()) ? urlTitle.trim() : "");

        Uri uri = UriUtils.parseUri(urlString);
        // An unparseable url loads an empty string. Because this runs on every resume, coming back
        // to the fragment reloads the page.
        webView.loadUrl(uri != null ? uri.toString() : "");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putString("url", url);
        outState.putString("urlTitle", urlTitle);
    }

    public final void loadPage(String url) {
        // Offline, the snackbar uses duration code -2 and a Retry action that passes the same url
        // back through ClickHandler code 23, which leads to openLink and back into this method.
        if (!ApptonizeApplication.networkMonitor.isNetworkAvailable()) {
            // If there is no internet connection, offer to try again.
            snackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -2);
            snackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new ClickHandler(this, INITIAL_INDEX + 23, url));
            snackbar.showSnackbar();
        } else {
            // The dimmed overlay and the progress bar are shown before the request is enqueued.
            progressBackground.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            // Stored in call so that onPause can cancel it; the RequestCallback receives the url.
            call = ShopUtils.createApi(0, false).getProductByUrl(url);
            call.enqueue(new RequestCallback(this, 12, url));
        }
    }
}
