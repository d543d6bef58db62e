package app.enumswitch;

/**
 * The toolbar buttons of a screen (ToolbarBinder): back, favourites (wishlist), search, cart, menu
 * and logo. The screen that binds the toolbar implements all six; none has a default body.
 */
public interface LifecycleListener {
    void onBackClick();

    void onFavouritesClick();

    void onSearchClick();

    void onCartClick();

    void onMenuClick();

    void onLogoClick();
}
