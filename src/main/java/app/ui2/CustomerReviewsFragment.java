/*
 * Shows a product's customer reviews. The product id comes from arguments or saved state, and
 * every onResume calls loadReviews, which either shows a no-connection snackbar or switches the
 * screen to a progress bar and enqueues the reviews request with a ReviewsCallback. The static
 * showReviews and showError move the screen from the loading state to the list or to an error text
 * with a retry snackbar; both retry paths go through ReviewsRetryClickListener back into
 * loadReviews. onPause cancels the pending request and dismisses both snackbars.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

import app.click.AccessibleSnackbar;
import app.click.BaseSnackbar;
import app.config.AppConfig;
import app.contracts.ReviewsHost;
import app.decoration.DividerItemDecoration;
import app.decoration.DividerStyle;
import app.font.FontLoader;
import app.font.FontWeight;
import app.helper.ActivityUiHelper;
import app.listeners.ReviewsCallback;
import retrofit2.Call;
import app.recycler.RecyclerUtils;
import app.ui.adapter.ReviewsAdapter;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.ShopUtils;
import com.google.android.material.progressindicator.BaseProgressIndicator;
import nl.fentetia.ApptonizeApplication;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.ReviewStyle;

public class CustomerReviewsFragment extends Fragment {
    public static final int DEFAULT_FLAG = 0;
    public CoordinatorLayout coordinatorLayout;
    public RelativeLayout parentLayout;
    public ImageButton backButton;
    public TextView toolbarTitle, actionTitle, errorMessage;
    public BaseProgressIndicator progressBar;
    public ReviewsAdapter reviewsAdapter;
    /**
     * Pending reviews request, replaced on each loadReviews and kept so onPause can cancel it.
     */
    public Call request;
    /**
     * Activity cast in onAttach and null after onDetach; onCreateView also casts it to
     * MainActivity, so the host must be that class.
     */
    public ReviewsHost host;
    public RecyclerView reviewsRecycler;
    /**
     * Set in onCreate and written back in onSaveInstanceState under the key productId, the same
     * key onCreate reads.
     */
    public long productId;
    public LinearLayout addReviewContainer;
    public Button addReviewButton;
    public View addReviewShadow;
    /**
     * loadSnackbar holds the no-connection prompt from loadReviews and retrySnackbar the failure
     * prompt from showError; onPause dismisses whichever exist.
     */
    public AccessibleSnackbar loadSnackbar, retrySnackbar;

    /**
     * Ends the loading state. It acts only while progressBar exists and is not already GONE, so a
     * second call, or one made before the view exists, changes nothing. The add-review bar comes
     * back only for styles other than REVIEWS_2, matching onCreateView.
     */
    public static void showReviews(CustomerReviewsFragment customerReviewsFragment) {
        View view = customerReviewsFragment.progressBar;
        if (view != null && view.getVisibility() != View.GONE) {
            customerReviewsFragment.progressBar.setVisibility(View.GONE);
            customerReviewsFragment.reviewsRecycler.setVisibility(View.VISIBLE);
            if (AppConfig.getReviewsStyle() != ReviewStyle.REVIEWS_2) {
                customerReviewsFragment.addReviewContainer.setVisibility(View.VISIBLE);
                customerReviewsFragment.addReviewShadow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replaces the list with an error text and offers a retry. With errors {"Bad id", "Closed"}
     * the text reads "Bad id,\nClosed"; a null array shows the reviews_load_failed string instead.
     */
    public static void showError(CustomerReviewsFragment customerReviewsFragment, long productId, String[] errors) {
        customerReviewsFragment.errorMessage.setText(errors == null ? AppUtils2.getText(R.string.reviews_load_failed) : TextUtils.join(",\n", errors));
        customerReviewsFragment.addReviewContainer.setVisibility(View.GONE);
        customerReviewsFragment.addReviewShadow.setVisibility(View.GONE);
        customerReviewsFragment.reviewsRecycler.setVisibility(View.GONE);
        customerReviewsFragment.errorMessage.setVisibility(View.VISIBLE);
        AccessibleSnackbar makeSnackbar = AppUtils.makeSnackbar(customerReviewsFragment.coordinatorLayout, AppUtils2.getText(R.string.snackbar_request_cannot_be_processed), -2);
        // Retry reloads the same productId through loadReviews; type 1 marks this path, type 0 the
        // no-connection one.
        makeSnackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new ReviewsRetryClickListener(customerReviewsFragment, productId, 1));
        // Stored so onPause can dismiss it.
        customerReviewsFragment.retrySnackbar = makeSnackbar;
        customerReviewsFragment.retrySnackbar.showSnackbar();
    }

    @Override  // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement ReviewsHost is recorded in Crashlytics and rethrown
            // with a message naming the interface.
            this.host = (ReviewsHost) getActivity();
        } catch (ClassCastException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            throw new ClassCastException(getActivity().toString() + " must implement " + ReviewsHost.class.getSimpleName());
        }
    }

    @Override  // androidx.fragment.app.Fragment
    public final void onDetach() {
        super.onDetach();
        this.host = null;
    }

    @Override  // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Saved state wins over arguments, so a recreated fragment keeps the id written by
        // onSaveInstanceState; a fresh fragment without arguments fails here.
        if (bundle != null) {
            this.productId = bundle.getLong("productId");
            return;
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.productId = arguments.getLong("productId");
        } else {
            throw new IllegalArgumentException("getArguments() == null");
        }
    }

    @Override  // androidx.fragment.app.Fragment
    public final void onPause() {
        super.onPause();
        // Cancelling the call keeps its callback from updating the screen while paused; onResume
        // starts a new request.
        Call call = this.request;
        if (call != null) {
            call.cancel();
        }
        BaseSnackbar snackbar = this.loadSnackbar;
        if (snackbar != null) {
            snackbar.dismiss(3);
        }
        BaseSnackbar snackbar2 = this.retrySnackbar;
        if (snackbar2 != null) {
            snackbar2.dismiss(3);
        }
    }

    @Override  // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        // Runs on every resume, including after onPause cancelled an earlier request, so coming
        // back to the screen loads the reviews again.
        loadReviews(this.productId);
    }

    @Override  // androidx.fragment.app.Fragment
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putLong("productId", this.productId);
    }

    @Override  // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Casts host to MainActivity; a host that only implements ReviewsHost fails here.
        ActivityUiHelper.configureActivity((MainActivity) this.host, false, false, 1);
        ((MainActivity) this.host).setMenuSelection(-1, null);
        ((MainActivity) this.host).selectTab(null);
        View rootView = layoutInflater.inflate(R.layout.fragment_customer_reviews, viewGroup, false);
        // Found via getActivity() rather than rootView, so snackbars attach outside this fragment's layout.
        this.coordinatorLayout = getActivity().findViewById(R.id.fragment_coordinator_layout);
        this.parentLayout = rootView.findViewById(R.id.parent_layout);
        this.backButton = rootView.findViewById(R.id.icon1);
        this.toolbarTitle = rootView.findViewById(R.id.toolbar_title);
        this.actionTitle = rootView.findViewById(R.id.action_title);
        this.errorMessage = rootView.findViewById(R.id.error_message);
        this.progressBar = rootView.findViewById(R.id.progress_bar);
        this.reviewsRecycler = rootView.findViewById(R.id.reviews_recyclerview);
        this.addReviewContainer = rootView.findViewById(R.id.add_review_container);
        this.addReviewShadow = rootView.findViewById(R.id.add_review_shadow);
        this.addReviewButton = rootView.findViewById(R.id.add_review);
        Context context = layoutInflater.getContext();
        this.parentLayout.setBackgroundColor(AppConfig.getBackgroundColor(context));
        this.addReviewContainer.setBackgroundColor(AppConfig.getBackgroundColor(context));
        this.backButton.setImageResource(R.drawable.icon_triangular_left);
        // Rule 2 is RelativeLayout.ABOVE. With the add-review bar shown, the list is placed above
        // it; with REVIEWS_2 the bar is hidden and the rule removed so the list is no longer tied
        // to the hidden bar.
        if (AppConfig.getReviewsStyle() != ReviewStyle.REVIEWS_2) {
            this.addReviewContainer.setVisibility(View.VISIBLE);
            this.addReviewShadow.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.reviewsRecycler.getLayoutParams();
            layoutParams.addRule(2, R.id.add_review_container);
            this.reviewsRecycler.setLayoutParams(layoutParams);
        } else {
            this.addReviewContainer.setVisibility(View.GONE);
            this.addReviewShadow.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.reviewsRecycler.getLayoutParams();
            layoutParams2.removeRule(2);
            this.reviewsRecycler.setLayoutParams(layoutParams2);
        }
        Context context2 = layoutInflater.getContext();
        this.toolbarTitle.setText(AppUtils2.getText(R.string.customer_reviews));
        this.actionTitle.setText(AppUtils2.getText(R.string.toolbar_next_button));
        this.addReviewButton.setText(AppUtils2.getText(R.string.add_review));
        // 8 is View.GONE, so the toolbar action text is set but not shown on this screen.
        this.actionTitle.setVisibility(8);
        this.toolbarTitle.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
        this.actionTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        this.errorMessage.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        this.addReviewButton.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        // The adapter starts with an empty list.
        this.reviewsAdapter = new ReviewsAdapter(new ArrayList());
        this.reviewsAdapter.setHasStableIds(true);
        this.reviewsRecycler.setAdapter(this.reviewsAdapter);
        // With no item animator, list changes appear without animation.
        this.reviewsRecycler.setItemAnimator(null);
        RecyclerUtils.setLinearLayoutManager(1, this.reviewsRecycler);
        RecyclerView recyclerView = this.reviewsRecycler;
        DividerStyle dividerStyle = DividerStyle.DEFAULT;
        recyclerView.addItemDecoration(new DividerItemDecoration(context2, dividerStyle.color, dividerStyle.inset, dividerStyle.inset));
        // Mode 0 is wired to the back button and mode 1 to the add-review button.
        this.backButton.setOnClickListener(new ReviewsClickListener(this, 0));
        this.addReviewButton.setOnClickListener(new ReviewsClickListener(this, 1));
        return rootView;
    }

    /**
     * When offline, only the no-connection snackbar is shown and no request is made; its retry
     * calls this method again with the same id.
     */
    public final void loadReviews(long productId) {
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            AccessibleSnackbar makeSnackbar = AppUtils.makeSnackbar(this.coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -2);
            makeSnackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new ReviewsRetryClickListener(this, productId, 0));
            this.loadSnackbar = makeSnackbar;
            this.loadSnackbar.showSnackbar();
            return;
        }
        View view = this.progressBar;
        // Switches to the loading state only if progressBar exists and is not yet visible, so a
        // second call while loading leaves the views as they are.
        if (view != null && view.getVisibility() != View.VISIBLE) {
            this.addReviewContainer.setVisibility(View.GONE);
            this.addReviewShadow.setVisibility(View.GONE);
            this.reviewsRecycler.setVisibility(View.GONE);
            this.errorMessage.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.VISIBLE);
        }
        // Overwrites any earlier request reference, so onPause cancels only the latest call.
        this.request = ShopUtils.createApi(0, false).getProductReviews(productId);
        this.request.enqueue(new ReviewsCallback(1, productId, this));
    }
}
