package app.ui.listener;

/**
 * The address picker as the listener of its address rows (AddressesPickerFragment; SelectionAdapter's address mode).
 * Its callers reach the screen through the screen's own type, so this type declares nothing.
 */
public interface AddressSelectListener extends app.listener.SelectionListener {
}
