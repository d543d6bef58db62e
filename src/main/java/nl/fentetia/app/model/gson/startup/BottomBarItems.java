/*
 * Builds the fixed list of bottom-bar entries, pairing each label taken from Android string
 * resources with the text of a NavItem constant; the passed config is only stored in a field.
 */
package nl.fentetia.app.model.gson.startup;

import app.util.AppUtils2;

import java.util.ArrayList;

import nl.fentetia.R;

public final class BottomBarItems extends ArrayList {
   final StartupConfig bottomBarMenus;

   /**
    * Adds exactly five entries in this order, so index 0 is home, 2 is chat and 4 is profile.
    */
   public BottomBarItems(StartupConfig menus) {
      this.bottomBarMenus = menus;
      this.add(new BottomBarItem(AppUtils2.getText(R.string.bottom_bar_home), NavItem.HOME.text()));
      this.add(new BottomBarItem(AppUtils2.getText(R.string.bottom_bar_wishlist), NavItem.WISHLIST.text()));
      this.add(new BottomBarItem(AppUtils2.getText(R.string.bottom_bar_chat), NavItem.MESSENGER.text()));
      this.add(new BottomBarItem(AppUtils2.getText(R.string.bottom_bar_shopping_cart), NavItem.CART.text()));
      this.add(new BottomBarItem(AppUtils2.getText(R.string.bottom_bar_profile), NavItem.PROFILE.text()));
   }
}
