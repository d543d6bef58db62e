package app.callbacks;

/**
 * The host of HomeFragment (MainActivity), which the home screen casts its activity to.
 */
public interface HomeHost {
}
