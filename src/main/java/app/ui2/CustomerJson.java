/*
 * Builds a JSON request body from a Customer by putting its fields into this JSONObject during
 * construction. Action 1, action 2 and every other value through default produce the same keys.
 * The platform type from AppConfig decides whether extra contact fields are added.
 */
package app.ui2;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppConfig;
import app.helper.ActivityUiHelper;
import nl.fentetia.app.model.gson.startup.PlatformType;
import nl.fentetia.app.model.gson.usermanagement.Customer;

public final class CustomerJson extends JSONObject {

    /**
     * Throws JSONException if a put fails. In org.json, put with a null value removes the key
     * rather than storing null, so absent customer fields are simply left out.
     */
    public CustomerJson(Customer customer, int action) throws JSONException {
        super();
        switch (action) {
            default:
                // Company name, gender, middle name and both phone numbers are added only for this
                // one platform type. Gender is passed through genderToApiValue rather than stored
                // as it is.
                if (AppConfig.getShopType2() == PlatformType.LIGHTSPEED) {
                    put("companyname", customer.getCompanyName());
                    put("gender", ActivityUiHelper.genderToApiValue(customer.getGender()));
                    put("middlename", customer.getMiddleName());
                    put("phonenumber", customer.getPhoneNumber());
                    put("mobilephonenumber", customer.getMobilePhoneNumber());
                }
                // Names and email are written for every platform. Other types get just these three
                // keys, while the checked platform gets eight.
                put("firstname", customer.getFirstName());
                put("lastname", customer.getLastName());
                put("email", customer.getEmail());
                break;
            case 1:
                if (AppConfig.getShopType2() == PlatformType.LIGHTSPEED) {
                    put("companyname", customer.getCompanyName());
                    put("gender", ActivityUiHelper.genderToApiValue(customer.getGender()));
                    put("middlename", customer.getMiddleName());
                    put("phonenumber", customer.getPhoneNumber());
                    put("mobilephonenumber", customer.getMobilePhoneNumber());
                }
                put("firstname", customer.getFirstName());
                put("lastname", customer.getLastName());
                put("email", customer.getEmail());
                break;
            case 2:
                if (AppConfig.getShopType2() == PlatformType.LIGHTSPEED) {
                    put("companyname", customer.getCompanyName());
                    put("gender", ActivityUiHelper.genderToApiValue(customer.getGender()));
                    put("middlename", customer.getMiddleName());
                    put("phonenumber", customer.getPhoneNumber());
                    put("mobilephonenumber", customer.getMobilePhoneNumber());
                }
                put("firstname", customer.getFirstName());
                put("lastname", customer.getLastName());
                put("email", customer.getEmail());
                break;
        }
    }
}
