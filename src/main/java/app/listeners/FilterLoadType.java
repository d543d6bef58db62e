/*
 * Three filter-load kinds that callbacks report to FilterActivity.markLoadedAndStart.
 */
package app.listeners;

public enum FilterLoadType {
    LOAD_FILTER_VALUES,
    LOAD_PRODUCT_FILTERS,
    LOAD_PRODUCT_SEARCH_FILTERS;

    FilterLoadType() {
    }
}
