package nl.fentetia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.util2.AppDataStore;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.MenuItem2;
import nl.fentetia.start.AppDriver;
import shopserver.ShopServer;

/** The catalog's jobs (shared/JOBS.md 11-18, 31-34), each from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CatalogJobsTest {
    private static ShopServer server;

    @BeforeClass
    public static void startServer() {
        server = AppDriver.sharedServer();
        System.setProperty(AppDriver.BASE_URL_PROPERTY, server.baseUrl());
    }


    /** Job 11: the drawer's Women opens its sub-categories; Dresses lists the dresses. */
    @Test
    public void browseCategories() throws Exception {
        AppDriver app = fromDrawer("Women");
        assertEquals("CategoriesFragment", top(app));
        tapAndWait(app, "Dresses");
        System.out.println(app.dump());
        assertEquals("ProductsOverviewFragment", top(app));
        assertTrue(app.texts().contains("Summer dress"));
        assertFalse(app.texts().contains("Striped top"));
    }

    /** Job 12: the drawer's Brands lists the brands; one lists its products. */
    @Test
    public void browseBrands() throws Exception {
        AppDriver app = fromDrawer("Brands");
        tapAndWait(app, "Solenne");
        assertEquals("ProductsOverviewFragment", top(app));
        assertTrue(app.texts().containsAll(Arrays.asList("Summer dress", "Striped top")));
        assertFalse(app.texts().contains("Linen shirt"));
    }

    /** Job 13: the drawer's Lookbooks lists the lookbooks; one lists its products. */
    @Test
    public void lookbooks() throws Exception {
        AppDriver app = fromDrawer("Lookbooks");
        tapAndWait(app, "Autumn essentials");
        assertEquals("ProductsOverviewFragment", top(app));
        assertTrue(app.texts().containsAll(Arrays.asList("Nordvik chino trousers", "Atelier Moss wool scarf")));
        assertFalse(app.texts().contains("Solenne summer dress"));
    }

    private static AppDriver start() throws Exception {
        AppDriver app = AppDriver.launch(server);
        app.waitIdle();
        System.out.println(app.dump());
        return app;
    }

    private static void tapAndWait(AppDriver app, String nameOrText) throws InterruptedException {
        app.tap(nameOrText);
        app.waitIdle();
        System.out.println(app.dump());
    }

    /** Opens the drawer's entry of that name as a tap on it does (MainActivity.openMenuItem). */
    private static AppDriver fromDrawer(String entry) throws Exception {
        AppDriver app = start();
        for (Object item : AppDataStore.getStartupMenu()) {
            if (entry.equals(((MenuItem2) item).getName())) {
                ((MainActivity) app.activity).openMenuItem(-1L, (MenuItem2) item);
            }
        }
        app.waitIdle();
        return app;
    }

    private static String top(AppDriver app) {
        List<Fragment> shown = app.fragments();
        return shown.get(shown.size() - 1).getClass().getSimpleName();
    }
}
