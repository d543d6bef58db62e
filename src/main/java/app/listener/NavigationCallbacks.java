package app.listener;

/**
 * The host that a screen navigates through (MainActivity, through FragmentCallbacks). Callers reach
 * its methods through MainActivity, so this type declares nothing.
 */
public interface NavigationCallbacks {
}
