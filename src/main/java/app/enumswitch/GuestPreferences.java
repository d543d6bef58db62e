/*
 * Keeps checkout and customer data in one private SharedPreferences file named "shared_prefs" and
 * exposes static read, write and remove helpers over it. Every helper goes through getPreferences,
 * which opens the file lazily from the context held by the singleton instance, so that context
 * must be set before the first access. Guest delivery and billing fields live under
 * "delivery_guest_*" and "billing_guest_*" keys, and the address, customer and completeness
 * methods rebuild model objects from them in the shape chosen by AppConfig.getShopType2(). All
 * methods except isLoggedIn and getPreferences are synchronized on the class.
 */
package app.enumswitch;

import android.content.Context;
import android.content.SharedPreferences;

import app.ui2.AddressType;

import app.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import nl.fentetia.app.model.gson.startup.PlatformType;
import nl.fentetia.app.model.gson.usermanagement.Address;
import nl.fentetia.app.model.gson.usermanagement.Customer;

/**
 * A Wrapper class for SharedPreferences.
 */
public final class GuestPreferences {
    /**
     * Created on the first getInstance call. It carries the context and the cached prefs that all
     * the static helpers share.
     */
    public static GuestPreferences instance;

    /**
     * Null until the first getPreferences call opens the file and caches it here.
     */
    public SharedPreferences prefs;
    /**
     * Must be non-null before any preference is read or written, because getPreferences opens the
     * file through it.
     */
    public Context context;

    public static synchronized boolean readBoolean(String key) {
        // A key that was never written reads as false.
        return getPreferences().getBoolean(key, false);
    }

    public static synchronized void writeBoolean(String key) {
        // Only ever stores true. Apart from removeKey, this class offers no way to clear a flag.
        getPreferences().edit().putBoolean(key, true).apply();
    }

    public static synchronized ArrayList getDeletedRecentlyPurchasedProducts() {
        String prefKey = "deleted_recently_purchased_products";
        // The ids are kept as one string. When the key is absent, null is handed to
        // ShopDatabase.parseLongList.
        String productIds = GuestPreferences.readString(prefKey, null);
        return ShopDatabase.parseLongList(productIds);
    }

    public static synchronized long readLong(String key) {
        // A key that was never written reads as 0.
        return getPreferences().getLong(key, 0);
    }

    public static synchronized void writeLong(long value, String key) {
        // The argument order is value first, then key, the reverse of writeString.
        getPreferences().edit().putLong(key, value).apply();
    }

    /**
     * Remove all guest addresses
     */
    public static synchronized void clearGuestAddresses() {

        // Removes the 13 delivery keys and then the 13 billing keys. Each removeKey call opens and
        // applies its own editor, so this is 26 separate edits rather than one batch.
        removeKey("delivery_guest_company_name");
        removeKey("delivery_guest_first_name");
        removeKey("delivery_guest_middle_name");
        removeKey("delivery_guest_last_name");
        removeKey("delivery_guest_street");
        removeKey("delivery_guest_house_number");
        removeKey("delivery_guest_extension");
        removeKey("delivery_guest_zipcode");
        removeKey("delivery_guest_city");
        removeKey("delivery_guest_country_code");
        removeKey("delivery_guest_region_code");
        removeKey("delivery_guest_phone_number");
        removeKey("delivery_guest_email");

        removeKey("billing_guest_company_name");
        removeKey("billing_guest_first_name");
        removeKey("billing_guest_middle_name");
        removeKey("billing_guest_last_name");
        removeKey("billing_guest_street");
        removeKey("billing_guest_house_number");
        removeKey("billing_guest_extension");
        removeKey("billing_guest_zipcode");
        removeKey("billing_guest_city");
        removeKey("billing_guest_country_code");
        removeKey("billing_guest_region_code");
        removeKey("billing_guest_phone_number");
        removeKey("billing_guest_email");
    }

    public static synchronized ArrayList<Address> getGuestAddresses() {

        // Stays empty for any platform other than LIGHTSPEED or SHOPIFY. Otherwise it holds the
        // delivery entry first, then the billing entry.
        ArrayList<Address> guestAddresses = new ArrayList<>();

        if (AppConfig.getShopType2() == PlatformType.LIGHTSPEED) {

            // Add delivery address to list
            {

                // Company and middle name default to null so unset values stay absent, while the
                // other fields default to an empty string.
                String company = readString("delivery_guest_company_name", null);

                String firstName = readString("delivery_guest_first_name", "");
                String middleName = readString("delivery_guest_middle_name", null);
                String lastName = readString("delivery_guest_last_name", "");

                // Joins the name parts with single spaces. "Anna", "van" and "Dijk" give "Anna van
                // Dijk", while a blank middle name gives "Anna Dijk". An empty first name leaves a
                // leading space.
                String name = String.format("%s %s%s", firstName,
                        (middleName == null || middleName.trim().isEmpty()) ? "" : middleName + " ",
                        lastName);

                String streetName = readString("delivery_guest_street", "");
                String houseNumber = readString("delivery_guest_house_number", "");
                String extension = readString("delivery_guest_extension", null);
                String zipcode = readString("delivery_guest_zipcode", "");
                String city = readString("delivery_guest_city", "");
                String countryCode = readString("delivery_guest_country_code", "");

                // The fixed id "deliveryaddress" and the flag pair (false, true) set this entry
                // apart from the billing one, which uses "billingaddress" and (true, false).
                Address address = new Address("deliveryaddress", false, true,
                        company, name, streetName, houseNumber, extension,
                        zipcode, city, countryCode);
                guestAddresses.add(address);
            }

            // Add billing address to list
            {

                String company = readString("billing_guest_company_name", null);

                String firstName = readString("billing_guest_first_name", "");
                String middleName = readString("billing_guest_middle_name", null);
                String lastName = readString("billing_guest_last_name", "");

                String name = String.format("%s %s%s", firstName,
                        (middleName == null || middleName.trim().isEmpty()) ? "" : middleName + " ",
                        lastName);

                String streetName = readString("billing_guest_street", "");
                String houseNumber = readString("billing_guest_house_number", "");
                String extension = readString("billing_guest_extension", null);
                String zipcode = readString("billing_guest_zipcode", "");
                String city = readString("billing_guest_city", "");
                String countryCode = readString("billing_guest_country_code", "");

                Address address = new Address("billingaddress", true, false,
                        company, name, streetName, houseNumber, extension,
                        zipcode, city, countryCode);
                guestAddresses.add(address);
            }
        } else if (AppConfig.getShopType2() == PlatformType.SHOPIFY) {

            {
                // Add shipping address
                Address address = new Address(
                        UUID.randomUUID().toString(), false, false, true,
                        readString("delivery_guest_company_name", null),
                        readString("delivery_guest_first_name", ""),
                        readString("delivery_guest_last_name", ""),
                        readString("delivery_guest_street", ""),
                        readString("delivery_guest_house_number", ""),
                        readString("delivery_guest_zipcode", ""),
                        readString("delivery_guest_city", ""),
                        readString("delivery_guest_country_code", ""),
                        readString("delivery_guest_region_code", ""),
                        readString("delivery_guest_phone_number", "")
                );
                // Shopify entries get a new random UUID as their id on every call, so repeated
                // calls give different ids for the same stored data. The name is passed as
                // separate first and last parts with no middle name, and the region code and phone
                // number are added.
                guestAddresses.add(address);
            }

            {
                // Add billing address
                Address address = new Address(
                        UUID.randomUUID().toString(), false, true, false,
                        readString("billing_guest_company_name", null),
                        readString("billing_guest_first_name", ""),
                        readString("billing_guest_last_name", ""),
                        readString("billing_guest_street", ""),
                        readString("billing_guest_house_number", ""),
                        readString("billing_guest_zipcode", ""),
                        readString("billing_guest_city", ""),
                        readString("billing_guest_country_code", ""),
                        readString("billing_guest_region_code", ""),
                        readString("billing_guest_phone_number", "")
                );
                guestAddresses.add(address);
            }
        }

        return guestAddresses;
    }

    /**
     * Returns null on any platform other than LIGHTSPEED or SHOPIFY, so callers must handle a null
     * customer.
     */
    public static synchronized Customer getBillingGuest() {

        if (AppConfig.getShopType2() == PlatformType.LIGHTSPEED) {

            // The Lightspeed form also carries gender, middle name and two phone numbers. Its last
            // three arguments are always null.
            return new Customer(
                    readString("billing_guest_company_name", null),
                    readString("billing_guest_gender", null),
                    readString("billing_guest_first_name", ""),
                    readString("billing_guest_middle_name", null),
                    readString("billing_guest_last_name", ""),
                    readString("billing_guest_email", ""),
                    readString("billing_guest_phone_number", null),
                    readString("billing_guest_mobile_phone_number", null),
                    null,
                    null,
                    null);

        } else if (AppConfig.getShopType2() == PlatformType.SHOPIFY) {

            // The Shopify form takes only company, first name, last name and email.
            return new Customer(
                    readString("billing_guest_company_name", null),
                    readString("billing_guest_first_name", ""),
                    readString("billing_guest_last_name", ""),
                    readString("billing_guest_email", ""));

        } else {
            return null;
        }
    }

    /**
     * Lazily creates the single instance. Because the method is synchronized, concurrent first
     * calls share one object.
     */
    public static synchronized GuestPreferences getInstance() {
        if (instance == null) {
            instance = new GuestPreferences();
        }
        return instance;
    }

    public static synchronized String readString(String key, String defaultValue) {
        // Returns defaultValue when the key is absent. SharedPreferences.getString throws
        // ClassCastException if the key holds a non-string value.
        return getPreferences().getString(key, defaultValue);
    }

    /** The same as readString. */
    public static synchronized String read(String key, String defaultValue) {
        return readString(key, defaultValue);
    }

    /**
     * True only when all seven required fields are non-blank after trim: first name, last name,
     * street, house number, zipcode, city and country code. Company, middle name, extension,
     * region and phone are not checked. On a platform other than LIGHTSPEED or SHOPIFY, the
     * DELIVERY case returns nothing and falls through into BILLING, whose branches also miss, so
     * control ends at the final return false.
     */
    public static synchronized boolean isAddressComplete(AddressType addressType) {

        switch (addressType) {

            case DELIVERY: {

                if (AppConfig.getShopType2() == PlatformType.LIGHTSPEED) {
                    // The first blank field stops the chain and yields false. For example, a
                    // stored street of "  " trims to empty and marks the address incomplete.
                    return
                            readString("delivery_guest_first_name", "").trim().isEmpty() ||
                                    readString("delivery_guest_last_name", "").trim().isEmpty() ||
                                    readString("delivery_guest_street", "").trim().isEmpty() ||
                                    readString("delivery_guest_house_number", "").trim().isEmpty() ||
                                    readString("delivery_guest_zipcode", "").trim().isEmpty() ||
                                    readString("delivery_guest_city", "").trim().isEmpty() ||
                                    readString("delivery_guest_country_code", "").trim().isEmpty() ?
                                    false : true;
                } else if (AppConfig.getShopType2() == PlatformType.SHOPIFY) {
                    // Shopify checks the same seven delivery keys as Lightspeed.
                    return
                            readString("delivery_guest_first_name", "").trim().isEmpty() ||
                                    readString("delivery_guest_last_name", "").trim().isEmpty() ||
                                    readString("delivery_guest_street", "").trim().isEmpty() ||
                                    readString("delivery_guest_house_number", "").trim().isEmpty() ||
                                    readString("delivery_guest_zipcode", "").trim().isEmpty() ||
                                    readString("delivery_guest_city", "").trim().isEmpty() ||
                                    readString("delivery_guest_country_code", "").trim().isEmpty() ?
                                    false : true;
                }
            }
            case BILLING: {

                if (AppConfig.getShopType2() == PlatformType.LIGHTSPEED) {
                    // The same seven checks as for delivery, applied to the billing keys.
                    return
                            readString("billing_guest_first_name", "").trim().isEmpty() ||
                                    readString("billing_guest_last_name", "").trim().isEmpty() ||
                                    readString("billing_guest_street", "").trim().isEmpty() ||
                                    readString("billing_guest_house_number", "").trim().isEmpty() ||
                                    readString("billing_guest_zipcode", "").trim().isEmpty() ||
                                    readString("billing_guest_city", "").trim().isEmpty() ||
                                    readString("billing_guest_country_code", "").trim().isEmpty() ?
                                    false : true;
                } else if (AppConfig.getShopType2() == PlatformType.SHOPIFY) {
                    return
                            readString("billing_guest_first_name", "").trim().isEmpty() ||
                                    readString("billing_guest_last_name", "").trim().isEmpty() ||
                                    readString("billing_guest_street", "").trim().isEmpty() ||
                                    readString("billing_guest_house_number", "").trim().isEmpty() ||
                                    readString("billing_guest_zipcode", "").trim().isEmpty() ||
                                    readString("billing_guest_city", "").trim().isEmpty() ||
                                    readString("billing_guest_country_code", "").trim().isEmpty() ?
                                    false : true;
                }
            }
        }

        // Reached only when the platform matches neither branch.
        return false;
    }

    public static synchronized boolean isCheckoutReady() {
        // Both addresses must be complete. Billing is checked only after delivery passes.
        return isAddressComplete(AddressType.DELIVERY)
                && isAddressComplete(AddressType.BILLING);
    }

    public static synchronized boolean hasCustomerIdentity() {
        // Only presence is tested, so an empty string stored under either key still counts as an
        // identity.
        return readString("customer_id", null) != null && readString("customer_identifier", null) != null;
    }

    /** A customer is logged in when the customer id and identifier are both stored. */
    public static boolean isLoggedIn() {
        return hasCustomerIdentity();
    }

    /**
     * Called by every helper. On first use it opens "shared_prefs" in MODE_PRIVATE and caches the
     * result in prefs, so later calls skip the context lookup.
     */
    public static SharedPreferences getPreferences() {
        if (getInstance().prefs == null) {
            GuestPreferences preferences = getInstance();
            if (getInstance().context == null) {
                // Raised when prefs is still null and no context has been assigned to the
                // instance.
                throw new NullPointerException("Call init() first");
            }
            preferences.prefs = getInstance().context.getSharedPreferences("shared_prefs", Context.MODE_PRIVATE);
        }
        return getInstance().prefs;
    }

    public static synchronized void writeAll(HashMap<String, String> keyValues) {
        // Puts every entry into one editor and applies once, so all values are written as a single
        // batch. SharedPreferences treats a null value as a removal of that key, and an empty map
        // applies nothing.
        SharedPreferences.Editor editor = getPreferences().edit();

        for (Map.Entry<String, String> kv : keyValues.entrySet()) {
            editor.putString(kv.getKey(), kv.getValue());
        }

        editor.apply();
    }

    public static synchronized void writeString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after this sees the new value.
        getPreferences().edit().putString(key, value).apply();
    }

    public static synchronized void removeKey(String key) {
        // Removing a key that does not exist has no effect.
        getPreferences().edit().remove(key).apply();
    }
}
