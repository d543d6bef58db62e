package hosts;

/**
 * The host of SearchFragment (MainActivity), which the search screen casts its activity to.
 */
public interface SearchCallbacks {
}
