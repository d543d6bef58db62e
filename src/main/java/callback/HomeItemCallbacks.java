package callback;

/**
 * The home screen (HomeFragment, through HomeCallbacks2) as the handler of its rows' clicks. The
 * rows reach the fragment through its own type, so this type declares nothing.
 */
public interface HomeItemCallbacks {
}
