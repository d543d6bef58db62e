/*
 * Lists wishlist page layouts with their text keys. The numbering skips 4 and 5, so the texts
 * "wishlist_4" and "wishlist_5" match no constant.
 */
package nl.fentetia.app.model.gson.startup;

public enum WishlistPageLayout {
    WISHLISTPAGE_1("wishlist_1"),
    WISHLISTPAGE_2("wishlist_2"),
    WISHLISTPAGE_3_DEMO("wishlist_3"),
    WISHLISTPAGE_6("wishlist_6"),
    WISHLISTPAGE_7_DEV("wishlist_7"),
    WISHLISTPAGE_8("wishlist_8");

    private String value;

    WishlistPageLayout(String v) {
        value = v;
    }

    public String value() {
        return value;
    }
}
