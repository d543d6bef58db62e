/*
 * Builds BottomNavMenu from startup.json settings, with the icon set replaced per test, and from a
 * list of bar items given as type names. The tests check the resulting BottomNavigationView menu:
 * how many tabs it has, their ids, titles and icons, and the cart badge. The icon checks compare a
 * drawable's constant state, which two loads of the same resource share.
 */
package app.enumswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.Menu;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cache.AppCache;
import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.BottomBarItem;
import nl.fentetia.app.model.gson.startup.NavItem;
import nl.fentetia.app.model.gson.startup.StartupConfig;

/**
 * The bottom bar BottomNavMenu builds from the shop's tab bar items: at most the first five items,
 * an item of unknown type takes a slot but adds no tab, each tab's id is its NavItem id, and the
 * icons come from the shop's icon set (profile and WhatsApp from the same numbered set).
 */
@RunWith(RobolectricTestRunner.class)
public class BottomNavMenuTest {

    private Context context;

    /**
     * Each call reloads the file and replaces the cached settings. A test can therefore build
     * several menus with different icon sets.
     */
    private Menu build(String iconSet, String... types) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        GuestPreferences.getInstance().context = app;
        JsonObject startup;
        try (Reader reader = new FileReader("stubs/data/startup.json")) {
            startup = JsonParser.parseReader(reader).getAsJsonObject();
        }
        // Only the layout iconset value is changed. Every other setting comes from the file.
        startup.getAsJsonObject("settings").getAsJsonObject("layout").addProperty("iconset", iconSet);
        AppCache.putObject("STARTUP_SETTINGS", new Gson().fromJson(startup, StartupConfig.class).getSettings());

        context = new ContextThemeWrapper(app, R.style.AppTheme);
        BottomNavMenu builder = new BottomNavMenu();
        builder.navView = new BottomNavigationView(context);
        builder.items = new ArrayList();
        for (String type : types) {
            // Each item's title is its type in capitals, which is why the fifth tab reads PROFILE.
            builder.items.add(new BottomBarItem(type.toUpperCase(), type));
        }
        // The constructor that takes the prepared builder fills navView's menu. The test reads
        // that menu back.
        return new BottomNavMenu(builder).navView.getMenu();
    }

    private void assertIcon(int drawable, Drawable icon) {
        // Drawables loaded twice are separate objects, so equal constant states are what show they
        // come from the same resource.
        assertEquals(context.getDrawable(drawable).getConstantState(), icon.getConstantState());
    }

    @Test
    public void firstFiveItemsWithTheIconsOfTheShopsSet() throws Exception {
        // Six items are given and five tabs are expected. The sixth item, whatsapp, is dropped.
        Menu menu = build("set_7", "home", "search", "wishlist", "cart", "profile", "whatsapp");

        assertEquals(5, menu.size());
        NavItem[] expected = {NavItem.HOME, NavItem.SEARCH, NavItem.WISHLIST, NavItem.CART, NavItem.PROFILE};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i].id(), menu.getItem(i).getItemId());
            assertTrue(menu.getItem(i).isCheckable());
        }
        assertEquals("PROFILE", menu.getItem(4).getTitle().toString());
        assertIcon(R.drawable.ic_home7, menu.getItem(0).getIcon());
        assertIcon(R.drawable.ic_search7, menu.getItem(1).getIcon());
        assertIcon(R.drawable.ic_heart_empty7, menu.getItem(2).getIcon());
        assertIcon(R.drawable.ic_shopping_cart7, menu.getItem(3).getIcon());
        assertIcon(R.drawable.ic_profile7, menu.getItem(4).getIcon());
    }

    @Test
    public void unknownTypeTakesASlotButAddsNoTab() throws Exception {
        // The slots are home, unknown, search, wishlist and cart, so profile is cut. The unknown
        // item adds no tab, leaving four, with cart at index 3.
        Menu menu = build("set_2", "home", "unknown", "search", "wishlist", "cart", "profile");

        assertEquals(4, menu.size());
        assertEquals(NavItem.CART.id(), menu.getItem(3).getItemId());
    }

    @Test
    public void whatsAppAndMessengerIcons() throws Exception {
        // Messenger and lookbooks icons come from fixed drawables, while whatsapp and menu take
        // the set number 41.
        Menu menu = build("set_41", "whatsapp", "messenger", "lookbooks", "menu");
        assertIcon(R.drawable.ic_whatsapp41, menu.getItem(0).getIcon());
        assertIcon(R.drawable.icon_fb_messenger, menu.getItem(1).getIcon());
        assertIcon(R.drawable.icon_lookbooks, menu.getItem(2).getIcon());
        assertIcon(R.drawable.ic_menu41, menu.getItem(3).getIcon());

        // An icon set the app does not know falls back to the first set.
        assertIcon(R.drawable.ic_whatsapp1, build("1", "whatsapp").getItem(0).getIcon());
    }

    @Test
    public void cartBadgeShowsTheCountAndHidesAtZero() throws Exception {
        // This call only caches settings and sets context. Its menu is not used.
        build("set_1", "home", "cart");
        BottomNavMenu builder = new BottomNavMenu();
        builder.navView = new BottomNavigationView(context);
        builder.items = new ArrayList();
        builder.items.add(new BottomBarItem("Cart", "cart"));
        BottomNavMenu bar = new BottomNavMenu(builder);

        // Badges are looked up by the cart tab's id, so the cart item must be in the bar.
        bar.updateBadge(NavItem.CART, 5);
        assertTrue(bar.navView.getBadge(NavItem.CART.id()).isVisible());
        assertEquals(5, bar.navView.getBadge(NavItem.CART.id()).getNumber());

        // A count of 0 hides the badge and clears its number, rather than showing 0.
        bar.updateBadge(NavItem.CART, 0);
        assertEquals(false, bar.navView.getBadge(NavItem.CART.id()).isVisible());
        assertEquals(false, bar.navView.getBadge(NavItem.CART.id()).hasNumber());
    }
}
