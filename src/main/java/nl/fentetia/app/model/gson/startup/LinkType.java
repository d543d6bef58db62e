/*
 * Link targets, each with a numeric id and a lowercase text. ContentBlock.getLinkType matches its
 * link URL against text() first, then its numeric type against id().
 */
package nl.fentetia.app.model.gson.startup;

public enum LinkType {
    NONE(0, "none"),
    CATEGORY(1, "category"),
    PRODUCT(2, "product"),
    PAGE(3, "page"),
    /**
     * This text contains a space, so a link URL must read "custom url" (in any case, trimmed) to
     * match by text.
     */
    CUSTOM_URL(4, "custom url"),
    BRAND(5, "brand"),
    LOOKBOOK(6, "lookbook"),
    URL_BRANDS(7, "brands"),
    URL_HOME(8, "home"),
    URL_ACCOUNT(9, "account"),
    URL_WISHLIST(10, "wishlist"),
    URL_CART(11, "cart"),
    URL_SEARCH(12, "search"),
    URL_LOOKBOOKS(13, "lookbooks");

    private int id;
    private String text;

    LinkType(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public int id() {
        return id;
    }

    public String text() {
        return text;
    }
}
