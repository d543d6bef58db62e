/*
 * Shows a form for entering a new address for a customer and hands the save button to
 * ClickHandler. The customer, the other addresses and the follow-up step arrive in the argument
 * bundle built by newInstance, and onSaveInstanceState and onCreate carry them across recreation.
 * onCreateView binds every widget, then copies the same widgets into alias fields that other
 * classes read. It then adapts the form to the platform type, prefills the default country and
 * sends taps on country, region and back to FragmentClickListener. onPause cancels any request
 * still running and dismisses its bars, and hideProgress restores the save button once a request
 * ends.
 */
package app.ui2;

import app.config.AppConfig;
import app.enumswitch.GuestPreferences;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util2.AppDataStore;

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

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

import callbacks.AddressHost;
import app.font.FontLoader;
import app.font.FontWeight;
import app.helper.ActivityUiHelper;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.Country;
import nl.fentetia.app.model.gson.startup.LoyaltyType;
import nl.fentetia.app.model.gson.startup.PlatformType;
import nl.fentetia.app.model.gson.usermanagement.Customer;

/**
 * Add Address screen. Fill in a new delivery address for the current customer and save it.
 */
public class AddAddressFragment extends androidx.fragment.app.Fragment
{
    public static final int DEFAULT_VALUE = 0;

    /** The account screens pass the follow-up as an AddressAction; it names the same steps as OrderAction. */
    public static AddAddressFragment newInstance(Customer customer, ArrayList otherAddresses, AddressAction actionAfter)
    {
        // The lookup goes by constant name, so an AddressAction with no OrderAction constant of
        // the same name makes valueOf throw IllegalArgumentException, and a null actionAfter fails
        // with NullPointerException before that.
        return newInstance(customer, otherAddresses, OrderAction.valueOf(actionAfter.name()));
    }

    /**
     * Packs the inputs into the argument bundle so they survive the framework recreating the
     * fragment; onCreate reads them back under the same three keys, so a key renamed here must
     * also be renamed there and in onSaveInstanceState.
     */
    public static AddAddressFragment newInstance(Customer customer, ArrayList otherAddresses, OrderAction actionAfter)
    {
        AddAddressFragment fragment = new AddAddressFragment();

        Bundle args = new Bundle();
        args.putParcelable("customer", customer);
        // putParcelableArrayList needs every element of otherAddresses to be Parcelable; a null
        // list is stored as null, which the Shopify branch of onCreateView treats like an empty
        // one.
        args.putParcelableArrayList("otherAddresses", otherAddresses);
        // Stored as Serializable, which every Java enum is; onCreate casts it back to OrderAction.
        args.putSerializable("actionAfter", actionAfter);

        fragment.setArguments(args);

        return fragment;
    }

    public CoordinatorLayout coordinatorLayout;
    public RelativeLayout parentLayout;
    public ImageButton backButton;
    public TextView toolbarTitle;
    public TextView saveButton;
    public com.google.android.material.progressindicator.BaseProgressIndicator progressBar;
    public TextView companyNameTitle;
    public EditText companyName;
    public TextView firstNameTitle;
    public EditText firstName;
    public TextView lastNameTitle;
    public EditText lastName;
    public TextView streetTitle;
    public EditText street;
    public LinearLayout houseNumberContainer;
    public TextView houseNumberTitle;
    public EditText houseNumber;

    public LinearLayout houseNumberExtContainer;
    public TextView houseNumberExtTitle;
    public EditText houseNumberExt;
    public TextView postcodeTitle;
    public EditText postcode;
    public TextView cityTitle;
    public EditText city;
    public TextView countryTitle;
    public EditText country;
    public TextView phoneNumberTitle;
    public EditText phoneNumber;
    public TextView regionTitle;
    public EditText region;
    /** The country and region fields and the region's label, under the names StartupFieldUpdater uses. */
    public EditText countryField;
    public EditText regionField;
    public TextView regionLabel;
    public LinearLayout defaultTypeContainer;
    public CheckBox defaultCheckbox;
    /** The form under the names ClickHandler's save action reads it by, set in onCreateView. */
    public EditText firstNameInput, lastNameInput, companyInput, streetInput, houseNumberInput,
            houseNumberExtensionInput, zipCodeInput, cityInput, countryInput, regionInput, phoneNumberInput;
    public CheckBox defaultCheckBox;
    public androidx.coordinatorlayout.widget.CoordinatorLayout rootView;
    public View progressView;
    public TextView submitButton;
    /**
     * Points at the same list object as otherAddresses once onCreateView has run.
     */
    public ArrayList addresses;
    /** ClickHandler's save call and no-connection bar; onPause cancels and dismisses them. */
    public retrofit2.Call updateCall;
    public app.click.AccessibleSnackbar messageBar;

    /**
     * Follow-up step after a successful save, taken from the arguments on first creation and from
     * saved state after that.
     */
    public OrderAction actionAfter;

    /**
     * Host activity, set in onAttach and cleared in onDetach; onCreateView also casts it to
     * MainActivity, so the host must be both types.
     */
    public AddressHost listener;

    /**
     * When non-null, onPause cancels or dismisses these alongside updateCall and messageBar.
     */
    public app.click.AccessibleSnackbar pendingRequest;
    public retrofit2.Call pendingCall;

    // Stored customer id & identifier
    public String customerId;
    public String customerIdentifier;

    public Customer customer;
    public ArrayList otherAddresses;

    // =============================================================================================
    // Lifecycle
    // =============================================================================================

    @Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);

        // listen to check for the right context
        try
        {
            // A host that doesn't implement AddressHost is reported to Crashlytics and then
            // rethrown with the activity's name, so the mistake fails at attach time rather than
            // at the first use of the listener.
            listener = (AddressHost) getActivity();
        }
        catch (ClassCastException ex)
        {
            FirebaseCrashlytics.getInstance().recordException(ex);
            throw new ClassCastException(getActivity().toString() + " must implement " + AddressHost.class.getSimpleName());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A non-null saved state means the fragment is being recreated, so all five values come
        // from onSaveInstanceState; the two ids exist only there, never in the arguments.
        if (savedInstanceState != null)
        {
            customer = savedInstanceState.getParcelable("customer");
            otherAddresses = savedInstanceState.getParcelableArrayList("otherAddresses");
            actionAfter = (OrderAction) savedInstanceState.getSerializable("actionAfter");
            customerId = savedInstanceState.getString("customerId");
            customerIdentifier = savedInstanceState.getString("customerIdentifier");
        }
        else
        {
            Bundle arguments = getArguments();
            if (arguments == null)
            {
                // Missing arguments mean the fragment was built without newInstance, which leaves
                // no customer or follow-up step to work with.
                throw new IllegalArgumentException("getArguments() == null");
            }
            customer = arguments.getParcelable("customer");
            otherAddresses = arguments.getParcelableArrayList("otherAddresses");
            actionAfter = (OrderAction) arguments.getSerializable("actionAfter");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Configure the toolbar
        final MainActivity activity = (MainActivity) listener;
        // The cast needs the host to be MainActivity; an AddressHost of any other class passes
        // onAttach but fails here with ClassCastException.
        ActivityUiHelper.configureActivity(activity, false, false, 1);
        activity.setMenuSelection(-1L, null);
        activity.selectTab(null);

        // Inflate the layout for this fragment
        final View v = inflater.inflate(R.layout.fragment_add_address, container, false);

        // Stored customer id & identifier
        customerId = GuestPreferences.readString("customer_id", null);
        // Both ids are read again each time the view is created, so values restored in onCreate
        // are replaced here by whatever GuestPreferences holds, including null when the key is
        // absent.
        customerIdentifier = GuestPreferences.readString("customer_identifier", null);

        // Looked up on the activity, not in the inflated view, so rootView points at the
        // activity's coordinator layout rather than at anything inside this form.
        coordinatorLayout = getActivity().findViewById(R.id.fragment_coordinator_layout);
        parentLayout = v.findViewById(R.id.parent_layout);
        backButton = v.findViewById(R.id.icon1);
        toolbarTitle = v.findViewById(R.id.toolbar_title);
        saveButton = v.findViewById(R.id.action_title);
        progressBar = v.findViewById(R.id.action_progress_bar);
        companyNameTitle = v.findViewById(R.id.company_name_title);
        companyName = v.findViewById(R.id.company_name);
        firstNameTitle = v.findViewById(R.id.first_name_title);
        firstName = v.findViewById(R.id.first_name);
        lastNameTitle = v.findViewById(R.id.last_name_title);
        lastName = v.findViewById(R.id.last_name);
        streetTitle = v.findViewById(R.id.street_title);
        street = v.findViewById(R.id.street);
        houseNumberContainer = v.findViewById(R.id.house_number_container);
        houseNumberTitle = v.findViewById(R.id.house_number_title);
        houseNumber = v.findViewById(R.id.house_number);

        houseNumberExtContainer = v.findViewById(R.id.house_number_ext_container);
        houseNumberExtTitle = v.findViewById(R.id.house_number_ext_title);
        houseNumberExt = v.findViewById(R.id.house_number_ext);
        postcodeTitle = v.findViewById(R.id.postcode_title);
        postcode = v.findViewById(R.id.postcode);
        cityTitle = v.findViewById(R.id.city_title);
        city = v.findViewById(R.id.city);
        countryTitle = v.findViewById(R.id.country_title);
        country = v.findViewById(R.id.country);
        regionTitle = v.findViewById(R.id.region_title);
        region = v.findViewById(R.id.region);
        // These aliases are the same widget objects, not copies, so text read or written through
        // either name reaches the same view.
        countryField = country;
        regionField = region;
        regionLabel = regionTitle;
        phoneNumberTitle = v.findViewById(R.id.phone_number_title);
        phoneNumber = v.findViewById(R.id.phone_number);
        defaultTypeContainer = v.findViewById(R.id.default_type_container);
        defaultCheckbox = v.findViewById(R.id.default_checkbox);
        firstNameInput = firstName;
        lastNameInput = lastName;
        companyInput = companyName;
        streetInput = street;
        houseNumberInput = houseNumber;
        houseNumberExtensionInput = houseNumberExt;
        zipCodeInput = postcode;
        cityInput = city;
        countryInput = country;
        regionInput = region;
        phoneNumberInput = phoneNumber;
        defaultCheckBox = defaultCheckbox;
        rootView = coordinatorLayout;
        progressView = progressBar;
        submitButton = saveButton;
        addresses = otherAddresses;

        final Context thisContext = inflater.getContext();

        // Configure the layout colors
        parentLayout.setBackgroundColor(AppConfig.getBackgroundColor(thisContext));
        backButton.setImageResource(AppUtils.getBackIcon());

        // Title and field share one config flag, so both are shown or both are hidden.
        companyNameTitle.setVisibility(AppConfig.isAddCompanyNameToDeliveryAddress2() ? View.VISIBLE : View.GONE);
        companyName.setVisibility(AppConfig.isAddCompanyNameToDeliveryAddress2() ? View.VISIBLE : View.GONE);

        // adjust ui based on shop type
        if (AppConfig.getShopType2() == PlatformType.LIGHTSPEED)
        {
            // On Lightspeed the house number gets a phone keypad; last name, phone number and the
            // default checkbox are hidden, and the extension field is shown with a margin before
            // it. A platform type other than Lightspeed or Shopify skips both branches and keeps
            // the layout's own visibility.
            houseNumber.setInputType(InputType.TYPE_CLASS_PHONE);
            lastNameTitle.setVisibility(View.GONE);
            lastName.setVisibility(View.GONE);

            // The cast assumes the container sits inside a LinearLayout; with another parent type
            // getLayoutParams returns a different class and this line throws.
            ViewGroup.MarginLayoutParams houseNumberParams = (LinearLayout.LayoutParams) houseNumberContainer.getLayoutParams();
            houseNumberParams.setMarginEnd((int) getResources().getDimension(R.dimen.activity_horizontal_margin));
            houseNumberContainer.setLayoutParams(houseNumberParams);

            houseNumberExtContainer.setVisibility(View.VISIBLE);
            phoneNumberTitle.setVisibility(View.GONE);
            phoneNumber.setVisibility(View.GONE);
            defaultTypeContainer.setVisibility(View.GONE);
        }
        else if (AppConfig.getShopType2() == PlatformType.SHOPIFY)
        {
            houseNumber.setInputType(InputType.TYPE_CLASS_TEXT);
            lastNameTitle.setVisibility(View.VISIBLE);
            lastName.setVisibility(View.VISIBLE);

            ViewGroup.MarginLayoutParams houseNumberParams = (LinearLayout.LayoutParams) houseNumberContainer.getLayoutParams();
            houseNumberParams.setMarginEnd(0);
            houseNumberContainer.setLayoutParams(houseNumberParams);

            houseNumberExtContainer.setVisibility(View.GONE);
            phoneNumberTitle.setVisibility(View.VISIBLE);
            phoneNumber.setVisibility(View.VISIBLE);
            defaultTypeContainer.setVisibility(View.VISIBLE);

            // Without other billing and delivery addresses this
            // address has to become the default one, so the
            // checkbox is checked and locked.
            if (otherAddresses == null || otherAddresses.isEmpty() || AppUtils.findBillingAddress(otherAddresses) == null || AppUtils.findDeliveryAddress(otherAddresses) == null)
            {
                // Example: otherAddresses holding one billing address and no delivery address
                // makes findDeliveryAddress return null, so the box is checked and can't be
                // unchecked; a null or empty list gives the same result.
                defaultCheckbox.setChecked(true);
                defaultCheckbox.setClickable(false);
            }
        }

        // Region starts hidden on every platform; only the default-country prefill below can show
        // it again.
        regionTitle.setVisibility(View.GONE);
        region.setVisibility(View.GONE);

        // The hint text appears only for Lightspeed with the LIGHTSPEED_LOYALTY phone format;
        // every other combination sets an empty hint.
        phoneNumber.setHint(AppConfig.getShopType2() == PlatformType.LIGHTSPEED && AppConfig.getPhoneNumberFormat() == LoyaltyType.LIGHTSPEED_LOYALTY ? AppUtils2.getText(R.string.phonenumber_textinfield) : "");

        // Set texts
        final Context context = inflater.getContext();

        toolbarTitle.setText(AppUtils2.getText(R.string.add_new_address));

        saveButton.setText(AppUtils2.getText(R.string.toolbar_save_button));

        // On a platform that is neither Lightspeed nor Shopify, the label keeps the text from the
        // layout.
        if (AppConfig.getShopType2() == PlatformType.LIGHTSPEED)
            firstNameTitle.setText(AppUtils2.getText(R.string.for_the_attention_of));
        else if (AppConfig.getShopType2() == PlatformType.SHOPIFY)
            firstNameTitle.setText(AppUtils2.getText(R.string.first_name));

        lastNameTitle.setText(AppUtils2.getText(R.string.last_name));
        streetTitle.setText(AppUtils2.getText(R.string.street));
        houseNumberTitle.setText(AppUtils2.getText(R.string.house_number));
        houseNumberExtTitle.setText(AppUtils2.getText(R.string.house_number_ext));
        postcodeTitle.setText(AppUtils2.getText(R.string.postcode));
        cityTitle.setText(AppUtils2.getText(R.string.city));
        countryTitle.setText(AppUtils2.getText(R.string.country));
        companyNameTitle.setText(AppUtils2.getText(R.string.company_name));
        phoneNumberTitle.setText(AppUtils2.getText(R.string.phone_number));
        defaultCheckbox.setText(AppUtils2.getText(R.string.default_address_checkbox));
        regionTitle.setText(AppUtils2.getText(R.string.province));

        // Prefill the default country when no country is entered yet
        if (ActivityUiHelper.isEmpty(country))
        {
            // Takes the first country flagged as default and stops; if no country is flagged,
            // country stays empty and region stays hidden from the step above.
            for (Country c : AppDataStore.getCountries())
            {
                if (c.isDefaultCountry())
                {
                    country.setText(c.getName());
                    region.setText("");

                    // Region is shown only on Shopify, and only for a country that has regions;
                    // the else branch keeps it hidden in every other case, such as any Lightspeed
                    // shop.
                    if (AppConfig.getShopType2() == PlatformType.SHOPIFY && c.hasRegions())
                    {
                        regionTitle.setVisibility(View.VISIBLE);
                        region.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        regionTitle.setVisibility(View.GONE);
                        region.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        }

        // change fonts
        toolbarTitle.setTypeface(FontLoader.getFont(FontWeight.BOLD));

        saveButton.setTypeface(FontLoader.getFont(FontWeight.SEMI_BOLD));
        companyNameTitle.setTypeface(FontLoader.getFont(FontWeight.SEMI_BOLD));
        companyName.setTypeface(FontLoader.getFont(FontWeight.REGULAR));
        firstNameTitle.setTypeface(FontLoader.getFont(FontWeight.SEMI_BOLD));
        firstName.setTypeface(FontLoader.getFont(FontWeight.REGULAR));
        lastNameTitle.setTypeface(FontLoader.getFont(FontWeight.SEMI_BOLD));
        lastName.setTypeface(FontLoader.getFont(FontWeight.REGULAR));
        streetTitle.setTypeface(FontLoader.getFont(FontWeight.SEMI_BOLD));
        street.setTypeface(FontLoader.getFont(FontWeight.REGULAR));
        houseNumberTitle.setTypeface(FontLoader.getFont(FontWeight.SEMI_BOLD));
        houseNumber.setTypeface(FontLoader.getFont(FontWeight.REGULAR));
        houseNumberExtTitle.setTypeface(FontLoader.getFont(FontWeight.SEMI_BOLD));
        houseNumberExt.setTypeface(FontLoader.getFont(FontWeight.REGULAR));
        postcodeTitle.setTypeface(FontLoader.getFont(FontWeight.SEMI_BOLD));
        postcode.setTypeface(FontLoader.getFont(FontWeight.REGULAR));
        cityTitle.setTypeface(FontLoader.getFont(FontWeight.SEMI_BOLD));
        city.setTypeface(FontLoader.getFont(FontWeight.REGULAR));
        countryTitle.setTypeface(FontLoader.getFont(FontWeight.SEMI_BOLD));
        country.setTypeface(FontLoader.getFont(FontWeight.REGULAR));
        regionTitle.setTypeface(FontLoader.getFont(FontWeight.SEMI_BOLD));
        region.setTypeface(FontLoader.getFont(FontWeight.REGULAR));
        phoneNumberTitle.setTypeface(FontLoader.getFont(FontWeight.SEMI_BOLD));
        phoneNumber.setTypeface(FontLoader.getFont(FontWeight.REGULAR));
        defaultCheckbox.setTypeface(FontLoader.getFont(FontWeight.SEMI_BOLD));

        // Country and region can't be typed into: focus, cursor and key listener are removed, so a
        // tap only reaches the click listener. That listener receives code 0 for country, 1 for
        // region and 2 for back.
        country.setFocusable(false);
        country.setFocusableInTouchMode(false);
        country.setCursorVisible(false);
        country.setKeyListener(null);
        country.setOnClickListener(new FragmentClickListener(this, 0));

        region.setFocusable(false);
        region.setFocusableInTouchMode(false);
        region.setCursorVisible(false);
        region.setKeyListener(null);
        region.setOnClickListener(new FragmentClickListener(this, 1));

        // Listen to any clicks
        backButton.setOnClickListener(new FragmentClickListener(this, 2));
        // Saving is ClickHandler code 6 with the inflater's context; it is attached last, so every
        // field it reads is already bound.
        saveButton.setOnClickListener(new app.click.ClickHandler(this, 6, context));

        return v;
    }

    @Override
    public final void onDetach()
    {
        super.onDetach();

        // Dropped on detach so the fragment keeps no reference to an activity it no longer belongs
        // to.
        listener = null;
    }

    @Override
    public final void onPause()
    {
        super.onPause();

        // The call and the no-connection bar of ClickHandler's action go with the others.
        if (updateCall != null) {
            // Retrofit's cancel marks the call as canceled, and callbacks that check isCanceled
            // then skip their work, so no dialog or navigation follows on a paused screen.
            updateCall.cancel();
        }
        if (messageBar != null) {
            messageBar.dispatchDismiss(3);
        }
        if (pendingCall != null)
        {
            pendingCall.cancel();
        }

        if (pendingRequest != null)
        {
            pendingRequest.dispatchDismiss(3);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        // Writes the keys onCreate reads, plus the two ids; anything added here needs a matching
        // read in onCreate's saved-state branch.
        outState.putParcelable("customer", customer);
        outState.putParcelableArrayList("otherAddresses", otherAddresses);
        outState.putSerializable("actionAfter", actionAfter);
        outState.putString("customerId", customerId);
        outState.putString("customerIdentifier", customerIdentifier);
    }

    // =============================================================================================
    // Helpers
    // =============================================================================================

    public static void hideProgress(AddAddressFragment fragment)
    {
        // Acts only when the indicator exists and is not already GONE; it then hides the indicator
        // and makes the save button visible and clickable again. A second call therefore does
        // nothing. It is static so that callbacks holding the fragment can call it.
        View progressBar = fragment.progressBar;
        if (progressBar != null)
        {
            if (progressBar.getVisibility() != View.GONE)
            {
                fragment.progressBar.setVisibility(View.GONE);

                // Update the state of the save button
                fragment.saveButton.setVisibility(View.VISIBLE);
                fragment.saveButton.setClickable(true);
            }
        }
    }
}
