package navdrawer;

import nl.fentetia.app.model.MenuType;
import nl.fentetia.app.model.gson.startup.MenuItemType;

/**
 * Told when a row of the tab-style drawer's list (DrawerMenuAdapter) is tapped: the row's name,
 * identifier, entry kind and menu item type.
 */
public interface DrawerClickListener {
    void onItemClick(String name, long identifier, MenuType menuType, MenuItemType type);
}
