package app.util;

import androidx.browser.customtabs.CustomTabsIntent;

/**
 * CustomTabsIntent.Builder for ShopUtils.openCustomTab. The Kotlin compiler of this build cannot
 * read the library's nested Builder class (its calls compiled to a method that does not exist at
 * run time), so the Kotlin code builds the intent through this Java class, which passes each call on.
 */
public final class CustomTabsBuilder {
    private final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

    public void setToolbarColor(int color) {
        builder.setToolbarColor(color);
    }

    public void setShowTitle(boolean showTitle) {
        builder.setShowTitle(showTitle);
    }

    public void setUrlBarHidingEnabled(boolean enabled) {
        builder.setUrlBarHidingEnabled(enabled);
    }

    public CustomTabsIntent build() {
        return builder.build();
    }
}
