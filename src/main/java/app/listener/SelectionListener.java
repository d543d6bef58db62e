package app.listener;

/**
 * The screen that handles picks from an address list (AddressesPickerFragment, through
 * AddressSelectListener). Its rows reach the screen through its own type, so this type declares nothing.
 */
public interface SelectionListener {
}
