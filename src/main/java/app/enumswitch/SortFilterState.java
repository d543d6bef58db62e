package app.enumswitch;

import android.view.ViewGroup;

import nl.fentetia.app.model.gson.startup.TopBarStyle;

/**
 * Defaults are one span, no scroll offset, the first item selected, and no containers or listeners
 * until they are assigned.
 */
public final class SortFilterState {

    public ViewGroup topContainer = null;
    public ViewGroup bottomContainer = null;

    public TopBarStyle barStyle = TopBarStyle.TOPBAR_1;

    public int spanCount = 1;
    public int scrollOffset = 0;
    public int selectedIndex = 0;

    public LifecycleListener primaryListener = null;
    public Task secondaryListener = null;
    public HeaderListener headerListener = null;

    public CartActions footerListener = null;

    /**
     * The same settings under the names ProductFragment2 sets: container is topContainer, topBar is
     * barStyle, pageType is spanCount, wishlistCount is scrollOffset, cartCount is selectedIndex and
     * host is primaryListener. ToolbarBinder calls applyAliases first, which moves each one that is
     * set into its counterpart.
     */
    public ViewGroup container = null;
    public TopBarStyle topBar = null;
    public int pageType = 0;
    public int wishlistCount = 0;
    public int cartCount = 0;
    public LifecycleListener host = null;

    public void applyAliases() {
        if (container != null) {
            topContainer = container;
        }
        if (topBar != null) {
            barStyle = topBar;
        }
        if (pageType != 0) {
            spanCount = pageType;
        }
        if (wishlistCount != 0) {
            scrollOffset = wishlistCount;
        }
        if (cartCount != 0) {
            selectedIndex = cartCount;
        }
        if (host != null) {
            primaryListener = host;
        }
    }
}
