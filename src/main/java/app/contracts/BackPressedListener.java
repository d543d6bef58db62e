package app.contracts;

/**
 * The host of SortByFragment (SortByActivity), which the sort list casts its activity to.
 */
public interface BackPressedListener {
}
