package app.util;

import android.app.Activity;

/**
 * Opens a link in the browser, or inside the app in a Custom Tab (ShopUtils does the work).
 */
public final class BrowserLauncher {

    private BrowserLauncher() {
    }

    public static void openInBrowser(Activity activity, String url) {
        ShopUtils.openUrl(activity, url);
    }

    public static void openInApp(Activity activity, String url) {
        ShopUtils.openCustomTab(activity, url);
    }
}
