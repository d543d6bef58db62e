/*
 * Builds the default bottom bar as a list of five items, each pairing a label from string
 * resources with a NavItem key. The order they are added in (home, wishlist, search, cart,
 * profile) is the order of the list.
 */
package nl.fentetia.app.model.gson.startup;

import app.util.AppUtils2;

import java.util.ArrayList;

import nl.fentetia.R;

public final class DefaultBottomBarItems extends ArrayList {

    public DefaultBottomBarItems(final StartupConfig startupConfig) {
        super();
        this.startupConfig = startupConfig;
        add(new BottomBarItem(AppUtils2.getText(R.string.bottom_bar_home), NavItem.HOME.text()));
        add(new BottomBarItem(AppUtils2.getText(R.string.bottom_bar_wishlist), NavItem.WISHLIST.text()));
        add(new BottomBarItem(AppUtils2.getText(R.string.bottom_bar_search), NavItem.SEARCH.text()));
        add(new BottomBarItem(AppUtils2.getText(R.string.bottom_bar_shopping_cart), NavItem.CART.text()));
        add(new BottomBarItem(AppUtils2.getText(R.string.bottom_bar_profile), NavItem.PROFILE.text()));

    }


    final StartupConfig startupConfig;
}
