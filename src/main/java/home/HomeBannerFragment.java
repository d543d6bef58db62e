package home;

/**
 * A product page as ClickHandler's type 25 casts it: the retry action of ProductPageFragment2's offline snackbar
 * loads the page again by link. Every product page (BaseProductFragment) is one.
 */
public interface HomeBannerFragment {

    /** Loads the product page for link again. */
    void openLink(String link);
}
