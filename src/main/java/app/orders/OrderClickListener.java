package app.orders;

/**
 * The order history as the listener of its order rows (OrdersHistoryFragment).
 * Its callers reach the screen through the screen's own type, so this type declares nothing.
 */
public interface OrderClickListener {
}
