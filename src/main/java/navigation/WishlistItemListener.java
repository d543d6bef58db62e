package navigation;

/**
 * The listener of the cart's rows (ShoppingCartAdapter.listener). The cart screen implements it;
 * ClickHandler casts it to that screen.
 */
public interface WishlistItemListener {
}
