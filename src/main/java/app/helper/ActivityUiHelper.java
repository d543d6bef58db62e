package app.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import app.host.ActivityChromeHost;
import app.util.AppUtils2;
import nl.fentetia.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Small helpers the activities, fragments and API classes share. The shop API hosts are chosen by
 * a country number 1..3 (IntHelpers.copyPrefix(3)); 3 is the default host, which the shop id names
 * with no prefix. The system property shop.baseUrl, when set, replaces every host (e.g. a local
 * stand-in server on 127.0.0.1).
 */
public final class ActivityUiHelper {

    public static final String BASE_URL_PROPERTY = "shop.baseUrl";

    private ActivityUiHelper() {
    }

    public static String concat(String prefix, int value) {
        return prefix + value;
    }

    /** The shop id prefix that selects a country's API host. */
    public static String getCountryCode(int country) {
        switch (country) {
            case 1:
                return "NL";
            case 2:
                return "BE";
            default:
                return "COM";
        }
    }

    public static String getBaseUrl(int country) {
        String override = System.getProperty(BASE_URL_PROPERTY);
        if (override != null && !override.isEmpty()) {
            return override.endsWith("/") ? override : override + "/";
        }
        switch (country) {
            case 1:
                return "https://api.shopping.example/nl/";
            case 2:
                return "https://api.shopping.example/be/";
            default:
                return "https://api.shopping.example/";
        }
    }

    /**
     * Inflates a layout with the parent's layout params but does not attach it; the caller adds
     * the view to the parent itself. The third argument is not used.
     */
    public static View inflate(ViewGroup parent, int layoutRes, Object unused) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    /**
     * The same as inflate, for the search bar rows.
     */
    public static View surfaceNotifier(ViewGroup parent, int layoutRes, Object unused) {
        return inflate(parent, layoutRes, unused);
    }

    /**
     * The zero-based position of a 1-based type number (1 product, 2 category, 3 brand), as
     * ShopDatabase stores viewed types.
     */
    public static int ordinalOf(int type) {
        return type - 1;
    }

    /**
     * True when a form field holds nothing but white space; the forms treat such a field as not
     * filled in (a required field is then reported, an optional one is sent as null).
     */
    public static boolean isEmpty(EditText field) {
        return TextUtils.isEmpty(field.getText().toString().trim());
    }

    /**
     * True when a required form field is not filled in (nothing but white space), as isEmpty.
     */
    public static boolean isFieldEmpty(EditText field) {
        return isEmpty(field);
    }

    /**
     * True when an optional form field is not filled in (nothing but white space); the forms then
     * send null for it.
     */
    public static boolean isBlank(EditText field) {
        return isEmpty(field);
    }

    /** The gender code for the label the edit profile form shows, as toGenderCode. */
    public static String formatGender(String label) {
        return toGenderCode(label);
    }

    /**
     * Whether the app talks to the shop API of country 1, country 2 or the default one (the base URL
     * that the configured shop id selected, ShopConfig.baseUrl). The country chooser picks the shop
     * id of the tapped country for that API.
     */
    public static boolean isPreferredTarget() {
        return getBaseUrl(1).equals(app.api.ShopConfig.baseUrl[0]);
    }

    public static boolean isAlternativeTarget() {
        return getBaseUrl(2).equals(app.api.ShopConfig.baseUrl[0]);
    }

    public static boolean isDefaultTarget() {
        return getBaseUrl(3).equals(app.api.ShopConfig.baseUrl[0]);
    }

    /**
     * A form field's text without the white space around it, as the forms send it.
     */
    public static String getTrimmedText(EditText field) {
        return field.getText().toString().trim();
    }

    /**
     * Records a caught exception with Crashlytics and prints it; the caller carries on.
     */
    public static void logException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
        throwable.printStackTrace();
    }

    /**
     * A short toast with the shop's text for the given string (what the cart and product rows
     * show for a refused action).
     */
    public static void showToast(int textRes, Context context) {
        Toast.makeText(context, AppUtils2.getText(textRes), Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets the activity up for a screen that opens: whether the drawer may open, whether the
     * bottom bar shows, and the drawer's tab mode (1 also returns the menu to its root).
     */
    public static void configureActivity(ActivityChromeHost host, boolean drawerOpenable, boolean bottomNavVisible, int tabMode) {
        host.setDrawerOpenable(drawerOpenable);
        host.setBottomNavVisible(bottomNavVisible);
        host.setTabMode(tabMode);
    }

    /** The same as configureActivity, as the screens that set up the top bar call it. */
    public static void configureToolbar(ActivityChromeHost host, boolean drawerOpenable, boolean bottomNavVisible, int tabMode) {
        configureActivity(host, drawerOpenable, bottomNavVisible, tabMode);
    }

    /** A tablet: the device's smallest screen width is at least 600dp. */
    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** The device is held in landscape. */
    public static boolean isLandscape() {
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The gender code for a guest's gender as the guest forms keep it (the label shown), as toGenderCode. */
    public static String genderToApiValue(String gender) {
        return toGenderCode(gender);
    }

    /** A short toast with the shop's text for the given string, as showToast. */
    public static void showMessage(int textRes, Context context) {
        showToast(textRes, context);
    }

    /**
     * The system property that makes the app ask for a shop before it starts: "country", "region"
     * or "shop" (CountryChooserDialog). Without it the app runs the one shop it is built for.
     */
    public static final String PICKER_MODE_PROPERTY = "shop.pickerMode";

    public static boolean isCountryPickerMode() {
        return "country".equalsIgnoreCase(System.getProperty(PICKER_MODE_PROPERTY));
    }

    public static boolean isRegionPickerMode() {
        return "region".equalsIgnoreCase(System.getProperty(PICKER_MODE_PROPERTY));
    }

    public static boolean isShopPickerMode() {
        return "shop".equalsIgnoreCase(System.getProperty(PICKER_MODE_PROPERTY));
    }

    /** A phone number field's text as the forms send it (trimmed). */
    public static String getPhoneNumber(EditText field) {
        return getTrimmedText(field);
    }

    /** The code the shop stores for gender 1 (female) or 2 (male), the gender menu's item ids. */
    public static String getGenderCode(int gender) {
        return gender == 1 ? "f" : "m";
    }

    /** The text shown for gender 1 (female) or 2 (male). */
    public static int getGenderStringRes(int gender) {
        return gender == 1 ? R.string.gender_female : R.string.gender_male;
    }

    /**
     * The gender code the shop's API takes ("m" or "f") for a gender as the forms show or keep it:
     * the label of the gender menu (R.string.gender_male, gender_female), in any case and with
     * white space around it, or a code already; null for none (null, blank or another text).
     * Registration, the edit profile form and the guest's customer body all send it so.
     */
    public static String toGenderCode(String shownText) {
        String value = shownText == null ? "" : shownText.trim();
        for (int gender = 1; gender <= 2 && !value.isEmpty(); gender++) {
            if (value.equalsIgnoreCase(AppUtils2.getText(getGenderStringRes(gender))) || value.equalsIgnoreCase(getGenderCode(gender))) {
                return getGenderCode(gender);
            }
        }
        return null;
    }
}
