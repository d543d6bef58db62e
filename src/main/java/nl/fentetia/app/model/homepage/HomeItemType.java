/*
 * Kinds of home item, parcelled by ordinal, so constant order matters.
 */
package nl.fentetia.app.model.homepage;

public enum HomeItemType {
    BASE,
    SEARCHBAR,
    HEADER,
    FEATURED_HEADER1,
    FEATURED_HEADER2,
    FEATURED_PRODUCTS,
    RECENTLY_PRODUCTS,
    CONTENTBLOCKS
}
