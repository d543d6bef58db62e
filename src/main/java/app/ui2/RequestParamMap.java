/*
 * A HashMap prefilled by whichever constructor is used. One constructor lists every font weight
 * without a value, one marks three filter load types as false, and one maps three ints to int
 * pairs. The fourth gathers a guest's address form into request fields. Its keys start with
 * billing_guest_ when type is 1 and delivery_guest_ otherwise, and it adds platform-specific
 * fields depending on the configured shop type.
 */
package app.ui2;

import app.config.AppConfig;
import app.font.FontWeight;
import app.listeners.FilterLoadType;

import java.util.HashMap;

import nl.fentetia.app.model.gson.startup.Country;
import nl.fentetia.app.model.gson.startup.PlatformType;

public final class RequestParamMap extends HashMap {

    /**
     * The argument only selects this overload; each weight becomes a key with a null value, so
     * containsKey is true for each while get returns null.
     */
    public RequestParamMap(Object ignored) {
        this.put(FontWeight.THIN, null);
        this.put(FontWeight.EXTRA_LIGHT, null);
        this.put(FontWeight.LIGHT, null);
        this.put(FontWeight.REGULAR, null);
        this.put(FontWeight.MEDIUM, null);
        this.put(FontWeight.SEMI_BOLD, null);
        this.put(FontWeight.BOLD, null);
        this.put(FontWeight.EXTRA_BOLD, null);
        this.put(FontWeight.BLACK, null);
    }


    public RequestParamMap() {
        this.put(FilterLoadType.LOAD_FILTER_VALUES, Boolean.FALSE);
        this.put(FilterLoadType.LOAD_PRODUCT_FILTERS, Boolean.FALSE);
        this.put(FilterLoadType.LOAD_PRODUCT_SEARCH_FILTERS, Boolean.FALSE);
    }

    /**
     * Keys are boxed Integers, so a lookup must use an Integer; for example get(3) yields the
     * array {4, 5}.
     */
    public RequestParamMap(int ignored) {
        this.put(1, new int[]{1, 2});
        this.put(3, new int[]{4, 5});
        this.put(4, new int[]{6, 7});
    }

    /**
     * Every text field is stored trimmed, so the fragment's views must be bound; country must be
     * non-null because its code is always stored.
     */
    public RequestParamMap(EditGuestAddressFragment addressFragment, Country country, String region, int type) {
        // Stays empty unless the shop is Lightspeed and gender is required, so the gender key is
        // still sent, as an empty value, when gender is optional.
        String genderValue = "";
        if (type == 1) {
            this.put("billing_guest_company_name", addressFragment.companyName.getText().toString().trim());
            this.put("billing_guest_first_name", addressFragment.firstName.getText().toString().trim());
            this.put("billing_guest_last_name", addressFragment.lastName.getText().toString().trim());
            // Lightspeed adds gender, middle name and house-number extension, Shopify adds phone
            // number and region code, and any other platform adds neither set.
            if (AppConfig.getShopType2() == PlatformType.LIGHTSPEED) {
                if (AppConfig.isGenderRequired()) {
                    genderValue = addressFragment.genderValue.getText().toString().trim();
                }

                this.put("billing_guest_gender", genderValue);
                this.put("billing_guest_middle_name", addressFragment.middleName.getText().toString().trim());
                this.put("billing_guest_extension", addressFragment.houseNumberExt.getText().toString().trim());
            } else if (AppConfig.getShopType2() == PlatformType.SHOPIFY) {
                this.put("billing_guest_phone_number", addressFragment.phoneNumber.getText().toString().trim());
                // The region is sent only when the country has regions and one was given; for a
                // country without regions the key carries an empty string.
                this.put("billing_guest_region_code", country.hasRegions() && region != null ? region : "");
            }

            this.put("billing_guest_street", addressFragment.street.getText().toString().trim());
            this.put("billing_guest_house_number", addressFragment.houseNumber.getText().toString().trim());
            this.put("billing_guest_zipcode", addressFragment.postcode.getText().toString().trim());
            this.put("billing_guest_city", addressFragment.city.getText().toString().trim());
            this.put("billing_guest_country_code", country.getCode());
        } else {
            this.put("delivery_guest_company_name", addressFragment.companyName.getText().toString().trim());
            this.put("delivery_guest_first_name", addressFragment.firstName.getText().toString().trim());
            this.put("delivery_guest_last_name", addressFragment.lastName.getText().toString().trim());
            if (AppConfig.getShopType2() == PlatformType.LIGHTSPEED) {
                if (AppConfig.isGenderRequired()) {
                    genderValue = addressFragment.genderValue.getText().toString().trim();
                }

                this.put("delivery_guest_gender", genderValue);
                this.put("delivery_guest_middle_name", addressFragment.middleName.getText().toString().trim());
                this.put("delivery_guest_extension", addressFragment.houseNumberExt.getText().toString().trim());
            } else if (AppConfig.getShopType2() == PlatformType.SHOPIFY) {
                this.put("delivery_guest_phone_number", addressFragment.phoneNumber.getText().toString().trim());
                this.put("delivery_guest_region_code", country.hasRegions() && region != null ? region : "");
            }

            this.put("delivery_guest_street", addressFragment.street.getText().toString().trim());
            this.put("delivery_guest_house_number", addressFragment.houseNumber.getText().toString().trim());
            this.put("delivery_guest_zipcode", addressFragment.postcode.getText().toString().trim());
            this.put("delivery_guest_city", addressFragment.city.getText().toString().trim());
            this.put("delivery_guest_country_code", country.getCode());
        }

    }

}
