/*
 * Two platform types, each carrying the lowercase string returned by value().
 */
package nl.fentetia.app.model.gson.startup;

public enum PlatformType {
    SHOPIFY("shopify"),
    LIGHTSPEED("lightspeed");

    private String value;

    PlatformType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
