/*
 * One View.OnClickListener type serves many screens. Each instance stores a numeric type, a target
 * object (a fragment, view holder or snackbar) and an argument (usually a Context, a link String,
 * the tapped row View or a listener), and onClick switches on the type to run the matching action
 * against them. The actions take a few shapes. Form branches mark empty fields, focus one, and
 * then either save guest data locally or post a JSON body through ShopUtils.createApi(0, false),
 * with a RequestCallback or PaymentCallback taking the reply. List-row branches fill a
 * ManifestSessionConfig so MainActivity can replace the screen with a product page, and the rest
 * reload a screen or pass a link on. Each branch's casts fix which target and argument classes go
 * with which type, so a wrong pairing fails with ClassCastException only when the view is clicked.
 */
package app.click;

import app.ui.adapter.MethodAdapter;
import app.ui.adapter.OrderOverviewAdapter;
import app.ui.adapter.VariantViewHolder;
import app.ui.adapter.ProductDetailViewHolder;
import adapter.CartAdapter2;
import app.ui.adapter.ProductViewHolder8;
import app.ui.adapter.ShoppingCartAdapter;
import app.ui.adapter.WishlistAdapter;
import app.ui.adapter.WishlistItemViewHolder;

import android.content.Context;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.widget.ImageView;

import app.sessionconfig.ManifestSessionConfig;

import app.config.AppConfig;

import dialog.ProgressDialogs;

import app.helper.ActivityUiHelper;

import home.HomeBannerFragment;
import home.HomeGridFragment;
import home.HomeListFragment;
import home.HomeSliderFragment;
import home.HomeTilesFragment;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.UUID;

import app.productlist.ProductAdapter;
import app.productlist.ProductCardHolder;

import navigation.AddressFormNavigator;
import navigation.OrderProductsNavigator;
import navigation.ProductItemListener;
import navigation.ProductListNavigator;
import navigation.WishlistItemListener;
import navigation.WishlistNavigator;

import nl.fentetia.ApptonizeApplication;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.WishlistItem;
import nl.fentetia.app.model.gson.startup.AnimationStyle;
import nl.fentetia.app.model.gson.startup.Country;
import nl.fentetia.app.model.gson.startup.ProductPageLayout;
import nl.fentetia.app.model.gson.startup.ShopType;
import nl.fentetia.app.model.gson.usermanagement.Address;
import nl.fentetia.app.model.gson.usermanagement.Customer;
import nl.fentetia.app.model.gson.usermanagement.OrderProduct;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.checkout.model.PaymentMethod;

import prefs.CheckoutPreferences;
import app.enumswitch.GuestPreferences;

import product.Product;
import app.model.ProductVariant;
import app.model.ProductVariantList;

import ui.AccountOverviewFragment;
import app.ui2.EditGuestAddressFragment;
import app.ui2.OrderAction;
import app.ui2.AddressJson;
import app.ui2.AddressJsonObject;
import app.ui2.AddressType;
import app.ui2.ChangePasswordFragment;
import app.ui2.OrderDetailsFragment;
import app.ui2.EditBusinessDetailsFragment;
import ui.ContentPageFragment;
import app.ui2.AddAddressFragment;
import app.ui2.EditUserDetailsFragment;
import ui.ExitElementCallback;
import ui.ExitTransitionListener;
import app.ui2.AddGuestAddressFragment;
import app.ui2.CountryCode;
import app.ui2.CountryChooserDialog;
import app.ui2.CategoriesFragment;
import app.ui2.HomeFragment;
import app.ui2.ShopIdDialogFragment;
import app.ui2.OrderFormParams;
import ui.OrderListFragment;
import app.ui2.OrderDetailsFragment2;
import app.ui2.PaymentCallback;
import app.ui2.PaymentDetailsFragment;
import app.ui2.PersonalDetailsFragment;
import app.ui2.ProductsOverviewFragment;
import app.ui2.RequestCallback;
import app.ui2.RequestParamMap;
import app.ui2.AddReviewFragment;
import app.ui2.WishlistFragment;
import ui.CartFragment;
import ui.WebPageFragment;
import app.ui2.ShoppingCartFragment;

import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.DialogUtils;
import app.util.ShopUtils;

/**
 * Instances hold no mutable state of their own, since all three fields are final. A click re-reads
 * the target's current field values every time, so the same listener can be clicked again after
 * the user edits the form.
 */
public final class ClickHandler implements View.OnClickListener {

    /**
     * Object the action works on. Its runtime class must be the one the branch for this type casts
     * to, for example EditGuestAddressFragment for type 11, CategoriesFragment for type 9, or a
     * view holder for types 1 to 5.
     */
    public final Object target;

    /**
     * Extra input for the action: a Context for network and reload actions, a String link or
     * category id for navigation actions, the tapped row View for types 1 to 5, a
     * View.OnClickListener for type 0, and a WishlistItem for type 20. Types 7 and 11 ignore it.
     */
    public final Object argument;

    /**
     * Selects the branch in onClick. Values 0 to 28 each have their own case, and every other
     * value, including negative ones, falls to the default branch, which opens a home tiles link.
     */
    public final int type;

    /**
     * Nothing is checked here, so a target or argument of the wrong class for the given type only
     * surfaces as a ClassCastException when the view is clicked.
     */
    public ClickHandler(Object target, int type, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Type 11: validates a guest address form, stores it in GuestPreferences and then navigates
     * according to the form's actionAfter. The Address built at the end is used only to decide
     * whether navigation happens; it is not passed anywhere else in this method.
     */
    private void submitAddressForm() {
        EditGuestAddressFragment form = (EditGuestAddressFragment) this.target;

        // Errors left from an earlier click are cleared first, so only the fields still invalid
        // after this click show a message.
        form.genderInput.setError(null);
        form.firstNameInput.setError(null);
        form.lastNameInput.setError(null);
        form.streetInput.setError(null);
        form.houseNumberInput.setError(null);
        form.zipCodeInput.setError(null);
        form.cityInput.setError(null);
        form.countryInput.setError(null);
        form.regionInput.setError(null);
        form.phoneNumberInput.setError(null);

        // The field checks run from the bottom of the form upwards, and each failing check
        // overwrites focusView, so the last failing check wins focus. Example: with city and first
        // name both empty, city takes focus first and first name then replaces it.
        View focusView = null;
        boolean hasError = false;

        // A phone number is required only for ShopType.SHOPIFY; for other shop types an empty
        // phone field passes here.
        if (AppConfig.getShopType() == ShopType.SHOPIFY) {
            if (ActivityUiHelper.isFieldEmpty(form.phoneNumberInput)) {
                form.phoneNumberInput.setError(AppUtils2.getText(R.string.error_field_required));
                focusView = form.phoneNumberInput;
                hasError = true;
            }
        }

        // A region is required only when the trimmed country text matches a country that
        // findCountryWithRegions returns. A country without regions, or a name it does not know,
        // skips this check.
        if (AppConfig.getShopType() == ShopType.SHOPIFY) {
            if (AppUtils2.findCountryWithRegions(form.countryInput.getText().toString().trim()) != null) {
                if (ActivityUiHelper.isFieldEmpty(form.regionInput)) {
                    form.regionInput.setError(AppUtils2.getText(R.string.error_field_required));
                    focusView = form.regionInput;
                    hasError = true;
                }
            }
        }

        if (ActivityUiHelper.isFieldEmpty(form.countryInput)) {
            form.countryInput.setError(AppUtils2.getText(R.string.error_field_required));
            focusView = form.countryInput;
            hasError = true;
        }

        if (ActivityUiHelper.isFieldEmpty(form.cityInput)) {
            form.cityInput.setError(AppUtils2.getText(R.string.error_field_required));
            focusView = form.cityInput;
            hasError = true;
        }

        if (ActivityUiHelper.isFieldEmpty(form.zipCodeInput)) {
            form.zipCodeInput.setError(AppUtils2.getText(R.string.error_field_required));
            focusView = form.zipCodeInput;
            hasError = true;
        }

        if (ActivityUiHelper.isFieldEmpty(form.houseNumberInput)) {
            form.houseNumberInput.setError(AppUtils2.getText(R.string.error_field_required));
            focusView = form.houseNumberInput;
            hasError = true;
        }

        if (ActivityUiHelper.isFieldEmpty(form.streetInput)) {
            form.streetInput.setError(AppUtils2.getText(R.string.error_field_required));
            focusView = form.streetInput;
            hasError = true;
        }

        if (ActivityUiHelper.isFieldEmpty(form.lastNameInput)) {
            form.lastNameInput.setError(AppUtils2.getText(R.string.error_field_required));
            focusView = form.lastNameInput;
            hasError = true;
        }

        if (ActivityUiHelper.isFieldEmpty(form.firstNameInput)) {
            form.firstNameInput.setError(AppUtils2.getText(R.string.error_field_required));
            focusView = form.firstNameInput;
            hasError = true;
        }

        // Gender is checked last, so when it is required and empty it takes focus over every other
        // invalid field. TextUtils.isEmpty runs on the trimmed text, so a value of only spaces
        // counts as empty.
        if (AppConfig.isGenderRequired() && TextUtils.isEmpty(form.genderInput.getText().toString().trim())) {
            form.genderInput.setError(AppUtils2.getText(R.string.error_field_required));
            focusView = form.genderInput;
            hasError = true;
        }

        // Stays null when validation fails or when the shop type is neither of the two handled
        // below, and that null is what stops the navigation at the end.
        Address address = null;

        if (hasError) {
            // focusView is non-null here, because every branch that sets hasError also assigns a
            // view.
            focusView.requestFocus();
        } else {
            // Country and region code are resolved from the displayed names. The region code is
            // looked up even when the region field is empty or not needed.
            Country country = AppUtils2.findCountryByName(form.countryInput.getText().toString().trim());
            String regionCode = AppUtils2.findRegionCodeByName(form.regionInput.getText().toString().trim());

            //save & update address to guest preferences
            if (form.addressType == AddressType.DELIVERY)
                GuestPreferences.writeAll(new RequestParamMap(form, country, regionCode, 0));
            // RequestParamMap is built with 0 for a delivery address and 1 for a billing one. For
            // ShopType.SHOPIFY the 1 write happens whatever the address type is, so a delivery
            // address there is stored under both 0 and 1.
            if (form.addressType == AddressType.BILLING || AppConfig.getShopType() == ShopType.SHOPIFY)
                GuestPreferences.writeAll(new RequestParamMap(form, country, regionCode, 1));

            // Only the two shop types below build an Address. For any other shop type the address
            // stays null, so the method ends after saving to preferences without navigating.
            if (AppConfig.getShopType() == ShopType.LIGHTSPEED) {
                // Resolves to "deliveryaddress" or "billingaddress", and to the empty string for
                // any other AddressType.
                String addressKind = form.addressType == AddressType.DELIVERY ? "deliveryaddress" : form.addressType == AddressType.BILLING ? "billingaddress" : "";
                boolean isBilling = form.addressType == AddressType.BILLING;
                boolean isDelivery = form.addressType == AddressType.DELIVERY;
                String company = ActivityUiHelper.getTrimmedText(form.companyInput);
                String firstName = ActivityUiHelper.getTrimmedText(form.firstNameInput);
                // The middle name carries its own trailing space, so the format below never leaves
                // a double space. Example: first "A", middle "B", last "C" gives "A B C"; with no
                // middle name it gives "A C".
                String middleName = !ActivityUiHelper.isBlank(form.middleNameInput) ? ActivityUiHelper.getTrimmedText(form.middleNameInput) + " " : "";
                String lastName = ActivityUiHelper.getTrimmedText(form.lastNameInput);
                String street = ActivityUiHelper.getTrimmedText(form.streetInput);
                String houseNumber = ActivityUiHelper.getTrimmedText(form.houseNumberInput);
                String houseNumberExtension = ActivityUiHelper.getTrimmedText(form.houseNumberExtensionInput);
                String zipCode = ActivityUiHelper.getTrimmedText(form.zipCodeInput);
                String city = ActivityUiHelper.getTrimmedText(form.cityInput);
                String iso = country.getCode();

                // This constructor takes a single combined name plus separate billing and delivery
                // flags computed from addressType.
                address = new Address(addressKind, isBilling, isDelivery, company, String.format("%s %s%s", firstName, middleName, lastName), street, houseNumber, houseNumberExtension, zipCode, city, iso);
            } else if (AppConfig.getShopType() == ShopType.SHOPIFY) {
                // A new random UUID string becomes the address id, so each submission produces a
                // different id. The address is never marked as default on this path.
                String addressId = UUID.randomUUID().toString();
                boolean isDefault = false;
                String company = ActivityUiHelper.getTrimmedText(form.companyInput);
                String firstName = ActivityUiHelper.getTrimmedText(form.firstNameInput);
                String lastName = ActivityUiHelper.getTrimmedText(form.lastNameInput);
                String street = ActivityUiHelper.getTrimmedText(form.streetInput);
                String houseNumber = ActivityUiHelper.getTrimmedText(form.houseNumberInput);
                String zipCode = ActivityUiHelper.getTrimmedText(form.zipCodeInput);
                String city = ActivityUiHelper.getTrimmedText(form.cityInput);
                String iso = country.getCode();
                String region = ActivityUiHelper.getTrimmedText(form.regionInput);
                String phone = ActivityUiHelper.getTrimmedText(form.phoneNumberInput);

                // This constructor keeps first and last name apart and adds the region text and
                // phone number, which the other shop type's constructor does not take.
                address = new Address(addressId, isDefault, company, firstName, lastName, street, houseNumber, zipCode, city, iso, region, phone);
            }
        }

        if (address != null) {
            // form.navigator must be the MainActivity, because it is cast to it below.
            AddressFormNavigator navigator = form.navigator;
            OrderAction mode = form.actionAfter;
            MainActivity activity = (MainActivity) navigator;
            // Only the first two OrderAction constants act. Ordinal 0 goes back one screen;
            // ordinal 1 removes two fragments and opens the order details. Any later constant
            // leaves the screen as it is.
            int ordinal = mode.ordinal();
            if (ordinal == 0) {
                activity.onBackPressed();
            } else if (ordinal == 1) {
                activity.popFragments(2);
                // The order details are built from the guest billing data and addresses just
                // written to GuestPreferences, so the writes above must come before this read. The
                // purchase order data, discount code and comments kept on the activity are passed
                // along as well.
                activity.replaceFragment(OrderDetailsFragment.newInstanceWithOrder(
                        GuestPreferences.getBillingGuest(),
                        GuestPreferences.getGuestAddresses(),
                        activity.purchaseOrderData,
                        activity.appliedDiscountCode,
                        activity.userComments
                ), null);
            }
        }
    }

    /**
     * Type 12: validates the personal page of an account edit pager and posts the whole customer
     * record, together with the existing addresses, to updateAccount. Values start from the stored
     * customer and are replaced by page input only for pages that have been loaded, so an
     * unvisited page sends its stored values unchanged.
     */
    private void submitAccountUpdate() {
        EditUserDetailsFragment fragment = (EditUserDetailsFragment) this.target;
        Context context = (Context) this.argument;

        String gender = fragment.account.getCustomer().getGender();
        String firstName = fragment.account.getCustomer().getFirstName();
        Object middleName = fragment.account.getCustomer().getMiddleName();
        String lastName = fragment.account.getCustomer().getLastName();
        String phoneNumber = fragment.account.getCustomer().getPhoneNumber();
        String mobilePhoneNumber = fragment.account.getCustomer().getMobilePhoneNumber();
        String email = fragment.account.getCustomer().getEmail();
        Object companyName = fragment.account.getCustomer().getCompanyName();
        Object vatNumber = fragment.account.getCustomer().getVatNumber();
        Object cocNumber = fragment.account.getCustomer().getCocNumber();
        Object idNumber = fragment.account.getCustomer().getIdNumber();

        //take over the company page when it is loaded
        EditBusinessDetailsFragment companyPage = fragment.pagerAdapter.secondFragment;
        if (companyPage != null && companyPage.isLoaded) {
            // Blank company fields become null, which the JSON step below sends as 0. idNumber has
            // no input on this page and is cleared to null whenever the company page is loaded.
            companyName = ActivityUiHelper.isBlank(companyPage.companyNameInput) ? null : ActivityUiHelper.getTrimmedText(companyPage.companyNameInput);
            vatNumber = ActivityUiHelper.isBlank(companyPage.vatNumberInput) ? null : ActivityUiHelper.getTrimmedText(companyPage.vatNumberInput);
            cocNumber = ActivityUiHelper.isBlank(companyPage.cocNumberInput) ? null : ActivityUiHelper.getTrimmedText(companyPage.cocNumberInput);
            idNumber = null;
        }

        //page to show when its input is invalid, -1 when all input is valid
        int invalidPage = -1;

        PersonalDetailsFragment personalPage = fragment.pagerAdapter.personalPage;
        // Validation runs only for a loaded personal page. If that page was never loaded, the
        // stored customer values are sent without any checks.
        if (personalPage != null && personalPage.isLoaded) {
            personalPage.genderInput.setError(null);
            personalPage.firstNameInput.setError(null);
            personalPage.lastNameInput.setError(null);
            personalPage.phoneNumberInput.setError(null);
            personalPage.mobilePhoneNumberInput.setError(null);
            personalPage.emailInput.setError(null);

            View focusView = null;
            boolean hasError = false;

            // Both email checks write to the same field. When an empty value fails both, the
            // required-field message set second is the one the user sees.
            if (!AppConfig.isValidEmail(personalPage.emailInput.getText().toString().trim())) {
                personalPage.emailInput.setError(AppUtils2.getText(R.string.error_email_invalid));
                focusView = personalPage.emailInput;
                hasError = true;
            }
            if (ActivityUiHelper.isFieldEmpty(personalPage.emailInput)) {
                personalPage.emailInput.setError(AppUtils2.getText(R.string.error_field_required));
                focusView = personalPage.emailInput;
                hasError = true;
            }
            // Mobile and landline numbers are each required only when AppConfig says so. The same
            // flags decide further down whether each number is sent at all.
            if (AppConfig.isMobilePhoneNumberRequired()) {
                if (ActivityUiHelper.isFieldEmpty(personalPage.mobilePhoneNumberInput)) {
                    personalPage.mobilePhoneNumberInput.setError(AppUtils2.getText(R.string.error_field_required));
                    focusView = personalPage.mobilePhoneNumberInput;
                    hasError = true;
                }
            }
            if (AppConfig.isPhoneNumberRequired()) {
                if (ActivityUiHelper.isFieldEmpty(personalPage.phoneNumberInput)) {
                    personalPage.phoneNumberInput.setError(AppUtils2.getText(R.string.error_field_required));
                    focusView = personalPage.phoneNumberInput;
                    hasError = true;
                }
            }
            if (ActivityUiHelper.isFieldEmpty(personalPage.lastNameInput)) {
                personalPage.lastNameInput.setError(AppUtils2.getText(R.string.error_field_required));
                focusView = personalPage.lastNameInput;
                hasError = true;
            }
            if (ActivityUiHelper.isFieldEmpty(personalPage.firstNameInput)) {
                personalPage.firstNameInput.setError(AppUtils2.getText(R.string.error_field_required));
                focusView = personalPage.firstNameInput;
                hasError = true;
            }
            if (AppConfig.isGenderRequired() && TextUtils.isEmpty(personalPage.genderInput.getText().toString().trim())) {
                personalPage.genderInput.setError(AppUtils2.getText(R.string.error_field_required));
                focusView = personalPage.genderInput;
                hasError = true;
            }

            // Any invalid input sets invalidPage to 0, the personal page's index, so the pager is
            // moved there below.
            if (hasError) {
                focusView.requestFocus();
                invalidPage = 0;
            }
        }

        // Page values are read only after validation has passed. Gender becomes null when blank,
        // while names, phone numbers and email are taken trimmed even when empty.
        if (invalidPage == -1) {
            PersonalDetailsFragment page = fragment.pagerAdapter.personalPage;
            if (page != null && page.isLoaded) {
                gender = page.genderInput.getText().toString().trim().isEmpty() ? null : page.genderInput.getText().toString().trim();
                firstName = ActivityUiHelper.getTrimmedText(page.firstNameInput);
                middleName = ActivityUiHelper.isBlank(page.middleNameInput) ? null : ActivityUiHelper.getTrimmedText(page.middleNameInput);
                lastName = ActivityUiHelper.getTrimmedText(page.lastNameInput);
                phoneNumber = ActivityUiHelper.getTrimmedText(page.phoneNumberInput);
                mobilePhoneNumber = ActivityUiHelper.getTrimmedText(page.mobilePhoneNumberInput);
                email = ActivityUiHelper.getTrimmedText(page.emailInput);
            }
        }

        if (invalidPage != -1) {
            // setCurrentItem with smoothScroll false jumps straight to the page with the error,
            // and the method stops before any network work.
            fragment.viewPager.setCurrentItem(invalidPage, false);

            return;
        }

        //check internet
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            // The snackbar is stored on the fragment as messageBar before it is shown, and the
            // method returns without touching the buttons.
            fragment.messageBar = AppUtils.makeSnackbar(fragment.rootView, AppUtils2.getText(R.string.snackbar_no_connection), -1);
            fragment.messageBar.show();

            return;
        }

        // The customer id, identifier and address list come from the account the fragment already
        // holds, not from any page input.
        String customerid = fragment.account.getCustomerId();
        String customeridentifier = fragment.account.getCustomerIdentifier();
        ArrayList<Address> addresses = fragment.account.getAddresses();

        //show progress
        if (fragment.progressView != null && fragment.progressView.getVisibility() != View.VISIBLE) {
            fragment.submitButton.setVisibility(View.INVISIBLE);
            fragment.submitButton.setClickable(false);
            fragment.progressView.setVisibility(View.VISIBLE);
        }

        // A JSONException in the block below is only logged. The request is still sent, with
        // whatever keys were put before the failure.
        JSONObject parameters = new JSONObject();

        try {
            parameters.put("customerid", customerid);
            parameters.put("customeridentifier", customeridentifier);
            // Gender is sent only when AppConfig requires it, and in the form produced by
            // formatGender.
            if (AppConfig.isGenderRequired()) {
                parameters.put("gender", ActivityUiHelper.formatGender(gender));
            }
            parameters.put("firstname", firstName);
            // A null optional value is sent as the number 0, rather than left out or sent as JSON
            // null. The same rule applies to the company, VAT, CoC and id fields below.
            parameters.put("middlename", middleName == null ? 0 : middleName);
            parameters.put("lastname", lastName);
            if (AppConfig.isPhoneNumberRequired())
                parameters.put("phonenumber", phoneNumber);
            if (AppConfig.isMobilePhoneNumberRequired())
                parameters.put("mobilephonenumber", mobilePhoneNumber);
            parameters.put("email", email);

            parameters.put("companyname", companyName == null ? 0 : companyName);
            parameters.put("vatnumber", vatNumber == null ? 0 : vatNumber);
            parameters.put("cocnumber", cocNumber == null ? 0 : cocNumber);
            parameters.put("idnumber", idNumber == null ? 0 : idNumber);

            JSONArray currentAddresses = new JSONArray();

            //add the existing addresses
            if (addresses != null && !addresses.isEmpty())
                for (Address address : addresses)
                    currentAddresses.put(new AddressJsonObject(address, 0));

            // A null or empty address list still sends an empty array under "addresses". Otherwise
            // each stored address goes in unchanged through AddressJsonObject(address, 0).
            parameters.put("addresses", currentAddresses);
        } catch (JSONException e) {
            ActivityUiHelper.logException(e);
        }

        //create the body & call the manager
        RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), parameters.toString());
        // The pending Call is kept on the fragment as updateCall. RequestCallback receives this
        // fragment, the code 6 and the context to handle the reply.
        fragment.updateCall = ShopUtils.createApi(0, false).updateAccount(body);
        fragment.updateCall.enqueue(new RequestCallback(fragment, 6, context));
    }

    /**
     * Type 13: reloads the account overview with the Context held in argument. No connectivity
     * check is made here.
     */
    private void reloadAccountOverview() {
        AccountOverviewFragment fragment = (AccountOverviewFragment) this.target;
        Context context = (Context) this.argument;

        fragment.reload(context);
    }

    /**
     * Type 14: reloads the home screen data with the Context held in argument.
     */
    private void reloadHomeData() {
        HomeFragment fragment = (HomeFragment) this.target;
        Context context = (Context) this.argument;

        fragment.loadHomeData(context);
    }

    /**
     * Type 15: reloads the order list with the Context held in argument.
     */
    private void reloadOrderList() {
        OrderListFragment fragment = (OrderListFragment) this.target;
        Context context = (Context) this.argument;

        fragment.reload(context);
    }

    /**
     * Type 16: hands the String argument to the content page's openLink unchanged.
     */
    private void openContentPageLink() {
        ContentPageFragment fragment = (ContentPageFragment) this.target;
        String link = (String) this.argument;

        fragment.openLink(link);
    }

    /**
     * Type 17: checks that a payment method, and any options it needs, have been chosen, then
     * submits the purchase order and lets PaymentCallback handle the reply. Each failed check
     * shows a message and returns before any button is disabled.
     */
    private void submitPayment() {
        PaymentDetailsFragment fragment = (PaymentDetailsFragment) this.target;
        Context context = (Context) this.argument;

        //no payment option selected
        if (fragment.methodAdapter.getSelectedPayment() == null) {
            ActivityUiHelper.showToast(R.string.error_payment_method_not_selected, context);

            return;
        }

        //check if options are required to be selected
        MethodAdapter adapter = fragment.methodAdapter;
        // Only a selected row whose view type is 0 needs its options filled; any other view type
        // goes straight on to the network check.
        if (adapter.getViewType(adapter.selectedPosition) == 0) {
            PaymentMethod method = fragment.methodAdapter.getSelectedPayment();
            if (method == null || !method.isAllOptionsSelected()) {
                // The message joins the option names with commas. Example: names "Bank" and
                // "Country" give the localized please-select text followed by ": Bank, Country".
                String message = String.format("%s: %s",
                        AppUtils2.getText(R.string.please_select),
                        TextUtils.join(", ", fragment.methodAdapter.getSelectedOptionNames())
                );
                DialogUtils.createAlertDialog(context, message).show();

                return;
            }
        }

        // The order id and identifier are copied into final locals because they go both into the
        // request body and into PaymentCallback.
        final String purchaseorderid = fragment.purchaseOrderId;
        final String purchaseorderidentifier = fragment.purchaseOrderIdentifier;

        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            fragment.messageBar = AppUtils.makeSnackbar(fragment.rootView, AppUtils2.getText(R.string.snackbar_no_connection), -1);
            fragment.messageBar.show();

            return;
        }

        //disable all buttons
        fragment.disableButtons();

        JSONObject parameters = new JSONObject();

        try {
            parameters.put("purchaseorderid", purchaseorderid);
            parameters.put("purchaseorderidentifier", purchaseorderidentifier);
        } catch (JSONException e) {
            ActivityUiHelper.logException(e);
        }

        parameters.toString();
        // CheckoutPreferences.update() runs before the request is created, so it happens even when
        // the call later fails.
        CheckoutPreferences.update();

        //create the body & call the manager
        RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), parameters.toString());
        fragment.paymentCall = ShopUtils.createApi(0, false).submitPurchaseOrder(body);
        // PaymentCallback receives the same id and identifier that were sent, together with the
        // code 1.
        fragment.paymentCall.enqueue(new PaymentCallback(fragment, context, purchaseorderid, purchaseorderidentifier, 1));
    }

    /**
     * Type 18: hands the String argument to the product overview's openLink unchanged.
     */
    private void openProductListLink() {
        ProductsOverviewFragment fragment = (ProductsOverviewFragment) this.target;
        String link = (String) this.argument;

        fragment.openLink(link);
    }

    /**
     * Type 19: reloads the cart screen with the Context held in argument.
     */
    private void reloadCart() {
        CartFragment fragment = (CartFragment) this.target;
        Context context = (Context) this.argument;

        fragment.reload(context);
    }

    /**
     * Undoes a cart removal: a non-gift item goes back into the cart and the empty state is switched
     * off; a gift goes back into the gifts. The cart is then synced with what is already loaded.
     */
    private void toggleWishlistItem() {
        // The argument must be a WishlistItem that is also the model Product class, because it is
        // cast to both.
        ShoppingCartFragment fragment = (ShoppingCartFragment) this.target;
        WishlistItem item = (WishlistItem) this.argument;

        if (!item.isGift()) {
            fragment.cartDatabase.addCartItem((nl.fentetia.app.model.Product) item);
            // Only non-gift items switch the empty state off, so restoring a gift alone leaves the
            // empty view as it was.
            fragment.setEmptyState(false);
        } else {
            fragment.cartDatabase.addGift((nl.fentetia.app.model.Product) item);
        }
        // syncCart receives the variants and gifts the fragment already holds, so this step does
        // not start a fresh load of them.
        fragment.syncCart(fragment.loadedVariants, fragment.loadedGifts);
    }

    /**
     * Type 21: opens an id chosen from the selected CountryCode's ordinal and from which target
     * check passes first. Nothing opens when no country is selected.
     */
    private void openLinkForType() {
        CountryChooserDialog fragment = (CountryChooserDialog) this.target;
        Context context = (Context) this.argument;

        CountryCode linkType = fragment.selectedCountry;
        if (linkType != null) {
            int ordinal = linkType.ordinal();
            // For ordinals 0 and 1 the three target checks are tried in the order preferred,
            // alternative, default. Only the first that passes opens its id, and if none passes
            // nothing happens.
            if (ordinal == 0) {
                if (ActivityUiHelper.isPreferredTarget())
                    fragment.openWithId(context, "SERVICE_ID_PLACEHOLDER_6");
                else if (ActivityUiHelper.isAlternativeTarget())
                    fragment.openWithId(context, "SERVICE_ID_PLACEHOLDER_7");
                else if (ActivityUiHelper.isDefaultTarget())
                    fragment.openWithId(context, "SERVICE_ID_PLACEHOLDER_8");
            } else if (ordinal == 1) {
                if (ActivityUiHelper.isPreferredTarget())
                    fragment.openWithId(context, "SERVICE_ID_PLACEHOLDER_3");
                else if (ActivityUiHelper.isAlternativeTarget())
                    fragment.openWithId(context, "SERVICE_ID_PLACEHOLDER_4");
                else if (ActivityUiHelper.isDefaultTarget())
                    fragment.openWithId(context, "SERVICE_ID_PLACEHOLDER_5");
            } else if (ordinal == 2) {
                // Ordinals 2 and 3 open an id only under the default target, and any ordinal above
                // 3 opens nothing.
                if (ActivityUiHelper.isDefaultTarget())
                    fragment.openWithId(context, "SERVICE_ID_PLACEHOLDER_2");
            } else if (ordinal == 3) {
                if (ActivityUiHelper.isDefaultTarget())
                    fragment.openWithId(context, "SERVICE_ID_PLACEHOLDER_1");
            }
        }
    }

    /**
     * Type 22: passes the shop id typed into the dialog, trimmed of surrounding spaces, to
     * saveShopId together with the Context argument.
     */
    private void saveShopId() {
        ShopIdDialogFragment fragment = (ShopIdDialogFragment) this.target;

        fragment.saveShopId((Context) this.argument, fragment.shopIdInput.getText().toString().trim());
    }

    /**
     * Type 23: hands the String argument to the web page fragment's openLink unchanged.
     */
    private void openWebPageLink() {
        WebPageFragment fragment = (WebPageFragment) this.target;
        String link = (String) this.argument;

        fragment.openLink(link);
    }

    /**
     * Type 24: asks the server for a share URL covering the products selected in the wishlist.
     * With no selection the click does nothing at all, not even a message.
     */
    private void createShareLink() {
        WishlistFragment fragment = (WishlistFragment) this.target;
        Context context = (Context) this.argument;

        if (fragment.productAdapter.getSelectedCount() > 0) {
            ArrayList<Long> productIds = fragment.productAdapter.getSelectedIds();

            //check internet
            if (!ApptonizeApplication.instance.isNetworkAvailable()) {
                // The offline check runs only after at least one product is selected, so an empty
                // selection never shows the no-connection snackbar.
                fragment.messageBar = AppUtils.makeSnackbar(fragment.rootView, AppUtils2.getText(R.string.snackbar_no_connection), -1);
                fragment.messageBar.show();

                return;
            }

            final String title = AppUtils2.getText(R.string.creating_share_link);

            // Any progress dialog still showing is dismissed first, so the new one replaces it in
            // fragment.dialog and only one is on screen.
            if (fragment.dialog != null && fragment.dialog.isShowing())
                fragment.dialog.dismiss();
            (fragment.dialog = ProgressDialogs.create(fragment.getContext(), title)).show();

            JSONObject parameters = new JSONObject();

            try {
                JSONArray currentProducts = new JSONArray();

                // Each selected id becomes one entry of the "products" array through
                // AddressJsonObject(productId), in the order getSelectedIds returns them.
                for (Long productId : productIds)
                    currentProducts.put(new AddressJsonObject(productId));

                parameters.put("products", currentProducts);
            } catch (JSONException e) {
                ActivityUiHelper.logException(e);
            }

            //create the body & call the manager
            RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), parameters.toString());
            fragment.shareCall = ShopUtils.createApi(0, false).createWishlistShareUrl(body);
            // The pending Call is kept as shareCall, and RequestCallback handles the reply with
            // the code 13.
            fragment.shareCall.enqueue(new RequestCallback(fragment, 13, context));
        }
    }

    /**
     * Type 25: hands the String argument to the home banner's openLink unchanged.
     */
    private void openHomeBannerLink() {
        HomeBannerFragment fragment = (HomeBannerFragment) this.target;
        String link = (String) this.argument;

        fragment.openLink(link);
    }

    /**
     * Type 26: hands the String argument to the home grid's openLink unchanged.
     */
    private void openHomeGridLink() {
        HomeGridFragment fragment = (HomeGridFragment) this.target;
        String link = (String) this.argument;

        fragment.openLink(link);
    }

    /**
     * Type 27: hands the String argument to the home list's openLink unchanged.
     */
    private void openHomeListLink() {
        HomeListFragment fragment = (HomeListFragment) this.target;
        String link = (String) this.argument;

        fragment.openLink(link);
    }

    /**
     * Type 28: hands the String argument to the home slider's openLink unchanged.
     */
    private void openHomeSliderLink() {
        HomeSliderFragment fragment = (HomeSliderFragment) this.target;
        String link = (String) this.argument;

        fragment.openLink(link);
    }

    /**
     * Reached from the default branch for any type not listed in onClick; hands the String
     * argument to the home tiles openLink.
     */
    private void openHomeTilesLink() {
        HomeTilesFragment fragment = (HomeTilesFragment) this.target;
        String link = (String) this.argument;

        fragment.openLink(link);
    }

    /**
     * Each branch casts target and argument for its own type, and there is no shared guard. Each
     * list-row branch checks getAdapterPosition() itself.
     */
    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 0: {
                // Runs the wrapped listener first and only then reports the bar dismissed with
                // code 1, so the action finishes before the bar's dismissal handling starts.
                BaseSnackbar bar = (BaseSnackbar) this.target;
                View.OnClickListener listener = (View.OnClickListener) this.argument;

                listener.onClick(view);
                bar.notifyDismissed(1);

                break;
            }
            case 1: {
                VariantViewHolder holder = (VariantViewHolder) this.target;
                View itemView = (View) this.argument;

                // getAdapterPosition returns -1, RecyclerView.NO_POSITION, while the holder is not
                // bound to a position, for example during removal. The tap is ignored then,
                // because the row's item cannot be looked up.
                if (holder.getAdapterPosition() != -1) {
                    OrderOverviewAdapter adapter = holder.adapter;
                    // An unavailable order product only gets a toast and never opens a product
                    // page.
                    if (!((OrderProduct) adapter.items.get(holder.getAdapterPosition())).isAvailable()) {
                        ActivityUiHelper.showToast(R.string.product_not_available, view.getContext());

                        return;
                    }

                    OrderProduct product = (OrderProduct) adapter.items.get(holder.getAdapterPosition());
                    String imgUrlSmall = ((OrderProduct) adapter.items.get(holder.getAdapterPosition())).getImgUrlSmall();
                    int position = holder.getAdapterPosition();

                    OrderDetailsFragment2 frame = (OrderDetailsFragment2) adapter.listener;
                    // The tapped position is recorded on the list fragment before the product page
                    // replaces it.
                    frame.openedItemPosition = position;

                    //disable scrolling whilst animating
                    if (AppConfig.isLoaderStyleAnimated() && AppConfig.getProductAnimationStyle() == AnimationStyle.ANIMATION_2 && AppConfig.isProductFastLoading()) {
                        // The shared-element exit is set up only when all three settings hold:
                        // animated loader style, ANIMATION_2 and fast product loading. Otherwise
                        // the fragment keeps its existing exit transition and isAnimating is not
                        // set.
                        frame.isAnimating.set(true);

                        // The first argument, 1 here and 2 or 3 in the next two branches, is
                        // passed to both ExitElementCallback and ExitTransitionListener together
                        // with the fragment.
                        frame.setExitSharedElementCallback(new ExitElementCallback(1, frame));

                        //animate
                        Transition exit = TransitionInflater.from(frame.getContext()).inflateTransition(R.transition.fragment_exit_transition);
                        exit.addListener(new ExitTransitionListener(1, frame));
                        frame.setExitTransition(exit);
                    }

                    // The image with id R.id.image in the tapped row is the shared element. Its
                    // transition name and the view go to replaceFragment through OrderFormParams.
                    ImageView thumbnail = (ImageView) itemView.findViewById(R.id.image);
                    OrderProductsNavigator navigator = frame.navigator;
                    long id = product.getId();
                    String brand = product.getBrand();
                    String shortTitle = product.getName();
                    // An order product has no separate full title here, so its name fills both
                    // title fields.
                    String fullTitle = product.getName();
                    double priceWithVat = product.getPriceRespectVat();
                    String sharedElementTransitionName = thumbnail.getTransitionName();
                    MainActivity mainActivity = (MainActivity) navigator;
                    ManifestSessionConfig sessionManager = new ManifestSessionConfig();
                    sessionManager.setProductId(id);
                    sessionManager.setProductImageUrl(imgUrlSmall);
                    sessionManager.setProductBrand(brand);
                    sessionManager.setProductName(shortTitle);
                    sessionManager.setProductFullTitle(fullTitle);
                    sessionManager.setProductPrice(priceWithVat);
                    // Order lines supply no original price, variants or badge data, so those are
                    // set to 0, false or null.
                    sessionManager.setProductOriginalPrice(0.0);
                    sessionManager.setProductIsManyPrices(false);
                    sessionManager.setProductAllVariants(null);
                    sessionManager.setBadgeProductLabelName(null);
                    sessionManager.setBadgeProductLabelColor(0);
                    sessionManager.setBadgeIsSale(false);
                    sessionManager.setBadgeDiscountPercentage(0.0);
                    sessionManager.enableSharedTransitionAnim();
                    // The last OrderFormParams value depends on the source list: 5 for order
                    // products here, 1 for the product list, and 4 for the cart.
                    mainActivity.replaceFragment(sessionManager.createProductFragment(), new OrderFormParams(sharedElementTransitionName, thumbnail, 5));
                }

                break;
            }
            case 2: {
                ProductViewHolder8 holder = (ProductViewHolder8) this.target;
                View itemView = (View) this.argument;

                if (holder.getAdapterPosition() != -1) {
                    CartAdapter2 adapter = holder.productAdapter;
                    ProductItemListener listener = adapter.listener;
                    Product product = (Product) adapter.items.get(holder.getAdapterPosition());
                    // The image URL comes from CartAdapter2.imageUrlAt for this position, not from
                    // the product object.
                    String imageUrl = CartAdapter2.imageUrlAt(adapter, holder.getAdapterPosition());
                    int position = holder.getAdapterPosition();

                    ProductsOverviewFragment frame = (ProductsOverviewFragment) listener;
                    frame.openedItemPosition = position;

                    //disable scrolling whilst animating
                    if (AppConfig.isLoaderStyleAnimated() && AppConfig.getProductAnimationStyle() == AnimationStyle.ANIMATION_2 && AppConfig.isProductFastLoading()) {
                        frame.isAnimating.set(true);

                        frame.setExitSharedElementCallback(new ExitElementCallback(2, frame));

                        //animate
                        Transition exit = TransitionInflater.from(frame.getContext()).inflateTransition(R.transition.fragment_exit_transition);
                        exit.addListener(new ExitTransitionListener(2, frame));
                        frame.setExitTransition(exit);
                    }

                    ImageView thumbnail = (ImageView) itemView.findViewById(R.id.image);
                    ProductListNavigator navigator = frame.navigator;
                    long id = product.getId();
                    String brand = product.getBrand();
                    String shortTitle = product.getName();
                    String fullTitle = product.getFullTitle();
                    double priceWithVat = product.getPriceRespectVat();
                    double originalPriceWithVat = product.getOriginalPriceRespectVat();
                    boolean isManyPrices = product.isManyPrices();
                    String label = product.getProductLabelName();
                    int labelBackgroundColor = product.getProductLabelColorInt(frame.getContext());
                    // The threshold passed to isSale is 0.0 for the PRODUCT_PAGE_9 layout and 15.0
                    // for any other layout, so the same product can be flagged as on sale under
                    // one layout and not under another.
                    boolean isSale = product.isSale(AppConfig.getProductPageLayout() == ProductPageLayout.PRODUCT_PAGE_9 ? 0.0 : 15.0);
                    double discountPercentage = product.getDiscountPercentage();
                    ProductVariantList allVariants = product.getAllVariants();
                    String sharedElementTransitionName = thumbnail.getTransitionName();
                    MainActivity mainActivity = (MainActivity) navigator;
                    ManifestSessionConfig sessionManager = new ManifestSessionConfig();
                    sessionManager.setProductId(id);
                    sessionManager.setProductImageUrl(imageUrl);
                    sessionManager.setProductBrand(brand);
                    sessionManager.setProductName(shortTitle);
                    sessionManager.setProductFullTitle(fullTitle);
                    sessionManager.setProductPrice(priceWithVat);
                    sessionManager.setProductOriginalPrice(originalPriceWithVat);
                    sessionManager.setProductIsManyPrices(isManyPrices);
                    // Unlike the order and cart branches, this one passes the product's full
                    // variant list and real badge values.
                    sessionManager.setProductAllVariants(allVariants);
                    sessionManager.setBadgeProductLabelName(label);
                    sessionManager.setBadgeProductLabelColor(labelBackgroundColor);
                    sessionManager.setBadgeIsSale(isSale);
                    sessionManager.setBadgeDiscountPercentage(discountPercentage);
                    sessionManager.enableSharedTransitionAnim();
                    mainActivity.replaceFragment(sessionManager.createProductFragment(), new OrderFormParams(sharedElementTransitionName, thumbnail, 1));
                }

                break;
            }
            case 3: {
                ProductDetailViewHolder holder = (ProductDetailViewHolder) this.target;
                View itemView = (View) this.argument;

                if (holder.getAdapterPosition() != -1) {
                    ShoppingCartAdapter adapter = holder.adapter;
                    WishlistItemListener listener = adapter.listener;
                    // Unlike branches 1 and 4, no availability check is made before opening the
                    // product page.
                    WishlistItem item = (WishlistItem) adapter.items.get(holder.getAdapterPosition());
                    String imageUrl = ShoppingCartAdapter.getItemImageUrl(adapter, holder.getAdapterPosition());
                    int position = holder.getAdapterPosition();

                    ShoppingCartFragment frame = (ShoppingCartFragment) listener;
                    frame.openedItemPosition = position;

                    //disable scrolling whilst animating
                    if (AppConfig.isLoaderStyleAnimated() && AppConfig.getProductAnimationStyle() == AnimationStyle.ANIMATION_2 && AppConfig.isProductFastLoading()) {
                        frame.isAnimating.set(true);

                        frame.setExitSharedElementCallback(new ExitElementCallback(3, frame));

                        //animate
                        Transition exit = TransitionInflater.from(frame.getContext()).inflateTransition(R.transition.fragment_exit_transition);
                        exit.addListener(new ExitTransitionListener(3, frame));
                        frame.setExitTransition(exit);
                    }

                    ImageView thumbnail = (ImageView) itemView.findViewById(R.id.image);
                    WishlistNavigator navigator = frame.navigator;
                    long id = item.getId();
                    String brand = item.getBrand();
                    String shortTitle = item.getName();
                    // A cart item has no separate full title here, so its name fills both title
                    // fields.
                    String fullTitle = item.getName();
                    double priceWithVat = item.getPriceRespectVat();
                    double originalPriceWithVat = item.getOriginalPriceRespectVat();
                    ArrayList<ProductVariant> variants = item.getVariants();
                    String sharedElementTransitionName = thumbnail.getTransitionName();
                    MainActivity mainActivity = (MainActivity) navigator;
                    ManifestSessionConfig sessionManager = new ManifestSessionConfig();
                    sessionManager.setProductId(id);
                    sessionManager.setProductImageUrl(imageUrl);
                    sessionManager.setProductBrand(brand);
                    sessionManager.setProductName(shortTitle);
                    sessionManager.setProductFullTitle(fullTitle);
                    sessionManager.setProductPrice(priceWithVat);
                    sessionManager.setProductOriginalPrice(originalPriceWithVat);
                    sessionManager.setProductIsManyPrices(false);
                    // item.getVariants() yields an ArrayList of ProductVariant, which is put
                    // straight into the metaData bundle under "productVariants" instead of going
                    // through setProductAllVariants.
                    sessionManager.metaData.putParcelableArrayList("productVariants", variants);
                    sessionManager.setBadgeProductLabelName(null);
                    sessionManager.setBadgeProductLabelColor(0);
                    sessionManager.setBadgeIsSale(false);
                    sessionManager.setBadgeDiscountPercentage(0.0);
                    sessionManager.enableSharedTransitionAnim();
                    mainActivity.replaceFragment(sessionManager.createProductFragment(), new OrderFormParams(sharedElementTransitionName, thumbnail, 4));
                }

                break;
            }
            case 4: {
                WishlistItemViewHolder holder = (WishlistItemViewHolder) this.target;
                View itemView = (View) this.argument;

                if (holder.getAdapterPosition() != -1) {
                    WishlistAdapter adapter = holder.adapter;
                    // Unavailable products stop with a toast. Available ones go to the adapter's
                    // listener, which receives them cast to app.model.Product2.
                    if (!((Product) adapter.items.get(holder.getAdapterPosition())).isAvailable()) {
                        ActivityUiHelper.showToast(R.string.product_not_available, view.getContext());

                        return;
                    }

                    Product product = (Product) adapter.items.get(holder.getAdapterPosition());
                    String imgUrlSmall = ((Product) adapter.items.get(holder.getAdapterPosition())).getImgUrlSmall();
                    int position = holder.getAdapterPosition();

                    // Navigation is left to the listener, which receives the product, its small
                    // image URL, the position and the row view.
                    adapter.listener.onProductClicked((app.model.Product2) product, imgUrlSmall, position, itemView);
                }

                break;
            }
            case 5: {
                ProductCardHolder holder = (ProductCardHolder) this.target;
                View itemView = (View) this.argument;

                if (holder.getAdapterPosition() != -1) {
                    ProductAdapter adapter = holder.adapter;
                    // All work is handed to adapter.likeStore, which also receives the adapter's
                    // listStyle and config. No availability check is made in this branch.
                    adapter.likeStore.onProductClicked((app.model.Product2) adapter.products.get(holder.getAdapterPosition()), ProductAdapter.getProductImageUrl(adapter, holder.getAdapterPosition()), holder.getAdapterPosition(), itemView, adapter.listStyle, adapter.config);
                }

                break;
            }
            case 6: {
                // Type 6: validates a new address for a signed-in customer and posts the customer
                // record to updateAccount, with the new address first in the array and the
                // existing ones after it. No gender field is checked or cleared in this branch.
                AddAddressFragment fragment = (AddAddressFragment) this.target;
                Context context = (Context) this.argument;

                fragment.firstNameInput.setError(null);
                fragment.lastNameInput.setError(null);
                fragment.streetInput.setError(null);
                fragment.houseNumberInput.setError(null);
                fragment.zipCodeInput.setError(null);
                fragment.cityInput.setError(null);
                fragment.countryInput.setError(null);
                fragment.regionInput.setError(null);
                fragment.phoneNumberInput.setError(null);

                View focusView = null;
                boolean hasError = false;

                if (AppConfig.getShopType() == ShopType.SHOPIFY) {
                    if (ActivityUiHelper.isFieldEmpty(fragment.phoneNumberInput)) {
                        fragment.phoneNumberInput.setError(AppUtils2.getText(R.string.error_field_required));
                        focusView = fragment.phoneNumberInput;
                        hasError = true;
                    }
                }

                if (AppConfig.getShopType() == ShopType.SHOPIFY) {
                    if (AppUtils2.findCountryWithRegions(fragment.countryInput.getText().toString().trim()) != null) {
                        if (ActivityUiHelper.isFieldEmpty(fragment.regionInput)) {
                            fragment.regionInput.setError(AppUtils2.getText(R.string.error_field_required));
                            focusView = fragment.regionInput;
                            hasError = true;
                        }
                    }
                }

                if (ActivityUiHelper.isFieldEmpty(fragment.countryInput)) {
                    fragment.countryInput.setError(AppUtils2.getText(R.string.error_field_required));
                    focusView = fragment.countryInput;
                    hasError = true;
                }

                if (ActivityUiHelper.isFieldEmpty(fragment.cityInput)) {
                    fragment.cityInput.setError(AppUtils2.getText(R.string.error_field_required));
                    focusView = fragment.cityInput;
                    hasError = true;
                }

                if (ActivityUiHelper.isFieldEmpty(fragment.zipCodeInput)) {
                    fragment.zipCodeInput.setError(AppUtils2.getText(R.string.error_field_required));
                    focusView = fragment.zipCodeInput;
                    hasError = true;
                }

                if (ActivityUiHelper.isFieldEmpty(fragment.houseNumberInput)) {
                    fragment.houseNumberInput.setError(AppUtils2.getText(R.string.error_field_required));
                    focusView = fragment.houseNumberInput;
                    hasError = true;
                }

                if (ActivityUiHelper.isFieldEmpty(fragment.streetInput)) {
                    fragment.streetInput.setError(AppUtils2.getText(R.string.error_field_required));
                    focusView = fragment.streetInput;
                    hasError = true;
                }

                // Last name is required only for ShopType.SHOPIFY. For other shop types an empty
                // last name is allowed and is sent as null.
                if (AppConfig.getShopType() == ShopType.SHOPIFY) {
                    if (ActivityUiHelper.isFieldEmpty(fragment.lastNameInput)) {
                        fragment.lastNameInput.setError(AppUtils2.getText(R.string.error_field_required));
                        focusView = fragment.lastNameInput;
                        hasError = true;
                    }
                }

                if (ActivityUiHelper.isFieldEmpty(fragment.firstNameInput)) {
                    fragment.firstNameInput.setError(AppUtils2.getText(R.string.error_field_required));
                    focusView = fragment.firstNameInput;
                    hasError = true;
                }

                if (hasError) {
                    focusView.requestFocus();
                } else {
                    //check internet
                    if (!ApptonizeApplication.instance.isNetworkAvailable()) {
                        fragment.messageBar = AppUtils.makeSnackbar(fragment.rootView, AppUtils2.getText(R.string.snackbar_no_connection), -1);
                        fragment.messageBar.show();

                        return;
                    }

                    String customerid = fragment.customerId;
                    String customeridentifier = fragment.customerIdentifier;
                    Customer customer = fragment.customer;
                    // Optional fields become null when blank, while the required fields are read
                    // trimmed.
                    String company = ActivityUiHelper.isBlank(fragment.companyInput) ? null : ActivityUiHelper.getTrimmedText(fragment.companyInput);
                    String firstName = ActivityUiHelper.getTrimmedText(fragment.firstNameInput);
                    String lastName = ActivityUiHelper.isBlank(fragment.lastNameInput) ? null : ActivityUiHelper.getTrimmedText(fragment.lastNameInput);
                    String street = ActivityUiHelper.getTrimmedText(fragment.streetInput);
                    String houseNumber = ActivityUiHelper.getTrimmedText(fragment.houseNumberInput);
                    String houseNumberExtension = ActivityUiHelper.isBlank(fragment.houseNumberExtensionInput) ? null : ActivityUiHelper.getTrimmedText(fragment.houseNumberExtensionInput);
                    String zipCode = ActivityUiHelper.getTrimmedText(fragment.zipCodeInput);
                    String city = ActivityUiHelper.getTrimmedText(fragment.cityInput);
                    Country country = AppUtils2.findCountryByName(fragment.countryInput.getText().toString().trim());
                    String regionCode = AppUtils2.findRegionCodeByName(fragment.regionInput.getText().toString().trim());
                    String phoneNumber = ActivityUiHelper.isBlank(fragment.phoneNumberInput) ? null : ActivityUiHelper.getTrimmedText(fragment.phoneNumberInput);
                    // isdefault stays null except for ShopType.SHOPIFY, where it follows the
                    // default checkbox.
                    Boolean isdefault = null;
                    if (AppConfig.getShopType() == ShopType.SHOPIFY)
                        isdefault = fragment.defaultCheckBox.isChecked();
                    ArrayList<Address> addresses = fragment.addresses;

                    //show progress
                    if (fragment.progressView != null && fragment.progressView.getVisibility() != View.VISIBLE) {
                        fragment.submitButton.setVisibility(View.INVISIBLE);
                        fragment.submitButton.setClickable(false);
                        fragment.progressView.setVisibility(View.VISIBLE);
                    }

                    JSONObject parameters = new JSONObject();

                    // A JSONException in this block, including one from reading the first array
                    // entry during filtering, is only logged. The body is then sent with the keys
                    // put so far, which can leave out "addresses".
                    try {
                        parameters.put("customerid", customerid);
                        parameters.put("customeridentifier", customeridentifier);
                        // The customer's own fields come from the stored fragment.customer, not
                        // from this form, so the account details are resent unchanged alongside
                        // the address.
                        parameters.put("firstname", customer.getFirstName());
                        parameters.put("lastname", customer.getLastName());
                        parameters.put("email", customer.getEmail());

                        // Only ShopType.LIGHTSPEED sends the extra customer fields. A null middle
                        // name, company, id, VAT or CoC number is sent as 0.
                        if (AppConfig.getShopType() == ShopType.LIGHTSPEED) {
                            parameters.put("gender", customer.getGender());
                            parameters.put("middlename", customer.getMiddleName() == null ? 0 : customer.getMiddleName());
                            parameters.put("companyname", customer.getCompanyName() == null ? 0 : customer.getCompanyName());
                            parameters.put("phonenumber", customer.getPhoneNumber());
                            parameters.put("mobilephonenumber", customer.getMobilePhoneNumber());
                            parameters.put("idnumber", customer.getIdNumber() == null ? 0 : customer.getIdNumber());
                            parameters.put("vatnumber", customer.getVatNumber() == null ? 0 : customer.getVatNumber());
                            parameters.put("cocnumber", customer.getCocNumber() == null ? 0 : customer.getCocNumber());
                        }

                        JSONArray currentAddresses = new JSONArray();

                        //add edited address
                        currentAddresses.put(new AddressJson(
                                addresses,
                                firstName,
                                houseNumberExtension,
                                isdefault,
                                lastName,
                                country,
                                regionCode,
                                phoneNumber,
                                company,
                                street,
                                houseNumber,
                                zipCode,
                                city
                        ));

                        //add the existing addresses
                        if (addresses != null && !addresses.isEmpty()) {
                            // The new address sits at index 0, and the filter below reads its
                            // flags back. For ShopType.LIGHTSPEED an existing address is dropped
                            // when it shares a set delivery or billing flag with the new one.
                            // Example: if the new address is marked as delivery only, an existing
                            // delivery address is skipped and an existing billing address is kept.
                            for (Address address : addresses) {
                                //exclude lightspeed default address types
                                if (AppConfig.getShopType() == ShopType.LIGHTSPEED) {
                                    if ((address.isDeliveryAddress() && currentAddresses.getJSONObject(0).getBoolean("isdeliveryaddress")) || (address.isBillingAddress() && currentAddresses.getJSONObject(0).getBoolean("isbillingaddress"))) {
                                        continue;
                                    }
                                }

                                // Each kept address is wrapped together with the new address's
                                // isdefault value, which is null outside ShopType.SHOPIFY.
                                currentAddresses.put(new AddressJson(address, isdefault));
                            }
                        } else if (AppConfig.getShopType() == ShopType.LIGHTSPEED) {
                            // With no stored addresses, ShopType.LIGHTSPEED gets a second entry
                            // built from the same form values through the eight-argument
                            // AddressJson constructor, so the array then holds two entries.
                            currentAddresses.put(new AddressJson(firstName, houseNumberExtension, company, street, houseNumber, zipCode, city, country));
                        }

                        parameters.put("addresses", currentAddresses);
                    } catch (JSONException e) {
                        ActivityUiHelper.logException(e);
                    }

                    //create the body & call the manager
                    RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), parameters.toString());
                    fragment.updateCall = ShopUtils.createApi(0, false).updateAccount(body);
                    // RequestCallback handles the reply with the code 0 for this branch.
                    fragment.updateCall.enqueue(new RequestCallback(fragment, 0, context));
                }

                break;
            }
            case 7: {
                // Type 7: validates a guest's contact and address details and stores them locally
                // only. No request is sent and no connectivity check is made.
                AddGuestAddressFragment fragment = (AddGuestAddressFragment) this.target;

                fragment.genderInput.setError(null);
                fragment.firstNameInput.setError(null);
                fragment.lastNameInput.setError(null);
                fragment.streetInput.setError(null);
                fragment.houseNumberInput.setError(null);
                fragment.zipCodeInput.setError(null);
                fragment.cityInput.setError(null);
                fragment.countryInput.setError(null);
                fragment.regionInput.setError(null);
                fragment.phoneNumberInput.setError(null);
                fragment.mobilePhoneNumberInput.setError(null);
                fragment.emailInput.setError(null);

                View focusView = null;
                boolean hasError = false;

                // When an empty email fails both checks, the required-field message set second is
                // the one left on the field.
                if (!AppConfig.isValidEmail(fragment.emailInput.getText().toString().trim())) {
                    fragment.emailInput.setError(AppUtils2.getText(R.string.error_email_invalid));
                    focusView = fragment.emailInput;
                    hasError = true;
                }

                if (ActivityUiHelper.isFieldEmpty(fragment.emailInput)) {
                    fragment.emailInput.setError(AppUtils2.getText(R.string.error_field_required));
                    focusView = fragment.emailInput;
                    hasError = true;
                }

                if (AppConfig.isMobilePhoneNumberRequired()) {
                    if (ActivityUiHelper.isFieldEmpty(fragment.mobilePhoneNumberInput)) {
                        fragment.mobilePhoneNumberInput.setError(AppUtils2.getText(R.string.error_field_required));
                        focusView = fragment.mobilePhoneNumberInput;
                        hasError = true;
                    }
                }

                // The phone number is required when AppConfig asks for it, and always for
                // ShopType.SHOPIFY.
                if (AppConfig.isPhoneNumberRequired() || AppConfig.getShopType() == ShopType.SHOPIFY) {
                    if (ActivityUiHelper.isFieldEmpty(fragment.phoneNumberInput)) {
                        fragment.phoneNumberInput.setError(AppUtils2.getText(R.string.error_field_required));
                        focusView = fragment.phoneNumberInput;
                        hasError = true;
                    }
                }

                if (AppConfig.getShopType() == ShopType.SHOPIFY) {
                    if (AppUtils2.findCountryWithRegions(fragment.countryInput.getText().toString().trim()) != null) {
                        if (ActivityUiHelper.isFieldEmpty(fragment.regionInput)) {
                            fragment.regionInput.setError(AppUtils2.getText(R.string.error_field_required));
                            focusView = fragment.regionInput;
                            hasError = true;
                        }
                    }
                }

                if (ActivityUiHelper.isFieldEmpty(fragment.countryInput)) {
                    fragment.countryInput.setError(AppUtils2.getText(R.string.error_field_required));
                    focusView = fragment.countryInput;
                    hasError = true;
                }

                if (ActivityUiHelper.isFieldEmpty(fragment.cityInput)) {
                    fragment.cityInput.setError(AppUtils2.getText(R.string.error_field_required));
                    focusView = fragment.cityInput;
                    hasError = true;
                }

                if (ActivityUiHelper.isFieldEmpty(fragment.zipCodeInput)) {
                    fragment.zipCodeInput.setError(AppUtils2.getText(R.string.error_field_required));
                    focusView = fragment.zipCodeInput;
                    hasError = true;
                }

                if (ActivityUiHelper.isFieldEmpty(fragment.houseNumberInput)) {
                    fragment.houseNumberInput.setError(AppUtils2.getText(R.string.error_field_required));
                    focusView = fragment.houseNumberInput;
                    hasError = true;
                }

                if (ActivityUiHelper.isFieldEmpty(fragment.streetInput)) {
                    fragment.streetInput.setError(AppUtils2.getText(R.string.error_field_required));
                    focusView = fragment.streetInput;
                    hasError = true;
                }

                if (ActivityUiHelper.isFieldEmpty(fragment.lastNameInput)) {
                    fragment.lastNameInput.setError(AppUtils2.getText(R.string.error_field_required));
                    focusView = fragment.lastNameInput;
                    hasError = true;
                }

                if (ActivityUiHelper.isFieldEmpty(fragment.firstNameInput)) {
                    fragment.firstNameInput.setError(AppUtils2.getText(R.string.error_field_required));
                    focusView = fragment.firstNameInput;
                    hasError = true;
                }

                if (AppConfig.isGenderRequired() && TextUtils.isEmpty(fragment.genderInput.getText().toString().trim())) {
                    fragment.genderInput.setError(AppUtils2.getText(R.string.error_field_required));
                    focusView = fragment.genderInput;
                    hasError = true;
                }

                if (hasError) {
                    focusView.requestFocus();
                } else {
                    //save address to guest preferences
                    Country country = AppUtils2.findCountryByName(fragment.countryInput.getText().toString().trim());
                    String regionCode = AppUtils2.findRegionCodeByName(fragment.regionInput.getText().toString().trim());
                    // The same input is written twice, with 0 and with 1, so it fills both stored
                    // guest addresses at once.
                    GuestPreferences.writeAll(new OrderFormParams(fragment, country, regionCode, 0));
                    GuestPreferences.writeAll(new OrderFormParams(fragment, country, regionCode, 1));
                }

                // This second test runs after the save, so the two fragments are removed and
                // customer orders loaded only once the data has been stored.
                if (!hasError) {
                    MainActivity activity = (MainActivity) fragment.navigator;

                    activity.popFragments(2);
                    activity.loadCustomerOrders();
                }

                break;
            }
            case 8: {
                // Type 8: checks the rating and the author and content fields, then posts a review
                // for fragment.productId to createReview.
                AddReviewFragment fragment = (AddReviewFragment) this.target;
                Context context = (Context) this.argument;

                fragment.authorInput.setError(null);
                fragment.contentInput.setError(null);

                View focusView = null;
                boolean hasError = false;

                if (ActivityUiHelper.isFieldEmpty(fragment.contentInput)) {
                    fragment.contentInput.setError(AppUtils2.getText(R.string.error_field_required));
                    focusView = fragment.contentInput;
                    hasError = true;
                }
                if (ActivityUiHelper.isFieldEmpty(fragment.authorInput)) {
                    fragment.authorInput.setError(AppUtils2.getText(R.string.error_field_required));
                    focusView = fragment.authorInput;
                    hasError = true;
                }

                // The rating check comes first. Below one star only a toast is shown and no field
                // is focused, even when fields are empty, though their error marks set above stay
                // visible.
                if (fragment.ratingBar.getRating() < 1f) { //check rating
                    ActivityUiHelper.showToast(R.string.please_rate_item, context);
                } else if (hasError) {
                    focusView.requestFocus();
                } else {
                    //check internet
                    if (!ApptonizeApplication.instance.isNetworkAvailable()) {
                        // Unlike the other branches, the offline case here does not return early;
                        // the else below simply skips the request.
                        fragment.messageBar = AppUtils.makeSnackbar(fragment.rootView, AppUtils2.getText(R.string.snackbar_no_connection), -1);
                        fragment.messageBar.show();
                    } else {
                        String customerid = fragment.customerId;
                        String customeridentifier = fragment.customerIdentifier;
                        long productid = fragment.productId;
                        // The float rating is cast to int, which drops any fraction, so 3.5 is
                        // sent as 3. Ratings below 1 never reach this point.
                        int score = (int) fragment.ratingBar.getRating();
                        String author = ActivityUiHelper.getTrimmedText(fragment.authorInput);
                        String content = ActivityUiHelper.getTrimmedText(fragment.contentInput);

                        //show progress
                        if (fragment.progressView != null && fragment.progressView.getVisibility() != View.VISIBLE) {
                            // Unlike the other forms, the button stays visible, with its text
                            // cleared and clicks disabled, while the progress view shows.
                            fragment.submitButton.setText("");
                            fragment.submitButton.setClickable(false);
                            fragment.progressView.setVisibility(View.VISIBLE);
                        }

                        JSONObject parameters = new JSONObject();

                        try {
                            parameters.put("customerid", customerid);
                            parameters.put("customeridentifier", customeridentifier);
                            parameters.put("productid", productid);
                            parameters.put("score", score);
                            parameters.put("author", author);
                            parameters.put("content", content);
                        } catch (JSONException e) {
                            ActivityUiHelper.logException(e);
                        }

                        //create the body & call the manager
                        RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), parameters.toString());
                        fragment.reviewCall = ShopUtils.createApi(0, false).createReview(body);
                        // The pending Call is kept as reviewCall, and RequestCallback handles the
                        // reply with the code 1.
                        fragment.reviewCall.enqueue(new RequestCallback(fragment, 1, context));
                    }
                }

                break;
            }
            case 9: {
                CategoriesFragment fragment = (CategoriesFragment) this.target;
                // Type 9: loads the category content for the uuid String held in argument.
                String categoryUuid = (String) this.argument;

                fragment.loadContent(categoryUuid);

                break;
            }
            case 10: {
                // Type 10: validates a new password against its confirmation and posts it to
                // updateAccount.
                ChangePasswordFragment fragment = (ChangePasswordFragment) this.target;
                Context context = (Context) this.argument;

                //validate fields
                fragment.passwordInput.setError(null);
                fragment.confirmPasswordInput.setError(null);

                View focusView = null;
                boolean hasError = false;

                // The checks run on the confirmation first and the password last, so when both
                // fields have problems the password field ends up focused. Example: password "abc"
                // with a matching confirmation fails only the six-character rule.
                if (!fragment.confirmPasswordInput.getText().toString().equals(fragment.passwordInput.getText().toString())) {
                    fragment.confirmPasswordInput.setError(AppUtils2.getText(R.string.error_password_match));
                    focusView = fragment.confirmPasswordInput;
                    hasError = true;
                }

                if (TextUtils.isEmpty(fragment.confirmPasswordInput.getText().toString())) {
                    fragment.confirmPasswordInput.setError(AppUtils2.getText(R.string.error_field_required));
                    focusView = fragment.confirmPasswordInput;
                    hasError = true;
                }

                // Length is counted on the raw text, spaces included, and the minimum is 6
                // characters. An empty password also fails this check, but the required-field
                // message below replaces the length message.
                boolean isLongEnough = fragment.passwordInput.getText().toString().length() >= 6;

                if (!isLongEnough) { //check password length
                    fragment.passwordInput.setError(AppUtils2.getText(R.string.error_password_invalid));
                    focusView = fragment.passwordInput;
                    hasError = true;
                }

                if (TextUtils.isEmpty(fragment.passwordInput.getText().toString())) {
                    fragment.passwordInput.setError(AppUtils2.getText(R.string.error_field_required));
                    focusView = fragment.passwordInput;
                    hasError = true;
                }

                if (hasError) {
                    focusView.requestFocus();
                } else {
                    //check internet
                    if (!ApptonizeApplication.instance.isNetworkAvailable()) {
                        fragment.messageBar = AppUtils.makeSnackbar(fragment.rootView, AppUtils2.getText(R.string.snackbar_no_connection), -1);
                        fragment.messageBar.show();

                        return;
                    }

                    String customerid = fragment.customerId;
                    String customeridentifier = fragment.customerIdentifier;
                    // The password is sent exactly as typed, without trimming, just as the
                    // equality and length checks read it.
                    String password = fragment.passwordInput.getText().toString();

                    //show progress
                    if (fragment.progressView != null && fragment.progressView.getVisibility() != View.VISIBLE) {
                        fragment.submitButton.setVisibility(View.INVISIBLE);
                        fragment.submitButton.setClickable(false);
                        fragment.progressView.setVisibility(View.VISIBLE);
                    }

                    JSONObject parameters = new JSONObject();

                    try {
                        parameters.put("customerid", customerid);
                        parameters.put("customeridentifier", customeridentifier);
                        parameters.put("password", password);
                    } catch (JSONException e) {
                        ActivityUiHelper.logException(e);
                    }

                    //create the body & call the manager
                    RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), parameters.toString());
                    fragment.updateCall = ShopUtils.createApi(0, false).updateAccount(body);
                    // The pending Call is kept as updateCall, and RequestCallback handles the
                    // reply with the code 4.
                    fragment.updateCall.enqueue(new RequestCallback(fragment, 4, context));
                }

                break;
            }
            // Types 11 to 28 hand off to the private methods above, each of which casts target and
            // argument itself.
            case 11:

                submitAddressForm();

                break;
            case 12:

                submitAccountUpdate();

                break;
            case 13:

                reloadAccountOverview();

                break;
            case 14:

                reloadHomeData();

                break;
            case 15:

                reloadOrderList();

                break;
            case 16:

                openContentPageLink();

                break;
            case 17:

                submitPayment();

                break;
            case 18:

                openProductListLink();

                break;
            case 19:

                reloadCart();

                break;
            case 20:

                toggleWishlistItem();

                break;
            case 21:

                openLinkForType();

                break;
            case 22:

                saveShopId();

                break;
            case 23:

                openWebPageLink();

                break;
            case 24:

                createShareLink();

                break;
            case 25:

                openHomeBannerLink();

                break;
            case 26:

                openHomeGridLink();

                break;
            case 27:

                openHomeListLink();

                break;
            case 28:

                openHomeSliderLink();

                break;
            // Any type not listed, including values above 28 and below 0, lands here. A target
            // that is not a HomeTilesFragment then fails with ClassCastException inside
            // openHomeTilesLink.
            default:

                openHomeTilesLink();

                break;
        }
    }

}
