package cart;

/**
 * The shopping cart as the listener of its cart rows (ShoppingCartFragment).
 * Its callers reach the screen through the screen's own type, so this type declares nothing.
 */
public interface CartNavigationListener extends navigation.WishlistItemListener {
}
