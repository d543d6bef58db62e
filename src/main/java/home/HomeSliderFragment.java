package home;

/**
 * A product page whose offline snackbar retries loading by link through ClickHandler, which casts
 * its target to this type (ProductFragment).
 */
public interface HomeSliderFragment {

    /** Loads the product page for link again. */
    void openLink(String link);
}
