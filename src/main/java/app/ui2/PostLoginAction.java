package app.ui2;

/**
 * What an address form does once its address is saved: nothing more, or go on to the order
 * details (checkout).
 */
public enum PostLoginAction {
    NONE,
    OPEN_ORDER_DETAILS
}
