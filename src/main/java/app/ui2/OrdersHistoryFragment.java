/*
 * Loads the stored customer's orders and shows them in a list, or a message when there are none or
 * loading fails. onCreateView reads the customer id and identifier from GuestPreferences,
 * configures the host MainActivity and sets up an empty adapter. onResume calls loadOrders each
 * time the screen returns, and onPause cancels the running call and dismisses any snackbar.
 * loadOrders either shows a no-connection snackbar with a retry action, or shows the progress bar
 * and enqueues getOrders with a ResultCallback. The static helpers switch between the list and the
 * message text. The host must be a MainActivity that implements OrdersListener.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

import app.orders.OrderClickListener;
import app.callback.OrdersListener;
import app.click.AccessibleSnackbar;
import app.config.AppConfig;
import app.decoration.DividerItemDecoration;
import app.decoration.DividerStyle;
import app.enumswitch.GuestPreferences;
import app.font.FontLoader;
import app.font.FontWeight;
import app.home.adapter.ClickDispatcher;
import retrofit2.Call;
import com.google.android.material.progressindicator.BaseProgressIndicator;
import app.recycler.RecyclerUtils;
import app.helper.ActivityUiHelper;
import app.ui.adapter.OrderHistoryAdapter;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.ShopUtils;
import nl.fentetia.ApptonizeApplication;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;

/**
 * Shows the order history of the stored customer.
 * <p>
 * Fetches orders using the stored customer ID and identifier.
 * When the order list is empty or the request fails, a message is shown instead.
 */
public class OrdersHistoryFragment extends Fragment implements OrderClickListener {

    public static final int DEFAULT_POSITION;

    static {
        DEFAULT_POSITION = 0;
    }

    /**
     * Set in onAttach and cleared in onDetach; onCreateView also casts it to MainActivity, so the
     * host must be that class.
     */
    public OrdersListener listener;

    /**
     * Whatever onCreate restores is overwritten in onCreateView by the GuestPreferences values,
     * and either field is null when nothing is stored.
     */
    public String customerId;
    public String customerIdentifier;

    public CoordinatorLayout coordinatorLayout;

    // Running orders request, cancelled in a0()
    public Call pendingRequest;

    public RelativeLayout parentLayout;
    public TextView toolbarTitleView;
    public TextView actionTitleView;
    public ImageButton backButton;
    public TextView errorMessageView;
    public BaseProgressIndicator progressBar;
    public RecyclerView ordersRecyclerView;
    public OrderHistoryAdapter ordersAdapter;
    /**
     * Both snackbars are kept in fields so that onPause can dismiss them; each new snackbar
     * replaces the previous reference.
     */
    public AccessibleSnackbar noConnectionSnackbar;
    public AccessibleSnackbar loadFailedSnackbar;

    /**
     * With errors null the generic load-failed text is shown; otherwise each message goes on its
     * own line, so {"A", "B"} shows "A,\nB". The list is hidden and a retry snackbar is shown with
     * the same customer id and identifier.
     */
    public static void showError(OrdersHistoryFragment fragment, final String customerId,
                                 final String customerIdentifier, String[] errors) {
        fragment.errorMessageView.setText(errors == null ? AppUtils2.getText(R.string.orders_load_failed) : TextUtils.join(",\n", errors));
        fragment.ordersRecyclerView.setVisibility(View.GONE);
        fragment.errorMessageView.setVisibility(View.VISIBLE);

        AccessibleSnackbar snackbar = AppUtils.makeSnackbar(fragment.coordinatorLayout,
                AppUtils2.getText(R.string.snackbar_request_cannot_be_processed), -2);
        // Retry mode 1 marks a failed load, while loadOrders uses mode 0 for a missing connection.
        snackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new ActionClickListener4(fragment, customerId, customerIdentifier, 1));
        fragment.loadFailedSnackbar = snackbar;
        snackbar.showSnackbar();
    }

    /** The same as showError, under the name the request callbacks use. */
    public static void showLoadError(OrdersHistoryFragment fragment, String customerId,
                                     String customerIdentifier, String[] errors) {
        showError(fragment, customerId, customerIdentifier, errors);
    }

    /**
     * Passing false shows the list and hides the message, and passing true hides the list and
     * shows the empty-orders text; the progress bar is left as it is.
     */
    public static void setOrdersVisible(OrdersHistoryFragment fragment, boolean showEmptyMessage) {
        if (!showEmptyMessage) {
            fragment.errorMessageView.setVisibility(View.GONE);
            fragment.ordersRecyclerView.setVisibility(View.VISIBLE);
        } else {
            fragment.ordersRecyclerView.setVisibility(View.GONE);
            fragment.errorMessageView.setText(AppUtils2.getText(R.string.empty_orders));
            fragment.errorMessageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        try {
            // If getActivity() does not return an OrdersListener, the cast fails. The exception is recorded
            // and thrown again with the host's name.
            listener = (OrdersListener) getActivity();
        } catch (ClassCastException ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            throw new ClassCastException(getActivity().toString() + " must implement "
                    + OrdersListener.class.getSimpleName());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a first creation both ids stay null until onCreateView reads them from the
        // preferences.
        if (savedInstanceState != null) {
            this.customerId = savedInstanceState.getString("customerId");
            this.customerIdentifier = savedInstanceState.getString("customerIdentifier");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                        ViewGroup rootContainer, Bundle savedInstanceState) {
        // The listener is set in onAttach, so this cast only succeeds while the fragment is
        // attached to a MainActivity.
        MainActivity activity = (MainActivity) listener;
        ActivityUiHelper.configureActivity(activity, false, false, 1);
        activity.setMenuSelection(-1L, null);
        activity.selectTab(null);

        View rootView = inflater.inflate(R.layout.fragment_orders_history,
                rootContainer, false);

        // A missing preference gives null, which is then passed as-is to the orders request.
        customerId = GuestPreferences.readString("customer_id", null);
        customerIdentifier = GuestPreferences.readString("customer_identifier", null);

        // Taken from the activity rather than this view, so the snackbars attach to the activity's
        // coordinator, which must exist in the activity layout.
        coordinatorLayout = getActivity().findViewById(R.id.fragment_coordinator_layout);

        parentLayout = rootView.findViewById(R.id.parent_layout);
        backButton = rootView.findViewById(R.id.icon1);
        toolbarTitleView = rootView.findViewById(R.id.toolbar_title);
        actionTitleView = rootView.findViewById(R.id.action_title);
        errorMessageView = rootView.findViewById(R.id.error_message);
        progressBar = rootView.findViewById(R.id.progress_bar);
        ordersRecyclerView = rootView.findViewById(R.id.orders_recyclerview);

        Context context = inflater.getContext();
        parentLayout.setBackgroundColor(AppConfig.getBackgroundColor(context));

        backButton.setImageResource(R.drawable.icon_triangular_left);
        toolbarTitleView.setText(AppUtils2.getText(R.string.orders));
        actionTitleView.setText(AppUtils2.getText(R.string.toolbar_next_button));
        // The action title gets text but stays hidden on this screen.
        actionTitleView.setVisibility(View.GONE);

        toolbarTitleView.setTypeface(FontLoader.load(FontWeight.BOLD));
        actionTitleView.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));
        errorMessageView.setTypeface(FontLoader.load(FontWeight.REGULAR));

        ordersAdapter = new OrderHistoryAdapter(new ArrayList<>(), this);
        // Must come before setAdapter, since RecyclerView rejects a change to stable ids once the
        // adapter has observers; the adapter then has to supply an id for each item.
        ordersAdapter.setHasStableIds(true);
        ordersRecyclerView.setAdapter(ordersAdapter);
        ordersRecyclerView.setItemAnimator(null);
        RecyclerUtils.setLinearLayoutManager(1, ordersRecyclerView);

        DividerItemDecoration decoration = new DividerItemDecoration(
            context,
            DividerStyle.DEFAULT.color,
            DividerStyle.DEFAULT.size,
            DividerStyle.DEFAULT.size);
        ordersRecyclerView.addItemDecoration(decoration);

        backButton.setOnClickListener(new ClickDispatcher(19, this));

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen reloads the orders with the current
        // ids.
        loadOrders(customerId, customerIdentifier);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Cancels the call that is still held when the screen is left; the next resume starts a
        // new one.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        // Both dismissals are guarded because either snackbar may never have been created.
        if (noConnectionSnackbar != null) {
            noConnectionSnackbar.dismiss(3);
        }
        if (loadFailedSnackbar != null) {
            loadFailedSnackbar.dismiss(3);
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saved for onCreate, although onCreateView reads them from the preferences again.
        outState.putString("customerId", customerId);
        outState.putString("customerIdentifier", customerIdentifier);
    }

    /**
     * When offline it only shows a retry snackbar and returns without a request. Otherwise it
     * shows the progress bar and enqueues a new call that replaces pendingRequest, so onPause only
     * cancels the latest call.
     */
    public final void loadOrders(final String customerId, final String customerIdentifier) {
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            noConnectionSnackbar = AppUtils.makeSnackbar(coordinatorLayout,
                    AppUtils2.getText(R.string.snackbar_no_connection), -2);
            noConnectionSnackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new ActionClickListener4(this, customerId, customerIdentifier, 0));
            noConnectionSnackbar.showSnackbar();
            return;
        }

        // Views are switched only when the bar exists and is not already showing, so a second call
        // during loading leaves them as they are.
        if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
            ordersRecyclerView.setVisibility(View.GONE);
            errorMessageView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        this.pendingRequest = ShopUtils.createApi(0, false).getOrders(customerId, customerIdentifier);
        // The callback receives the same id and identifier that the request was made with.
        this.pendingRequest.enqueue(new ResultCallback(this, customerId, customerIdentifier, 2));
    }
}
