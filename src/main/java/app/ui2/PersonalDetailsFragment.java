/*
 * Fragment page that shows and edits a customer's personal details: gender, first, middle and last
 * name, phone, mobile phone and email. It takes its CustomerDetails and a phone-focus flag from
 * arguments on first creation, or from saved state after recreation. onCreateView then binds the
 * views, shows or hides rows according to AppConfig, fills the fields from the customer, and
 * optionally marks empty required phone fields. isAttached and isLoaded track the lifecycle so
 * other code can tell whether the page and its views can be read. The same views are also
 * reachable under the *Input names.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.config.AppConfig;
import app.font.FontLoader;
import app.font.FontWeight;
import app.helper.ActivityUiHelper;
import app.layout.IntHelpers;
import app.util.AppUtils2;
import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.LoyaltyType;
import nl.fentetia.app.model.gson.startup.PlatformType;
import nl.fentetia.app.model.gson.usermanagement.CustomerDetails;

public class PersonalDetailsFragment extends Fragment {
    public static final int DEFAULT_FLAG = 0;
    public static final int DEFAULT_STATE = 0;
    /**
     * These view references stay null until onCreateView binds them.
     */
    public RelativeLayout parentLayout;
    public TextView genderTitle;
    public LinearLayout genderContainer;
    public TextView genderValue;
    public ImageButton genderArrowIcon;
    public TextView firstNameTitle;
    public TextView middleNameTitle;
    public TextView lastNameTitle;
    public TextView phoneNumberTitle;
    public TextView mobilePhoneNumberTitle;
    public TextView emailTitle;
    public EditText firstNameField;
    public EditText middleNameField;
    public EditText lastNameField;
    public EditText phoneNumberField;
    public EditText mobilePhoneNumberField;
    public EditText emailField;

    /**
     * When true, onCreateView flags empty required phone fields with an error and moves focus to
     * one of them.
     */
    public boolean focusRequiredPhoneFields;
    /**
     * Customer data supplied by the pager adapter's arguments, or restored from saved state. When
     * it or its customer is null, the fields stay empty.
     */
    public CustomerDetails userData;
    /**
     * True from onAttach until onDetach; it is also saved and restored with the instance state.
     */
    public boolean isAttached;
    /** The page under the names ClickHandler's save action reads it by; isLoaded while its views stand. */
    public TextView genderInput;
    /**
     * Each one points to the same view as the matching *Field or genderValue, so edits are visible
     * under either name.
     */
    public EditText firstNameInput, middleNameInput, lastNameInput, phoneNumberInput, mobilePhoneNumberInput, emailInput;
    /**
     * Set once the views are bound, and cleared in onDetach.
     */
    public boolean isLoaded;

    public PersonalDetailsFragment() {
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        isAttached = true;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence over arguments. Because onCreate runs after onAttach, the
        // restored isAttached replaces the true value that onAttach just set.
        if (savedInstanceState != null) {
            userData = savedInstanceState.getParcelable("userData");
            focusRequiredPhoneFields = savedInstanceState.getBoolean("focusRequiredPhoneFields");
            isAttached = savedInstanceState.getBoolean("isAttached");
        } else {
            Bundle args = getArguments();
            if (args != null) {
                userData = args.getParcelable("userData");
                focusRequiredPhoneFields = args.getBoolean("focusRequiredPhoneFields");
            } else {
                // Creating the page for the first time without arguments fails immediately.
                throw new IllegalArgumentException("getArguments() == null");
            }
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View fragmentView = inflater.inflate(R.layout.fragment_tab_edit_personal_details, container, false);

        parentLayout = (RelativeLayout) fragmentView.findViewById(R.id.parent_layout);
        genderTitle = (TextView) fragmentView.findViewById(R.id.gender_title);
        genderContainer = (LinearLayout) fragmentView.findViewById(R.id.gender_container);
        genderValue = (TextView) fragmentView.findViewById(R.id.gender_value);
        genderArrowIcon = (ImageButton) fragmentView.findViewById(R.id.gender_arrow_icon);
        firstNameTitle = (TextView) fragmentView.findViewById(R.id.first_name_title);
        firstNameField = (EditText) fragmentView.findViewById(R.id.first_name);
        middleNameTitle = (TextView) fragmentView.findViewById(R.id.middle_name_title);
        middleNameField = (EditText) fragmentView.findViewById(R.id.middle_name);
        lastNameTitle = (TextView) fragmentView.findViewById(R.id.last_name_title);
        lastNameField = (EditText) fragmentView.findViewById(R.id.last_name);
        phoneNumberTitle = (TextView) fragmentView.findViewById(R.id.phone_number_title);
        phoneNumberField = (EditText) fragmentView.findViewById(R.id.phone_number);
        mobilePhoneNumberTitle = (TextView) fragmentView.findViewById(R.id.mobile_phone_number_title);
        mobilePhoneNumberField = (EditText) fragmentView.findViewById(R.id.mobile_phone_number);
        emailTitle = (TextView) fragmentView.findViewById(R.id.email_title);
        emailField = (EditText) fragmentView.findViewById(R.id.email);
        // The aliases are set right after binding and before isLoaded becomes true, so any reader
        // that checks isLoaded sees bound views.
        genderInput = genderValue;
        firstNameInput = firstNameField;
        middleNameInput = middleNameField;
        lastNameInput = lastNameField;
        phoneNumberInput = phoneNumberField;
        mobilePhoneNumberInput = mobilePhoneNumberField;
        emailInput = emailField;
        isLoaded = true;

        final Context context = inflater.getContext();
        // The background color comes from AppConfig for this Context.
        parentLayout.setBackgroundColor(AppConfig.getBackgroundColor(context));

        genderArrowIcon.setImageResource(R.drawable.icon_triangular_down);

        // Each title and its input share one visibility rule, so a row is shown or hidden as a
        // whole. Gender shows when required, middle name is hidden on Shopify shops, and phone and
        // mobile phone show when required.
        genderTitle.setVisibility(AppConfig.isGenderRequired() ? View.VISIBLE : View.GONE);
        genderContainer.setVisibility(AppConfig.isGenderRequired() ? View.VISIBLE : View.GONE);

        middleNameTitle.setVisibility(AppConfig.getShopType2() == PlatformType.SHOPIFY ? View.GONE : View.VISIBLE);
        middleNameField.setVisibility(AppConfig.getShopType2() == PlatformType.SHOPIFY ? View.GONE : View.VISIBLE);

        phoneNumberTitle.setVisibility(AppConfig.isPhoneNumberRequired() ? View.VISIBLE : View.GONE);
        phoneNumberField.setVisibility(AppConfig.isPhoneNumberRequired() ? View.VISIBLE : View.GONE);

        mobilePhoneNumberTitle.setVisibility(AppConfig.isMobilePhoneNumberRequired() ? View.VISIBLE : View.GONE);
        mobilePhoneNumberField.setVisibility(AppConfig.isMobilePhoneNumberRequired() ? View.VISIBLE : View.GONE);

        // The hint appears only for Lightspeed shops whose phone format is Lightspeed loyalty;
        // every other setup gets an empty hint.
        phoneNumberField.setHint(AppConfig.getShopType2() == PlatformType.LIGHTSPEED && AppConfig.getPhoneNumberFormat() == LoyaltyType.LIGHTSPEED_LOYALTY ? AppUtils2.getText(R.string.phonenumber_textinfield) : "");

        // Titles are set in code from localized strings, overriding whatever the layout holds.
        firstNameTitle.setText(AppUtils2.getText(R.string.first_name));
        middleNameTitle.setText(AppUtils2.getText(R.string.middle_name_optional));
        lastNameTitle.setText(AppUtils2.getText(R.string.last_name));
        phoneNumberTitle.setText(AppUtils2.getText(R.string.phone_number));
        mobilePhoneNumberTitle.setText(AppUtils2.getText(R.string.mobile_phone_number));
        emailTitle.setText(AppUtils2.getText(R.string.email_address));
        genderTitle.setText(AppUtils2.getText(R.string.gender));

        // Titles use the semi-bold weight and inputs the regular weight; each call loads its font
        // through FontLoader.
        genderTitle.setTypeface(FontLoader.loadFont(FontWeight.SEMI_BOLD));
        genderValue.setTypeface(FontLoader.loadFont(FontWeight.REGULAR));

        firstNameTitle.setTypeface(FontLoader.loadFont(FontWeight.SEMI_BOLD));
        firstNameField.setTypeface(FontLoader.loadFont(FontWeight.REGULAR));

        middleNameTitle.setTypeface(FontLoader.loadFont(FontWeight.SEMI_BOLD));
        middleNameField.setTypeface(FontLoader.loadFont(FontWeight.REGULAR));

        lastNameTitle.setTypeface(FontLoader.loadFont(FontWeight.SEMI_BOLD));
        lastNameField.setTypeface(FontLoader.loadFont(FontWeight.REGULAR));

        phoneNumberTitle.setTypeface(FontLoader.loadFont(FontWeight.SEMI_BOLD));
        phoneNumberField.setTypeface(FontLoader.loadFont(FontWeight.REGULAR));

        mobilePhoneNumberTitle.setTypeface(FontLoader.loadFont(FontWeight.SEMI_BOLD));
        mobilePhoneNumberField.setTypeface(FontLoader.loadFont(FontWeight.REGULAR));

        emailTitle.setTypeface(FontLoader.loadFont(FontWeight.SEMI_BOLD));
        emailField.setTypeface(FontLoader.loadFont(FontWeight.REGULAR));

        // Touches on the gender row go to a PopupMenuTouchListener built with this fragment, the
        // Context and mode 3.
        genderContainer.setOnTouchListener(new PopupMenuTouchListener(this, context, 3));

        // Without customer data the fields keep the layout's content, and the phone-focus check is
        // skipped.
        if (userData != null && userData.getCustomer() != null) {
            String gender = userData.getCustomer().getGender();
            final int[] genders = IntHelpers.values(2);

            // Show the localized label of the gender whose code matches the stored one
            String genderString = null;
            // The first code that matches case-insensitively wins. If none match, or the stored
            // gender is null (equalsIgnoreCase(null) returns false), genderString stays null and
            // the gender value shows empty.
            for (int i = 0; i < genders.length; i++) {
                if (ActivityUiHelper.getGenderCode(genders[i]).equalsIgnoreCase(gender)) {
                    genderString = AppUtils2.getText(ActivityUiHelper.getGenderStringRes(genders[i]));
                    break;
                }
            }

            genderValue.setText(genderString);

            firstNameField.setText(userData.getCustomer().getFirstName());
            // A missing middle name is shown as an empty string.
            middleNameField.setText(userData.getCustomer().getMiddleName() != null ? userData.getCustomer().getMiddleName() : "");
            lastNameField.setText(userData.getCustomer().getLastName());
            phoneNumberField.setText(userData.getCustomer().getPhoneNumber());
            mobilePhoneNumberField.setText(userData.getCustomer().getMobilePhoneNumber());
            emailField.setText(userData.getCustomer().getEmail());

            if (focusRequiredPhoneFields) {

                View focusView = null;

                // Mobile is checked first and phone second. If both are empty, both get an error,
                // but focus lands on the phone field because its assignment comes later.
                if (AppConfig.isMobilePhoneNumberRequired() && ActivityUiHelper.isEmpty(mobilePhoneNumberField)) {
                    mobilePhoneNumberField.setError(AppUtils2.getText(R.string.error_field_required));
                    focusView = mobilePhoneNumberField;
                }

                if (AppConfig.isPhoneNumberRequired() && ActivityUiHelper.isEmpty(phoneNumberField)) {
                    phoneNumberField.setError(AppUtils2.getText(R.string.error_field_required));
                    focusView = phoneNumberField;
                }

                // No focus is requested when every required phone field has text.
                if (focusView != null) {
                    focusView.requestFocus();
                }
            }
        }

        return fragmentView;
    }

    @Override
    public final void onDetach() {
        // Both flags are cleared here, so readers treat the page and its views as gone from this
        // point on.
        super.onDetach();
        isAttached = false;
        isLoaded = false;
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putParcelable("userData", userData);
        outState.putBoolean("focusRequiredPhoneFields", focusRequiredPhoneFields);
        outState.putBoolean("isAttached", isAttached);
    }
}
