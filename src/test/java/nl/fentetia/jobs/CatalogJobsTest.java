package nl.fentetia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.ui2.ProductsOverviewFragment;
import app.util.AppUtils2;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.OverviewStyle;
import nl.fentetia.barcodedetection.LiveBarcodeScanningActivity;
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

    /** Job 14: a list with no products says so (a search that finds nothing). */
    @Test
    public void emptyListSaysNoProducts() throws Exception {
        AppDriver app = search("zzz");
        assertEquals("ProductsOverviewFragment", top(app));
        assertTrue(app.texts().contains(AppUtils2.getText(R.string.no_products_found)));
    }

    /** Job 14: a list loads 100 products at a time; scrolling to its end loads the next page, whose rows open. */
    @Test
    public void longListLoadsItsNextPage() throws Exception {
        Path data = HomeJobsTest.shopData(startup -> { });
        JsonObject catalog = JsonParser.parseString(Files.readString(data.resolve("products.json"))).getAsJsonObject();
        JsonObject top = catalog.getAsJsonArray("products").get(2).getAsJsonObject(); // Striped top, in Tops
        for (int i = 1; i <= 120; i++) {
            JsonObject tee = top.deepCopy();
            tee.addProperty("id", 1000 + i);
            tee.addProperty("name", "Basic tee " + i);
            tee.addProperty("fulltitle", "Basic tee " + i);
            tee.addProperty("views", 0);
            catalog.getAsJsonArray("products").add(tee);
        }
        Files.writeString(data.resolve("products.json"), catalog.toString());
        AppDriver.withServerData(data, () -> {
            AppDriver app = fromDrawer("Women");
            tapAndWait(app, "Tops");
            tapAndWait(app, "Basic tee 120");
            assertEquals("ProductPageFragment4", top(app));
            assertTrue(app.texts().contains("Basic tee 120"));
        });
    }

    /** Job 15: a view button lays the list out in the style it stands for. */
    @Test
    public void switchListLayout() throws Exception {
        AppDriver app = fromDrawer("Accessories");
        tapAndWait(app, "view_2");
        ProductsOverviewFragment list = (ProductsOverviewFragment) app.fragments().get(0);
        assertEquals(OverviewStyle.OVERVIEW_1_ROW_1, list.previewType);
        assertFalse(list.productsRecyclerView.getLayoutManager() instanceof GridLayoutManager);
    }

    /** Job 16: a sub-category chip switches the list in place to that sub-category. */
    @Test
    public void subCategoryChips() throws Exception {
        AppDriver app = fromDrawer("Men");
        tapAndWait(app, "Shirts");
        tapAndWait(app, "Trousers");
        assertTrue(app.texts().contains("Chino trousers"));
        assertFalse(app.texts().contains("Oxford shirt"));
    }

    /**
     * Job 17: a list row's add-to-cart asks for the size and puts that variant in the cart. The
     * demo shop's list styles show no add button outside lookbooks, so the shop here offers one
     * that does (overview_2_row_6) as its first view.
     */
    @Test
    public void addToCartFromList() throws Exception {
        AppDriver.withServerData(HomeJobsTest.shopData(startup -> startup.getAsJsonObject("settings").getAsJsonObject("overviewpage")
                .getAsJsonArray("availableviews").set(0, new JsonPrimitive(OverviewStyle.OVERVIEW_2_ROW_6.style()))), () -> {
            AppDriver app = fromDrawer("Women");
            tapAndWait(app, "Dresses");
            tapAndWait(app, "view_1");
            tapAndWait(app, "add_to_cart");
            tapAndWait(app, "M");
            assertEquals(1, ((MainActivity) app.activity).databaseHelper.getCartCount());
            assertEquals("102-2", ((MainActivity) app.activity).databaseHelper.getCartItemByProductId(102).getSelectedVariantId());
        });
    }

    /**
     * Job 18: a long press on a category list's top bar shares the category as a dynamic link;
     * this shop has no dynamic-link domain, so the app says so instead.
     */
    @Test
    public void shareCategoryLink() throws Exception {
        AppDriver app = fromDrawer("Men");
        tapAndWait(app, "Shirts");
        app.longPress("toolbar_container");
        app.waitIdle();
        assertEquals(AppUtils2.getText(R.string.error_fdl_domain_missing), ShadowToast.getTextOfLatestToast());
    }

    /** Job 32: a scanned barcode opens the product it belongs to; a blank one opens nothing. */
    @Test
    public void scanBarcode() throws Exception {
        AppDriver app = start();
        tapAndWait(app, "Search");
        tapAndWait(app, "end_icon");
        app.allow();
        app.waitIdle();
        scan(app, app.follow(), " ");
        assertEquals("SearchFragment", top(app));
        tapAndWait(app, "end_icon");
        scan(app, app.follow(), "8710000010500");
        assertTrue(app.texts().contains("Atelier Moss canvas tote bag"));
    }

    /** In the scanner that the app started, a code is read; the app gets it back. */
    private static void scan(AppDriver app, AppDriver scanner, String barcode) throws Exception {
        assertTrue(scanner.activity instanceof LiveBarcodeScanningActivity);
        scanner.type("barcode_input", barcode);
        scanner.tap("barcode_scan");
        assertSame(app, scanner.follow());
    }

    /** Job 31: typed text suggests products; searching lists the products found. */
    @Test
    public void searchWithAutocomplete() throws Exception {
        AppDriver app = search("shirt");
        assertTrue(app.texts().containsAll(Arrays.asList("Linen shirt", "Oxford shirt")));
        assertFalse(app.texts().contains("Summer dress"));
    }

    /** Job 33: a filter value chosen on the filter screen narrows the list to matching products. */
    @Test
    public void filterList() throws Exception {
        AppDriver app = fromDrawer("Men");
        tapAndWait(app, "Shirts");
        tapAndWait(app, "filters_container_2");
        AppDriver filter = app.follow();
        tapAndWait(filter, "Material");
        tapAndWait(filter, "Linen (1)");
        tapAndWait(filter, "Apply");
        tapAndWait(filter, "View results");
        assertSame(app, filter.follow());
        assertTrue(app.texts().contains("Linen shirt"));
        assertFalse(app.texts().contains("Oxford shirt"));
    }

    /** Job 34: the sort screen's choice comes back and reorders the list; an unchanged sort is ignored. */
    @Test
    public void sortList() throws Exception {
        AppDriver app = fromDrawer("Men");
        tapAndWait(app, "Shirts");
        sortBy(app, "Price low to high");
        List<String> shown = app.texts();
        int linen = shown.indexOf("Linen shirt");
        assertTrue(linen >= 0 && linen < shown.indexOf("Oxford shirt"));
        int requests = server.requests().size();
        sortBy(app, "Price low to high");
        assertEquals(requests, server.requests().size());
    }

    private static void sortBy(AppDriver app, String choice) throws Exception {
        tapAndWait(app, "sort_container_2");
        AppDriver sort = app.follow();
        tapAndWait(sort, choice);
        sort.back();
        assertSame(app, sort.follow());
    }

    private static AppDriver search(String text) throws Exception {
        AppDriver app = start();
        tapAndWait(app, "Search");
        app.type("search_edittext", text);
        app.waitIdle();
        app.enter("search_edittext");
        app.waitIdle();
        return app;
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

    /** Opens the drawer with the top bar's menu icon and taps its entry of that name. */
    private static AppDriver fromDrawer(String entry) throws Exception {
        AppDriver app = start();
        tapAndWait(app, "menu_icon");
        tapAndWait(app, entry);
        return app;
    }

    private static String top(AppDriver app) {
        List<Fragment> shown = app.fragments();
        return shown.get(shown.size() - 1).getClass().getSimpleName();
    }

    /** Job 17: an option-less product (one option with one value) goes from a list (the shop's fourth row style, overview_2_row_6) straight into the cart. */
    @Test
    public void addOptionlessProductFromList() throws Exception {
        AppDriver app = fromDrawer("Women");
        tapAndWait(app, "Tops");
        tapAndWait(app, "view_4");
        tapAndWait(app, "add_to_cart");
        assertEquals(1, ((MainActivity) app.activity).databaseHelper.getCartCount());
        assertEquals("103-1", ((MainActivity) app.activity).databaseHelper.getCartItemByProductId(103).getSelectedVariantId());
    }
}
