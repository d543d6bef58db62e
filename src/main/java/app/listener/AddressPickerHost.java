package app.listener;

/**
 * The address picker as the listener of its address rows (AddressesPickerFragment).
 * Its callers reach the screen through the screen's own type, so this type declares nothing.
 */
public interface AddressPickerHost {
}
