/*
 * Retrofit callback for the checkout screen, shared by two requests and selected by mode. For
 * order creation it logs a purchase event and stamps the checkout fragment with the leave time and
 * order id. Then it either shows a confirmation (cash on delivery), or stores the order in guest
 * preferences and opens the payment URL in the configured way. For the status check it reads those
 * stamps back, clears the pending payment, and picks the next screen from the payment state and
 * the minutes elapsed. Cancelled calls are ignored in both modes.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.analytics.Analytics;
import app.checkout.model.PaymentEnvelope;
import app.checkout.model.PaymentOrder;
import app.checkout.model.PaymentState;
import app.config.AppConfig;
import app.enumswitch.CompatHelper;
import app.enumswitch.GuestPreferences;
import app.host.ActivityHost2;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Callback;
import retrofit2.Response;
import app.recycler.RecyclerUtils;
import app.time.TimeProvider;
import app.util.AppUtils2;
import app.util.AppUtils3;
import app.util.DialogUtils;
import app.util.ShopUtils;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.ExternalLinkMode;

// Mode 0 handles order creation, any other mode handles the payment status check
public final class PaymentResultCallback implements Callback {
    public final int mode;
    /**
     * Used for the purchase analytics event, error dialogs and error messages.
     */
    public final Context context;
    /**
     * Checkout fragment whose progress views are hidden here. Its paymentLeavingTimeMs,
     * paymentOrderId and isOrderSubmitted fields link order creation to the later status check.
     */
    public final OrderDetailsFragment checkout;
    /**
     * orderId and orderIdentifier are written to guest preferences and handed to the payment
     * details screen and to the status-error handler.
     */
    public final String orderId;
    public final String orderIdentifier;

    public PaymentResultCallback(final OrderDetailsFragment checkout, Context context, String orderId, String orderIdentifier, int part) {
        mode = part;
        this.checkout = checkout;
        this.context = context;
        this.orderId = orderId;
        this.orderIdentifier = orderIdentifier;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (mode) {
            default:
                // A cancelled call does nothing at all, not even hiding the progress bar.
                if (!call.isCanceled()) {
                    int i = OrderDetailsFragment.DEFAULT_STATE;
                    response.isSuccessful();
                    CompatHelper.logDebug();

                    // Hidden before any branch, so the spinner disappears on success and on error
                    // alike.
                    OrderDetailsFragment.hideProgressBar(checkout);
                    if (response.isSuccessful()) {
                        final PaymentEnvelope paymentEnvelope = (PaymentEnvelope) response.body();
                        // A null body, or a status carrying an error message, ends here with no
                        // further UI. The same applies when the inner status is null.
                        if (paymentEnvelope != null && paymentEnvelope.getPaymentStatus().getErrorMessage() == null) {
                            if (paymentEnvelope.getPaymentStatus().getPaymentStatus() != null) {
                                final ActivityHost2 activityHost = checkout.hostActivity;
                                PaymentState state = paymentEnvelope.getPaymentStatus().getPaymentStatus();
                                // These values were stamped on the fragment by the order-creation
                                // branch when the user left for payment.
                                final long paymentLeavingTime = checkout.paymentLeavingTimeMs;
                                final String paymentOrderId = checkout.paymentOrderId;
                                // The host must be a MainActivity, or this cast throws.
                                MainActivity activity = (MainActivity)activityHost;
                                MainActivity.clearPendingPayment();
                                AtomicReference clockReference = TimeProvider.reference;
                                // Elapsed time in whole minutes, truncated. For example, 299000 ms
                                // gives 4 and counts as recent; 300000 ms gives 5 and sends the
                                // user home.
                                final long duration = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - paymentLeavingTime);
                                switch (state) {
                                    // Paid: empty the cart if configured, then show the
                                    // confirmation for the stamped order id plus the rate banner.
                                    // If 5 or more minutes have passed, show the home screen
                                    // instead.
                                    case PAID:
                                        if (AppConfig.isEmptyAfterPaid2()) {
                                            activity.clearShoppingCart();
                                        }
                                        if (duration < 5) {
                                            activity.showFragment(PaymentConfirmationFragment.newInstance(paymentOrderId, false));
                                            activity.maybeShowRateBanner();
                                        } else {
                                            activity.showFragment(HomeFragment.newInstance(-1L));
                                        }
                                        break;
                                    // Any other state within 5 minutes pops one fragment. A
                                    // cancelled payment also shows a failure dialog. An awaiting
                                    // payment is written back to guest preferences and followed by
                                    // a pending confirmation without an order id. Other states
                                    // only pop.
                                    default:
                                        if (duration < 5) {
                                            if (state == PaymentState.CANCELLED) {
                                                DialogUtils.createCloseDialog(activity, AppUtils2.getText(R.string.payment_failed)).show();
                                            } else if (state == PaymentState.AWAITING) {
                                                // These are the same keys that order creation
                                                // writes, so a payment that is still awaiting can be
                                                // checked again later.
                                                GuestPreferences.writeBoolean("should_check_payment_later");
                                                GuestPreferences.writeLong(paymentLeavingTime, "payment_leaving_time");
                                                GuestPreferences.writeString("purchase_order_id", orderId);
                                                GuestPreferences.writeString("purchase_order_identifier", orderIdentifier);
                                                GuestPreferences.removeKey("purchase_order_payment_method");
                                            }
                                            activity.popFragments(1);
                                            if (state == PaymentState.AWAITING) {
                                                activity.showFragment(PaymentConfirmationFragment.newInstance(null, true));
                                            }
                                        } else {
                                            activity.showFragment(HomeFragment.newInstance(-1L));
                                        }
                                        break;
                                }
                            }
                        }
                    } else {
                        // The message comes from the error response, falling back to the
                        // error_loading_payment_status text; orderId and orderIdentifier are
                        // passed along with it.
                        OrderDetailsFragment.showPaymentStatusError(checkout, context, orderId, orderIdentifier, AppUtils3.loadConfig(response, AppUtils2.getText(R.string.error_loading_payment_status)).getErrorMessage());
                    }
                }
                return;
            case 0:
                if (!call.isCanceled()) {
                    int i = OrderDetailsFragment.DEFAULT_STATE;
                    response.isSuccessful();
                    CompatHelper.logDebug();
                    // Hides the proceed-button progress before any outcome is handled.
                    OrderDetailsFragment.hideProceedProgress(checkout);
                    if (response.isSuccessful()) {
                        final PaymentOrder paymentOrder = (PaymentOrder)response.body();
                        // Even cash on delivery needs a payment URL here. A null body or a null
                        // URL falls through to the order-failed message.
                        if (paymentOrder != null && paymentOrder.getPaymentUrl() != null) {
                            Bundle bundle = new Bundle();
                            // Purchase event carrying the order amount and the configured
                            // currency, logged before any payment is made.
                            bundle.putDouble("value", paymentOrder.getPaymentAmount());
                            bundle.putString("currency", AppConfig.getCurrencyCode());
                            Analytics.logEvent(context, "purchase", bundle);
                            AtomicReference clockReference = TimeProvider.reference;
                            // The status-check branch reads these stamps back to measure elapsed
                            // minutes and to confirm the right order.
                            checkout.paymentLeavingTimeMs = System.currentTimeMillis();
                            checkout.paymentOrderId = paymentOrder.getOrderId();
                            checkout.isOrderSubmitted = true;
                            // Cash on delivery skips the payment page: the cart is emptied and a
                            // confirmation without an order id is shown.
                            if (checkout.isCashOnDelivery) {
                                MainActivity activity = (MainActivity) checkout.hostActivity;
                                activity.clearShoppingCart();
                                activity.showFragment(PaymentConfirmationFragment.newInstance(null, false));
                            } else {
                                final String paymentUrl = paymentOrder.getPaymentUrl();
                                final long paymentLeavingTime = checkout.paymentLeavingTimeMs;
                                final String paymentOrderId = checkout.paymentOrderId;
                                MainActivity activity = (MainActivity) checkout.hostActivity;
                                // Written before the payment page opens, so these keys are set
                                // however the page is opened, and even if none opens.
                                GuestPreferences.writeBoolean("should_check_payment_later");
                                GuestPreferences.writeLong(paymentLeavingTime, "payment_leaving_time");
                                GuestPreferences.writeString("purchase_order_id", orderId);
                                GuestPreferences.writeString("purchase_order_identifier", orderIdentifier);
                                GuestPreferences.removeKey("purchase_order_payment_method");
                                // The payment open mode picks the target. WEBVIEW pops one
                                // fragment and shows PaymentDetailsFragment in-app with the stamps
                                // and order ids. BROWSER and INVOICE_CONFIRM open the URL
                                // externally, and CUSTOM_TAB uses a custom tab. Any other mode
                                // opens nothing, though the preferences are already written.
                                if (AppConfig.getPaymentOpenMode() == ExternalLinkMode.WEBVIEW) {
                                    activity.popFragments(1);
                                    activity.replaceFragment(PaymentDetailsFragment.newInstance(true, paymentUrl, 0.0, paymentLeavingTime, paymentOrderId, orderId, orderIdentifier), null);
                                } else if (AppConfig.getPaymentOpenMode() == ExternalLinkMode.BROWSER || AppConfig.getPaymentOpenMode() == ExternalLinkMode.INVOICE_CONFIRM) {
                                    ShopUtils.openInBrowser(activity, paymentUrl);
                                } else if (AppConfig.getPaymentOpenMode() == ExternalLinkMode.CUSTOM_TAB) {
                                    ShopUtils.openCustomTab(activity, paymentUrl);
                                }
                            }
                            // Returning here keeps the success path from reaching the error
                            // message below.
                            return;
                        }
                    }
                    // Reached for an unsuccessful response, a null body, or a missing payment URL.
                    RecyclerUtils.showErrorMessage(R.string.creating_order_failed, response, ",\n", context);
                }
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // Failure means no response arrived. Both modes record the throwable with Crashlytics and
        // hide their own progress view.
        switch (mode) {
            default:
                if (!call.isCanceled()) {
                    int i = OrderDetailsFragment.DEFAULT_STATE;
                    t.getMessage();
                    CompatHelper.logError();
                    FirebaseCrashlytics.getInstance().recordException(t);
                    OrderDetailsFragment.hideProgressBar(checkout);
                    // A failure has no server message, so null is passed as the message.
                    OrderDetailsFragment.showPaymentStatusError(checkout, context, orderId, orderIdentifier, null);
                } break;
            case 0:
                if (!call.isCanceled()) {
                    int i = OrderDetailsFragment.DEFAULT_STATE;
                    t.getMessage();
                    CompatHelper.logError();
                    FirebaseCrashlytics.getInstance().recordException(t);
                    OrderDetailsFragment.hideProceedProgress(checkout);
                    // Order creation shows the generic creating_order_failed dialog rather than
                    // the status-error handler.
                    DialogUtils.createCloseDialog(context, AppUtils2.getText(R.string.creating_order_failed)).show();
                }
        }
    }
}
