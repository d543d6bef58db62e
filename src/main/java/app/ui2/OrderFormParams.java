/*
 * Builds HashMaps whose contents depend on which constructor is used. The int constructor seeds
 * either three FontSize keys or two StartupStep keys, all with false. The address constructor
 * reads the trimmed text of an AddGuestAddressFragment into request parameters, with keys prefixed
 * billing_guest_ or delivery_guest_. Some of those keys are only added for the Lightspeed or
 * Shopify platform. The no-argument constructor maps four long codes to string labels, and the
 * ImageView constructor stores a single name-to-view entry.
 */
package app.ui2;

import android.widget.ImageView;

import java.util.HashMap;

import app.config.AppConfig;
import app.font.FontSize;
import app.helper.ActivityUiHelper;
import nl.fentetia.app.model.gson.startup.Country;
import nl.fentetia.app.model.gson.startup.PlatformType;

public final class OrderFormParams extends HashMap {
    /**
     * Case 1 fills the three FontSize entries; every other value fills the two StartupStep entries
     * instead.
     */
    public OrderFormParams(int i) {
        switch (i) {
            case 1:
                put(FontSize.FIRST, Boolean.FALSE);
                put(FontSize.SECOND, Boolean.FALSE);
                put(FontSize.THIRD, Boolean.FALSE);
                return;
            default:
                put(StartupStep.FIREBASE_REMOTE_CONFIG, Boolean.FALSE);
                put(StartupStep.LOAD_STARTUP_DATA, Boolean.FALSE);
                return;
        }
    }

    /**
     * An i of 1 writes billing_guest_ keys; any other value writes delivery_guest_ keys with the
     * same fields. For a Shopify shop, str is the region code.
     */
    public OrderFormParams(AddGuestAddressFragment instance, Country country, String str, int i) {
        String mobilePhoneId1;
        // Stays null unless a mobile number is required, so the mobile key is still added, with a
        // null value.
        String mobilePhoneId2 = null;
        if (i != 1) {
            put("delivery_guest_company_name", instance.companyName.getText().toString().trim());
            put("delivery_guest_first_name", instance.firstName.getText().toString().trim());
            put("delivery_guest_last_name", instance.lastName.getText().toString().trim());
            // Lightspeed shops add gender, middle name, house number extension and mobile number.
            // Gender is null when it isn't required, but its key is still put.
            if (AppConfig.getShopType2() == PlatformType.LIGHTSPEED) {
                if (AppConfig.isGenderRequired()) {
                    mobilePhoneId1 = instance.genderValue.getText().toString().trim();
                } else {
                    mobilePhoneId1 = null;
                }
                put("delivery_guest_gender", mobilePhoneId1);
                put("delivery_guest_middle_name", instance.middleName.getText().toString().trim());
                put("delivery_guest_extension", instance.houseNumberExt.getText().toString().trim());
                if (AppConfig.isMobilePhoneNumberRequired()) {
                    mobilePhoneId2 = ActivityUiHelper.getPhoneNumber(instance.mobilePhoneNumber);
                }
                put("delivery_guest_mobile_phone_number", mobilePhoneId2);
            } else if (AppConfig.getShopType2() == PlatformType.SHOPIFY) {
                // The region code is kept only when the country has regions and a code was passed;
                // for example, a country without regions gets null even if str is set.
                put("delivery_guest_region_code", (!country.hasRegions() || str == null) ? null : str);
            }
            put("delivery_guest_street", instance.street.getText().toString().trim());
            put("delivery_guest_house_number", instance.houseNumber.getText().toString().trim());
            put("delivery_guest_zipcode", instance.postcode.getText().toString().trim());
            put("delivery_guest_city", instance.city.getText().toString().trim());
            put("delivery_guest_country_code", country.getCode());
            // The phone number is read when it is required or the shop is Shopify; otherwise the
            // key maps to null.
            put("delivery_guest_phone_number", (AppConfig.isPhoneNumberRequired() || AppConfig.getShopType2() == PlatformType.SHOPIFY) ? ActivityUiHelper.getPhoneNumber(instance.phoneNumber) : null);
            put("delivery_guest_email", instance.email.getText().toString().trim());
            // Returning here keeps the delivery map free of billing keys.
            return;
        }
        put("billing_guest_company_name", instance.companyName.getText().toString().trim());
        put("billing_guest_first_name", instance.firstName.getText().toString().trim());
        put("billing_guest_last_name", instance.lastName.getText().toString().trim());
        // The billing branch mirrors the delivery branch key for key, so a change to one usually
        // needs the same change in the other.
        if (AppConfig.getShopType2() == PlatformType.LIGHTSPEED) {
            if (AppConfig.isGenderRequired()) {
                mobilePhoneId1 = instance.genderValue.getText().toString().trim();
            } else {
                mobilePhoneId1 = null;
            }
            put("billing_guest_gender", mobilePhoneId1);
            put("billing_guest_middle_name", instance.middleName.getText().toString().trim());
            put("billing_guest_extension", instance.houseNumberExt.getText().toString().trim());
            if (AppConfig.isMobilePhoneNumberRequired()) {
                mobilePhoneId2 = ActivityUiHelper.getPhoneNumber(instance.mobilePhoneNumber);
            }
            put("billing_guest_mobile_phone_number", mobilePhoneId2);
        } else if (AppConfig.getShopType2() == PlatformType.SHOPIFY) {
            put("billing_guest_region_code", (!country.hasRegions() || str == null) ? null : str);
        }
        put("billing_guest_street", instance.street.getText().toString().trim());
        put("billing_guest_house_number", instance.houseNumber.getText().toString().trim());
        put("billing_guest_zipcode", instance.postcode.getText().toString().trim());
        put("billing_guest_city", instance.city.getText().toString().trim());
        put("billing_guest_country_code", country.getCode());
        put("billing_guest_phone_number", (AppConfig.isPhoneNumberRequired() || AppConfig.getShopType2() == PlatformType.SHOPIFY) ? ActivityUiHelper.getPhoneNumber(instance.phoneNumber) : null);
        put("billing_guest_email", instance.email.getText().toString().trim());
    }

    /**
     * Keys are boxed as Long, so lookups must use long values; an int key would not match.
     */
    public OrderFormParams() {
        put((long) 461, "FIREPERF_AUTOPUSH");
        put((long) 462, "FIREPERF");
        put((long) 675, "FIREPERF_INTERNAL_LOW");
        put((long) 676, "FIREPERF_INTERNAL_HIGH");
    }

    /**
     * Every case performs the same put, so the map always ends up with exactly one entry, whatever
     * i is.
     */
    public OrderFormParams(String str, ImageView imageView, int i) {
        switch (i) {
            case 1:
                put(str, imageView);
                break;
            case 2:
                put(str, imageView);
                break;
            case 3:
                put(str, imageView);
                break;
            case 4:
                put(str, imageView);
                break;
            case 5:
                put(str, imageView);
                break;
            case 6:
                put(str, imageView);
                break;
            default:
                put(str, imageView);
        }
    }
}
