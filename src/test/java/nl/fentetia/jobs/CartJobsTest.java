package nl.fentetia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.enumswitch.GuestPreferences;
import app.enumswitch.ShopDatabase;
import app.ui2.HomeFragment;
import app.ui2.OrderDetailsFragment;
import app.ui2.PaymentConfirmationFragment;
import app.ui2.PaymentDetailsFragment;
import app.ui2.ShoppingCartFragment;
import app.ui2.SignInUpFragment;
import nl.fentetia.app.model.Product;
import nl.fentetia.start.AppDriver;
import shopserver.ShopServer;

/** The cart's and checkout's jobs (shared/JOBS.md 35-45), played from the app's start against the shop server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CartJobsTest {
    private static ShopServer server;
    /** How many requests the stand-in (shared with other test classes) had answered when this test's app started. */
    private int requestsBefore;

    @BeforeClass
    public static void startServer() {
        server = AppDriver.sharedServer();
        System.setProperty(AppDriver.BASE_URL_PROPERTY, server.baseUrl());
    }

    private AppDriver start() throws Exception {
        requestsBefore = server.requests().size();
        GuestPreferences.getInstance().prefs = null; // a new process: the preferences of this test's app, not the last one's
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

    /** The requests this test's app made. */
    private List<String> requests() {
        List<String> all = server.requests();
        return all.subList(requestsBefore, all.size());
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
        app.waitIdle();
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

    /** 40: a guest orders with a delivery address: the order details open on it. */
    @Test
    public void guestCheckoutWithAddress() throws Exception {
        AppDriver app = start();
        addLine(app, 101, "Linen shirt", 49.95, "101-2", 1, "101-size-m", "101-colour-white");
        openCart(app);
        app.tap("checkout");
        app.waitIdle();
        app.tap("order_as_guest_title");
        app.waitIdle();
        app.type("phone_number", "+31612345678");
        fillGuestAddress(app);
        assertTrue(app.fragments().get(0) instanceof OrderDetailsFragment);
        assertEquals("Sanne Bakker", text(app, "delivery_address_full_name"));
        assertTrue(requests().contains("POST /purchaseorder/create"));
    }

    /** Fills the guest address form with a guest's name, e-mail and address, and taps Done. */
    static void fillGuestAddress(AppDriver app) throws InterruptedException {
        app.type("first_name", "Sanne");
        app.type("last_name", "Bakker");
        app.type("email", "sanne@example.test");
        app.type("street", "Lange Nieuwstraat");
        app.type("house_number", "7");
        app.type("postcode", "3512 PA");
        app.type("city", "Utrecht");
        app.tap("done_button");
        app.waitIdle();
    }

    /** From a cart of one Linen shirt: Checkout, log in as the demo customer; the app goes on to the order details. */
    private AppDriver checkoutLoggedIn() throws Exception {
        AppDriver app = start();
        addLine(app, 101, "Linen shirt", 49.95, "101-2", 1, "101-size-m", "101-colour-white");
        openCart(app);
        app.tap("checkout");
        app.waitIdle();
        assertTrue(app.fragments().get(0) instanceof SignInUpFragment);
        app.type("email", "demo@fentetia.test");
        app.type("password", "demo1234");
        app.tap("login");
        app.waitIdle();
        return app;
    }

    /** 39: signed in, Express checkout in the cart creates a purchase order and opens the shop's payment page. */
    @Test
    public void expressCheckoutFromTheCart() throws Exception {
        AppDriver app = checkoutLoggedIn();
        app.activity.onBackPressed();
        app.waitIdle();
        int created = Collections.frequency(requests(), "POST /purchaseorder/create");
        app.tap("express_checkout");
        app.waitIdle();
        assertEquals(created + 1, Collections.frequency(requests(), "POST /purchaseorder/create"));
        assertTrue(nl.fentetia.jobs.ProductJobsTest.openedPage(app));
        // The payment page is a custom tab: back in the app, the order is being processed.
        assertSame(app, app.follow());
        assertNotNull(app.away);
        app.returnToApp();
        assertTrue(app.texts().contains("Processing your order..."));
    }

    /** 44 with the payment page in a custom tab: the user cancels the payment there and comes back to the app, which says so. */
    @Test
    public void paymentCancelledInACustomTab() throws Exception {
        try {
            AppDriver.withServerData(HomeJobsTest.shopData(startup -> startup.getAsJsonObject("settings").getAsJsonObject("general")
                    .addProperty("paymentflow", "custom_tab-view_controller")), () -> {
                server = AppDriver.sharedServer();
                AppDriver app = checkoutLoggedIn();
                tapPayByCard(app);
                app.follow();
                assertTrue(server.setPaymentStatus(app.away.getData().getLastPathSegment(), "cancelled"));
                app.returnToApp();
                assertTrue(app.texts().contains("The payment failed or was cancelled."));
                assertTrue(app.fragments().get(0) instanceof ShoppingCartFragment);
            });
        } finally {
            server = AppDriver.sharedServer(); // the default data again, on a new server
        }
    }

    /** 38: a guest's checkout asks to sign in; signed in, the order details open on a new purchase order with the cart's line. */
    @Test
    public void startCheckout() throws Exception {
        AppDriver app = checkoutLoggedIn();
        assertTrue(app.fragments().get(0) instanceof OrderDetailsFragment);
        assertTrue(requests().contains("POST /purchaseorder/create"));
        assertTrue(app.texts().contains("Linen shirt"));
        assertEquals("Demi de Vries", text(app, "delivery_address_full_name"));
    }

    /** 41: choosing a delivery method puts it on the purchase order; its costs join the order's total. */
    @Test
    public void orderDetailsDeliveryMethod() throws Exception {
        AppDriver app = checkoutLoggedIn();
        app.tap("Express delivery");
        app.waitIdle();
        assertTrue(requests().contains("PUT /purchaseorder/deliverymethod"));
        assertEquals("€9.95", text(app, "delivery_value"));
        assertEquals("€59.90", text(app, "total_value"));
    }

    /** 43: with a delivery method chosen, Proceed to payment opens the payment screen with the shop's payment methods. */
    @Test
    public void proceedToPayment() throws Exception {
        AppDriver app = checkoutLoggedIn();
        app.tap("Express delivery");
        app.waitIdle();
        app.tap("proceed_to_payment");
        app.waitIdle();
        assertTrue(app.fragments().get(0) instanceof PaymentDetailsFragment);
        assertTrue(app.texts().containsAll(Arrays.asList("iDEAL", "Credit card", "To pay: €59.90")));
    }

    /** Order details with express delivery, payment by credit card, Pay. */
    private static void tapPayByCard(AppDriver app) throws Exception {
        for (String step : new String[] {"Express delivery", "proceed_to_payment", "Credit card", "pay"}) {
            app.tap(step);
            app.waitIdle();
        }
    }

    /** Pays by card (tapPayByCard); returns the purchase order's id the app polls. */
    private String payByCard(AppDriver app) throws Exception {
        tapPayByCard(app);
        String poll = requests().stream().filter(r -> r.startsWith("GET /purchaseorder/paymentstatus")).reduce((a, b) -> b).get();
        return poll.replaceAll(".*purchaseorderid=([0-9]+).*", "$1");
    }

    /** 44: Pay submits the order and the app polls its status: unpaid it stays on the payment screen, paid it confirms. */
    @Test
    public void payAndCheckStatus() throws Exception {
        AppDriver app = checkoutLoggedIn();
        String order = payByCard(app);
        assertTrue(requests().contains("PUT /purchaseorder/submit"));
        assertTrue(app.fragments().get(0) instanceof PaymentDetailsFragment);
        assertTrue(server.markPaid(order));
        app.waitIdle();
        assertTrue(app.fragments().get(0) instanceof PaymentConfirmationFragment);
    }

    /** 45: the confirmation thanks the customer; Continue shopping goes home, and the paid cart is empty. */
    @Test
    public void confirmationScreen() throws Exception {
        AppDriver app = checkoutLoggedIn();
        server.markPaid(payByCard(app));
        app.waitIdle();
        assertTrue(app.texts().contains("Thank you!"));
        app.tap("continue_shopping");
        app.waitIdle();
        assertTrue(app.fragments().get(0) instanceof HomeFragment);
        assertEquals(0, cart(app).getCartQuantityTotal());
    }

    /** 41: signed in with two addresses, another delivery address chosen in checkout becomes the order's. */
    @Test
    public void anotherDeliveryAddress() throws Exception {
        // The demo customer with a second address; ids in the shape this shop type's ids have (AppUtils.isSameIdentifier).
        Path data = HomeJobsTest.shopData(startup -> { });
        JsonArray customers = JsonParser.parseString(Files.readString(data.resolve("customers.json"))).getAsJsonArray();
        JsonArray addresses = customers.get(0).getAsJsonObject().getAsJsonArray("addresses");
        JsonObject other = addresses.get(0).getAsJsonObject().deepCopy();
        addresses.get(0).getAsJsonObject().addProperty("id", "501|home");
        other.addProperty("id", "502|work");
        other.addProperty("isdefault", false);
        other.addProperty("isbillingaddress", false);
        other.addProperty("isdeliveryaddress", false);
        other.addProperty("street", "Mariaplaats");
        other.addProperty("zipcode", "3511 LH");
        addresses.add(other);
        Files.writeString(data.resolve("customers.json"), customers.toString());
        try {
            AppDriver.withServerData(data, () -> {
                server = AppDriver.sharedServer();
                AppDriver app = checkoutLoggedIn();
                app.tap("delivery_address_title_container");
                app.waitIdle();
                int before = requests().size();
                app.tap("3511 LH Utrecht");
                app.waitIdle();
                app.tap("icon1");
                app.waitIdle();
                assertTrue(app.dump(), app.fragments().get(0) instanceof OrderDetailsFragment);
                assertEquals("3511 LH Utrecht", text(app, "delivery_address_address_line_2"));
                // The purchase order is updated with the chosen address.
                assertTrue(requests().toString(), requests().subList(before, requests().size()).contains("PUT /purchaseorder/update"));
            });
        } finally {
            server = AppDriver.sharedServer(); // the other tests ask the server that serves the default data
        }
    }

    /** 37: from the gift's amount the cart offers a gift; the one chosen is stored and stays in the cart when it syncs again. */
    @Test
    public void chooseFreeGift() throws Exception {
        AppDriver app = start();
        addLine(app, 103, "Striped top", 24.95, "103-1", 4, "103-title-default");
        openCart(app);
        app.tap("choose_gift");
        app.waitIdle();
        app.tap("Choose");
        app.waitIdle();
        app.tap("Home");
        app.waitIdle();
        openCart(app);
        List<Product> gifts = cart(app).getGiftItems();
        assertEquals(1, gifts.size());
        assertEquals("108-1", gifts.get(0).getSelectedVariantId());
        assertTrue(((ShoppingCartFragment) app.fragments().get(0)).cartProducts.stream().anyMatch(p -> p.getId() == 108));
    }

    /** 42, on a Lightspeed shop (its order details have the field): a code lowers the total and is removed again; a wrong code gets the shop's message. */
    @Test
    public void applyAndRemoveDiscountCode() throws Exception {
        try {
            AppDriver.withServerData(Paths.get("stubs", "data-lightspeed"), () -> discountCode(checkoutLoggedIn()));
        } finally {
            server = AppDriver.sharedServer(); // the default data again, on a new server
        }
    }

    private static void discountCode(AppDriver app) throws Exception {
        app.type("discount_code_edittext", "WELCOME10");
        app.tap("discount_code_validate");
        app.waitIdle();
        assertEquals("€5.00", text(app, "discount_value"));
        assertEquals("€44.95", text(app, "total_value"));
        app.tap("discount_code_edittext_clear_icon");
        app.waitIdle();
        assertFalse(app.texts().contains("Discount"));
        assertEquals("€49.95", text(app, "total_value"));
        app.type("discount_code_edittext", "SUMMER99");
        app.tap("discount_code_validate");
        app.waitIdle();
        assertEquals("The discount code \"SUMMER99\" is not valid.", ShadowToast.getTextOfLatestToast());
        assertEquals("€49.95", text(app, "total_value"));
    }
}
