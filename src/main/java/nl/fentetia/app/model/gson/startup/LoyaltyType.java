/*
 * Two loyalty types, each carrying the lowercase string returned by value().
 */
package nl.fentetia.app.model.gson.startup;

public enum LoyaltyType {
    DEFAULT("default"),
    LIGHTSPEED_LOYALTY("lightspeedloyalty");

    private String value;

    LoyaltyType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
