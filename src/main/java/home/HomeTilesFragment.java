package home;

/**
 * A product page whose offline snackbar retries loading by link through ClickHandler, which casts
 * its target to this type (ProductFragment2).
 */
public interface HomeTilesFragment {

    /** Loads the product page for link again. */
    void openLink(String link);
}
