/*
 * Builds a bottom bar list like DefaultBottomBarItems but with only four items, leaving out
 * search: home, wishlist, cart and profile. Each item pairs a label from string resources with its
 * NavItem key.
 */
package nl.fentetia.app.model.gson.startup;

import app.util.AppUtils2;

import java.util.ArrayList;

import nl.fentetia.R;

public final class ItemsWithoutSearch extends ArrayList {

    public ItemsWithoutSearch(final StartupConfig startupConfig) {
        super();
        this.startupConfig = startupConfig;
        add(new BottomBarItem(AppUtils2.getText(R.string.bottom_bar_home), NavItem.HOME.text()));
        add(new BottomBarItem(AppUtils2.getText(R.string.bottom_bar_wishlist), NavItem.WISHLIST.text()));
        add(new BottomBarItem(AppUtils2.getText(R.string.bottom_bar_shopping_cart), NavItem.CART.text()));
        add(new BottomBarItem(AppUtils2.getText(R.string.bottom_bar_profile), NavItem.PROFILE.text()));

    }


    final StartupConfig startupConfig;
}
