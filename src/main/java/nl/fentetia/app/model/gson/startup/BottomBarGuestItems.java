package nl.fentetia.app.model.gson.startup;

import app.util.AppUtils2;

import java.util.ArrayList;

import nl.fentetia.R;

/**
 * This class creates the default items for the bottom navigation bar
 */
public final class BottomBarGuestItems extends ArrayList<BottomBarItem> {

    // <editor-fold desc="   VARIABLES">

    private final StartupConfig startupConfig;

    // </editor-fold desc="   VARIABLES">

    /**
     * Creates a new BottomBarGuestItems instance
     * @param startupConfig the owning startup config
     */
    public BottomBarGuestItems(final StartupConfig startupConfig) {

        // <editor-fold desc="   INITIALISATION">

        this.startupConfig = startupConfig;

        // </editor-fold desc="   INITIALISATION">

        // <editor-fold desc="   ADDING BOTTOM BAR COLLECTION ITEMS">

        add(new BottomBarItem(AppUtils2.getText(R.string.bottom_bar_home), NavItem.HOME.text()));
        // Items keep insertion order: home, wishlist, cart, profile. Unlike the other bottom bar
        // sets, this one has no search or chat entry.
        add(new BottomBarItem(AppUtils2.getText(R.string.bottom_bar_wishlist), NavItem.WISHLIST.text()));
        add(new BottomBarItem(AppUtils2.getText(R.string.bottom_bar_shopping_cart), NavItem.CART.text()));
        add(new BottomBarItem(AppUtils2.getText(R.string.bottom_bar_profile), NavItem.PROFILE.text()));

        // </editor-fold desc="   ADDING BOTTOM BAR COLLECTION ITEMS">

    } // END constructor

} // END final class BottomBarGuestItems
