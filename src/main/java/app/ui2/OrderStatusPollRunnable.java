/*
 * Checks the fragment's last received payment status. A final status is handed to
 * MainActivity.handlePaymentResult with the owner's leave time, order id and method id. Any other
 * status requests a fresh one and reposts this runnable on the owner's handler after 1000 ms.
 */
package app.ui2;

import app.checkout.model.PaymentState;
import nl.fentetia.app.activity.MainActivity;

public final class OrderStatusPollRunnable
  implements Runnable
{
  public final PaymentDetailsFragment owner;
  public final boolean polling;
  public final String orderId;
  public final String paymentId;

  public OrderStatusPollRunnable(PaymentDetailsFragment owner, boolean polling,
                          String orderId, String paymentId)
  {
    this.owner = owner;
    this.polling = polling;
    this.orderId = orderId;
    this.paymentId = paymentId;
  }

  @Override // Runnable
  final public void run()
  {
    PaymentState status = owner.receivedPaymentStatus;
    // AWAITING ends the loop only when polling is true; otherwise it keeps waiting like any open
    // status.
    if ((status == PaymentState.CANCELLED) ||
            (status == PaymentState.PAID) ||
            (polling && status == PaymentState.AWAITING))
    {
      ((MainActivity) owner.paymentHost).handlePaymentResult(status,
              owner.paymentLeavingTimeMs, owner.paymentOrderId, orderId,
              paymentId, owner.paymentMethodId);
    }
    else
    {
      owner.pollPaymentStatus(orderId, paymentId, polling);
      owner.handler.postDelayed(this, 1000);
    }
  }
}
