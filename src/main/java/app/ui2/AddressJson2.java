/*
 * Builds a JSON object from an Address in its constructor, copying the id, names, street, house
 * number, zip code, city, country and region codes and phone under fixed lowercase keys. The
 * action argument only decides isdefault: 1 writes false and any other value writes true. The
 * other keys are the same in both branches.
 */
package app.ui2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Defines the keys and values written to JSON for an address object.
 */
public final class AddressJson2 extends JSONObject {

    /**
     * Every getter is called on address, so a null address fails with a NullPointerException;
     * errors from put surface as the declared JSONException.
     */
    public AddressJson2(nl.fentetia.app.model.gson.usermanagement.Address address, int action) throws JSONException {
        super();

        switch (action) {

            case 1:
                // A missing company name is sent as 0
                put("id", address.getId());
                put("isdefault", false);
                put("companyname", address.getCompanyName() != null ? address.getCompanyName() : 0);
                put("firstname", address.getFirstName());
                put("lastname", address.getLastName());
                put("street", address.getStreet());
                put("housenumber", address.getHouseNumber());
                put("zipcode", address.getZipCode());
                put("city", address.getCity());
                put("countrycode", address.getCountryCode());
                put("regioncode", address.getRegionCode());
                put("phone", address.getPhone());
                break;

            default:
                put("id",          address.getId());
                // Any action other than 1, including 0 and negative values, marks the address as
                // the default one.
                put("isdefault",   true);
                put("companyname", address.getCompanyName() != null ? address.getCompanyName() : 0);
                put("firstname",   address.getFirstName());
                put("lastname",    address.getLastName());
                put("street",      address.getStreet());
                put("housenumber", address.getHouseNumber());
                put("zipcode",     address.getZipCode());
                put("city",        address.getCity());
                put("countrycode", address.getCountryCode());
                put("regioncode",  address.getRegionCode());
                put("phone",       address.getPhone());
                break;
        }

    }
}
