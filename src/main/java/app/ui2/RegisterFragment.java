/*
 * Builds a customer registration form, reads the entries, checks them and posts them as a JSON
 * sign-up request. onCreate restores the navigation id, follow-up page and customer type from
 * saved state, or takes the first two from the arguments. onCreateView binds the views, hides
 * optional fields according to AppConfig, sets labels and fonts, and wires the listeners. The
 * register button reaches reload through ClickHandler, and reload calls attemptRegister.
 * attemptRegister validates the fields, swaps the button for a progress bar, and enqueues
 * registerUser with a SignUpCallback. The pending call and the last snackbar are shared fields
 * that onPause cancels and dismisses, and resetRegisterButton undoes the progress state.
 */
package app.ui2;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import app.click.AccessibleSnackbar;
import app.click.ClickHandler;
import app.config.AppConfig;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.ShopUtils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import nl.fentetia.ApptonizeApplication;
import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.LoyaltyType;
import nl.fentetia.app.model.gson.startup.OpeningPageType;
import nl.fentetia.app.model.gson.startup.PlatformType;

import org.json.JSONException;
import org.json.JSONObject;

import app.helper.ActivityUiHelper;
import com.google.android.material.progressindicator.BaseProgressIndicator;
import retrofit2.Call;
import app.font.FontLoader;
import app.font.FontWeight;

public class RegisterFragment extends Fragment implements ui.CartFragment {

    /**
     * Base added to the integer codes given to the touch, editor and click listeners in
     * onCreateView (0, 1, 3 and 19); the listener classes interpret those codes.
     */
    public static final int INITIAL_INDEX = 0;
    /**
     * Set in onAttach only when there is a parent fragment, and cleared in onDetach, so it may be
     * null.
     */
    public SignInUpNavigation listener;

    public CoordinatorLayout coordinatorLayout;

    public RelativeLayout parentLayout;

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

    public TextView phoneNumberTitle;
    public EditText phoneNumber;

    public TextView mobilePhoneNumberTitle;
    public EditText mobilePhoneNumber;

    public TextView emailTitle;
    public EditText email;

    public TextView passwordTitle;
    public EditText password;

    public TextView customerTypeTitle;
    public LinearLayout customerTypeContainer;
    public TextView customerTypeValue;
    public ImageButton customerTypeArrowIcon;

    public TextView companyNameTitle;
    public EditText companyName;

    public TextView vatTitle;
    public EditText vat;

    public TextView chamberOfCommerceTitle;
    public EditText chamberOfCommerce;

    public Button registerButton;
    public BaseProgressIndicator progressBar;

    /**
     * Both values come from saved state or the arguments in onCreate, and onSaveInstanceState
     * writes them back under the same keys.
     */
    public long selectedNavDrawerId;
    public PageType actionAfter;

    /**
     * PERSONAL only until onCreate restores a saved value or onCreateView picks the starting type
     * on a fresh creation; setCustomerType keeps it in step with the visible business fields.
     */
    public CustomerType selectedCustomerType = CustomerType.PERSONAL;

    /**
     * The registration request in flight; kept so that onPause can cancel it.
     */
    public Call call;
    /**
     * The most recent snackbar, kept so that onPause can dismiss it.
     */
    public AccessibleSnackbar snackbar;

    /** Sends the registration (the register button, through ClickHandler). */
    @Override
    public final void reload(Context context) {
        attemptRegister(context);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment is optional; with none, listener stays null. When there is a parent it
        // must implement SignInUpNavigation, and the failure is logged to Crashlytics before the
        // rethrow.
        Fragment parent = getParentFragment();
        if (parent != null) {
            try {
                listener = (SignInUpNavigation) parent;
            } catch (ClassCastException ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
                throw new ClassCastException(
                        getParentFragment().toString() + " must implement " + SignInUpNavigation.class.getSimpleName());
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the arguments. The customer type is read only from
        // saved state; on first creation it keeps its default until onCreateView sets it.
        if (savedInstanceState != null) {
            selectedNavDrawerId = savedInstanceState.getLong("selectedNavDrawerId");
            actionAfter = (PageType) savedInstanceState.getSerializable("actionAfter");
            selectedCustomerType = (CustomerType) savedInstanceState.getSerializable("selectedCustomerType");
        } else {
            Bundle args = getArguments();
            if (args != null) {
                selectedNavDrawerId = args.getLong("selectedNavDrawerId");
                actionAfter = (PageType) args.getSerializable("actionAfter");
            } else {
                // Arguments are required on first creation, so a fragment built without them fails
                // here instead of running with a zero id and a null follow-up page.
                throw new IllegalArgumentException("getArguments() == null");
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_tab_register, container, false);

        /* Retrieve components */
        coordinatorLayout = requireActivity().findViewById(R.id.fragment_coordinator_layout);

        // coordinatorLayout, above, is looked up in the host activity rather than in rootView, so
        // snackbars attach to the activity's layout; every other view comes from the inflated
        // layout.
        parentLayout = rootView.findViewById(R.id.parent_layout);

        genderTitle = rootView.findViewById(R.id.gender_title);
        genderContainer = rootView.findViewById(R.id.gender_container);
        genderValue = rootView.findViewById(R.id.gender_value);
        genderArrowIcon = rootView.findViewById(R.id.gender_arrow_icon);

        firstNameTitle = rootView.findViewById(R.id.first_name_title);
        firstName = rootView.findViewById(R.id.first_name);

        middleNameTitle = rootView.findViewById(R.id.middle_name_title);
        middleName = rootView.findViewById(R.id.middle_name);

        lastNameTitle = rootView.findViewById(R.id.last_name_title);
        lastName = rootView.findViewById(R.id.last_name);

        phoneNumberTitle = rootView.findViewById(R.id.phone_number_title);
        phoneNumber = rootView.findViewById(R.id.phone_number);

        mobilePhoneNumberTitle = rootView.findViewById(R.id.mobile_phone_number_title);
        mobilePhoneNumber = rootView.findViewById(R.id.mobile_phone_number);

        emailTitle = rootView.findViewById(R.id.email_title);
        email = rootView.findViewById(R.id.email);

        passwordTitle = rootView.findViewById(R.id.password_title);
        password = rootView.findViewById(R.id.password);

        customerTypeTitle = rootView.findViewById(R.id.customer_type_title);
        customerTypeContainer = rootView.findViewById(R.id.customer_type_container);
        customerTypeValue = rootView.findViewById(R.id.customer_type_value);
        customerTypeArrowIcon = rootView.findViewById(R.id.customer_type_arrow_icon);

        companyNameTitle = rootView.findViewById(R.id.company_name_title);
        companyName = rootView.findViewById(R.id.company_name);

        vatTitle = rootView.findViewById(R.id.vat_title);
        vat = rootView.findViewById(R.id.vat);

        chamberOfCommerceTitle = rootView.findViewById(R.id.chamber_of_commerce_title);
        chamberOfCommerce = rootView.findViewById(R.id.chamber_of_commerce);

        registerButton = rootView.findViewById(R.id.register);

        progressBar = rootView.findViewById(R.id.progress_bar);

        // This inflater context is used for the colour lookup and is handed to every listener
        // built below.
        Context context = inflater.getContext();

        /* Assign properties */

        int backgroundColor = AppConfig.getBackgroundColor(context);
        parentLayout.setBackgroundColor(backgroundColor);

        genderArrowIcon.setImageResource(R.drawable.icon_triangular_down);
        customerTypeArrowIcon.setImageResource(R.drawable.icon_triangular_down);

        // The same isGenderRequired flag gates gender validation and the "gender" JSON key in
        // attemptRegister, so hiding and requiring stay consistent.
        genderTitle.setVisibility(AppConfig.isGenderRequired() ? View.VISIBLE : View.GONE);
        genderContainer.setVisibility(AppConfig.isGenderRequired() ? View.VISIBLE : View.GONE);

        // The middle name is hidden only on Shopify, but attemptRegister adds it to the JSON only
        // on Lightspeed.
        middleNameTitle.setVisibility(AppConfig.getShopType2() == PlatformType.SHOPIFY ? View.GONE : View.VISIBLE);
        middleName.setVisibility(AppConfig.getShopType2() == PlatformType.SHOPIFY ? View.GONE : View.VISIBLE);

        // The phone and mobile fields appear only when their required flags are set, and the same
        // flags gate their validation and their JSON keys.
        phoneNumberTitle.setVisibility(AppConfig.isPhoneNumberRequired() ? View.VISIBLE : View.GONE);
        phoneNumber.setVisibility(AppConfig.isPhoneNumberRequired() ? View.VISIBLE : View.GONE);

        mobilePhoneNumberTitle.setVisibility(AppConfig.isMobilePhoneNumberRequired() ? View.VISIBLE : View.GONE);
        mobilePhoneNumber.setVisibility(AppConfig.isMobilePhoneNumberRequired() ? View.VISIBLE : View.GONE);

        // With style A the customer type starts as business, otherwise as personal.
        if (savedInstanceState == null) {
            // Only on a fresh creation, so a customer type restored in onCreate survives
            // recreation.
            selectedCustomerType = AppConfig.isOpeningPageStyleA() ? CustomerType.BUSINESS : CustomerType.PERSONAL;
        }

        // For corporate accounts with style A, the selector is hidden and the type is BUSINESS, so
        // setCustomerType shows the company, VAT and chamber of commerce fields. Without a
        // corporate account, the selector and all six business views are hidden whatever
        // selectedCustomerType holds.
        if (AppConfig.isCorporateAccount()) {
            customerTypeTitle.setVisibility(AppConfig.isOpeningPageStyleA() ? View.GONE : View.VISIBLE);
            customerTypeContainer.setVisibility(AppConfig.isOpeningPageStyleA() ? View.GONE : View.VISIBLE);
            setCustomerType(selectedCustomerType);
        } else {
            customerTypeTitle.setVisibility(View.GONE);
            customerTypeContainer.setVisibility(View.GONE);
            companyNameTitle.setVisibility(View.GONE);
            companyName.setVisibility(View.GONE);
            vatTitle.setVisibility(View.GONE);
            vat.setVisibility(View.GONE);
            chamberOfCommerceTitle.setVisibility(View.GONE);
            chamberOfCommerce.setVisibility(View.GONE);
        }

        // The hint appears only when the platform is Lightspeed and the phone format is Lightspeed
        // loyalty; in every other case it is cleared to an empty string.
        phoneNumber.setHint( (AppConfig.getShopType2() == PlatformType.LIGHTSPEED && AppConfig.getPhoneNumberFormat() == LoyaltyType.LIGHTSPEED_LOYALTY)
                ? AppUtils2.getText(R.string.phonenumber_textinfield)
                : "");

        // Every label and the button text are set from code through AppUtils2.getText instead of
        // coming from the layout.
        registerButton.setText(AppUtils2.getText(R.string.register));

        customerTypeTitle.setText(AppUtils2.getText(R.string.customer_type));

        companyNameTitle.setText(AppUtils2.getText(R.string.company_name_business));

        vatTitle.setText(AppUtils2.getText(R.string.vat));

        chamberOfCommerceTitle.setText(AppUtils2.getText(R.string.chamber_of_commerce));

        genderTitle.setText(AppUtils2.getText(R.string.gender));

        firstNameTitle.setText(AppUtils2.getText(R.string.first_name));

        // The label marks the middle name as optional, and attemptRegister never validates it.
        middleNameTitle.setText(AppUtils2.getText(R.string.middle_name_optional));

        lastNameTitle.setText(AppUtils2.getText(R.string.last_name));
        phoneNumberTitle.setText(AppUtils2.getText(R.string.phone_number));

        mobilePhoneNumberTitle.setText(AppUtils2.getText(R.string.mobile_phone_number));

        emailTitle.setText(AppUtils2.getText(R.string.email_address));

        passwordTitle.setText(AppUtils2.getText(R.string.password));

        // Set the fonts
        genderTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        // Titles use SEMI_BOLD and entered values use REGULAR; the register button also uses
        // REGULAR.
        genderValue.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        firstNameTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        firstName.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        middleNameTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        middleName.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        lastNameTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        lastName.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        phoneNumberTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        phoneNumber.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        mobilePhoneNumberTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        mobilePhoneNumber.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        emailTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        email.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        passwordTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        password.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        customerTypeTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        customerTypeValue.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        companyNameTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        companyName.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        vatTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        vat.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        chamberOfCommerceTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        chamberOfCommerce.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        registerButton.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        // Both drop-down containers share GenderPopupTouchListener, told apart by the index: 0 for
        // gender and 1 for customer type.
        genderContainer.setOnTouchListener(new GenderPopupTouchListener(this, context, INITIAL_INDEX));
        customerTypeContainer.setOnTouchListener(new GenderPopupTouchListener(this, context, INITIAL_INDEX+1));

        // Only the chamber of commerce field, the last one in the form, gets an editor action
        // listener.
        chamberOfCommerce.setOnEditorActionListener(new EditorActionListener(this, context, INITIAL_INDEX + 3));

        // Code 19 leads to reload, which runs attemptRegister.
        registerButton.setOnClickListener(new ClickHandler(this, INITIAL_INDEX + 19, context));

        return rootView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Dropped so that no reference to the parent fragment remains after detach.
        listener = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancels any pending registration when the fragment leaves the foreground, so the request
        // does not go on while the fragment is paused.
        if (call != null) {
            call.cancel();
        }
        if (snackbar != null) {
            snackbar.dispatchDismiss(3);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The keys must match those read in onCreate.
        outState.putLong("selectedNavDrawerId", selectedNavDrawerId);
        outState.putSerializable("actionAfter", actionAfter);
        outState.putSerializable("selectedCustomerType", selectedCustomerType);
    }

    /**
     * Each check that fails sets the field's error and overwrites focusView. Because the checks
     * run from the bottom of the form to the top, the topmost invalid field wins the focus. The
     * precedence is gender, first name, last name, phone, mobile, email, password, company,
     * chamber of commerce. For example, if both email and last name are invalid, focus goes to
     * lastName.
     */
    public final void attemptRegister(Context context) {
        // Clears the errors from the previous attempt. vat and middleName are never flagged, so
        // they need no reset.
        genderValue.setError(null);
        firstName.setError(null);
        lastName.setError(null);
        phoneNumber.setError(null);
        mobilePhoneNumber.setError(null);
        email.setError(null);
        password.setError(null);
        companyName.setError(null);
        chamberOfCommerce.setError(null);

        boolean cancel = false;
        View focusView = null;

        // If Style 3 and Business then we need extra validation for these fields.
        if (AppConfig.getOpeningPageLayout2() == OpeningPageType.OPENINGPAGE_3 && selectedCustomerType == CustomerType.BUSINESS &&
                TextUtils.isEmpty(chamberOfCommerce.getText().toString())) {
            chamberOfCommerce.setError(AppUtils2.getText(R.string.error_field_required));
            focusView = chamberOfCommerce;
            cancel = true;
        }

        // Like the check above, this applies only to layout 3 with a business customer.
        if (AppConfig.getOpeningPageLayout2() == OpeningPageType.OPENINGPAGE_3 && selectedCustomerType == CustomerType.BUSINESS &&
                TextUtils.isEmpty(companyName.getText().toString())) {
            companyName.setError(AppUtils2.getText(R.string.error_field_required));
            focusView = companyName;
            cancel = true;
        }

        /* Password validation */

        // validate length of password
        if (!(password.getText().toString().length() >= 6)) {
            password.setError(AppUtils2.getText(R.string.error_password_invalid));
            focusView = password;
            cancel = true;
        }
        // Runs after the length check, so an empty password ends with the "required" message
        // instead of the "invalid" one. For example, "" fails both checks and shows "required",
        // while "abc" fails only the length check and shows "invalid".
        if (TextUtils.isEmpty(password.getText().toString())) {
            password.setError(AppUtils2.getText(R.string.error_field_required));
            focusView = password;
            cancel = true;
        }

        /* Email validation */
        if (!AppConfig.isValidEmail(email.getText().toString().trim())) {
            email.setError(AppUtils2.getText(R.string.error_email_invalid));
            focusView = email;
            cancel = true;
        }
        // The same override applies to email: validity is tested on the trimmed text first, then
        // emptiness replaces the message when nothing was entered.
        if (ActivityUiHelper.isEmpty(email)) {
            email.setError(AppUtils2.getText(R.string.error_field_required));
            focusView = email;
            cancel = true;
        }

        // Mobile and phone numbers are checked only when configuration requires them; otherwise an
        // empty value is accepted.
        if (AppConfig.isMobilePhoneNumberRequired() && ActivityUiHelper.isEmpty(mobilePhoneNumber)) {
            mobilePhoneNumber.setError(AppUtils2.getText(R.string.error_field_required));
            focusView = mobilePhoneNumber;
            cancel = true;
        }

        if (AppConfig.isPhoneNumberRequired() && ActivityUiHelper.isEmpty(phoneNumber)) {
            phoneNumber.setError(AppUtils2.getText(R.string.error_field_required));
            focusView = phoneNumber;
            cancel = true;
        }
        if (ActivityUiHelper.isEmpty(lastName)) {
            lastName.setError(AppUtils2.getText(R.string.error_field_required));
            focusView = lastName;
            cancel = true;
        }
        if (ActivityUiHelper.isEmpty(firstName)) {
            firstName.setError(AppUtils2.getText(R.string.error_field_required));
            focusView = firstName;
            cancel = true;
        }

        if (AppConfig.isGenderRequired()) {
            // Checked on the trimmed display text of a TextView, since gender is chosen from a
            // popup rather than typed.
            if (TextUtils.isEmpty(genderValue.getText().toString().trim())) {
                genderValue.setError(AppUtils2.getText(R.string.error_field_required));
                focusView = genderValue;
                cancel = true;
            }
        }

        // focusView is non-null here, because every branch that sets cancel also sets focusView.
        if (cancel) {
            focusView.requestFocus(); // If an error occurred we shift focus to the first invalid field.
        } else {
            // When offline, only a snackbar is shown with duration code -1; no request is made and
            // the button stays as it is.
            if (!ApptonizeApplication.instance.isNetworkAvailable()) {
                // If there is no internet connection.
                snackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -1);
                snackbar.showSnackbar();
            } else {
                // The password is taken untrimmed, while the other fields are trimmed. Optional
                // fields that are empty become null.
                String emailString = ActivityUiHelper.getTrimmedText(email);
                String passwordString = password.getText().toString();
                String genderValueString = genderValue.getText().toString().trim().isEmpty() ? null : genderValue.getText().toString().trim();
                String firstNameString = ActivityUiHelper.getTrimmedText(firstName);
                String middleNameString = ActivityUiHelper.isEmpty(middleName) ? null : ActivityUiHelper.getTrimmedText(middleName);
                String lastNameString = ActivityUiHelper.getTrimmedText(lastName);
                String phoneNumberString = ActivityUiHelper.isEmpty(phoneNumber) ? null : ActivityUiHelper.getTrimmedText(phoneNumber);
                String mobileNumberString = ActivityUiHelper.isEmpty(mobilePhoneNumber) ? null : ActivityUiHelper.getTrimmedText(mobilePhoneNumber);
                String companyNameString = ActivityUiHelper.isEmpty(companyName) ? null : ActivityUiHelper.getTrimmedText(companyName);
                String vatString = ActivityUiHelper.isEmpty(vat) ? null : ActivityUiHelper.getTrimmedText(vat);
                String chamberOfCommerceString = ActivityUiHelper.isEmpty(chamberOfCommerce) ? null : ActivityUiHelper.getTrimmedText(chamberOfCommerce);

                // Show progress spinner
                if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
                    registerButton.setText("");
                    registerButton.setClickable(false);
                    progressBar.setVisibility(View.VISIBLE);
                }

                // Craft the JSON object to be sent.
                JSONObject jsonObject = new JSONObject();
                // With org.json, putting a null value leaves the key out, so an empty VAT field
                // produces no "vatnumber" key at all.
                try {
                    if (AppConfig.isGenderRequired()) {
                        jsonObject.put("gender", ActivityUiHelper.toGenderCode(genderValueString));
                    }
                    jsonObject.put("firstname", firstNameString);
                    // The middle name is sent only for Lightspeed shops.
                    if (AppConfig.getShopType2() == PlatformType.LIGHTSPEED) {
                        jsonObject.put("middlename", middleNameString);
                    }
                    jsonObject.put("lastname", lastNameString);
                    if (AppConfig.isPhoneNumberRequired()) {
                        jsonObject.put("phonenumber", phoneNumberString);
                    }
                    if (AppConfig.isMobilePhoneNumberRequired()) {
                        jsonObject.put("mobilephonenumber", mobileNumberString);

                    }
                    jsonObject.put("email", emailString);
                    jsonObject.put("password", passwordString);
                    // The company fields are sent for any corporate account, whatever the selected
                    // customer type; any of them that is empty becomes null and is omitted.
                    if (AppConfig.isCorporateAccount()) {
                        jsonObject.put("companyname", companyNameString);
                        jsonObject.put("vatnumber", vatString);
                        jsonObject.put("cocnumber", chamberOfCommerceString);
                    }
                } catch (JSONException ex) {
                    // On failure the exception is only logged, and the request still goes out with
                    // the keys put so far.
                    ActivityUiHelper.logException(ex);
                }

                // Create the API request.
                String jsonString = jsonObject.toString();
                // OkHttp request body, sent as UTF-8 JSON.
                MediaType jsonMediaType = MediaType.get("application/json; charset=utf-8");
                RequestBody requestBody = RequestBody.create(jsonMediaType, jsonString);
                // Stored in call so that onPause can cancel it.
                call = ShopUtils.createApi(0, false).registerUser(requestBody);
                // The callback receives the names and the email but not the password.
                SignUpCallback callBack = new SignUpCallback(this, context, firstNameString, middleNameString, lastNameString, emailString);
                call.enqueue(callBack);
            }
        }
    }

    /**
     * Stores the type, shows its name from nameResId, and shows the six business views only for
     * BUSINESS. It touches views, so it can run only after onCreateView has bound them.
     */
    public final void setCustomerType(CustomerType customerType) {
        selectedCustomerType = customerType;
        customerTypeValue.setText(AppUtils2.getText(customerType.nameResId));
        companyNameTitle.setVisibility(customerType == CustomerType.BUSINESS ? View.VISIBLE : View.GONE);
        companyName.setVisibility(customerType == CustomerType.BUSINESS ? View.VISIBLE : View.GONE);
        vatTitle.setVisibility(customerType == CustomerType.BUSINESS ? View.VISIBLE : View.GONE);
        vat.setVisibility(customerType == CustomerType.BUSINESS ? View.VISIBLE : View.GONE);
        chamberOfCommerceTitle.setVisibility(customerType == CustomerType.BUSINESS ? View.VISIBLE : View.GONE);
        chamberOfCommerce.setVisibility(customerType == CustomerType.BUSINESS ? View.VISIBLE : View.GONE);
    }

    /**
     * Static and guarded by the progress bar's visibility, so repeated calls after the first do
     * nothing. It brings back the button text and clickability that attemptRegister removed.
     */
    public static void resetRegisterButton(RegisterFragment fragment) {
        if (fragment.progressBar != null && fragment.progressBar.getVisibility() != View.GONE) {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.registerButton.setText(AppUtils2.getText(R.string.register));
            fragment.registerButton.setClickable(true);
        }
    }
}
