/*
 * Retrofit callback for the payment screen that reacts to one of three requests, chosen by mode.
 * Mode 0 fills the fragment's method adapter from the payment methods response. Mode 1 handles the
 * created order: it records the payment URL and timing on the fragment, then opens the payment in
 * a web view or hands it to MainActivity for an external or invoice flow. The remaining mode reads
 * the payment status and uses the minutes since the user left for payment to pick the next screen.
 * Each path ignores cancelled calls and routes errors to PaymentDetailsFragment helpers.
 */
package app.ui2;

import app.analytics.Analytics;
import app.checkout.model.Payment;
import app.checkout.model.PaymentEnvelope;
import app.checkout.model.PaymentMethod;
import app.checkout.model.PaymentOrder;
import app.checkout.model.PaymentState;
import app.config.AppConfig;
import logging.DebugLog;
import app.enumswitch.GuestPreferences;
import app.host.OrderStatusListener;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import app.recycler.RecyclerUtils;
import app.time.TimeProvider;
import app.ui.adapter.MethodAdapter;
import app.util.AppUtils;
import app.util.AppUtils3;
import app.util.DialogUtils;
import app.util.OpenExternal;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.ExternalLinkMode;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class PaymentCallback implements Callback {

    // 0: payment methods, 1: order creation, otherwise: payment status
    public final int mode;

    public final PaymentDetailsFragment fragment;
    public final Context context;
    /**
     * The order id and identifier are passed to the error handlers and stored in GuestPreferences
     * for a later status check.
     */
    public final String orderId;
    public final String orderIdentifier;

    public PaymentCallback(PaymentDetailsFragment paymentDetailsFragment, Context context, String orderId, String orderIdentifier, int mode) {
        this.mode = mode;
        this.fragment = paymentDetailsFragment;
        this.context = context;
        this.orderId = orderId;
        this.orderIdentifier = orderIdentifier;
    }

    @Override
    public final void onFailure(Call apiCall, Throwable th) {
        int mode = this.mode;
        String orderId = this.orderId;
        String orderIdentifier = this.orderIdentifier;
        Context context = this.context;
        PaymentDetailsFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                // A cancelled call returns silently, so no error is shown for a request the screen
                // abandoned.
                if (apiCall.isCanceled()) {
                    return;
                }
                int tag = PaymentDetailsFragment.DEFAULT_VALUE;
                RecyclerUtils.reportError(th, th);
                View view = fragment.paymentMethodProgressBar;
                // 8 is View.GONE and 0 is View.VISIBLE. The list is shown and the spinner hidden
                // only while the spinner is present and not already gone.
                if (view != null && view.getVisibility() != 8) {
                    fragment.paymentMethodRecyclerView.setVisibility(0);
                    fragment.paymentMethodProgressBar.setVisibility(8);
                }
                // A null message is passed here, unlike the response path, which passes a parsed
                // server message.
                PaymentDetailsFragment.showPaymentMethodsError(fragment, context, orderId, orderIdentifier, null);
                return;
            case 1:
                if (apiCall.isCanceled()) {
                    return;
                }
                int tag2 = PaymentDetailsFragment.DEFAULT_VALUE;
                th.getMessage();
                DebugLog.logError();
                FirebaseCrashlytics.getInstance().recordException(th);
                // The pay progress is hidden before the dialog, so the user can retry the order.
                PaymentDetailsFragment.hidePayProgress(fragment);
                DialogUtils.createCloseDialog(context, AppUtils.getText(R.string.creating_order_failed)).show();
                return;
            default:
                if (apiCall.isCanceled()) {
                    return;
                }
                int tag3 = PaymentDetailsFragment.DEFAULT_VALUE;
                th.getMessage();
                DebugLog.logError();
                FirebaseCrashlytics.getInstance().recordException(th);
                PaymentDetailsFragment.hidePayProgress(fragment);
                PaymentDetailsFragment.showPaymentStatusError(fragment, context, orderId, orderIdentifier, null);
                return;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onResponse(Call apiCall, Response response) {
        int mode = this.mode;
        String orderIdentifier = this.orderIdentifier;
        String orderId = this.orderId;
        Context context = this.context;
        PaymentDetailsFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                if (apiCall.isCanceled()) {
                    return;
                }
                int tag = PaymentDetailsFragment.DEFAULT_VALUE;
                response.isSuccessful();
                DebugLog.logResponse();
                View view = fragment.paymentMethodProgressBar;
                if (view != null && view.getVisibility() != 8) {
                    fragment.paymentMethodRecyclerView.setVisibility(0);
                    fragment.paymentMethodProgressBar.setVisibility(8);
                }
                Payment payment;
                // Success needs a 2xx status, a non-null body and a non-empty method list. Any
                // other outcome, such as a 200 with zero methods, shows the error built by
                // loadConfig with the default text as fallback.
                if (response.isSuccessful() && (payment = (Payment) response.body()) != null && payment.getPaymentMethods() != null && !payment.getPaymentMethods().isEmpty()) {
                    MethodAdapter adapter = fragment.paymentMethodAdapter;
                    ArrayList<PaymentMethod> items = payment.getPaymentMethods();
                    // The selection resets to -1 and then takes the first method flagged as
                    // selected. For example, flags [false, true, true] give position 1, and no
                    // flags leave -1.
                    adapter.selectedPosition = -1;
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).isSelected()) {
                            adapter.selectedPosition = i;
                            break;
                        }
                    }
                    // The adapter's own list is cleared and refilled in place, then the whole list
                    // is redrawn.
                    ArrayList adapterItems = adapter.items;
                    adapterItems.clear();
                    adapterItems.addAll(items);
                    adapter.notifyDataSetChanged();
                } else {
                    PaymentDetailsFragment.showPaymentMethodsError(
                            fragment,
                            context,
                            orderId,
                            orderIdentifier,
                            AppUtils3.loadConfig(response, AppUtils.getText(R.string.error_loading_payment_methods)).getErrorMessage()
                    );
                }
                return;
            case 1:
                if (apiCall.isCanceled()) {
                    return;
                }
                int tag2 = PaymentDetailsFragment.DEFAULT_VALUE;
                response.isSuccessful();
                DebugLog.logResponse();
                PaymentDetailsFragment.hidePayProgress(fragment);
                PaymentOrder order;
                // The order only counts as created when it carries a non-blank payment URL; a
                // blank URL goes to the error path.
                if (response.isSuccessful() && (order = (PaymentOrder) response.body()) != null && order.getPaymentUrl() != null && !order.getPaymentUrl().trim().isEmpty()) {
                    Bundle bundle = new Bundle();
                    // The purchase analytics event is logged once the order is accepted, with its
                    // amount and the configured currency.
                    bundle.putDouble("value", order.getPaymentAmount());
                    bundle.putString("currency", AppConfig.getCurrencyCode());
                    Analytics.logEvent(context, "purchase", bundle);
                    fragment.paymentUrl = order.getPaymentUrl();
                    AtomicReference timeReference = TimeProvider.reference;
                    // The leaving time is set before either branch, because the status check later
                    // measures elapsed minutes from it.
                    fragment.paymentLeavingTimeMs = System.currentTimeMillis();
                    fragment.paymentOrderId = order.getOrderId();
                    // isOrderSubmitted is set before leaving for payment, whichever branch
                    // follows.
                    fragment.isOrderSubmitted = true;
                    if (fragment.useWebviewPayment) {
                        fragment.paymentDetailsScrollView.setVisibility(8);
                        fragment.paymentWebViewProgressBar.setVisibility(8);
                        fragment.paymentWebView.setVisibility(0);
                        fragment.loadWebPayment(context, fragment.paymentUrl);
                        // The web view flow schedules a status check for this order right away.
                        fragment.scheduleStatusCheck(orderId, orderIdentifier, false);
                    } else {
                        OrderStatusListener host = fragment.paymentHost;
                        String paymentUrl = order.getPaymentUrl();
                        long paymentLeavingTimeMs = fragment.paymentLeavingTimeMs;
                        String paymentMethodId = fragment.paymentMethodId;
                        MainActivity mainActivity = (MainActivity) host;
                        mainActivity.getClass();
                        // The pending order, its method and the leaving time are saved before the
                        // user leaves, so the order can be found again after the app is reopened.
                        GuestPreferences.writeBoolean("should_check_payment_later");
                        GuestPreferences.writeLong(paymentLeavingTimeMs, "payment_leaving_time");
                        GuestPreferences.writeString("purchase_order_id", orderId);
                        GuestPreferences.writeString("purchase_order_identifier", orderIdentifier);
                        GuestPreferences.writeString("purchase_order_payment_method", paymentMethodId);
                        // BROWSER, or INVOICE_CONFIRM with a non-invoice method, opens the URL
                        // externally. CUSTOM_TAB opens a custom tab. INVOICE_CONFIRM with the
                        // invoice method skips payment and clears the cart. Any other flow value
                        // does nothing after the preferences are saved.
                        if (AppConfig.getPaymentFlow2() == ExternalLinkMode.BROWSER || (AppConfig.getPaymentFlow2() == ExternalLinkMode.INVOICE_CONFIRM && !"invoice".equalsIgnoreCase(paymentMethodId))) {
                            OpenExternal.openUrl(mainActivity, paymentUrl);
                        } else if (AppConfig.getPaymentFlow2() == ExternalLinkMode.CUSTOM_TAB) {
                            OpenExternal.openCustomTab(mainActivity, paymentUrl);
                        } else if (AppConfig.getPaymentFlow2() == ExternalLinkMode.INVOICE_CONFIRM && "invoice".equalsIgnoreCase(paymentMethodId)) {
                            mainActivity.clearShoppingCart();
                            // Invoice orders go straight to confirmation with no order id and the
                            // awaiting flag false.
                            mainActivity.showFragment(PaymentConfirmationFragment.newInstance(null, false));
                        }
                    }
                } else {
                    // The message is built from the response, with entries joined by a comma and
                    // newline.
                    RecyclerUtils.showResponseError(R.string.creating_order_failed, response, ",\n", context);
                }
                return;
            default:
                if (apiCall.isCanceled()) {
                    return;
                }
                int tag3 = PaymentDetailsFragment.DEFAULT_VALUE;
                response.isSuccessful();
                DebugLog.logResponse();
                PaymentDetailsFragment.hidePayProgress(fragment);
                PaymentEnvelope envelope;
                // A non-2xx status shows the status error with the server message, or the default
                // text when none can be read.
                if (!response.isSuccessful()) {
                    PaymentDetailsFragment.showPaymentStatusError(
                            fragment,
                            context,
                            orderId,
                            orderIdentifier,
                            AppUtils3.loadConfig(response, AppUtils.getText(R.string.error_loading_payment_status)).getErrorMessage()
                    );
                } else if (
                        (envelope = (PaymentEnvelope) response.body()) != null &&
                                envelope.getPaymentStatus().getErrorMessage() == null &&
                                envelope.getPaymentStatus().getPaymentStatus() != null
                ) {
                    OrderStatusListener host2 = fragment.paymentHost;
                    PaymentState status = envelope.getPaymentStatus().getPaymentStatus();
                    long leavingTimeMs = fragment.paymentLeavingTimeMs;
                    String paymentOrderId = fragment.paymentOrderId;
                    String payMethodId = fragment.paymentMethodId;
                    MainActivity mainActivity2 = (MainActivity) host2;
                    mainActivity2.getClass();
                    // Invoice payments clear the cart whatever the returned status.
                    if ("invoice".equalsIgnoreCase(payMethodId)) {
                        mainActivity2.clearShoppingCart();
                    }
                    // The stored pending payment is cleared before the result is handled; only the
                    // AWAITING branch below writes it back.
                    MainActivity.clearPendingPayment();
                    TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                    AtomicReference timeReference = TimeProvider.reference;
                    // The minutes are truncated; for example, 4 min 59 s gives 4 and counts as
                    // recent, while 5 min gives 5 and does not.
                    long minutes = timeUnit.toMinutes(System.currentTimeMillis() - leavingTimeMs);
                    switch (status) {
                        // A paid order shows the confirmation and rate banner when it is under 5
                        // minutes old, otherwise the home screen. The cart is emptied first when
                        // configured.
                        case PAID:
                            if (AppConfig.isEmptyAfterPaid2()) {
                                mainActivity2.clearShoppingCart();
                            }
                            if (minutes < 5) {
                                mainActivity2.showFragment(PaymentConfirmationFragment.newInstance(paymentOrderId, false));
                                mainActivity2.maybeShowRateBanner();
                                break;
                            } else {
                                mainActivity2.showFragment(HomeFragment.newInstance(-1L));
                                break;
                            }
                        default:
                            // Within 5 minutes, CANCELLED shows a failure dialog. AWAITING saves
                            // the pending keys again without the method and then shows the
                            // awaiting confirmation. Other states only pop one fragment.
                            if (minutes < 5) {
                                if (status == PaymentState.CANCELLED) {
                                    DialogUtils.createCloseDialog(mainActivity2, AppUtils.getText(R.string.payment_failed)).show();
                                } else if (status == PaymentState.AWAITING) {
                                    GuestPreferences.writeBoolean("should_check_payment_later");
                                    GuestPreferences.writeLong(leavingTimeMs, "payment_leaving_time");
                                    GuestPreferences.writeString("purchase_order_id", orderId);
                                    GuestPreferences.writeString("purchase_order_identifier", orderIdentifier);
                                    // The method key is removed, so a later check sees no invoice
                                    // method for this order.
                                    GuestPreferences.removeKey("purchase_order_payment_method");
                                }
                                mainActivity2.popFragments(1);
                                if (status == PaymentState.AWAITING) {
                                    mainActivity2.showFragment(PaymentConfirmationFragment.newInstance(null, true));
                                    return;
                                }
                                return;
                            }
                            // Results that arrive 5 or more minutes after leaving go to the home
                            // screen for every state except PAID.
                            mainActivity2.showFragment(HomeFragment.newInstance(-1L));
                            return;
                    }
                }
                return;
        }
    }
}
