/*
 * Pairs each review style constant with the string key that ReviewSettings matches against,
 * ignoring case.
 */
package nl.fentetia.app.model.gson.startup;

public enum ReviewStyle {

    REVIEWS_1("reviews_1"),

    REVIEWS_2("reviews_2");

    private String style;

    ReviewStyle(final String style) {
        this.style = style;
    }

    public String getStyle() {
        return style;
    }
}
