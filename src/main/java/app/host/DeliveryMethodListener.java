package app.host;

/**
 * The order page as the listener of its delivery method rows (OrderDetailsFragment).
 * Its callers reach the screen through the screen's own type, so this type declares nothing.
 */
public interface DeliveryMethodListener {
}
