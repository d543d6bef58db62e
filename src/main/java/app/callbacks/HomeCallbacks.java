package app.callbacks;

/**
 * Implemented by HomeFragment; the home content-block adapters hand their block taps to it.
 */
public interface HomeCallbacks {
}
