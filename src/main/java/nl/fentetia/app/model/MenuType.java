/*
 * Kinds of MenuEntry, parceled by ordinal, so constant order matters.
 */
package nl.fentetia.app.model;

public enum MenuType {
    SUBITEM,
    SUBCATEGORY,
    ITEM,
    HOME,
    SETTINGS,
}
