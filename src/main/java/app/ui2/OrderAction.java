/*
 * Two constants, NONE and OPEN_ORDER_DETAILS, with no fields or methods.
 */
package app.ui2;

public enum OrderAction {
    NONE,
    OPEN_ORDER_DETAILS
}
