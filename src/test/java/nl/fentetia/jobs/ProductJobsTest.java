package nl.fentetia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.enumswitch.ShopDatabase;
import app.util.AppUtils2;
import nl.fentetia.R;
import app.product.ProductFragment;
import app.product.ProductImagesFragment;
import app.product.ProductPageFragment4;
import app.ui2.AddReviewFragment;
import app.ui2.CustomerReviewsFragment;
import app.ui2.DescriptionDialogFragment;
import app.ui2.ProductsOverviewFragment;
import app.ui2.SpecificationsFragment;
import app.ui2.WebViewFragment;
import nl.fentetia.app.model.Product;
import nl.fentetia.app.widget.apptonize.ApptonizeRatingBar;
import nl.fentetia.start.AppDriver;
import shopserver.ShopServer;

/** The product page's jobs (19-30), from the app's start against the shop server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ProductJobsTest {
    private static ShopServer server;

    @BeforeClass
    public static void startServer() {
        server = AppDriver.sharedServer();
    }

    /** Starts the app, searches for a product as the search tab does and opens it from the results. */
    private static AppDriver findProduct(String search, String name) throws Exception {
        AppDriver app = AppDriver.launch(server);
        app.waitIdle();
        // An express checkout of an earlier test leaves its order pending: the app opens on its
        // confirmation, which a user leaves with Continue shopping.
        if (app.find("continue_shopping") != null) {
            app.tap("continue_shopping");
            app.waitIdle();
        }
        app.tap("Search");
        app.waitIdle();
        app.type("search_edittext", search);
        app.enter("search_edittext");
        app.waitIdle();
        app.tap(name);
        app.waitIdle();
        return app;
    }

    /** Starts the app and opens a product from the home screen's featured row by its name. */
    private static AppDriver openProduct(String name) throws Exception {
        AppDriver app = AppDriver.launch(server);
        app.waitIdle();
        app.tap(name);
        app.waitIdle();
        return app;
    }

    private static Fragment top(AppDriver app) {
        List<Fragment> shown = app.fragments();
        return shown.get(shown.size() - 1);
    }

    /** Opens an option row (shown under its option's name) and picks a value in the dialog. */
    private static void choose(AppDriver app, String option, String value) throws Exception {
        app.tap(option);
        app.waitIdle();
        // A value's row may add its stock ("Blue Only 1 left in stock").
        List<View> roots = app.roots();
        tapStartingWith(roots.get(roots.size() - 1), value);
        app.waitIdle();
    }

    private static boolean tapStartingWith(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) {
            View target = v;
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return target.performClick();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (tapStartingWith(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** A text as the app shows it (the startup's texts, else the resource). */
    private static String text(int id) {
        return AppUtils2.getText(id);
    }

    private static boolean shows(AppDriver app, String part) {
        for (String t : app.texts()) {
            if (t.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void productDetail() throws Exception {
        AppDriver app = openProduct("Linen shirt");
        assertTrue(top(app) instanceof ProductPageFragment4);
        assertTrue(app.texts().containsAll(Arrays.asList("Nordvik linen shirt", "€49.95", "Size", "Colour")));
        ShopDatabase db = new ShopDatabase(app.activity);
        assertTrue(db.hasRecentlyViewed(101));
        assertEquals(1, db.getViewedTimes(101, 1));
    }

    @Test
    public void chooseVariant() throws Exception {
        AppDriver app = openProduct("Linen shirt");
        choose(app, "Size", "M");
        choose(app, "Colour", "Blue");
        assertTrue(app.texts().containsAll(Arrays.asList("M", "Blue")));
        assertFalse(app.texts().contains("Size"));
    }

    /** Whether the app started a view of a web page (the custom tab or the browser). */
    static boolean openedPage(AppDriver app) {
        boolean viewed = false;
        for (Intent i; (i = shadowOf(app.activity).getNextStartedActivity()) != null; ) {
            viewed |= Intent.ACTION_VIEW.equals(i.getAction()) && i.getData() != null;
        }
        return viewed;
    }

    @Test
    public void expressCheckout() throws Exception {
        AppDriver app = openProduct("Linen shirt");
        choose(app, "Size", "M");
        choose(app, "Colour", "Blue");
        int before = server.requests().size();
        app.tap(text(R.string.product_express_checkout_button));
        app.waitIdle();
        List<String> sent = server.requests().subList(before, server.requests().size());
        assertTrue(sent.toString(), sent.stream().anyMatch(r -> r.startsWith("POST") && r.contains("purchaseorder")));
        // Checkout goes on in the shop's payment page, outside the app.
        assertTrue(openedPage(app));
    }

    @Test
    public void addToCart() throws Exception {
        AppDriver app = openProduct("Linen shirt");
        app.tap("add_to_cart");
        app.waitIdle();
        assertTrue(shows(app, text(R.string.please_select) + ": Size, Colour"));
        app.back();
        choose(app, "Size", "M");
        choose(app, "Colour", "Blue");
        app.tap("add_to_cart");
        app.waitIdle();
        assertTrue(shows(app, text(R.string.snackbar_item_added_to_cart)));
        List<Product> cart = new ShopDatabase(app.activity).getShoppingCartItems();
        assertEquals(1, cart.size());
        assertEquals("101-5", cart.get(0).getSelectedVariantId());
    }

    @Test
    public void notifyWhenBackInStock() throws Exception {
        AppDriver app = findProduct("tote", "Canvas tote bag");
        NotificationManager manager = (NotificationManager) app.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).setNotificationsEnabled(false);
        app.tap("add_to_cart");
        app.waitIdle();
        Intent settings = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        shadowOf(manager).setNotificationsEnabled(true);
        app.tap("add_to_cart");
        app.waitIdle();
        assertTrue(shows(app, text(R.string.receive_when_in_stock)));
        assertTrue(new ShopDatabase(app.activity).getShoppingCartItems().isEmpty());
        app.back(); // closes the dialog (the driver's latest dialog outlives the test)
    }

    @Test
    public void wishlistToggle() throws Exception {
        AppDriver app = openProduct("Linen shirt");
        ShopDatabase db = new ShopDatabase(app.activity);
        app.tap("like_icon_container");
        app.waitIdle();
        assertTrue(db.hasWishlistItem(101));
        app.tap("like_icon_container");
        app.waitIdle();
        assertFalse(db.hasWishlistItem(101));
    }

    @Test
    public void shareProduct() throws Exception {
        AppDriver app = openProduct("Linen shirt");
        app.tap("share_icon");
        app.waitIdle();
        Intent chooser = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("/web/products/linen-shirt"));
    }

    @Test
    public void imageGallery() throws Exception {
        AppDriver app = openProduct("Linen shirt");
        app.tap("product_image");
        app.waitIdle();
        System.out.println(app.dump());
        assertTrue(top(app) instanceof ProductImagesFragment);
    }

    @Test
    public void specifications() throws Exception {
        AppDriver app = openProduct("Linen shirt");
        app.tap("specifications_container");
        app.waitIdle();
        assertTrue(top(app) instanceof SpecificationsFragment);
        assertTrue(app.texts().containsAll(Arrays.asList("Material", "100% linen", "Care", "Machine wash 30 °C")));
    }

    @Test
    public void brandRelatedReadMoreWebsite() throws Exception {
        AppDriver app = openProduct("Linen shirt");
        app.tap("product_description_container");
        app.waitIdle();
        assertTrue(((ProductPageFragment4) top(app)).isDescriptionExpanded);
        // The description unfolds (a web view has no content height under Robolectric, so it is read from the page)
        assertEquals(View.VISIBLE, ((ProductPageFragment4) top(app)).descriptionWebView.getVisibility());
        app.tap("Oxford shirt");
        app.waitIdle();
        assertTrue(app.texts().contains("Nordvik oxford shirt"));
        app.tap("product_brand");
        app.waitIdle();
        assertTrue(top(app) instanceof ProductsOverviewFragment);
        assertTrue(app.texts().containsAll(Arrays.asList("Linen shirt", "Chino trousers")));
        assertFalse(app.texts().contains("Summer dress"));
        app.activity.onBackPressed(); // a screen back (a bottom sheet of an earlier test may still count as showing)
        app.waitIdle();
        app.tap("search_icon");
        app.waitIdle();
        assertTrue(top(app) instanceof WebViewFragment);
        assertEquals(server.baseUrl() + "web/", shadowOf(((WebViewFragment) top(app)).webView).getLastLoadedUrl());
    }

    @Test
    public void readReviews() throws Exception {
        AppDriver app = openProduct("Linen shirt");
        app.tap("reviews_container");
        app.waitIdle();
        assertTrue(top(app) instanceof CustomerReviewsFragment);
        assertTrue(app.texts().containsAll(Arrays.asList("Lovely fabric, fits as expected.", "Nice shirt but creases quickly.")));
    }

    @Test
    public void writeReview() throws Exception {
        AppDriver app = openProduct("Linen shirt");
        app.tap("reviews_container");
        app.waitIdle();
        app.tap("add_review");
        app.waitIdle();
        app.type("email", "demo@fentetia.test");
        app.type("password", "demo1234");
        app.tap("login");
        app.waitIdle();
        assertTrue(top(app) instanceof AddReviewFragment);
        int sent = server.requests().size();
        app.tap("rating_bar"); // the middle star: 3 of the 5 the form starts with
        app.tap("rating_bar"); // the same star again clears the rating
        app.tap("send_review");
        app.waitIdle();
        assertEquals(sent, server.requests().size()); // no rating: nothing is sent (a please_rate_item toast says so)
        app.tap("rating_bar");
        assertEquals(3f, ((ApptonizeRatingBar) app.find("rating_bar")).getRating(), 0f);
        app.tap("send_review");
        assertEquals(text(R.string.error_field_required), ((EditText) app.find("name")).getError().toString());
        app.type("name", "Ilse");
        app.type("review", "Soft linen, true to size.");
        app.tap("send_review");
        app.waitIdle();
        assertTrue(shows(app, text(R.string.snackbar_thank_you_review)));
        app.activity.onBackPressed();
        app.waitIdle();
        assertTrue(app.texts().contains("Soft linen, true to size."));
    }

    /** Job 19: the product page keeps the tab bar, as the shop's product page settings ask (productpage.showtabbar). */
    @Test
    public void productPageKeepsTheTabBar() throws Exception {
        AppDriver app = openProduct("Linen shirt");
        assertTrue(top(app) instanceof ProductPageFragment4);
        assertNotNull(app.dump(), app.find("bottom_navigation_bar"));
    }

    /** Runs the steps with the shop's product pages in another layout (productpage.pagelayout). */
    private static void inProductLayout(String layout, AppDriver.ThrowingRunnable steps) throws Exception {
        try {
            AppDriver.withServerData(HomeJobsTest.shopData(startup -> startup.getAsJsonObject("settings")
                    .getAsJsonObject("productpage").addProperty("pagelayout", layout)), steps);
        } finally {
            server = AppDriver.sharedServer(); // the other tests ask the server that serves the default data
        }
    }

    /** Job 58: product layout 3 shows the description in a sheet; its Close closes it. */
    @Test
    public void descriptionSheetCloses() throws Exception {
        inProductLayout("product_page_3", () -> {
            AppDriver app = openProduct("Linen shirt");
            app.tap("info_fab");
            app.waitIdle();
            assertTrue(app.dump(), top(app) instanceof DescriptionDialogFragment);
            app.tap("close_title");
            app.waitIdle();
            assertTrue(app.dump(), app.fragments().stream().noneMatch(f -> f instanceof DescriptionDialogFragment));
        });
    }

    /** Job 22 on layout 3: "Notify me" on an out-of-stock product shows receive_when_in_stock and leaves the cart alone. */
    @Test
    public void notifyWhenBackInStockOnLayout3() throws Exception {
        inProductLayout("product_page_3", () -> {
            AppDriver app = findProduct("tote", "Canvas tote bag");
            app.tap("add_to_cart");
            app.waitIdle();
            assertTrue(app.dump(), shows(app, text(R.string.receive_when_in_stock)));
            assertTrue(new ShopDatabase(app.activity).getShoppingCartItems().isEmpty());
            app.back();
        });
    }

    /** Job 20: on a page with quantity controls (layout 20), minus takes 2 down to 1 and stops at 1. */
    @Test
    public void quantityMinusStopsAtOne() throws Exception {
        inProductLayout("product_page_20", () -> {
            AppDriver app = findProduct("striped", "Striped top");
            TextView quantity = (TextView) app.find("quantity_value");
            app.tap("plus_icon");
            app.waitIdle();
            assertEquals("2", quantity.getText().toString());
            app.tap("minus_icon");
            app.waitIdle();
            assertEquals("1", quantity.getText().toString());
            app.tap("minus_icon");
            app.waitIdle();
            assertEquals("1", quantity.getText().toString());
            assertEquals(1, ((ProductFragment) top(app)).selectedQuantity);
        });
    }
}
