package nl.fentetia.app.model.gson.startup;

import app.util.AppUtils2;

import java.util.ArrayList;

import nl.fentetia.R;

/**
 * This class creates the default items for the bottom navigation bar
 */
public final class BottomBarMenuItems extends ArrayList<BottomBarItem> {

    // <editor-fold desc="   VARIABLES">

    private final StartupConfig startupConfig;

    // </editor-fold desc="   VARIABLES">

    /**
     * Creates a new BottomBarMenuItems instance
     * @param startupConfig the owning startup config
     */
    public BottomBarMenuItems(final StartupConfig startupConfig) {

        // <editor-fold desc="   INITIALISATION">

        this.startupConfig = startupConfig;

        // </editor-fold desc="   INITIALISATION">

        // <editor-fold desc="   ADDING BOTTOM BAR COLLECTION ITEMS">

        add(new BottomBarItem(AppUtils2.getText(R.string.bottom_bar_menu), NavItem.MENU.text()));
        // Items keep insertion order: menu, wishlist, search, chat (NavItem.WHATSAPP), then cart
        // last. Each item pairs a string-resource label with its NavItem text.
        add(new BottomBarItem(AppUtils2.getText(R.string.bottom_bar_wishlist), NavItem.WISHLIST.text()));
        add(new BottomBarItem(AppUtils2.getText(R.string.bottom_bar_search), NavItem.SEARCH.text()));
        add(new BottomBarItem(AppUtils2.getText(R.string.bottom_bar_chat), NavItem.WHATSAPP.text()));
        add(new BottomBarItem(AppUtils2.getText(R.string.bottom_bar_shopping_cart),NavItem.CART.text()));

        // </editor-fold desc="   ADDING BOTTOM BAR COLLECTION ITEMS">

    } // END constructor

} // END final class BottomBarMenuItems
