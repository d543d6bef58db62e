package listener;

/**
 * Implemented by SearchFragment; the search list adapter hands its row taps to it.
 */
public interface SearchHost {
}
