package app.api;

import app.enumswitch.GuestPreferences;
import app.layout.IntHelpers;
import app.helper.ActivityUiHelper;
import app.util.ViewInflater;

/**
 * Holds the API location and shop id. Each value sits in a one-element array so setShopId can
 * replace it while the field stays final.
 */
public abstract class ShopConfig {

    public static final String[] baseUrl = {ActivityUiHelper.getBaseUrl(3)};
    public static final String[] apiVersion = {"1.7"};
    public static final String[] apiUrl = {ViewInflater.buildUrl(new StringBuilder().append(ShopConfig.baseUrl[0]).append("api/"), ShopConfig.apiVersion[0], "/")};
    public static final String[] shopId = {"YOUR_SHOP_ID"};
    public static final String[] shopIdSuffix = { "" };
    // HTTP basic auth credentials for a protected API; none by default, so no Authorization header
    public static final String[] userName = { null };
    public static final String[] password = { null };

    public static String getUserName() {
        return ShopConfig.userName[0];
    }

    // Loads the stored shop choice (demo or country shop id) before the values above are read
    public static void ensureLoaded() {
        refreshShopId();
    }

    public static void init() {
        ensureLoaded();
    }

    public static String getShopId() {
        // Preferences are reread on every call, so a changed demo or country shop id applies to
        // the next request.
        refreshShopId();
        return ShopConfig.shopId[0];
    }

    private static final String SELECTED_COUNTRY_SHOP_ID = "selected_country_shop_id";


    // Applies the stored demo shop id, or else the shop id of the selected country
    public static void refreshShopId() {
        // A stored demo shop id wins over the selected country's id. If neither is stored, the
        // current values stay as they are.
        String demoShopId = GuestPreferences.readString("demo_shop_id", null);
        if (demoShopId != null) {
            ShopConfig.setShopId(demoShopId);
        } else {
            String savedShopId = GuestPreferences.readString(SELECTED_COUNTRY_SHOP_ID, null);
            if (savedShopId != null) {
                ShopConfig.setShopId(savedShopId);
            }
        }
    }

    // A leading country code in the value selects the base URL; 3 is the default country
    public static void setShopId(String value) {
        StringBuilder shopId = new StringBuilder();

        String[] shopIdParts = value.replaceAll("\\s+", "").split("-");

        int selectedCountry = 3;
        // An empty value, or one starting with "-", leaves the shop id empty and selects country
        // 3's base URL.
        if (shopIdParts.length != 0 && !shopIdParts[0].trim().isEmpty()) {
            for (int countryCode : IntHelpers.copyPrefix(3)) {
                if (shopIdParts[0].equalsIgnoreCase(ActivityUiHelper.getCountryCode(countryCode))) {
                    selectedCountry = countryCode;
                    break;
                }
            }

            // A first part that matched a country code is dropped. The remaining parts are
            // rejoined with "-".
            int i = selectedCountry == 3 ? 0 : 1;
            while (i < shopIdParts.length) {
                shopId.append(shopId.length() != 0 ? "-" : "").append(shopIdParts[i]);
                i++;
            }
        }
        ShopConfig.baseUrl[0] = ActivityUiHelper.getBaseUrl(selectedCountry);
        // This must run after baseUrl is replaced, because apiUrl is derived from it.
        ShopConfig.apiUrl[0] = ViewInflater.buildUrl(new StringBuilder().append(baseUrl[0]).append("api/"), apiVersion[0], "/");
        ShopConfig.shopId[0] = shopId.toString();
        ShopConfig.shopIdSuffix[0] = "";
    }
}
