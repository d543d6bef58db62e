package app.service;

/**
 * Stand-in for the listener a Google Play services call's result is handed to (not served).
 */
public interface ResultListener {
}
