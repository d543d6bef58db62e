package listener;

/**
 * The host of SplashFragment (MainActivity): the splash casts its activity to it and launches the app through it.
 */
public interface SplashCallback {
}
