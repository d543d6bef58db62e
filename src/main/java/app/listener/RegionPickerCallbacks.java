package app.listener;

/**
 * The region picker dialog as the listener of its region rows (RegionPickerDialogFragment).
 * Its callers reach the screen through the screen's own type, so this type declares nothing.
 */
public interface RegionPickerCallbacks {
}
