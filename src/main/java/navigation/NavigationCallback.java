package navigation;

/**
 * The activity that the payment confirmation screen's buttons navigate with (home, the
 * confirmation page, the orders): ConfirmationClickListener reads the screen's host as this type
 * and casts it to MainActivity. PaymentConfirmationHost extends it.
 */
public interface NavigationCallback {
}
