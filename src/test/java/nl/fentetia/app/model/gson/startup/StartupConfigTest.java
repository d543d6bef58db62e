/*
 * Parses the startup JSON file with Gson before each test and caches its settings. The tests then
 * check the general settings, tab bar, menu and home content blocks against the values in that
 * file. The last test builds a ListBlock from the parsed home blocks and round-trips it through a
 * Parcel. The asserts fix exact counts and positions, so any change to the JSON file means
 * changing these tests too.
 */
package nl.fentetia.app.model.gson.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.gson.Gson;

import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cache.AppCache;

/** The startup configuration the shop stand-in serves, parsed as startup parses it. */
@RunWith(RobolectricTestRunner.class)
public class StartupConfigTest {
    /**
     * Parsed again in parse() before each test, so no test sees another test's changes.
     */
    private StartupConfig config;

    @Before
    public void parse() throws Exception {
        // The path is relative to the test's working directory, so a missing file fails every test
        // in setUp.
        try (Reader reader = new FileReader("stubs/data/startup.json")) {
            config = new Gson().fromJson(reader, StartupConfig.class);
        }
        // Startup keeps the settings in the app's cache; the tab bar choice is read from there.
        AppCache.putObject("STARTUP_SETTINGS", config.getSettings());
    }

    @Test
    public void shopSettings() {
        AppSettings general = config.getSettings().getGeneral();
        // Enum-typed settings are compared with constants, so the JSON must name values these
        // enums accept.
        assertEquals(PlatformType.SHOPIFY, general.getShopType());
        assertEquals(PriceDisplayMode.INCL_VAT, general.getVat());
        assertEquals("EUR", general.getCurrency().getCode());
        assertEquals("€", general.getCurrency().getValue());
        assertEquals(ExternalLinkMode.WEBVIEW, general.getPaymentFlow());
        assertEquals(5, general.getRateBannerVisits());
        // getPageIdMessages returns a boxed Long, so the expected value is Long.valueOf(3); an
        // Integer 3 would not be equal.
        assertEquals(Long.valueOf(3), general.getPageIdMessages());
        assertTrue(general.isShowMessagesPage());
        // The tab bar style is read from the navigation section, not the general one.
        assertEquals(TabBarStyle.TABBAR_0, config.getSettings().getNavigation().getTabBar());
        assertEquals("Delete account", config.getSettings().getTexts().getAccountDeletion());
    }

    @Test
    public void tabBarComesFromTheServedTabs() {
        // Five served tabs come back, and their destinations run home, search, wishlist, cart and
        // profile in that order.
        ArrayList<BottomBarItem> tabs = config.getTabBar();
        assertEquals(5, tabs.size());
        assertEquals("Home", tabs.get(0).getName());
        assertEquals(NavItem.HOME, tabs.get(0).getDestination());
        assertEquals(NavItem.SEARCH, tabs.get(1).getDestination());
        assertEquals(NavItem.WISHLIST, tabs.get(2).getDestination());
        assertEquals(NavItem.CART, tabs.get(3).getDestination());
        assertEquals(NavItem.PROFILE, tabs.get(4).getDestination());
    }

    @Test
    public void menuItems() {
        ArrayList<MenuItem2> menu = config.getMenu();
        // Twelve top-level entries. Sub-menus are not counted here, as the two children of the
        // second entry show.
        assertEquals(12, menu.size());
        assertEquals("Home", menu.get(0).getName());
        MenuItem2 women = menu.get(1);
        assertEquals("Women", women.getName());
        // The URL field holds "10" as text and is compared as a string.
        assertEquals("10", women.getUrl());
        assertEquals(2, women.getSubMenus().size());
        assertEquals("Dresses", women.getSubMenus().get(0).getName());
        // Checks only that the second entry's type is something other than NONE, not which type it
        // is.
        assertFalse(menu.get(1).getType() == MenuItemType.NONE);
    }

    @Test
    public void homeBlocks() {
        // The first home section's blocks come back in file order, and each is tagged HOME_1.
        ArrayList<ContentBlock> home1 = config.getContentBlocks().getHome1Formatted();
        assertEquals(2, home1.size());
        assertEquals("Summer sale", home1.get(0).getName());
        assertEquals("Up to 30% off dresses", home1.get(0).getText2());
        assertEquals("11", home1.get(0).getLinkUrl());
        assertEquals("New in", home1.get(1).getName());
        assertEquals(HomeNumber.HOME_1, home1.get(0).getHomeNumber());
    }

    @Test
    public void carouselRowKeepsItsStyleAndHomeThroughAParcel() {
        // The style and home number are set here rather than parsed. HOME_2 differs from the
        // blocks' own HOME_1, so the copy must keep the row's value and not take its items'.
        ListBlock row = new ListBlock(HomeRowStyle.S_ROW_1, HomeNumber.HOME_2, config.getContentBlocks().getHome1Formatted());
        Parcel parcel = Parcel.obtain();
        row.writeToParcel(parcel, 0);
        // The position must go back to 0 before CREATOR reads from the start.
        parcel.setDataPosition(0);
        ListBlock copy = ListBlock.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(HomeRowStyle.S_ROW_1, copy.getContentBlockStyle());
        assertEquals(HomeNumber.HOME_2, copy.getHomeNumber());
        // The items list crosses the parcel in order, so index 1 is still the second block.
        assertEquals("New in", copy.getItems().get(1).getName());
    }
}
