/*
 * Shows a guest address form for a delivery or billing address and prefills it from stored guest
 * preferences. onAttach takes the host activity as both the listener and the navigator. onCreate
 * then restores the address type and follow-up action, from saved state or else from the fragment
 * arguments, which must be present. onCreateView binds every view, shows or hides fields by shop
 * platform and configuration, and fills them from keys prefixed delivery_guest_ or billing_guest_.
 * Clicks on country, region, back and save go to separate handler objects that are given this
 * fragment, and onSaveInstanceState writes the two values back for the next onCreate.
 */
package app.ui2;

import app.util.AppUtils2;
import app.config.AppConfig;
import app.enumswitch.GuestPreferences;
import app.click.ClickHandler;

import listener.AddressListener3;
import com.google.android.material.progressindicator.BaseProgressIndicator;
import app.helper.ActivityUiHelper;
import app.font.FontLoader;
import app.font.FontWeight;
import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.Country;
import nl.fentetia.app.model.gson.startup.LoyaltyType;
import nl.fentetia.app.model.gson.startup.PlatformType;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import nl.fentetia.app.activity.MainActivity;

/**
 * Fragment whose public view and state fields are set across onAttach, onCreate and onCreateView,
 * so they are null until the matching lifecycle step has run.
 */
public class EditGuestAddressFragment extends Fragment {

    public static final int DEFAULT_FLAG = 0;
    public static final int DEFAULT_STATE = 0;

    /**
     * Toolbar views, looked up in onCreateView; the back button and action title get click
     * listeners there.
     */
    public RelativeLayout rootLayout;
    public ImageButton backButton;
    public TextView toolbarTitle;
    public TextView actionTitle;

    /**
     * Field titles and the gender display, all looked up in onCreateView from the inflated layout.
     */
    public LinearLayout genderContainer;
    public TextView companyNameTitle;
    public TextView genderTitle;
    public TextView genderValue;
    public TextView firstNameTitle;
    public TextView middleNameTitle;
    public TextView lastNameTitle;
    public TextView streetTitle;
    public TextView houseNumberTitle;
    public TextView houseNumberExtTitle;
    public TextView phoneNumberTitle;
    public TextView postcodeTitle;
    public TextView cityTitle;
    public TextView countryTitle;
    public TextView regionTitle;

    /**
     * Input fields. Country and region are made non-editable in onCreateView and act only as click
     * targets.
     */
    public EditText companyName;
    public EditText firstName;
    public EditText middleName;
    public EditText lastName;
    public EditText street;
    public EditText houseNumber;
    public EditText houseNumberExt;
    public EditText phoneNumber;
    public EditText postcode;
    public EditText city;
    public EditText country;
    public EditText region;

    /**
     * Containers whose margin and visibility change with the shop platform.
     */
    public ImageButton genderArrow;
    public LinearLayout houseNumberContainer;
    public LinearLayout houseNumberExtContainer;

    /**
     * Set from the host activity in onAttach and cleared in onDetach. onCreateView also casts it
     * to MainActivity, so the host must be that class as well.
     */
    public AddressListener3 listener;
    /**
     * Chooses the delivery_guest_ or billing_guest_ preference keys and the toolbar title. If the
     * argument or saved entry is missing it stays null, and on a non-Shopify platform no branch
     * that compares it runs.
     */
    public AddressType addressType;
    /**
     * Restored in onCreate and written back in onSaveInstanceState so it survives recreation.
     */
    public OrderAction actionAfter;
    /** The form under the names ClickHandler's done action reads it by, set in onCreateView. */
    public TextView genderInput;
    public EditText companyInput, firstNameInput, middleNameInput, lastNameInput, streetInput, houseNumberInput,
            houseNumberExtensionInput, zipCodeInput, cityInput, countryInput, regionInput, phoneNumberInput;
    /** The host that the done action navigates through (the activity, set in onAttach). */
    public navigation.AddressFormNavigator navigator;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        try {
            listener = (AddressListener3)getActivity();
            navigator = (navigation.AddressFormNavigator) getActivity();
        } catch (ClassCastException e) {
            FirebaseCrashlytics.getInstance().recordException(e);

            throw new ClassCastException(getActivity().toString()
                    + " must implement " + AddressListener3.class.getSimpleName());
        }
    }

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        if (savedState != null) {
            addressType = (AddressType) savedState.getSerializable("addressType");
            actionAfter = (OrderAction) savedState.getSerializable("actionAfter");
        } else {
            Bundle args = getArguments();
            if (args != null) {
                addressType = (AddressType) args.getSerializable("addressType");
                actionAfter = (OrderAction) args.getSerializable("actionAfter");
            } else {
                // Fails fast when the fragment was created without arguments, since the form
                // cannot choose its address type.
                throw new IllegalArgumentException("getArguments() == null");
            }
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Safe only after onAttach has set listener, which the fragment lifecycle guarantees
        // before onCreateView.
        MainActivity activity = (MainActivity) this.listener;
        ActivityUiHelper.configureActivity(activity, false, false, 1);
        activity.setMenuSelection(-1L, null);
        activity.selectTab(null);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_edit_guest_address, container, false);

        rootLayout = view.findViewById(R.id.parent_layout);
        backButton = view.findViewById(R.id.icon1);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        actionTitle = view.findViewById(R.id.action_title);

        BaseProgressIndicator progressIndicator = view.findViewById(R.id.action_progress_bar);

        companyNameTitle = view.findViewById(R.id.company_name_title);
        companyName = view.findViewById(R.id.company_name);

        genderTitle = view.findViewById(R.id.gender_title);
        genderContainer = view.findViewById(R.id.gender_container);
        genderValue = view.findViewById(R.id.gender_value);
        genderArrow = view.findViewById(R.id.gender_arrow_icon);
        firstNameTitle = view.findViewById(R.id.first_name_title);
        firstName = view.findViewById(R.id.first_name);
        middleNameTitle = view.findViewById(R.id.middle_name_title);
        middleName = view.findViewById(R.id.middle_name);
        lastNameTitle = view.findViewById(R.id.last_name_title);
        lastName = view.findViewById(R.id.last_name);

        streetTitle = view.findViewById(R.id.street_title);
        street = view.findViewById(R.id.street);
        houseNumberContainer = view.findViewById(R.id.house_number_container);
        houseNumberTitle = view.findViewById(R.id.house_number_title);
        houseNumber = view.findViewById(R.id.house_number);
        houseNumberExtContainer = view.findViewById(R.id.house_number_ext_container);
        houseNumberExtTitle = view.findViewById(R.id.house_number_ext_title);
        houseNumberExt = view.findViewById(R.id.house_number_ext);
        postcodeTitle = view.findViewById(R.id.postcode_title);
        postcode = view.findViewById(R.id.postcode);
        cityTitle = view.findViewById(R.id.city_title);
        city = view.findViewById(R.id.city);
        countryTitle = view.findViewById(R.id.country_title);
        country = view.findViewById(R.id.country);
        regionTitle = view.findViewById(R.id.region_title);
        region = view.findViewById(R.id.region);
        phoneNumberTitle = view.findViewById(R.id.phone_number_title);
        phoneNumber = view.findViewById(R.id.phone_number);
        // The aliases are assigned after every lookup so each one points at the same view object
        // as its bound field; writing through either name changes the same widget.
        genderInput = genderValue;
        companyInput = companyName;
        firstNameInput = firstName;
        middleNameInput = middleName;
        lastNameInput = lastName;
        streetInput = street;
        houseNumberInput = houseNumber;
        houseNumberExtensionInput = houseNumberExt;
        zipCodeInput = postcode;
        cityInput = city;
        countryInput = country;
        regionInput = region;
        phoneNumberInput = phoneNumber;

        Context context = inflater.getContext();
        rootLayout.setBackgroundColor(
                AppConfig.getBackgroundColor(context));
        backButton.setImageResource(R.drawable.icon_triangular_left);

        genderArrow.setImageResource(R.drawable.icon_triangular_down);

        // When gender is required, the keyboard action on company name becomes Done instead of
        // Next.
        companyName.setImeOptions(AppConfig.isGenderRequired() ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT);

        // Gender title and picker share one condition, so both are shown or hidden together.
        genderTitle.setVisibility(AppConfig.isGenderRequired() ? View.VISIBLE : View.GONE);
        genderContainer.setVisibility(AppConfig.isGenderRequired() ? View.VISIBLE : View.GONE);
        // Company name needs the config flag and also either a delivery address or Shopify. For
        // example, a billing address on Lightspeed hides it even with the flag on.
        if (AppConfig.isAddCompanyNameToDeliveryAddress2() &&
                (addressType == AddressType.DELIVERY || AppConfig.getShopType2() == PlatformType.SHOPIFY)) {
            companyNameTitle.setVisibility(View.VISIBLE);
            companyName.setVisibility(View.VISIBLE);
        } else {
            companyNameTitle.setVisibility(View.GONE);
            companyName.setVisibility(View.GONE);
        }

        // Lightspeed shows middle name and house number extension, hides phone, switches the house
        // number to a phone keypad and adds an end margin to its container. Shopify does the
        // reverse and sets the margin to 0. Any other platform runs neither branch and keeps the
        // layout's own settings.
        if (AppConfig.getShopType2() == PlatformType.LIGHTSPEED) {
            houseNumber.setInputType(InputType.TYPE_CLASS_PHONE);
            middleNameTitle.setVisibility(View.VISIBLE);
            middleName.setVisibility(View.VISIBLE);
            phoneNumberTitle.setVisibility(View.GONE);
            phoneNumber.setVisibility(View.GONE);
            LinearLayout.LayoutParams houseNumberContainerLayoutParams =
                    (LinearLayout.LayoutParams) houseNumberContainer.getLayoutParams();
            houseNumberContainerLayoutParams.setMarginEnd((int) getResources().getDimension(R.dimen.activity_horizontal_margin));
            houseNumberContainer.setLayoutParams(houseNumberContainerLayoutParams);
            houseNumberExtContainer.setVisibility(View.VISIBLE);
        } else if (AppConfig.getShopType2() == PlatformType.SHOPIFY) {
            houseNumber.setInputType(InputType.TYPE_CLASS_TEXT);
            middleNameTitle.setVisibility(View.GONE);
            middleName.setVisibility(View.GONE);
            phoneNumberTitle.setVisibility(View.VISIBLE);
            phoneNumber.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams houseNumberContainerLayoutParams =
                    (LinearLayout.LayoutParams) houseNumberContainer.getLayoutParams();
            houseNumberContainerLayoutParams.setMarginEnd(0);
            houseNumberContainer.setLayoutParams(houseNumberContainerLayoutParams);
            houseNumberExtContainer.setVisibility(View.GONE);
        }

        // Shopify always reads the delivery country key, even for a billing address, which matches
        // the title and prefill branches below. With neither type on another platform, countryCode
        // stays null, but it is only used in the Shopify branch.
        String countryCode = null;
        if (addressType == AddressType.DELIVERY || AppConfig.getShopType2() == PlatformType.SHOPIFY) {
            countryCode = GuestPreferences.readString("delivery_guest_country_code", "");
        } else if (addressType == AddressType.BILLING) {
            countryCode = GuestPreferences.readString("billing_guest_country_code", "");
        }
        // The region field appears only on Shopify when the stored country code resolves to a
        // Country whose hasRegions() is true. If the lookup returns null or the country has no
        // regions, the field is hidden, and every other platform always hides it.
        if (AppConfig.getShopType2() == PlatformType.SHOPIFY) {
            Country country = AppUtils2.findCountryByCode(countryCode);
            boolean hasSelectableRegions = country != null && country.hasRegions();
            Country countryWithSelectableRegions = hasSelectableRegions ? country : null;
            if (countryWithSelectableRegions != null) { // Country with selectable regions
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

        // The phone hint is set only for Lightspeed with the LIGHTSPEED_LOYALTY phone format;
        // otherwise an empty hint is set.
        phoneNumber.setHint(AppConfig.getShopType2() == PlatformType.LIGHTSPEED && AppConfig.getPhoneNumberFormat() == LoyaltyType.LIGHTSPEED_LOYALTY ? AppUtils2.getText(R.string.phonenumber_textinfield) : "");

        Context c = inflater.getContext();

        // Shopify always gets the delivery title. With neither type on another platform, the title
        // keeps whatever the layout set.
        if (addressType == AddressType.DELIVERY || AppConfig.getShopType2() == PlatformType.SHOPIFY) {
            toolbarTitle.setText(AppUtils2.getText(R.string.delivery_address));
        } else if (addressType == AddressType.BILLING) {
            toolbarTitle.setText(AppUtils2.getText(R.string.billing_address));
        }
        actionTitle.setText(AppUtils2.getText(R.string.toolbar_save_button));
        companyNameTitle.setText(AppUtils2.getText(R.string.company_name));

        firstNameTitle.setText(AppUtils2.getText(R.string.first_name));
        middleNameTitle.setText(AppUtils2.getText(R.string.middle_name_optional));
        lastNameTitle.setText(AppUtils2.getText(R.string.last_name));

        streetTitle.setText(AppUtils2.getText(R.string.street));
        houseNumberTitle.setText(AppUtils2.getText(R.string.house_number));
        houseNumberExtTitle.setText(AppUtils2.getText(R.string.house_number_ext));
        postcodeTitle.setText(AppUtils2.getText(R.string.postcode));
        cityTitle.setText(AppUtils2.getText(R.string.city));
        countryTitle.setText(AppUtils2.getText(R.string.country));
        phoneNumberTitle.setText(AppUtils2.getText(R.string.phone_number));
        regionTitle.setText(AppUtils2.getText(R.string.province));

        genderTitle.setText(AppUtils2.getText(R.string.gender));

        // Titles use semi-bold, input values use regular, and the toolbar title uses bold.
        genderTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        genderValue.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        toolbarTitle.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
        actionTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        companyNameTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        companyName.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        firstNameTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        firstName.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        middleNameTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        middleName.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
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

        // Gender is picked through a touch listener on its container rather than by typing into
        // the value view.
        genderContainer.setOnTouchListener(new PopupMenuTouchListener(this, c, 2));

        // Turning off focus, cursor and key listener stops keyboard input, so the country changes
        // only through the click listener. Each click target shares AddressFieldClickListener but
        // gets its own integer argument.
        country.setFocusable(false);
        country.setFocusableInTouchMode(false);
        country.setCursorVisible(false);
        country.setKeyListener(null);
        country.setOnClickListener(new AddressFieldClickListener(this, 0));

        // Same lock-down as country, so the region is also chosen only through its click listener.
        region.setFocusable(false);
        region.setFocusableInTouchMode(false);
        region.setCursorVisible(false);
        region.setKeyListener(null);
        region.setOnClickListener(new AddressFieldClickListener(this, 1));

        this.backButton.setOnClickListener(new AddressFieldClickListener(this, 2));

        // Save goes to ClickHandler, which receives this fragment and the inflater's context.
        this.actionTitle.setOnClickListener(new ClickHandler(this, 11, c));

        // Prefill uses the same key set as the country lookup above, with an empty string when a
        // key is unset. Platform-only fields are filled only on their own platform. Country and
        // region are stored as codes and converted to display names here.
        if (addressType == AddressType.DELIVERY || AppConfig.getShopType2() == PlatformType.SHOPIFY) {
            companyName.setText(GuestPreferences.readString("delivery_guest_company_name", ""));
            firstName.setText(GuestPreferences.readString("delivery_guest_first_name", ""));
            lastName.setText(GuestPreferences.readString("delivery_guest_last_name", ""));
            if (AppConfig.getShopType2() == PlatformType.LIGHTSPEED) {
                genderValue.setText(GuestPreferences.readString("delivery_guest_gender", ""));
                middleName.setText(GuestPreferences.readString("delivery_guest_middle_name", ""));
                houseNumberExt.setText(GuestPreferences.readString("delivery_guest_extension", ""));
            } else if (AppConfig.getShopType2() == PlatformType.SHOPIFY) {
                phoneNumber.setText(GuestPreferences.readString("delivery_guest_phone_number", ""));
                region.setText(AppUtils2.findRegionNameByCode(GuestPreferences.readString("delivery_guest_region_code", "")));
            }
            street.setText(GuestPreferences.readString("delivery_guest_street", ""));
            houseNumber.setText(GuestPreferences.readString("delivery_guest_house_number", ""));
            postcode.setText(GuestPreferences.readString("delivery_guest_zipcode", ""));
            city.setText(GuestPreferences.readString("delivery_guest_city", ""));
            country.setText(AppUtils2.getCountryName(GuestPreferences.readString("delivery_guest_country_code", "")));
        } else if (addressType == AddressType.BILLING) {
            companyName.setText(GuestPreferences.readString("billing_guest_company_name", ""));
            firstName.setText(GuestPreferences.readString("billing_guest_first_name", ""));
            lastName.setText(GuestPreferences.readString("billing_guest_last_name", ""));
            if (AppConfig.getShopType2() == PlatformType.LIGHTSPEED) {
                genderValue.setText(GuestPreferences.readString("billing_guest_gender", ""));
                middleName.setText(GuestPreferences.readString("billing_guest_middle_name", ""));
                houseNumberExt.setText(GuestPreferences.readString("billing_guest_extension", ""));
            } else if (AppConfig.getShopType2() == PlatformType.SHOPIFY) {
                phoneNumber.setText(GuestPreferences.readString("billing_guest_phone_number", ""));
                region.setText(AppUtils2.findRegionNameByCode(GuestPreferences.readString("billing_guest_region_code", "")));
            }
            street.setText(GuestPreferences.readString("billing_guest_street", ""));
            houseNumber.setText(GuestPreferences.readString("billing_guest_house_number", ""));
            postcode.setText(GuestPreferences.readString("billing_guest_zipcode", ""));
            city.setText(GuestPreferences.readString("billing_guest_city", ""));
            country.setText(AppUtils2.getCountryName(GuestPreferences.readString("billing_guest_country_code", "")));
        }

        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        this.listener = null;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("addressType", this.addressType);
        outState.putSerializable("actionAfter", this.actionAfter);
    }
}
