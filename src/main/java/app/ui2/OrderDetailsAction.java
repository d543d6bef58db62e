/*
 * Enum with two constants, NONE and OPEN_ORDER_DETAILS, and no fields or methods.
 */
package app.ui2;

public enum OrderDetailsAction {
    NONE,
    OPEN_ORDER_DETAILS
}
