/*
 * Handles the reply to a payment status request. It records the received state on the owning
 * PaymentDetailsFragment. For a final state, it passes that state to the host activity together
 * with the fragment's stored payment details. A cancelled call is ignored in both paths, and a
 * transport failure is only logged.
 */
package app.ui2;

import nl.fentetia.app.activity.MainActivity;
import app.checkout.model.PaymentEnvelope;
import app.checkout.model.PaymentState;
import app.enumswitch.CompatHelper;
import app.host.OrderStatusListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.recycler.RecyclerUtils;

public final class PaymentStatusCallback implements Callback {
   /**
    * When true, AWAITING is handed on as well as CANCELLED and PAID.
    */
   public final boolean allowAwaiting;
   public final PaymentDetailsFragment owner;
   public final String reference;
   public final String description;

   public PaymentStatusCallback(String reference, String description, PaymentDetailsFragment owner, boolean allowAwaiting) {
      this.owner = owner;
      this.allowAwaiting = allowAwaiting;
      this.reference = reference;
      this.description = description;
   }

   @Override
   public final void onFailure(Call call, Throwable throwable) {
      if (call.isCanceled()) {
         return;
      }

      int defaultValue = OrderStatusPresenter.DEFAULT_VALUE;
      RecyclerUtils.logException(throwable, throwable);
   }

   @Override
   public final void onResponse(Call call, Response response) {
      if (call.isCanceled()) {
         return;
      }

      int defaultValue = OrderStatusPresenter.DEFAULT_VALUE;
      response.isSuccessful();
      CompatHelper.preload();
      if (response.isSuccessful()) {
         Object body = response.body();
         // A successful body whose nested status carries an error message is dropped. A null body
         // passes this check but fails the next one, so nothing happens.
         if (body == null || ((PaymentEnvelope) body).getPaymentStatus().getErrorMessage() == null) {
            if (body != null) {
               PaymentEnvelope paymentStatusEnvelope = ((PaymentEnvelope) body);

               if (paymentStatusEnvelope.getPaymentStatus().getPaymentStatus() != null) {
                  PaymentState paymentState = paymentStatusEnvelope.getPaymentStatus().getPaymentStatus();
                  PaymentDetailsFragment orderStatusPresenter = this.owner;
                  // Recorded for every non-null state, including states that are not handed on
                  // below.
                  orderStatusPresenter.receivedPaymentStatus = paymentState;

                  // Only final states, or awaiting when allowed, are handed on
                  if (paymentState == PaymentState.CANCELLED ||
                          paymentState == PaymentState.PAID ||
                          (this.allowAwaiting && paymentState == PaymentState.AWAITING)) {

                     // paymentHost must be a MainActivity, or the cast below throws.
                     OrderStatusListener navigation = orderStatusPresenter.paymentHost;
                     // The leaving time, order id and method id come from the fragment, while the
                     // reference and description come from this callback's constructor.
                     long leavingTimeMs = orderStatusPresenter.paymentLeavingTimeMs;
                     String orderId = orderStatusPresenter.paymentOrderId;
                     String reference = this.reference;
                     String description = this.description;
                     String methodId = orderStatusPresenter.paymentMethodId;

                     ((MainActivity) navigation).handlePaymentResult(paymentState, leavingTimeMs, orderId, reference, description, methodId);
                  }
               }
            }
         }
      }
   }
}
