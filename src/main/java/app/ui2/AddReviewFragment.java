/*
 * Shows a form for reviewing one product, with a star rating, a name and a review text; the send
 * button hands the form to ClickHandler. The product id comes from the arguments built by
 * newInstance, or from saved state on re-creation together with the rating and two customer
 * values, and onSaveInstanceState writes the same four keys back. onAttach requires the host
 * activity to implement ReviewListener, and onCreateView further requires it to be a MainActivity.
 * Views are bound in onCreateView and also copied into alias fields that other handlers read.
 * onPause cancels the calls and dismisses the bars those handlers may leave behind.
 */
package app.ui2;

import app.callbacks.ReviewListener;
import app.click.AccessibleSnackbar;
import app.click.ClickHandler;
import app.config.AppConfig;
import app.enumswitch.GuestPreferences;
import app.font.FontLoader;
import app.font.FontWeight;
import retrofit2.Call;
import app.product.RatingChangeListener;
import app.helper.ActivityUiHelper;
import app.util.AppUtils2;
import com.google.android.material.progressindicator.BaseProgressIndicator;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.widget.apptonize.ApptonizeRatingBar;

public class AddReviewFragment extends NavigationFragment {
    public static final int DEFAULT_INDEX = 0;

    public long productId;
    /**
     * Starts at five stars for a new form, is replaced by the saved "ratingBarValue" on
     * re-creation, and onCreateView shows it on the rating bar.
     */
    public float rating = 5f;
    /**
     * Restored in onCreate but overwritten in onCreateView with the values stored under
     * "customer_id" and "customer_identifier", which are null when nothing is stored.
     */
    public String customerId;
    public String customerIdentifier;

    public ImageButton backButton;
    public TextView toolbarTitle;
    public TextView actionTitle;
    public TextView scoreTitle;
    public TextView nameTitle;
    public TextView reviewTitle;
    public Button sendButton;

    public EditText reviewInput;
    public EditText nameInput;
    public ApptonizeRatingBar ratingBar;
    /** The form under the names ClickHandler's send action reads it by, set in onCreateView. */
    public EditText authorInput, contentInput;
    public androidx.coordinatorlayout.widget.CoordinatorLayout rootView;
    public View progressView;
    public TextView submitButton;
    /** ClickHandler's review call and no-connection bar; onPause cancels and dismisses them. */
    public Call reviewCall;
    public app.click.AccessibleSnackbar messageBar;

    public RelativeLayout parentLayout;
    public CoordinatorLayout coordinatorLayout;
    public BaseProgressIndicator progressBar;
    public ReviewListener reviewListener;
    /**
     * These three are cancelled or dismissed in onPause when set; nothing in this class assigns
     * them.
     */
    public Call pendingTask;
    public AccessibleSnackbar reviewRequest;
    public AccessibleSnackbar ratingRequest;

    public AddReviewFragment() {
    }

    /**
     * Acts only when the bar exists and is not already GONE, so after the first call repeated
     * calls do nothing; it restores the send label and clickability and assumes onCreateView has
     * bound sendButton.
     */
    public static void hideProgress(AddReviewFragment fragment) {
        if (fragment.progressBar != null && fragment.progressBar.getVisibility() != View.GONE) {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.sendButton.setText(AppUtils2.getText(R.string.send_review));
            fragment.sendButton.setClickable(true);
        }

    }

    /**
     * The id goes under "productId", the key onCreate reads when there is no saved state; a
     * fragment made without these arguments throws in onCreate.
     */
    public static AddReviewFragment newInstance(long productId) {
        AddReviewFragment fragment = new AddReviewFragment();
        Bundle arguments = new Bundle();
        arguments.putLong("productId", productId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // The cast fails when the activity does not implement ReviewListener; the exception is
        // recorded with Crashlytics and rethrown with the activity's name.
        try {
            this.reviewListener = (ReviewListener) getActivity();
            // The same listener is kept in the inherited callback field as well, and onDetach
            // clears both.
            this.callback = this.reviewListener;
        } catch (ClassCastException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            throw new ClassCastException(getActivity().toString() + " must implement " + ReviewListener.class.getSimpleName());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the arguments, so a changed rating survives
        // re-creation; with neither, the fragment has no product and throws.
        if (savedInstanceState != null) {
            this.productId = savedInstanceState.getLong("productId");
            this.rating = savedInstanceState.getFloat("ratingBarValue");
            this.customerId = savedInstanceState.getString("customerId");
            this.customerIdentifier = savedInstanceState.getString("customerIdentifier");
        } else if (getArguments() != null) {
            this.productId = getArguments().getLong("productId");
        } else {
            throw new IllegalArgumentException("getArguments() == null");
        }

    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Beyond the ReviewListener check in onAttach, this cast fails unless the host is a
        // MainActivity; the activity's menu and tab selections are then cleared.
        MainActivity activity = (MainActivity) this.reviewListener;
        ActivityUiHelper.configureActivity(activity, false, false, 1);
        activity.setMenuSelection(-1L, null);
        activity.selectTab(null);

        View view = inflater.inflate(R.layout.fragment_add_review, container, false);
        this.customerId = GuestPreferences.readString("customer_id", null);
        this.customerIdentifier = GuestPreferences.readString("customer_identifier", null);
        // Looked up in the activity rather than the inflated view, so it is null if the activity
        // layout lacks this id.
        this.coordinatorLayout = getActivity().findViewById(R.id.fragment_coordinator_layout);
        this.parentLayout = view.findViewById(R.id.parent_layout);
        this.backButton = view.findViewById(R.id.icon1);
        this.toolbarTitle = view.findViewById(R.id.toolbar_title);
        this.actionTitle = view.findViewById(R.id.action_title);
        this.scoreTitle = view.findViewById(R.id.score_title);
        this.ratingBar = view.findViewById(R.id.rating_bar);
        this.nameTitle = view.findViewById(R.id.name_title);
        this.nameInput = view.findViewById(R.id.name);
        this.reviewTitle = view.findViewById(R.id.review_title);
        this.reviewInput = view.findViewById(R.id.review);
        this.sendButton = view.findViewById(R.id.send_review);
        this.progressBar = view.findViewById(R.id.progress_bar);
        // The aliases point to the same views and must come after the lookups above, or they would
        // stay null.
        this.authorInput = this.nameInput;
        this.contentInput = this.reviewInput;
        this.rootView = this.coordinatorLayout;
        this.progressView = this.progressBar;
        this.submitButton = this.sendButton;

        final Context context = inflater.getContext();
        this.parentLayout.setBackgroundColor(AppConfig.getBackgroundColor(context));
        this.backButton.setImageResource(R.drawable.icon_triangular_left);
        this.toolbarTitle.setText(AppUtils2.getText(R.string.add_review));
        this.actionTitle.setText(AppUtils2.getText(R.string.toolbar_next_button));
        this.nameTitle.setText(AppUtils2.getText(R.string.name));
        this.reviewTitle.setText(AppUtils2.getText(R.string.write_a_review));
        this.scoreTitle.setText(AppUtils2.getText(R.string.rating));
        this.sendButton.setText(AppUtils2.getText(R.string.send_review));
        // The toolbar's secondary action is not used on this screen.
        this.actionTitle.setVisibility(View.GONE);
        this.toolbarTitle.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
        this.scoreTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        this.nameTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        this.nameInput.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        this.reviewTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        this.reviewInput.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        this.sendButton.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        // Shows the current value: 5 for a new form, or the restored rating.
        this.ratingBar.setRating(this.rating);
        this.ratingBar.setOnRatingChangeListener(new RatingChangeListener(28, this));
        this.backButton.setOnClickListener(new NavClickListener(this, 0));
        this.sendButton.setOnClickListener(new ClickHandler(this, 8, context));
        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Dropping the references means the detached activity is no longer reachable through this
        // fragment.
        this.reviewListener = null;
        this.callback = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Each call and bar is released only when set; the bars are dismissed with the argument 3.
        if (this.pendingTask != null) {
            this.pendingTask.cancel();
        }

        // The call and the no-connection bar of ClickHandler's action go with the others.
        if (this.reviewCall != null) {
            this.reviewCall.cancel();
        }
        if (this.messageBar != null) {
            this.messageBar.dispatchDismiss(3);
        }

        if (this.reviewRequest != null) {
            this.reviewRequest.dismiss(3);
        }
        if (this.ratingRequest != null) {
            this.ratingRequest.dismiss(3);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // These keys match the ones onCreate reads when savedInstanceState is not null.
        outState.putLong("productId", this.productId);
        outState.putFloat("ratingBarValue", this.rating);
        outState.putString("customerId", this.customerId);
        outState.putString("customerIdentifier", this.customerIdentifier);
    }
}
