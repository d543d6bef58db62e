/*
 * Names the two address roles: delivery and billing.
 */
package app.ui2;

public enum AddressType {
    DELIVERY, BILLING
}
