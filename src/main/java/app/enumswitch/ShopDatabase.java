/*
 * Keeps the app's local shopping state in one SQLite database: cart lines, gift lines, wishlist
 * product ids, recently viewed product snapshots, recent search text, per-id view counters and a
 * key-to-bytes cache. A fresh install gets the current tables from onCreate. An older database
 * walks through the fall-through steps of onUpgrade until it ends at those same tables. Each
 * method that touches a table opens the database, runs one query or write through a cursor or
 * ContentValues, and closes the cursor and the handle before returning. Apart from
 * containsProduct, these query and write methods are synchronized on the helper, so they can call
 * one another without interleaving. A cart line is identified by the text triple of product id,
 * selected variant id and the sorted JSON list of option ids that serializeList produces, and the
 * find, update and remove methods all rebuild that triple the same way.
 */
package app.enumswitch;

import app.analytics.Analytics;
import app.model.Brand;
import app.model.ImageUrls;
import app.model.Product2;
import app.model.ProductVariant;
import app.util.ArrayUtils;
import app.util.UriUtils;
import details.ProductDetails;
import nl.fentetia.app.model.Product;
import com.google.gson.reflect.TypeToken;
import state.ReferenceHolder;
import app.helper.ActivityUiHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Extends SQLiteOpenHelper, so the framework creates or upgrades the file the first time
 * getReadableDatabase or getWritableDatabase runs. Because every method closes its handle, the
 * next call reopens the database through the helper.
 */
public final class ShopDatabase extends SQLiteOpenHelper {
    /**
     * Passed to Analytics.logEvent by the add, update and remove methods. The database receives
     * the context only through the super constructor.
     */
    public final Context context;

    public ShopDatabase(Context context) {
        // Opens the file enterprise_db at schema version 21 with the default cursor factory.
        // Raising this number makes the framework call onUpgrade with the stored version as
        // oldVersion. Any new version therefore needs a matching case appended after case 20, and
        // onCreate must be changed to the same tables.
        super(context, "enterprise_db", null, 21);
        this.context = context;
    }

    /**
     * Builds the seven current tables directly for a database that has no version yet, and
     * onUpgrade is not run for it. Every table here matches what the upgrade chain ends with after
     * case 20. Keep the two in step, or fresh and upgraded installs would read different columns.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Wishlist rows hold only the product id and the time it was added. Names, prices and
        // images are not kept for wishlist entries.
        db.execSQL("create table products_wishlist_table (id integer primary key autoincrement,"
                        + "date_time_ms integer,"
                        + "product_id text);"
        );
        // One row per cart line. Prices and tax rate are declared text, so the doubles written by
        // the add methods are stored with text affinity and read back through getDouble. The
        // option id and option value columns hold the JSON arrays written by serializeList.
        db.execSQL("create table products_shoppingcart_table (id integer primary key autoincrement,"
                        + "date_time_ms integer,"
                        + "product_id text,"
                        + "product_name text,"
                        + "product_brand text,"
                        + "product_category text,"
                        + "product_price text,"
                        + "product_price_ex text,"
                        + "product_original_price text,"
                        + "product_original_price_ex text,"
                        + "product_image_url text,"
                        + "product_image_url_small text,"
                        + "product_selected_variant_image_url text,"
                        + "product_selected_variant_id text,"
                        + "product_selected_options_ids text,"
                        + "product_selected_options_values text,"
                        + "product_tax_rate text,"
                        + "product_quantity integer);"
        );
        // Same shape as the cart table without category and option values, plus product_gift_id,
        // which getGiftItems reads back as a long.
        db.execSQL("create table products_gift_table (id integer primary key autoincrement,"
                + "date_time_ms integer,"
                + "product_id text,"
                + "product_gift_id text,"
                + "product_name text,"
                + "product_brand text,"
                + "product_price text,"
                + "product_price_ex text,"
                + "product_original_price text,"
                + "product_original_price_ex text,"
                + "product_image_url text,"
                + "product_image_url_small text,"
                + "product_selected_variant_image_url text,"
                + "product_selected_variant_id text,"
                + "product_selected_options_ids text,"
                + "product_tax_rate text,"
                + "product_quantity integer);"
        );
        // Snapshot of a viewed product, read back as Product2 by getRecentlyViewedProducts. The
        // label name and colour columns are the last ones the upgrade chain adds.
        db.execSQL("create table products_recently_viewed_table (id integer primary key autoincrement,"
                + "date_time_ms integer,"
                + "product_id text,"
                + "product_name text,"
                + "product_brand text,"
                + "product_category text,"
                + "product_label_name text,"
                + "product_label_color text,"
                + "product_price text,"
                + "product_price_ex text,"
                + "product_original_price text,"
                + "product_original_price_ex text,"
                + "product_image_url text,"
                + "product_image_url_small text);"
        );
        // Free-text searches with their time. getRecentSearches reads them newest first, five at
        // most.
        db.execSQL("create table recent_search_history_table (id integer primary key autoincrement,"
                + "date_time_ms integer,"
                + "search_input text);"
        );
        // One counter per id and type, kept by recordViewed. viewed_type holds
        // ActivityUiHelper.ordinalOf of the caller's type, not the raw type.
        db.execSQL("create table viewed_ids_table (id integer primary key autoincrement,"
                + "viewed_id text,"
                + "viewed_type integer,"
                + "viewed_times integer);"
        );
        // Key-to-blob store used by putCache, getCache and hasCache. The schema does not make keys
        // unique; putCache avoids duplicates by checking with hasCache before inserting.
        db.execSQL("create table cache_table (id integer primary key autoincrement,"
                + "cache_key text,"
                + "cache_value blob);"
        );
    }

    /**
     * Migrates step by step. The switch has no break statements, so it enters at the case for
     * oldVersion and falls through every later case until case 20 leaves the version-21 tables
     * that onCreate makes. For example, a database at version 18 runs cases 18, 19 and 20: it
     * gains the search history and viewed ids tables, and recently viewed is rebuilt with label
     * columns. newVersion is not read. SQLiteOpenHelper already wraps onUpgrade in its own
     * transaction and stores the new version afterwards, so each begin and end pair below nests
     * inside that transaction.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 1:
                // Version 1 step. The cart table is dropped, not copied, so cart lines from
                // version 1 are discarded. The new layout has product_actual_price, which case 2
                // then copies into product_price.
                db.beginTransaction();
                try {
                    db.execSQL("DROP TABLE products_shoppingcart_table;");
                    db.execSQL("CREATE TABLE products_shoppingcart_table (id integer PRIMARY KEY AUTOINCREMENT,"
                            + "product_id text,"
                            + "product_name text,"
                            + "product_brand text,"
                            + "product_actual_price text,"
                            + "product_image_url_small text,"
                            + "product_selected_variant_id text,"
                            + "product_selected_options_ids text,"
                            + "product_selected_options_values text,"
                            + "product_quantity integer);"
                    );
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            case 2:
                db.beginTransaction();
                try {
                    // Rebuild pattern used by many steps: rename the live table to tmp_, create
                    // the new layout under the real name, copy the kept columns with INSERT ...
                    // SELECT, then drop tmp_. The only ALTER TABLE form used here is RENAME, so
                    // this is how columns change while rows survive. The rename has to come first
                    // because the CREATE reuses the table name.
                    db.execSQL("ALTER TABLE products_wishlist_table RENAME TO tmp_products_wishlist_table;");
                    db.execSQL("ALTER TABLE products_shoppingcart_table RENAME TO tmp_products_shoppingcart_table;");
                    db.execSQL("CREATE TABLE products_wishlist_table (id integer PRIMARY KEY AUTOINCREMENT,"
                            + "product_id text,"
                            + "product_name text,"
                            + "product_brand text,"
                            + "product_price text,"
                            + "product_price_ex text,"
                            + "product_image_url text,"
                            + "product_image_url_small text,"
                            + "product_related_products_ids text);"
                    );
                    db.execSQL("CREATE TABLE products_shoppingcart_table (id integer PRIMARY KEY AUTOINCREMENT,"
                            + "product_id text,"
                            + "product_name text,"
                            + "product_brand text,"
                            + "product_price text,"
                            + "product_price_ex text,"
                            + "product_image_url_small text,"
                            + "product_selected_variant_id text,"
                            + "product_selected_options_ids text,"
                            + "product_selected_options_values text,"
                            + "product_quantity integer);"
                    );
                    // Old product_actual_price values land in the new product_price column.
                    // product_price_ex is not in the column list, so copied rows leave it null.
                    // The SELECT names the old wishlist columns, so each must exist in the renamed
                    // table or the statement fails.
                    db.execSQL("INSERT INTO products_wishlist_table (product_id,"
                            + " product_name,"
                            + " product_brand,"
                            + " product_price,"
                            + " product_image_url,"
                            + " product_image_url_small,"
                            + " product_related_products_ids)"
                            + " SELECT product_id,"
                            + " product_name,"
                            + " product_brand,"
                            + " product_actual_price,"
                            + " product_image_url,"
                            + " product_image_url_small,"
                            + " product_related_products_ids"
                            + " FROM tmp_products_wishlist_table;");
                    // Same mapping for cart lines: product_actual_price becomes product_price, and
                    // product_price_ex stays null for every copied line.
                    db.execSQL("INSERT INTO products_shoppingcart_table (product_id,"
                            + " product_name,"
                            + " product_brand,"
                            + " product_price,"
                            + " product_image_url_small,"
                            + " product_selected_variant_id,"
                            + " product_selected_options_ids,"
                            + " product_selected_options_values,"
                            + " product_quantity)"
                            + " SELECT product_id,"
                            + " product_name,"
                            + " product_brand,"
                            + " product_actual_price,"
                            + " product_image_url_small,"
                            + " product_selected_variant_id,"
                            + " product_selected_options_ids,"
                            + " product_selected_options_values,"
                            + " product_quantity"
                            + " FROM tmp_products_shoppingcart_table;");
                    // The temporary tables are dropped only after both copies have run. The
                    // renames, creates, copies and drops share one transaction, so a failing
                    // statement undoes the whole step rather than leaving half-renamed tables.
                    db.execSQL("DROP TABLE tmp_products_wishlist_table;");
                    db.execSQL("DROP TABLE tmp_products_shoppingcart_table;");
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            case 3:
                db.beginTransaction();
                try {
                    // Recreates the cart table with product_tax_rate. Like case 1, it drops rather
                    // than copies, so cart lines present at version 3 are lost here.
                    db.execSQL("DROP TABLE products_shoppingcart_table;");
                    db.execSQL("CREATE TABLE products_shoppingcart_table (id integer PRIMARY KEY AUTOINCREMENT,"
                            + "product_id text,"
                            + "product_name text,"
                            + "product_brand text,"
                            + "product_price text,"
                            + "product_price_ex text,"
                            + "product_image_url_small text,"
                            + "product_selected_variant_id text,"
                            + "product_selected_options_ids text,"
                            + "product_selected_options_values text,"
                            + "product_tax_rate text,"
                            + "product_quantity integer);"
                    );
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            case 4:
                db.beginTransaction();
                try {
                    // Drops and recreates both wishlist and cart with the two original-price
                    // columns, so neither table's rows survive this step.
                    db.execSQL("DROP TABLE products_wishlist_table;");
                    db.execSQL("DROP TABLE products_shoppingcart_table;");
                    db.execSQL("CREATE TABLE products_wishlist_table (id integer PRIMARY KEY AUTOINCREMENT,"
                            + "product_id text,"
                            + "product_name text,"
                            + "product_brand text,"
                            + "product_price text,"
                            + "product_price_ex text,"
                            + "product_original_price text,"
                            + "product_original_price_ex text,"
                            + "product_image_url text,"
                            + "product_image_url_small text,"
                            + "product_related_products_ids text);"
                    );
                    db.execSQL("CREATE TABLE products_shoppingcart_table (id integer PRIMARY KEY AUTOINCREMENT,"
                            + "product_id text,"
                            + "product_name text,"
                            + "product_brand text,"
                            + "product_price text,"
                            + "product_price_ex text,"
                            + "product_original_price text,"
                            + "product_original_price_ex text,"
                            + "product_image_url_small text,"
                            + "product_selected_variant_id text,"
                            + "product_selected_options_ids text,"
                            + "product_selected_options_values text,"
                            + "product_tax_rate text,"
                            + "product_quantity integer);"
                    );
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            case 5:
                db.beginTransaction();
                try {
                    // The gift table first appears here. A version-5 database has none, so a plain
                    // CREATE is enough.
                    db.execSQL("CREATE TABLE products_gift_table (id integer PRIMARY KEY AUTOINCREMENT,"
                            + "product_id text,"
                            + "product_name text,"
                            + "product_brand text,"
                            + "product_price text,"
                            + "product_price_ex text,"
                            + "product_original_price text,"
                            + "product_original_price_ex text,"
                            + "product_image_url_small text,"
                            + "product_selected_variant_id text,"
                            + "product_selected_options_ids text,"
                            + "product_tax_rate text,"
                            + "product_quantity integer);"
                    );
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            case 6:
                db.beginTransaction();
                try {
                    // Rebuilds the gift table with product_gift_id. Gift lines present at version
                    // 6 are discarded.
                    db.execSQL("DROP TABLE products_gift_table;");
                    db.execSQL("CREATE TABLE products_gift_table (id integer PRIMARY KEY AUTOINCREMENT,"
                            + "product_id text,"
                            + "product_gift_id text,"
                            + "product_name text,"
                            + "product_brand text,"
                            + "product_price text,"
                            + "product_price_ex text,"
                            + "product_original_price text,"
                            + "product_original_price_ex text,"
                            + "product_image_url_small text,"
                            + "product_selected_variant_id text,"
                            + "product_selected_options_ids text,"
                            + "product_tax_rate text,"
                            + "product_quantity integer);"
                    );
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            case 7:
                db.beginTransaction();
                try {
                    // Drops all three product tables and recreates them with date_time_ms, the
                    // column that later reads order by. Rows are discarded here as well.
                    db.execSQL("DROP TABLE products_wishlist_table;");
                    db.execSQL("DROP TABLE products_shoppingcart_table;");
                    db.execSQL("DROP TABLE products_gift_table;");
                    db.execSQL("CREATE TABLE products_wishlist_table (id integer PRIMARY KEY AUTOINCREMENT,"
                            + "date_time_ms integer,"
                            + "product_id text,"
                            + "product_name text,"
                            + "product_brand text,"
                            + "product_price text,"
                            + "product_price_ex text,"
                            + "product_original_price text,"
                            + "product_original_price_ex text,"
                            + "product_image_url text,"
                            + "product_image_url_small text,"
                            + "product_related_products_ids text);"
                    );
                    db.execSQL("CREATE TABLE products_shoppingcart_table (id integer PRIMARY KEY AUTOINCREMENT,"
                            + "date_time_ms integer,"
                            + "product_id text,"
                            + "product_name text,"
                            + "product_brand text,"
                            + "product_price text,"
                            + "product_price_ex text,"
                            + "product_original_price text,"
                            + "product_original_price_ex text,"
                            + "product_image_url_small text,"
                            + "product_selected_variant_id text,"
                            + "product_selected_options_ids text,"
                            + "product_selected_options_values text,"
                            + "product_tax_rate text,"
                            + "product_quantity integer);"
                    );
                    db.execSQL("CREATE TABLE products_gift_table (id integer PRIMARY KEY AUTOINCREMENT,"
                            + "date_time_ms integer,"
                            + "product_id text,"
                            + "product_gift_id text,"
                            + "product_name text,"
                            + "product_brand text,"
                            + "product_price text,"
                            + "product_price_ex text,"
                            + "product_original_price text,"
                            + "product_original_price_ex text,"
                            + "product_image_url_small text,"
                            + "product_selected_variant_id text,"
                            + "product_selected_options_ids text,"
                            + "product_tax_rate text,"
                            + "product_quantity integer);"
                    );
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            case 8:
                db.beginTransaction();
                try {
                    // Rebuilds the three product tables so each keeps a single product_image_url
                    // column. The wishlist copies its existing product_image_url and loses
                    // product_image_url_small. Cart and gift lines at version 8 have only the
                    // small url, so their copies move product_image_url_small into the new
                    // product_image_url column.
                    db.execSQL("ALTER TABLE products_wishlist_table RENAME TO tmp_products_wishlist_table;");
                    db.execSQL("ALTER TABLE products_shoppingcart_table RENAME TO tmp_products_shoppingcart_table;");
                    db.execSQL("ALTER TABLE products_gift_table RENAME TO tmp_products_gift_table;");
                    db.execSQL("CREATE TABLE products_wishlist_table (id integer PRIMARY KEY AUTOINCREMENT,"
                            + "date_time_ms integer,"
                            + "product_id text,"
                            + "product_name text,"
                            + "product_brand text,"
                            + "product_price text,"
                            + "product_price_ex text,"
                            + "product_original_price text,"
                            + "product_original_price_ex text,"
                            + "product_image_url text,"
                            + "product_related_products_ids text);"
                    );
                    db.execSQL("CREATE TABLE products_shoppingcart_table (id integer PRIMARY KEY AUTOINCREMENT,"
                            + "date_time_ms integer,"
                            + "product_id text,"
                            + "product_name text,"
                            + "product_brand text,"
                            + "product_price text,"
                            + "product_price_ex text,"
                            + "product_original_price text,"
                            + "product_original_price_ex text,"
                            + "product_image_url text,"
                            + "product_selected_variant_id text,"
                            + "product_selected_options_ids text,"
                            + "product_selected_options_values text,"
                            + "product_tax_rate text,"
                            + "product_quantity integer);"
                    );
                    db.execSQL("CREATE TABLE products_gift_table (id integer PRIMARY KEY AUTOINCREMENT,"
                            + "date_time_ms integer,"
                            + "product_id text,"
                            + "product_gift_id text,"
                            + "product_name text,"
                            + "product_brand text,"
                            + "product_price text,"
                            + "product_price_ex text,"
                            + "product_original_price text,"
                            + "product_original_price_ex text,"
                            + "product_image_url text,"
                            + "product_selected_variant_id text,"
                            + "product_selected_options_ids text,"
                            + "product_tax_rate text,"
                            + "product_quantity integer);"
                    );
                    db.execSQL("INSERT INTO products_wishlist_table"
                            + " (date_time_ms,"
                            + " product_id,"
                            + " product_name,"
                            + " product_brand,"
                            + " product_price,"
                            + " product_price_ex,"
                            + " product_original_price,"
                            + " product_original_price_ex,"
                            + " product_image_url,"
                            + " product_related_products_ids)"
                            + " SELECT date_time_ms,"
                            + " product_id,"
                            + " product_name,"
                            + " product_brand,"
                            + " product_price,"
                            + " product_price_ex,"
                            + " product_original_price,"
                            + " product_original_price_ex,"
                            + " product_image_url,"
                            + " product_related_products_ids"
                            + " FROM tmp_products_wishlist_table;");
                    // The one column that changes name in this copy: the old
                    // product_image_url_small is selected into product_image_url. Columns pair by
                    // position in the two lists, not by name.
                    db.execSQL("INSERT INTO products_shoppingcart_table"
                            + " (date_time_ms,"
                            + " product_id,"
                            + " product_name,"
                            + " product_brand,"
                            + " product_price,"
                            + " product_price_ex,"
                            + " product_original_price,"
                            + " product_original_price_ex,"
                            + " product_image_url,"
                            + " product_selected_variant_id,"
                            + " product_selected_options_ids,"
                            + " product_selected_options_values,"
                            + " product_tax_rate,"
                            + " product_quantity)"
                            + " SELECT date_time_ms,"
                            + " product_id,"
                            + " product_name,"
                            + " product_brand,"
                            + " product_price,"
                            + " product_price_ex,"
                            + " product_original_price,"
                            + " product_original_price_ex,"
                            + " product_image_url_small,"
                            + " product_selected_variant_id,"
                            + " product_selected_options_ids,"
                            + " product_selected_options_values,"
                            + " product_tax_rate,"
                            + " product_quantity"
                            + " FROM tmp_products_shoppingcart_table;");
                    db.execSQL("INSERT INTO products_gift_table"
                            + " (date_time_ms,"
                            + " product_id,"
                            + " product_gift_id,"
                            + " product_name,"
                            + " product_brand,"
                            + " product_price,"
                            + " product_price_ex,"
                            + " product_original_price,"
                            + " product_original_price_ex,"
                            + " product_image_url,"
                            + " product_selected_variant_id,"
                            + " product_selected_options_ids,"
                            + " product_tax_rate,"
                            + " product_quantity)"
                            + " SELECT date_time_ms,"
                            + " product_id,"
                            + " product_gift_id,"
                            + " product_name,"
                            + " product_brand,"
                            + " product_price,"
                            + " product_price_ex,"
                            + " product_original_price,"
                            + " product_original_price_ex,"
                            + " product_image_url_small,"
                            + " product_selected_variant_id,"
                            + " product_selected_options_ids,"
                            + " product_tax_rate,"
                            + " product_quantity"
                            + " FROM tmp_products_gift_table;");
                    db.execSQL("DROP TABLE tmp_products_wishlist_table;");
                    db.execSQL("DROP TABLE tmp_products_shoppingcart_table;");
                    db.execSQL("DROP TABLE tmp_products_gift_table;");
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            case 9:
                db.beginTransaction();
                try {
                    // Rewrites each stored option id list by text replacement so that every
                    // element is a quoted string. Trace for the stored text [1,2]: removing double
                    // quotes leaves [1,2]; ']' becomes '"]', giving [1,2"]; '[' becomes '["',
                    // giving ["1,2"]; ',' becomes '","', giving ["1","2"]. A list that was already
                    // quoted, such as ["1","2"], first loses its quotes and then ends with the
                    // same text.
                    db.execSQL("UPDATE products_shoppingcart_table SET product_selected_options_ids = "
                            + "REPLACE(REPLACE(REPLACE(REPLACE(product_selected_options_ids, '\"', ''), ']', '\"]'), '[', '[\"'), ',', '\",\"');");
                    // Same rewrite for gift lines, which keep option ids in the same column name.
                    db.execSQL("UPDATE products_gift_table SET product_selected_options_ids = "
                            + "REPLACE(REPLACE(REPLACE(REPLACE(product_selected_options_ids, '\"', ''), ']', '\"]'), '[', '[\"'), ',', '\",\"');");
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            case 10:
                db.beginTransaction();
                try {
                    // The recently viewed table is first created with only the time and product
                    // id. Cases 14, 15, 17 and 20 later add the snapshot columns.
                    db.execSQL("CREATE TABLE products_recently_viewed_table (id integer PRIMARY KEY AUTOINCREMENT,"
                            + "date_time_ms integer,"
                            + "product_id text);"
                    );
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            case 11:
                db.beginTransaction();
                try {
                    // Narrows the wishlist to date_time_ms and product_id. Names, prices, images
                    // and related ids stored so far are not copied and go away with the dropped
                    // temporary table.
                    db.execSQL("ALTER TABLE products_wishlist_table RENAME TO tmp_products_wishlist_table;");
                    db.execSQL("CREATE TABLE products_wishlist_table (id integer PRIMARY KEY AUTOINCREMENT,"
                            + "date_time_ms integer,"
                            + "product_id text);"
                    );
                    db.execSQL("INSERT INTO products_wishlist_table"
                            + " (date_time_ms,"
                            + " product_id)"
                            + " SELECT date_time_ms,"
                            + " product_id"
                            + " FROM tmp_products_wishlist_table;");
                    db.execSQL("DROP TABLE tmp_products_wishlist_table;");
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            case 12:
                db.beginTransaction();
                try {
                    // Creates the cache table. Case 14 drops and recreates it, so blobs stored
                    // before that step are not kept.
                    db.execSQL("CREATE TABLE cache_table (id integer PRIMARY KEY AUTOINCREMENT,"
                            + "cache_key text,"
                            + "cache_value blob);"
                    );
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            case 13:
                // Normalises option ids and variant ids in cart and gift lines. Both tables are
                // read in full first, and each row becomes a literal VALUES tuple. Null columns
                // take the defaults passed to getStringOrDefault. Option id lists are parsed,
                // stripped of every -1001 entry and serialized again, sorted. Only after both
                // cursors are closed does the transaction below delete every row and insert the
                // tuples back, so the same lines return in their rewritten form with new
                // autoincrement ids.
                String serializedList;
                Cursor giftCursor = db.query("products_gift_table",
                        null,
                        null,
                        null,
                        null,
                        null,
                        null);
                Cursor cartCursor = db.query("products_shoppingcart_table",
                        null,
                        null,
                        null,
                        null,
                        null,
                        null);
                long value;
                StringBuilder insertStmt;
                // queryBuilder collects the gift tuples and queryBuilder2 the cart tuples. Each
                // stays empty when its table has no rows, and that skips the table's INSERT
                // further down.
                StringBuilder queryBuilder = new StringBuilder();
                StringBuilder queryBuilder2 = new StringBuilder();
                // One list reused for every row. It is cleared at the top of each iteration so ids
                // from one row never carry into the next.
                ArrayList<String> selectedOptionsIds = new ArrayList<>();
                if (giftCursor != null) {
                    if (giftCursor.moveToFirst()) {
                        do {
                            selectedOptionsIds.clear();

                            // A null option list falls back to the JSON text of an empty list,
                            // which parses to an empty list. Any other stored text goes through
                            // Gson, so text that is not a JSON array makes parseStringList throw
                            // out of the upgrade.
                            serializedList = getStringOrDefault(giftCursor,
                                    giftCursor.getColumnIndex("product_selected_options_ids"),
                                    serializeList(new ArrayList<>()));
                            selectedOptionsIds.addAll(parseStringList(serializedList));
                            // List.remove(Object) removes one match per call and returns true
                            // while it finds one, so the empty loop repeats until no -1001 is
                            // left. For ["3","-1001","-1001"] the condition is true twice and
                            // false once, leaving ["3"].
                            while (selectedOptionsIds.remove("-1001")) {
                                // Removes every occurrence
                            }

                            // Tuple order must match the gift column list prepended below: date,
                            // product id, gift id, name, brand, the four prices, image url,
                            // variant id, option ids, tax rate, quantity.
                            queryBuilder.append("(");

                            // date_time_ms and product_quantity are appended bare as numbers.
                            // Every other value is wrapped in single quotes as a text literal.
                            value = giftCursor.getLong(giftCursor.getColumnIndex("date_time_ms"));
                            queryBuilder.append(value);
                            queryBuilder.append(",'");

                            // Each text value has its single quotes doubled before it is appended,
                            // because it sits inside a single-quoted SQL literal. A name O'Neil
                            // becomes 'O''Neil'; without the doubling, the first quote would end
                            // the literal early and the statement would not parse. Missing ids and
                            // prices default to 0, missing names to the empty string.
                            serializedList = getStringOrDefault(giftCursor,
                                    giftCursor.getColumnIndex("product_id"),
                                    "0")
                                    .replace("'", "''");
                            queryBuilder.append(serializedList);
                            queryBuilder.append("','");

                            serializedList = getStringOrDefault(giftCursor,
                                    giftCursor.getColumnIndex("product_gift_id"),
                                    "0")
                                    .replace("'", "''");
                            queryBuilder.append(serializedList);
                            queryBuilder.append("','");

                            serializedList = getStringOrDefault(giftCursor,
                                    giftCursor.getColumnIndex("product_name"),
                                    "")
                                    .replace("'", "''");
                            queryBuilder.append(serializedList);
                            queryBuilder.append("','");

                            serializedList = getStringOrDefault(giftCursor,
                                    giftCursor.getColumnIndex("product_brand"),
                                    "")
                                    .replace("'", "''");
                            queryBuilder.append(serializedList);
                            queryBuilder.append("','");


                            serializedList = getStringOrDefault(giftCursor,
                                    giftCursor.getColumnIndex("product_price"),
                                    "0")
                                    .replace("'", "''");
                            queryBuilder.append(serializedList);
                            queryBuilder.append("','");

                            serializedList = getStringOrDefault(giftCursor,
                                    giftCursor.getColumnIndex("product_price_ex"),
                                    "0")
                                    .replace("'", "''");
                            queryBuilder.append(serializedList);
                            queryBuilder.append("','");

                            serializedList = getStringOrDefault(giftCursor,
                                    giftCursor.getColumnIndex("product_original_price"),
                                    "0")
                                    .replace("'", "''");
                            queryBuilder.append(serializedList);
                            queryBuilder.append("','");

                            serializedList = getStringOrDefault(giftCursor,
                                    giftCursor.getColumnIndex("product_original_price_ex"),
                                    "0")
                                    .replace("'", "''");
                            queryBuilder.append(serializedList);
                            queryBuilder.append("','");

                            serializedList = getStringOrDefault(giftCursor,
                                    giftCursor.getColumnIndex("product_image_url"),
                                    "")
                                    .replace("'", "''");
                            queryBuilder.append(serializedList);
                            queryBuilder.append("','");

                            // A stored variant id equal to -1002 is written as an empty string,
                            // and any other value is kept. The quote doubling applies only to the
                            // second branch, which is the one that can carry stored text.
                            serializedList = getStringOrDefault(giftCursor,
                                    giftCursor.getColumnIndex("product_selected_variant_id"),
                                    "").equals("-1002") ? "" : getStringOrDefault(giftCursor,
                                    giftCursor.getColumnIndex("product_selected_variant_id"),
                                    "")
                                    .replace("'", "''");
                            queryBuilder.append(serializedList);
                            queryBuilder.append("','");

                            // The cleaned list goes through serializeList, which sorts it. The
                            // result has the same form as the text the find, update and remove
                            // methods bind when they look a line up.
                            serializedList = serializeList(selectedOptionsIds);
                            serializedList = serializedList.replace("'", "''");
                            queryBuilder.append(serializedList);
                            queryBuilder.append("','");

                            serializedList = getStringOrDefault(giftCursor,
                                    giftCursor.getColumnIndex("product_tax_rate"),
                                    "0")
                                    .replace("'", "''");
                            queryBuilder.append(serializedList);
                            queryBuilder.append("',");

                            // The quantity is read as an int and widened into the long variable
                            // shared with the date, then appended as a bare number.
                            value = giftCursor.getInt(giftCursor.getColumnIndex("product_quantity"));
                            queryBuilder.append(value);

                            queryBuilder.append("),");
                        } while (giftCursor.moveToNext());

                        // Every tuple ends with "),", so the last comma in the builder is the one
                        // after the final tuple. Deleting it and appending ';' turns "(a),(b),"
                        // into "(a),(b);". This runs only when moveToFirst found a row, so
                        // lastIndexOf always finds a comma here.
                        queryBuilder.deleteCharAt(queryBuilder.lastIndexOf(","))
                                .append(";");
                    }
                    // Closed before the delete-and-insert transaction starts, whether or not the
                    // table had rows.
                    giftCursor.close();
                }
                // Same transformation for cart lines, which also carry
                // product_selected_options_values between the option ids and the tax rate.
                if (cartCursor != null) {
                    if (cartCursor.moveToFirst()) {
                        do {
                            selectedOptionsIds.clear();

                            serializedList = getStringOrDefault(cartCursor,
                                    cartCursor.getColumnIndex("product_selected_options_ids"),
                                    serializeList(new ArrayList<>()));
                            selectedOptionsIds.addAll(parseStringList(serializedList));
                            while (selectedOptionsIds.remove("-1001")) {
                                // Removes every occurrence
                            }

                            queryBuilder2.append("(");

                            value = cartCursor.getLong(cartCursor.getColumnIndex("date_time_ms"));
                            queryBuilder2.append(value);
                            queryBuilder2.append(",'");

                            serializedList = getStringOrDefault(cartCursor,
                                    cartCursor.getColumnIndex("product_id"),
                                    "0")
                                    .replace("'", "''");
                            queryBuilder2.append(serializedList);
                            queryBuilder2.append("','");

                            serializedList = getStringOrDefault(cartCursor,
                                    cartCursor.getColumnIndex("product_name"),
                                    "")
                                    .replace("'", "''");
                            queryBuilder2.append(serializedList);
                            queryBuilder2.append("','");

                            serializedList = getStringOrDefault(cartCursor,
                                    cartCursor.getColumnIndex("product_brand"),
                                    "")
                                    .replace("'", "''");
                            queryBuilder2.append(serializedList);
                            queryBuilder2.append("','");


                            serializedList = getStringOrDefault(cartCursor,
                                    cartCursor.getColumnIndex("product_price"),
                                    "0")
                                    .replace("'", "''");
                            queryBuilder2.append(serializedList);
                            queryBuilder2.append("','");

                            serializedList = getStringOrDefault(cartCursor,
                                    cartCursor.getColumnIndex("product_price_ex"),
                                    "0")
                                    .replace("'", "''");
                            queryBuilder2.append(serializedList);
                            queryBuilder2.append("','");

                            serializedList = getStringOrDefault(cartCursor,
                                    cartCursor.getColumnIndex("product_original_price"),
                                    "0")
                                    .replace("'", "''");
                            queryBuilder2.append(serializedList);
                            queryBuilder2.append("','");

                            serializedList = getStringOrDefault(cartCursor,
                                    cartCursor.getColumnIndex("product_original_price_ex"),
                                    "0")
                                    .replace("'", "''");
                            queryBuilder2.append(serializedList);
                            queryBuilder2.append("','");

                            serializedList = getStringOrDefault(cartCursor,
                                    cartCursor.getColumnIndex("product_image_url"),
                                    "")
                                    .replace("'", "''");
                            queryBuilder2.append(serializedList);
                            queryBuilder2.append("','");

                            serializedList = getStringOrDefault(cartCursor,
                                    cartCursor.getColumnIndex("product_selected_variant_id"),
                                    "").equals("-1002") ? "" : getStringOrDefault(cartCursor,
                                    cartCursor.getColumnIndex("product_selected_variant_id"),
                                    "")
                                    .replace("'", "''");
                            queryBuilder2.append(serializedList);
                            queryBuilder2.append("','");

                            serializedList = serializeList(selectedOptionsIds);
                            serializedList = serializedList.replace("'", "''");
                            queryBuilder2.append(serializedList);
                            queryBuilder2.append("','");

                            // Option values are taken as stored (the empty-list JSON when null)
                            // and only have their quotes doubled. Unlike the ids, they are not
                            // parsed, filtered or sorted.
                            serializedList = getStringOrDefault(cartCursor,
                                    cartCursor.getColumnIndex("product_selected_options_values"),
                                    serializeList(new ArrayList<>()));
                            serializedList = serializedList.replace("'", "''");
                            queryBuilder2.append(serializedList);
                            queryBuilder2.append("','");

                            serializedList = getStringOrDefault(cartCursor,
                                    cartCursor.getColumnIndex("product_tax_rate"),
                                    "0")
                                    .replace("'", "''");
                            queryBuilder2.append(serializedList);
                            queryBuilder2.append("',");

                            value = cartCursor.getInt(cartCursor.getColumnIndex("product_quantity"));
                            queryBuilder2.append(value);

                            queryBuilder2.append("),");
                        } while (cartCursor.moveToNext());

                        // Same trailing-comma trim and terminating semicolon for the cart tuples.
                        queryBuilder2.deleteCharAt(queryBuilder2.lastIndexOf(","))
                                .append(";");
                    }
                    cartCursor.close();
                }
                // The deletes and inserts share one transaction. If an INSERT fails, the rows the
                // DELETEs removed are restored instead of leaving the tables empty.
                db.beginTransaction();
                try {
                    db.execSQL("DELETE FROM products_gift_table;");
                    db.execSQL("DELETE FROM products_shoppingcart_table;");
                    // An empty builder means the table had no rows. Running the bare INSERT header
                    // alone would not be valid SQL, so the table is left as the DELETE made it.
                    if (queryBuilder.length() != 0) {
                        // insert(0, ...) prepends the statement head to the collected tuples,
                        // giving one multi-row INSERT ... VALUES (...),(...); for the whole table.
                        // The column list must keep the same order as the tuples built above.
                        insertStmt = queryBuilder.insert(0, "INSERT INTO products_gift_table"
                                + " (date_time_ms,"
                                + " product_id,"
                                + " product_gift_id,"
                                + " product_name,"
                                + " product_brand,"
                                + " product_price,"
                                + " product_price_ex,"
                                + " product_original_price,"
                                + " product_original_price_ex,"
                                + " product_image_url,"
                                + " product_selected_variant_id,"
                                + " product_selected_options_ids,"
                                + " product_tax_rate,"
                                + " product_quantity)"
                                + " VALUES ");
                        db.execSQL(insertStmt.toString());
                    }
                    if (queryBuilder2.length() != 0) {
                        // Cart statement head. Its column order matches the cart tuples, with
                        // option values after option ids and before tax rate.
                        insertStmt = queryBuilder2.insert(0, "INSERT INTO products_shoppingcart_table"
                                + " (date_time_ms,"
                                + " product_id,"
                                + " product_name,"
                                + " product_brand,"
                                + " product_price,"
                                + " product_price_ex,"
                                + " product_original_price,"
                                + " product_original_price_ex,"
                                + " product_image_url,"
                                + " product_selected_variant_id,"
                                + " product_selected_options_ids,"
                                + " product_selected_options_values,"
                                + " product_tax_rate,"
                                + " product_quantity)"
                                + " VALUES ");
                        db.execSQL(insertStmt.toString());
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            case 14:
                db.beginTransaction();
                try {
                    // The cache and recently viewed tables are dropped and recreated empty, so
                    // cached blobs and viewing history are discarded. Cart and gift are rebuilt
                    // with a product_selected_variant_image_url column and keep their rows.
                    db.execSQL("DROP TABLE cache_table;");
                    db.execSQL("DROP TABLE products_recently_viewed_table;");
                    db.execSQL("ALTER TABLE products_shoppingcart_table RENAME TO tmp_products_shoppingcart_table;");
                    db.execSQL("ALTER TABLE products_gift_table RENAME TO tmp_products_gift_table;");
                    db.execSQL("CREATE TABLE cache_table (id integer PRIMARY KEY AUTOINCREMENT,"
                            + "cache_key text,"
                            + "cache_value blob);"
                    );
                    db.execSQL("CREATE TABLE products_recently_viewed_table (id integer PRIMARY KEY AUTOINCREMENT,"
                            + "date_time_ms integer,"
                            + "product_id text,"
                            + "product_name text,"
                            + "product_brand text,"
                            + "product_price text,"
                            + "product_price_ex text,"
                            + "product_original_price text,"
                            + "product_original_price_ex text,"
                            + "product_image_url text);"
                    );
                    db.execSQL("CREATE TABLE products_shoppingcart_table (id integer PRIMARY KEY AUTOINCREMENT,"
                            + "date_time_ms integer,"
                            + "product_id text,"
                            + "product_name text,"
                            + "product_brand text,"
                            + "product_price text,"
                            + "product_price_ex text,"
                            + "product_original_price text,"
                            + "product_original_price_ex text,"
                            + "product_image_url text,"
                            + "product_selected_variant_image_url text,"
                            + "product_selected_variant_id text,"
                            + "product_selected_options_ids text,"
                            + "product_selected_options_values text,"
                            + "product_tax_rate text,"
                            + "product_quantity integer);"
                    );
                    db.execSQL("CREATE TABLE products_gift_table (id integer PRIMARY KEY AUTOINCREMENT,"
                            + "date_time_ms integer,"
                            + "product_id text,"
                            + "product_gift_id text,"
                            + "product_name text,"
                            + "product_brand text,"
                            + "product_price text,"
                            + "product_price_ex text,"
                            + "product_original_price text,"
                            + "product_original_price_ex text,"
                            + "product_image_url text,"
                            + "product_selected_variant_image_url text,"
                            + "product_selected_variant_id text,"
                            + "product_selected_options_ids text,"
                            + "product_tax_rate text,"
                            + "product_quantity integer);"
                    );
                    // Old product_image_url values move into product_selected_variant_image_url,
                    // and the new product_image_url column is left null for copied lines. The
                    // pairing is by position in the two column lists.
                    db.execSQL("INSERT INTO products_shoppingcart_table"
                            + " (date_time_ms,"
                            + " product_id,"
                            + " product_name,"
                            + " product_brand,"
                            + " product_price,"
                            + " product_price_ex,"
                            + " product_original_price,"
                            + " product_original_price_ex,"
                            + " product_selected_variant_image_url,"
                            + " product_selected_variant_id,"
                            + " product_selected_options_ids,"
                            + " product_selected_options_values,"
                            + " product_tax_rate,"
                            + " product_quantity)"
                            + " SELECT date_time_ms,"
                            + " product_id,"
                            + " product_name,"
                            + " product_brand,"
                            + " product_price,"
                            + " product_price_ex,"
                            + " product_original_price,"
                            + " product_original_price_ex,"
                            + " product_image_url,"
                            + " product_selected_variant_id,"
                            + " product_selected_options_ids,"
                            + " product_selected_options_values,"
                            + " product_tax_rate,"
                            + " product_quantity"
                            + " FROM tmp_products_shoppingcart_table;");
                    // Same move for gift lines: the old image url becomes the selected-variant
                    // image, and the new product_image_url starts null.
                    db.execSQL("INSERT INTO products_gift_table"
                            + " (date_time_ms,"
                            + " product_id,"
                            + " product_gift_id,"
                            + " product_name,"
                            + " product_brand,"
                            + " product_price,"
                            + " product_price_ex,"
                            + " product_original_price,"
                            + " product_original_price_ex,"
                            + " product_selected_variant_image_url,"
                            + " product_selected_variant_id,"
                            + " product_selected_options_ids,"
                            + " product_tax_rate,"
                            + " product_quantity)"
                            + " SELECT date_time_ms,"
                            + " product_id,"
                            + " product_gift_id,"
                            + " product_name,"
                            + " product_brand,"
                            + " product_price,"
                            + " product_price_ex,"
                            + " product_original_price,"
                            + " product_original_price_ex,"
                            + " product_image_url,"
                            + " product_selected_variant_id,"
                            + " product_selected_options_ids,"
                            + " product_tax_rate,"
                            + " product_quantity"
                            + " FROM tmp_products_gift_table;");
                    db.execSQL("DROP TABLE tmp_products_shoppingcart_table;");
                    db.execSQL("DROP TABLE tmp_products_gift_table;");
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            case 15:
                db.beginTransaction();
                try {
                    // Adds product_category to recently viewed and cart, and remote_product_id to
                    // the wishlist. None of the new columns is in the SELECT lists, so copied rows
                    // get null in each.
                    db.execSQL("ALTER TABLE products_recently_viewed_table RENAME TO tmp_products_recently_viewed_table;");
                    db.execSQL("ALTER TABLE products_shoppingcart_table RENAME TO tmp_products_shoppingcart_table;");
                    db.execSQL("ALTER TABLE products_wishlist_table RENAME TO tmp_products_wishlist_table;");
                    db.execSQL(
                            "CREATE TABLE products_recently_viewed_table (id integer PRIMARY KEY AUTOINCREMENT,"
                                    + "date_time_ms integer,"
                                    + "product_id text,"
                                    + "product_name text,"
                                    + "product_brand text,"
                                    + "product_category text,"
                                    + "product_price text,"
                                    + "product_price_ex text,"
                                    + "product_original_price text,"
                                    + "product_original_price_ex text,"
                                    + "product_image_url text);"
                    );
                    db.execSQL("CREATE TABLE products_shoppingcart_table (id integer PRIMARY KEY AUTOINCREMENT,"
                            + "date_time_ms integer,"
                            + "product_id text,"
                            + "product_name text,"
                            + "product_brand text,"
                            + "product_category text,"
                            + "product_price text,"
                            + "product_price_ex text,"
                            + "product_original_price text,"
                            + "product_original_price_ex text,"
                            + "product_image_url text,"
                            + "product_selected_variant_image_url text,"
                            + "product_selected_variant_id text,"
                            + "product_selected_options_ids text,"
                            + "product_selected_options_values text,"
                            + "product_tax_rate text,"
                            + "product_quantity integer);"
                    );
                    db.execSQL("CREATE TABLE products_wishlist_table (id integer PRIMARY KEY AUTOINCREMENT,"
                            + "date_time_ms integer,"
                            + "product_id text,"
                            + "remote_product_id text);"
                    );
                    db.execSQL("INSERT INTO products_recently_viewed_table"
                            + " (date_time_ms,"
                            + " product_id,"
                            + " product_name,"
                            + " product_brand,"
                            + " product_price,"
                            + " product_price_ex,"
                            + " product_original_price,"
                            + " product_original_price_ex,"
                            + " product_image_url)"
                            + " SELECT date_time_ms,"
                            + " product_id,"
                            + " product_name,"
                            + " product_brand,"
                            + " product_price,"
                            + " product_price_ex,"
                            + " product_original_price,"
                            + " product_original_price_ex,"
                            + " product_image_url"
                            + " FROM tmp_products_recently_viewed_table;"
                    );
                    db.execSQL("INSERT INTO products_shoppingcart_table"
                            + " (date_time_ms,"
                            + " product_id,"
                            + " product_name,"
                            + " product_brand,"
                            + " product_price,"
                            + " product_price_ex,"
                            + " product_original_price,"
                            + " product_original_price_ex,"
                            + " product_image_url,"
                            + " product_selected_variant_image_url,"
                            + " product_selected_variant_id,"
                            + " product_selected_options_ids,"
                            + " product_selected_options_values,"
                            + " product_tax_rate,"
                            + " product_quantity)"
                            + " SELECT date_time_ms,"
                            + " product_id,"
                            + " product_name,"
                            + " product_brand,"
                            + " product_price,"
                            + " product_price_ex,"
                            + " product_original_price,"
                            + " product_original_price_ex,"
                            + " product_image_url,"
                            + " product_selected_variant_image_url,"
                            + " product_selected_variant_id,"
                            + " product_selected_options_ids,"
                            + " product_selected_options_values,"
                            + " product_tax_rate,"
                            + " product_quantity"
                            + " FROM tmp_products_shoppingcart_table;");
                    db.execSQL("INSERT INTO products_wishlist_table (date_time_ms, product_id)"
                            + " SELECT date_time_ms, product_id"
                            + " FROM tmp_products_wishlist_table;"
                    );
                    db.execSQL("DROP TABLE tmp_products_recently_viewed_table;");
                    db.execSQL("DROP TABLE tmp_products_shoppingcart_table;");
                    db.execSQL("DROP TABLE tmp_products_wishlist_table;");
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            case 16:
                db.beginTransaction();
                try {
                    // Removes remote_product_id again by rebuilding the wishlist with only
                    // date_time_ms and product_id.
                    db.execSQL("ALTER TABLE products_wishlist_table RENAME TO tmp_products_wishlist_table;");
                    db.execSQL("CREATE TABLE products_wishlist_table (id integer PRIMARY KEY AUTOINCREMENT,"
                            + "date_time_ms integer,"
                            + "product_id text);"
                    );
                    db.execSQL("INSERT INTO products_wishlist_table (date_time_ms, product_id)"
                            + " SELECT date_time_ms, product_id"
                            + " FROM tmp_products_wishlist_table;"
                    );
                    db.execSQL("DROP TABLE tmp_products_wishlist_table;");
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            case 17:
                db.beginTransaction();
                try {
                    // Adds product_image_url_small to cart, gift and recently viewed. Each copy
                    // selects product_image_url twice, so every existing row starts with a small
                    // url equal to its full url.
                    db.execSQL("ALTER TABLE products_shoppingcart_table RENAME TO tmp_products_shoppingcart_table;");
                    db.execSQL("ALTER TABLE products_gift_table RENAME TO tmp_products_gift_table;");
                    db.execSQL("ALTER TABLE products_recently_viewed_table RENAME TO tmp_products_recently_viewed_table;");
                    db.execSQL("CREATE TABLE products_shoppingcart_table (id integer PRIMARY KEY AUTOINCREMENT,"
                            + "date_time_ms integer,"
                            + "product_id text,"
                            + "product_name text,"
                            + "product_brand text,"
                            + "product_category text,"
                            + "product_price text,"
                            + "product_price_ex text,"
                            + "product_original_price text,"
                            + "product_original_price_ex text,"
                            + "product_image_url text,"
                            + "product_image_url_small text,"
                            + "product_selected_variant_image_url text,"
                            + "product_selected_variant_id text,"
                            + "product_selected_options_ids text,"
                            + "product_selected_options_values text,"
                            + "product_tax_rate text,"
                            + "product_quantity integer);"
                    );
                    db.execSQL("CREATE TABLE products_gift_table (id integer PRIMARY KEY AUTOINCREMENT,"
                            + "date_time_ms integer,"
                            + "product_id text,"
                            + "product_gift_id text,"
                            + "product_name text,"
                            + "product_brand text,"
                            + "product_price text,"
                            + "product_price_ex text,"
                            + "product_original_price text,"
                            + "product_original_price_ex text,"
                            + "product_image_url text,"
                            + "product_image_url_small text,"
                            + "product_selected_variant_image_url text,"
                            + "product_selected_variant_id text,"
                            + "product_selected_options_ids text,"
                            + "product_tax_rate text,"
                            + "product_quantity integer);"
                    );
                    db.execSQL("CREATE TABLE products_recently_viewed_table (id integer PRIMARY KEY AUTOINCREMENT,"
                            + "date_time_ms integer,"
                            + "product_id text,"
                            + "product_name text,"
                            + "product_brand text,"
                            + "product_category text,"
                            + "product_price text,"
                            + "product_price_ex text,"
                            + "product_original_price text,"
                            + "product_original_price_ex text,"
                            + "product_image_url text,"
                            + "product_image_url_small text);"
                    );
                    // The second product_image_url in the SELECT list lines up with
                    // product_image_url_small in the INSERT list. Columns pair by position, so
                    // inserting or removing an entry in one list without the other shifts every
                    // later value.
                    db.execSQL("INSERT INTO products_shoppingcart_table"
                            + " (date_time_ms,"
                            + " product_id,"
                            + " product_name,"
                            + " product_brand,"
                            + " product_category,"
                            + " product_price,"
                            + " product_price_ex,"
                            + " product_original_price,"
                            + " product_original_price_ex,"
                            + " product_image_url,"
                            + " product_image_url_small,"
                            + " product_selected_variant_image_url,"
                            + " product_selected_variant_id,"
                            + " product_selected_options_ids,"
                            + " product_selected_options_values,"
                            + " product_tax_rate,"
                            + " product_quantity)"
                            + " SELECT date_time_ms,"
                            + " product_id,"
                            + " product_name,"
                            + " product_brand,"
                            + " product_category,"
                            + " product_price,"
                            + " product_price_ex,"
                            + " product_original_price,"
                            + " product_original_price_ex,"
                            + " product_image_url,"
                            + " product_image_url,"
                            + " product_selected_variant_image_url,"
                            + " product_selected_variant_id,"
                            + " product_selected_options_ids,"
                            + " product_selected_options_values,"
                            + " product_tax_rate,"
                            + " product_quantity"
                            + " FROM tmp_products_shoppingcart_table;");
                    db.execSQL("INSERT INTO products_gift_table"
                            + " (date_time_ms,"
                            + " product_id,"
                            + " product_gift_id,"
                            + " product_name,"
                            + " product_brand,"
                            + " product_price,"
                            + " product_price_ex,"
                            + " product_original_price,"
                            + " product_original_price_ex,"
                            + " product_image_url,"
                            + " product_image_url_small,"
                            + " product_selected_variant_image_url,"
                            + " product_selected_variant_id,"
                            + " product_selected_options_ids,"
                            + " product_tax_rate,"
                            + " product_quantity)"
                            + " SELECT date_time_ms,"
                            + " product_id,"
                            + " product_gift_id,"
                            + " product_name,"
                            + " product_brand,"
                            + " product_price,"
                            + " product_price_ex,"
                            + " product_original_price,"
                            + " product_original_price_ex,"
                            + " product_image_url,"
                            + " product_image_url,"
                            + " product_selected_variant_image_url,"
                            + " product_selected_variant_id,"
                            + " product_selected_options_ids,"
                            + " product_tax_rate,"
                            + " product_quantity"
                            + " FROM tmp_products_gift_table;");
                    db.execSQL("INSERT INTO products_recently_viewed_table"
                            + " (date_time_ms,"
                            + " product_id,"
                            + " product_name,"
                            + " product_brand,"
                            + " product_category,"
                            + " product_price,"
                            + " product_price_ex,"
                            + " product_original_price,"
                            + " product_original_price_ex,"
                            + " product_image_url,"
                            + " product_image_url_small)"
                            + " SELECT date_time_ms,"
                            + " product_id,"
                            + " product_name,"
                            + " product_brand,"
                            + " product_category,"
                            + " product_price,"
                            + " product_price_ex,"
                            + " product_original_price,"
                            + " product_original_price_ex,"
                            + " product_image_url,"
                            + " product_image_url"
                            + " FROM tmp_products_recently_viewed_table;");
                    db.execSQL("DROP TABLE tmp_products_shoppingcart_table;");
                    db.execSQL("DROP TABLE tmp_products_gift_table;");
                    db.execSQL("DROP TABLE tmp_products_recently_viewed_table;");
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            case 18:
                db.beginTransaction();
                try {
                    // Creates the search history table read by getRecentSearches and
                    // hasRecentSearch.
                    db.execSQL("CREATE TABLE recent_search_history_table (id integer"
                            + " PRIMARY KEY AUTOINCREMENT,"
                            + "date_time_ms integer,"
                            + "search_input text);"
                    );
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            case 19:
                db.beginTransaction();
                try {
                    // Creates the view counter table used by recordViewed, getViewedTimes and
                    // getViewedIds.
                    db.execSQL("CREATE TABLE viewed_ids_table (id integer primary key autoincrement,"
                            + "viewed_id text,"
                            + "viewed_type integer,"
                            + "viewed_times integer);"
                    );
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            case 20:
                db.beginTransaction();
                try {
                    // Recently viewed gains product_label_name and product_label_color. Copied
                    // rows leave both null, and getRecentlyViewedProducts then passes null strings
                    // for them. This is the last case, so a new step goes after it with no break
                    // between them.
                    db.execSQL("ALTER TABLE products_recently_viewed_table RENAME TO tmp_products_recently_viewed_table;");
                    db.execSQL("CREATE TABLE products_recently_viewed_table (id integer PRIMARY KEY AUTOINCREMENT,"
                            + "date_time_ms integer,"
                            + "product_id text,"
                            + "product_name text,"
                            + "product_brand text,"
                            + "product_category text,"
                            + "product_label_name text,"
                            + "product_label_color text,"
                            + "product_price text,"
                            + "product_price_ex text,"
                            + "product_original_price text,"
                            + "product_original_price_ex text,"
                            + "product_image_url text,"
                            + "product_image_url_small text);"
                    );
                    db.execSQL("INSERT INTO products_recently_viewed_table"
                            + " (date_time_ms,"
                            + " product_id,"
                            + " product_name,"
                            + " product_brand,"
                            + " product_category,"
                            + " product_price,"
                            + " product_price_ex,"
                            + " product_original_price,"
                            + " product_original_price_ex,"
                            + " product_image_url,"
                            + " product_image_url_small)"
                            + " SELECT date_time_ms,"
                            + " product_id,"
                            + " product_name,"
                            + " product_brand,"
                            + " product_category,"
                            + " product_price,"
                            + " product_price_ex,"
                            + " product_original_price,"
                            + " product_original_price_ex,"
                            + " product_image_url,"
                            + " product_image_url_small"
                            + " FROM tmp_products_recently_viewed_table;"
                    );
                    db.execSQL("DROP TABLE tmp_products_recently_viewed_table;");
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
        }
    }

    /**
     * Sorts the caller's list in place, then writes it as a JSON array with Gson, so the text
     * depends only on which ids are present, not their order: ["b","a"] becomes ["a","b"]. The
     * sort compares strings, so "10" comes before "9". The argument is reordered as a side effect,
     * which callers of find, update and remove see in their own lists afterwards. A null list
     * throws NullPointerException from the sort.
     */
    public static String serializeList(ArrayList<String> list) {
        Collections.sort(list);
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    /**
     * Reverse of serializeList. Gson reads the JSON text into the type reported by
     * StringCollectionToken. A null input returns null, and text that is not valid JSON makes Gson
     * throw instead of returning an empty list.
     */
    public static ArrayList<String> parseStringList(String input) {
        TypeToken<?> stringListType = new StringCollectionToken();
        Gson gson = new Gson();
        return gson.fromJson(input, stringListType.getType());
    }

    /**
     * Same parsing as parseStringList, but into the type reported by LongCollectionToken.
     */
    public static ArrayList<Long> parseLongList(String input) {
        TypeToken<?> longListType = new LongCollectionToken();
        Gson gson = new Gson();
        return gson.fromJson(input, longListType.getType());
    }

    /**
     * Returns the column text, or fallback when the value is null or the read throws.
     * getColumnIndex returns -1 for a column the table lacks, and reading that index throws. The
     * exception is reported to Crashlytics and printed before the fallback is returned, so during
     * the case 13 rewrite an absent column becomes a default value instead of aborting the
     * upgrade.
     */
    public static String getStringOrDefault(Cursor cursor, int index, String fallback) {
        try {
            String resultString = cursor.getString(index);
            return (resultString != null) ? resultString : fallback;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance()
                    .recordException(e);
            e.printStackTrace();
            return fallback;
        }
    }

    /**
     * Returns the first cart line with this product id, whatever its variant or options, or null
     * when there is none. Several lines can share a product id and the query has no ORDER BY, so
     * which one is returned in that case is not fixed. The id is bound as text, which matches
     * because the text column stored the long in its decimal form.
     */
    public final synchronized Product getCartItemByProductId(long productId) {
        Product item = null;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("products_shoppingcart_table",
                null,
                String.format("%s = ?", "product_id"),
                new String[]{String.valueOf(productId)},
                null,
                null,
                null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // The price and tax columns are text read through getDouble, which converts the
                // stored text to a number. The two list columns go through parseStringList, so a
                // null column gives a null list in the Product.
                item = new Product(cursor.getLong(cursor.getColumnIndex("product_id")),
                        cursor.getString(cursor.getColumnIndex("product_name")),
                        cursor.getString(cursor.getColumnIndex("product_brand")),
                        cursor.getDouble(cursor.getColumnIndex("product_price")),
                        cursor.getDouble(cursor.getColumnIndex("product_price_ex")),
                        cursor.getDouble(cursor.getColumnIndex("product_original_price")),
                        cursor.getDouble(cursor.getColumnIndex("product_original_price_ex")),
                        cursor.getString(cursor.getColumnIndex("product_image_url")),
                        cursor.getString(cursor.getColumnIndex("product_image_url_small")),
                        cursor.getDouble(cursor.getColumnIndex("product_tax_rate")),
                        cursor.getString(cursor.getColumnIndex("product_category")),
                        cursor.getString(cursor.getColumnIndex("product_selected_variant_image_url")),
                        cursor.getString(cursor.getColumnIndex("product_selected_variant_id")),
                        parseStringList(cursor.getString(cursor.getColumnIndex("product_selected_options_ids"))),
                        parseStringList(cursor.getString(cursor.getColumnIndex("product_selected_options_values"))),
                        cursor.getInt(cursor.getColumnIndex("product_quantity"))
                );
            }
            cursor.close();
        }

        db.close();

        return item;
    }

    /**
     * Finds the cart line whose identity triple matches: product id, variant id and serialized
     * option ids. serializeList sorts optionsId in place first, so the match does not depend on
     * the order the ids were picked in: ["5","2"] is compared as ["2","5"]. The SQL '=' comparison
     * is case sensitive, unlike the equalsIgnoreCase used to pick variant images. A null variantId
     * cannot be bound as a selection argument and makes the query throw.
     */
    public final synchronized Product findCartItem(long productId, String variantId, ArrayList<String> optionsId) {
        Product item = null;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("products_shoppingcart_table",
                null,
                String.format("%s = ? AND %s = ? AND %s = ?", "product_id", "product_selected_variant_id", "product_selected_options_ids"),
                new String[]{String.valueOf(productId), variantId, serializeList(optionsId)},
                null,
                null,
                null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                item = new Product(cursor.getLong(cursor.getColumnIndex("product_id")),
                        cursor.getString(cursor.getColumnIndex("product_name")),
                        cursor.getString(cursor.getColumnIndex("product_brand")),
                        cursor.getDouble(cursor.getColumnIndex("product_price")),
                        cursor.getDouble(cursor.getColumnIndex("product_price_ex")),
                        cursor.getDouble(cursor.getColumnIndex("product_original_price")),
                        cursor.getDouble(cursor.getColumnIndex("product_original_price_ex")),
                        cursor.getString(cursor.getColumnIndex("product_image_url")),
                        cursor.getString(cursor.getColumnIndex("product_image_url_small")),
                        cursor.getDouble(cursor.getColumnIndex("product_tax_rate")),
                        cursor.getString(cursor.getColumnIndex("product_category")),
                        cursor.getString(cursor.getColumnIndex("product_selected_variant_image_url")),
                        cursor.getString(cursor.getColumnIndex("product_selected_variant_id")),
                        parseStringList(cursor.getString(cursor.getColumnIndex("product_selected_options_ids"))),
                        parseStringList(cursor.getString(cursor.getColumnIndex("product_selected_options_values"))),
                        cursor.getInt(cursor.getColumnIndex("product_quantity"))
                );
            }
            cursor.close();
        }

        db.close();

        return item;
    }

    /** Whether the product is on the wishlist (hasWishlistItem); the overview's heart shows it. */
    public final boolean containsProduct(long productId) {
        return hasWishlistItem(productId);
    }

    /** The name the product pages ask the wishlist by. */
    public final synchronized boolean isInWishlist(long productId) {
        return hasWishlistItem(productId);
    }

    /**
     * True when at least one wishlist row has this product id; the cursor is counted but never
     * read. insertWishlistItem adds rows without checking, so a product added twice has two rows
     * and still returns true.
     */
    public final synchronized boolean hasWishlistItem(long productId) {
        boolean hasProductId = false;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("products_wishlist_table",
                new String[]{"product_id"},
                String.format("%s = ?", "product_id"),
                new String[]{String.valueOf(productId)},
                null,
                null,
                null);

        if (cursor != null) {
            hasProductId = (cursor.getCount() > 0);
            cursor.close();
        }
        db.close();

        return hasProductId;
    }

    /**
     * Same existence test by product id, against products_recently_viewed_table.
     */
    public final synchronized boolean hasRecentlyViewed(long productId) {
        boolean hasProductId = false;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("products_recently_viewed_table",
                new String[]{"product_id"},
                String.format("%s = ?", "product_id"),
                new String[]{String.valueOf(productId)},
                null,
                null,
                null);

        if (cursor != null) {
            hasProductId = (cursor.getCount() > 0);
            cursor.close();
        }
        db.close();

        return hasProductId;
    }

    /**
     * Exact, case-sensitive text match on search_input. String.valueOf turns a null input into the
     * text null, so a null search looks up that word instead of throwing.
     */
    public final synchronized boolean hasRecentSearch(String input) {
        boolean hasSearch= false;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("recent_search_history_table",
                new String[]{"search_input"},
                String.format("%s = ?", "search_input"),
                new String[]{String.valueOf(input)},
                null,
                null,
                null);

        if (cursor != null) {
            hasSearch = (cursor.getCount() > 0);
            cursor.close();
        }
        db.close();

        return hasSearch;
    }

    /**
     * Existence test for a cache key, which putCache uses to choose between insert and update. The
     * key is bound directly, so a null key makes the query throw rather than match anything.
     */
    public final synchronized boolean hasCache(String key) {
        boolean is = false;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("cache_table",
                new String[]{"cache_key"},
                String.format("%s = ?", "cache_key"),
                new String[]{key},
                null,
                null,
                null);

        if (cursor != null) {
            is = (cursor.getCount() > 0);
            cursor.close();
        }
        db.close();

        return is;
    }

    /**
     * Counts rows, not distinct products, so a product stored twice counts twice.
     */
    public final synchronized int getRecentlyViewedCount() {
        int numOfItems = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("products_recently_viewed_table",
                new String[]{"product_id"},
                null,
                null,
                null,
                null,
                null);

        if (cursor != null) {
            numOfItems = cursor.getCount();
            cursor.close();
        }
        db.close();

        return numOfItems;
    }

    /**
     * Newest searches first, at most five rows. The query has no DISTINCT, so text stored twice
     * comes back twice.
     */
    public final synchronized ArrayList<String> getRecentSearches() {
        ArrayList<String> items = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("recent_search_history_table",
                null,
                null,
                null,
                null,
                null,
                String.format("%s DESC", "date_time_ms"), // Order by using date_time_ms
                String.valueOf(5)); // a limit of 5

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    items.add(cursor.getString(cursor.getColumnIndex("search_input")));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        db.close();

        return items;
    }

    /**
     * Builds up to twenty Product2 snapshots, newest first. Each Product2 argument without a
     * matching column gets null, zero or false.
     */
    public final synchronized ArrayList<Product2> getRecentlyViewedProducts() {
        ArrayList<Product2> items = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("products_recently_viewed_table",
                null,
                null,
                null,
                null,
                null,
                String.format("%s DESC", "date_time_ms"), // Order by using date_time_ms
                String.valueOf(20)); // a limit of 20

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // The cursor supplies id, name, brand, category, label name and colour, the
                    // four prices and the two image urls. The literal arguments between them fill
                    // the remaining constructor positions.
                    items.add(new Product2(
                            cursor.getLong(cursor.getColumnIndex("product_id")),
                            cursor.getString(cursor.getColumnIndex("product_name")),
                            null,
                            0L,
                            cursor.getString(cursor.getColumnIndex("product_brand")),
                            null,
                            cursor.getString(cursor.getColumnIndex("product_category")),
                            cursor.getString(cursor.getColumnIndex("product_label_name")),
                            cursor.getString(cursor.getColumnIndex("product_label_color")),
                            0L,
                            null,
                            null,
                            cursor.getDouble(cursor.getColumnIndex("product_price")),
                            cursor.getDouble(cursor.getColumnIndex("product_price_ex")),
                            false,
                            cursor.getDouble(cursor.getColumnIndex("product_original_price")),
                            cursor.getDouble(cursor.getColumnIndex("product_original_price_ex")),
                            0d,
                            0d,
                            cursor.getString(cursor.getColumnIndex("product_image_url")),
                            cursor.getString(cursor.getColumnIndex("product_image_url_small")),
                            0L,
                            0.0F,
                            0,
                            null
                    ));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        db.close();

        return items;
    }

    /**
     * Every recently viewed product id, newest first, with no limit and with repeats kept. The
     * boxed list is handed to ArrayUtils.toLongArray to produce the long[] result.
     */
    public final synchronized long[] getRecentlyViewedIds() {
        ArrayList<Long> items = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("products_recently_viewed_table",
                null,
                null,
                null,
                null,
                null,
                String.format("%s DESC", "date_time_ms")); // Order by using date_time_ms

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    items.add(cursor.getLong(cursor.getColumnIndex("product_id")));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        db.close();

        return ArrayUtils.toLongArray(items.toArray(new Long[0]));
    }

    /**
     * Reads every gift line, newest first. The gift table has no category or option values, so
     * each Product gets an empty category and a fresh empty values list. It is then flagged as a
     * gift and given its gift id, read from a text column as a long.
     */
    public final synchronized ArrayList<Product> getGiftItems() {
        ArrayList<Product> items = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("products_gift_table",
                null,
                null,
                null,
                null,
                null,
                String.format("%s DESC", "date_time_ms")); // Order by using date_time_ms

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Product tmpProduct = new Product(cursor.getLong(cursor.getColumnIndex("product_id")),
                            cursor.getString(cursor.getColumnIndex("product_name")),
                            cursor.getString(cursor.getColumnIndex("product_brand")),
                            cursor.getDouble(cursor.getColumnIndex("product_price")),
                            cursor.getDouble(cursor.getColumnIndex("product_price_ex")),
                            cursor.getDouble(cursor.getColumnIndex("product_original_price")),
                            cursor.getDouble(cursor.getColumnIndex("product_original_price_ex")),
                            cursor.getString(cursor.getColumnIndex("product_image_url")),
                            cursor.getString(cursor.getColumnIndex("product_image_url_small")),
                            cursor.getDouble(cursor.getColumnIndex("product_tax_rate")),
                            "",
                            cursor.getString(cursor.getColumnIndex("product_selected_variant_image_url")),
                            cursor.getString(cursor.getColumnIndex("product_selected_variant_id")),
                            parseStringList(cursor.getString(cursor.getColumnIndex("product_selected_options_ids"))),
                            new ArrayList<String>(),
                            cursor.getInt(cursor.getColumnIndex("product_quantity"))
                    );
                    tmpProduct.setGift(true);
                    tmpProduct.setGiftId(cursor.getLong(cursor.getColumnIndex("product_gift_id")));
                    items.add(tmpProduct);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        db.close();

        return items;
    }

    /**
     * Every cart line, newest first by insertion time. No update method touches date_time_ms, so
     * editing a line's quantity, options, prices or images keeps its position in this list.
     */
    public final synchronized ArrayList<Product> getShoppingCartItems() {
        ArrayList<Product> items = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("products_shoppingcart_table",
                null,
                null,
                null,
                null,
                null,
                String.format("%s DESC", "date_time_ms")); // Order by using date_time_ms

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    items.add(new Product(cursor.getLong(cursor.getColumnIndex("product_id")),
                            cursor.getString(cursor.getColumnIndex("product_name")),
                            cursor.getString(cursor.getColumnIndex("product_brand")),
                            cursor.getDouble(cursor.getColumnIndex("product_price")),
                            cursor.getDouble(cursor.getColumnIndex("product_price_ex")),
                            cursor.getDouble(cursor.getColumnIndex("product_original_price")),
                            cursor.getDouble(cursor.getColumnIndex("product_original_price_ex")),
                            cursor.getString(cursor.getColumnIndex("product_image_url")),
                            cursor.getString(cursor.getColumnIndex("product_image_url_small")),
                            cursor.getDouble(cursor.getColumnIndex("product_tax_rate")),
                            cursor.getString(cursor.getColumnIndex("product_category")),
                            cursor.getString(cursor.getColumnIndex("product_selected_variant_image_url")),
                            cursor.getString(cursor.getColumnIndex("product_selected_variant_id")),
                            parseStringList(cursor.getString(cursor.getColumnIndex("product_selected_options_ids"))),
                            parseStringList(cursor.getString(cursor.getColumnIndex("product_selected_options_values"))),
                            cursor.getInt(cursor.getColumnIndex("product_quantity"))));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        db.close();

        return items;
    }

    /**
     * Product ids on the wishlist, most recently added first. A product inserted twice appears
     * twice.
     */
    public final synchronized ArrayList<Long> getWishlistIds() {
        ArrayList<Long> items = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("products_wishlist_table",
                null,
                null,
                null,
                null,
                null,
                String.format("%s DESC", "date_time_ms")); // Order by using date_time_ms

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    items.add(cursor.getLong(cursor.getColumnIndex("product_id")));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        db.close();

        return items;
    }

    /**
     * Counts wishlist rows, not distinct products.
     */
    public final synchronized int getWishlistCount() {
        int numOfItems = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("products_wishlist_table",
                new String[]{"product_id"},
                null,
                null,
                null,
                null,
                null);

        if (cursor != null) {
            numOfItems = cursor.getCount();
            cursor.close();
        }
        db.close();

        return numOfItems;
    }

    /**
     * Adds product_quantity over all cart lines: lines with quantities 2 and 3 give 5, and an
     * empty cart gives 0. product_id is selected but not read.
     */
    public final synchronized int getCartQuantityTotal() {
        int total = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("products_shoppingcart_table",
                new String[]{"product_id", "product_quantity"},
                null,
                null,
                null,
                null,
                null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    total += cursor.getInt(cursor.getColumnIndex("product_quantity"));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        db.close();

        return total;
    }

    /**
     * Returns the stored counter for this id and type, or 0 when no row exists. The type goes
     * through ActivityUiHelper.ordinalOf, the same conversion recordViewed uses when it stores it,
     * so both sides must keep that conversion to reach the same row.
     */
    public final synchronized int getViewedTimes(long productId, int productType) {
        int viewedTimes = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("viewed_ids_table",
                new String[]{"viewed_times"},
                String.format("%s = ? AND %s = ?", "viewed_id", "viewed_type"),
                new String[]{String.valueOf(productId), String.valueOf(ActivityUiHelper.ordinalOf(productType))},
                null,
                null,
                null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                viewedTimes = cursor.getInt(cursor.getColumnIndex("viewed_times"));
            }
            cursor.close();
        }
        db.close();

        return viewedTimes;
    }

    /**
     * Ids whose stored type equals ActivityUiHelper.ordinalOf(3), most viewed first. The
     * LinkedHashSet keeps that order and drops any id that appears in more than one row.
     */
    public final synchronized LinkedHashSet<Long> getViewedIds() {
        LinkedHashSet<Long> viewedIds = new LinkedHashSet<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("viewed_ids_table",
                null,
                String.format("%s = ?", "viewed_type"),
                new String[]{String.valueOf(ActivityUiHelper.ordinalOf(3))},
                null,
                null,
                String.format("%s DESC", "viewed_times"));

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    viewedIds.add(cursor.getLong(cursor.getColumnIndex("viewed_id")));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        db.close();

        return viewedIds;
    }

    /**
     * Returns the blob stored under the key, or null when the key is absent. If several rows share
     * a key, the first row the cursor returns is used.
     */
    public final synchronized byte[] getCache(String key) {
        byte[] bytes = null;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("cache_table",
                null,
                String.format("%s = ?", "cache_key"),
                new String[]{key},
                null,
                null,
                null
        );

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                bytes = cursor.getBlob(cursor.getColumnIndex("cache_value"));
            }
            cursor.close();
        }
        db.close();

        return bytes;
    }

    /**
     * Inserts a new cart line for a Product2 with no variant and no options. The variant id is
     * empty, both option columns hold the empty-list JSON, the tax rate is 0.0 and the small image
     * url doubles as the selected-variant image. It does not look for an existing line with the
     * same key, so two calls give two lines.
     */
    public final synchronized void addProductToCart(int qtyToAdd, Product2 product) {
        // Send 'add to cart' analytics event
        Bundle bundle = new Bundle();
        bundle.putString("item_id", String.valueOf(product.getId()));
        bundle.putString("item_name", product.getName());
        bundle.putString("item_brand_name", product.getBrand());
        bundle.putString("item_category_name", product.getCategoryName());
        // The event goes out before the database is opened. It is logged whether or not the insert
        // succeeds, because the insert's return value is not examined.
        Analytics.logEvent(this.context,
                "add_to_cart",
                bundle);

        ContentValues cv = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        // Ensures ReferenceHolder is initialised
        AtomicReference<?> heldReference = ReferenceHolder.reference;

        // Insertion time is what the cart, gift and wishlist reads order by, newest first.
        cv.put("date_time_ms", System.currentTimeMillis());

        cv.put("product_id", product.getId());
        cv.put("product_name", product.getName());
        cv.put("product_brand", product.getBrand());
        cv.put("product_category", product.getCategoryName());
        cv.put("product_price", product.getPriceInclVat());
        cv.put("product_price_ex", product.getPriceExclVat());
        cv.put("product_original_price", product.getOriginalPriceInclVat());
        cv.put("product_original_price_ex", product.getOriginalPriceExclVat());
        cv.put("product_image_url", product.getImgUrl());
        cv.put("product_image_url_small", product.getImgUrlSmall());

        cv.put("product_selected_variant_image_url", product.getImgUrlSmall());
        cv.put("product_selected_variant_id", "");
        cv.put("product_selected_options_ids", serializeList(new ArrayList<>()));
        cv.put("product_selected_options_values", serializeList(new ArrayList<>()));
        cv.put("product_tax_rate", 0.0);
        cv.put("product_quantity", qtyToAdd);

        db.insert("products_shoppingcart_table", null, cv);
        db.close();
    }

    /**
     * Inserts a cart line copied from a Product, including its selected variant, options, manual
     * tax rate and quantity. Like the other add methods it always inserts, so one line per key
     * holds only if the caller checks findCartItem first.
     */
    public final synchronized void addCartItem(Product prod) {
        // Send 'add to cart' analytics event
        Bundle bundle = new Bundle();
        bundle.putString("item_id", String.valueOf(prod.getId()));
        bundle.putString("item_name", prod.getName());
        bundle.putString("item_brand_name", prod.getBrand());
        bundle.putString("item_category_name", prod.getCategoryName());
        Analytics.logEvent(this.context,
                "add_to_cart",
                bundle);

        ContentValues cv = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        // Ensures ReferenceHolder is initialised
        AtomicReference<?> heldReference = ReferenceHolder.reference;

        cv.put("date_time_ms", System.currentTimeMillis());

        cv.put("product_id", prod.getId());
        cv.put("product_name", prod.getName());
        cv.put("product_brand", prod.getBrand());
        cv.put("product_category", prod.getCategoryName());
        cv.put("product_price", prod.getPriceInclVat());
        cv.put("product_price_ex", prod.getPriceExclVat());
        cv.put("product_original_price", prod.getOriginalPriceInclVat());
        cv.put("product_original_price_ex", prod.getOriginalPriceExclVat());
        cv.put("product_image_url", prod.getImgUrl());
        cv.put("product_image_url_small", prod.getImgUrlSmall());

        // Chooses the image for the selected variant: the first variant whose id equals the
        // selected id ignoring case, so a selected v2 matches a variant V2. The loop stops at that
        // variant even when it has no image. Any path that leaves no Uri falls back to the
        // product's small image, and if that also converts to null, an empty string is stored.
        Uri selectedVariant = null;
        if (prod.getVariants() != null && !prod.getVariants().isEmpty()) {
            for (ProductVariant cat : prod.getVariants()) {
                if (prod.getSelectedVariantId().equalsIgnoreCase(cat.getId())) {
                    if (cat.getImage() != null) {
                        selectedVariant = UriUtils.toUri(cat.getImage().getImgS());
                    }
                    break;
                }
            }
        }
        if (selectedVariant == null) {
            selectedVariant = UriUtils.toUri(prod.getImgUrlSmall());
        }
        cv.put("product_selected_variant_image_url", (selectedVariant == null) ? "" : selectedVariant.toString());
        cv.put("product_selected_variant_id", prod.getSelectedVariantId());
        // serializeList sorts the product's own option id and value lists in place before they are
        // stored.
        cv.put("product_selected_options_ids", serializeList(prod.getSelectedOptionsIds()));
        cv.put("product_selected_options_values", serializeList(prod.getSelectedOptionsValues()));
        cv.put("product_tax_rate", prod.getTaxRateManually());
        cv.put("product_quantity", prod.getQuantity());

        db.insert("products_shoppingcart_table", null, cv);
        db.close();
    }

    /**
     * Inserts a gift line with the product's gift id and the same variant-image choice as
     * addCartItem. It logs no analytics event and stores no option values, because the gift table
     * has no such column.
     */
    public final synchronized void addGift(Product prod) {
        ContentValues cv = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        // Ensures ReferenceHolder is initialised
        AtomicReference<?> heldReference = ReferenceHolder.reference;

        cv.put("date_time_ms", System.currentTimeMillis());

        cv.put("product_id", prod.getId());
        cv.put("product_gift_id", prod.getGiftId());
        cv.put("product_name", prod.getName());
        cv.put("product_brand", prod.getBrand());
        cv.put("product_price", prod.getPriceInclVat());
        cv.put("product_price_ex", prod.getPriceExclVat());
        cv.put("product_original_price", prod.getOriginalPriceInclVat());
        cv.put("product_original_price_ex", prod.getOriginalPriceExclVat());
        cv.put("product_image_url", prod.getImgUrl());
        cv.put("product_image_url_small", prod.getImgUrlSmall());

        Uri selectedVariant = null;
        if (prod.getVariants() != null && !prod.getVariants().isEmpty()) {
            for (ProductVariant cat : prod.getVariants()) {
                if (prod.getSelectedVariantId().equalsIgnoreCase(cat.getId())) {
                    if (cat.getImage() != null) {
                        selectedVariant = UriUtils.toUri(cat.getImage().getImgS());
                    }
                    break;
                }
            }
        }
        if (selectedVariant == null) {
            selectedVariant = UriUtils.toUri(prod.getImgUrlSmall());
        }
        cv.put("product_selected_variant_image_url", (selectedVariant == null) ? "" : selectedVariant.toString());
        cv.put("product_selected_variant_id", prod.getSelectedVariantId());
        cv.put("product_selected_options_ids", serializeList(prod.getSelectedOptionsIds()));
        cv.put("product_tax_rate", prod.getTaxRateManually());
        cv.put("product_quantity", prod.getQuantity());

        db.insert("products_gift_table", null, cv);
        db.close();
    }

    /**
     * Inserts a cart line for a Product2 with the variant, options, tax rate and quantity passed
     * separately. The variants searched for the selected image come from the ProductDetails
     * argument, not from the product. A null selectedVariantId throws when compared, if stock has
     * variants.
     */
    public final synchronized void addVariantToCart(Product2 detailedProduct,
                                              ProductDetails stock,
                                              String selectedVariantId,
                                              ArrayList<String> selectedOptionsIds,
                                              ArrayList<String> selectedOptionsValues,
                                              double selectedTaxRate,
                                              int quantity) {
        // Send 'add to cart' analytics event
        Bundle bundle = new Bundle();
        bundle.putString("item_id", String.valueOf(detailedProduct.getId()));
        bundle.putString("item_name", detailedProduct.getName());
        bundle.putString("item_brand_name", detailedProduct.getBrand());
        bundle.putString("item_category_name", detailedProduct.getCategoryName());
        Analytics.logEvent(this.context,
                "add_to_cart",
                bundle);

        ContentValues cv = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        // Ensures ReferenceHolder is initialised
        AtomicReference<?> heldReference = ReferenceHolder.reference;

        cv.put("date_time_ms", System.currentTimeMillis());

        cv.put("product_id", detailedProduct.getId());
        cv.put("product_name", detailedProduct.getName());
        cv.put("product_brand", detailedProduct.getBrand());
        cv.put("product_category", detailedProduct.getCategoryName());
        cv.put("product_price", detailedProduct.getPriceInclVat());
        cv.put("product_price_ex", detailedProduct.getPriceExclVat());
        cv.put("product_original_price", detailedProduct.getOriginalPriceInclVat());
        cv.put("product_original_price_ex", detailedProduct.getOriginalPriceExclVat());
        cv.put("product_image_url", detailedProduct.getImgUrl());
        cv.put("product_image_url_small", detailedProduct.getImgUrlSmall());

        Uri selectedVariant = null;
        if (stock.getVariants() != null && !stock.getVariants().isEmpty()) {
            for (ProductVariant cat : stock.getVariants()) {
                if (selectedVariantId.equalsIgnoreCase(cat.getId())) {
                    if (cat.getImage() != null) {
                        selectedVariant = UriUtils.toUri(cat.getImage().getImgS());
                    }
                    break;
                }
            }
        }
        if (selectedVariant == null) {
            selectedVariant = UriUtils.toUri(detailedProduct.getImgUrlSmall());
        }
        cv.put("product_selected_variant_image_url", (selectedVariant == null) ? "" : selectedVariant.toString());
        cv.put("product_selected_variant_id", selectedVariantId);
        cv.put("product_selected_options_ids", serializeList(selectedOptionsIds));
        cv.put("product_selected_options_values", serializeList(selectedOptionsValues));
        cv.put("product_tax_rate", selectedTaxRate);
        cv.put("product_quantity", quantity);

        db.insert("products_shoppingcart_table", null, cv);
        db.close();
    }

    /** A new cart line for a product page's product, as addDetailedProductToCart stores it. */
    public final synchronized void addCartItem(app.model.Product detailedProduct, String selectedVariantId,
                                               ArrayList<String> selectedOptionsIds, ArrayList<String> selectedOptionsValues,
                                               double selectedTaxRate, int quantity) {
        addDetailedProductToCart(detailedProduct, selectedVariantId, selectedOptionsIds, selectedOptionsValues, selectedTaxRate, quantity);
    }

    /**
     * Inserts a cart line for an app.model.Product. getRandomProductCategory is called once, and
     * the result feeds both the event and the stored category; when it is null the event has no
     * category and the empty string is stored. Image urls come from the first entry of getImages,
     * and with no images both are stored as empty strings.
     */
    public final synchronized void addDetailedProductToCart(app.model.Product detailedProduct,
                                                      String selectedVariantId,
                                                      ArrayList<String> selectedOptionsIds,
                                                      ArrayList<String> selectedOptionsValues,
                                                      double selectedTaxRate,
                                                      int quantity) {
        // Send 'add to cart' analytics event
        Bundle bundle = new Bundle();
        bundle.putString("item_id", String.valueOf(detailedProduct.getId()));
        bundle.putString("item_name", detailedProduct.getName());
        bundle.putString("item_brand_name", detailedProduct.getBrand());
        Brand category = detailedProduct.getRandomProductCategory();
        if (category != null) {
            bundle.putString("item_category_name", category.getName());
        }
        Analytics.logEvent(this.context,
                "add_to_cart",
                bundle);

        ContentValues cv = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        // Ensures ReferenceHolder is initialised
        AtomicReference<?> heldReference = ReferenceHolder.reference;

        cv.put("date_time_ms", System.currentTimeMillis());

        cv.put("product_id", detailedProduct.getId());
        cv.put("product_name", detailedProduct.getName());
        cv.put("product_brand", detailedProduct.getBrand());
        cv.put("product_category", (category == null) ? "" : category.getName());
        cv.put("product_price", detailedProduct.getPriceInclVat());
        cv.put("product_price_ex", detailedProduct.getPriceExclVat());
        cv.put("product_original_price", detailedProduct.getOriginalPriceInclVat());
        cv.put("product_original_price_ex", detailedProduct.getOriginalPriceExclVat());

        // Only the first image is used for both the full and the small url.
        String mainImageUrl = "";
        String mainImageUrlSmall = "";
        if (detailedProduct.getImages() != null && !detailedProduct.getImages().isEmpty()) {
            ImageUrls image = detailedProduct.getImages().get(0);
            mainImageUrl = image.getImgUrl();
            mainImageUrlSmall = image.getImgUrlSmall();
        }
        cv.put("product_image_url", mainImageUrl);
        cv.put("product_image_url_small", mainImageUrlSmall);

        Uri selectedVariant = null;
        if (detailedProduct.getVariants() != null && !detailedProduct.getVariants().isEmpty()) {
            for (ProductVariant cat : detailedProduct.getVariants()) {
                if (selectedVariantId.equalsIgnoreCase(cat.getId())) {
                    if (cat.getImage() != null) {
                        selectedVariant = UriUtils.toUri(cat.getImage().getImgS());
                    }
                    break;
                }
            }
        }
        // Falls back to the small image only when there is one. With no matching variant image and
        // no images, the stored selected-variant url is the empty string.
        if (selectedVariant == null && !mainImageUrlSmall.isEmpty()) {
            selectedVariant = UriUtils.toUri(mainImageUrlSmall);
        }
        cv.put("product_selected_variant_image_url", (selectedVariant == null) ? "" : selectedVariant.toString());
        cv.put("product_selected_variant_id", selectedVariantId);
        cv.put("product_selected_options_ids", serializeList(selectedOptionsIds));
        cv.put("product_selected_options_values", serializeList(selectedOptionsValues));
        cv.put("product_tax_rate", selectedTaxRate);
        cv.put("product_quantity", quantity);

        db.insert("products_shoppingcart_table", null, cv);
        db.close();
    }

    /**
     * Increments a counter per id and type. When getViewedTimes finds no row, a row with count 1
     * is inserted; otherwise the count is set to the value read plus one, so 3 becomes 4. The read
     * and the write use separate openings of the database, but the method holds the helper's lock
     * throughout, so two calls on the same helper cannot interleave between them.
     */
    public final synchronized void recordViewed(long id, int productType) {
        int viewedTimes = getViewedTimes(id, productType);

        if (viewedTimes == 0) {
            ContentValues cv = new ContentValues();
            SQLiteDatabase db = this.getWritableDatabase();

            cv.put("viewed_id", id);
            cv.put("viewed_type", ActivityUiHelper.ordinalOf(productType));
            cv.put("viewed_times", 1);

            db.insert("viewed_ids_table", null, cv);
            db.close();
        } else {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("viewed_times", viewedTimes + 1);
            db.update("viewed_ids_table",
                    cv,
                    String.format("%s = ? AND %s = ?", "viewed_id", "viewed_type"),
                    new String[]{String.valueOf(id), String.valueOf(ActivityUiHelper.ordinalOf(productType))});
            db.close();
        }
    }

    /**
     * Stores bytes under a key, replacing any earlier value. hasCache decides between insert and
     * update, and the whole method holds the helper's lock, so another call on this helper cannot
     * insert the same key between the check and the write.
     */
    public final synchronized void putCache(String key, byte[] bytes) {
        if (!this.hasCache(key)) {
            ContentValues cv = new ContentValues();
            SQLiteDatabase db = this.getWritableDatabase();

            cv.put("cache_key", key);
            cv.put("cache_value", bytes);

            db.insert("cache_table", null, cv);
            db.close();
        } else {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("cache_value", bytes);
            db.update("cache_table",
                    cv,
                    String.format("%s = ?", "cache_key"),
                    new String[]{key});
            db.close();
        }
    }

    /**
     * Moves a cart line from its previous variant and options to new ones, or just sets the
     * quantity when the key does not change. If a line with the new key exists, its quantity is
     * set, not added to, and the old line is removed without an event when it exists and its key
     * differs. Otherwise an existing old line is rewritten in place with the new variant, options,
     * values and quantity. If neither line exists, nothing is written. Example: variant A with
     * ["2"] changed to variant B: an existing B line takes the quantity and the A line is deleted;
     * with no B line, the A row becomes B.
     */
    public final synchronized void updateCartItem(long productId, String prevVariantId, String selectedVariantId, ArrayList<String> prevOptionsIds, ArrayList<String> selectedOptionsIds, ArrayList<String> selectedOptionsValues, int quantity, boolean analytics) {
        // Read before anything is written, so the old line is captured as it was. findCartItem
        // sorts prevOptionsIds in place here, and the next call does the same to
        // selectedOptionsIds.
        Product prevProduct = findCartItem(productId, prevVariantId, prevOptionsIds);

        if (findCartItem(productId, selectedVariantId, selectedOptionsIds) != null) {
            updateCartQuantity(productId, selectedVariantId, selectedOptionsIds, quantity, analytics);

            // Remove prev product (only if different from new one)
            Set<String> prevOptionsIdsSet = new HashSet<>(prevOptionsIds);
            Set<String> selectedOptionsIdsSet = new HashSet<>(selectedOptionsIds);
            // Comparing option sets ignores order, so ["1","2"] and ["2","1"] count as the same
            // options and the line just updated is not deleted. Variant ids are compared ignoring
            // case here.
            if (prevProduct != null && (!prevOptionsIdsSet.equals(selectedOptionsIdsSet)
                    || !prevVariantId.equalsIgnoreCase(selectedVariantId))
            ) {
                removeFromCart(prevProduct, false);
            }
        } else if (prevProduct != null) {
            // Send 'add to cart' analytics event
            if (analytics) {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", String.valueOf(prevProduct.getId()));
                bundle.putString("item_name", prevProduct.getName());
                bundle.putString("item_brand_name", prevProduct.getBrand());
                bundle.putString("item_category_name", prevProduct.getCategoryName());
                Analytics.logEvent(this.context,
                        "add_to_cart",
                        bundle);
            }

            // The row is found by its old key and given the new key. Its date_time_ms is left
            // alone, so it keeps its place in newest-first reads.
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues cv = new ContentValues();
            cv.put("product_selected_variant_id", selectedVariantId);
            cv.put("product_selected_options_ids", serializeList(selectedOptionsIds));
            cv.put("product_selected_options_values", serializeList(selectedOptionsValues));
            cv.put("product_quantity", quantity);
            db.update("products_shoppingcart_table",
                    cv,
                    String.format("%s = ? AND %s = ? AND %s = ?", "product_id", "product_selected_variant_id", "product_selected_options_ids"),
                    new String[]{String.valueOf(productId), prevVariantId, serializeList(prevOptionsIds)});
            db.close();
        }
    }

    /**
     * Sets the quantity of the line with this key, replacing the stored count rather than adding
     * to it. The event is sent only when the line exists and analytics is true. The update runs in
     * every case and changes nothing when no row matches. A quantity of 0 is stored as 0; the line
     * is not removed.
     */
    public final synchronized void updateCartQuantity(long productId, String selectedVariantId, ArrayList<String> selectedOptionsIds, int quantity, boolean analytics) {
        Product prevProduct = findCartItem(productId, selectedVariantId, selectedOptionsIds);

        // Send 'add to cart' analytics event
        if (prevProduct != null && analytics) {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", String.valueOf(prevProduct.getId()));
            bundle.putString("item_name", prevProduct.getName());
            bundle.putString("item_brand_name", prevProduct.getBrand());
            bundle.putString("item_category_name", prevProduct.getCategoryName());
            Analytics.logEvent(this.context,
                    "add_to_cart",
                    bundle);
        }

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("product_quantity", quantity);
        db.update("products_shoppingcart_table",
                cv,
                String.format("%s = ? AND %s = ? AND %s = ?", "product_id", "product_selected_variant_id", "product_selected_options_ids"),
                new String[]{String.valueOf(productId), selectedVariantId, serializeList(selectedOptionsIds)});
        db.close();
    }

    /**
     * Overwrites the four prices of one line, found by its key. Tax rate, quantity and images are
     * left as they are.
     */
    public final synchronized void updateCartPrices(long productId, String selectedVariantId, ArrayList<String> selectedOptionsIds, double priceInclVat, double priceExclVat, double originalPriceInclVat, double originalPriceExclVat) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("product_price", priceInclVat);
        cv.put("product_price_ex", priceExclVat);
        cv.put("product_original_price", originalPriceInclVat);
        cv.put("product_original_price_ex", originalPriceExclVat);
        db.update("products_shoppingcart_table",
                cv,
                String.format("%s = ? AND %s = ? AND %s = ?", "product_id", "product_selected_variant_id", "product_selected_options_ids"),
                new String[]{String.valueOf(productId), selectedVariantId, serializeList(selectedOptionsIds)});
        db.close();
    }

    /**
     * Overwrites the full, small and selected-variant image urls of one line, found by its key.
     */
    public final synchronized void updateCartImages(long productId, String selectedVariantId, ArrayList<String> selectedOptionsIds, String imgUrl, String imgUrlSmall, String selectedVariantImgUrl) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("product_image_url", imgUrl);
        cv.put("product_image_url_small", imgUrlSmall);
        cv.put("product_selected_variant_image_url", selectedVariantImgUrl);
        db.update("products_shoppingcart_table",
                cv,
                String.format("%s = ? AND %s = ? AND %s = ?", "product_id", "product_selected_variant_id", "product_selected_options_ids"),
                new String[]{String.valueOf(productId), selectedVariantId, serializeList(selectedOptionsIds)});
        db.close();
    }

    /**
     * Replaces the option ids and values of one line, found by the old ids. After the call, the
     * line's key uses the new ids, so later lookups must pass selectedOptionsIdsNew. Both new
     * lists are sorted in place by serializeList.
     */
    public final synchronized void updateCartOptions(long productId, String selectedVariantId, ArrayList<String> selectedOptionsIds, ArrayList<String> selectedOptionsIdsNew, ArrayList<String> selectedOptionsValuesNew) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("product_selected_options_ids", serializeList(selectedOptionsIdsNew));
        cv.put("product_selected_options_values", serializeList(selectedOptionsValuesNew));

        db.update("products_shoppingcart_table",
                cv,
                String.format("%s = ? AND %s = ? AND %s = ?", "product_id", "product_selected_variant_id", "product_selected_options_ids"),
                new String[]{String.valueOf(productId), selectedVariantId, serializeList(selectedOptionsIds)});
        db.close();
    }

    /**
     * Wishlist entry from a Product2, with the category taken from getCategoryName for the event.
     */
    public final synchronized void addToWishlist(Product2 prod) {
        insertWishlistItem(prod.getId(),
                prod.getName(),
                prod.getBrand(),
                prod.getCategoryName());
    }

    /**
     * Wishlist entry from an app.model.Product. When getRandomProductCategory returns null, the
     * category is left out of the event.
     */
    public final synchronized void addWishlistItem(app.model.Product prod) {
        Brand category = prod.getRandomProductCategory();
        String categoryName = null;
        if (category != null) {
            categoryName = category.getName();
        }
        insertWishlistItem(
                prod.getId(),
                prod.getName(),
                prod.getBrand(),
                categoryName);
    }

    /**
     * Logs add_to_wishlist, then inserts a row with only the time and the product id; name, brand
     * and category reach the event only. No existence check runs first, so callers that must avoid
     * duplicate rows test hasWishlistItem before calling.
     */
    public final synchronized void insertWishlistItem(
            long id,
            String name,
            String brand,
            String categoryName) {
        // Send 'add to wishlist' analytics event
        Bundle bundle = new Bundle();
        bundle.putString("item_id", String.valueOf(id));
        bundle.putString("item_name", name);
        bundle.putString("item_brand_name", brand);
        if (categoryName != null) {
            bundle.putString("item_category_name", categoryName);
        }
        Analytics.logEvent(this.context,
                "add_to_wishlist",
                bundle);

        ContentValues cv = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        // Ensures ReferenceHolder is initialised
        AtomicReference<?> heldReference = ReferenceHolder.reference;

        cv.put("date_time_ms", System.currentTimeMillis());
        cv.put("product_id", id);
        db.insert("products_wishlist_table", null, cv);
        db.close();
    }

    /**
     * Deletes every row with the product id, so duplicates inserted earlier all go at once.
     */
    public final synchronized void removeFromWishlist(long id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("products_wishlist_table",
                String.format("%s = ?", "product_id"),
                new String[]{String.valueOf(id)});
        db.close();
    }

    /**
     * Deletes the line whose key matches the product's id, selected variant and option ids;
     * serializeList sorts the product's option list in place. The optional remove_from_cart event
     * carries id, name and brand but no category.
     */
    public final synchronized void removeFromCart(Product prod, boolean analytics) {
        // Send 'remove from cart' analytics event
        if (analytics) {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", String.valueOf(prod.getId()));
            bundle.putString("item_name", prod.getName());
            bundle.putString("item_brand_name", prod.getBrand());
            Analytics.logEvent(this.context,
                    "remove_from_cart",
                    bundle);
        }

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("products_shoppingcart_table",
                String.format("%s = ? AND %s = ? AND %s = ?", "product_id", "product_selected_variant_id", "product_selected_options_ids"),
                new String[]{String.valueOf(prod.getId()), prod.getSelectedVariantId(), serializeList(prod.getSelectedOptionsIds())});
        db.close();
    }

    /**
     * Deletes gift lines by the same triple as cart lines. The gift id is not part of the match,
     * so gift lines sharing product, variant and options are removed together.
     */
    public final synchronized void removeGift(Product prod) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("products_gift_table",
                String.format("%s = ? AND %s = ? AND %s = ?", "product_id", "product_selected_variant_id", "product_selected_options_ids"),
                new String[]{String.valueOf(prod.getId()), prod.getSelectedVariantId(), serializeList(prod.getSelectedOptionsIds())});
        db.close();
    }

    /**
     * Deletes every gift line; a null where clause matches all rows.
     */
    public final synchronized void clearGifts() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("products_gift_table", null, null);
        db.close();
    }

    /**
     * Deletes every wishlist row; a null where clause matches all rows.
     */
    public final synchronized void clearWishlist() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("products_wishlist_table", null, null);
        db.close();
    }

    /** The wishlist's product ids (getWishlistIds). */
    public final synchronized ArrayList<Long> getIds() {
        return getWishlistIds();
    }

    /** Takes a product off the wishlist (removeFromWishlist). */
    public final synchronized void remove(Long productId) {
        // productId is unboxed for removeFromWishlist, so a null Long throws NullPointerException
        // before the database is opened.
        removeFromWishlist(productId);
    }

    /** The cart's product lines (getShoppingCartItems). */
    public final synchronized ArrayList<Product> getCartProducts() {
        return getShoppingCartItems();
    }

    /** The gift chosen with the cart, if any (getGiftItems). */
    public final synchronized ArrayList<Product> getCartGifts() {
        return getGiftItems();
    }

    /**
     * The names the product pages' heart button uses (ActionClickListener): whether the product
     * is on the wishlist, taking it off or putting it on, and the two counts the badges show.
     */
    public final synchronized boolean isFavourite(long productId) {
        return hasWishlistItem(productId);
    }

    public final synchronized void removeFavourite(long productId) {
        removeFromWishlist(productId);
    }

    /**
     * Goes through addWishlistItem, so it also logs add_to_wishlist and adds a row even when the
     * product is already on the wishlist.
     */
    public final synchronized void addFavourite(app.model.Product product) {
        addWishlistItem(product);
    }

    /**
     * The cart badge's count: the quantities of every cart row added up (getCartQuantityTotal).
     */
    public final synchronized int getCartCount() {
        return getCartQuantityTotal();
    }

    /**
     * The wishlist badge's count: the wishlist rows (getWishlistCount).
     */
    public final synchronized int getFavouritesCount() {
        return getWishlistCount();
    }
}
