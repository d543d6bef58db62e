package home;

/**
 * A product page as ClickHandler's type 29 and every other casts it: the retry action of ProductFragment2's offline snackbar
 * loads the page again by link. Every product page (BaseProductFragment) is one.
 */
public interface HomeTilesFragment {

    /** Loads the product page for link again. */
    void openLink(String link);
}
