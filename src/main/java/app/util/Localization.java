package app.util;

/**
 * The shop's own text for a string resource (the startup texts, else the app's default), as
 * AppUtils2.getText gives it.
 */
public final class Localization {

    private Localization() {
    }

    public static String getText(int textRes) {
        return AppUtils2.getText(textRes);
    }
}
