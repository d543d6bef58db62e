/*
 * Retrofit callback for a payment-status check that clears MainActivity's pending payment and may
 * empty the cart. On one platform type it may also show a rating banner. With clearCart set, the
 * pending payment is cleared on any non-cancelled outcome, success or failure. Without it, only a
 * PAID status clears it. Failures are logged and sent to Crashlytics without showing anything to
 * the user.
 */
package app.listeners;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.config.AppConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import logging.DebugLog;

import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.PlatformType;

import app.checkout.model.PaymentState;
import app.checkout.model.PaymentEnvelope;

public final class PaymentStatusCallback implements Callback {
    public final MainActivity activity;
    /**
     * When true, the pending payment is cleared before the response is inspected.
     */
    public final boolean clearCart;

    public PaymentStatusCallback(MainActivity activity, boolean clearCart) {
        this.activity = activity;
        this.clearCart = clearCart;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        if (!call.isCanceled()) {
            final int flag = MainActivity.FLAG_NONE;
            final Throwable error = throwable;
            final String message = error.getMessage();
            DebugLog.logFailure();

            if (clearCart) {
                MainActivity.clearPendingPayment();
            }

            FirebaseCrashlytics firebase = FirebaseCrashlytics.getInstance();
            firebase.recordException(error);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (!call.isCanceled()) {
            final int flag = MainActivity.FLAG_NONE;

            response.isSuccessful();
            DebugLog.logResponse();

            final MainActivity activity = this.activity;

            // Runs before the success check, so with clearCart set a non-2xx reply or a null body
            // also clears the pending payment.
            if (clearCart) {
                MainActivity.clearPendingPayment();
            }

            if (response.isSuccessful()) {
                final Object body = response.body();
                if (body != null) {
                    final PaymentEnvelope envelope = (PaymentEnvelope) body;
                    // A null nested status ends handling here, and every state other than PAID is
                    // ignored.
                    final PaymentState status = envelope.getPaymentStatus().getPaymentStatus();

                    if (status != null) {
                        switch (status) {
                            case PAID: {
                                MainActivity.clearPendingPayment();

                                // Emptying the cart after payment is a configuration switch. The
                                // pending payment is cleared either way.
                                if (AppConfig.isEmptyCartAfterPaid()) {
                                    activity.clearShoppingCart();
                                }

                                if (AppConfig.getShopType() == PlatformType.LIGHTSPEED) {
                                    activity.maybeShowRateBanner();
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }
}
