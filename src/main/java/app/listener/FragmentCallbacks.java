package app.listener;

/**
 * The host of ProfileFragment: the screen casts its activity to this type when it is attached and fails with
 * a ClassCastException otherwise. MainActivity implements it; the screen reaches the host's
 * methods through MainActivity, so this type declares none.
 */
public interface FragmentCallbacks extends NavigationCallbacks {
}
