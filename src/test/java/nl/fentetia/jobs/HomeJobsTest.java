package nl.fentetia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import app.api.ShopConfig;
import app.enumswitch.GuestPreferences;
import app.helper.ActivityUiHelper;
import app.ui2.CountryChooserDialog;
import app.ui2.HomeFragment;
import app.ui2.ShopIdDialogFragment;
import app.ui2.SplashPasswordDialogFragment;
import app.util.AppUtils2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;
import java.util.stream.Stream;

import nl.fentetia.R;
import nl.fentetia.start.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Jobs 2-10: the start's dialogs, home and what opens from it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class HomeJobsTest {

    /**
     * A fresh app process: the app keeps its preferences object in a static field, which outlives a
     * test here. The shared server is started before ShopConfig (which reads its URL once) is used.
     */
    @Before
    public void freshProcess() {
        GuestPreferences.getInstance().prefs = null;
        AppDriver.sharedServer();
    }

    /** The shop's data with startup.json changed by the edit, as its back office would serve it. */
    private static Path shopData(Consumer<JsonObject> edit) throws Exception {
        Path dir = Files.createTempDirectory("shopdata");
        try (Stream<Path> files = Files.list(ShopServer.dataDir())) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Files.copy(f, dir.resolve(f.getFileName()));
            }
        }
        Path startupFile = dir.resolve("startup.json");
        JsonObject startup = JsonParser.parseString(Files.readString(startupFile)).getAsJsonObject();
        edit.accept(startup);
        Files.writeString(startupFile, startup.toString());
        return dir;
    }

    /** The shop's data with one of startup.json's settings changed. */
    private static Path dataWith(String group, String key, Object value) throws Exception {
        return shopData(startup -> {
            JsonObject settings = startup.getAsJsonObject("settings").getAsJsonObject(group);
            if (value instanceof Boolean) {
                settings.addProperty(key, (Boolean) value);
            } else {
                settings.addProperty(key, String.valueOf(value));
            }
        });
    }

    private static boolean shows(AppDriver app, Class<?> fragment) {
        return app.fragments().stream().anyMatch(fragment::isInstance);
    }

    private static CharSequence errorAfterSubmit(AppDriver app, String entry) throws Exception {
        EditText field = (EditText) app.find("password");
        assertTrue(app.dump(), field != null);
        app.type("password", entry);
        app.tap("submit");
        app.waitIdle();
        return field.getError();
    }

    @Test
    public void passwordDialogLetsTheShopInWithItsPassword() throws Exception {
        AppDriver.withServerData(dataWith("general", "openingpage_pagelayout", "openingpage_6"), () -> {
            AppDriver app = AppDriver.launch(AppDriver.sharedServer());
            app.waitIdle();
            assertTrue(app.dump(), shows(app, SplashPasswordDialogFragment.class) && !shows(app, HomeFragment.class));
            app.type("password", ShopConfig.getShopId());
            app.tap("submit");
            app.waitIdle();
            assertTrue(app.dump(), shows(app, HomeFragment.class));
            assertTrue(GuestPreferences.readBoolean("app_access_granted"));
        });
    }

    @Test
    public void passwordDialogRejectsAnEmptyOrWrongPassword() throws Exception {
        AppDriver.withServerData(dataWith("general", "openingpage_pagelayout", "openingpage_6"), () -> {
            AppDriver app = AppDriver.launch(AppDriver.sharedServer());
            app.waitIdle();
            assertEquals(AppUtils2.getText(R.string.error_field_required), String.valueOf(errorAfterSubmit(app, "")));
            assertEquals(AppUtils2.getText(R.string.password_invalid), String.valueOf(errorAfterSubmit(app, "wrong")));
            assertTrue(app.dump(), shows(app, SplashPasswordDialogFragment.class) && !shows(app, HomeFragment.class));
        });
    }

    /** Runs the steps with the app asking for a shop first (shop.pickerMode), then restores the shop the app runs. */
    private static void withShopPicker(AppDriver.ThrowingRunnable steps) throws Exception {
        String shopId = ShopConfig.shopId[0];
        System.setProperty(ActivityUiHelper.PICKER_MODE_PROPERTY, "shop");
        try {
            steps.run();
        } finally {
            System.clearProperty(ActivityUiHelper.PICKER_MODE_PROPERTY);
            ShopConfig.setShopId(shopId);
        }
    }

    @Test
    public void shopChooserStartsTheChosenShop() throws Exception {
        withShopPicker(() -> {
            AppDriver app = AppDriver.launch(AppDriver.sharedServer());
            app.waitIdle();
            assertTrue(app.dump(), shows(app, CountryChooserDialog.class) && !shows(app, HomeFragment.class));
            app.tap("flag_de_container");
            app.tap("submit");
            app.waitIdle();
            assertTrue(app.dump(), shows(app, HomeFragment.class));
            String chosen = GuestPreferences.readString("selected_country_shop_id", null);
            assertTrue(chosen, chosen != null && chosen.equals(ShopConfig.shopId[0]));
        });
    }

    @Test
    public void demoShopIdDialogStartsTheEnteredShop() throws Exception {
        Path data = shopData(startup -> {
            JsonObject block = JsonParser.parseString("{\"name\":\"Preview\",\"text1\":\"Transformeren\",\"linktype\":0,\"linkurl\":\"\",\"img\":\"/img/block-preview.png\"}").getAsJsonObject();
            JsonArray home1 = new JsonArray();
            home1.add(block);
            home1.addAll(startup.getAsJsonObject("contentblocks").getAsJsonArray("home1"));
            startup.getAsJsonObject("contentblocks").add("home1", home1);
        });
        String shopId = ShopConfig.shopId[0];
        AppDriver.withServerData(data, () -> {
            try {
                AppDriver app = AppDriver.launch(AppDriver.sharedServer());
                app.waitIdle();
                app.tap("Transformeren");
                app.waitIdle();
                assertTrue(app.dump(), shows(app, ShopIdDialogFragment.class));
                app.type("shop_id", "demo-shop");
                app.tap("activate");
                app.waitIdle();
                assertTrue(app.dump(), shows(app, HomeFragment.class) && !shows(app, ShopIdDialogFragment.class));
                assertEquals("demo-shop", GuestPreferences.readString("demo_shop_id", null));
                assertEquals("demo-shop", ShopConfig.shopId[0]);
            } finally {
                ShopConfig.setShopId(shopId);
            }
        });
    }

    @Test
    public void updateWarningLetsTheUserGoOnLater() throws Exception {
        AppDriver.withServerData(dataWith("general", "updatewarning", "warn"), () -> {
            AppDriver app = AppDriver.launch(AppDriver.sharedServer());
            app.waitIdle();
            assertTrue(app.dump(), app.texts().contains(AppUtils2.getText(R.string.release_notification_warning_title)));
            app.tap(AppUtils2.getText(R.string.action_remind_later));
            app.waitIdle();
            assertTrue(app.dump(), shows(app, HomeFragment.class));
            assertTrue(GuestPreferences.readBoolean("update_warning_shown"));
        });
    }

    @Test
    public void blockingUpdateWarningOnlyLetsTheUserUpdateOrClose() throws Exception {
        AppDriver.withServerData(dataWith("general", "updatewarning", "block"), () -> {
            AppDriver app = AppDriver.launch(AppDriver.sharedServer());
            app.waitIdle();
            assertTrue(app.dump(), app.texts().contains(AppUtils2.getText(R.string.release_notification_block_title)));
            app.tap(AppUtils2.getText(R.string.action_update));
            app.waitIdle();
            // Without Play services to update from, the app says so and closes.
            assertEquals(AppUtils2.getText(R.string.error_google_play_services_missing), ShadowToast.getTextOfLatestToast());
            assertTrue(app.activity.isFinishing());
            assertTrue(app.dump(), !shows(app, HomeFragment.class));
        });
    }
}
