/*
 * Two theme modes, each holding the lowercase string that value() returns.
 */
package nl.fentetia.app.model.gson.startup;

public enum ThemeMode {
    LIGHT("light"),
    DARK("dark");

    private String value;
    ThemeMode(String value) {
        this.value = value;
    }
    public String value() {
        return value;
    }
}
