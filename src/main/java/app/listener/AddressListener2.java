package app.listener;

/**
 * The profile screen as the listener of its address rows (ProfileFragment).
 * Its callers reach the screen through the screen's own type, so this type declares nothing.
 */
public interface AddressListener2 {
}
