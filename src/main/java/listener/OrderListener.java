package listener;

/**
 * The order detail screen behind its product list (OrderOverviewAdapter; OrderDetailsFragment2):
 * a row's image has loaded, so a postponed shared-element return transition may start.
 */
public interface OrderListener {
    void onImageLoaded(int position);
}
