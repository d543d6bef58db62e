/*
 * Shows a form for editing one saved customer address and fills it from the Address passed in. The
 * Customer, the address, the other addresses, the follow-up action and the remove flag travel
 * through the arguments Bundle from newInstance. onCreate reads them back, preferring saved
 * instance state over arguments, and onSaveInstanceState writes the same keys. onCreateView binds
 * every view, shows, hides and labels fields by the configured shop platform, copies the address
 * values into the inputs and wires click listeners. Teardown cancels any pending Retrofit calls
 * and dismisses the snackbar handle, while the static helpers clearFields and hideProgress act on
 * an already bound fragment.
 */
package app.ui2;

import app.config.AppConfig;
import app.enumswitch.GuestPreferences;
import app.util.AppUtils;
import app.util.AppUtils2;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.google.android.material.progressindicator.BaseProgressIndicator;
import app.font.FontLoader;
import app.font.FontWeight;
import app.host.ActivityHost;
import java.util.ArrayList;
import app.click.AccessibleSnackbar;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.Country;
import nl.fentetia.app.model.gson.startup.LoyaltyType;
import nl.fentetia.app.model.gson.startup.PlatformType;
import nl.fentetia.app.model.gson.usermanagement.Address;
import nl.fentetia.app.model.gson.usermanagement.Customer;
import app.helper.ActivityUiHelper;

public class EditAddressFragment extends Fragment {

    public static final int DEFAULT_ARG = 0;
    /**
     * Bundle keys shared by newInstance, onCreate and onSaveInstanceState, so the address and the
     * remove flag are stored under the same key on every path.
     */
    private static final String ADDRESS_TO_EDIT_ARG = "addressToEdit";
    private static final String ALLOW_REMOVE_ADDRESS_ARG = "allowRemoveAddress";

    /**
     * Host activity cast in onAttach and set back to null in onDetach; onCreateView also casts it
     * to MainActivity.
     */
    public ActivityHost listener;
    public Customer customer;
    public Address addressToEdit;
    /**
     * Raw list stored as a parcelable array list; this file only carries it through the Bundle and
     * does not read its elements.
     */
    public ArrayList otherAddresses;
    /**
     * Serializable value carried through arguments and saved state alongside the address.
     */
    public OrderDetailsAction actionAfter;

    public CoordinatorLayout coordinatorLayout;
    public RelativeLayout parentLayout;
    public ImageButton backButton;
    public TextView toolbarTitle, actionTitle;
    public com.google.android.material.progressindicator.BaseProgressIndicator actionProgressBar;

    public TextView companyNameTitle, firstNameTitle, lastNameTitle, streetTitle, houseNumberTitle, houseNumberExtTitle, postcodeTitle, cityTitle, countryTitle, regionTitle, phoneNumberTitle;
    public EditText companyName, firstName, lastName, street, houseNumber, houseNumberExt, postcode, city, country, region, phoneNumber;
    public LinearLayout houseNumberContainer, houseNumberExtContainer;

    public LinearLayout defaultTypeContainer;
    public CheckBox defaultCheckBox;
    public TextView removeAddressButton;
    /**
     * Taken from the boolean passed to newInstance; on SHOPIFY it decides whether the
     * remove-address button is shown.
     */
    public boolean allowRemoveAddress;


    /**
     * Retrofit calls that may still be running; onDestroyView cancels both if they are set.
     */
    public retrofit2.Call pendingCustomerRequest;
    public retrofit2.Call pendingAddressRequest;

    public String customerId;
    public String customerIdentifier;
    /**
     * Snackbar handle dismissed in onDestroyView when not null.
     */
    public AccessibleSnackbar requestHandle;

    /**
     * The last parameter is stored under ALLOW_REMOVE_ADDRESS_ARG, so it becomes
     * allowRemoveAddress in onCreate. The address must not be null, because onCreateView calls its
     * getters without checks.
     */
    public static EditAddressFragment newInstance(Customer customer, Address addressToEdit, ArrayList otherAddresses, OrderDetailsAction actionAfter, boolean showDefaultTypeCheckBox) {
        EditAddressFragment fragment = new EditAddressFragment();

        Bundle args = new Bundle();
        args.putParcelable("customer", customer);
        args.putParcelable(ADDRESS_TO_EDIT_ARG, addressToEdit);
        args.putParcelableArrayList("otherAddresses", otherAddresses);
        args.putSerializable("actionAfter", actionAfter);
        args.putBoolean(ALLOW_REMOVE_ADDRESS_ARG, showDefaultTypeCheckBox);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement ActivityHost makes the cast fail; the exception is
        // recorded in Crashlytics and a new one with a readable message is thrown, so attaching
        // still fails.
        try {
            listener = (ActivityHost) getActivity();
        } catch (ClassCastException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            throw new ClassCastException(
                    getActivity().toString() + " must implement " + ActivityHost.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over the arguments, so anything changed in the fields and saved here
        // survives recreation. The customer id and identifier exist only in saved state, but
        // onCreateView overwrites both anyway.
        if (savedInstanceState != null) {
            customer = savedInstanceState.getParcelable("customer");
            addressToEdit = savedInstanceState.getParcelable(ADDRESS_TO_EDIT_ARG);
            otherAddresses = savedInstanceState.getParcelableArrayList("otherAddresses");
            actionAfter = (OrderDetailsAction) savedInstanceState.getSerializable("actionAfter");
            allowRemoveAddress = savedInstanceState.getBoolean(ALLOW_REMOVE_ADDRESS_ARG);
            customerId = savedInstanceState.getString("customerId");
            customerIdentifier = savedInstanceState.getString("customerIdentifier");
        } else if (getArguments() != null) {
            customer = getArguments().getParcelable("customer");
            addressToEdit = getArguments().getParcelable(ADDRESS_TO_EDIT_ARG);
            otherAddresses = getArguments().getParcelableArrayList("otherAddresses");
            actionAfter = (OrderDetailsAction) getArguments().getSerializable("actionAfter");
            allowRemoveAddress = getArguments().getBoolean(ALLOW_REMOVE_ADDRESS_ARG);
        } else {
            // A fragment created with neither saved state nor arguments cannot build its form, so
            // creation stops here.
            throw new IllegalArgumentException("getArguments() == null");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // These casts need the host to be MainActivity as well as ActivityHost; any other host
        // throws ClassCastException here.
        ActivityUiHelper.configureActivity((MainActivity) listener, false, false, 1);
        ((MainActivity) listener).setMenuSelection(-1L, null);
        ((MainActivity) listener).selectTab(null);

        View rootView = inflater.inflate(R.layout.fragment_edit_address, container, false);

        // read the stored customer id and identifier
        customerId = GuestPreferences.readString("customer_id", null);
        customerIdentifier = GuestPreferences.readString("customer_identifier", null);

        // Looked up on the activity, not on rootView, so it must exist in the activity's layout.
        coordinatorLayout = getActivity().findViewById(R.id.fragment_coordinator_layout);
        parentLayout = rootView.findViewById(R.id.parent_layout);
        backButton = rootView.findViewById(R.id.icon1);
        toolbarTitle = rootView.findViewById(R.id.toolbar_title);
        actionTitle = rootView.findViewById(R.id.action_title);
        actionProgressBar = rootView.findViewById(R.id.action_progress_bar);

        companyNameTitle = rootView.findViewById(R.id.company_name_title);
        companyName = rootView.findViewById(R.id.company_name);
        firstNameTitle = rootView.findViewById(R.id.first_name_title);
        firstName = rootView.findViewById(R.id.first_name);
        lastNameTitle = rootView.findViewById(R.id.last_name_title);
        lastName = rootView.findViewById(R.id.last_name);
        streetTitle = rootView.findViewById(R.id.street_title);
        street = rootView.findViewById(R.id.street);
        houseNumberContainer = rootView.findViewById(R.id.house_number_container);
        houseNumberTitle = rootView.findViewById(R.id.house_number_title);
        houseNumber = rootView.findViewById(R.id.house_number);
        houseNumberExtContainer = rootView.findViewById(R.id.house_number_ext_container);
        houseNumberExtTitle = rootView.findViewById(R.id.house_number_ext_title);
        houseNumberExt = rootView.findViewById(R.id.house_number_ext);
        postcodeTitle = rootView.findViewById(R.id.postcode_title);
        postcode = rootView.findViewById(R.id.postcode);
        cityTitle = rootView.findViewById(R.id.city_title);
        city = rootView.findViewById(R.id.city);
        countryTitle = rootView.findViewById(R.id.country_title);
        country = rootView.findViewById(R.id.country);
        regionTitle = rootView.findViewById(R.id.region_title);
        region = rootView.findViewById(R.id.region);
        phoneNumberTitle = rootView.findViewById(R.id.phone_number_title);
        phoneNumber = rootView.findViewById(R.id.phone_number);
        defaultTypeContainer = rootView.findViewById(R.id.default_type_container);
        defaultCheckBox = rootView.findViewById(R.id.default_checkbox);
        removeAddressButton = rootView.findViewById(R.id.remove_address);

        final Context context = inflater.getContext();
        parentLayout.setBackgroundColor(AppConfig.getBackgroundColor(context));
        backButton.setImageResource(AppUtils.getCloseIcon());

        // The company name shows only when the config enables it and either this is a delivery
        // address or the platform is SHOPIFY. For example, a non-delivery address on LIGHTSPEED
        // keeps the field hidden even with the option on.
        if (AppConfig.isAddCompanyNameToDeliveryAddress() && (addressToEdit.isDeliveryAddress() || AppConfig.getShopType() == PlatformType.SHOPIFY)) {
            companyNameTitle.setVisibility(View.VISIBLE);
            companyName.setVisibility(View.VISIBLE);
        } else {
            companyNameTitle.setVisibility(View.GONE);
            companyName.setVisibility(View.GONE);
        }

        // Only LIGHTSPEED and SHOPIFY change these views; on any other platform type they keep the
        // state from the inflated layout.
        if (AppConfig.getShopType() == PlatformType.LIGHTSPEED) {
            // LIGHTSPEED gets a phone-style keypad for the house number, a separate extension
            // field and no last name, phone, default or remove controls.
            houseNumber.setInputType(InputType.TYPE_CLASS_PHONE);
            lastNameTitle.setVisibility(View.GONE);
            lastName.setVisibility(View.GONE);
            LinearLayout.LayoutParams houseNumberContainerLayoutParams = (LinearLayout.LayoutParams) houseNumberContainer.getLayoutParams();
            // The end margin is added while the extension container is visible; the SHOPIFY branch
            // sets it back to 0 when that container is hidden.
            houseNumberContainerLayoutParams.setMarginEnd((int) getResources().getDimension(R.dimen.activity_horizontal_margin));
            houseNumberContainer.setLayoutParams(houseNumberContainerLayoutParams);
            houseNumberExtContainer.setVisibility(View.VISIBLE);

            phoneNumberTitle.setVisibility(View.GONE);
            phoneNumber.setVisibility(View.GONE);
            defaultTypeContainer.setVisibility(View.GONE);
            removeAddressButton.setVisibility(View.GONE);
        } else if (AppConfig.getShopType() == PlatformType.SHOPIFY) {
            houseNumber.setInputType(InputType.TYPE_CLASS_TEXT);
            lastNameTitle.setVisibility(View.VISIBLE);
            lastName.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams addressContainerLayoutParams = (LinearLayout.LayoutParams) houseNumberContainer.getLayoutParams();
            addressContainerLayoutParams.setMarginEnd(0);
            houseNumberContainer.setLayoutParams(addressContainerLayoutParams);
            houseNumberExtContainer.setVisibility(View.GONE);

            phoneNumberTitle.setVisibility(View.VISIBLE);
            phoneNumber.setVisibility(View.VISIBLE);
            defaultTypeContainer.setVisibility(View.VISIBLE);
            // The remove button follows the flag from newInstance, but only on SHOPIFY; LIGHTSPEED
            // always hides it.
            removeAddressButton.setVisibility((allowRemoveAddress) ? View.VISIBLE : View.GONE);
        }

        if (AppConfig.getShopType() == PlatformType.SHOPIFY) {
            Country c = AppUtils2.findCountryByCode(addressToEdit.getCountryCode());
            // Same as checking c != null && c.hasRegions(). The region picker shows only on
            // SHOPIFY for a country code that resolves to a Country with regions; an unknown code
            // gives null and hides it.
            if ((((c != null) && c.hasRegions()) ? c : null) != null) {
                regionTitle.setVisibility(View.VISIBLE);
                region.setVisibility(View.VISIBLE);
            } else {
                regionTitle.setVisibility(View.GONE);
                region.setVisibility(View.GONE);
            }

        } else {
            regionTitle.setVisibility(View.GONE);
            region.setVisibility(View.GONE);
        }

        // The hint text is set only for LIGHTSPEED with the LIGHTSPEED_LOYALTY phone format; every
        // other combination sets the hint to an empty string.
        phoneNumber.setHint((AppConfig.getShopType() == PlatformType.LIGHTSPEED && AppConfig.getPhoneNumberFormat() == LoyaltyType.LIGHTSPEED_LOYALTY ?
                AppUtils2.getText(R.string.phonenumber_textinfield) :
                ""));

        // Same context as above, handed to the submit listeners.
        final Context clickContext = inflater.getContext();

        toolbarTitle.setText(AppUtils2.getText(R.string.edit_address));
        actionTitle.setText(AppUtils2.getText(R.string.toolbar_save_button));
        // The first name field holds the attention-of value on LIGHTSPEED, so its title changes to
        // match; other platforms keep the layout's title.
        if (AppConfig.getShopType() == PlatformType.LIGHTSPEED) {
            firstNameTitle.setText(AppUtils2.getText(R.string.for_the_attention_of));
        } else if (AppConfig.getShopType() == PlatformType.SHOPIFY) {
            firstNameTitle.setText(AppUtils2.getText(R.string.first_name));
        }
        lastNameTitle.setText(AppUtils2.getText(R.string.last_name));
        streetTitle.setText(AppUtils2.getText(R.string.street));
        houseNumberTitle.setText(AppUtils2.getText(R.string.house_number));
        houseNumberExtTitle.setText(AppUtils2.getText(R.string.house_number_ext));
        postcodeTitle.setText(AppUtils2.getText(R.string.postcode));
        cityTitle.setText(AppUtils2.getText(R.string.city));
        countryTitle.setText(AppUtils2.getText(R.string.country));
        companyNameTitle.setText(AppUtils2.getText(R.string.company_name));
        phoneNumberTitle.setText(AppUtils2.getText(R.string.phone_number));
        defaultCheckBox.setText(AppUtils2.getText(R.string.default_address_checkbox));
        removeAddressButton.setText(AppUtils2.getText(R.string.address_remove));
        regionTitle.setText(AppUtils2.getText(R.string.province));

        toolbarTitle.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
        actionTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        companyNameTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        companyName.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        firstNameTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        firstName.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        lastNameTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        lastName.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        streetTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        street.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        houseNumberTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        houseNumber.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        houseNumberExtTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        houseNumberExt.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        postcodeTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        postcode.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        cityTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        city.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        countryTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        country.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        regionTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        region.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        phoneNumberTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        phoneNumber.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        defaultCheckBox.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        removeAddressButton.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        // ensure the country and region input field is non-editable
        country.setFocusable(false);
        country.setFocusableInTouchMode(false);
        country.setCursorVisible(false);
        country.setKeyListener(null);
        country.setOnClickListener(new CheckoutClickListener(this, 0));
        region.setFocusable(false);
        region.setFocusableInTouchMode(false);
        region.setCursorVisible(false);
        region.setKeyListener(null);
        region.setOnClickListener(new CheckoutClickListener(this, 1));

        // Back uses index 2 of the same listener class. Save and remove share
        // CustomerSubmitListener with index 0 and 1.
        backButton.setOnClickListener(new CheckoutClickListener(this, 2));
        actionTitle.setOnClickListener(new CustomerSubmitListener(this, clickContext, 0));
        removeAddressButton.setOnClickListener(new CustomerSubmitListener(this, clickContext, 1));

        // The values copied here mirror the platform branches above. LIGHTSPEED fills firstName
        // from the attention-of field and a null extension becomes empty text.
        if (AppConfig.getShopType() == PlatformType.LIGHTSPEED) {
            firstName.setText(addressToEdit.getTheAttentionOf());
            houseNumberExt.setText((addressToEdit.getExtension() == null) ? "" : addressToEdit.getExtension());
        } else if (AppConfig.getShopType() == PlatformType.SHOPIFY) {
            firstName.setText(addressToEdit.getFirstName());
            lastName.setText(addressToEdit.getLastName());
            // The region is stored as a code and shown by name, as the country is below.
            region.setText(AppUtils2.findRegionNameByCode(addressToEdit.getRegionCode()));
            defaultCheckBox.setChecked(addressToEdit.isDefault());
            // An address that is already the default shows a checked box that cannot be clicked,
            // so it cannot be unchecked in this form.
            defaultCheckBox.setClickable(!addressToEdit.isDefault());
        }
        // Company name and phone fall back to empty text when null; the other fields are passed to
        // setText as they are.
        companyName.setText((addressToEdit.getCompanyName() == null) ? "" : addressToEdit.getCompanyName());
        street.setText(addressToEdit.getStreet());
        houseNumber.setText(addressToEdit.getHouseNumber());
        postcode.setText(addressToEdit.getZipCode());
        city.setText(addressToEdit.getCity());
        country.setText(AppUtils2.getCountryName(addressToEdit.getCountryCode()));
        phoneNumber.setText((addressToEdit.getPhone() != null) ? addressToEdit.getPhone() : "");

        return rootView;
    }

    /**
     * Needs a fragment whose views are bound by onCreateView; before that, or after they are
     * cleared, the fields are null and this throws. Hidden fields are cleared too, and the default
     * box is unchecked.
     */
    public static void clearFields(final EditAddressFragment fragment) {
        fragment.companyName.getText().clear();
        fragment.firstName.getText().clear();
        fragment.lastName.getText().clear();
        fragment.street.getText().clear();
        fragment.houseNumber.getText().clear();
        fragment.houseNumberExt.getText().clear();
        fragment.postcode.getText().clear();
        fragment.city.getText().clear();
        fragment.country.getText().clear();
        fragment.region.getText().clear();
        fragment.phoneNumber.getText().clear();
        fragment.defaultCheckBox.setChecked(false);
    }

    /**
     * Acts only while the progress bar exists and is not GONE. It hides the bar and brings back
     * the save title as visible and clickable. A second call finds the bar GONE and does nothing.
     */
    public static void hideProgress(final EditAddressFragment fragment) {
        if ((fragment.actionProgressBar != null) && (fragment.actionProgressBar.getVisibility() != View.GONE)) {
            fragment.actionProgressBar.setVisibility(View.GONE);
            fragment.actionTitle.setVisibility(View.VISIBLE);
            fragment.actionTitle.setClickable(true);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The host is dropped on detach so the fragment holds no reference to the activity it has
        // left.
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the views are gone, the pending calls are cancelled and the snackbar handle is
        // dismissed, so nothing is left waiting on this screen.
        if (pendingCustomerRequest != null) {
            pendingCustomerRequest.cancel();
        }
        if (pendingAddressRequest != null) {
            pendingAddressRequest.cancel();
        }
        if (requestHandle != null) {
            requestHandle.dispatchDismiss(3);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same keys that onCreate reads from saved state, including the customer id and
        // identifier that the arguments never carry.
        outState.putParcelable("customer", customer);
        outState.putParcelable(ADDRESS_TO_EDIT_ARG, addressToEdit);
        outState.putParcelableArrayList("otherAddresses", otherAddresses);
        outState.putSerializable("actionAfter", actionAfter);
        outState.putBoolean(ALLOW_REMOVE_ADDRESS_ARG, allowRemoveAddress);
        outState.putString("customerId", customerId);
        outState.putString("customerIdentifier", customerIdentifier);
    }
}
