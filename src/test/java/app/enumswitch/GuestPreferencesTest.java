/*
 * Runs GuestPreferences under Robolectric: each test fills in whole delivery and billing forms as
 * flat key maps through writeAll, then reads them back through the static getters and the
 * completeness checks. setUp gives the shared instance the test application as its context and
 * sets its prefs field to null before any read or write. It also parses the startup JSON and
 * caches its settings in AppCache, so every test body runs with those settings already stored.
 */
package app.enumswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui2.AddressType;
import cache.AppCache;
import nl.fentetia.app.model.gson.startup.StartupConfig;
import nl.fentetia.app.model.gson.usermanagement.Address;
import nl.fentetia.app.model.gson.usermanagement.Customer;

/** The guest's customer and addresses, written as the address forms write them, read back as checkout reads them. */
@RunWith(RobolectricTestRunner.class)
public class GuestPreferencesTest {

    @Before
    public void setUp() throws Exception {
        GuestPreferences.getInstance().context = RuntimeEnvironment.getApplication();
        GuestPreferences.getInstance().prefs = null;
        // The relative path resolves against the test's working directory, so setUp throws if the
        // JSON file is not there.
        try (Reader reader = new FileReader("stubs/data/startup.json")) {
            // Only getSettings() is cached, under the STARTUP_SETTINGS key, and this happens
            // before any test body runs.
            AppCache.putObject("STARTUP_SETTINGS", new Gson().fromJson(reader, StartupConfig.class).getSettings());
        }
    }

    /**
     * Builds one form's values. Every key is the prefix, delivery or billing, followed by a
     * _guest_ field name, so address("billing", ...) yields keys such as billing_guest_city. Only
     * the first name and city vary between calls. Company and region are empty strings, and every
     * other field is fixed.
     */
    private static HashMap<String, String> address(String prefix, String first, String city) {
        HashMap<String, String> values = new HashMap<>();
        values.put(prefix + "_guest_company_name", "");
        values.put(prefix + "_guest_first_name", first);
        values.put(prefix + "_guest_last_name", "Jansen");
        values.put(prefix + "_guest_street", "Kerkstraat");
        values.put(prefix + "_guest_house_number", "12");
        values.put(prefix + "_guest_zipcode", "1017 GC");
        values.put(prefix + "_guest_city", city);
        values.put(prefix + "_guest_country_code", "NL");
        values.put(prefix + "_guest_region_code", "");
        values.put(prefix + "_guest_phone_number", "0201234567");
        values.put(prefix + "_guest_email", "anna@example.com");
        return values;
    }

    @Test
    public void addressesAndCustomerReadBack() {
        // The two writeAll calls use different key prefixes, so the billing write cannot replace
        // any delivery key.
        GuestPreferences.writeAll(address("delivery", "Anna", "Amsterdam"));
        GuestPreferences.writeAll(address("billing", "Bram", "Utrecht"));

        // Exactly two addresses come back, delivery at index 0 and billing at index 1, each marked
        // by its own delivery or billing flag.
        ArrayList<Address> addresses = GuestPreferences.getGuestAddresses();
        assertEquals(2, addresses.size());
        Address delivery = addresses.get(0);
        assertTrue(delivery.isDeliveryAddress());
        assertFalse(delivery.isBillingAddress());
        assertEquals("Anna", delivery.getFirstName());
        assertEquals("Amsterdam", delivery.getCity());
        assertEquals("NL", delivery.getCountryCode());
        Address billing = addresses.get(1);
        assertTrue(billing.isBillingAddress());
        assertEquals("Bram", billing.getFirstName());
        assertEquals("Utrecht", billing.getCity());

        // The first name must come from the billing map, not the delivery one. Both maps carry the
        // same last name and e-mail, so those two asserts cannot tell which address they were
        // taken from.
        Customer customer = GuestPreferences.getBillingGuest();
        assertEquals("Bram", customer.getFirstName());
        assertEquals("Jansen", customer.getLastName());
        assertEquals("anna@example.com", customer.getEmail());

        // With every field of both addresses filled in, checkout counts as ready.
        assertTrue(GuestPreferences.isCheckoutReady());
    }

    @Test
    public void aMissingFieldBlocksCheckoutAndClearingRemovesTheAddresses() {
        GuestPreferences.writeAll(address("delivery", "Anna", "Amsterdam"));
        HashMap<String, String> billing = address("billing", "Bram", "Utrecht");
        // The zipcode holds only spaces. The asserts below require completeness to treat blank
        // text as missing, not just the empty string.
        billing.put("billing_guest_zipcode", "  ");
        GuestPreferences.writeAll(billing);

        assertTrue(GuestPreferences.isAddressComplete(AddressType.DELIVERY));
        assertFalse(GuestPreferences.isAddressComplete(AddressType.BILLING));
        // One incomplete address is enough to block checkout, even though the delivery address is
        // complete.
        assertFalse(GuestPreferences.isCheckoutReady());

        // After clearing, the delivery address counts as incomplete again, and its city key reads
        // back as the null default that is passed in.
        GuestPreferences.clearGuestAddresses();
        assertFalse(GuestPreferences.isAddressComplete(AddressType.DELIVERY));
        assertNull(GuestPreferences.readString("delivery_guest_city", null));
    }
}
