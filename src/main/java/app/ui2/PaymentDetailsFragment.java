/*
 * Runs the payment step of checkout in two ways: it shows a payment page in an in-app WebView, or
 * it fetches the order's payment methods from the shop and submits the one the user picks. Launch
 * values come in through newInstance arguments. onCreate reads them back, or reads saved state
 * after recreation, and onSaveInstanceState writes them out again under the same keys. onResume
 * chooses the path: load the page and schedule a delayed status poll, check the status of an order
 * already marked submitted, or load the method list. Each network call is kept in a Call field and
 * each snackbar in a field, so onPause can cancel and dismiss them along with any pending handler
 * posts. Results go to callback and listener objects that are handed this fragment.
 */
package app.ui2;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.ui.adapter.MethodAdapter;
import retrofit2.Call;
import app.checkout.model.PaymentState;
import app.click.AccessibleSnackbar;
import app.click.ClickHandler;
import app.config.AppConfig;
import app.enumswitch.CompatHelper;
import app.enumswitch.GuestPreferences;
import app.font.FontLoader;
import app.font.FontWeight;
import app.helper.ActivityUiHelper;
import app.host.OrderStatusListener;
import app.checkout.listener.PaymentCallbacks;
import com.google.android.material.progressindicator.BaseProgressIndicator;
import app.recycler.RecyclerUtils;
import androidx.core.content.ContextCompat;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.DialogUtils;
import app.util.ShopUtils;
import app.util.UriUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import nl.fentetia.ApptonizeApplication;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.ExternalLinkMode;
import nl.fentetia.app.widget.DescriptionWebView;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Payment Fragment with WebView for online payment
 */
public class PaymentDetailsFragment extends Fragment implements PaymentCallbacks {
    /**
     * Zero is the starting value of paymentLeavingTimeMs, and DEFAULT_STATE is simply the same
     * zero under a second name.
     */
    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_STATE = DEFAULT_VALUE;
    /**
     * These view fields are bound in onCreateView and are null until it runs; that is why the
     * progress-bar helpers test for null before touching them.
     */
    public RelativeLayout parentLayout;
    public WebView paymentWebView;
    public NestedScrollView paymentDetailsScrollView;
    public LinearLayout navigationContainer;
    public LinearLayout paymentMethodTitleContainer;
    public TextView paymentMethodTitle;
    public ImageView padlockIcon;
    public TextView toChargeTitle;
    public RecyclerView paymentMethodRecyclerView;
    public BaseProgressIndicator paymentMethodProgressBar;
    public Button payButton;
    public BaseProgressIndicator payProgressBar;
    public BaseProgressIndicator paymentWebViewProgressBar;
    /**
     * This is the activity's coordinator, not part of the inflated layout, and it anchors every
     * snackbar this fragment creates; onCreateView also stores it in rootView.
     */
    public CoordinatorLayout coordinatorLayout;
    /**
     * Each no-connection path (submitPayment, checkPaymentStatus, pollPaymentStatus,
     * loadPaymentMethods) reassigns this field, so onPause can dismiss only the most recent bar.
     */
    public AccessibleSnackbar noConnectionSnackbar;
    /**
     * Set by showPaymentMethodsError and replaced on each call; onPause dismisses whichever bar it
     * holds at that moment.
     */
    public AccessibleSnackbar paymentMethodsErrorSnackbar;
    /**
     * Set by showPaymentStatusError, and onPause dismisses it the same way.
     */
    public AccessibleSnackbar paymentStatusErrorSnackbar;
    public TextView toolbarTitle;
    public ImageButton closeButton;
    public TextView actionTitle;
    public TextView orderNavigation;
    public TextView paymentNavigation;
    public TextView confirmationNavigation;
    // Flag if the payment runs in the in-app WebView
    public boolean useWebviewPayment = false;
    // Payment URL
    public String paymentUrl = null;
    // Payment amount
    public double paymentAmount = 0;
    // Purchase order identifiers
    public String purchaseOrderId;
    /**
     * Both order ids come from arguments or saved state. They are passed to every method and
     * status request, and loadWebPayment also writes them to guest preferences.
     */
    public String purchaseOrderIdentifier;
    // Handler
    public Handler handler;
    /**
     * Each in-flight call is kept here so onPause can cancel it, and a new request of the same
     * kind overwrites the reference.
     */
    public Call paymentMethodsRequest;
    public Call paymentRequest;
    public Call statusPollRequest;
    /**
     * checkPaymentStatus and pollPaymentStatus both write this field, so starting one drops the
     * reference to the other's call, and only the latest call is cancelled in onPause.
     */
    public Call orderStatusRequest;
    /**
     * The adapter starts with an empty list in onCreateView, and the method request that onResume
     * sends gets a callback holding this fragment.
     */
    public MethodAdapter paymentMethodAdapter;
    /** The screen under the names ClickHandler's pay action reads it by, set in onCreateView. */
    public MethodAdapter methodAdapter;
    /**
     * Holds the same object as coordinatorLayout. It is not the inflated layout that onCreateView
     * returns.
     */
    public CoordinatorLayout rootView;
    /** ClickHandler's purchase order call and no-connection bar; onPause cancels and dismisses them. */
    public Call paymentCall;
    public AccessibleSnackbar messageBar;
    /**
     * Set in onAttach and cleared in onDetach. onCreateView casts it further to MainActivity, so a
     * host that is only an OrderStatusListener fails there with ClassCastException.
     */
    public OrderStatusListener paymentHost;
    // Activity host
    public FragmentActivity hostActivity;
    // Flag to indicate that order is submitted
    public boolean isOrderSubmitted = false;
    // Time when payment activity was left for external bank application
    public long paymentLeavingTimeMs = DEFAULT_VALUE; // 0 by default
    // Payment order identifier
    public String paymentOrderId;
    // Payment method identifier
    public String paymentMethodId;
    // Received payment status
    public PaymentState receivedPaymentStatus;
    // Flag if the external bank application was opened for the payment
    public boolean isPaymentBankAppWasOpened = false;

    /**
     * The framework recreates fragments through this no-argument constructor, so all launch
     * settings must travel in the arguments bundle that newInstance builds, never in constructor
     * parameters.
     */
    public PaymentDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the values under the same keys that onCreate reads and onSaveInstanceState writes, so
     * any key change has to be made in all three places. paymentMethodId, isOrderSubmitted,
     * receivedPaymentStatus and isPaymentBankAppWasOpened are not arguments, so a new instance
     * starts with them at null or false.
     */
    public static PaymentDetailsFragment newInstance(boolean isUseInAppWebviewPayment, String paymentUrlString, double paymentAmount, long leavingTimeMs, String paymentOrderId, String purchaseOrderId, String purchaseOrderIdentifier) {
        PaymentDetailsFragment paymentDetailsFragment = new PaymentDetailsFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("useWebviewPayment", isUseInAppWebviewPayment);
        arguments.putString("paymentUrl", paymentUrlString);
        arguments.putDouble("paymentAmount", paymentAmount);
        arguments.putLong("paymentLeavingTimeMs", leavingTimeMs);
        arguments.putString("paymentOrderId", paymentOrderId);
        arguments.putString("purchaseOrderId", purchaseOrderId);
        arguments.putString("purchaseOrderIdentifier", purchaseOrderIdentifier);
        paymentDetailsFragment.setArguments(arguments);
        return paymentDetailsFragment;
    }

    /**
     * Reduces resolve results to package names. An app with several matching activities counts
     * once, and an empty list gives an empty set.
     */
    public static HashSet getPackageNames(List<ResolveInfo> linksHandlers) {
        HashSet packageNameSet = new HashSet();

        for (ResolveInfo linksHandler : linksHandlers) {
            packageNameSet.add(linksHandler.activityInfo.packageName);
        }

        return packageNameSet;
    }

    /**
     * Show error dialog with error text for payment status and a retry snackbar.
     *
     * @param paymentActivity      the fragment showing the error
     * @param context              current context
     * @param purchaseOrderId      order ID used for the retry
     * @param purchaseOrderNumber  order number used for the retry
     * @param paymentStatusMessage error messages, or null for the default message
     */
    public static void showPaymentStatusError(
            PaymentDetailsFragment paymentActivity, final Context context,
            final String purchaseOrderId, final String purchaseOrderNumber,
            String[] paymentStatusMessage) {
        // Server messages are joined one per line; for example {"Declined", "Try later"} becomes
        // "Declined,\nTry later". A null array falls back to the generic payment-status error
        // text.
        String errorMessage = paymentStatusMessage != null
                ? TextUtils.join(",\n", paymentStatusMessage) : AppUtils2.getText(R.string.error_loading_payment_status);

        DialogUtils.createCloseDialog(context, errorMessage).show();
        // The bar is stored in the fragment's field before it is shown, so onPause can dismiss it;
        // a later error replaces the reference.
        paymentActivity.paymentStatusErrorSnackbar = AppUtils.makeSnackbar(paymentActivity.coordinatorLayout, AppUtils2.getText(R.string.snackbar_request_cannot_be_processed), -2);
        // The retry is an ActionClickListener carrying the order ids and the int 2. The same class
        // gets 0 from checkPaymentStatus, 1 from loadPaymentMethods and 3 from
        // showPaymentMethodsError.
        paymentActivity.paymentStatusErrorSnackbar.setAction(AppUtils2.getText(R.string.snackbar_retry),
                new ActionClickListener(paymentActivity, context, purchaseOrderId, purchaseOrderNumber, 2));
        paymentActivity.paymentStatusErrorSnackbar.showSnackbar();
    }

    /**
     * Show error dialog with error text for payment methods and a retry snackbar.
     *
     * @param paymentActivity            the fragment showing the error
     * @param context                    current context
     * @param purchaseOrderId            order ID used for the retry
     * @param purchaseOrderNumber        order number used for the retry
     * @param paymentMethodsErrorStrings error messages, or null for the default message
     */
    public static void showPaymentMethodsError(
            PaymentDetailsFragment paymentActivity, final Context context,
            final String purchaseOrderId, final String purchaseOrderNumber,
            String[] paymentMethodsErrorStrings) {
        // Works like the status variant: multiple messages are joined with a comma and newline,
        // and null uses the payment-methods error text.
        String errorMessage = paymentMethodsErrorStrings != null
                ? TextUtils.join(",\n", paymentMethodsErrorStrings) : AppUtils2.getText(R.string.error_loading_payment_methods);

        DialogUtils.createCloseDialog(context, errorMessage).show();
        // Stored in paymentMethodsErrorSnackbar so onPause can dismiss it.
        paymentActivity.paymentMethodsErrorSnackbar = AppUtils.makeSnackbar(paymentActivity.coordinatorLayout, AppUtils2.getText(R.string.snackbar_request_cannot_be_processed), -2);
        paymentActivity.paymentMethodsErrorSnackbar.setAction(AppUtils2.getText(R.string.snackbar_retry),
                new ActionClickListener(paymentActivity, context, purchaseOrderId, purchaseOrderNumber, 3));
        paymentActivity.paymentMethodsErrorSnackbar.showSnackbar();
    }

    /**
     * Offer the apps other than browsers that handle the link in a chooser.
     *
     * @param paymentActivity the fragment starting the chooser
     * @param context         the context
     * @param urlString       the link address
     * @return whether the chooser was started
     */
    public static boolean openInBrowserChooser(
            PaymentDetailsFragment paymentActivity, final Context context, String urlString) {
        // Stays false unless the chooser is actually started, so the caller learns whether any
        // non-browser app took the link.
        boolean isIntentStartedByBank = false;
        List<Intent> targetedShareIntentActivities = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        // Resolving a bare http address finds the packages that act as general browsers, whatever
        // the real link is.
        Intent browserIntent = new Intent().setAction(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).setData(Uri.fromParts("http", "", null));
        List<ResolveInfo> browserActivitiesList = packageManager.queryIntentActivities(browserIntent, 0);
        HashSet<String> browserPackageNames = getPackageNames(browserActivitiesList);
        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(urlString));
        viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving the real link finds every package that can open it, browsers included.
        List<ResolveInfo> linksHandlers = packageManager.queryIntentActivities(viewIntent, 0);
        HashSet<String> linksHandlerPackageNames = getPackageNames(linksHandlers);
        // Taking away the browsers leaves only apps tied to this link. For example, handlers
        // {browserA, appB} minus browsers {browserA} leaves {appB}. If only browsers handle the
        // link, the set is empty and the method returns false without starting anything.
        linksHandlerPackageNames.removeAll(browserPackageNames);
        linksHandlerPackageNames.remove("com.example.storefront"); // in case that the app was added to the manifest it will end up in the chooser, so remove it
        if (!linksHandlerPackageNames.isEmpty()) {
            for (String packageName : linksHandlerPackageNames) {
                Intent targetedShareIntent = new Intent("android.intent.action.VIEW", Uri.parse(urlString));
                targetedShareIntent.addCategory(Intent.CATEGORY_BROWSABLE).setPackage(packageName);
                targetedShareIntentActivities.add(targetedShareIntent);
            }
            // The first targeted intent becomes the chooser's main target and the rest go in
            // EXTRA_INITIAL_INTENTS, so with one app left the chooser offers just that app. Index
            // 0 exists because the set was checked to be non-empty.
            Intent chooserIntent = Intent.createChooser(targetedShareIntentActivities.remove(0), AppUtils2.getText(R.string.open_with));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntentActivities.toArray(new Parcelable[0]));
            // The chooser is started from the fragment, so the fragment must be attached to an
            // activity when this runs.
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            paymentActivity.startActivity(chooserIntent);
            isIntentStartedByBank = true;
        }

        return isIntentStartedByBank;
    }

    /**
     * Hide pay progress with restoring pay button.
     */
    public static void hidePayProgress(PaymentDetailsFragment paymentActivity) {
        // Only acts while the bar is showing, so calling it again is harmless; it undoes
        // showPayProgress by restoring the pay text and making the button clickable again.
        if (paymentActivity.payProgressBar != null && paymentActivity.payProgressBar.getVisibility() != View.GONE) {
            paymentActivity.payProgressBar.setVisibility(View.GONE);
            paymentActivity.payButton.setText(AppUtils2.getText(R.string.pay));
            paymentActivity.payButton.setClickable(true);
        }
    }

    /** submitPayment with a method's chosen options as the payment method holds them (name to value id). */
    public final void submitPayment(
            final Context context, final String purchaseOrderId, final String purchaseOrderNumber,
            String providerId, String methodId, boolean isSubmitted, java.util.HashMap<String, String> options) {
        // Copies the string map into an Object map so both overloads share one JSON build. A null
        // map stays null, so no "options" key is sent.
        submitPayment(context, purchaseOrderId, purchaseOrderNumber, providerId, methodId, isSubmitted,
                options == null ? null : new java.util.HashMap<String, Object>(options));
    }

    /**
     * Submit payment in shop.
     *
     * @param context             activity context
     * @param purchaseOrderId     order ID
     * @param purchaseOrderNumber order number
     * @param providerId          payment provider id
     * @param methodId            payment method id
     * @param isSubmitted         nothing is sent when false
     * @param options             optional payment options
     */
    public final void submitPayment(
            final Context context, final String purchaseOrderId, final String purchaseOrderNumber,
            String providerId, String methodId, boolean isSubmitted, Map<String, Object> options) {
        // When the flag is false, the method returns before any network check, snackbar or
        // progress change.
        if (!isSubmitted) return;

        // When offline, the retry action is a PaymentClickListener built with every argument, the
        // options included, so a retry resends the same request.
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            noConnectionSnackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -2);
            noConnectionSnackbar.setAction(AppUtils2.getText(R.string.snackbar_retry),
                    new PaymentClickListener(this, context, purchaseOrderId, purchaseOrderNumber, providerId, methodId, isSubmitted, options));
            noConnectionSnackbar.showSnackbar();
        } else {
            // The pay button is blanked and locked before the request goes out, so a second tap
            // cannot send it twice.
            showPayProgress();
            // The body has four keys. For example, provider "p1" and method "m1" give
            // {"purchaseorderid": id, "purchaseorderidentifier": number, "providerid": "p1",
            // "methodid": "m1"}, plus a nested "options" object when options were given.
            JSONObject paymentParameters = new JSONObject();
            try {
                paymentParameters.put("purchaseorderid", purchaseOrderId);
                paymentParameters.put("purchaseorderidentifier", purchaseOrderNumber);
                paymentParameters.put("providerid", providerId);
                paymentParameters.put("methodid", methodId);
                // Attach additional payment parameters when available
                if (options != null) {
                    JSONObject optionsJson = new JSONObject(options);
                    paymentParameters.put("options", optionsJson);
                }
            } catch (JSONException e) {
                // A JSON failure is only logged. The request still goes out with whatever keys
                // were put before the failure.
                ActivityUiHelper.logException(e);
            }

            paymentParameters.toString();
            CompatHelper.preload();
            // The body is sent as UTF-8 JSON.
            RequestBody requestPaymentBody = RequestBody.create(MediaType.get("application/json; charset=utf-8"), paymentParameters.toString());
            // The call is kept in paymentRequest so onPause can cancel it, and its ResultCallback
            // is given the method id and the int 3.
            paymentRequest = ShopUtils.createApi(0, false).setPaymentMethod(requestPaymentBody);
            paymentRequest.enqueue(new ResultCallback(this, context, methodId, 3));
        }
    }

    /**
     * Load payment web page in WebView.
     *
     * @param context context for the web view client
     * @param url     payment page address
     */
    public final void loadWebPayment(Context context, String url) {
        // Remember the pending payment so its status can be checked later
        GuestPreferences.writeBoolean("should_check_payment_later");
        // paymentLeavingTimeMs is stored as currently held, which is 0 unless the arguments or
        // saved state supplied a value.
        GuestPreferences.writeLong(paymentLeavingTimeMs, "payment_leaving_time");
        GuestPreferences.writeString("purchase_order_id", purchaseOrderId);
        GuestPreferences.writeString("purchase_order_identifier", purchaseOrderIdentifier);
        // A null or blank method id removes the stored key, so a method id written for an earlier
        // order does not stay behind.
        if (paymentMethodId != null && !paymentMethodId.trim().isEmpty()) {
            GuestPreferences.writeString("purchase_order_payment_method", paymentMethodId);
        } else {
            GuestPreferences.removeKey("purchase_order_payment_method");
        }
        DescriptionWebView.configureWebView(paymentWebView);
        Uri webLink = UriUtils.parse(url);
        // The flag is a one-element array so the WebView client can change it from inside its
        // callbacks. The flag and the list are created fresh on each load and handed only to the
        // client.
        final boolean[] useOpenUrlMethod = new boolean[]{true};
        final ArrayList<String> openUrls = new ArrayList<>();
        paymentWebView.setWebChromeClient(new ProgressWebChromeClient(0, this));
        paymentWebView.setWebViewClient(new LinkWebViewClient( this, useOpenUrlMethod, openUrls, context, webLink));
        // When UriUtils.parse gives null, an empty string is loaded, so toString is never called
        // on null.
        paymentWebView.loadUrl(webLink == null ? "" : webLink.toString());
    }

    /**
     * Show pay progress with replace pay button.
     */
    public final void showPayProgress() {
        // The visibility guard makes a second call a no-op while the bar shows, and before
        // onCreateView the null bar means nothing happens.
        if (payProgressBar != null && payProgressBar.getVisibility() != View.VISIBLE) {
            payButton.setText("");
            payButton.setClickable(false);
            payProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Blocks the pay button while ClickHandler's pay action runs: blank and unclickable with the
     * spinner, as showPayProgress; hidePayProgress restores it when the answer comes.
     */
    public final void disableButtons() {
        showPayProgress();
    }

    /**
     * Posts one status poll 1000 ms later. The handler is created on first use and bound to the
     * calling thread's looper, which is the main thread when called from onResume. onPause removes
     * every pending post, so a poll scheduled before pausing never runs afterwards.
     */
    public final void scheduleStatusCheck(final String purchaseOrderId, final String purchaseOrderIdentifier, final boolean allowAwaiting) {
        if (handler == null) handler = new Handler();
        handler.postDelayed(new OrderStatusPollRunnable(this, allowAwaiting, purchaseOrderId, purchaseOrderIdentifier), 1000);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // Kept so onCreateView can take the support fragment manager for the method adapter.
        hostActivity = getActivity();

        try {
            // A host that is not an OrderStatusListener fails at attach time. The cast error is
            // recorded in Crashlytics first, then rethrown with a message naming the activity.
            paymentHost = (OrderStatusListener) getActivity();
        } catch (ClassCastException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            throw new ClassCastException(getActivity().toString() + " must implement " + OrderStatusListener.class.getSimpleName());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over arguments. After recreation, values changed during use,
        // such as isOrderSubmitted, paymentMethodId and receivedPaymentStatus, come back as they
        // were rather than reset to launch values.
        if (savedInstanceState != null) {
            useWebviewPayment = savedInstanceState.getBoolean("useWebviewPayment");
            paymentUrl = savedInstanceState.getString("paymentUrl");
            paymentAmount = savedInstanceState.getDouble("paymentAmount");
            purchaseOrderId = savedInstanceState.getString("purchaseOrderId");
            purchaseOrderIdentifier = savedInstanceState.getString("purchaseOrderIdentifier");
            isOrderSubmitted = savedInstanceState.getBoolean("isOrderSubmitted");
            paymentLeavingTimeMs = savedInstanceState.getLong("paymentLeavingTimeMs");
            paymentOrderId = savedInstanceState.getString("paymentOrderId");
            paymentMethodId = savedInstanceState.getString("paymentMethodId");
            // A missing key gives null here, and onResume then treats the status as not yet final
            // and schedules a poll.
            receivedPaymentStatus = (PaymentState) savedInstanceState.getSerializable("receivedPaymentStatus");
            isPaymentBankAppWasOpened = savedInstanceState.getBoolean("isPaymentBankAppWasOpened");
        } else {
            Bundle initialState = getArguments();

            // The fragment must be built through newInstance. A bare instance with no arguments
            // fails here on first creation.
            if (initialState == null) {
                throw new IllegalArgumentException("getArguments() == null");
            }

            useWebviewPayment = initialState.getBoolean("useWebviewPayment");
            paymentUrl = initialState.getString("paymentUrl");
            paymentAmount = initialState.getDouble("paymentAmount");
            paymentLeavingTimeMs = initialState.getLong("paymentLeavingTimeMs");
            paymentOrderId = initialState.getString("paymentOrderId");
            purchaseOrderId = initialState.getString("purchaseOrderId");
            purchaseOrderIdentifier = initialState.getString("purchaseOrderIdentifier");
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All three calls require the host to be a MainActivity, a stricter requirement than the
        // OrderStatusListener check in onAttach.
        ActivityUiHelper.configureActivity((MainActivity) paymentHost, false, false, 1);
        ((MainActivity) paymentHost).setMenuSelection(-1, null);
        ((MainActivity) paymentHost).selectTab(null);

        View rootView = inflater.inflate(R.layout.fragment_payment_details, container, false);

        // Looked up in the activity, not in the inflated layout, so snackbars attach to the
        // activity's coordinator.
        coordinatorLayout = (CoordinatorLayout) this.getActivity().findViewById(R.id.fragment_coordinator_layout);
        parentLayout = (RelativeLayout) rootView.findViewById(R.id.parent_layout);
        closeButton = (ImageButton) rootView.findViewById(R.id.icon1);
        toolbarTitle = (TextView) rootView.findViewById(R.id.toolbar_title);
        actionTitle = (TextView) rootView.findViewById(R.id.action_title);
        paymentWebView = (WebView) rootView.findViewById(R.id.payment_web_view);
        paymentWebViewProgressBar = (BaseProgressIndicator) rootView.findViewById(R.id.payment_webview_progress_bar);
        paymentDetailsScrollView = (NestedScrollView) rootView.findViewById(R.id.payment_details_scroll_view);
        navigationContainer = (LinearLayout) rootView.findViewById(R.id.navigation_container);
        orderNavigation = (TextView) rootView.findViewById(R.id.order_navigation);
        paymentNavigation = (TextView) rootView.findViewById(R.id.payment_navigation);
        confirmationNavigation = (TextView) rootView.findViewById(R.id.confirmation_navigation);
        paymentMethodTitleContainer = (LinearLayout) rootView.findViewById(R.id.payment_method_title_container);
        paymentMethodTitle = (TextView) rootView.findViewById(R.id.payment_method_title);
        padlockIcon = (ImageView) rootView.findViewById(R.id.padlock_icon);
        toChargeTitle = (TextView) rootView.findViewById(R.id.to_charge_title);
        paymentMethodRecyclerView = (RecyclerView) rootView.findViewById(R.id.payment_method_recyclerview);
        paymentMethodProgressBar = (BaseProgressIndicator) rootView.findViewById(R.id.payment_method_progress_bar);
        payButton = (Button) rootView.findViewById(R.id.pay);
        payProgressBar = (BaseProgressIndicator) rootView.findViewById(R.id.pay_progress_bar);
        final Context context = inflater.getContext();

        parentLayout.setBackgroundColor(AppConfig.getBackgroundColor(context));
        closeButton.setImageResource(AppUtils.getCloseIcon());

        // Icon-set values 2 through 41 each select the padlock drawable with the same number. Any
        // other value, such as 0, 1 or 42, falls to the default and uses ic_padlock1.
        switch (AppConfig.getIconSet2()) {
            case 2:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock2);
                break;
            case 3:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock3);
                break;
            case 4:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock4);
                break;
            case 5:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock5);
                break;
            case 6:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock6);
                break;
            case 7:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock7);
                break;
            case 8:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock8);
                break;
            case 9:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock9);
                break;
            case 10:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock10);
                break;
            case 11:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock11);
                break;
            case 12:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock12);
                break;
            case 13:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock13);
                break;
            case 14:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock14);
                break;
            case 15:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock15);
                break;
            case 16:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock16);
                break;
            case 17:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock17);
                break;
            case 18:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock18);
                break;
            case 19:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock19);
                break;
            case 20:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock20);
                break;
            case 21:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock21);
                break;
            case 22:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock22);
                break;
            case 23:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock23);
                break;
            case 24:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock24);
                break;
            case 25:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock25);
                break;
            case 26:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock26);
                break;
            case 27:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock27);
                break;
            case 28:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock28);
                break;
            case 29:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock29);
                break;
            case 30:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock30);
                break;
            case 31:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock31);
                break;
            case 32:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock32);
                break;
            case 33:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock33);
                break;
            case 34:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock34);
                break;
            case 35:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock35);
                break;
            case 36:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock36);
                break;
            case 37:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock37);
                break;
            case 38:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock38);
                break;
            case 39:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock39);
                break;
            case 40:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock40);
                break;
            case 41:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock41);
                break;
            default:
                this.padlockIcon.setImageResource(R.drawable.ic_padlock1);
                break;
        }

        // The order, payment and confirmation row shows only when the payment flow setting is not
        // WEBVIEW and the in-app payment page option is on. In that case the title container gets
        // a top margin of activity_vertical_margin; otherwise the top margin is 0. Both branches
        // keep the left, right and bottom margins as they were.
        if (AppConfig.getPaymentFlow2() != ExternalLinkMode.WEBVIEW && AppConfig.isShowInAppPaymentPage2()) {
            navigationContainer.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams paymentMethodTitleContainerLayoutParams = (LinearLayout.LayoutParams) paymentMethodTitleContainer.getLayoutParams();
            paymentMethodTitleContainerLayoutParams.setMargins(paymentMethodTitleContainerLayoutParams.leftMargin, (int) getResources().getDimension(R.dimen.activity_vertical_margin),
                    paymentMethodTitleContainerLayoutParams.rightMargin, paymentMethodTitleContainerLayoutParams.bottomMargin);
            paymentMethodTitleContainer.setLayoutParams(paymentMethodTitleContainerLayoutParams);
        } else {
            navigationContainer.setVisibility(View.GONE);
            LinearLayout.LayoutParams paymentMethodTitleContainerLayoutParams = (LinearLayout.LayoutParams) paymentMethodTitleContainer.getLayoutParams();
            paymentMethodTitleContainerLayoutParams.setMargins(paymentMethodTitleContainerLayoutParams.leftMargin, 0, paymentMethodTitleContainerLayoutParams.rightMargin, paymentMethodTitleContainerLayoutParams.bottomMargin);
            paymentMethodTitleContainer.setLayoutParams(paymentMethodTitleContainerLayoutParams);
        }

        Context fragmentContext = getContext();

        // The WebView shows only when the web flag is set and the URL is non-blank. A null or
        // blank URL falls back to the method list even with the flag on, and onResume applies the
        // same test to choose its path.
        if (useWebviewPayment && paymentUrl != null && !paymentUrl.trim().isEmpty()) {
            paymentDetailsScrollView.setVisibility(View.GONE);
            paymentWebViewProgressBar.setVisibility(View.GONE);
            paymentWebView.setVisibility(View.VISIBLE);
        } else {
            paymentWebView.setVisibility(View.GONE);
            paymentWebViewProgressBar.setVisibility(View.GONE);
            paymentDetailsScrollView.setVisibility(View.VISIBLE);
        }

        toolbarTitle.setText(AppUtils2.getText(R.string.payment_title));
        actionTitle.setText(AppUtils2.getText(R.string.toolbar_close_button));
        confirmationNavigation.setText(AppUtils2.getText(R.string.confirmation_title));
        paymentNavigation.setText(AppUtils2.getText(R.string.payment_title));
        orderNavigation.setText(AppUtils2.getText(R.string.order_title));
        // Uses the amount from the arguments or saved state; it is not recomputed from the method
        // list.
        toChargeTitle.setText(String.format("%s: %s", AppUtils2.getText(R.string.to_charge), DialogUtils.formatCurrency(paymentAmount)));
        paymentMethodTitle.setText(AppUtils2.getText(R.string.payment_method));
        payButton.setText(AppUtils2.getText(R.string.pay));

        toolbarTitle.setTypeface(FontLoader.load(FontWeight.BOLD));
        actionTitle.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));
        orderNavigation.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));
        paymentNavigation.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));
        confirmationNavigation.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));
        paymentMethodTitle.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));
        toChargeTitle.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));
        payButton.setTypeface(FontLoader.load(FontWeight.REGULAR));
        // Each background is mutated so tinting it does not change other views that share the same
        // drawable resource.
        orderNavigation.setBackground(ContextCompat.getDrawable(fragmentContext, R.drawable.icon_navigation_start).mutate());
        paymentNavigation.setBackground(ContextCompat.getDrawable(fragmentContext, R.drawable.icon_navigation_middle).mutate());
        confirmationNavigation.setBackground(ContextCompat.getDrawable(fragmentContext, R.drawable.icon_navigation_end).mutate());
        orderNavigation.getBackground().mutate().setTint(ContextCompat.getColor(fragmentContext, R.color.orderDetailsNavigationTab));
        // Only the middle payment tab takes the configured main color and accent text color,
        // marking it as the current step; the other two share the plain tab colors.
        paymentNavigation.getBackground().mutate().setTint(AppConfig.getMainColor(fragmentContext));
        confirmationNavigation.getBackground().mutate().setTint(ContextCompat.getColor(fragmentContext, R.color.orderDetailsNavigationTab));
        orderNavigation.setTextColor(ContextCompat.getColor(fragmentContext, R.color.orderDetailsNavigationTabText));
        paymentNavigation.setTextColor(ContextCompat.getColor(fragmentContext, R.color.orderDetailsNavigationTabTextAccent));
        confirmationNavigation.setTextColor(ContextCompat.getColor(fragmentContext, R.color.orderDetailsNavigationTabText));

        paymentMethodAdapter = new MethodAdapter(hostActivity.getSupportFragmentManager(), new ArrayList<>(), this);
        // Both aliases point at objects that already exist here, so they must be assigned after
        // the adapter is created and after coordinatorLayout is looked up.
        methodAdapter = paymentMethodAdapter;
        this.rootView = coordinatorLayout;
        paymentMethodAdapter.setHasStableIds(true);
        paymentMethodRecyclerView.setAdapter(paymentMethodAdapter);
        // With no item animator, changes to rows are applied without change animations.
        paymentMethodRecyclerView.setItemAnimator(null);
        RecyclerUtils.setLinearLayoutManager(1, paymentMethodRecyclerView);

        // The close icon and the action title both use BackClickListener, differing only by 0 and
        // 1.
        closeButton.setOnClickListener(new BackClickListener(this, 0));
        actionTitle.setOnClickListener(new BackClickListener(this, 1));
        // Pay taps go to ClickHandler with 17 and the fragment context; ClickHandler reaches this
        // screen through methodAdapter, rootView, paymentCall and messageBar.
        payButton.setOnClickListener(new ClickHandler(this, 17, fragmentContext));

        // Returns the inflated layout, not the rootView field, which holds the coordinator.
        return rootView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment no longer holds the activity; the next onAttach sets
        // it again.
        paymentHost = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Every request is cancelled and every bar dismissed here. onResume then starts the right
        // request again for whichever path applies.
        if (paymentMethodsRequest != null) {
            paymentMethodsRequest.cancel();
        }

        // The call and the no-connection bar of ClickHandler's action go with the others.
        if (paymentCall != null) {
            paymentCall.cancel();
        }
        if (messageBar != null) {
            // messageBar is closed with dispatchDismiss rather than dismiss, using the same 3 as
            // the other bars.
            messageBar.dispatchDismiss(3);
        }

        if (paymentRequest != null) {
            paymentRequest.cancel();
        }

        if (statusPollRequest != null) {
            statusPollRequest.cancel();
        }

        if (orderStatusRequest != null) {
            orderStatusRequest.cancel();
        }

        if (noConnectionSnackbar != null) {
            noConnectionSnackbar.dismiss(3);
        }

        if (paymentMethodsErrorSnackbar != null) {
            paymentMethodsErrorSnackbar.dismiss(3);
        }

        if (paymentStatusErrorSnackbar != null) {
            paymentStatusErrorSnackbar.dismiss(3);
        }

        if (paymentWebView != null) {
            // Only stops the current load. onResume reloads the page unless the bank app was
            // opened.
            paymentWebView.stopLoading();
        }

        if (handler != null) {
            // Passing null removes every callback and message on this handler, including status
            // polls still waiting from scheduleStatusCheck.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The same non-blank URL test as onCreateView picks the web path; otherwise
        // isOrderSubmitted decides between a status check and a fresh method list.
        if (useWebviewPayment && paymentUrl != null && !paymentUrl.trim().isEmpty()) {
            // Once the bank app has been opened, the page is not loaded again, so coming back does
            // not restart the payment page.
            if (!isPaymentBankAppWasOpened) {
                loadWebPayment(getContext(), paymentUrl);
            }

            // PAID and CANCELLED are final and stop any further polling. Any other status, or none
            // yet, schedules a check, with allowAwaiting set to whether the bank app was opened.
            if (receivedPaymentStatus != null && (receivedPaymentStatus == PaymentState.PAID || receivedPaymentStatus == PaymentState.CANCELLED)) return;

            scheduleStatusCheck(purchaseOrderId, purchaseOrderIdentifier, isPaymentBankAppWasOpened);
        } else if (isOrderSubmitted) {
            Context context = getContext();
            checkPaymentStatus(context, purchaseOrderId, purchaseOrderIdentifier);
        } else {
            Context context = getContext();
            loadPaymentMethods(context, purchaseOrderId, purchaseOrderIdentifier);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Writes the same keys onCreate reads from saved state. A new field that must survive
        // recreation needs a matching line in both places.
        outState.putBoolean("useWebviewPayment", useWebviewPayment);
        outState.putString("paymentUrl", paymentUrl);
        outState.putDouble("paymentAmount", paymentAmount);
        outState.putString("purchaseOrderId", purchaseOrderId);
        outState.putString("purchaseOrderIdentifier", purchaseOrderIdentifier);
        outState.putBoolean("isOrderSubmitted", isOrderSubmitted);
        outState.putLong("paymentLeavingTimeMs", paymentLeavingTimeMs);
        outState.putString("paymentOrderId", paymentOrderId);
        outState.putString("paymentMethodId", paymentMethodId);
        outState.putSerializable("receivedPaymentStatus", receivedPaymentStatus);
        outState.putBoolean("isPaymentBankAppWasOpened", isPaymentBankAppWasOpened);
    }

    /**
     * Check purchase order payment status.
     *
     * @param context             current context
     * @param purchaseOrderId     ID of order
     * @param purchaseOrderNumber number of order
     */
    public final void checkPaymentStatus(Context context, String purchaseOrderId, String purchaseOrderNumber) {
        // Unlike pollPaymentStatus, this shows the pay progress and passes PaymentCallback the int
        // 2. Offline, its retry is an ActionClickListener with 0.
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            noConnectionSnackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -2);
            noConnectionSnackbar.setAction(AppUtils2.getText(R.string.snackbar_retry),
                    new ActionClickListener(this, context, purchaseOrderId, purchaseOrderNumber, 0));
            noConnectionSnackbar.showSnackbar();
        } else {
            showPayProgress();
            this.orderStatusRequest = ShopUtils.createApi(0, false).getPaymentStatus(purchaseOrderId, purchaseOrderNumber);
            this.orderStatusRequest.enqueue(new PaymentCallback(this, context, purchaseOrderId, purchaseOrderNumber, 2));
        }
    }

    /**
     * Takes the same three values that scheduleStatusCheck puts in its runnable. It shows no
     * progress, and its offline retry uses AddressClickListener, which keeps the allowAwaiting
     * flag.
     */
    public final void pollPaymentStatus(final String purchaseOrderId, String purchaseOrderIdentifier, boolean allowAwaiting) {
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            noConnectionSnackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -2);
            noConnectionSnackbar.setAction(AppUtils2.getText(R.string.snackbar_retry),
                    new AddressClickListener(purchaseOrderId, purchaseOrderIdentifier, this, allowAwaiting));
            noConnectionSnackbar.showSnackbar();
        } else {
            // The reply goes to PaymentStatusCallback with both ids and allowAwaiting, while
            // checkPaymentStatus sends the same request to PaymentCallback.
            this.orderStatusRequest = ShopUtils.createApi(0, false).getPaymentStatus(purchaseOrderId, purchaseOrderIdentifier);
            this.orderStatusRequest.enqueue(new PaymentStatusCallback(purchaseOrderId, purchaseOrderIdentifier, this, allowAwaiting));
        }
    }

    public final void loadPaymentMethods(Context context, final String purchaseOrderId, final String purchaseOrderNumber) {
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            noConnectionSnackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -2);
            noConnectionSnackbar.setAction(AppUtils2.getText(R.string.snackbar_retry),
                    new ActionClickListener(this, context, purchaseOrderId, purchaseOrderNumber, 1));
            noConnectionSnackbar.showSnackbar();
        } else {
            // The list is hidden and the spinner shown only if the spinner is not already visible.
            // INVISIBLE keeps the list's space in the layout, so the screen does not jump.
            if (paymentMethodProgressBar != null && paymentMethodProgressBar.getVisibility() != View.VISIBLE) {
                paymentMethodRecyclerView.setVisibility(View.INVISIBLE);
                paymentMethodProgressBar.setVisibility(View.VISIBLE);
            }

            // The same PaymentCallback class used by checkPaymentStatus is given 0 here instead of
            // 2.
            paymentMethodsRequest = ShopUtils.createApi(0, false).getPaymentMethods(purchaseOrderId, purchaseOrderNumber);
            paymentMethodsRequest.enqueue(new PaymentCallback(PaymentDetailsFragment.this, context, purchaseOrderId, purchaseOrderNumber, 0));
        }
    }
}
