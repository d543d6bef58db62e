package navdrawer;

import nl.fentetia.app.model.Menu;

/**
 * Told when a row of the side drawer's menu is tapped.
 */
public interface DrawerListener {
    void onMenuItemClicked(Menu menu);
}
