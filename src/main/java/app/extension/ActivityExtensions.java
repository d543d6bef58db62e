package app.extension;

import app.helper.ActivityUiHelper;
import app.host.ActivityChromeHost;

/**
 * Set-up of the activity for a screen that opens, as the product images viewer calls it: the same
 * as ActivityUiHelper.configureActivity.
 */
public final class ActivityExtensions {

    private ActivityExtensions() {
    }

    public static void configure(ActivityChromeHost host, boolean drawerOpenable, boolean bottomNavVisible, int tabMode) {
        ActivityUiHelper.configureActivity(host, drawerOpenable, bottomNavVisible, tabMode);
    }
}
