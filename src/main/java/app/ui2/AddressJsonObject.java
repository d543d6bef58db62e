/*
 * Builds org.json objects that carry address data for requests. There is an id-only form, a full
 * form, and a form whose extra keys depend on the configured shop platform.
 */
package app.ui2;

import app.config.AppConfig;
import nl.fentetia.app.model.gson.startup.PlatformType;
import nl.fentetia.app.model.gson.usermanagement.Address;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON representation of an address
 */
public final class AddressJsonObject extends JSONObject {
    
    /**
     * Prepare the id attribute of an address
     */
    public AddressJsonObject(Long id) throws JSONException {
        super();
        // With Android's org.json, putting a null value removes the key. A null id therefore gives
        // an empty object.
        put("id", id);
    }
    
    /**
     * Prepare default attributes for address information
     */
    public AddressJsonObject(Address data) throws JSONException {
        super();
        put("id", data.getId());
        put("isdefault", data.isDefault());
        // A null company name is written as the integer 0 rather than null, so the "companyname"
        // key is always present.
        put("companyname", data.getCompanyName() == null ? 0 : data.getCompanyName());
        put("firstname", data.getFirstName());
        put("lastname", data.getLastName());
        put("street", data.getStreet());
        put("housenumber", data.getHouseNumber());
        put("zipcode", data.getZipCode());
        put("city", data.getCity());
        put("countrycode", data.getCountryCode());
        // A missing region code becomes 0 for the same reason, keeping "regioncode" in the object.
        put("regioncode", data.getRegionCode() != null ? data.getRegionCode() : 0);
        put("phone", data.getPhone());
    }
    
    /**
     * Prepare address attributes depending on the shop platform
     */
    public AddressJsonObject(Address data, int updateType) throws JSONException {
        super();
        // The platform is read from AppConfig at construction time. A LIGHTSPEED shop gets
        // delivery, billing, attention and extension keys, and a SHOPIFY shop gets default and
        // name keys. Any other platform gets only the shared keys below.
        if(AppConfig.getShopType2() == PlatformType.LIGHTSPEED) {
            put("isdeliveryaddress", data.isDeliveryAddress());
            put("isbillingaddress", data.isBillingAddress());
            put("theattentionof", data.getTheAttentionOf());
            put("extension", data.getExtension() == null ? 0 : data.getExtension());
        }
        else if(AppConfig.getShopType2() == PlatformType.SHOPIFY){
            put("isdefault", data.isDefault());
            put("firstname", data.getFirstName());
            put("lastname", data.getLastName());
        }
        // These shared keys are written whatever the platform. A platform key with the same name
        // would be overwritten here.
        put("id", data.getId());
        put("companyname", data.getCompanyName() != null ? data.getCompanyName() : 0);
        put("street", data.getStreet());
        put("housenumber", data.getHouseNumber());
        put("zipcode", data.getZipCode());
        put("city", data.getCity());
        put("countrycode", data.getCountryCode());
    }
    
}
