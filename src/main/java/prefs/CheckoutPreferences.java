package prefs;

import app.enumswitch.GuestPreferences;

/**
 * The stored checkout data (guest addresses, purchase order ids) in the guest preferences.
 */
public final class CheckoutPreferences {

    private CheckoutPreferences() {
    }

    /**
     * Brings the stored checkout data to disk before a payment starts. GuestPreferences writes
     * with apply(), which finishes in the background; commit() waits until earlier writes are
     * stored, so leaving the app for a payment cannot lose them.
     */
    public static void update() {
        GuestPreferences.getPreferences().edit().commit();
    }
}
