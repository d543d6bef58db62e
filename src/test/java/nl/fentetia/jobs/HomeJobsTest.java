/*
 * Robolectric tests that start the app through AppDriver against the shared shop server and check
 * the start dialogs, home and the screens home opens. A test that needs a different shop either
 * builds a private copy of the server's data with startup.json edited (shopData, and dataWith and
 * dataWithBlock on top of it) and serves it through AppDriver.withServerData, or sets a start mode
 * with withShopPicker or inShopIdDialog. Each of those two helpers puts back the shop id in
 * ShopConfig.shopId when it ends. Assertions look at the fragments shown, the texts on screen,
 * values in GuestPreferences and the requests the shared server logged, passing app.dump() as the
 * message so a failure prints the screen.
 */
package nl.fentetia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ShopConfig;
import app.enumswitch.GuestPreferences;
import app.helper.ActivityUiHelper;
import app.ui2.CountryChooserDialog;
import app.ui2.HomeFragment;
import app.ui2.PageFragment;
import app.ui2.ProductsOverviewFragment;
import app.ui2.ShopIdDialogFragment;
import app.ui2.SplashPasswordDialogFragment;
import app.util.AppUtils2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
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
        // Only the call's side effect is wanted here; the returned server is dropped.
        AppDriver.sharedServer();
    }

    /** The shop's data with startup.json changed by the edit, as its back office would serve it. */
    static Path shopData(Consumer<JsonObject> edit) throws Exception {
        // Every entry of the server's data directory is copied into a new temporary directory, so
        // edits never touch the data the shared server serves by default.
        Path dir = Files.createTempDirectory("shopdata");
        try (Stream<Path> files = Files.list(ShopServer.dataDir())) {
            // Casting the stream's iterator method to Iterable lets a plain for loop walk it, so
            // IOException from Files.copy propagates out of the method, which it could not do from
            // a forEach lambda.
            for (Path f : (Iterable<Path>) files::iterator) {
                Files.copy(f, dir.resolve(f.getFileName()));
            }
        }
        Path startupFile = dir.resolve("startup.json");
        // The whole file is parsed, handed to the edit to change in place, and written back as
        // compact JSON; the settings keep their values but not their layout.
        JsonObject startup = JsonParser.parseString(Files.readString(startupFile)).getAsJsonObject();
        edit.accept(startup);
        Files.writeString(startupFile, startup.toString());
        return dir;
    }

    /** The shop's data with one of startup.json's settings changed. */
    private static Path dataWith(String group, String key, Object value) throws Exception {
        // Boolean values are stored as JSON booleans and every other value as its string form:
        // dataWith("general", "previewapp", true) writes true, while an Integer 5 would be written
        // as "5". The group must already exist under settings, or getAsJsonObject yields null and
        // addProperty throws a NullPointerException.
        return shopData(startup -> {
            JsonObject settings = startup.getAsJsonObject("settings").getAsJsonObject(group);
            if (value instanceof Boolean) {
                settings.addProperty(key, (Boolean) value);
            } else {
                settings.addProperty(key, String.valueOf(value));
            }
        });
    }

    /**
     * Matches by isInstance, so a subclass of the given fragment class counts too.
     */
    private static boolean shows(AppDriver app, Class<?> fragment) {
        return app.fragments().stream().anyMatch(fragment::isInstance);
    }

    /**
     * The field is looked up before typing so its error can be read after the submit. The result
     * may be null when no error is set, which String.valueOf in the callers turns into "null"
     * rather than throwing.
     */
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
        // This opening page layout makes the app ask for a password before home; the test types
        // the shop id as that password.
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
            // Both entries go into the same dialog one after the other: the empty entry first,
            // then the wrong one, each submit replacing the field's error.
            assertEquals(AppUtils2.getText(R.string.error_field_required), String.valueOf(errorAfterSubmit(app, "")));
            assertEquals(AppUtils2.getText(R.string.password_invalid), String.valueOf(errorAfterSubmit(app, "wrong")));
            assertTrue(app.dump(), shows(app, SplashPasswordDialogFragment.class) && !shows(app, HomeFragment.class));
        });
    }

    /** Runs the steps with the app asking for a shop first (shop.pickerMode), then restores the shop the app runs. */
    private static void withShopPicker(AppDriver.ThrowingRunnable steps) throws Exception {
        // The shop id is saved before the steps because choosing a shop changes ShopConfig.shopId.
        // The finally block clears the property and restores the id even when an assertion fails,
        // so later tests in the same JVM start on the original shop.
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
            // chosen is the assertion's message, so a failure shows which id was stored; it must
            // equal the id ShopConfig now runs.
            assertTrue(chosen, chosen != null && chosen.equals(ShopConfig.shopId[0]));
        });
    }

    /**
     * Unlike AppDriver.ThrowingRunnable, the steps receive the launched app, so they can work on
     * the dialog inShopIdDialog has already opened.
     */
    interface AppSteps {
        void run(AppDriver app) throws Exception;
    }

    /** Runs the steps on the demo shop id dialog (home's "Transformeren" block), then restores the shop the app runs. */
    private static void inShopIdDialog(AppSteps steps) throws Exception {
        // The block is put first in home1 so it shows without scrolling; tapping its text is what
        // opens the shop id dialog, as the assertion below checks.
        Path data = dataWithBlock("{\"name\":\"Preview\",\"text1\":\"Transformeren\",\"linktype\":0,\"linkurl\":\"\",\"img\":\"/img/block-preview.png\"}");
        String shopId = ShopConfig.shopId[0];
        AppDriver.withServerData(data, () -> {
            try {
                AppDriver app = AppDriver.launch(AppDriver.sharedServer());
                app.waitIdle();
                app.tap("Transformeren");
                app.waitIdle();
                assertTrue(app.dump(), shows(app, ShopIdDialogFragment.class));
                steps.run(app);
            } finally {
                // Restored inside withServerData's run, so the shop id is back before the server's
                // data is switched back.
                ShopConfig.setShopId(shopId);
            }
        });
    }

    @Test
    public void demoShopIdDialogStartsTheEnteredShop() throws Exception {
        inShopIdDialog(app -> {
            app.type("shop_id", "demo-shop");
            app.tap("activate");
            app.waitIdle();
            assertTrue(app.dump(), shows(app, HomeFragment.class) && !shows(app, ShopIdDialogFragment.class));
            assertEquals("demo-shop", GuestPreferences.readString("demo_shop_id", null));
            assertEquals("demo-shop", ShopConfig.shopId[0]);
        });
    }

    @Test
    public void updateWarningLetsTheUserGoOnLater() throws Exception {
        // The value "warn" gives a warning the user can postpone; the next test uses "block".
        AppDriver.withServerData(dataWith("general", "updatewarning", "warn"), () -> {
            AppDriver app = AppDriver.launch(AppDriver.sharedServer());
            app.waitIdle();
            // The dialog is found by its title text as the app's own string resource, not by a
            // hard-coded copy.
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

    /** Scrolls home's list down until a view of that id or text shows. */
    private static View scrollHomeTo(AppDriver app, String nameOrText) {
        // Scrolls one adapter position at a time, idling the main looper for 100 ms after each so
        // the list lays out and binds the new row, and stops as soon as the view is found. If the
        // target is bound once position 3 is shown, the loop scrolls to 0, 1, 2 and 3 and then
        // ends. The item count bounds the loop, so an absent view ends in the assertion failure
        // with the screen dump.
        RecyclerView list = (RecyclerView) app.find("homepage_rv");
        for (int i = 0; i < list.getAdapter().getItemCount() && app.find(nameOrText) == null; i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(app.dump(), app.find(nameOrText) != null);
        return app.find(nameOrText);
    }

    @Test
    public void homeShowsTheFeaturedRowsAndCountsDownToTheirEnd() throws Exception {
        AppDriver app = AppDriver.launch(AppDriver.sharedServer());
        app.waitIdle();
        // The group below home 1 with the products the server picked for it.
        assertTrue(app.dump(), app.texts().containsAll(List.of(AppUtils2.getText(R.string.featured_products_below_home_1), "Linen shirt", "Chino trousers")));
        // "Summer deals" runs until 2035-08-31T23:59:59+0000: days:hours:minutes:seconds left.
        TextView countdown = (TextView) scrollHomeTo(app, "header2_subtitle");
        // Whole days from now to the end time; the pattern then needs exactly that number followed
        // by two-digit hours, minutes and seconds, for example 3500:07:42:09.
        long days = Duration.between(Instant.now(), Instant.parse("2035-08-31T23:59:59Z")).toDays();
        String shown = countdown.getText().toString();
        assertTrue(shown, shown.matches(days + ":\\d\\d:\\d\\d:\\d\\d"));
        // The expected days come from Instant.now, a real clock, so the thread really sleeps past
        // one second and the looper is then advanced by as much to run the pending update, after
        // which the text must differ.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNotEquals(shown, countdown.getText().toString());
    }

    /** The shop's data with one more block in front of home 1. */
    private static Path dataWithBlock(String blockJson) throws Exception {
        // A new array holds the given block first and then every existing home1 block in order; it
        // replaces home1, so the added block is the first on home.
        return shopData(startup -> {
            JsonArray home1 = new JsonArray();
            home1.add(JsonParser.parseString(blockJson));
            home1.addAll(startup.getAsJsonObject("contentblocks").getAsJsonArray("home1"));
            startup.getAsJsonObject("contentblocks").add("home1", home1);
        });
    }

    private static String pageTitle(AppDriver app) {
        // Assumes a toolbar_title TextView is shown; otherwise the cast or getText throws.
        return ((TextView) app.find("toolbar_title")).getText().toString();
    }

    @Test
    public void homeBlockOpensThePageItLinksTo() throws Exception {
        AppDriver app = AppDriver.launch(AppDriver.sharedServer());
        app.waitIdle();
        scrollHomeTo(app, "Free shipping from EUR 50");
        app.tap("Free shipping from EUR 50");
        app.waitIdle();
        // The block links to page 2 of the shop.
        assertTrue(app.dump(), shows(app, PageFragment.class) && "Shipping & returns".equals(pageTitle(app)));
        // The shared server's request log shows the page was fetched by its id, not only that a
        // page with that title appeared.
        assertTrue(AppDriver.sharedServer().requests().toString(), AppDriver.sharedServer().requests().contains("GET /pages?id=2"));
    }

    @Test
    public void homeFooterLinkOpensItsPage() throws Exception {
        AppDriver app = AppDriver.launch(AppDriver.sharedServer());
        app.waitIdle();
        scrollHomeTo(app, "Need help?");
        app.tap("Need help?");
        app.waitIdle();
        assertTrue(app.dump(), shows(app, PageFragment.class) && "Shipping & returns".equals(pageTitle(app)));
    }

    @Test
    public void homeBlockWithoutItsWebAddressSaysTheUrlIsNotFound() throws Exception {
        // A block of this link type with an empty linkurl; the app must stay on home and show the
        // url-not-found message.
        AppDriver.withServerData(dataWithBlock("{\"name\":\"Blog\",\"text1\":\"Our blog\",\"linktype\":4,\"linkurl\":\"\",\"img\":\"/img/block-blog.png\"}"), () -> {
            AppDriver app = AppDriver.launch(AppDriver.sharedServer());
            app.waitIdle();
            app.tap("Our blog");
            app.waitIdle();
            assertTrue(app.dump(), app.texts().contains(AppUtils2.getText(R.string.error_url_not_found)));
            assertTrue(app.dump(), shows(app, HomeFragment.class));
        });
    }

    @Test
    public void previewAppReloadsTheShopsConfiguration() throws Exception {
        // The outer data turns the preview app on so the reload button shows.
        AppDriver.withServerData(dataWith("general", "previewapp", true), () -> {
            AppDriver app = AppDriver.launch(AppDriver.sharedServer());
            app.waitIdle();
            assertTrue(app.dump(), app.texts().contains("Welcome to Fentetia"));
            // The shop changes its configuration; the preview app's button loads it afresh.
            Path changed = shopData(startup -> {
                startup.getAsJsonObject("settings").getAsJsonObject("general").addProperty("previewapp", true);
                startup.getAsJsonObject("customcontent").getAsJsonObject("headerstyle_home_pageheader").addProperty("text1", "Welcome back");
            });
            AppDriver.withServerData(changed, () -> {
                app.tap("reload_settings_fab");
                app.waitIdle();
                assertTrue(app.dump(), shows(app, HomeFragment.class) && app.texts().contains("Welcome back"));
            });
        });
    }

    @Test
    public void messagesButtonOpensTheShopsMessagesPage() throws Exception {
        // A home top bar with the messages (envelope) button; the shop's messages page is page 3.
        AppDriver.withServerData(dataWith("navigation", "topbar_home", "topbar_30"), () -> {
            AppDriver app = AppDriver.launch(AppDriver.sharedServer());
            app.waitIdle();
            app.tap("envelope_icon");
            app.waitIdle();
            assertTrue(app.dump(), shows(app, PageFragment.class) && "Messages".equals(pageTitle(app)));
            assertTrue(AppDriver.sharedServer().requests().contains("GET /pages?id=3"));
        });
    }

    /** The titles of the products the overview lists. */
    private static List<String> listedProducts(AppDriver app) {
        // Uses the first overview fragment found and throws NoSuchElementException when none is
        // shown.
        ProductsOverviewFragment overview = (ProductsOverviewFragment) app.fragments().stream()
                .filter(f -> f instanceof ProductsOverviewFragment).findFirst().orElseThrow();
        List<String> titles = new ArrayList<>();
        // Only rows the RecyclerView has laid out as child views are counted, not every item of
        // its adapter.
        collectTitles(overview.requireView().findViewById(R.id.products_overview_recyclerview), titles);
        return titles;
    }

    /**
     * Depth-first in child order, not descending below a title TextView. A row holding a header
     * title and one product card with its title yields the header text, then the product name.
     */
    private static void collectTitles(View v, List<String> titles) {
        if (v.getId() == R.id.title && v instanceof TextView) {
            titles.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTitles(((ViewGroup) v).getChildAt(i), titles);
            }
        }
    }

    @Test
    public void featuredRowsMoreListsAllTheGroupsProducts() throws Exception {
        AppDriver app = AppDriver.launch(AppDriver.sharedServer());
        app.waitIdle();
        // "Featured" holds products 101, 104, 106 and 102.
        app.tap("header1_more_title");
        app.waitIdle();
        assertTrue(app.dump(), shows(app, ProductsOverviewFragment.class));
        // Set.copyOf makes the comparison ignore the order of the listed products.
        assertEquals(Set.of("Linen shirt", "Chino trousers", "Wool scarf", "Summer dress"), Set.copyOf(listedProducts(app)));
    }

    @Test
    public void homeBlockOpensTheProductsOfItsCategory() throws Exception {
        AppDriver app = AppDriver.launch(AppDriver.sharedServer());
        app.waitIdle();
        // "Summer sale" links to category 11, Dresses, which holds product 102.
        app.tap("Summer sale");
        app.waitIdle();
        assertTrue(app.dump(), shows(app, ProductsOverviewFragment.class) && app.texts().contains("Dresses"));
        assertEquals(List.of("Summer dress"), listedProducts(app));
    }

    @Test
    public void recentlyViewedProductsShowOnHomeAndMoreListsThem() throws Exception {
        AppDriver app = AppDriver.launch(AppDriver.sharedServer());
        app.waitIdle();
        // Opening the product page is what records it as viewed.
        app.tap("Linen shirt");
        app.waitIdle();
        // The next time home is built (the app opened again) it shows the viewed product.
        app = AppDriver.launch(AppDriver.sharedServer());
        app.waitIdle();
        View row = scrollHomeTo(app, "recently_viewed_products_container");
        app.waitIdle();
        List<String> shown = new ArrayList<>();
        collectTitles(row, shown);
        assertEquals(List.of(AppUtils2.getText(R.string.recently_viewed), "Linen shirt"), shown);
        app.tap("more_title");
        app.waitIdle();
        assertEquals(List.of("Linen shirt"), listedProducts(app));
    }

    @Test
    public void featuredRowsAreFetchedAfreshAfterAnHour() throws Exception {
        AppDriver app = AppDriver.launch(AppDriver.sharedServer());
        app.waitIdle();
        // Backdates the load time to 61 minutes ago, past the one hour after which home fetches
        // the featured rows again; writeLong takes the value first and the key second.
        GuestPreferences.writeLong(System.currentTimeMillis() - Duration.ofMinutes(61).toMillis(), "featured_products_loaded_time");
        // Meanwhile the shop features another product; home fetches the rows when it shows again.
        Path changed = shopData(startup -> {
            // The first featured group now holds only product 108.
            JsonObject featured = startup.getAsJsonArray("featuredproducts").get(0).getAsJsonObject();
            featured.add("productids", JsonParser.parseString("[108]"));
        });
        AppDriver.withServerData(changed, () -> {
            // Opening the overview and going back makes home show again, which is when it checks
            // the load time.
            app.tap("header1_more_title");
            app.waitIdle();
            app.back();
            app.waitIdle();
            assertTrue(AppDriver.sharedServer().requests().contains("GET /featuredproducts"));
            assertTrue(app.dump(), app.texts().contains("Travel pouch") && !app.texts().contains("Linen shirt"));
        });
    }

    @Test
    public void choosingAShopDropsWhatTheAppKeptForAnother() throws Exception {
        withShopPicker(() -> {
            // Stands for data kept from an earlier shop, written before the app starts; choosing
            // the nl shop must remove it.
            GuestPreferences.writeString("customer_email", "demo@fentetia.test");
            AppDriver app = AppDriver.launch(AppDriver.sharedServer());
            app.waitIdle();
            app.tap("flag_nl_container");
            app.tap("submit");
            app.waitIdle();
            assertEquals(null, GuestPreferences.readString("customer_email", null));
            assertTrue(app.dump(), shows(app, HomeFragment.class));
        });
    }

    /** Job 4: a shop id the shop server does not serve fails the startup, which asks for the shop id again, marked shop_id_invalid. */
    @Test
    public void failedStartupAsksForTheShopIdAgain() throws Exception {
        inShopIdDialog(app -> {
            // An id the shop server does not serve, so the startup fails.
            app.type("shop_id", "no-such-shop");
            app.tap("activate");
            app.waitIdle();
            assertTrue(app.dump(), shows(app, ShopIdDialogFragment.class) && !shows(app, HomeFragment.class));
            assertEquals(AppUtils2.getStringResource(app.activity, R.string.shop_id_invalid),
                    String.valueOf(((EditText) app.find("shop_id")).getError()));
        });
    }
}
