/*
 * Declares three tab kinds; ordinals follow declaration order, with CATEGORIES as 0.
 */
package app.ui2;

public enum ListingTab {
    CATEGORIES,
    BRANDS,
    LOOKBOOKS
}
