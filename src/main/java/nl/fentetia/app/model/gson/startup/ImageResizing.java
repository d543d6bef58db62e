/*
 * Two image resizing modes, each with a type() string equal to its constant name.
 */
package nl.fentetia.app.model.gson.startup;

public enum ImageResizing {
    FIT_CENTER("FIT_CENTER"),
    CENTER_CROP("CENTER_CROP");

    private String type;
    ImageResizing(String type) {
        this.type = type;
    }
    public String type() { return type; }
}
