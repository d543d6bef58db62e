/*
 * Handles the save action of the address edit form by sending the customer's whole address list to
 * the account update endpoint. Mode 0 validates the form, builds the edited address from the
 * fields and sends it followed by the form's other addresses. Any other mode sends only the other
 * addresses, without validation. Both modes stop with a no-connection snackbar when the network is
 * unavailable. Otherwise they show the progress indicator, store the pending call on the form and
 * hand the result to AddressUpdateCallback with 0 or 1 matching the branch.
 */
package app.ui2;

import app.config.AppConfig;
import app.helper.ActivityUiHelper;
import okhttp3.RequestBody;
import okhttp3.MediaType;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.ShopUtils;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import nl.fentetia.ApptonizeApplication;
import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.Country;
import nl.fentetia.app.model.gson.startup.PlatformType;
import nl.fentetia.app.model.gson.usermanagement.Address;
import nl.fentetia.app.model.gson.usermanagement.Customer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CustomerSubmitListener implements View.OnClickListener {

    /**
     * 0 selects validation and sending of the edited address; every other value takes the default
     * branch.
     */
    public final int mode;
    public final EditAddressFragment form;
    public final Context context;

    public CustomerSubmitListener(EditAddressFragment form, Context context, int mode) {
        this.mode = mode;
        this.form = form;
        this.context = context;
    }

    @Override public void onClick(View v) {

        final int switchVariable = mode;
        final Context context = this.context;
        final EditAddressFragment form = this.form;

        switch (switchVariable) {
            case 0:

                // Reset errors
                form.firstName.setError(null);
                // Errors from an earlier attempt are cleared first, so only fields that still fail
                // show an error after this click.
                form.lastName.setError(null);
                form.street.setError(null);
                form.houseNumber.setError(null);
                form.postcode.setError(null);
                form.city.setError(null);
                form.country.setError(null);
                form.region.setError(null);
                form.phoneNumber.setError(null);

                // cancel becomes true if any check fails, and every failing check also sets
                // focusView.
                boolean cancel = false;
                View focusView = null;

                // Check for a valid address attributes
                if (AppConfig.getShopType2() == PlatformType.SHOPIFY && ActivityUiHelper.isEmpty(form.phoneNumber)) {
                    // Fields are checked from the bottom of the form upward, and each failure
                    // overwrites focusView, so focus lands on the topmost failing field. With both
                    // street and city empty, city is checked first and street last, so street gets
                    // focus. Phone number and last name are required only for the SHOPIFY platform
                    // type.
                    form.phoneNumber.setError(AppUtils2.getText(R.string.error_field_required));
                    cancel = true;
                    focusView = form.phoneNumber;
                }

                // The region is required only when the typed country name matches a country that
                // has regions; otherwise an empty region passes.
                if (AppConfig.getShopType2() == PlatformType.SHOPIFY && AppUtils2.findCountryWithRegions(form.country.getText().toString().trim()) != null && ActivityUiHelper.isEmpty(form.region)) {
                    form.region.setError(AppUtils2.getText(R.string.error_field_required));
                    cancel = true;
                    focusView = form.region;
                }

                if (ActivityUiHelper.isEmpty(form.country)) {
                    form.country.setError(AppUtils2.getText(R.string.error_field_required));
                    cancel = true;
                    focusView = form.country;
                }

                if (ActivityUiHelper.isEmpty(form.city)) {
                    form.city.setError(AppUtils2.getText(R.string.error_field_required));
                    cancel = true;
                    focusView = form.city;
                }

                if (ActivityUiHelper.isEmpty(form.postcode)) {
                    form.postcode.setError(AppUtils2.getText(R.string.error_field_required));
                    cancel = true;
                    focusView = form.postcode;
                }

                if (ActivityUiHelper.isEmpty(form.houseNumber)) {
                    form.houseNumber.setError(AppUtils2.getText(R.string.error_field_required));
                    cancel = true;
                    focusView = form.houseNumber;
                }

                if (ActivityUiHelper.isEmpty(form.street)) {
                    form.street.setError(AppUtils2.getText(R.string.error_field_required));
                    cancel = true;
                    focusView = form.street;
                }

                if (AppConfig.getShopType2() == PlatformType.SHOPIFY && ActivityUiHelper.isEmpty(form.lastName)) {
                    form.lastName.setError(AppUtils2.getText(R.string.error_field_required));
                    cancel = true;
                    focusView = form.lastName;
                }

                // Check for a valid firstName.
                if (ActivityUiHelper.isEmpty(form.firstName)) {
                    form.firstName.setError(AppUtils2.getText(R.string.error_field_required));
                    cancel = true;
                    focusView = form.firstName;
                }

                // focusView is never null here, because every branch that sets cancel also sets
                // it.
                if (cancel) {

                    // There was an error; focus the first form field with an error.
                    focusView.requestFocus();

                } else if (!ApptonizeApplication.instance.isNetworkAvailable()) {
                    // Stored in requestHandle so the form keeps a reference to the snackbar; no
                    // request is made in this case.
                    form.requestHandle = AppUtils.makeSnackbar(form.coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -1);
                    form.requestHandle.show();
                } else {

                    // Show progress and send the edited address together with the other addresses
                    String customerId = form.customerId;
                    // Identity values come from the form's stored customer data, not from the
                    // edited fields.
                    String customerIdentifier = form.customerIdentifier;
                    Customer customer = form.customer;
                    // Optional fields left empty become null instead of empty strings.
                    String customerCompanyName = !ActivityUiHelper.isEmpty(form.companyName) ? ActivityUiHelper.getTrimmedText(form.companyName) : null;
                    String customerFirstName = ActivityUiHelper.getTrimmedText(form.firstName);
                    String customerLastName = !ActivityUiHelper.isEmpty(form.lastName) ? ActivityUiHelper.getTrimmedText(form.lastName) : null;
                    String customerStreet = ActivityUiHelper.getTrimmedText(form.street);
                    String customerHouseNumber = ActivityUiHelper.getTrimmedText(form.houseNumber);
                    String customerHouseNumberExt = !ActivityUiHelper.isEmpty(form.houseNumberExt) ? ActivityUiHelper.getTrimmedText(form.houseNumberExt) : null;
                    String customerPostCode = ActivityUiHelper.getTrimmedText(form.postcode);
                    String customerCity = ActivityUiHelper.getTrimmedText(form.city);
                    // Country and region are looked up from the displayed names, and the region is
                    // converted to its code.
                    Country customerCountry = AppUtils2.findCountryByName(form.country.getText().toString().trim());
                    String customerRegion = AppUtils2.findRegionCodeByName(form.region.getText().toString().trim());
                    String customerPhoneNumber = !ActivityUiHelper.isEmpty(form.phoneNumber) ? ActivityUiHelper.getTrimmedText(form.phoneNumber) : null;
                    // The ID of the address being edited keeps the update targeted at that
                    // address.
                    String customerAddressId = form.addressToEdit.getId();
                    // These three flags are set only on the matching platform type and stay null
                    // elsewhere.
                    Boolean customerDeliveryAps = AppConfig.getShopType2() == PlatformType.LIGHTSPEED ? form.addressToEdit.isDeliveryAddress() : null;
                    Boolean customerBillingAps = AppConfig.getShopType2() == PlatformType.LIGHTSPEED ? form.addressToEdit.isBillingAddress() : null;
                    Boolean customerDefaultCmb = AppConfig.getShopType2() == PlatformType.SHOPIFY ? form.defaultCheckBox.isChecked() : null;
                    ArrayList<Address> otherAddresses = form.otherAddresses;

                    // Prepare loading indicator
                    if (form.actionProgressBar != null && form.actionProgressBar.getVisibility() != View.VISIBLE) {
                        form.actionTitle.setVisibility(View.INVISIBLE);
                        form.actionTitle.setClickable(false);
                        form.actionProgressBar.setVisibility(View.VISIBLE);
                    }

                    // The top-level names and email are the customer's stored values, while the
                    // edited first and last name go only into the address entry.
                    JSONObject jsonBody = new JSONObject();
                    try {
                        jsonBody.put("customerid", customerId);
                        jsonBody.put("customeridentifier", customerIdentifier);
                        jsonBody.put("firstname", customer.getFirstName());
                        jsonBody.put("lastname", customer.getLastName());
                        jsonBody.put("email", customer.getEmail());

                        // The LIGHTSPEED platform type gets the full customer profile. Missing
                        // middlename, companyname, idnumber, vatnumber and cocnumber values are
                        // written as the number 0 rather than left out.
                        if (AppConfig.getShopType2() == PlatformType.LIGHTSPEED) {
                            jsonBody.put("gender", customer.getGender());
                            jsonBody.put("middlename", customer.getMiddleName() != null ? customer.getMiddleName() : 0);
                            jsonBody.put("companyname", customer.getCompanyName() != null ? customer.getCompanyName() : 0);
                            jsonBody.put("phonenumber", customer.getPhoneNumber());
                            jsonBody.put("mobilephonenumber", customer.getMobilePhoneNumber());
                            jsonBody.put("idnumber", customer.getIdNumber() != null ? customer.getIdNumber() : 0);
                            jsonBody.put("vatnumber", customer.getVatNumber() != null ? customer.getVatNumber() : 0);
                            jsonBody.put("cocnumber", customer.getCocNumber() != null ? customer.getCocNumber() : 0);
                        }

                        JSONArray addresses = new JSONArray();

                        // Edited address
                        AddressJson addressJson = new AddressJson(customerDeliveryAps, customerBillingAps, customerFirstName,
                                customerHouseNumberExt, customerDefaultCmb, customerLastName, customerCountry, customerRegion,
                                customerPhoneNumber, customerAddressId, customerCompanyName, customerStreet, customerHouseNumber,
                                customerPostCode, customerCity);
                        // In this branch the edited address is always placed first in the array.
                        addresses.put(addressJson);

                        // Other addresses, if any
                        if (otherAddresses != null && !otherAddresses.isEmpty()) {

                            // Every other address is given the same customerDefaultCmb value as
                            // the edited one, plus the argument 0.
                            for (Address address : otherAddresses) {
                                AddressJson otherAddressJson = new AddressJson(address, customerDefaultCmb, 0);
                                addresses.put(otherAddressJson);
                            }
                        }

                        jsonBody.put("addresses", addresses);
                    } catch (JSONException e) {
                        // A JSONException is only logged; the request is still sent with whatever
                        // keys were put before the failure.
                        ActivityUiHelper.logException(e);
                    }
                    String mRequestBody = jsonBody.toString();

                    // The body is sent as UTF-8 JSON.
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mRequestBody);
                    // Kept in pendingCustomerRequest, separate from the pendingAddressRequest used
                    // by the default branch, so each mode has its own field for its call.
                    form.pendingCustomerRequest = ShopUtils.createApi(0, false).updateAccount(body);
                    form.pendingCustomerRequest.enqueue(new AddressUpdateCallback(form, context, 0));
                }

            break;
            default:

                // The default branch skips all field checks and sends none of the form's field
                // values.
                String customerId = form.customerId;
                String customerIdentifier = form.customerIdentifier;
                Customer customer = form.customer;
                ArrayList<Address> otherAddresses = form.otherAddresses;

                // The network check comes before the progress indicator, so an offline tap changes
                // nothing on the form apart from the snackbar.
                if (!ApptonizeApplication.instance.isNetworkAvailable()) {
                    form.requestHandle = AppUtils.makeSnackbar(form.coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -1);
                    form.requestHandle.show();
                } else {

                    // Prepare loading indicator
                    if (form.actionProgressBar != null && form.actionProgressBar.getVisibility() != View.VISIBLE) {
                        form.actionTitle.setVisibility(View.INVISIBLE);
                        form.actionTitle.setClickable(false);
                        form.actionProgressBar.setVisibility(View.VISIBLE);
                    }

                    JSONObject jsonBody = new JSONObject();
                    try {
                        jsonBody.put("customerid", customerId);
                        jsonBody.put("customeridentifier", customerIdentifier);
                        jsonBody.put("firstname", customer.getFirstName());
                        jsonBody.put("lastname", customer.getLastName());
                        jsonBody.put("email", customer.getEmail());

                        JSONArray addresses = new JSONArray();

                        // Other addresses, if any
                        if (otherAddresses != null && !otherAddresses.isEmpty()) {

                            // Each address is converted with AddressJsonObject here, not with
                            // AddressJson as in mode 0. With no other addresses an empty array is
                            // sent.
                            for (Address address : otherAddresses) {
                                AddressJsonObject otherAddressJsonObject = new AddressJsonObject(address);
                                addresses.put(otherAddressJsonObject);
                            }
                        }

                        jsonBody.put("addresses", addresses);
                    } catch (JSONException e) {
                        ActivityUiHelper.logException(e);
                    }
                    String mRequestBody = jsonBody.toString();

                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mRequestBody);
                    form.pendingAddressRequest = ShopUtils.createApi(0, false).updateAccount(body);
                    form.pendingAddressRequest.enqueue(new AddressUpdateCallback(form, context, 1));
                }

            break;
        }
    }
}
