package home;

/**
 * A product page as ClickHandler's type 28 casts it: the retry action of ProductFragment's offline snackbar
 * loads the page again by link. Every product page (BaseProductFragment) is one.
 */
public interface HomeSliderFragment {

    /** Loads the product page for link again. */
    void openLink(String link);
}
