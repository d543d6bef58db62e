package app.listener;

/**
 * The host of the address picker (MainActivity, through AddressPickerListener). The picker's rows
 * reach the host through MainActivity, so this type declares nothing.
 */
public interface PickerListener {
}
