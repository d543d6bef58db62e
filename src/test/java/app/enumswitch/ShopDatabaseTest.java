/*
 * Tests ShopDatabase, the app's SQLite store for cart lines, gifts, wishlist entries and view
 * counts, through an instance built on the Robolectric application before each test. The tests
 * show that a cart line is found by product id, variant id and chosen option ids, and that
 * quantity changes and removals go through that same identity. Gifts are written apart from the
 * cart and do not add to its totals. The upgrade test writes a version-13 file by hand after db
 * was built, so it relies on db opening the file only on its first read.
 */
package app.enumswitch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.fentetia.app.model.Product;

/** The cart, gift, wishlist and viewed rules the shop's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ShopDatabaseTest {
    private ShopDatabase db;

    @Before
    public void open() {
        // A new ShopDatabase is created for each test; the upgrade test depends on this instance
        // not having opened its file yet.
        db = new ShopDatabase(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a Product with a fixed name, brand, prices, images, tax rate and category; only the
     * id, variant id, quantity and option ids vary. The option ids go in twice, as the list itself
     * and as a separate ArrayList copy.
     */
    private static Product item(long id, String variantId, int quantity, String... optionIds) {
        ArrayList<String> options = new ArrayList<>(Arrays.asList(optionIds));
        return new Product(id, "Linen shirt", "Nordvik", 49.95, 41.28, 59.95, 49.55, "/img/p.png", "/img/p-s.png",
                0.21, "Shirts", "", variantId, options, new ArrayList<>(options), quantity);
    }

    @Test
    public void sameProductOtherVariantIsItsOwnCartLine() {
        // Both lines share product id 101 but have different variant ids. The line count below
        // shows that the second add makes a new line instead of merging into the first.
        db.addCartItem(item(101, "101-1", 1, "101-size-s", "101-colour-white"));
        db.addCartItem(item(101, "101-2", 2, "101-size-m", "101-colour-white"));

        assertEquals(2, db.getShoppingCartItems().size());
        // The total sums quantities across lines, 1 + 2 = 3, rather than counting lines.
        assertEquals(3, db.getCartQuantityTotal());
        Product found = db.findCartItem(101, "101-2", new ArrayList<>(Arrays.asList("101-size-m", "101-colour-white")));
        assertNotNull(found);
        assertEquals(2, found.getQuantity());
        // Option ids are matched as a set: the order they were chosen in does not matter.
        assertNotNull(db.findCartItem(101, "101-1", new ArrayList<>(Arrays.asList("101-colour-white", "101-size-s"))));
        // No line has variant 101-3, so the lookup gives null rather than another line of product
        // 101.
        assertNull(db.findCartItem(101, "101-3", new ArrayList<>(Arrays.asList("101-size-l", "101-colour-white"))));
    }

    @Test
    public void addingTheSameVariantAgainRaisesItsQuantity() {
        db.addCartItem(item(102, "102-1", 1));
        // The line was added with no option ids, so it is looked up with an empty list as well.
        Product line = db.findCartItem(102, "102-1", new ArrayList<>());
        // What the product page does when the same variant is added again: the line's quantity grows.
        db.updateCartQuantity(102, "102-1", new ArrayList<>(), line.getQuantity() + 2, true);

        // There is still one line, now with quantity 1 + 2 = 3, and the cart total follows it.
        assertEquals(1, db.getShoppingCartItems().size());
        assertEquals(3, db.findCartItem(102, "102-1", new ArrayList<>()).getQuantity());
        assertEquals(3, db.getCartQuantityTotal());
    }

    @Test
    public void removingOneVariantKeepsTheOther() {
        Product white = item(101, "101-1", 1, "101-size-s");
        db.addCartItem(white);
        db.addCartItem(item(101, "101-4", 1, "101-size-s-blue"));

        // Removing by the Product object drops only the line for its variant 101-1. The 101-4 line
        // of the same product id stays.
        db.removeFromCart(white, false);

        assertEquals(1, db.getShoppingCartItems().size());
        assertEquals("101-4", db.getShoppingCartItems().get(0).getSelectedVariantId());
    }

    @Test
    public void giftsStayOutOfTheCart() {
        Product gift = item(107, "107-1", 1);
        // The gift id is set before adding, and getGiftItems must read it back as 9.
        gift.setGiftId(9);
        db.addGift(gift);

        // After addGift the cart still has no lines and a total of 0. Only the gift list holds the
        // item, flagged as a gift.
        assertEquals(0, db.getShoppingCartItems().size());
        assertEquals(0, db.getCartQuantityTotal());
        assertEquals(1, db.getGiftItems().size());
        assertTrue(db.getGiftItems().get(0).isGift());
        assertEquals(9, db.getGiftItems().get(0).getGiftId());

        db.removeGift(gift);
        assertEquals(0, db.getGiftItems().size());
    }

    @Test
    public void wishlistAddAndRemove() {
        db.insertWishlistItem(101, "Linen shirt", "Nordvik", "Shirts");
        // The category may be null; that entry is still stored and counted.
        db.insertWishlistItem(104, "Chinos", "Nordvik", null);

        assertTrue(db.hasWishlistItem(101));
        assertEquals(2, db.getWishlistCount());

        db.removeFromWishlist(101);
        assertFalse(db.hasWishlistItem(101));
        // getWishlistIds gives Long values, so the expected list holds 104L; an Integer 104 would
        // not be equal.
        assertEquals(Arrays.asList(104L), db.getWishlistIds());
    }

    @Test
    public void mostViewedBrandsComeFirst() {
        // Counts are kept per pair of id and second argument, and each call adds one. Three calls
        // for (8, 3) give 3, and the single (101, 1) call gives 1.
        db.recordViewed(7, 3);
        db.recordViewed(8, 3);
        db.recordViewed(8, 3);
        db.recordViewed(8, 3);
        db.recordViewed(101, 1);

        assertEquals(3, db.getViewedTimes(8, 3));
        assertEquals(1, db.getViewedTimes(101, 1));
        // Only brands, most viewed first; the product view is not among them.
        assertArrayEquals(new Long[]{8L, 7L}, db.getViewedIds().toArray(new Long[0]));
    }

    @Test
    public void upgradeFromVersion13KeepsTheNewestCartAndGiftRowsFirst() {
        // A version-13 database: the cart and gift tables as step 13 rebuilds them, and the tables later steps rebuild.
        Context context = RuntimeEnvironment.getApplication();
        // Deleting first makes sure this test builds the file from nothing.
        context.deleteDatabase("enterprise_db");
        File file = context.getDatabasePath("enterprise_db");
        // The databases directory may not exist yet in the sandbox, and openOrCreateDatabase needs
        // it to exist.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // These columns are shared by both old tables. The cart adds an options-values column and
        // the gift table adds a gift-id column.
        String columns = "id integer PRIMARY KEY AUTOINCREMENT, date_time_ms integer, product_id text, product_name text,"
                + " product_brand text, product_price text, product_price_ex text, product_original_price text,"
                + " product_original_price_ex text, product_image_url text, product_selected_variant_id text,"
                + " product_selected_options_ids text, product_tax_rate text, product_quantity integer";
        old.execSQL("CREATE TABLE products_shoppingcart_table (" + columns + ", product_selected_options_values text)");
        old.execSQL("CREATE TABLE products_gift_table (" + columns + ", product_gift_id text)");
        old.execSQL("CREATE TABLE products_wishlist_table (id integer PRIMARY KEY AUTOINCREMENT, date_time_ms integer, product_id text)");
        old.execSQL("CREATE TABLE products_recently_viewed_table (id integer PRIMARY KEY AUTOINCREMENT, date_time_ms integer, product_id text)");
        old.execSQL("CREATE TABLE cache_table (id integer PRIMARY KEY AUTOINCREMENT, cache_key text, cache_value blob)");
        // Two rows a second apart in December 2023; cut to 32 bits, the newer time would be the smaller one.
        for (String table : new String[]{"products_shoppingcart_table", "products_gift_table"}) {
            // Each table gets the same two rows: product 101 first, then product 102 with a time
            // 1000 ms later, both with quantity 1.
            String insert = "INSERT INTO " + table + " (date_time_ms, product_id, product_name, product_quantity) VALUES (?, ?, ?, 1)";
            old.execSQL(insert, new Object[]{1702954532364L, "101", "Older"});
            old.execSQL(insert, new Object[]{1702954533364L, "102", "Newer"});
        }
        // The version is stored as SQLite's user_version, which the next open compares to pick the
        // upgrade steps to run. Closing releases the file before db opens it.
        old.setVersion(13);
        old.close();

        // Index 0 must be the newer row in both lists. So reads order newest first, and the
        // upgraded rows still compare by their full times.
        assertEquals("Newer", db.getShoppingCartItems().get(0).getName());
        assertEquals("Newer", db.getGiftItems().get(0).getName());
    }
}
