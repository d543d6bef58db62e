package filtering;

/**
 * Implemented by FilterActivity, the activity that loads the filters and hands the selection back.
 */
public interface FilterCallback {
}
