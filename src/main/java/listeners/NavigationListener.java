/*
 * Turns a bottom bar selection into an action. The tapped item's id is matched against every
 * NavItem's id(). Screen tabs build a MenuItem2 from the tab's title and a MenuItemType id, then
 * pass it to MainActivity.openMenuItem. Returning true lets the bar mark the tab selected. MENU,
 * WHATSAPP, MESSENGER and unmatched items return false, so the tab that was selected before stays
 * selected.
 */
package listeners;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationBarView;

import app.util2.AppDataStore;
import app.util.ShopUtils;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.MenuItem2;
import nl.fentetia.app.model.gson.startup.MenuItemType;
import nl.fentetia.app.model.gson.startup.NavItem;

/**
 * The bottom bar's selection listener. Each tab opens its screen the way the drawer's entry of
 * that type does (MainActivity.openMenuItem); MENU opens the drawer, WHATSAPP and MESSENGER open
 * the chat. Only tabs that open a screen become the selected one.
 */
public final class NavigationListener implements NavigationBarView.OnItemSelectedListener {
    public final MainActivity activity;

    public NavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(@NonNull MenuItem item) {
        NavItem tab = null;
        // The loop does not stop at a match, so if two NavItems shared an id the last one would
        // win.
        for (NavItem navItem : NavItem.values()) {
            if (navItem.id() == item.getItemId()) {
                tab = navItem;
            }
        }
        if (tab == null) {
            // An id that no NavItem claims is ignored and left unselected.
            return false;
        }
        // String.valueOf turns a null title into the text "null" instead of failing.
        String name = String.valueOf(item.getTitle());
        switch (tab) {
            case HOME:
                activity.openMenuItem(-1L, new MenuItem2(name, MenuItemType.UI_HOME.id()));
                return true;
            case SEARCH:
                activity.openMenuItem(-1L, new MenuItem2(name, MenuItemType.URL_SEARCH.id()));
                return true;
            case WISHLIST:
                activity.openMenuItem(-1L, new MenuItem2(name, MenuItemType.URL_WISHLIST.id()));
                return true;
            case CART:
                activity.openMenuItem(-1L, new MenuItem2(name, MenuItemType.URL_CART.id()));
                return true;
            case PROFILE:
                activity.openMenuItem(-1L, new MenuItem2(name, MenuItemType.URL_ACCOUNT.id()));
                return true;
            case LOOKBOOKS:
                activity.openMenuItem(-1L, new MenuItem2(name, MenuItemType.URL_LOOKBOOKS.id()));
                return true;
            case MENU:
                // Without a tab menu controller, MENU does nothing and still returns false.
                if (activity.tabMenuController != null) {
                    activity.tabMenuController.openDrawer();
                }
                return false;
            case WHATSAPP:
                // Hands the WhatsApp value from the startup settings' general section to
                // ShopUtils.shareToWhatsApp.
                ShopUtils.shareToWhatsApp(activity, AppDataStore.getStartupSettings().getGeneral().getWhatsapp());
                return false;
            case MESSENGER:
                // Appends the general settings' Messenger key to a Messenger base address and
                // opens the result as a custom URL.
                activity.openCustomUrl("https://m.me/" + AppDataStore.getStartupSettings().getGeneral().getFacebookMessengerKey(), null);
                return false;
            default:
                return false;
        }
    }
}
