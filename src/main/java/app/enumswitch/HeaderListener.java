package app.enumswitch;

/**
 * The product page behind the top bar's heart button (ToolbarBinder.heartData). The button's
 * listener reads which page it is and toggles that page's product in the wishlist.
 */
public interface HeaderListener {
}
