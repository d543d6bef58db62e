package ui;

/**
 * A screen whose button or retry action ClickHandler runs through this type (WebViewFragment).
 */
public interface WebPageFragment {

    /** Loads link again (WebViewFragment's offline retry). */
    void openLink(String link);
}
