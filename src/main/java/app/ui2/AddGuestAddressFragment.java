/*
 * Builds and wires a guest delivery-address form. onAttach takes the host activity as an
 * AddressListener, and onCreateView later casts that same object to MainActivity, so onAttach must
 * run first and the host must be both types. onCreateView inflates the layout and binds every
 * view. It shows or hides rows from AppConfig flags and the shop platform, sets texts and fonts,
 * and prefills the country from the startup default. It then attaches listeners that receive this
 * fragment. onDetach clears the host reference again.
 */
package app.ui2;

import app.click.ClickHandler;
import app.config.AppConfig;
import app.font.FontLoader;
import app.font.FontWeight;
import app.helper.ActivityUiHelper;
import app.listener.AddressListener;
import app.util.AppUtils2;
import app.util2.AppDataStore;
import com.google.android.material.progressindicator.BaseProgressIndicator;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.Country;
import nl.fentetia.app.model.gson.startup.LoyaltyType;
import nl.fentetia.app.model.gson.startup.PlatformType;

import android.os.Bundle;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class AddGuestAddressFragment
extends Fragment
{
    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_STATE = 0;

    /**
     * The host, set in onAttach and reset to null in onDetach; onCreateView calls methods on it
     * through the MainActivity cast, so it must be set before the view is built.
     */
    public AddressListener listener;

    public RelativeLayout parentLayout;
    public ImageButton backButton;
    public TextView toolbarTitle;
    public TextView actionTitle;
    public Button doneButton;
    public TextView companyNameTitle;
    public EditText companyName;
    public TextView genderTitle;
    public LinearLayout genderContainer;
    public TextView genderValue;
    public ImageButton genderArrowIcon;
    public TextView firstNameTitle;
    public EditText firstName;
    public TextView middleNameTitle;
    public EditText middleName;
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
    public TextView regionTitle;
    public EditText region;
    public TextView phoneNumberTitle;
    public EditText phoneNumber;
    public TextView mobilePhoneNumberTitle;
    public EditText mobilePhoneNumber;

    public TextView emailTitle;
    public EditText email;
    /** The form under the names ClickHandler's done action reads it by, set in onCreateView. */
    public TextView genderInput;
    public EditText firstNameInput, lastNameInput, streetInput, houseNumberInput, zipCodeInput, cityInput, countryInput,
            regionInput, phoneNumberInput, mobilePhoneNumberInput, emailInput;
    /** The host that the done action navigates through (listener). */
    public AddressListener navigator;

    /**
     * The object from getActivity() must implement AddressListener. V later casts the same listener to
     * MainActivity, so in practice it must be a MainActivity as well.
     */
    @Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);
        try
        {
            // A host of the wrong type throws ClassCastException here, while a null getActivity()
            // casts to null without throwing and leaves listener null.
            listener = (AddressListener) getActivity();
        }
        catch (ClassCastException e)
        {
            // The failure is reported to Crashlytics before a new exception is thrown whose
            // message names the host class and the required interface.
            FirebaseCrashlytics.getInstance().recordException(e);
            throw new ClassCastException(getActivity().toString()
                    + " must implement " + AddressListener.class.getSimpleName());
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // This is the same object as listener, so a host that implements AddressListener but is
        // not a MainActivity fails here with ClassCastException.
        MainActivity activity = (MainActivity) listener;
        ActivityUiHelper.configureActivity(activity, false, false, 1);
        activity.setMenuSelection(-1L, null);
        activity.selectTab(null);
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.fragment_add_guest_address, container, false);

        parentLayout = view.findViewById(R.id.parent_layout);

        backButton = view.findViewById(R.id.icon1);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        actionTitle = view.findViewById(R.id.action_title);

        companyNameTitle = view.findViewById(R.id.company_name_title);
        companyName = view.findViewById(R.id.company_name);
        genderTitle = view.findViewById(R.id.gender_title);
        genderContainer = view.findViewById(R.id.gender_container);
        genderValue = view.findViewById(R.id.gender_value);
        genderArrowIcon = view.findViewById(R.id.gender_arrow_icon);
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
        mobilePhoneNumberTitle = view.findViewById(R.id.mobile_phone_number_title);
        mobilePhoneNumber = view.findViewById(R.id.mobile_phone_number);

        emailTitle = view.findViewById(R.id.email_title);
        email = view.findViewById(R.id.email);
        // Each alias refers to the widget just bound above, so changes made through either name
        // are changes to the same view; genderInput is the gender value label, not an editable
        // field.
        genderInput = genderValue;
        firstNameInput = firstName;
        lastNameInput = lastName;
        streetInput = street;
        houseNumberInput = houseNumber;
        zipCodeInput = postcode;
        cityInput = city;
        countryInput = country;
        regionInput = region;
        phoneNumberInput = phoneNumber;
        mobilePhoneNumberInput = mobilePhoneNumber;
        emailInput = email;
        navigator = listener;

        doneButton = view.findViewById(R.id.done_button);

        BaseProgressIndicator progressBar = view.findViewById(R.id.progress_bar);

        Context context = inflater.getContext();

        // setBackgroundColor replaces any background the layout gave the root with the configured
        // colour.
        parentLayout.setBackgroundColor(AppConfig.getBackgroundColor(context));

        backButton.setImageResource(R.drawable.icon_triangular_left);
        genderArrowIcon.setImageResource(R.drawable.icon_triangular_down);

        companyName.setImeOptions((AppConfig.isGenderRequired()) ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT);

        // The gender title and its container share one condition, so the label never shows without
        // its value row.
        genderTitle.setVisibility((AppConfig.isGenderRequired()) ? View.VISIBLE : View.GONE);
        genderContainer.setVisibility((AppConfig.isGenderRequired()) ? View.VISIBLE : View.GONE);

        // The phone row shows when config requires it and always on Shopify shops; the title and
        // field use the same test so they appear or vanish together.
        phoneNumberTitle.setVisibility((AppConfig.isPhoneNumberRequired() ||
                AppConfig.getShopType2() == PlatformType.SHOPIFY) ? View.VISIBLE : View.GONE);
        phoneNumber.setVisibility((AppConfig.isPhoneNumberRequired() ||
                AppConfig.getShopType2() == PlatformType.SHOPIFY) ? View.VISIBLE : View.GONE);
        // The mobile row depends only on its own required flag, whatever the platform.
        mobilePhoneNumberTitle.setVisibility((AppConfig.isMobilePhoneNumberRequired()) ? View.VISIBLE : View.GONE);
        mobilePhoneNumber.setVisibility((AppConfig.isMobilePhoneNumberRequired()) ? View.VISIBLE : View.GONE);

        // The company name row follows its own delivery-address flag, not the required-field flags
        // above.
        if (AppConfig.isAddCompanyNameToDeliveryAddress2())
        {
            companyNameTitle.setVisibility(View.VISIBLE);
            companyName.setVisibility(View.VISIBLE);
        }
        else
        {
            companyNameTitle.setVisibility(View.GONE);
            companyName.setVisibility(View.GONE);
        }

        // Lightspeed shows the middle name and the house-number extension, gives house number a
        // phone keypad, and adds an end margin between the number and extension boxes. Shopify
        // hides both, uses a text keyboard and removes the margin. Other platforms keep the
        // layout's own settings.
        if (AppConfig.getShopType2() == PlatformType.LIGHTSPEED)
        {
            houseNumber.setInputType(InputType.TYPE_CLASS_PHONE);
            middleNameTitle.setVisibility(View.VISIBLE);
            middleName.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams houseNumberContainerParams = (LinearLayout.LayoutParams) houseNumberContainer.getLayoutParams();
            // getDimension returns pixels as a float, and the cast truncates it, e.g. 16.8 px
            // becomes 16.
            houseNumberContainerParams.setMarginEnd((int) getResources().getDimension(R.dimen.activity_horizontal_margin));
            // Setting the params back makes the view lay out again with the changed margin.
            houseNumberContainer.setLayoutParams(houseNumberContainerParams);
            houseNumberExtContainer.setVisibility(View.VISIBLE);
        }
        else if (AppConfig.getShopType2() == PlatformType.SHOPIFY)
        {
            // The text input class lets Shopify house numbers contain letters.
            houseNumber.setInputType(InputType.TYPE_CLASS_TEXT);
            middleNameTitle.setVisibility(View.GONE);
            middleName.setVisibility(View.GONE);
            LinearLayout.LayoutParams houseNumberContainerParams = (LinearLayout.LayoutParams) houseNumberContainer.getLayoutParams();
            houseNumberContainerParams.setMarginEnd(0);
            houseNumberContainer.setLayoutParams(houseNumberContainerParams);
            houseNumberExtContainer.setVisibility(View.GONE);
        }

        // Region starts hidden; only the default-country prefill below can show it again.
        regionTitle.setVisibility(View.GONE);
        region.setVisibility(View.GONE);

        // The hint appears only for Lightspeed with the LIGHTSPEED_LOYALTY phone format; every
        // other case sets an empty hint, which clears any hint from the layout.
        phoneNumber.setHint((AppConfig.getShopType2() == PlatformType.LIGHTSPEED && AppConfig.getPhoneNumberFormat() == LoyaltyType.LIGHTSPEED_LOYALTY) ?
                AppUtils2.getText(R.string.phonenumber_textinfield) : "");

        // Init Widgets
        toolbarTitle.setText(AppUtils2.getText(R.string.delivery_address));
        actionTitle.setText(AppUtils2.getText(R.string.toolbar_next_button));
        firstNameTitle.setText(AppUtils2.getText(R.string.first_name));
        middleNameTitle.setText(AppUtils2.getText(R.string.middle_name_optional));
        lastNameTitle.setText(AppUtils2.getText(R.string.last_name));
        phoneNumberTitle.setText(AppUtils2.getText(R.string.phone_number));
        mobilePhoneNumberTitle.setText(AppUtils2.getText(R.string.mobile_phone_number));
        emailTitle.setText(AppUtils2.getText(R.string.email_address));
        streetTitle.setText(AppUtils2.getText(R.string.street));
        houseNumberTitle.setText(AppUtils2.getText(R.string.house_number));
        houseNumberExtTitle.setText(AppUtils2.getText(R.string.house_number_ext));
        postcodeTitle.setText(AppUtils2.getText(R.string.postcode));
        cityTitle.setText(AppUtils2.getText(R.string.city));
        countryTitle.setText(AppUtils2.getText(R.string.country));
        doneButton.setText(AppUtils2.getText(R.string.done));

       companyNameTitle.setText(AppUtils2.getText(R.string.company_name));
        regionTitle.setText(AppUtils2.getText(R.string.province));
        genderTitle.setText(AppUtils2.getText(R.string.gender));

        // The prefill runs only if country is still empty. The first country flagged as default
        // wins because of the break; if none is flagged, country stays empty and region stays
        // hidden.
        if (ActivityUiHelper.isEmpty(country))
        {
            for (Country countryModel : AppDataStore.getStartupCountries())
            {
                if (countryModel.isDefaultCountry())
                {
                    country.setText(countryModel.getName());
                    // Region text is cleared whenever a country is written, so no region is left
                    // beside the new country.
                    region.setText("");

                    // Only a Shopify shop whose default country has regions undoes the
                    // unconditional hide above.
                    if (AppConfig.getShopType2() == PlatformType.SHOPIFY && countryModel.hasRegions())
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

        // actionTitle still receives text above and a typeface below, but it stays hidden, leaving
        // doneButton as the visible action.
        actionTitle.setVisibility(View.GONE);

        // Titles use semi-bold, inputs and the done button regular, and the toolbar title bold;
        // each call asks FontLoader for the typeface again.
        genderTitle.setTypeface(FontLoader.loadTypeface(FontWeight.SEMI_BOLD));
        genderValue.setTypeface(FontLoader.loadTypeface(FontWeight.REGULAR));
        toolbarTitle.setTypeface(FontLoader.loadTypeface(FontWeight.BOLD));
        actionTitle.setTypeface(FontLoader.loadTypeface(FontWeight.SEMI_BOLD));
        companyNameTitle.setTypeface(FontLoader.loadTypeface(FontWeight.SEMI_BOLD));
        companyName.setTypeface(FontLoader.loadTypeface(FontWeight.REGULAR));
        firstNameTitle.setTypeface(FontLoader.loadTypeface(FontWeight.SEMI_BOLD));
        firstName.setTypeface(FontLoader.loadTypeface(FontWeight.REGULAR));
        middleNameTitle.setTypeface(FontLoader.loadTypeface(FontWeight.SEMI_BOLD));
        middleName.setTypeface(FontLoader.loadTypeface(FontWeight.REGULAR));
        lastNameTitle.setTypeface(FontLoader.loadTypeface(FontWeight.SEMI_BOLD));
        lastName.setTypeface(FontLoader.loadTypeface(FontWeight.REGULAR));
        streetTitle.setTypeface(FontLoader.loadTypeface(FontWeight.SEMI_BOLD));
        street.setTypeface(FontLoader.loadTypeface(FontWeight.REGULAR));
        houseNumberTitle.setTypeface(FontLoader.loadTypeface(FontWeight.SEMI_BOLD));
        houseNumber.setTypeface(FontLoader.loadTypeface(FontWeight.REGULAR));
        houseNumberExtTitle.setTypeface(FontLoader.loadTypeface(FontWeight.SEMI_BOLD));
        houseNumberExt.setTypeface(FontLoader.loadTypeface(FontWeight.REGULAR));
        postcodeTitle.setTypeface(FontLoader.loadTypeface(FontWeight.SEMI_BOLD));
        postcode.setTypeface(FontLoader.loadTypeface(FontWeight.REGULAR));
        cityTitle.setTypeface(FontLoader.loadTypeface(FontWeight.SEMI_BOLD));
        city.setTypeface(FontLoader.loadTypeface(FontWeight.REGULAR));
        countryTitle.setTypeface(FontLoader.loadTypeface(FontWeight.SEMI_BOLD));
        country.setTypeface(FontLoader.loadTypeface(FontWeight.REGULAR));
        regionTitle.setTypeface(FontLoader.loadTypeface(FontWeight.SEMI_BOLD));
        region.setTypeface(FontLoader.loadTypeface(FontWeight.REGULAR));
        phoneNumberTitle.setTypeface(FontLoader.loadTypeface(FontWeight.SEMI_BOLD));
        phoneNumber.setTypeface(FontLoader.loadTypeface(FontWeight.REGULAR));
        mobilePhoneNumberTitle.setTypeface(FontLoader.loadTypeface(FontWeight.SEMI_BOLD));
        mobilePhoneNumber.setTypeface(FontLoader.loadTypeface(FontWeight.REGULAR));
        emailTitle.setTypeface(FontLoader.loadTypeface(FontWeight.SEMI_BOLD));
        email.setTypeface(FontLoader.loadTypeface(FontWeight.REGULAR));
        doneButton.setTypeface(FontLoader.loadTypeface(FontWeight.REGULAR));

        // A named reference to this fragment, handed to each listener created below.
        AddGuestAddressFragment thisFragment = this;

        // Init Listeners

        genderContainer.setOnTouchListener(new PopupMenuTouchListener(thisFragment, inflater.getContext(), 0));

        // Country becomes read-only: with no focus, cursor or key listener the keyboard cannot
        // edit it, so a tap reaches its click listener and the text changes only from code, as in
        // the prefill above.
        country.setFocusable(false);
        country.setFocusableInTouchMode(false);
        country.setCursorVisible(false);
        country.setKeyListener(null);
        // Country, region and back each get a LoginActionClickListener with its own integer: 0, 1
        // and 2.
        country.setOnClickListener(new LoginActionClickListener(thisFragment, 0));

        // Note: only set visible for Shopify customers. (no region for Lightspeed)

        region.setFocusable(false);
        // Region gets the same read-only treatment as country.
        region.setFocusableInTouchMode(false);
        region.setCursorVisible(false);
        region.setKeyListener(null);
        region.setOnClickListener(new LoginActionClickListener(thisFragment, 1));

        backButton.setOnClickListener(new LoginActionClickListener(thisFragment, 2));
        // The done button is the one control here given a ClickHandler, built with code 7 and the
        // inflater's context.
        doneButton.setOnClickListener(new ClickHandler(thisFragment, 7, inflater.getContext()));

        return view;
    }

    @Override
    public final void onDetach()
    {
        super.onDetach();
        // Dropping the reference after detach means a later onAttach must set it again before
        // onCreateView uses it.
        listener = null;
    }
}
