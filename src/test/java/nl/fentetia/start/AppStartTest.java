/*
 * Runs the app under Robolectric through AppDriver and checks its first screen. Against the shared
 * shop server it reaches HomeFragment with startup content and the bottom bar's tabs; with the
 * server down, the SplashFragment's error dialog is showing.
 */
package nl.fentetia.start;

import static org.junit.Assert.assertTrue;

import app.ui2.HomeFragment;
import app.ui2.SplashFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import shopserver.ShopServer;

/** Jobs 1 and 6: the app starts against the shop server and shows home, or the load error. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStartTest {

    @Test
    public void startsAgainstTheServerAndShowsHomeWithItsBlocksAndBottomBar() throws Exception {
        AppDriver app = AppDriver.launch(AppDriver.sharedServer());
        app.waitIdle();
        // The fragment list serves as the failure message, so a miss shows which screens were up
        // instead.
        assertTrue(app.fragments().toString(), app.fragments().stream().anyMatch(f -> f instanceof HomeFragment));
        List<String> texts = app.texts();
        // A content block of the startup data, and the bottom bar's tabs.
        assertTrue(texts.toString(), texts.contains("Welcome to Fentetia"));
        assertTrue(texts.toString(), texts.contains("Home") && texts.contains("Cart"));
    }

    @Test
    public void withTheServerDownTheStartShowsTheLoadError() throws Exception {
        AppDriver.whileServerDown(() -> {
            // Launched inside whileServerDown and with no server object, unlike the first test's
            // shared server.
            AppDriver app = AppDriver.launch((ShopServer) null);
            app.waitIdle();
            // The cast means a screen other than the splash first fails with ClassCastException
            // rather than an assertion.
            SplashFragment splash = (SplashFragment) app.fragments().get(0);
            assertTrue(app.texts().toString(), splash.errorDialog != null && splash.errorDialog.isShowing());
        });
    }
}
