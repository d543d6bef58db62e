/*
 * Five loader styles, numbered one to five, each mapped to a lowercase "loader_n" string that
 * style() returns.
 */
package nl.fentetia.app.model.gson.startup;

public enum LoaderStyle {
    LOADER_1("loader_1"),
    LOADER_2("loader_2"),
    LOADER_3("loader_3"),
    LOADER_4("loader_4"),
    LOADER_5("loader_5");

    private String style;

    LoaderStyle(String style) {
        this.style = style;
    }

    public String style() { return style; }
}
