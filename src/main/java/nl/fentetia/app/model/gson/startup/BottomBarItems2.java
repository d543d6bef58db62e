/*
 * Builds a list of bottom-bar entries prefilled with home, wishlist and search. Each entry pairs a
 * localized label from string resources with the matching NavItem text.
 */
package nl.fentetia.app.model.gson.startup;

import app.util.AppUtils2;

import java.util.ArrayList;

import nl.fentetia.R;

public final class BottomBarItems2 extends ArrayList<BottomBarItem> {
    final StartupConfig startupConfig;

    public BottomBarItems2(final StartupConfig startupConfig) {
        this.startupConfig = startupConfig;

        // Insertion order sets the list indices: home 0, wishlist 1, search 2.
        this.add(new BottomBarItem(AppUtils2.getText(R.string.bottom_bar_home), NavItem.HOME.text()));
        this.add(new BottomBarItem(AppUtils2.getText(R.string.bottom_bar_wishlist), NavItem.WISHLIST.text()));
        this.add(new BottomBarItem(AppUtils2.getText(R.string.bottom_bar_search), NavItem.SEARCH.text()));
    }
}
