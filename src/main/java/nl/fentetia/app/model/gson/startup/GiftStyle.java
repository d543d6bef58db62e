/*
 * Lists gift styles, each holding a key string returned by getStyle; GIFT_1 is the only one.
 */
package nl.fentetia.app.model.gson.startup;

public enum GiftStyle {

    GIFT_1("gift_1");

    private String style;

    GiftStyle(String style) {
        this.style = style;
    }

    public String getStyle() {
        return this.style;
    }
}
