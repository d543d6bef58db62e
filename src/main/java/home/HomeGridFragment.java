package home;

/**
 * A product page as ClickHandler's type 26 casts it: the retry action of ProductPageFragment3's offline snackbar
 * loads the page again by link. Every product page (BaseProductFragment) is one.
 */
public interface HomeGridFragment {

    /** Loads the product page for link again. */
    void openLink(String link);
}
