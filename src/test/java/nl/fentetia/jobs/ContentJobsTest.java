package nl.fentetia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.api.ShopConfig;
import app.enumswitch.GuestPreferences;
import app.ui2.WishlistTabsFragment;
import app.util.AppUtils2;
import app.util.ShopUtils;
import okhttp3.Cache;
import app.ui2.PageFragment;
import app.ui2.SignInUpFragment;
import app.ui2.WebViewFragment;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.MenuItem2;
import nl.fentetia.app.model.gson.startup.MenuItemType;
import nl.fentetia.app.utils.MyFirebaseMessagingService;
import nl.fentetia.start.AppDriver;
import shopserver.ShopServer;

/** The content, link, background and navigation jobs (shared/JOBS.md 57-66, Navigation), each from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ContentJobsTest {
    private static ShopServer server;

    @BeforeClass
    public static void startServer() {
        server = AppDriver.sharedServer();
    }

    /** Each test starts as a fresh install (the preferences object outlives a test's app). */
    @Before
    public void freshPreferences() {
        GuestPreferences.getInstance().prefs = null;
    }

    /** Job 57: the drawer's About us shows the page from getPages; a product link in it opens the product. */
    @Test
    public void contentPage() throws Exception {
        AppDriver app = start();
        fromDrawer(app, "About us");
        PageFragment page = (PageFragment) top(app);
        assertEquals("About us", page.toolbarTitle.getText().toString());
        assertTrue(shadowOf(page.webView).getLastLoadDataWithBaseURL().data.contains("durable clothing"));
        page.webViewClient.shouldOverrideUrlLoading(page.webView, server.baseUrl() + "web/products/linen-shirt");
        app.waitIdle();
        assertEquals("ProductPageFragment4", top(app).getClass().getSimpleName());
        assertTrue(app.texts().contains("Nordvik linen shirt"));
    }

    /** Job 58: the drawer's Contact (a link on the shop's site, no product) opens in the WebView; other hosts go to the browser. */
    @Test
    public void webLinks() throws Exception {
        AppDriver app = start();
        fromDrawer(app, "Contact");
        WebViewFragment web = (WebViewFragment) top(app);
        assertEquals(server.baseUrl() + "web/contact", shadowOf(web.webView).getLastLoadedUrl());
        assertEquals("Contact", web.toolbarTitle.getText().toString());
        assertTrue(main(app).openCustomUrl("https://example.org/help", null));
        Intent browser = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/help", browser.getDataString());
        assertTrue(main(app).openCustomUrl("WhatsApp:chat", null));
        assertEquals("com.whatsapp", shadowOf(app.activity).getNextStartedActivity().getPackage());
    }

    /** Job 58's error: a custom link without a URL shows error_url_not_found. */
    @Test
    public void blankLinkShowsUrlNotFound() throws Exception {
        AppDriver app = start();
        main(app).openMenuItem(-1L, new MenuItem2("Broken", MenuItemType.CUSTOM_URL.id(), " "));
        app.waitIdle();
        assertTrue(app.texts().contains(AppUtils2.getText(R.string.error_url_not_found)));
    }

    /** Job 59: intents with product_id, page_id and a dynamic link carrying category_id open their screens. */
    @Test
    public void deepLinks() throws Exception {
        AppDriver app = start();
        deliver(app, new Intent(app.activity, MainActivity.class).putExtra("page_id", "2"));
        assertTrue(top(app) instanceof PageFragment);
        assertTrue(app.texts().contains("Shipping & returns"));
        String link = server.baseUrl() + "web/?category_id=11";
        deliver(app, link("?link=" + Uri.encode(link)));
        assertEquals("ProductsOverviewFragment", top(app).getClass().getSimpleName());
        assertTrue(app.texts().contains("Summer dress"));
        deliver(app, new Intent(app.activity, MainActivity.class).putExtra("product_id", "101"));
        assertEquals("ProductPageFragment4", top(app).getClass().getSimpleName());
        assertTrue(app.texts().contains("Nordvik linen shirt"));
    }

    /** Job 60: a push message is posted on the default channel; tapping it opens the page its data names. */
    @Test
    public void pushNotification() throws Exception {
        AppDriver app = start();
        Map<String, String> data = new HashMap<>();
        data.put("title", "Summer sale");
        data.put("page_id", "3");
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.activity.getPackageName());
        assertEquals(MyFirebaseMessagingService.class.getName(), app.activity.getPackageManager().resolveService(event, 0).serviceInfo.name);
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage("shop", data, new RemoteMessage.Notification("Fentetia", "Up to 30% off", null)));
        NotificationManager manager = app.activity.getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification push = posted.get(0);
        assertEquals(app.activity.getString(R.string.default_notification_channel_id), push.getChannelId());
        assertEquals("Summer sale", shadowOf(push).getContentTitle().toString());
        deliver(app, shadowOf(push.contentIntent).getSavedIntent());
        assertTrue(top(app) instanceof PageFragment);
        assertTrue(app.texts().contains("Messages"));
        // A later message's notification opens that message's page.
        data.put("page_id", "2");
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage("shop", data, new RemoteMessage.Notification("Fentetia", "Free returns", null)));
        push = shadowOf(manager).getAllNotifications().get(0);
        deliver(app, shadowOf(push.contentIntent).getSavedIntent());
        assertTrue(app.texts().toString(), app.texts().contains("Shipping & returns"));
    }

    /** Job 61: the app creates the default notification channel and the splash asks for POST_NOTIFICATIONS. */
    @Test
    public void notificationChannelAndPermission() throws Exception {
        AppDriver app = start();
        NotificationManager manager = app.activity.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel(app.activity.getString(R.string.default_notification_channel_id)));
        assertTrue(shadowOf(app.activity).getLastRequestedPermission().requestedPermissions[0]
                .equals(Manifest.permission.POST_NOTIFICATIONS));
    }

    /** Job 62: signing in and signing out clear the HTTP disk cache and the featured products' load time. */
    @Test
    public void diskCacheClearedOnSignInAndOut() throws Exception {
        AppDriver app = start();
        assertTrue(GuestPreferences.readLong("featured_products_loaded_time") > 0);
        fromDrawer(app, "My account");
        app.type("email", "demo@fentetia.test");
        app.type("password", "demo1234");
        tapAndWait(app, "login");
        assertEquals(0L, GuestPreferences.readLong("featured_products_loaded_time"));
        // The recently purchased tab's cached request (createApi with a max age) fills the cache.
        ShopUtils.createApi(525600, false).getOrders(GuestPreferences.readString("customer_id", null),
                GuestPreferences.readString("customer_identifier", null)).execute();
        Cache cache = new Cache(app.activity.getCacheDir(), 10L * 1024 * 1024);
        assertTrue(cache.urls().hasNext());
        GuestPreferences.writeLong(System.currentTimeMillis(), "featured_products_loaded_time");
        tapAndWait(app, "sign_out");
        assertFalse(cache.urls().hasNext());
        assertEquals(0L, GuestPreferences.readLong("featured_products_loaded_time"));
    }

    /** Job 63: every start counts an open; from the fifth (ratebannervisits 5) home asks for a rating until answered. */
    @Test
    public void rateBanner() throws Exception {
        start();
        GuestPreferences.writeLong(3L, "app_opened_times");
        GuestPreferences.removeKey("rate_banner_shown");
        AppDriver fourth = start();
        assertEquals(4L, GuestPreferences.readLong("app_opened_times"));
        assertNull(main(fourth).rateAppDialog);
        AppDriver fifth = start();
        assertEquals(5L, GuestPreferences.readLong("app_opened_times"));
        assertTrue(main(fifth).rateAppDialog.isShowing());
        main(fifth).rateAppDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        fifth.waitIdle();
        assertTrue(GuestPreferences.readBoolean("rate_banner_shown"));
    }

    /**
     * Job 64: back from the payment page, the app asks the order's payment status on resume; an unpaid
     * order stays pending, a paid one ends the pending state.
     */
    @Test
    public void pendingPaymentRecoveredOnResume() throws Exception {
        AppDriver app = start();
        JsonObject order = JsonParser.parseString(post("purchaseorder/create",
                "{\"products\":[{\"id\":103,\"numberofitems\":1}]}")).getAsJsonObject();
        String id = order.get("purchaseorderid").getAsString();
        // What the payment page leaves behind as the user goes to pay (PaymentDetailsFragment.loadWebPayment).
        GuestPreferences.writeBoolean("should_check_payment_later");
        GuestPreferences.writeLong(System.currentTimeMillis(), "payment_leaving_time");
        GuestPreferences.writeString("purchase_order_id", id);
        GuestPreferences.writeString("purchase_order_identifier", order.get("purchaseorderidentifier").getAsString());
        app.returnToApp();
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /purchaseorder/paymentstatus?purchaseorderid=" + id)));
        assertTrue(GuestPreferences.readBoolean("should_check_payment_later"));
        server.markPaid(id);
        app.returnToApp();
        assertFalse(GuestPreferences.readBoolean("should_check_payment_later"));
        assertNull(GuestPreferences.readString("purchase_order_id", null));
    }

    /** Job 65: API requests carry the SHA-256 of method, URL, shop id and body, and basic auth when credentials are set. */
    @Test
    public void requestSigning() throws Exception {
        ShopConfig.userName[0] = "shop";
        ShopConfig.password[0] = "secret";
        try {
            AppDriver app = start();
            List<String> requests = new ArrayList<>(server.requests());
            requests.removeIf(r -> r.startsWith("GET /web/"));
            String[] last = requests.get(requests.size() - 1).split(" ", 2);
            Map<String, String> headers = server.lastHeaders();
            String signed = last[0] + server.baseUrl() + last[1].substring(1) + ShopConfig.getShopId();
            StringBuilder hash = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(signed.getBytes(StandardCharsets.UTF_8))) {
                hash.append(String.format("%02x", b));
            }
            assertEquals(hash.toString(), headers.get("Apptonize-api-hash"));
            assertEquals("Basic c2hvcDpzZWNyZXQ=", headers.get("Authorization"));
        } finally {
            ShopConfig.userName[0] = null;
            ShopConfig.password[0] = null;
        }
    }

    /** Job 66: back on the first screen warns (click_back_to_exit); a second back within 2 s closes the app. */
    @Test
    public void exitWithSecondBack() throws Exception {
        AppDriver app = start();
        app.back();
        assertEquals(app.activity.getString(R.string.click_back_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(app.activity.isFinishing());
        app.back();
        assertTrue(app.activity.isFinishing());
    }

    /** Job 66's rule: after 2 s the first back no longer counts. */
    @Test
    public void backAfterTwoSecondsOnlyWarnsAgain() throws Exception {
        AppDriver app = start();
        app.back();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        app.back();
        assertFalse(app.activity.isFinishing());
    }

    /** Navigation: the bottom bar's items open their screens (listeners.NavigationListener). */
    @Test
    public void bottomBar() throws Exception {
        AppDriver app = start();
        tapAndWait(app, "Wishlist");
        assertTrue(app.fragments().get(0) instanceof WishlistTabsFragment);
        tapAndWait(app, "Profile");
        assertTrue(app.fragments().get(0) instanceof SignInUpFragment);
        tapAndWait(app, "Home");
        assertEquals("HomeFragment", top(app).getClass().getSimpleName());
        tapAndWait(app, "Search");
        assertEquals("SearchFragment", top(app).getClass().getSimpleName());
    }

    /** Navigation: drawer entries open by their MenuItemType (brands, one brand, wishlist, account). */
    @Test
    public void drawerEntries() throws Exception {
        AppDriver app = start();
        fromDrawer(app, "Brands");
        assertEquals("CategoriesFragment", top(app).getClass().getSimpleName());
        backToHome(app);
        fromDrawer(app, "Nordvik");
        assertEquals("ProductsOverviewFragment", top(app).getClass().getSimpleName());
        backToHome(app);
        fromDrawer(app, "Wishlist");
        assertTrue(app.fragments().get(0) instanceof WishlistTabsFragment);
        backToHome(app);
        fromDrawer(app, "My account");
        assertTrue(app.fragments().get(0) instanceof SignInUpFragment);
    }

    private static void backToHome(AppDriver app) throws InterruptedException {
        app.back();
        app.waitIdle();
        assertEquals("HomeFragment", top(app).getClass().getSimpleName());
    }

    /**
     * Hands the intent to the app as Android does under the manifest: it resolves to MainActivity,
     * whose launch mode brings it to the running activity's onNewIntent (a standard activity would
     * start anew instead).
     */
    private static void deliver(AppDriver app, Intent intent) throws InterruptedException {
        ActivityInfo target = app.activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        assertEquals(MainActivity.class.getName(), target.name);
        assertTrue(target.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || target.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(app.activity, intent);
        app.waitIdle();
    }

    /** A link on the shop's deep-link host (firebase_deeplink_host) as a browser sends it. */
    private static Intent link(String query) {
        Context context = RuntimeEnvironment.getApplication();
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + context.getString(R.string.firebase_deeplink_host) + "/" + query))
                .addCategory(Intent.CATEGORY_BROWSABLE);
    }

    private static AppDriver start() throws Exception {
        AppDriver app = AppDriver.launch(server);
        app.waitIdle();
        return app;
    }

    private static void tapAndWait(AppDriver app, String nameOrText) throws InterruptedException {
        app.tap(nameOrText);
        app.waitIdle();
    }

    private static void fromDrawer(AppDriver app, String... entries) throws InterruptedException {
        tapAndWait(app, "menu_icon");
        // The drawer slides open over frames Robolectric does not draw: finish the slide at once.
        main(app).tabMenuController.drawerResult.getDrawerLayout().openDrawer(GravityCompat.START, false);
        app.waitIdle();
        for (String entry : entries) {
            if (app.find(entry) == null) {
                RecyclerView rows = main(app).tabMenuController.leftRecyclerView;
                rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
                app.waitIdle();
            }
            // A sub-entry's row indents its name (DrawerAdapter: four spaces a level).
            tapAndWait(app, app.find(entry) != null ? entry : "    " + entry);
        }
        // The opened screen closes the drawer (ViewStopListener): finish that slide at once too.
        main(app).tabMenuController.drawerResult.getDrawerLayout().closeDrawer(GravityCompat.START, false);
        app.waitIdle();
    }

    /** A request to the shop's API as the checkout makes it (JSON body); the answer's text. */
    private static String post(String path, String json) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        http.setRequestMethod("POST");
        http.setRequestProperty("Content-Type", "application/json");
        http.setDoOutput(true);
        http.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static MainActivity main(AppDriver app) {
        return (MainActivity) app.activity;
    }

    private static Fragment top(AppDriver app) {
        List<Fragment> shown = app.fragments();
        return shown.get(shown.size() - 1);
    }

    /** Job 57: the messages page's pinned button starts shopping: it shows home. */
    @Test
    public void startShoppingShowsHome() throws Exception {
        AppDriver app = start();
        deliver(app, link("?page_id=3"));
        assertTrue(top(app) instanceof PageFragment);
        tapAndWait(app, "start_shopping");
        assertEquals("HomeFragment", top(app).getClass().getSimpleName());
    }

    /** Job 59: a link on the shop's host starts the app by its manifest (MainActivity) and opens its product after the splash. */
    @Test
    public void linkStartsTheAppOnItsProduct() throws Exception {
        Intent intent = link("?product_id=101");
        Context context = RuntimeEnvironment.getApplication();
        ActivityInfo target = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        AppDriver.sharedServer();
        AppDriver app = AppDriver.launch(intent.setClassName(target.packageName, target.name));
        app.waitIdle();
        assertTrue(app.activity instanceof MainActivity);
        assertEquals("ProductPageFragment4", top(app).getClass().getSimpleName());
        assertTrue(app.texts().contains("Nordvik linen shirt"));
    }
}
