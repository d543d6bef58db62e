/*
 * Filter kinds; Filter parcels them by ordinal, so declaration order matters.
 */
package nl.fentetia.app.model;

public enum FilterType {
    REGULAR,
    CATEGORY,
    PRICE,
    SEARCH_CATEGORY,
    SEARCH_BRAND
}
