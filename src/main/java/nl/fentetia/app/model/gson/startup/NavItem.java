/*
 * Pairs each navigation entry with a numeric id and a lowercase text key; the ids are not
 * contiguous, as 7 and 10 have no constant here.
 */
package nl.fentetia.app.model.gson.startup;

public enum NavItem {

    HOME(1, "home"),
    MENU(2, "menu"),
    WISHLIST(3, "wishlist"),
    SEARCH(4, "search"),
    CART(5, "cart"),
    PROFILE(6, "profile"),
    WHATSAPP(8, "whatsapp"),
    MESSENGER(9, "messenger"),
    LOOKBOOKS(11, "lookbooks");

    private int id;
    private String text;

    NavItem(int id, String text) {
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
