package nl.fentetia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.enumswitch.GuestPreferences;
import app.ui2.ChangePasswordFragment;
import app.ui2.EditUserDetailsFragment;
import app.ui2.ForgotPasswordFragment;
import app.ui2.LoginFragment;
import app.ui2.PersonalDetailsFragment;
import app.ui2.ProfileFragment;
import app.ui2.RegisterFragment;
import nl.fentetia.R;
import nl.fentetia.start.AppDriver;
import shopserver.ShopServer;

/** The account's jobs (shared/JOBS.md 46-56), played from the app's start against the shop server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AccountJobsTest {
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
        AppDriver app = AppDriver.launch(server());
        app.waitIdle();
        return app;
    }

    interface ShopSteps {
        void run(ShopServer shop) throws Exception;
    }

    /**
     * Runs the steps against the same shop on the Lightspeed platform (its startup's shoptype), which
     * offers editing the profile, the password and the newsletter; served on the shared server's port.
     */
    private static void onLightspeed(ShopSteps steps) throws Exception {
        Path data = Files.createTempDirectory("lightspeed");
        try (DirectoryStream<Path> files = Files.newDirectoryStream(ShopServer.dataDir())) {
            for (Path file : files) {
                Files.copy(file, data.resolve(file.getFileName()));
            }
        }
        Path startup = data.resolve("startup.json");
        Files.write(startup, new String(Files.readAllBytes(startup), StandardCharsets.UTF_8)
                .replace("\"shoptype\": \"shopify\"", "\"shoptype\": \"lightspeed\"").getBytes(StandardCharsets.UTF_8));
        int port = server().port();
        AppDriver.whileServerDown(() -> {
            ShopServer shop = ShopServer.start(port, data);
            try {
                steps.run(shop);
            } finally {
                shop.stop();
            }
        });
    }

    /** The fragment of that class on screen. */
    private static <T extends Fragment> T shown(AppDriver app, Class<T> type) {
        for (Fragment f : app.fragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not on screen: " + app.fragments());
    }

    /** A view of the fragment by its id name. */
    private static <T extends View> T view(Fragment f, String idName) {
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

    /** Logs in as the demo customer from the profile tab. */
    private static void logIn(AppDriver app, String email, String password) throws InterruptedException {
        profileTab(app);
        LoginFragment login = shown(app, LoginFragment.class);
        type(login, "email", email);
        type(login, "password", password);
        view(login, "login").performClick();
        app.waitIdle();
    }

    private static String shownText(Fragment f, String idName) {
        return ((TextView) view(f, idName)).getText().toString();
    }

    @Test
    public void logInShowsTheCustomersProfile() throws Exception {
        AppDriver app = start();
        logIn(app, DEMO_EMAIL, DEMO_PASSWORD);
        ProfileFragment profile = shown(app, ProfileFragment.class);
        assertEquals(DEMO_EMAIL, shownText(profile, "user_email"));
        assertEquals("1001", GuestPreferences.readString("customer_id", null));
    }

    @Test
    public void registerCreatesTheAccountAndSignsIn() throws Exception {
        AppDriver app = start();
        profileTab(app);
        app.tap("Register");
        app.waitIdle();
        RegisterFragment register = shown(app, RegisterFragment.class);
        type(register, "first_name", "Sam");
        type(register, "last_name", "Jansen");
        type(register, "email", "sam@fentetia.test");
        type(register, "password", "secret99");
        view(register, "register").performClick();
        app.waitIdle();
        ProfileFragment profile = shown(app, ProfileFragment.class);
        assertEquals("sam@fentetia.test", shownText(profile, "user_email"));
        assertEquals("sam@fentetia.test", GuestPreferences.readString("customer_email", null));
    }

    @Test
    public void resetPasswordRequestsTheMailAndShowsTheServersMessage() throws Exception {
        AppDriver app = start();
        profileTab(app);
        view(shown(app, LoginFragment.class), "forgot_password_title").performClick();
        app.waitIdle();
        ForgotPasswordFragment reset = shown(app, ForgotPasswordFragment.class);
        type(reset, "email", DEMO_EMAIL);
        view(reset, "reset_password").performClick();
        app.waitIdle();
        assertTrue(server().passwordResetRequests().contains(DEMO_EMAIL));
        assertTrue(app.texts().toString(), app.texts().stream().anyMatch(t -> t.contains("reset your password to " + DEMO_EMAIL)));
    }

    @Test
    public void editProfileSavesTheNewNameOnTheServer() throws Exception {
        onLightspeed(shop -> {
            AppDriver app = start();
            logIn(app, DEMO_EMAIL, DEMO_PASSWORD);
            view(shown(app, ProfileFragment.class), "profile_data_container").performClick();
            app.waitIdle();
            type(shown(app, PersonalDetailsFragment.class), "last_name", "Visser");
            view(shown(app, EditUserDetailsFragment.class), "action_title").performClick();
            app.waitIdle();
            assertEquals("Visser", shop.account(DEMO_EMAIL).getAsJsonObject("customer").get("lastname").getAsString());
            assertTrue(shownText(shown(app, ProfileFragment.class), "user_full_name").endsWith("Visser"));
        });
    }

    @Test
    public void changedPasswordLogsInAfterSigningOut() throws Exception {
        onLightspeed(shop -> {
            AppDriver app = start();
            logIn(app, DEMO_EMAIL, DEMO_PASSWORD);
            view(shown(app, ProfileFragment.class), "change_password").performClick();
            app.waitIdle();
            ChangePasswordFragment change = shown(app, ChangePasswordFragment.class);
            type(change, "new_password", "fresh-pass");
            type(change, "confirm_password", "fresh-pass");
            view(change, "action_title").performClick();
            app.waitIdle();
            view(shown(app, ProfileFragment.class), "sign_out").performClick();
            app.waitIdle();
            assertEquals(null, GuestPreferences.readString("customer_id", null));
            logIn(app, DEMO_EMAIL, "fresh-pass");
            assertEquals(DEMO_EMAIL, shownText(shown(app, ProfileFragment.class), "user_email"));
        });
    }

    @Test
    public void newsletterSwitchAndAccountDeletionReachTheServer() throws Exception {
        onLightspeed(shop -> {
            AppDriver app = start();
            logIn(app, DEMO_EMAIL, DEMO_PASSWORD);
            ProfileFragment profile = shown(app, ProfileFragment.class);
            view(profile, "newsletters_switch").performClick();
            app.waitIdle();
            assertFalse(shop.account(DEMO_EMAIL).get("newsletter").getAsBoolean());
            view(profile, "account_deletion").performClick();
            app.waitIdle();
            app.tap(app.activity.getString(R.string.alert_dialog_yes));
            app.waitIdle();
            assertTrue(shop.removalRequests().contains("1001"));
        });
    }
}
