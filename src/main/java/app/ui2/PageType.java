/*
 * Five constants; each ordinal follows this declaration order from zero.
 */
package app.ui2;

public enum PageType {
    OPEN_MY_PROFILE,
    OPEN_ORDER_DETAILS,
    OPEN_ADD_REVIEW,
    OPEN_HOMEPAGE,
    OPEN_RECENTLY_PURCHASED
}
