/*
 * Names two kinds of address, delivery and billing, with no further data or behavior.
 */
package app.ui2;

public enum AddressType2 {
  DELIVERY,
  BILLING
}
