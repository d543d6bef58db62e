/*
 * Lists menu item kinds, each with a numeric id and the text that MenuItem2.getType matches URLs
 * against. Ids run from 0 to 16, with 2 unused.
 */
package nl.fentetia.app.model.gson.startup;

public enum MenuItemType {

    NONE(0, "none"),

    CATEGORY(1, "category"),
    PAGE(3, "page"),
    CUSTOM_URL(4, "custom url"),
    BRAND(5, "brand"),
    LOOKBOOK(6, "lookbook"),

    URL_BRANDS(7, "brands"),
    URL_HOME(8, "home"),
    URL_ACCOUNT(9, "account"),
    URL_WISHLIST(10, "wishlist"),
    URL_CART(11, "cart"),
    URL_SEARCH(12, "search"),
    URL_LOOKBOOKS(13, "lookbooks"),

    UI_HOME(14, "ui_home"),
    UI_SETTINGS(15, "ui_settings"),
    UI_BRANDS(16, "ui_brands")
    ;

    private int id;
    private String text;

    MenuItemType(int id, String text) {
        this.id = id;
        this.text = text;
    }

    /**
     * Two identical references match, including two nulls. A null typeB never matches a non-null
     * typeA. The paired URL and UI variants match in either order, so equals(URL_ACCOUNT,
     * UI_SETTINGS) returns true although == would be false.
     */
    public static boolean equals(MenuItemType typeA, MenuItemType typeB) {
        if (typeA == typeB) {
            return true;
        }

        if (typeB == null) {
            return false;
        }

        // URL and UI variants of home, brands and account/settings count as equal
        if ((((typeA == URL_HOME) && (typeB == UI_HOME)) || ((typeA == UI_HOME) && (typeB == URL_HOME))) ||
                (((typeA == URL_BRANDS) && (typeB == UI_BRANDS)) || ((typeA == UI_BRANDS) && (typeB == URL_BRANDS))) ||
                (((typeA == URL_ACCOUNT) && (typeB == UI_SETTINGS)) || ((typeA == UI_SETTINGS) && (typeB == URL_ACCOUNT)))) {
            return true;
        }

        return typeA == typeB;
    }

    public int id() {
        return this.id;
    }

    public String text() {
        return this.text;
    }
}
