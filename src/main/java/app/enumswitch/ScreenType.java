/*
 * Enum of three screen kinds, in the order home, overview, product.
 */
package app.enumswitch;

public enum ScreenType{
    HOME,
    OVERVIEW,
    PRODUCT
}
