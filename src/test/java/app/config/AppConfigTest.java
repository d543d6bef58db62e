/*
 * Loads startup.json with Gson and caches its settings under STARTUP_SETTINGS before each test, so
 * AppConfig's static getters read that configuration. The tests then compare the values it returns
 * with the file's contents.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import java.io.FileReader;
import java.io.Reader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.enumswitch.GuestPreferences;
import cache.AppCache;
import nl.fentetia.app.model.gson.startup.PlatformType;
import nl.fentetia.app.model.gson.startup.PriceDisplayMode;
import nl.fentetia.app.model.gson.startup.StartupConfig;
import nl.fentetia.app.model.gson.startup.TabBarStyle;

/** AppConfig reads the stored startup configuration as the screens read it. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    private Context context;

    @Before
    public void storeStartup() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // GuestPreferences gets the application context before any AppConfig call reads from it.
        GuestPreferences.getInstance().context = context;
        StartupConfig config;
        // The file path is relative to the directory the tests run in.
        try (Reader reader = new FileReader("stubs/data/startup.json")) {
            config = new Gson().fromJson(reader, StartupConfig.class);
        }
        AppCache.putObject("STARTUP_SETTINGS", config.getSettings());
    }

    @Test
    public void shopValues() {
        assertEquals(PlatformType.SHOPIFY, AppConfig.getShopType2());
        assertEquals("€", AppConfig.getCurrencyValue());
        assertEquals("EUR", AppConfig.getCurrencyCode());
        assertEquals(PriceDisplayMode.INCL_VAT, AppConfig.getVatMode());
        assertEquals(TabBarStyle.TABBAR_0, AppConfig.getNavigationTabBar());
        assertEquals("/web/", AppConfig.getWebsiteUrl2());
        // The expected colour is parsed the same way a hex string in the configuration would be,
        // so the comparison is between ARGB integers.
        assertEquals(Color.parseColor("#1E3A5F"), AppConfig.getMainColor(context));
    }

    @Test
    public void shopifyOverridesTheCustomerFieldSettings() {
        // startup.json asks for corporate accounts; on Shopify AppConfig never offers them.
        assertFalse(AppConfig.isCorporateAccount());
        // As with corporate accounts, the gender requirement is false on this platform type, and
        // back-in-stock notifications are on.
        assertFalse(AppConfig.isGenderRequired());
        assertTrue(AppConfig.isBackInStockNotifications2());
    }
}
