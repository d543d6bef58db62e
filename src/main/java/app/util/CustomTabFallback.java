package app.util;

import android.app.Activity;
import android.net.Uri;

/**
 * Opens a link some other way when no browser with Custom Tabs is installed
 * (AppUtils.openUrlInBrowser).
 */
public interface CustomTabFallback {
    void openUri(Activity activity, Uri uri);
}
