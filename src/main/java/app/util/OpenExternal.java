package app.util;

import android.app.Activity;

/**
 * Opens a payment page outside the app: in the browser, or in a Custom Tab (ShopUtils does the
 * work).
 */
public final class OpenExternal {

    private OpenExternal() {
    }

    public static void openUrl(Activity activity, String url) {
        ShopUtils.openUrl(activity, url);
    }

    public static void openCustomTab(Activity activity, String url) {
        ShopUtils.openCustomTab(activity, url);
    }
}
