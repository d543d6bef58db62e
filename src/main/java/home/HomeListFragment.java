package home;

/**
 * A product page as ClickHandler's type 27 casts it: the retry action of ProductPageFragment4's offline snackbar
 * loads the page again by link. Every product page (BaseProductFragment) is one.
 */
public interface HomeListFragment {

    /** Loads the product page for link again. */
    void openLink(String link);
}
