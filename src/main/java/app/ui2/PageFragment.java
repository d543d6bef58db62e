/*
 * Shows one content page, chosen by a numeric page id, in a WebView inside a scroll view. The
 * toolbar has a close icon, and only the configured messages page also gets a start-shopping
 * button. onCreate takes the id from newInstance arguments or from saved state, onCreateView binds
 * the views and the shared toolbar, onResume starts the page request, and onPause cancels
 * outstanding requests and dismisses snackbars, so a fresh load runs on every resume.
 * DataLoadCallback and RequestCallback receive this fragment to handle results, and showLoadError
 * reports a failed load. Without a network, both loaders show a no-connection snackbar whose
 * action repeats the same load.
 */
package app.ui2;

import app.util.AppUtils2;

import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.ShopUtils;

import app.listener.ActionHandler;
import app.config.AppConfig;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.helper.ActivityUiHelper;
import callback.ContentHost;
import retrofit2.Call;
import app.gson.PageContent;
import nl.fentetia.ApptonizeApplication;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.widget.DescriptionWebView;
import app.font.FontLoader;
import app.font.FontWeight;
import widget.LinkInterceptingWebViewClient;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PageFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PageFragment extends Fragment {

    public static final int NO_ID = 0;

    /**
     * Host activity, set in onAttach and cleared in onDetach; onCreateView and both click
     * listeners cast it to MainActivity, so the host must be one.
     */
    public ContentHost callbacks;

    public NestedScrollView scrollView;
    public WebView webView;
    public FrameLayout startShoppingContainer;
    public Button startShoppingButton;
    public LinearLayout progressBarBackground;
    public com.google.android.material.progressindicator.BaseProgressIndicator progressBar;

    public ImageButton iconButton;
    public TextView toolbarTitle;
    public TextView actionTitle;

    public CoordinatorLayout coordinatorLayout;

    /**
     * Read in onCreate and used by every load started from onResume.
     */
    public long pageId;
    /**
     * Written to and read from the saved-state bundle under "loadedPage" so it survives
     * recreation.
     */
    public PageContent loadedPage;

    /**
     * Both requests are kept so onPause can cancel them.
     */
    public Call titleCall;
    public Call pageCall;
    /**
     * Both snackbars are kept so onPause can dismiss whichever is showing.
     */
    public app.click.AccessibleSnackbar noConnectionSnackbar;
    public app.click.AccessibleSnackbar retrySnackbar;

    public LinkInterceptingWebViewClient webViewClient;

    public PageFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment PageFragment.
     */
    public static PageFragment newInstance(long pageId) {
        // The "pageId" key must match the one onCreate reads when there is no saved state.
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putLong("pageId", pageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that is not a ContentHost fails this cast; the exception is recorded and then
            // rethrown with a message naming the activity and the interface.
            callbacks = (ContentHost) getActivity();
        } catch (ClassCastException _e) {
            FirebaseCrashlytics.getInstance().recordException(_e);
            throw new ClassCastException(getActivity().toString()
                    + " must implement " + ContentHost.class.getSimpleName());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments, so a recreated fragment keeps its id and its loaded
        // page; a fresh one without arguments fails at once.
        if (savedInstanceState != null) {
            pageId = savedInstanceState.getLong("pageId");
            loadedPage = savedInstanceState.getParcelable("loadedPage");
        } else {
            if (getArguments() == null) {
                throw new IllegalArgumentException("getArguments() == null");
            }
            pageId = getArguments().getLong("pageId");
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Sets the shared toolbar for this screen and clears the menu selection and the selected
        // tab.
        MainActivity mainActivity = (MainActivity) this.callbacks;
        ActivityUiHelper.configureToolbar(mainActivity, false, false, 1);
        mainActivity.setMenuSelection(-1L, null);
        mainActivity.selectTab(null);

        View view = inflater.inflate(R.layout.fragment_page, container, false);

        // This view is looked up through getActivity(), not in the inflated view, so it must exist outside
        // this fragment's layout. Snackbars are anchored to it.
        coordinatorLayout = getActivity().findViewById(R.id.fragment_coordinator_layout);

        iconButton = view.findViewById(R.id.icon1);

        toolbarTitle = view.findViewById(R.id.toolbar_title);
        actionTitle = view.findViewById(R.id.action_title);

        scrollView = view.findViewById(R.id.scroll_view);
        webView = view.findViewById(R.id.page_web_view);

        startShoppingContainer = view.findViewById(R.id.start_shopping_container);
        startShoppingButton = view.findViewById(R.id.start_shopping);

        progressBarBackground = view.findViewById(R.id.progress_bar_dimmed_background);
        progressBar = view.findViewById(R.id.progress_bar);

        iconButton.setImageResource(AppUtils.getCloseIcon());

        Context context = inflater.getContext();

        toolbarTitle.setText("");
        actionTitle.setText(AppUtils2.getText(R.string.toolbar_close_button));
        startShoppingButton.setText(AppUtils2.getText(R.string.messages_page_button));

        actionTitle.setVisibility(View.GONE);
        toolbarTitle.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
        actionTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        startShoppingButton.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        // The null check comes first because the configured id is a reference that the == with the
        // primitive pageId unboxes. Example: flag on and configured id 42 with pageId 42 shows the
        // button; any other id hides it.
        if (AppConfig.isShowMessagesPage2() && AppConfig.getPageIdMessages2() != null && AppConfig.getPageIdMessages2() == pageId) {
            // Bottom padding equals the button height plus the container's top and bottom padding
            // so the last content clears the button; for example 48 + 8 + 8 gives 64 pixels.
            scrollView.setPaddingRelative(scrollView.getPaddingLeft(), scrollView.getPaddingTop(), scrollView.getPaddingRight(), startShoppingButton.getLayoutParams().height + startShoppingContainer.getPaddingTop() + startShoppingContainer.getPaddingBottom());
            startShoppingContainer.setVisibility(View.VISIBLE);
        } else {
            scrollView.setPaddingRelative(scrollView.getPaddingLeft(), scrollView.getPaddingTop(), scrollView.getPaddingRight(), (int) getResources().getDimension(R.dimen.activity_vertical_margin));
            startShoppingContainer.setVisibility(View.GONE);
        }

        // Links tapped inside the page go through a client built with an ActionHandler bound to
        // this fragment.
        webViewClient = DescriptionWebView.createHelper(context, new ActionHandler(5, this));
        webView.setWebViewClient(webViewClient);

        // The toolbar icon goes back; the messages page's button starts shopping from home.
        iconButton.setOnClickListener(v -> ((MainActivity) callbacks).onBackPressed());
        startShoppingButton.setOnClickListener(v -> ((MainActivity) callbacks).showFragment(HomeFragment.newInstance(-1L)));

        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancelling here pairs with the reload in onResume, so each resume has a single page
        // request in flight.
        if(pageCall != null) pageCall.cancel();
        if(titleCall != null) titleCall.cancel();
        if (noConnectionSnackbar != null) {
            noConnectionSnackbar.dismiss(3);
        }
        if (retrySnackbar != null) {
            retrySnackbar.dismiss(3);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on the first resume too, which makes this the only place a page load starts in the
        // shown lifecycle.
        loadPage(getContext(), pageId);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Uses the same keys that onCreate reads back.
        outState.putLong("pageId", pageId);
        outState.putParcelable("loadedPage", loadedPage);
    }

    public final void loadPageByName(String pageName) {
        // The retry action calls this method again with the same page name, so each failed check
        // produces a new snackbar.
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            noConnectionSnackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -2);
            noConnectionSnackbar.setAction(
                    AppUtils2.getText(R.string.snackbar_retry),
                    v -> loadPageByName(pageName));
            noConnectionSnackbar.showSnackbar();
        } else {
            // progressBar stays null until onCreateView has run; the dimmed background and the bar
            // are shown together, and only when the bar is not already visible.
            if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
                progressBarBackground.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            }

            // The request result is handled by a RequestCallback that gets this fragment and the
            // page name.
            titleCall = ShopUtils.createApi(0, false).getProductByUrl(pageName);
            titleCall.enqueue(new RequestCallback(this,
                    9,
                    pageName));
        }
    }

    public final void loadPage(Context context, long pageId) {
        // Unlike loadPageByName, the retry here goes through a ContextRetryClickListener holding
        // the context and page id, with mode 0; showLoadError uses mode 1.
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            noConnectionSnackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -2);
            noConnectionSnackbar.setAction(
                    AppUtils2.getText(R.string.snackbar_retry),
                    new ContextRetryClickListener(this, context,
                            pageId, 0));
            noConnectionSnackbar.showSnackbar();
        } else {
            if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
                // While loading, this path hides the WebView instead of dimming the background.
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }

            // Stored so onPause can cancel it before the next resume starts another request.
            pageCall = ShopUtils.createApi(0, false).getPages(pageId);
            pageCall.enqueue(new DataLoadCallback(this, context, pageId, 0));
        }
    }

    /**
     * Server lines are joined with ",\n", so {"A", "B"} becomes "A,\nB"; a null array falls back
     * to the generic error text. Shows a close dialog, hides the WebView and shows a retry
     * snackbar that reloads pageId.
     */
    public static void showLoadError(PageFragment fragment, Context context, long pageId, String[] responseBody) {
        String message = responseBody != null ? TextUtils.join(",\n", responseBody)
                : AppUtils2.getText(R.string.error_loading_data_text);

        DialogUtils.createCloseDialog(context, message).show();

        fragment.webView.setVisibility(View.GONE);

        fragment.retrySnackbar = AppUtils.makeSnackbar(fragment.coordinatorLayout,
                AppUtils2.getText(R.string.snackbar_request_cannot_be_processed), -2);
        fragment.retrySnackbar.setAction(AppUtils2.getText(R.string.snackbar_retry),
                new ContextRetryClickListener(fragment, context, pageId, 1));
        fragment.retrySnackbar.showSnackbar();
    }

}
