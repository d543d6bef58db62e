package app.util;

/**
 * Texts of the app's string resources as the shop's startup settings give them (AppUtils2.getText).
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /** The text for string resource id; "" when the settings have none. */
    public static String getText(int id) {
        return AppUtils2.getText(id);
    }
}
