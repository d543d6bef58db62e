package nl.fentetia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.enumswitch.ShopDatabase;
import app.ui2.ShoppingCartFragment;
import nl.fentetia.app.model.Product;
import nl.fentetia.start.AppDriver;
import shopserver.ShopServer;

/** The cart's and checkout's jobs (shared/JOBS.md 35-45), played from the app's start against the shop server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CartJobsTest {
    private static ShopServer server;

    @BeforeClass
    public static void startServer() {
        server = AppDriver.sharedServer();
        System.setProperty(AppDriver.BASE_URL_PROPERTY, server.baseUrl());
    }


    private AppDriver start() throws Exception {
        AppDriver app = AppDriver.launch(server);
        app.waitIdle();
        return app;
    }

    /** A cart line as the product page stores it (ShopDatabase.addCartItem). */
    private static void addLine(AppDriver app, long id, String name, double price, String variantId, int quantity, String... optionIds) {
        new ShopDatabase(app.activity).addCartItem(new Product(id, name, "", price, Math.round(price / 1.21 * 100) / 100.0, price, Math.round(price / 1.21 * 100) / 100.0,
                "", "", 0.21, "", "", variantId, new ArrayList<>(Arrays.asList(optionIds)), new ArrayList<>(), quantity));
    }

    private AppDriver openCart(AppDriver app) throws Exception {
        app.tap("Cart");
        app.waitIdle();
        return app;
    }

    private static String text(AppDriver app, String idName) {
        return ((TextView) app.find(idName)).getText().toString();
    }

    private static ShopDatabase cart(AppDriver app) {
        return new ShopDatabase(app.activity);
    }

    /** 35: the cart asks the shop for its products, takes their current prices, drops what the shop no longer sells, and totals. */
    @Test
    public void viewAndSyncCart() throws Exception {
        AppDriver app = start();
        openCart(app);
        assertTrue(app.texts().contains("Your shopping cart is empty."));
        app.tap("Home");
        app.waitIdle();
        addLine(app, 101, "Linen shirt", 40.00, "101-2", 1, "101-size-m", "101-colour-white");
        addLine(app, 999, "Sold out long ago", 5.00, "", 1);
        openCart(app);
        assertTrue(app.texts().contains("Linen shirt"));
        assertEquals(1, cart(app).getShoppingCartItems().size());
        assertEquals("€49.95", text(app, "total_value"));
        assertEquals("21% VAT", text(app, "vat_title"));
        assertEquals("€0.05", text(app, "free_shipping_from_value"));
    }

    /** 36: plus raises the line's quantity and the total; delete removes the line, Undo puts it back. */
    @Test
    public void changeQuantityAndRemove() throws Exception {
        AppDriver app = start();
        addLine(app, 101, "Linen shirt", 49.95, "101-2", 1, "101-size-m", "101-colour-white");
        openCart(app);
        app.tap("plus_icon");
        app.waitIdle();
        assertEquals(2, cart(app).getCartQuantityTotal());
        assertEquals("€99.90", text(app, "total_value"));
        app.tap("delete_icon");
        shadowOf(Looper.getMainLooper()).idle(); // the snackbar shows for 2.75 s: no waiting it out
        assertEquals(0, cart(app).getCartQuantityTotal());
        app.tap("Undo");
        app.waitIdle();
        assertEquals(2, cart(app).getCartQuantityTotal());
        assertTrue(app.texts().contains("Linen shirt"));
    }

    /** Rule: plus stops at the variant's stock and the row says why (ShoppingCartAdapter.getQuantityWarning). */
    @Test
    public void quantityCappedAtStock() throws Exception {
        AppDriver app = start();
        addLine(app, 101, "Linen shirt", 49.95, "101-5", 1, "101-size-m", "101-colour-blue");
        openCart(app);
        app.tap("plus_icon");
        app.waitIdle();
        assertEquals(1, cart(app).getCartQuantityTotal());
        assertEquals("Only 1 left in stock", text(app, "quantity_error_title"));
    }

    /** Rule: checkout stops at a line above the variant's maximum order amount and says why. */
    @Test
    public void checkoutStopsAboveMaximum() throws Exception {
        AppDriver app = start();
        addLine(app, 101, "Linen shirt", 49.95, "101-2", 12, "101-size-m", "101-colour-white");
        openCart(app);
        app.tap("checkout");
        app.waitIdle();
        assertTrue(app.texts().contains("You can order at most 10 of this item."));
        assertTrue(app.fragments().get(0) instanceof ShoppingCartFragment);
    }

    /** Rule: a cart below the shop's minimum order value (10.00) does not go to checkout. */
    @Test
    public void checkoutNeedsMinimumOrderValue() throws Exception {
        AppDriver app = start();
        addLine(app, 108, "Travel pouch", 9.95, "", 1);
        openCart(app);
        app.tap("checkout");
        app.waitIdle();
        assertEquals("The minimum order amount has not been reached.", ShadowToast.getTextOfLatestToast());
        assertTrue(app.fragments().get(0) instanceof ShoppingCartFragment);
    }

    /** Rule: below the free-shipping amount (50.00) the cart shows what is left to spend, from it on "Free shipping". */
    @Test
    public void freeShippingRemainder() throws Exception {
        AppDriver app = start();
        addLine(app, 103, "Striped top", 24.95, "", 1);
        openCart(app);
        assertEquals("€25.05", text(app, "free_shipping_from_value"));
        app.tap("plus_icon");
        app.waitIdle();
        assertEquals("€0.10", text(app, "free_shipping_from_value"));
        app.tap("plus_icon");
        app.waitIdle();
        assertEquals("Free shipping", text(app, "free_shipping_from_value"));
        assertFalse(app.texts().contains("Free shipping from"));
    }

    /** Rule: lines of one tax rate make one VAT line, the rate times their subtotal excl. VAT. */
    @Test
    public void vatLines() throws Exception {
        AppDriver app = start();
        addLine(app, 101, "Linen shirt", 49.95, "101-2", 1, "101-size-m", "101-colour-white");
        addLine(app, 103, "Striped top", 24.95, "", 1);
        openCart(app);
        assertEquals("€61.90", text(app, "subtotal_excl_vat_value"));
        RecyclerView vat = (RecyclerView) app.find("vat_values_recyclerview");
        assertEquals(1, vat.getAdapter().getItemCount());
        assertEquals("21% VAT", text(app, "vat_title"));
        assertEquals("€13.00", text(app, "vat_value"));
    }
}
