package app.callback;

/**
 * Implemented by CategoriesFragment; the category list adapter hands its row taps to it.
 */
public interface CategoryCallbacks {
}
