package ui;

/**
 * A screen whose button or retry action ClickHandler runs through this type (PageFragment).
 */
public interface ContentPageFragment {

    /** Loads the page at link again (PageFragment's offline retry). */
    void openLink(String link);
}
