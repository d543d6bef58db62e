package app.contracts;

/**
 * Implemented by SortByFragment; the sort option adapter hands the chosen option to it.
 */
public interface SortByListener {
}
