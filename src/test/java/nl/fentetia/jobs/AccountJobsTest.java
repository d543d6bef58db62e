/*
 * Drives the app's account screens end to end under Robolectric. Each test launches the app
 * through AppDriver against a ShopServer, taps views by id name or visible text and types into
 * fragment fields. It then checks both the screen and what the server recorded: accounts,
 * requests, reset and removal lists. profileTab opens the tab, logIn and registerTab build on it,
 * shown finds the displayed fragment, and view, type, shownText and error reach into its views.
 * Tests needing another shop configuration go through onShop, which serves a rewritten copy of the
 * server's data on the shared server's port; every tap is followed by waitIdle so the next lookup
 * sees a settled screen.
 */
package nl.fentetia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.enumswitch.GuestPreferences;
import app.util.AppUtils2;
import app.ui2.AddAddressFragment;
import app.ui2.ChangePasswordFragment;
import app.ui2.EditUserDetailsFragment;
import app.ui2.ForgotPasswordFragment;
import app.ui2.LoginFragment;
import app.ui2.OrderDetailsFragment2;
import app.ui2.PersonalDetailsFragment;
import app.ui2.ProfileFragment;
import app.ui2.RegisterFragment;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.start.AppDriver;
import shopserver.ShopServer;

/** The account's jobs (shared/JOBS.md 46-56), played from the app's start against the shop server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AccountJobsTest {
    /**
     * Credentials of the account the server's data holds; login with them yields customer id 1001,
     * which later assertions rely on.
     */
    private static final String DEMO_EMAIL = "demo@fentetia.test";
    private static final String DEMO_PASSWORD = "demo1234";
    /** The shared server (a test that serves another shop in its place restarts it afterwards). */
    private static ShopServer server() {
        return AppDriver.sharedServer();
    }

    /** Each test starts as a fresh install: no customer signed in (the preferences object outlives a test's app). */
    @Before
    public void freshPreferences() {
        GuestPreferences.getInstance().prefs = null;
    }

    private AppDriver start() throws Exception {
        // waitIdle lets the first screen finish loading before the first tap looks for its views.
        AppDriver app = AppDriver.launch(server());
        app.waitIdle();
        return app;
    }

    /**
     * Unlike Runnable, run may throw checked exceptions, so step bodies can call start, logIn and
     * the assertions directly.
     */
    interface ShopSteps {
        void run(ShopServer shop) throws Exception;
    }

    /**
     * Runs the steps against the same shop on the Lightspeed platform (its startup's shoptype), which
     * offers editing the profile, the password and the newsletter; served on the shared server's port.
     */
    private static final String SHOPIFY = "\"shoptype\": \"shopify\"", LIGHTSPEED = "\"shoptype\": \"lightspeed\"";

    /**
     * Works by plain text replacement in startup.json, so the spacing in SHOPIFY must match the
     * file exactly. If it does not, the copy is served unchanged and the steps run on the original
     * shop type.
     */
    private static void onLightspeed(ShopSteps steps) throws Exception {
        onShop(steps, SHOPIFY, LIGHTSPEED);
    }

    /** Runs the steps against the same shop with one setting of its startup configuration changed. */
    private static void onShop(String setting, String changed, ShopSteps steps) throws Exception {
        // Only reorders the arguments into the varargs form, for a single replacement.
        onShop(steps, setting, changed);
    }

    /** Runs the steps against the same shop with settings of its startup configuration changed: setting, changed, ... */
    private static void onShop(ShopSteps steps, String... settingsAndChanges) throws Exception {
        // A fresh temporary directory per call, whatever setting is changed. The directory stream
        // lists only top-level entries, so each file of the data directory is copied flat.
        Path data = Files.createTempDirectory("lightspeed");
        try (DirectoryStream<Path> files = Files.newDirectoryStream(ShopServer.dataDir())) {
            for (Path file : files) {
                Files.copy(file, data.resolve(file.getFileName()));
            }
        }
        Path startup = data.resolve("startup.json");
        String config = new String(Files.readAllBytes(startup), StandardCharsets.UTF_8);
        // Arguments are taken in pairs: (SHOPIFY, LIGHTSPEED, A, B) does the first replacement at
        // i = 0 and the second at i = 2. An odd count makes the last i + 1 go out of bounds.
        // String.replace swaps every literal occurrence, not just the first.
        for (int i = 0; i < settingsAndChanges.length; i += 2) {
            config = config.replace(settingsAndChanges[i], settingsAndChanges[i + 1]);
        }
        Files.write(startup, config.getBytes(StandardCharsets.UTF_8));
        // The port is read before the shared server goes down. The temporary shop then listens on
        // that same port, so requests the app sends there reach the rewritten data.
        int port = server().port();
        AppDriver.whileServerDown(() -> {
            ShopServer shop = ShopServer.start(port, data);
            try {
                steps.run(shop);
            } finally {
                // The shop stops even when a step throws, so the port is free again when
                // whileServerDown returns.
                shop.stop();
            }
        });
    }

    /** Sends a request to the shop server's API (as the shop's website does) and returns its JSON answer. */
    private static JsonObject call(ShopServer shop, String method, String path, JsonObject body) throws Exception {
        // The path is appended to baseUrl as is, so callers pass it without a leading slash.
        HttpURLConnection http = (HttpURLConnection) new URL(shop.baseUrl() + path).openConnection();
        http.setRequestMethod(method);
        // Output is enabled for every method, so each call sends a JSON body, PUT and POST alike.
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // For an error status, HttpURLConnection throws when the input stream is opened, so a
        // refused call fails the test there instead of returning JSON.
        try (InputStream in = http.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The demo customer orders a striped top for pick-up (paid at the store) on the shop's website; returns its order number. */
    private static String placeDemoOrder(ShopServer shop) throws Exception {
        // The order's customer is identified by both id fields of the server's account record,
        // copied as the server stores them.
        JsonObject demo = shop.account(DEMO_EMAIL), order = new JsonObject(), customer = new JsonObject(), line = new JsonObject();
        customer.add("customerid", demo.get("customerid"));
        customer.add("customeridentifier", demo.get("customeridentifier"));
        line.addProperty("id", 103);
        line.addProperty("numberofitems", 1);
        order.add("customer", customer);
        order.add("products", new JsonArray());
        order.getAsJsonArray("products").add(line);
        // Three calls in order: create returns the purchase order's id and identifier,
        // deliverymethod sets pickup on them, and submit returns the order number. Submitting
        // before a delivery method is set is not exercised here.
        JsonObject po = call(shop, "POST", "purchaseorder/create", order), ids = new JsonObject();
        ids.add("purchaseorderid", po.get("purchaseorderid"));
        ids.add("purchaseorderidentifier", po.get("purchaseorderidentifier"));
        ids.addProperty("deliverymethodid", "pickup");
        call(shop, "PUT", "purchaseorder/deliverymethod", ids);
        return call(shop, "PUT", "purchaseorder/submit", ids).get("ordernumber").getAsString();
    }

    /** The fragment of that class on screen. */
    private static <T extends Fragment> T shown(AppDriver app, Class<T> type) {
        // Returns the first fragment in app.fragments() order that is an instance of the type, so
        // a subclass also matches.
        for (Fragment f : app.fragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // The failure message lists every fragment present, which shows which screen the flow
        // actually reached.
        throw new AssertionError(type.getSimpleName() + " is not on screen: " + app.fragments());
    }

    /** A view of the fragment by its id name. */
    private static <T extends View> T view(Fragment f, String idName) {
        // The id name is resolved in the app's package at run time. The generic return is
        // unchecked, so asking for the wrong view type fails with a ClassCastException at the
        // caller's assignment.
        int id = f.getResources().getIdentifier(idName, "id", f.requireContext().getPackageName());
        return f.requireView().findViewById(id);
    }

    private static void type(Fragment f, String idName, String text) {
        EditText field = view(f, idName);
        field.requestFocus();
        field.setText(text);
    }

    /** Opens the profile tab (the sign-in screen for a guest). */
    private static void profileTab(AppDriver app) throws InterruptedException {
        app.tap("Profile");
        app.waitIdle();
    }

    /** The profile tab's Register page. */
    private static void registerTab(AppDriver app) throws InterruptedException {
        profileTab(app);
        app.tap("Register");
        app.waitIdle();
    }

    /** Logs in as the demo customer from the profile tab. */
    private static void logIn(AppDriver app, String email, String password) throws InterruptedException {
        // Takes any credentials, so the validation test can pass malformed ones through the same
        // path.
        profileTab(app);
        LoginFragment login = shown(app, LoginFragment.class);
        type(login, "email", email);
        type(login, "password", password);
        app.tap("login");
        app.waitIdle();
    }

    private static String shownText(Fragment f, String idName) {
        // Works for EditText fields too, since they are TextViews.
        return ((TextView) view(f, idName)).getText().toString();
    }

    @Test
    public void logInShowsTheCustomersProfile() throws Exception {
        AppDriver app = start();
        logIn(app, DEMO_EMAIL, DEMO_PASSWORD);
        ProfileFragment profile = shown(app, ProfileFragment.class);
        assertEquals(DEMO_EMAIL, shownText(profile, "user_email"));
        // Login stores the server's customer id in the preferences; the account deletion test
        // expects the same id in the server's removal requests.
        assertEquals("1001", GuestPreferences.readString("customer_id", null));
    }

    @Test
    public void registerCreatesTheAccountAndSignsIn() throws Exception {
        AppDriver app = start();
        registerTab(app);
        RegisterFragment register = shown(app, RegisterFragment.class);
        type(register, "first_name", "Sam");
        type(register, "last_name", "Jansen");
        type(register, "email", "sam@fentetia.test");
        type(register, "password", "secret99");
        app.tap("register");
        app.waitIdle();
        ProfileFragment profile = shown(app, ProfileFragment.class);
        assertEquals("sam@fentetia.test", shownText(profile, "user_email"));
        // Registration signs in at once: the new address is both shown on the profile and stored
        // in the preferences.
        assertEquals("sam@fentetia.test", GuestPreferences.readString("customer_email", null));
    }

    @Test
    public void resetPasswordRequestsTheMailAndShowsTheServersMessage() throws Exception {
        AppDriver app = start();
        profileTab(app);
        app.tap("forgot_password_title");
        app.waitIdle();
        ForgotPasswordFragment reset = shown(app, ForgotPasswordFragment.class);
        type(reset, "email", DEMO_EMAIL);
        app.tap("reset_password");
        app.waitIdle();
        // The server records each reset request by e-mail. The on-screen check then looks for the
        // server's message in any visible text and prints all texts on failure.
        assertTrue(server().passwordResetRequests().contains(DEMO_EMAIL));
        assertTrue(app.texts().toString(), app.texts().stream().anyMatch(t -> t.contains("reset your password to " + DEMO_EMAIL)));
    }

    @Test
    public void editProfileSavesTheNewNameOnTheServer() throws Exception {
        onLightspeed(shop -> {
            AppDriver app = start();
            logIn(app, DEMO_EMAIL, DEMO_PASSWORD);
            app.tap("profile_data_container");
            app.waitIdle();
            type(shown(app, PersonalDetailsFragment.class), "last_name", "Visser");
            // action_title acts as the save control on the details, password and address screens
            // alike.
            app.tap("action_title");
            app.waitIdle();
            // The new surname must reach the server's account record and also show up at the end
            // of the profile's full name.
            assertEquals("Visser", shop.account(DEMO_EMAIL).getAsJsonObject("customer").get("lastname").getAsString());
            assertTrue(shownText(shown(app, ProfileFragment.class), "user_full_name").endsWith("Visser"));
        });
    }

    @Test
    public void changedPasswordLogsInAfterSigningOut() throws Exception {
        changePasswordAndLogInAgain("fresh-pass");
    }

    /** The new password is stored as typed, spaces included, as login sends it. */
    @Test
    public void changedPasswordKeepsItsSpaces() throws Exception {
        // With leading, inner and trailing spaces, logging in again only succeeds if both the
        // change and the login keep the text unchanged.
        changePasswordAndLogInAgain(" fresh pass ");
    }

    /** Changes the demo customer's password on the profile, signs out and logs in with the new one. */
    private void changePasswordAndLogInAgain(String password) throws Exception {
        onLightspeed(shop -> {
            AppDriver app = start();
            logIn(app, DEMO_EMAIL, DEMO_PASSWORD);
            app.tap("change_password");
            app.waitIdle();
            ChangePasswordFragment change = shown(app, ChangePasswordFragment.class);
            type(change, "new_password", password);
            type(change, "confirm_password", password);
            app.tap("action_title");
            app.waitIdle();
            app.tap("sign_out");
            app.waitIdle();
            // Signing out removes customer_id, so readString falls back to its null default.
            assertEquals(null, GuestPreferences.readString("customer_id", null));
            logIn(app, DEMO_EMAIL, password);
            assertEquals(DEMO_EMAIL, shownText(shown(app, ProfileFragment.class), "user_email"));
        });
    }

    @Test
    public void newsletterSwitchAndAccountDeletionReachTheServer() throws Exception {
        onLightspeed(shop -> {
            AppDriver app = start();
            logIn(app, DEMO_EMAIL, DEMO_PASSWORD);
            shown(app, ProfileFragment.class);
            app.tap("newsletters_switch");
            app.waitIdle();
            // The tap must turn the subscription off, so the demo account's server data has to
            // start subscribed.
            assertFalse(shop.account(DEMO_EMAIL).get("newsletter").getAsBoolean());
            app.tap("account_deletion");
            app.waitIdle();
            // The confirmation dialog's yes button is tapped by its localized text, since it has
            // no id name to look up.
            app.tap(app.activity.getString(R.string.alert_dialog_yes));
            app.waitIdle();
            // Deletion is only requested: the server records the customer id 1001 in its removal
            // list.
            assertTrue(shop.removalRequests().contains("1001"));
        });
    }

    @Test
    public void addedAddressIsSavedAndListed() throws Exception {
        AppDriver app = start();
        logIn(app, DEMO_EMAIL, DEMO_PASSWORD);
        app.tap("add_title");
        app.waitIdle();
        AddAddressFragment add = shown(app, AddAddressFragment.class);
        type(add, "first_name", "Demi");
        type(add, "last_name", "de Vries");
        type(add, "street", "Lange Voorhout");
        type(add, "house_number", "7");
        type(add, "postcode", "2514 EA");
        type(add, "city", "Den Haag");
        type(add, "phone_number", "+31701234567");
        app.tap("action_title");
        app.waitIdle();
        // Gson serializes the addresses array without spaces, which the exact substring relies on.
        assertTrue(server().account(DEMO_EMAIL).getAsJsonArray("addresses").toString().contains("\"street\":\"Lange Voorhout\""));
        // The new address must appear in the profile's list as street followed by house number.
        assertTrue(app.texts().toString(), app.texts().stream().anyMatch(t -> t.startsWith("Lange Voorhout 7")));
    }

    @Test
    public void orderHistoryListsThePlacedOrderAndOpensIt() throws Exception {
        // The order is placed on the server before the app starts, so the order history the app
        // loads already contains it.
        String orderNumber = placeDemoOrder(server());
        AppDriver app = start();
        logIn(app, DEMO_EMAIL, DEMO_PASSWORD);
        app.tap("orders");
        app.waitIdle();
        app.tap("Order number: " + orderNumber);
        app.waitIdle();
        OrderDetailsFragment2 order = shown(app, OrderDetailsFragment2.class);
        assertTrue(shownText(order, "order_number").contains(orderNumber));
        // With pickup the total equals the one item's price, so no delivery cost is added.
        assertEquals("€24.95", shownText(order, "total_value"));
    }

    /**
     * The exact text in startup.json that the WISHLIST_WITH_* constants replace through onShop.
     */
    private static final String WISHLIST_LAYOUT = "\"pagelayout\": \"wishlist_1\"";
    /** A wishlist page of layout 8 shows the wishlist and previous purchases as tabs. */
    private static final String WISHLIST_WITH_PURCHASES = "\"pagelayout\": \"wishlist_8\"";
    /** A wishlist page of layout 3 shows "Add all to cart" and "Share wishlist" below the list. */
    private static final String WISHLIST_WITH_CONTROLS = "\"pagelayout\": \"wishlist_3\"";

    /** Puts products on the wishlist as the product page's heart does (ShopDatabase.insertWishlistItem). */
    private static void onWishlist(AppDriver app, long... ids) {
        // Writes straight to the activity's database, bypassing the product pages; the name is a
        // placeholder built from the id.
        for (long id : ids) {
            ((MainActivity) app.activity).databaseHelper.insertWishlistItem(id, "product " + id, null, null);
        }
    }

    /** Starts the app with the tote bag (105), then the striped top (103) on the wishlist (the last added on top), and opens it. */
    private AppDriver openWishlist() throws Exception {
        AppDriver app = start();
        onWishlist(app, 105, 103);
        app.tap("Wishlist");
        app.waitIdle();
        return app;
    }

    @Test
    public void wishlistListsItsProductsAndRemovesOne() throws Exception {
        AppDriver app = openWishlist();
        // Both products are matched by names that come from the server, not by the placeholder
        // names stored on insert.
        assertTrue(app.texts().toString(), app.texts().contains("Striped top") && app.texts().contains("Canvas tote bag"));
        app.tap("delete_icon");
        app.waitIdle();
        // The asserted list holds 103L, not 103: Arrays.asList(103) would be a List<Integer> and
        // never equal a list of Longs. The tapped icon removed the tote bag (105).
        assertEquals(Arrays.asList(103L), ((MainActivity) app.activity).databaseHelper.getWishlistIds());
        assertFalse(app.texts().contains("Canvas tote bag"));
        assertTrue(app.texts().contains("Striped top"));
    }

    @Test
    public void addAllToCartPutsTheWishlistInTheCart() throws Exception {
        onShop(WISHLIST_LAYOUT, WISHLIST_WITH_CONTROLS, shop -> {
            AppDriver app = openWishlist();
            app.tap("add_all_to_cart");
            app.waitIdle();
            List<Long> inCart = new ArrayList<>();
            // Only ids are compared, and containsAll ignores order and any extra lines in the
            // cart.
            for (nl.fentetia.app.model.Product p : ((MainActivity) app.activity).databaseHelper.getCartProducts()) {
                inCart.add(p.getId());
            }
            assertTrue(inCart.toString(), inCart.containsAll(Arrays.asList(103L, 105L)));
        });
    }

    @Test
    public void shareWishlistSendsTheServersLink() throws Exception {
        onShop(WISHLIST_LAYOUT, WISHLIST_WITH_CONTROLS, shop -> {
            AppDriver app = openWishlist();
            app.tap("share_wishlist");
            app.waitIdle();
            // Share starts a chooser; the actual send intent is carried inside it as EXTRA_INTENT.
            Intent chooser = Shadows.shadowOf(app.activity).getNextStartedActivity();
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains(server().baseUrl() + "web/wishlist/"));
        });
    }

    @Test
    public void recentlyPurchasedAsksAGuestToLogIn() throws Exception {
        onShop(WISHLIST_LAYOUT, WISHLIST_WITH_PURCHASES, shop -> {
            AppDriver app = start();
            app.tap("Wishlist");
            app.waitIdle();
            // Opening the previous purchases tab as a guest must show the login-required text,
            // matched in the app's language through the resource.
            app.tap(app.activity.getString(R.string.previous_purchases_title));
            app.waitIdle();
            assertTrue(app.texts().toString(), app.texts().contains(AppUtils2.getText(R.string.login_required)));
        });
    }

    // ---------------------------------------------------------------- rules

    private static CharSequence error(Fragment f, String idName) {
        // getError is null when no error is set. String.valueOf then gives "null", so a missing
        // error fails the comparison instead of throwing.
        return ((TextView) view(f, idName)).getError();
    }

    /** Whether the request was sent since the server had answered the given number of requests. */
    private static boolean sent(ShopServer shop, int since, String request) {
        List<String> requests = shop.requests();
        // Only requests from index since onward are searched. For example, with since 5 and 8
        // requests recorded, entries 5, 6 and 7 are checked. startsWith lets query strings follow
        // the path, and since must not exceed the current count.
        return requests.subList(since, requests.size()).stream().anyMatch(r -> r.startsWith(request));
    }

    @Test
    public void logInRejectsAMalformedEmailAndAShortPasswordWithoutAsking() throws Exception {
        AppDriver app = start();
        // The count is taken after start, so launch-time requests cannot satisfy or break the
        // check.
        int before = server().requests().size();
        logIn(app, "demo@fentetia", "demo1");
        LoginFragment login = shown(app, LoginFragment.class);
        assertEquals(AppUtils2.getText(R.string.error_email_invalid), String.valueOf(error(login, "email")));
        assertEquals(AppUtils2.getText(R.string.error_password_invalid), String.valueOf(error(login, "password")));
        assertFalse(sent(server(), before, "POST /usermanagement/login"));
    }

    @Test
    public void changePasswordNeedsTheSamePasswordTwice() throws Exception {
        onLightspeed(shop -> {
            AppDriver app = start();
            logIn(app, DEMO_EMAIL, DEMO_PASSWORD);
            app.tap("change_password");
            app.waitIdle();
            ChangePasswordFragment change = shown(app, ChangePasswordFragment.class);
            type(change, "new_password", "fresh-pass");
            // The confirmation differs from the new password only by its last character, so the
            // two must match exactly.
            type(change, "confirm_password", "fresh-pas");
            app.tap("action_title");
            app.waitIdle();
            assertEquals(AppUtils2.getText(R.string.error_password_match), String.valueOf(error(change, "confirm_password")));
            // Index 0 is enough: this shop was started for this test alone, so every request it
            // recorded came from this run.
            assertFalse(sent(shop, 0, "PUT /usermanagement/account"));
        });
    }

    /** Taps the picker (its menu opens on a touch) and the menu's item with that text. */
    private static void choose(AppDriver app, String picker, int item) throws InterruptedException {
        app.tap(picker);
        app.waitIdle();
        app.tap(AppUtils2.getText(item));
        app.waitIdle();
    }

    /** Opening page style 3 registers businesses only (its customer type is fixed, no picker), on Lightspeed. */
    @Test
    public void registeringAsABusinessNeedsCompanyAndChamberOfCommerce() throws Exception {
        // Steps come first here because two pairs are replaced: the shop type and the opening page
        // layout.
        onShop(shop -> {
            AppDriver app = start();
            registerTab(app);
            RegisterFragment register = shown(app, RegisterFragment.class);
            type(register, "first_name", "Bo");
            type(register, "last_name", "Bakker");
            type(register, "email", "bo@bakker.test");
            type(register, "password", "secret99");
            app.tap("register");
            app.waitIdle();
            assertEquals(AppUtils2.getText(R.string.error_field_required), String.valueOf(error(register, "company_name")));
            assertEquals(AppUtils2.getText(R.string.error_field_required), String.valueOf(error(register, "chamber_of_commerce")));
            // The first attempt must be stopped on screen: no register request may reach the
            // server until both business fields are filled.
            assertFalse(sent(shop, 0, "POST /usermanagement/register"));
            type(register, "company_name", "Bakkerij Bakker");
            type(register, "chamber_of_commerce", "12345678");
            app.tap("register");
            app.waitIdle();
            assertTrue(sent(shop, 0, "POST /usermanagement/register"));
        }, SHOPIFY, LIGHTSPEED, "\"openingpage_pagelayout\": \"openingpage_1\"", "\"openingpage_pagelayout\": \"openingpage_3\"");
    }

    /** On Lightspeed the register screen's customer-type picker shows the business fields for a business only. */
    @Test
    public void customerTypePickerShowsTheBusinessFields() throws Exception {
        onLightspeed(shop -> {
            AppDriver app = start();
            registerTab(app);
            choose(app, "customer_type_container", R.string.business);
            assertEquals(AppUtils2.getText(R.string.business), ((TextView) app.find("customer_type_value")).getText().toString());
            // The dump of the screen is the failure message, showing which views exist when the
            // business fields are absent.
            assertTrue(app.dump(), app.find("company_name") != null && app.find("chamber_of_commerce") != null);
            choose(app, "customer_type_container", R.string.personal);
            // Once personal is chosen, app.find must return null for the company field, which
            // means the view has left the hierarchy rather than just being hidden.
            assertEquals(null, app.find("company_name"));
        });
    }
}
