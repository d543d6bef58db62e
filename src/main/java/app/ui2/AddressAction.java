/*
 * Two follow-up choices: no action, or opening the order details.
 */
package app.ui2;

public enum AddressAction {
    NONE,
    OPEN_ORDER_DETAILS,
}
