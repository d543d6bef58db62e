package app.checkout.listener;

/**
 * The payment page as the listener of its payment method rows (PaymentDetailsFragment).
 * Its callers reach the screen through the screen's own type, so this type declares nothing.
 */
public interface PaymentCallbacks {
}
