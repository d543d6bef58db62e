/*
 * Two modes, OVERVIEW and SEARCH, with ordinals 0 and 1 in declared order.
 */
package app.ui2;

public enum SearchMode
{
    OVERVIEW,
    SEARCH
}
