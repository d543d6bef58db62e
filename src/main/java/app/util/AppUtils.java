/*
 * Static helpers for a shop app: choosing and validating customer addresses, picking themed icon
 * drawables, building a snackbar, opening links in a Custom Tabs browser, and number, range,
 * system-property and stream-closing routines. Two values read from AppConfig steer much of it:
 * getShopType2 decides which address fields are required and how ids compare, and getIconSet2
 * picks the numbered drawable each icon getter returns. The address finders and
 * filterValidAddresses all defer to isCompleteAddress, getSystemInt adjusts its bounds and then
 * delegates to getSystemLong, and closeFinally relies on rethrow. openUrlInBrowser keeps its
 * chosen browser package in the static AppConfig.cachedValue, so the package lookup runs again
 * only while that field is null. The later methods mostly forward to AppUtils2, ShopUtils or other
 * methods here under the names their callers use.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.Closeable;
import java.io.StringReader;
import app.model.Category;
import java.util.ArrayList;
import java.util.List;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import app.config.AppConfig;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import nl.fentetia.R;
import nl.fentetia.app.model.gson.usermanagement.Address;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.text.CharsKt;
import app.click.AccessibleSnackbar;
import app.util2.AppDataStore;

/**
 * Declared abstract and holding only static methods, so its members are reached through the class
 * name; it has no fields of its own, and the shared state it touches lives in AppConfig.
 */
public abstract class AppUtils {

    /**
     * Find a complete {@link Address} that is marked as billing address.<br>
     * If no billing {@link Address} can be found, then the
     * default {@link Address} is used.
     */
    public static Address findBillingAddress(final ArrayList<Address> pAddresses) {
        // Holds the fallback, which is the last complete default address met during the scan,
        // because each later match overwrites it. Example: with [A default complete, B billing
        // incomplete, C default complete] nothing returns early and C comes back.
        Address defaultAddress = null;
        // A null or empty list skips the scan and yields null, which is also the result when no
        // address is both flagged and complete.
        if (pAddresses != null && !pAddresses.isEmpty()) {
            for (Address address : pAddresses) {
                // The billing test runs first, so an address flagged as both billing and default
                // is returned at once; an incomplete address fails both tests and is ignored.
                if (address.isBillingAddress() && isCompleteAddress(address)) {
                    // The first complete billing address in list order wins and ends the scan, so
                    // any default address stored before it is dropped.
                    return address;
                } else if (address.isDefault() && isCompleteAddress(address)) {
                    defaultAddress = address;
                }
            }
        }
        return defaultAddress;
    }

    /**
     * Find a complete {@link Address} that is marked as delivery address.<br>
     * If no delivery {@link Address} can be found, then the
     * default {@link Address} is used.
     */
    public static Address findDeliveryAddress(final ArrayList<Address> pAddresses) {
        // Same scan as findBillingAddress but keyed on the delivery flag: the first complete
        // delivery address returns at once, otherwise the last complete default address, otherwise
        // null.
        Address defaultAddress = null;
        if (pAddresses != null && !pAddresses.isEmpty()) {
            for (Address address : pAddresses) {
                // Order matters here too: a complete address flagged both delivery and default is
                // returned as the delivery address straight away, and whatever default was stored
                // before it is discarded.
                if (address.isDeliveryAddress() && isCompleteAddress(address)) {
                    return address;
                } else if (address.isDefault() && isCompleteAddress(address)) {
                    defaultAddress = address;
                }
            }
        }
        return defaultAddress;
    }

    /**
     * Take all Addresses and keep those that contain at least the minimum
     * fields needed to be accepted as an address (see {@link #isCompleteAddress}).
     */
    public static ArrayList<Address> filterValidAddresses(final ArrayList<Address> sourceAddresses) {
        // A new list is always returned, so a null or empty input gives an empty list rather than
        // null and callers can iterate it without a check.
        final ArrayList<Address> validAddressList = new ArrayList<>();
        if (sourceAddresses != null && !sourceAddresses.isEmpty()) {
            // Input order is kept and duplicates pass through; this method only reads the source
            // list and adds to its own.
            for (Address address : sourceAddresses) {
                if (isCompleteAddress(address)) {
                    validAddressList.add(address);
                }
            }
        }

        return validAddressList;
    }

    /**
     * Decides whether an address has the minimum fields for the configured shop type; each
     * required field must be non-null and non-blank after trim, so a value made only of spaces
     * fails the check.
     */
    public static boolean isCompleteAddress(Address address) {

        // Stays false for any shop type without a case below, so under such a type every address
        // counts as incomplete and the finders above return null.
        boolean result = false;

        switch (AppConfig.getShopType2()) {
            case LIGHTSPEED: {
                // LIGHTSPEED requires the id, the attention-of name, street, house number, zip
                // code, city and country code; first and last name are not looked at in this
                // branch.
                if (address.getId() != null && !address.getId().trim().isEmpty()
                        && address.getTheAttentionOf() != null && !address.getTheAttentionOf().trim().isEmpty()
                        && address.getStreet() != null && !address.getStreet().trim().isEmpty()
                        && address.getHouseNumber() != null && !address.getHouseNumber().trim().isEmpty()
                        && address.getZipCode() != null && !address.getZipCode().trim().isEmpty()
                        && address.getCity() != null && !address.getCity().trim().isEmpty()
                        && address.getCountryCode() != null && !address.getCountryCode().trim().isEmpty()) {
                    result = true;
                }
            }
            break;

            case SHOPIFY: {
                // SHOPIFY swaps the attention-of field for separate first and last names; id,
                // street, house number, zip code, city and country code are required as under
                // LIGHTSPEED.
                if (address.getId() != null && !address.getId().trim().isEmpty()
                        && address.getFirstName() != null && !address.getFirstName().trim().isEmpty()
                        && address.getLastName() != null && !address.getLastName().trim().isEmpty()
                        && address.getStreet() != null && !address.getStreet().trim().isEmpty()
                        && address.getHouseNumber() != null && !address.getHouseNumber().trim().isEmpty()
                        && address.getZipCode() != null && !address.getZipCode().trim().isEmpty()
                        && address.getCity() != null && !address.getCity().trim().isEmpty()
                        && address.getCountryCode() != null && !address.getCountryCode().trim().isEmpty()) {
                    result = true;
                }
            }
            break;
        }

        return result;
    }

    /**
     * Compares two ids by the rules of the configured shop type; id1 is dereferenced in both cases
     * and id2 too under SHOPIFY, so those must be non-null.
     */
    public static boolean isSameIdentifier(String id1, String id2) {

        // Any shop type without a case leaves this false, so under such a type no two ids count as
        // the same.
        boolean result = false;

        switch (AppConfig.getShopType2()) {
            case LIGHTSPEED: {
                // Whole-string match ignoring case, so "A12" and "a12" name the same record.
                result = id1.equalsIgnoreCase(id2);
            }
            break;

            case SHOPIFY: {
                // Only the text before the first '|' counts, compared ignoring case: "x9|home" and
                // "X9|work" reduce to "x9" and "X9" and match. Each id must contain a '|', since
                // indexOf gives -1 without one and substring(0, -1) throws
                // StringIndexOutOfBoundsException.
                String firstPart = id1.substring(0, id1.indexOf("|"));
                String secondPart = id2.substring(0, id2.indexOf("|"));
                result = firstPart.equalsIgnoreCase(secondPart);
            }
            break;
        }

        return result;
    }

    /**
     * Maps the configured icon set number to a home drawable: values 2 through 41 pick ic_home2 to
     * ic_home41, and every other value, including 1, 0, negatives and anything above 41, falls to
     * ic_home1. The icon getters below use the same switch, so supporting another set means adding
     * a case to each of them.
     */
    public static int getHomeIcon() {
        return switch (AppConfig.getIconSet2()) {
            case 2 -> R.drawable.ic_home2;
            case 3 -> R.drawable.ic_home3;
            case 4 -> R.drawable.ic_home4;
            case 5 -> R.drawable.ic_home5;
            case 6 -> R.drawable.ic_home6;
            case 7 -> R.drawable.ic_home7;
            case 8 -> R.drawable.ic_home8;
            case 9 -> R.drawable.ic_home9;
            case 10 -> R.drawable.ic_home10;
            case 11 -> R.drawable.ic_home11;
            case 12 -> R.drawable.ic_home12;
            case 13 -> R.drawable.ic_home13;
            case 14 -> R.drawable.ic_home14;
            case 15 -> R.drawable.ic_home15;
            case 16 -> R.drawable.ic_home16;
            case 17 -> R.drawable.ic_home17;
            case 18 -> R.drawable.ic_home18;
            case 19 -> R.drawable.ic_home19;
            case 20 -> R.drawable.ic_home20;
            case 21 -> R.drawable.ic_home21;
            case 22 -> R.drawable.ic_home22;
            case 23 -> R.drawable.ic_home23;
            case 24 -> R.drawable.ic_home24;
            case 25 -> R.drawable.ic_home25;
            case 26 -> R.drawable.ic_home26;
            case 27 -> R.drawable.ic_home27;
            case 28 -> R.drawable.ic_home28;
            case 29 -> R.drawable.ic_home29;
            case 30 -> R.drawable.ic_home30;
            case 31 -> R.drawable.ic_home31;
            case 32 -> R.drawable.ic_home32;
            case 33 -> R.drawable.ic_home33;
            case 34 -> R.drawable.ic_home34;
            case 35 -> R.drawable.ic_home35;
            case 36 -> R.drawable.ic_home36;
            case 37 -> R.drawable.ic_home37;
            case 38 -> R.drawable.ic_home38;
            case 39 -> R.drawable.ic_home39;
            case 40 -> R.drawable.ic_home40;
            case 41 -> R.drawable.ic_home41;
            default -> R.drawable.ic_home1;
        };
    }

    /**
     * Same mapping as getHomeIcon over the search drawables; for example set 12 gives ic_search12
     * and set 42 falls back to ic_search1.
     */
    public static int getSearchIcon() {
        return switch (AppConfig.getIconSet2()) {
            case 2 -> R.drawable.ic_search2;
            case 3 -> R.drawable.ic_search3;
            case 4 -> R.drawable.ic_search4;
            case 5 -> R.drawable.ic_search5;
            case 6 -> R.drawable.ic_search6;
            case 7 -> R.drawable.ic_search7;
            case 8 -> R.drawable.ic_search8;
            case 9 -> R.drawable.ic_search9;
            case 10 -> R.drawable.ic_search10;
            case 11 -> R.drawable.ic_search11;
            case 12 -> R.drawable.ic_search12;
            case 13 -> R.drawable.ic_search13;
            case 14 -> R.drawable.ic_search14;
            case 15 -> R.drawable.ic_search15;
            case 16 -> R.drawable.ic_search16;
            case 17 -> R.drawable.ic_search17;
            case 18 -> R.drawable.ic_search18;
            case 19 -> R.drawable.ic_search19;
            case 20 -> R.drawable.ic_search20;
            case 21 -> R.drawable.ic_search21;
            case 22 -> R.drawable.ic_search22;
            case 23 -> R.drawable.ic_search23;
            case 24 -> R.drawable.ic_search24;
            case 25 -> R.drawable.ic_search25;
            case 26 -> R.drawable.ic_search26;
            case 27 -> R.drawable.ic_search27;
            case 28 -> R.drawable.ic_search28;
            case 29 -> R.drawable.ic_search29;
            case 30 -> R.drawable.ic_search30;
            case 31 -> R.drawable.ic_search31;
            case 32 -> R.drawable.ic_search32;
            case 33 -> R.drawable.ic_search33;
            case 34 -> R.drawable.ic_search34;
            case 35 -> R.drawable.ic_search35;
            case 36 -> R.drawable.ic_search36;
            case 37 -> R.drawable.ic_search37;
            case 38 -> R.drawable.ic_search38;
            case 39 -> R.drawable.ic_search39;
            case 40 -> R.drawable.ic_search40;
            case 41 -> R.drawable.ic_search41;
            default -> R.drawable.ic_search1;
        };
    }

    /**
     * Menu drawable for the configured set, chosen by the same 2 to 41 switch with ic_menu1 as the
     * default.
     */
    public static int getMenuIcon() {
        return switch (AppConfig.getIconSet2()) {
            case 2 -> R.drawable.ic_menu2;
            case 3 -> R.drawable.ic_menu3;
            case 4 -> R.drawable.ic_menu4;
            case 5 -> R.drawable.ic_menu5;
            case 6 -> R.drawable.ic_menu6;
            case 7 -> R.drawable.ic_menu7;
            case 8 -> R.drawable.ic_menu8;
            case 9 -> R.drawable.ic_menu9;
            case 10 -> R.drawable.ic_menu10;
            case 11 -> R.drawable.ic_menu11;
            case 12 -> R.drawable.ic_menu12;
            case 13 -> R.drawable.ic_menu13;
            case 14 -> R.drawable.ic_menu14;
            case 15 -> R.drawable.ic_menu15;
            case 16 -> R.drawable.ic_menu16;
            case 17 -> R.drawable.ic_menu17;
            case 18 -> R.drawable.ic_menu18;
            case 19 -> R.drawable.ic_menu19;
            case 20 -> R.drawable.ic_menu20;
            case 21 -> R.drawable.ic_menu21;
            case 22 -> R.drawable.ic_menu22;
            case 23 -> R.drawable.ic_menu23;
            case 24 -> R.drawable.ic_menu24;
            case 25 -> R.drawable.ic_menu25;
            case 26 -> R.drawable.ic_menu26;
            case 27 -> R.drawable.ic_menu27;
            case 28 -> R.drawable.ic_menu28;
            case 29 -> R.drawable.ic_menu29;
            case 30 -> R.drawable.ic_menu30;
            case 31 -> R.drawable.ic_menu31;
            case 32 -> R.drawable.ic_menu32;
            case 33 -> R.drawable.ic_menu33;
            case 34 -> R.drawable.ic_menu34;
            case 35 -> R.drawable.ic_menu35;
            case 36 -> R.drawable.ic_menu36;
            case 37 -> R.drawable.ic_menu37;
            case 38 -> R.drawable.ic_menu38;
            case 39 -> R.drawable.ic_menu39;
            case 40 -> R.drawable.ic_menu40;
            case 41 -> R.drawable.ic_menu41;
            default -> R.drawable.ic_menu1;
        };
    }

    /**
     * Filter drawable by the same rule; any set outside 2 to 41 yields ic_filter1.
     */
    public static int getFilterIcon() {
        return switch (AppConfig.getIconSet2()) {
            case 2 -> R.drawable.ic_filter2;
            case 3 -> R.drawable.ic_filter3;
            case 4 -> R.drawable.ic_filter4;
            case 5 -> R.drawable.ic_filter5;
            case 6 -> R.drawable.ic_filter6;
            case 7 -> R.drawable.ic_filter7;
            case 8 -> R.drawable.ic_filter8;
            case 9 -> R.drawable.ic_filter9;
            case 10 -> R.drawable.ic_filter10;
            case 11 -> R.drawable.ic_filter11;
            case 12 -> R.drawable.ic_filter12;
            case 13 -> R.drawable.ic_filter13;
            case 14 -> R.drawable.ic_filter14;
            case 15 -> R.drawable.ic_filter15;
            case 16 -> R.drawable.ic_filter16;
            case 17 -> R.drawable.ic_filter17;
            case 18 -> R.drawable.ic_filter18;
            case 19 -> R.drawable.ic_filter19;
            case 20 -> R.drawable.ic_filter20;
            case 21 -> R.drawable.ic_filter21;
            case 22 -> R.drawable.ic_filter22;
            case 23 -> R.drawable.ic_filter23;
            case 24 -> R.drawable.ic_filter24;
            case 25 -> R.drawable.ic_filter25;
            case 26 -> R.drawable.ic_filter26;
            case 27 -> R.drawable.ic_filter27;
            case 28 -> R.drawable.ic_filter28;
            case 29 -> R.drawable.ic_filter29;
            case 30 -> R.drawable.ic_filter30;
            case 31 -> R.drawable.ic_filter31;
            case 32 -> R.drawable.ic_filter32;
            case 33 -> R.drawable.ic_filter33;
            case 34 -> R.drawable.ic_filter34;
            case 35 -> R.drawable.ic_filter35;
            case 36 -> R.drawable.ic_filter36;
            case 37 -> R.drawable.ic_filter37;
            case 38 -> R.drawable.ic_filter38;
            case 39 -> R.drawable.ic_filter39;
            case 40 -> R.drawable.ic_filter40;
            case 41 -> R.drawable.ic_filter41;
            default -> R.drawable.ic_filter1;
        };
    }

    /**
     * Sort drawable per icon set; set 5 gives ic_sort5 and any unmatched value gives ic_sort1.
     */
    public static int getSortIcon() {
        return switch (AppConfig.getIconSet2()) {
            case 2 -> R.drawable.ic_sort2;
            case 3 -> R.drawable.ic_sort3;
            case 4 -> R.drawable.ic_sort4;
            case 5 -> R.drawable.ic_sort5;
            case 6 -> R.drawable.ic_sort6;
            case 7 -> R.drawable.ic_sort7;
            case 8 -> R.drawable.ic_sort8;
            case 9 -> R.drawable.ic_sort9;
            case 10 -> R.drawable.ic_sort10;
            case 11 -> R.drawable.ic_sort11;
            case 12 -> R.drawable.ic_sort12;
            case 13 -> R.drawable.ic_sort13;
            case 14 -> R.drawable.ic_sort14;
            case 15 -> R.drawable.ic_sort15;
            case 16 -> R.drawable.ic_sort16;
            case 17 -> R.drawable.ic_sort17;
            case 18 -> R.drawable.ic_sort18;
            case 19 -> R.drawable.ic_sort19;
            case 20 -> R.drawable.ic_sort20;
            case 21 -> R.drawable.ic_sort21;
            case 22 -> R.drawable.ic_sort22;
            case 23 -> R.drawable.ic_sort23;
            case 24 -> R.drawable.ic_sort24;
            case 25 -> R.drawable.ic_sort25;
            case 26 -> R.drawable.ic_sort26;
            case 27 -> R.drawable.ic_sort27;
            case 28 -> R.drawable.ic_sort28;
            case 29 -> R.drawable.ic_sort29;
            case 30 -> R.drawable.ic_sort30;
            case 31 -> R.drawable.ic_sort31;
            case 32 -> R.drawable.ic_sort32;
            case 33 -> R.drawable.ic_sort33;
            case 34 -> R.drawable.ic_sort34;
            case 35 -> R.drawable.ic_sort35;
            case 36 -> R.drawable.ic_sort36;
            case 37 -> R.drawable.ic_sort37;
            case 38 -> R.drawable.ic_sort38;
            case 39 -> R.drawable.ic_sort39;
            case 40 -> R.drawable.ic_sort40;
            case 41 -> R.drawable.ic_sort41;
            default -> R.drawable.ic_sort1;
        };
    }

    /**
     * Shopping cart drawable per icon set, falling back to ic_shopping_cart1 for values outside 2
     * to 41.
     */
    public static int getShoppingCartIcon() {
        return switch (AppConfig.getIconSet2()) {
            case 2 -> R.drawable.ic_shopping_cart2;
            case 3 -> R.drawable.ic_shopping_cart3;
            case 4 -> R.drawable.ic_shopping_cart4;
            case 5 -> R.drawable.ic_shopping_cart5;
            case 6 -> R.drawable.ic_shopping_cart6;
            case 7 -> R.drawable.ic_shopping_cart7;
            case 8 -> R.drawable.ic_shopping_cart8;
            case 9 -> R.drawable.ic_shopping_cart9;
            case 10 -> R.drawable.ic_shopping_cart10;
            case 11 -> R.drawable.ic_shopping_cart11;
            case 12 -> R.drawable.ic_shopping_cart12;
            case 13 -> R.drawable.ic_shopping_cart13;
            case 14 -> R.drawable.ic_shopping_cart14;
            case 15 -> R.drawable.ic_shopping_cart15;
            case 16 -> R.drawable.ic_shopping_cart16;
            case 17 -> R.drawable.ic_shopping_cart17;
            case 18 -> R.drawable.ic_shopping_cart18;
            case 19 -> R.drawable.ic_shopping_cart19;
            case 20 -> R.drawable.ic_shopping_cart20;
            case 21 -> R.drawable.ic_shopping_cart21;
            case 22 -> R.drawable.ic_shopping_cart22;
            case 23 -> R.drawable.ic_shopping_cart23;
            case 24 -> R.drawable.ic_shopping_cart24;
            case 25 -> R.drawable.ic_shopping_cart25;
            case 26 -> R.drawable.ic_shopping_cart26;
            case 27 -> R.drawable.ic_shopping_cart27;
            case 28 -> R.drawable.ic_shopping_cart28;
            case 29 -> R.drawable.ic_shopping_cart29;
            case 30 -> R.drawable.ic_shopping_cart30;
            case 31 -> R.drawable.ic_shopping_cart31;
            case 32 -> R.drawable.ic_shopping_cart32;
            case 33 -> R.drawable.ic_shopping_cart33;
            case 34 -> R.drawable.ic_shopping_cart34;
            case 35 -> R.drawable.ic_shopping_cart35;
            case 36 -> R.drawable.ic_shopping_cart36;
            case 37 -> R.drawable.ic_shopping_cart37;
            case 38 -> R.drawable.ic_shopping_cart38;
            case 39 -> R.drawable.ic_shopping_cart39;
            case 40 -> R.drawable.ic_shopping_cart40;
            case 41 -> R.drawable.ic_shopping_cart41;
            default -> R.drawable.ic_shopping_cart1;
        };
    }

    /**
     * Filled heart drawable per icon set; it pairs with getHeartEmptyIcon, and both read the same
     * setting, so for one setting the liked and unliked states come from the same set.
     */
    public static int getHeartLikedIcon() {
        return switch (AppConfig.getIconSet2()) {
            case 2 -> R.drawable.ic_heart_liked2;
            case 3 -> R.drawable.ic_heart_liked3;
            case 4 -> R.drawable.ic_heart_liked4;
            case 5 -> R.drawable.ic_heart_liked5;
            case 6 -> R.drawable.ic_heart_liked6;
            case 7 -> R.drawable.ic_heart_liked7;
            case 8 -> R.drawable.ic_heart_liked8;
            case 9 -> R.drawable.ic_heart_liked9;
            case 10 -> R.drawable.ic_heart_liked10;
            case 11 -> R.drawable.ic_heart_liked11;
            case 12 -> R.drawable.ic_heart_liked12;
            case 13 -> R.drawable.ic_heart_liked13;
            case 14 -> R.drawable.ic_heart_liked14;
            case 15 -> R.drawable.ic_heart_liked15;
            case 16 -> R.drawable.ic_heart_liked16;
            case 17 -> R.drawable.ic_heart_liked17;
            case 18 -> R.drawable.ic_heart_liked18;
            case 19 -> R.drawable.ic_heart_liked19;
            case 20 -> R.drawable.ic_heart_liked20;
            case 21 -> R.drawable.ic_heart_liked21;
            case 22 -> R.drawable.ic_heart_liked22;
            case 23 -> R.drawable.ic_heart_liked23;
            case 24 -> R.drawable.ic_heart_liked24;
            case 25 -> R.drawable.ic_heart_liked25;
            case 26 -> R.drawable.ic_heart_liked26;
            case 27 -> R.drawable.ic_heart_liked27;
            case 28 -> R.drawable.ic_heart_liked28;
            case 29 -> R.drawable.ic_heart_liked29;
            case 30 -> R.drawable.ic_heart_liked30;
            case 31 -> R.drawable.ic_heart_liked31;
            case 32 -> R.drawable.ic_heart_liked32;
            case 33 -> R.drawable.ic_heart_liked33;
            case 34 -> R.drawable.ic_heart_liked34;
            case 35 -> R.drawable.ic_heart_liked35;
            case 36 -> R.drawable.ic_heart_liked36;
            case 37 -> R.drawable.ic_heart_liked37;
            case 38 -> R.drawable.ic_heart_liked38;
            case 39 -> R.drawable.ic_heart_liked39;
            case 40 -> R.drawable.ic_heart_liked40;
            case 41 -> R.drawable.ic_heart_liked41;
            default -> R.drawable.ic_heart_liked1;
        };
    }

    /**
     * Empty heart drawable per icon set, the counterpart of getHeartLikedIcon, with
     * ic_heart_empty1 as the default.
     */
    public static int getHeartEmptyIcon() {
        return switch (AppConfig.getIconSet2()) {
            case 2 -> R.drawable.ic_heart_empty2;
            case 3 -> R.drawable.ic_heart_empty3;
            case 4 -> R.drawable.ic_heart_empty4;
            case 5 -> R.drawable.ic_heart_empty5;
            case 6 -> R.drawable.ic_heart_empty6;
            case 7 -> R.drawable.ic_heart_empty7;
            case 8 -> R.drawable.ic_heart_empty8;
            case 9 -> R.drawable.ic_heart_empty9;
            case 10 -> R.drawable.ic_heart_empty10;
            case 11 -> R.drawable.ic_heart_empty11;
            case 12 -> R.drawable.ic_heart_empty12;
            case 13 -> R.drawable.ic_heart_empty13;
            case 14 -> R.drawable.ic_heart_empty14;
            case 15 -> R.drawable.ic_heart_empty15;
            case 16 -> R.drawable.ic_heart_empty16;
            case 17 -> R.drawable.ic_heart_empty17;
            case 18 -> R.drawable.ic_heart_empty18;
            case 19 -> R.drawable.ic_heart_empty19;
            case 20 -> R.drawable.ic_heart_empty20;
            case 21 -> R.drawable.ic_heart_empty21;
            case 22 -> R.drawable.ic_heart_empty22;
            case 23 -> R.drawable.ic_heart_empty23;
            case 24 -> R.drawable.ic_heart_empty24;
            case 25 -> R.drawable.ic_heart_empty25;
            case 26 -> R.drawable.ic_heart_empty26;
            case 27 -> R.drawable.ic_heart_empty27;
            case 28 -> R.drawable.ic_heart_empty28;
            case 29 -> R.drawable.ic_heart_empty29;
            case 30 -> R.drawable.ic_heart_empty30;
            case 31 -> R.drawable.ic_heart_empty31;
            case 32 -> R.drawable.ic_heart_empty32;
            case 33 -> R.drawable.ic_heart_empty33;
            case 34 -> R.drawable.ic_heart_empty34;
            case 35 -> R.drawable.ic_heart_empty35;
            case 36 -> R.drawable.ic_heart_empty36;
            case 37 -> R.drawable.ic_heart_empty37;
            case 38 -> R.drawable.ic_heart_empty38;
            case 39 -> R.drawable.ic_heart_empty39;
            case 40 -> R.drawable.ic_heart_empty40;
            case 41 -> R.drawable.ic_heart_empty41;
            default -> R.drawable.ic_heart_empty1;
        };
    }

    /**
     * Share drawable per icon set, ic_share1 when the set is not in 2 to 41.
     */
    public static int getShareIcon() {
        return switch (AppConfig.getIconSet2()) {
            case 2 -> R.drawable.ic_share2;
            case 3 -> R.drawable.ic_share3;
            case 4 -> R.drawable.ic_share4;
            case 5 -> R.drawable.ic_share5;
            case 6 -> R.drawable.ic_share6;
            case 7 -> R.drawable.ic_share7;
            case 8 -> R.drawable.ic_share8;
            case 9 -> R.drawable.ic_share9;
            case 10 -> R.drawable.ic_share10;
            case 11 -> R.drawable.ic_share11;
            case 12 -> R.drawable.ic_share12;
            case 13 -> R.drawable.ic_share13;
            case 14 -> R.drawable.ic_share14;
            case 15 -> R.drawable.ic_share15;
            case 16 -> R.drawable.ic_share16;
            case 17 -> R.drawable.ic_share17;
            case 18 -> R.drawable.ic_share18;
            case 19 -> R.drawable.ic_share19;
            case 20 -> R.drawable.ic_share20;
            case 21 -> R.drawable.ic_share21;
            case 22 -> R.drawable.ic_share22;
            case 23 -> R.drawable.ic_share23;
            case 24 -> R.drawable.ic_share24;
            case 25 -> R.drawable.ic_share25;
            case 26 -> R.drawable.ic_share26;
            case 27 -> R.drawable.ic_share27;
            case 28 -> R.drawable.ic_share28;
            case 29 -> R.drawable.ic_share29;
            case 30 -> R.drawable.ic_share30;
            case 31 -> R.drawable.ic_share31;
            case 32 -> R.drawable.ic_share32;
            case 33 -> R.drawable.ic_share33;
            case 34 -> R.drawable.ic_share34;
            case 35 -> R.drawable.ic_share35;
            case 36 -> R.drawable.ic_share36;
            case 37 -> R.drawable.ic_share37;
            case 38 -> R.drawable.ic_share38;
            case 39 -> R.drawable.ic_share39;
            case 40 -> R.drawable.ic_share40;
            case 41 -> R.drawable.ic_share41;
            default -> R.drawable.ic_share1;
        };
    }

    /**
     * Cancel drawable per icon set, falling back to ic_cancel1.
     */
    public static int getCancelIcon() {
        return switch (AppConfig.getIconSet2()) {
            case 2 -> R.drawable.ic_cancel2;
            case 3 -> R.drawable.ic_cancel3;
            case 4 -> R.drawable.ic_cancel4;
            case 5 -> R.drawable.ic_cancel5;
            case 6 -> R.drawable.ic_cancel6;
            case 7 -> R.drawable.ic_cancel7;
            case 8 -> R.drawable.ic_cancel8;
            case 9 -> R.drawable.ic_cancel9;
            case 10 -> R.drawable.ic_cancel10;
            case 11 -> R.drawable.ic_cancel11;
            case 12 -> R.drawable.ic_cancel12;
            case 13 -> R.drawable.ic_cancel13;
            case 14 -> R.drawable.ic_cancel14;
            case 15 -> R.drawable.ic_cancel15;
            case 16 -> R.drawable.ic_cancel16;
            case 17 -> R.drawable.ic_cancel17;
            case 18 -> R.drawable.ic_cancel18;
            case 19 -> R.drawable.ic_cancel19;
            case 20 -> R.drawable.ic_cancel20;
            case 21 -> R.drawable.ic_cancel21;
            case 22 -> R.drawable.ic_cancel22;
            case 23 -> R.drawable.ic_cancel23;
            case 24 -> R.drawable.ic_cancel24;
            case 25 -> R.drawable.ic_cancel25;
            case 26 -> R.drawable.ic_cancel26;
            case 27 -> R.drawable.ic_cancel27;
            case 28 -> R.drawable.ic_cancel28;
            case 29 -> R.drawable.ic_cancel29;
            case 30 -> R.drawable.ic_cancel30;
            case 31 -> R.drawable.ic_cancel31;
            case 32 -> R.drawable.ic_cancel32;
            case 33 -> R.drawable.ic_cancel33;
            case 34 -> R.drawable.ic_cancel34;
            case 35 -> R.drawable.ic_cancel35;
            case 36 -> R.drawable.ic_cancel36;
            case 37 -> R.drawable.ic_cancel37;
            case 38 -> R.drawable.ic_cancel38;
            case 39 -> R.drawable.ic_cancel39;
            case 40 -> R.drawable.ic_cancel40;
            case 41 -> R.drawable.ic_cancel41;
            default -> R.drawable.ic_cancel1;
        };
    }

    /**
     * Checked circle drawable per icon set; getCheckedIcon at the end of the class forwards here.
     */
    public static int getCircleCheckedIcon() {
        return switch (AppConfig.getIconSet2()) {
            case 2 -> R.drawable.ic_circle_checked2;
            case 3 -> R.drawable.ic_circle_checked3;
            case 4 -> R.drawable.ic_circle_checked4;
            case 5 -> R.drawable.ic_circle_checked5;
            case 6 -> R.drawable.ic_circle_checked6;
            case 7 -> R.drawable.ic_circle_checked7;
            case 8 -> R.drawable.ic_circle_checked8;
            case 9 -> R.drawable.ic_circle_checked9;
            case 10 -> R.drawable.ic_circle_checked10;
            case 11 -> R.drawable.ic_circle_checked11;
            case 12 -> R.drawable.ic_circle_checked12;
            case 13 -> R.drawable.ic_circle_checked13;
            case 14 -> R.drawable.ic_circle_checked14;
            case 15 -> R.drawable.ic_circle_checked15;
            case 16 -> R.drawable.ic_circle_checked16;
            case 17 -> R.drawable.ic_circle_checked17;
            case 18 -> R.drawable.ic_circle_checked18;
            case 19 -> R.drawable.ic_circle_checked19;
            case 20 -> R.drawable.ic_circle_checked20;
            case 21 -> R.drawable.ic_circle_checked21;
            case 22 -> R.drawable.ic_circle_checked22;
            case 23 -> R.drawable.ic_circle_checked23;
            case 24 -> R.drawable.ic_circle_checked24;
            case 25 -> R.drawable.ic_circle_checked25;
            case 26 -> R.drawable.ic_circle_checked26;
            case 27 -> R.drawable.ic_circle_checked27;
            case 28 -> R.drawable.ic_circle_checked28;
            case 29 -> R.drawable.ic_circle_checked29;
            case 30 -> R.drawable.ic_circle_checked30;
            case 31 -> R.drawable.ic_circle_checked31;
            case 32 -> R.drawable.ic_circle_checked32;
            case 33 -> R.drawable.ic_circle_checked33;
            case 34 -> R.drawable.ic_circle_checked34;
            case 35 -> R.drawable.ic_circle_checked35;
            case 36 -> R.drawable.ic_circle_checked36;
            case 37 -> R.drawable.ic_circle_checked37;
            case 38 -> R.drawable.ic_circle_checked38;
            case 39 -> R.drawable.ic_circle_checked39;
            case 40 -> R.drawable.ic_circle_checked40;
            case 41 -> R.drawable.ic_circle_checked41;
            default -> R.drawable.ic_circle_checked1;
        };
    }

    /**
     * Empty circle drawable per icon set; getUncheckedIcon at the end of the class forwards here.
     */
    public static int getCircleEmptyIcon() {
        return switch (AppConfig.getIconSet2()) {
            case 2 -> R.drawable.ic_circle_empty2;
            case 3 -> R.drawable.ic_circle_empty3;
            case 4 -> R.drawable.ic_circle_empty4;
            case 5 -> R.drawable.ic_circle_empty5;
            case 6 -> R.drawable.ic_circle_empty6;
            case 7 -> R.drawable.ic_circle_empty7;
            case 8 -> R.drawable.ic_circle_empty8;
            case 9 -> R.drawable.ic_circle_empty9;
            case 10 -> R.drawable.ic_circle_empty10;
            case 11 -> R.drawable.ic_circle_empty11;
            case 12 -> R.drawable.ic_circle_empty12;
            case 13 -> R.drawable.ic_circle_empty13;
            case 14 -> R.drawable.ic_circle_empty14;
            case 15 -> R.drawable.ic_circle_empty15;
            case 16 -> R.drawable.ic_circle_empty16;
            case 17 -> R.drawable.ic_circle_empty17;
            case 18 -> R.drawable.ic_circle_empty18;
            case 19 -> R.drawable.ic_circle_empty19;
            case 20 -> R.drawable.ic_circle_empty20;
            case 21 -> R.drawable.ic_circle_empty21;
            case 22 -> R.drawable.ic_circle_empty22;
            case 23 -> R.drawable.ic_circle_empty23;
            case 24 -> R.drawable.ic_circle_empty24;
            case 25 -> R.drawable.ic_circle_empty25;
            case 26 -> R.drawable.ic_circle_empty26;
            case 27 -> R.drawable.ic_circle_empty27;
            case 28 -> R.drawable.ic_circle_empty28;
            case 29 -> R.drawable.ic_circle_empty29;
            case 30 -> R.drawable.ic_circle_empty30;
            case 31 -> R.drawable.ic_circle_empty31;
            case 32 -> R.drawable.ic_circle_empty32;
            case 33 -> R.drawable.ic_circle_empty33;
            case 34 -> R.drawable.ic_circle_empty34;
            case 35 -> R.drawable.ic_circle_empty35;
            case 36 -> R.drawable.ic_circle_empty36;
            case 37 -> R.drawable.ic_circle_empty37;
            case 38 -> R.drawable.ic_circle_empty38;
            case 39 -> R.drawable.ic_circle_empty39;
            case 40 -> R.drawable.ic_circle_empty40;
            case 41 -> R.drawable.ic_circle_empty41;
            default -> R.drawable.ic_circle_empty1;
        };
    }

    /** The back button's icon: the left-pointing triangle the screens' back buttons show. */
    public static int getBackIcon() {
        // Unlike the other icon getters this ignores AppConfig.getIconSet2(), so every icon set
        // shows the same back drawable.
        return R.drawable.icon_triangular_left;
    }

    /**
     * Close drawable per icon set, ic_close1 by default.
     */
    public static int getCloseIcon() {
        return switch (AppConfig.getIconSet2()) {
            case 2 -> R.drawable.ic_close2;
            case 3 -> R.drawable.ic_close3;
            case 4 -> R.drawable.ic_close4;
            case 5 -> R.drawable.ic_close5;
            case 6 -> R.drawable.ic_close6;
            case 7 -> R.drawable.ic_close7;
            case 8 -> R.drawable.ic_close8;
            case 9 -> R.drawable.ic_close9;
            case 10 -> R.drawable.ic_close10;
            case 11 -> R.drawable.ic_close11;
            case 12 -> R.drawable.ic_close12;
            case 13 -> R.drawable.ic_close13;
            case 14 -> R.drawable.ic_close14;
            case 15 -> R.drawable.ic_close15;
            case 16 -> R.drawable.ic_close16;
            case 17 -> R.drawable.ic_close17;
            case 18 -> R.drawable.ic_close18;
            case 19 -> R.drawable.ic_close19;
            case 20 -> R.drawable.ic_close20;
            case 21 -> R.drawable.ic_close21;
            case 22 -> R.drawable.ic_close22;
            case 23 -> R.drawable.ic_close23;
            case 24 -> R.drawable.ic_close24;
            case 25 -> R.drawable.ic_close25;
            case 26 -> R.drawable.ic_close26;
            case 27 -> R.drawable.ic_close27;
            case 28 -> R.drawable.ic_close28;
            case 29 -> R.drawable.ic_close29;
            case 30 -> R.drawable.ic_close30;
            case 31 -> R.drawable.ic_close31;
            case 32 -> R.drawable.ic_close32;
            case 33 -> R.drawable.ic_close33;
            case 34 -> R.drawable.ic_close34;
            case 35 -> R.drawable.ic_close35;
            case 36 -> R.drawable.ic_close36;
            case 37 -> R.drawable.ic_close37;
            case 38 -> R.drawable.ic_close38;
            case 39 -> R.drawable.ic_close39;
            case 40 -> R.drawable.ic_close40;
            case 41 -> R.drawable.ic_close41;
            default -> R.drawable.ic_close1;
        };
    }

    /**
     * Pencil drawable per icon set, ic_pencil1 by default.
     */
    public static int getPencilIcon() {
        return switch (AppConfig.getIconSet2()) {
            case 2 -> R.drawable.ic_pencil2;
            case 3 -> R.drawable.ic_pencil3;
            case 4 -> R.drawable.ic_pencil4;
            case 5 -> R.drawable.ic_pencil5;
            case 6 -> R.drawable.ic_pencil6;
            case 7 -> R.drawable.ic_pencil7;
            case 8 -> R.drawable.ic_pencil8;
            case 9 -> R.drawable.ic_pencil9;
            case 10 -> R.drawable.ic_pencil10;
            case 11 -> R.drawable.ic_pencil11;
            case 12 -> R.drawable.ic_pencil12;
            case 13 -> R.drawable.ic_pencil13;
            case 14 -> R.drawable.ic_pencil14;
            case 15 -> R.drawable.ic_pencil15;
            case 16 -> R.drawable.ic_pencil16;
            case 17 -> R.drawable.ic_pencil17;
            case 18 -> R.drawable.ic_pencil18;
            case 19 -> R.drawable.ic_pencil19;
            case 20 -> R.drawable.ic_pencil20;
            case 21 -> R.drawable.ic_pencil21;
            case 22 -> R.drawable.ic_pencil22;
            case 23 -> R.drawable.ic_pencil23;
            case 24 -> R.drawable.ic_pencil24;
            case 25 -> R.drawable.ic_pencil25;
            case 26 -> R.drawable.ic_pencil26;
            case 27 -> R.drawable.ic_pencil27;
            case 28 -> R.drawable.ic_pencil28;
            case 29 -> R.drawable.ic_pencil29;
            case 30 -> R.drawable.ic_pencil30;
            case 31 -> R.drawable.ic_pencil31;
            case 32 -> R.drawable.ic_pencil32;
            case 33 -> R.drawable.ic_pencil33;
            case 34 -> R.drawable.ic_pencil34;
            case 35 -> R.drawable.ic_pencil35;
            case 36 -> R.drawable.ic_pencil36;
            case 37 -> R.drawable.ic_pencil37;
            case 38 -> R.drawable.ic_pencil38;
            case 39 -> R.drawable.ic_pencil39;
            case 40 -> R.drawable.ic_pencil40;
            case 41 -> R.drawable.ic_pencil41;
            default -> R.drawable.ic_pencil1;
        };
    }

    /**
     * Builds an AccessibleSnackbar with its text and duration set and the action text color taken
     * from the startup layout settings; the method never calls show, so the caller still has to
     * display the returned snackbar.
     */
    public static AccessibleSnackbar makeSnackbar(CoordinatorLayout view2, CharSequence text, int duration) {
        int[] snackbarStyleAttrs = AccessibleSnackbar.SNACKBAR_STYLE_ATTRS;
        // The walk starts at the given view; because its declared type is CoordinatorLayout, a
        // non-null argument is picked on the very first pass.
        View parent = view2;
        ViewGroup container = null;
        // Walk up the hierarchy to a CoordinatorLayout or the content frame
        do {
            if (parent instanceof CoordinatorLayout) {
                container = (ViewGroup) parent;
                break;
            } else if (parent instanceof FrameLayout) {
                if (parent.getId() == android.R.id.content) {
                    container = (ViewGroup) parent;
                    break;
                } else {
                    container = (ViewGroup) parent;
                }
            }
            if (parent != null) {
                // Steps to the parent; a parent that is not a View ends the walk with parent set
                // to null.
                ViewParent parent2 = parent.getParent();
                parent = parent2 instanceof View ? (View) parent2 : null;
            }
        } while (parent != null);
        // With this parameter type the walk finds nothing only when view2 is null, since a null
        // start skips every check and leaves the loop at once.
        if (container == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        Context context = container.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Reads two resource ids from the current theme through AccessibleSnackbar's attribute
        // array, using -1 to mark an attribute the theme does not define.
        TypedArray a = context.obtainStyledAttributes(AccessibleSnackbar.SNACKBAR_STYLE_ATTRS);
        int backgroundAndTextColorsId = a.getResourceId(0, -1);
        int maxWidthId = a.getResourceId(1, -1);
        // A TypedArray is pooled by the framework, so it is recycled as soon as the two ids have
        // been read.
        a.recycle();
        // Both ids present selects mtrl_layout_snackbar_include; if either is missing,
        // design_layout_snackbar_include is used. attachToRoot is false, so the inflated content
        // is not added to the container at this point.
        SnackbarContentLayout content = (SnackbarContentLayout) inflater.inflate(((backgroundAndTextColorsId == -1 || maxWidthId == -1) ? false : true) ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include, container, false);
        AccessibleSnackbar snackbar = new AccessibleSnackbar(context, container, content, content);
        // The snackbar's root view is cast to ViewGroup so its first child, expected to be the
        // SnackbarContentLayout, can be reached for the message and action views.
        ViewGroup view = (ViewGroup) snackbar.getView();
        ((SnackbarContentLayout) view.getChildAt(0)).getMessageView().setText(text);
        snackbar.setDuration(duration);
        Context context2 = view2.getContext();
        // The action button's color is resolved against the original view's context; like the
        // message line above, the next line depends on the first child of the snackbar view being
        // a SnackbarContentLayout.
        int actionTextColor = AppDataStore.getStartupSettings().getLayout().getActionTextColorInt(context2);
        ((SnackbarContentLayout) view.getChildAt(0)).getActionView().setTextColor(actionTextColor);
        return snackbar;
    }

    /**
     * Opens the given URL in a browser that supports Custom Tabs, preferring the
     * default browser and then the Chrome variants.
     * If no such browser exists, the fallback opens the URL and stores its outcome.
     */
    public static void openUrlInBrowser(Activity activity, CustomTabsIntent customTabsIntent, Uri uri, CustomTabFallback fallback) {

        // A browser package chosen earlier is reused from the static AppConfig.cachedValue, so the
        // package queries below run only while it is null. Because a search that finds nothing
        // stores null, a device without a Custom Tabs browser repeats the whole search on each
        // call.
        String packageName = AppConfig.cachedValue;
        if (packageName == null) {
            // -- Prepare args
            PackageManager pm = activity.getPackageManager();

            // A view intent for a bare http URI with CATEGORY_BROWSABLE matches installed
            // browsers, so one intent serves both to find the default handler and to list every
            // browser.
            Intent activityIntent = new Intent()
                    .setAction(Intent.ACTION_VIEW)
                    .addCategory(Intent.CATEGORY_BROWSABLE)
                    .setData(Uri.fromParts("http", "", null));
            // Search for an activity that would respond to an Intent that has the CATEGORY_BROWSABLE set.
            ResolveInfo defaultViewHandlerInfo = pm.resolveActivity(activityIntent, 0);
            String defaultViewHandlerPackageName = null;
            // resolveActivity may return null, and then there is no default handler to prefer
            // later.
            if (defaultViewHandlerInfo != null) {
                defaultViewHandlerPackageName = defaultViewHandlerInfo.activityInfo.packageName;
            }

            // -- Collect the browsable packages that also offer a Custom Tabs service
            List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(activityIntent, 0);
            List<String> packagesSupportingCustomTabsList = new ArrayList<>();

            // Keeps each browser whose package also answers the Custom Tabs service action; a
            // package without that service cannot host a custom tab and is dropped.
            for (ResolveInfo info : resolvedActivityList) {
                Intent serviceIntent = new Intent();
                serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
                serviceIntent.setPackage(info.activityInfo.packageName);
                if (pm.resolveService(serviceIntent, 0) != null) {
                    packagesSupportingCustomTabsList.add(info.activityInfo.packageName);
                }
            }

            // No candidates: null is stored and the fallback handles the URL further down.
            if (packagesSupportingCustomTabsList.isEmpty()) {
                AppConfig.cachedValue = null;
            } else {

                // With exactly one candidate it is used whatever the default handler is.
                if (packagesSupportingCustomTabsList.size() == 1) {
                    AppConfig.cachedValue = packagesSupportingCustomTabsList.get(0);
                } else {
                    boolean packageChosen = false;
                    // The default handler is only considered when one was resolved; it is then
                    // picked only if it also appears among the candidates.
                    if (!TextUtils.isEmpty(defaultViewHandlerPackageName)) {
                        boolean isAvailable = false;

                        try {
                            // This second query passes flags 64 and then reads each result's
                            // filter, which can be null, so the filter is checked before it is
                            // used.
                            List<ResolveInfo> resolvedActivityList2 = activity.getPackageManager().queryIntentActivities(activityIntent, 64);
                            if (resolvedActivityList2.size() != 0) {
                                // Search for a handler whose filter names specific hosts and paths
                                for (ResolveInfo resolveInfo : resolvedActivityList2) {
                                    IntentFilter filter = resolveInfo.filter;
                                    // A handler whose filter lists both data authorities and data
                                    // paths is one tied to particular sites; when any such handler
                                    // exists, the default browser is not preferred and the choice
                                    // falls to the fixed package list below.
                                    if (filter != null
                                            && filter.countDataAuthorities() != 0
                                            && filter.countDataPaths() != 0
                                            && resolveInfo.activityInfo != null) {
                                        isAvailable = true;
                                        break;
                                    }
                                }
                            }
                        } catch (RuntimeException e) {
                            // A failure in this query is reported to Crashlytics and leaves
                            // isAvailable false, so the default handler can still be chosen.
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                        // Example: default handler X, candidates [X, Y] and no site-specific
                        // handler, so X is stored and the fixed list below is skipped.
                        if (!isAvailable && packagesSupportingCustomTabsList.contains(defaultViewHandlerPackageName)) {
                            AppConfig.cachedValue = defaultViewHandlerPackageName;
                            packageChosen = true;
                        }
                    }

                    // Otherwise the first of the four listed packages found among the candidates
                    // wins, in the order written; if none is present, cachedValue keeps the null
                    // it had on entry and the fallback opens the URL.
                    if (!packageChosen) {
                        if (packagesSupportingCustomTabsList.contains("com.android.chrome")) {
                            AppConfig.cachedValue = "com.android.chrome";
                        } else if (packagesSupportingCustomTabsList.contains("com.chrome.beta")) {
                            AppConfig.cachedValue = "com.chrome.beta";
                        } else if (packagesSupportingCustomTabsList.contains("com.chrome.dev")) {
                            AppConfig.cachedValue = "com.chrome.dev";
                        } else if (packagesSupportingCustomTabsList.contains("com.google.android.apps.chrome")) {
                            AppConfig.cachedValue = "com.google.android.apps.chrome";
                        }
                    }
                }
            }
            // Reads back whatever the search stored, null included, so the branch below sees the
            // outcome of this call's search.
            packageName = AppConfig.cachedValue;
        }

        // Null here means neither the cache nor the search produced a package.
        if (packageName == null) {
            // -- No Custom Tabs browser found, let the fallback open the URL
            fallback.openUri(activity, uri);
        } else {
            // The passed CustomTabsIntent is changed in place, so its intent keeps this package
            // and URI after the call; pinning the package sends the tab to the chosen browser
            // rather than to whatever the system would pick.
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.intent.setData(uri);
            Intent intent = customTabsIntent.intent;
            // The start animation bundle is passed as the launch options, so any enter animations
            // set on the CustomTabsIntent take effect.
            Bundle optionBundle = customTabsIntent.startAnimationBundle;
            ContextCompat.startActivity(activity, intent, optionBundle);
        }
    }

    /**
     * Parses the string into a document and releases the parser's state.
     */
    public static Document parseXml(String htmlvalue) {
        // jsoup's public parse runs its HTML tree builder over the whole string and keeps only the
        // document.
        return Jsoup.parse(htmlvalue);
    }

    /**
     * Re-steps a range by a positive step while keeping its direction. Example: 1..10 with step 3
     * gives 1, 4, 7, 10, and 10 downTo 1 with step 3 uses -3 and gives 10, 7, 4, 1;
     * fromClosedRange pulls the last element back to the final reachable value, so 1..9 with step
     * 3 ends at 7.
     */
    public static final IntProgression stepProgression(IntRange range, int step) {
        AppDataStore.checkParameterNotNullMessage(range, "<this>");

        boolean isStepPositive = step > 0;
        Integer stepValue = step;
        AppDataStore.checkParameterNotNullMessage(stepValue, "step");

        // Zero and negative steps are rejected with IllegalArgumentException before the range is
        // looked at.
        if (!isStepPositive) {
            throw new IllegalArgumentException("Step must be positive, was: " + stepValue + '.');
        } else {
            // A range whose own step is zero or less is treated as descending, and the positive
            // step is negated to match it.
            if (range.getStep() <= 0) {
                step = -step;
            }

            return IntProgression.Companion.fromClosedRange(range.getFirst(), range.getLast(), step);
        }
    }

    /**
     * Returns an [IntRange] from `start` to the [until] argument, decremented by one.
     */
    public static final IntRange intRangeUntil(int start, int until) {
        // Guards the until - 1 below: at Integer.MIN_VALUE that subtraction would wrap to
        // Integer.MAX_VALUE, so an empty range is returned instead and start is ignored. Example:
        // intRangeUntil(0, 3) gives 0..2, and intRangeUntil(5, 5) gives 5..4, which is empty.
        if (until <= Integer.MIN_VALUE) {
            IntRange empty = IntRange.Companion.getEMPTY();
            return empty;
        } else {
            return new IntRange(start, until - 1);
        }
    }

    /**
     * Converts the value, read as unsigned, to a double.
     */
    public static final double longToDouble(long value) {
        // Splits the 64 bits so each part converts exactly: the upper 53 bits, taken with an
        // unsigned shift, are scaled back by 2048 (2 to the 11th) and the low 11 bits are added,
        // so only the final sum rounds. Example: -1L, read as 2^64 - 1, gives (2^53 - 1) * 2048 +
        // 2047, which rounds to about 1.8446744073709552E19 rather than -1.0.
        return (double) (value >>> 11) * (double) 2048 + (double) (value & (long) 2047);
    }


    /**
     * Reads a JVM system property as a long: an unset property returns defaultValue without a
     * range check, while a set one must parse as a base-10 long inside minValue..maxValue, or an
     * IllegalStateException names the property and the value.
     */
    public static final long getSystemLong(String propertyName, long defaultValue, long minValue, long maxValue) {
        String value = null;

        // A SecurityException from the lookup is swallowed and leaves value null, so the default
        // is returned.
        try {
            value = System.getProperty(propertyName);
        } catch (SecurityException e) {
        }

        if (value != null) {
            CharsKt.checkRadix(10);

            int length = value.length();
            Long result;
            parsed:
            {
                invalid:
                {
                    // An empty string skips the parse and ends with result null, which is reported
                    // as an unrecognized value.
                    if (length != 0) {
                        char firstChar = value.charAt(0);
                        long limit;
                        int start;
                        int isNegative;
                        // When compareInts puts the first character below 48, the code of '0', it
                        // can only be a sign; a lone sign, or any other character in that range,
                        // is rejected.
                        if (AppDataStore.compareInts(firstChar, 48) < 0) {
                            if (length == 1) {
                                break invalid;
                            }

                            if (firstChar == '-') {
                                // A leading minus lets the accumulated value reach Long.MIN_VALUE.
                                limit = Long.MIN_VALUE;
                                start = 1;
                                isNegative = 1;
                            } else {
                                if (firstChar != '+') {
                                    break invalid;
                                }

                                start = 1;
                                // Without a minus the floor is the negation of Long.MAX_VALUE, so
                                // the value still fits once it is negated at the end.
                                limit = -9223372036854775807L;
                                isNegative = 0;
                            }
                        } else {
                            start = 0;
                            limit = -9223372036854775807L;
                            isNegative = 0;
                        }

                        // Digits are accumulated as a negative number to cover Long.MIN_VALUE
                        long accumulated = 0L;
                        // First-pass threshold for the accumulated value: the first time
                        // accumulated drops below it, the code recomputes the threshold once as
                        // limit / 10 and rejects the input if accumulated is still below, because
                        // multiplying by 10 would then go past limit.
                        long multiplyLimit = -256204778801521550L;

                        while (true) {
                            if (start >= length) {
                                if (isNegative != 0) {
                                    result = accumulated;
                                    break parsed;
                                }

                                result = -accumulated;
                                break parsed;
                            }

                            // Any non-digit, including a sign after the first position or a space,
                            // leaves the loop and the input is rejected; Character.digit also
                            // accepts other Unicode decimal digits, so those parse as well.
                            int digit = Character.digit((int) value.charAt(start), 10);
                            if (digit < 0) {
                                break;
                            }

                            if (accumulated < multiplyLimit) {
                                if (multiplyLimit != -256204778801521550L) {
                                    break;
                                }

                                multiplyLimit = limit / 10;
                                if (accumulated < multiplyLimit) {
                                    break;
                                }
                            }

                            long multiplied = accumulated * 10;
                            long digitValue = digit;
                            // Rejects the digit when subtracting it would go past limit, which
                            // catches overflow on the last digit.
                            if (multiplied < limit + digitValue) {
                                break;
                            }

                            // Example "-42": accumulated goes 0, -4, -42 and the minus keeps -42;
                            // "17" accumulates -17 and is negated to 17.
                            accumulated = multiplied - digitValue;
                            start++;
                        }
                    }
                }

                // Reached after any rejection, whether from a labeled break or from leaving the
                // digit loop early.
                result = null;
            }

            if (result == null) {
                throw new IllegalStateException(("System property '" + propertyName + "' has unrecognized value '" + value + '\'').toString());
            }

            // The parsed value replaces the default before the range check, so the check applies
            // to the property value only. Example: "70" with range 1..64 throws, quoting the range
            // 1..64 and the value 70.
            defaultValue = result;
            if (!(minValue <= defaultValue && defaultValue <= maxValue)) {
                throw new IllegalStateException(("System property '" + propertyName + "' should be in range " + minValue + ".." + maxValue + ", but is '" + defaultValue + '\'').toString());
            }
        }

        return defaultValue;
    }

    /**
     * Adjusts the bounds from flags before delegating: when (flags & 4) is non-zero the minimum
     * becomes 1, and when (flags & 8) is non-zero the maximum becomes Integer.MAX_VALUE; otherwise
     * minValue and maxValue are used. Example: flags 4 with 0..10 gives the range 1..10.
     */
    public static int getSystemInt(String propertyName, int defaultValue, int minValue, int maxValue, int flags) {
        int min = 1;
        if ((flags & 4) == 0) {
            min = minValue;
        }

        int max = Integer.MAX_VALUE;
        if ((flags & 8) == 0) {
            max = maxValue;
        }

        // Both bounds and the default are ints and a parsed value must lie between the bounds, so
        // the narrowing cast keeps the value unchanged.
        return (int) AppUtils.getSystemLong(propertyName, (long) defaultValue, (long) min, (long) max);
    }


    /**
     * Clamps value into minimumValue..maximumValue after rejecting an inverted range. Example: 5.0
     * in 0.0..3.0 gives 3.0 and -1.0 gives 0.0; a NaN value fails both comparisons and comes back
     * unchanged.
     */
    public static final double coerceInDouble(double value, double minimumValue, double maximumValue) {
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + '.');
        } else if (value < minimumValue) {
            return minimumValue;
        } else {
            return value > maximumValue ? maximumValue : value;
        }
    }


    /**
     * Float counterpart of coerceInDouble with the same checks; 2.5f in 0f..1f gives 1f, and equal
     * bounds return that bound for any non-NaN value.
     */
    public static final float coerceInFloat(float value, float minimumValue, float maximumValue) {
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + '.');
        } else if (value < minimumValue) {
            return minimumValue;
        } else {
            return value > maximumValue ? maximumValue : value;
        }
    }


    /**
     * Closes a resource at the end of a block that may already be failing: with no cause, an
     * exception from close propagates; with a cause, the close exception is handed to
     * AppUtils2.addSuppressed with that cause and is not thrown, so it does not replace the
     * failure the caller is handling. A null closeable does nothing.
     */
    public static final void closeFinally(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable closeException) {
                        AppUtils2.addSuppressed(cause, closeException);
                    }
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as IOException from close pass through rethrow, so this
            // method needs no throws clause, and the throw in front lets it end without a return.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred at the call site as an unchecked type and the cast is not checked at run
        // time, so the original throwable is thrown as it is; the RuntimeException return type is
        // never produced and only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
    /** The app's text of a string resource (AppUtils2.getText under the name its callers use). */
    public static String getText(int id) {
        return AppUtils2.getText(id);
    }

    /** The shop country of an ISO code (AppUtils2.findCountryByCode under the name its callers use). */
    public static nl.fentetia.app.model.gson.startup.Country findCountryByCode(String code) {
        return AppUtils2.findCountryByCode(code);
    }

    /*
     * The option and stock helpers of ShopUtils, under the names ProductFragment calls them by.
     */
    public static app.model.ProductVariant findDefaultVariant(ArrayList<app.model.ProductVariant> variants) {
        // Adds nothing of its own; the selection rule, and what a null or empty list gives, come
        // from ShopUtils.findDefaultVariant.
        return ShopUtils.findDefaultVariant(variants);
    }

    public static boolean allOutOfStock(ArrayList<app.model.ProductVariant> variants, boolean showBackorder) {
        // showBackorder is passed through unchanged, and how it affects the stock check is decided
        // in ShopUtils.allOutOfStock.
        return ShopUtils.allOutOfStock(variants, showBackorder);
    }

    /** The option value ids of the variant with this EAN, or null when no variant has it. */
    public static ArrayList<String> findValuesForEan(String ean, ArrayList<app.model.ProductVariant> variants) {
        // Keeps the EAN-first argument order of ShopUtils.findOptionIdsByEan and returns its
        // result as it is.
        return ShopUtils.findOptionIdsByEan(ean, variants);
    }

    public static boolean hasOnlySingleValues(ArrayList<app.model.ProductOption> options, ArrayList<app.model.ProductVariant> variants) {
        // The result is exactly that of ShopUtils.hasOnlySingleValueOptions for the same options
        // and variants.
        return ShopUtils.hasOnlySingleValueOptions(options, variants);
    }

    /** Some option has a single value, which can be chosen for the customer. */
    public static boolean canPreselect(ArrayList<app.model.ProductOption> options, ArrayList<app.model.ProductVariant> variants) {
        return ShopUtils.hasSingleValueOption(options, variants);
    }

    public static ArrayList<String> getPreselectedValues(ArrayList<app.model.ProductOption> options, ArrayList<app.model.ProductVariant> variants) {
        // Forwards to ShopUtils.getSingleValueIds; it pairs with canPreselect, which asks whether
        // any single-value option exists at all.
        return ShopUtils.getSingleValueIds(options, variants);
    }

    public static com.faltenreich.skeletonlayout.SkeletonLayout replaceWebView(android.webkit.WebView webView, int layoutResId) {
        // Forwards both arguments to ShopUtils.replaceWebView and returns the SkeletonLayout it
        // gives back.
        return ShopUtils.replaceWebView(webView, layoutResId);
    }

    /**
     * The categories from the top level down to the one with this id (that one last), as the
     * overview's category history holds them; empty when the tree has no such category.
     */
    public static ArrayList<Category> findCategoryPath(long id, List categories) {
        // Depth-first search in list order, so when the id occurs in two branches the first branch
        // wins; each level puts its own category in front of the path found below it. Example: A
        // (id 1) holds B (id 2), which holds C (id 3); searching 3 returns [C] from B's list, B
        // makes it [B, C], and A makes it [A, B, C].
        ArrayList<Category> path = new ArrayList<>();
        // A null list, including the one passed down when getSubCategories returns null, ends that
        // branch with an empty path.
        if (categories != null) {
            for (Object item : categories) {
                // Entries are cast to Category, so the raw list must hold only Category objects or
                // nulls; null entries are skipped.
                Category category = (Category) item;
                if (category == null) {
                    continue;
                }
                if (category.getId() == id) {
                    path.add(category);
                    return path;
                }
                // An empty result means the id is not in this subtree, and the search moves on to
                // the next sibling.
                ArrayList<Category> below = findCategoryPath(id, category.getSubCategories());
                if (!below.isEmpty()) {
                    path.add(category);
                    path.addAll(below);
                    return path;
                }
            }
        }
        return path;
    }

    /** Whether two address or customer ids name the same one (isSameIdentifier). */
    public static boolean idsEqual(String id1, String id2) {
        // Carries the preconditions of isSameIdentifier: id1 must be non-null, and under SHOPIFY
        // both ids must be non-null and contain a '|'.
        return isSameIdentifier(id1, id2);
    }

    /** The icon of a selected row in a pick list (getCircleCheckedIcon). */
    public static int getCheckedIcon() {
        return getCircleCheckedIcon();
    }

    /** The icon of an unselected row in a pick list (getCircleEmptyIcon). */
    public static int getUncheckedIcon() {
        return getCircleEmptyIcon();
    }
}
