package app.ui.listener;

/**
 * The options dialog as the listener of its value rows (SpinnerItemsDialogFragment; SelectionAdapter's spinner mode).
 * Its callers reach the screen through the screen's own type, so this type declares nothing.
 */
public interface SpinnerListener {
}
