package listener;

/**
 * Implemented by FilterTopLevelFragment; the filter list adapter (SelectionListAdapter) hands its row
 * taps to it.
 */
public interface FilterSelectListener {
}
