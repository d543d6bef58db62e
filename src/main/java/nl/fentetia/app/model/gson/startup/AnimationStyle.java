/*
 * Names two animation styles, each carrying the lowercase string that style() returns.
 */
package nl.fentetia.app.model.gson.startup;

public enum  AnimationStyle {
    ANIMATION_1("animation_1"),
    ANIMATION_2("animation_2");

    private String style;
    AnimationStyle(String style) {
        this.style = style;
    }
    public String style() { return style; }
}
