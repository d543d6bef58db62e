package app.callbacks;

/**
 * Stand-in for the callback a Google Play services call reports to (not served).
 */
public interface Callback {
}
