/*
 * Builds the bottom navigation view from a startup configuration that differs only in its tab-bar
 * style and show-text flag. It then checks which label visibility mode and which icon tint colours
 * the view ends up with. Each case builds a fresh view, because the view takes its settings from
 * AppCache.
 */
package nl.fentetia.app.widget.apptonize;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.view.ContextThemeWrapper;

import com.google.android.material.navigation.NavigationBarView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.Reader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.enumswitch.GuestPreferences;
import cache.AppCache;
import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.StartupConfig;

/**
 * What the bottom bar shows for a tab-bar style: TABBAR_0 shows labels as the shop's
 * tabbar_showtext says, TABBAR_3/4/8/10 always show them, other styles never; the icons take the
 * active colour when checked and the inactive one otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class ApptonizeBottomNavigationViewTest {

    /**
     * Reads stubs/data/startup.json relative to the working directory, so tests must run from the
     * module root. It overrides the two navigation settings in the parsed JSON, maps the result to
     * StartupConfig and stores its settings under STARTUP_SETTINGS. Only then is the view
     * constructed, and each assertion reads the mode straight after construction.
     */
    private ApptonizeBottomNavigationView barFor(String tabBar, boolean showText) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // GuestPreferences gets the test application as its context before anything reads
        // preferences.
        GuestPreferences.getInstance().context = app;
        JsonObject startup;
        try (Reader reader = new FileReader("stubs/data/startup.json")) {
            startup = JsonParser.parseReader(reader).getAsJsonObject();
        }
        JsonObject navigation = startup.getAsJsonObject("settings").getAsJsonObject("navigation");
        navigation.addProperty("tabbar", tabBar);
        navigation.addProperty("tabbar_showtext", showText);
        AppCache.putObject("STARTUP_SETTINGS", new Gson().fromJson(startup, StartupConfig.class).getSettings());
        // The themed wrapper gives the view the app theme's attributes; the attribute set is null,
        // so nothing comes from XML.
        return new ApptonizeBottomNavigationView(new ContextThemeWrapper(app, R.style.AppTheme), null);
    }

    @Test
    public void tabBar0FollowsTheShopsShowTextFlag() throws Exception {
        assertEquals(NavigationBarView.LABEL_VISIBILITY_LABELED, barFor("tabbar_0", true).getLabelVisibilityMode());
        assertEquals(NavigationBarView.LABEL_VISIBILITY_UNLABELED, barFor("tabbar_0", false).getLabelVisibilityMode());
    }

    @Test
    public void labelledAndUnlabelledStyles() throws Exception {
        for (String style : new String[]{"tabbar_3", "tabbar_4", "tabbar_8", "tabbar_10"}) {
            // The show-text flag is passed as false, the opposite of the expected result. For
            // tabbar_3 the mode must still be LABELED, which shows the flag is ignored for these
            // styles.
            assertEquals(style, NavigationBarView.LABEL_VISIBILITY_LABELED, barFor(style, false).getLabelVisibilityMode());
        }
        for (String style : new String[]{"tabbar_1", "tabbar_2", "tabbar_5", "tabbar_9"}) {
            // The mirror case: the flag is true, yet these styles must stay UNLABELED.
            assertEquals(style, NavigationBarView.LABEL_VISIBILITY_UNLABELED, barFor(style, true).getLabelVisibilityMode());
        }
    }

    @Test
    public void checkedIconsTakeTheActiveColour() throws Exception {
        ApptonizeBottomNavigationView bar = barFor("tabbar_8", true);
        // State sets for a checked and an unchecked item. getColorForState picks the list entry
        // matching the set, and 0 is returned only when no entry matches.
        int[] checked = {android.R.attr.state_enabled, android.R.attr.state_checked};
        int[] unchecked = {android.R.attr.state_enabled};
        // startup.json: tabbariconscoloractive #1E3A5F, tabbariconscolorinactive #9E9E9E
        assertEquals(Color.parseColor("#1E3A5F"), bar.getItemIconTintList().getColorForState(checked, 0));
        assertEquals(Color.parseColor("#9E9E9E"), bar.getItemIconTintList().getColorForState(unchecked, 0));
    }
}
