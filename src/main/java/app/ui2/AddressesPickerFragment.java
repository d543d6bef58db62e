/*
 * Shows a customer's addresses so that one can be picked as the billing or delivery address.
 * onCreate fills the type, ids, list and customer data from saved state, or only the type and ids
 * from the arguments. onCreateView reads the customer keys from GuestPreferences, binds the views
 * and builds a SelectionAdapter that preselects the billing or delivery id. Every onResume calls
 * loadAddresses, which either shows a no-connection snackbar or enqueues getAccount with a
 * ResultCallback. onPause cancels that call and dismisses both snackbars. showAddressesLoadFailure
 * replaces the list with an error text and offers a retry snackbar.
 */
package app.ui2;

import app.click.AccessibleSnackbar;
import app.click.BaseSnackbar;
import app.config.AppConfig;
import app.enumswitch.GuestPreferences;
import app.font.FontLoader;
import app.font.FontWeight;
import app.recycler.RecyclerUtils;
import app.ui.listener.AddressSelectListener;
import app.listener.AddressPickerListener;
import retrofit2.Call;
import app.ui.adapter.SelectionAdapter;
import app.helper.ActivityUiHelper;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.ShopUtils;
import com.google.android.material.progressindicator.BaseProgressIndicator;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import nl.fentetia.ApptonizeApplication;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.usermanagement.CustomerDetails;

import java.util.ArrayList;

public class AddressesPickerFragment extends Fragment implements AddressSelectListener {
    public static final int DEFAULT_VALUE = 0;
    public String customerId;
    public String customerIdentifier;
    public AddressPickerListener listener;
    public Call getAddressesCall;
    public CoordinatorLayout coordinatorLayout;
    public ImageButton backButton;
    public TextView titleView;
    public TextView addButton;
    public TextView errorMessage;
    public BaseProgressIndicator progressBar;
    public RecyclerView selectorRecyclerView;
    public SelectionAdapter adapter;
    public AccessibleSnackbar noConnectionSnackbar;
    public AccessibleSnackbar retrySnackbar;
    public AddressType addressType;
    public String billingId;
    public String deliveryId;
    /**
     * Starts empty, so the adapter always gets a list on a first creation; onCreate replaces it
     * only when restoring saved state.
     */
    public ArrayList addresses = new ArrayList<>();
    public CustomerDetails userData = null;

    /** The same as showAddressesLoadFailure, under the name the request callbacks use. */
    public static void showLoadError(AddressesPickerFragment fragment, String customerId, String customerIdentifier, String[] errorMessages) {
        showAddressesLoadFailure(fragment, customerId, customerIdentifier, errorMessages);
    }

    /**
     * Shows the failure in place of the list. Server messages are joined one per line, so {"A",
     * "B"} becomes "A,\nB"; when errorMessages is null, the generic load-failed text is used
     * instead.
     */
    public static void showAddressesLoadFailure(AddressesPickerFragment addressesPickerFragment, String customerId, String customerIdentifier, String[] errorMessages) {
        String message;
        TextView textView = addressesPickerFragment.errorMessage;
        if (errorMessages != null) {
            message = TextUtils.join(",\n", errorMessages);
        } else {
            message = AppUtils2.getText(nl.fentetia.R.string.addresses_load_failed);
        }
        textView.setText(message);
        // 8 and 0 are View.GONE and View.VISIBLE, so the list is hidden and the error text is
        // shown.
        addressesPickerFragment.selectorRecyclerView.setVisibility(8);
        addressesPickerFragment.errorMessage.setVisibility(0);
        // -2 is passed as the duration, the value Material's Snackbar uses for LENGTH_INDEFINITE,
        // so the bar stays until it is dismissed in onPause or its action is used.
        addressesPickerFragment.retrySnackbar = AppUtils.makeSnackbar(addressesPickerFragment.coordinatorLayout, AppUtils2.getText(nl.fentetia.R.string.snackbar_request_cannot_be_processed), -2);
        // The retry action keeps the same customer keys, so a retry asks for the same account
        // again.
        addressesPickerFragment.retrySnackbar.setAction(AppUtils2.getText(nl.fentetia.R.string.snackbar_retry), new TwoArgClickListener(addressesPickerFragment, customerId, customerIdentifier, 1));
        addressesPickerFragment.retrySnackbar.showSnackbar();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement AddressPickerListener; otherwise the failure is
        // recorded in Crashlytics and rethrown with a message naming the activity.
        try {
            this.listener = (AddressPickerListener) getActivity();
        } catch (ClassCastException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            throw new ClassCastException(getActivity().toString() + " must implement " + AddressPickerListener.class.getSimpleName());
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Saved state takes priority over arguments. Arguments carry only the address type and the
        // two ids, so the address list and userData come back only from saved state. With neither
        // present, the fragment cannot start and throws.
        if (bundle != null) {
            this.addressType = (AddressType) bundle.getSerializable("addressType");
            this.billingId = bundle.getString("billingId");
            this.deliveryId = bundle.getString("deliveryId");
            this.addresses = bundle.getParcelableArrayList("addressesList");
            this.customerId = bundle.getString("customerId");
            this.customerIdentifier = bundle.getString("customerIdentifier");
            this.userData = (CustomerDetails) bundle.getParcelable("userData");
        } else if (getArguments() != null) {
            this.addressType = (AddressType) getArguments().getSerializable("addressType");
            this.billingId = getArguments().getString("billingId");
            this.deliveryId = getArguments().getString("deliveryId");
        } else {
            throw new IllegalArgumentException("getArguments() == null");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The listener set in onAttach is cast to MainActivity here and on the next two lines, so
        // this fragment can only be hosted by MainActivity.
        ActivityUiHelper.configureActivity((MainActivity) this.listener, false, false, 1);
        ((MainActivity) this.listener).setMenuSelection(-1L, null);
        ((MainActivity) this.listener).selectTab(null);
        View rootView = inflater.inflate(nl.fentetia.R.layout.fragment_addresses_picker, container, false);
        // Any customer keys restored in onCreate are replaced here by the stored preference
        // values, and loadAddresses uses these.
        this.customerId = GuestPreferences.readString("customer_id", null);
        this.customerIdentifier = GuestPreferences.readString("customer_identifier", null);
        // The coordinator comes from the activity, not from this fragment's layout, so the
        // snackbars are attached to the activity's coordinator layout.
        this.coordinatorLayout = (CoordinatorLayout) getActivity().findViewById(nl.fentetia.R.id.fragment_coordinator_layout);
        this.backButton = (ImageButton) rootView.findViewById(nl.fentetia.R.id.icon1);
        this.titleView = (TextView) rootView.findViewById(nl.fentetia.R.id.toolbar_title);
        this.addButton = (TextView) rootView.findViewById(nl.fentetia.R.id.action_title);
        this.errorMessage = (TextView) rootView.findViewById(nl.fentetia.R.id.error_message);
        this.progressBar = (BaseProgressIndicator) rootView.findViewById(nl.fentetia.R.id.progress_bar);
        this.selectorRecyclerView = (RecyclerView) rootView.findViewById(nl.fentetia.R.id.addresses_picker_recycler_view);
        Context context = inflater.getContext();
        this.backButton.setImageResource(nl.fentetia.R.drawable.icon_triangular_left);
        this.selectorRecyclerView.setBackgroundColor(AppConfig.getBackgroundColor(context));
        inflater.getContext();
        this.titleView.setText(AppUtils2.getText(nl.fentetia.R.string.select_address));
        this.addButton.setText(AppUtils2.getText(nl.fentetia.R.string.add));
        this.titleView.setTypeface(FontLoader.load(FontWeight.BOLD));
        this.addButton.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));
        this.errorMessage.setTypeface(FontLoader.load(FontWeight.REGULAR));
        // The preselected id depends on the type: billingId for BILLING, and deliveryId for any
        // other type, including null.
        this.adapter = new SelectionAdapter(this.addresses, this.addressType == AddressType.BILLING ? this.billingId : this.deliveryId, this);
        this.adapter.setHasStableIds(true);
        this.selectorRecyclerView.setAdapter(this.adapter);
        // Removing the item animator means changes to the selection redraw the rows immediately
        // instead of animating them.
        this.selectorRecyclerView.setItemAnimator(null);
        RecyclerUtils.setLinearLayoutManager(1, this.selectorRecyclerView);
        // The same listener class serves both buttons; the last argument selects the back action
        // (0) or the add action (1).
        this.backButton.setOnClickListener(new AccountClickListener(this, 0));
        this.addButton.setOnClickListener(new AccountClickListener(this, 1));
        return rootView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancels any request still in flight. Because onResume always starts a new load, each
        // return to the screen fetches the addresses again.
        Call call = this.getAddressesCall;
        if (call != null) {
            call.cancel();
        }
        BaseSnackbar noConnection = this.noConnectionSnackbar;
        if (noConnection != null) {
            noConnection.dismiss(3);
        }
        BaseSnackbar retry = this.retrySnackbar;
        if (retry != null) {
            retry.dismiss(3);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadAddresses(this.customerId, this.customerIdentifier);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in onCreate; a key renamed on only one side restores
        // null.
        outState.putSerializable("addressType", this.addressType);
        outState.putString("billingId", this.billingId);
        outState.putString("deliveryId", this.deliveryId);
        outState.putParcelableArrayList("addressesList", this.addresses);
        outState.putString("customerId", this.customerId);
        outState.putString("customerIdentifier", this.customerIdentifier);
        outState.putParcelable("userData", this.userData);
    }

    /**
     * Without a network, the request is never enqueued; a persistent snackbar whose retry action
     * holds the same keys is shown instead.
     */
    public final void loadAddresses(String customerId, String customerIdentifier) {
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            this.noConnectionSnackbar = AppUtils.makeSnackbar(this.coordinatorLayout, AppUtils2.getText(nl.fentetia.R.string.snackbar_no_connection), -2);
            this.noConnectionSnackbar.setAction(AppUtils2.getText(nl.fentetia.R.string.snackbar_retry), new TwoArgClickListener(this, customerId, customerIdentifier, 0));
            this.noConnectionSnackbar.showSnackbar();
            return;
        }
        // The list and error are only hidden when the progress bar is not already visible, so a
        // second call while loading leaves the views as they are.
        if (this.progressBar != null && this.progressBar.getVisibility() != 0) {
            this.selectorRecyclerView.setVisibility(8);
            this.errorMessage.setVisibility(8);
            this.progressBar.setVisibility(0);
        }
        // The call is kept in a field so that onPause can cancel it.
        this.getAddressesCall = ShopUtils.createApi(0, false).getAccount(customerId, customerIdentifier);
        this.getAddressesCall.enqueue(new ResultCallback(this, customerId, customerIdentifier, 1));
    }
}
