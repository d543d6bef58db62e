/*
 * Login screen that shows email and password fields, validates them locally and posts them as JSON
 * to the shop API's login endpoint. Its settings (the nav drawer id, the PageType to run
 * afterwards and whether guest ordering is offered) come from the arguments on first creation and
 * from the saved bundle after that. attemptLogin clears old errors, validates the fields, checks
 * the network, switches the button to a spinner and enqueues the call, and RequestCallback handles
 * the reply. resetLoginButton undoes the spinner state. onPause cancels the call in flight and
 * dismisses any no-connection snackbar.
 */
package app.ui2;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import app.click.AccessibleSnackbar;
import app.click.ClickHandler;
import app.config.AppConfig;
import app.font.FontLoader;
import app.font.FontWeight;
import app.helper.ActivityUiHelper;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.ShopUtils;
import com.google.android.material.progressindicator.BaseProgressIndicator;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import nl.fentetia.ApptonizeApplication;
import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.OpeningPageType;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends Fragment implements ui.OrderListFragment {
    public static final int REQUEST_CODE = 0;

    public TextView emailTitle;
    public EditText emailField;
    public TextView passwordTitle;
    public TextView forgotPasswordTitle;
    public EditText passwordField;
    public Button loginButton;
    public TextView newCustomerTitle;
    public TextView orderAsGuestTitle;
    public TextView noteText;
    public BaseProgressIndicator progressBar;
    public CoordinatorLayout coordinatorLayout;
    public RelativeLayout parentLayout;
    /**
     * Set in onAttach from the parent fragment when there is one, and cleared in onDetach. It
     * stays null when the fragment has no parent fragment.
     */
    public ProductOverview3ViewHolder callbacks;
    /**
     * Decides whether the order-as-guest link is shown and wired. It is carried across recreation
     * under the key isOrderAsAGuestPossible.
     */
    public boolean orderAsGuestPossible;

    public long selectedNavDrawerId;
    public PageType actionAfter;

    /**
     * Holds the no-connection snackbar from the last offline attempt, so that onPause can dismiss
     * it.
     */
    public AccessibleSnackbar pendingCallback;
    /**
     * Holds the most recent login call. It is replaced on each attempt and cancelled in onPause.
     */
    public Call loginRequest;

    /** Sends the login (the login button, through ClickHandler). */
    @Override
    public final void reload(Context context) {
        attemptLogin(context);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // Only a parent fragment is checked; when the fragment sits directly in an activity,
        // callbacks stays null.
        if (getParentFragment() != null) {
            try {
                callbacks = (ProductOverview3ViewHolder) getParentFragment();
            } catch (ClassCastException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                throw new ClassCastException(getParentFragment().toString() + " must implement " + ProductOverview3ViewHolder.class.getSimpleName());
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state is read before the arguments, so values restored after recreation take
        // precedence.
        if (savedInstanceState != null) {
            selectedNavDrawerId = savedInstanceState.getLong("selectedNavDrawerId");
            actionAfter = (PageType) savedInstanceState.getSerializable("actionAfter");
            orderAsGuestPossible = savedInstanceState.getBoolean("isOrderAsAGuestPossible");
        } else {
            if (getArguments() != null) {
                selectedNavDrawerId = getArguments().getLong("selectedNavDrawerId");
                actionAfter = (PageType) getArguments().getSerializable("actionAfter");
                orderAsGuestPossible = getArguments().getBoolean("isOrderAsAGuestPossible");
            } else {
                // Arguments are required on first creation; a fragment built without them fails
                // here.
                throw new IllegalArgumentException("getArguments() == null");
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tab_login, container, false);

        // This is looked up on getActivity(), not in the inflated view. It is the layout the no-connection
        // snackbar in attemptLogin is shown on.
        coordinatorLayout = (CoordinatorLayout) getActivity().findViewById(R.id.fragment_coordinator_layout);
        parentLayout = (RelativeLayout) view.findViewById(R.id.parent_layout);
        emailTitle = (TextView) view.findViewById(R.id.enter_your_email_title);
        emailField = (EditText) view.findViewById(R.id.email);
        passwordTitle = (TextView) view.findViewById(R.id.enter_your_password_title);
        forgotPasswordTitle = (TextView) view.findViewById(R.id.forgot_password_title);
        passwordField = (EditText) view.findViewById(R.id.password);
        loginButton = (Button) view.findViewById(R.id.login);
        progressBar = (BaseProgressIndicator) view.findViewById(R.id.progress_bar);
        newCustomerTitle = (TextView) view.findViewById(R.id.new_customer_title);
        orderAsGuestTitle = (TextView) view.findViewById(R.id.order_as_guest_title);
        noteText = (TextView) view.findViewById(R.id.note_text);

        {
            Context context = inflater.getContext();
            parentLayout.setBackgroundColor(AppConfig.getBackgroundColor(context));
        }

        final Context context = inflater.getContext();

        emailTitle.setText(AppUtils2.getText(R.string.enter_your_email));
        emailField.setHint(AppUtils2.getText(R.string.example_gmail_com));
        passwordTitle.setText(AppUtils2.getText(R.string.enter_your_password));
        passwordField.setHint(AppUtils2.getText(R.string.password));
        forgotPasswordTitle.setText(AppUtils2.getText(R.string.forgot_password));
        loginButton.setText(AppUtils2.getText(R.string.log_in));
        newCustomerTitle.setText(AppUtils2.getText(R.string.new_customer_q));
        orderAsGuestTitle.setText(AppUtils2.getText(R.string.order_as_a_guest));
        noteText.setText(AppUtils2.getText(R.string.only_registered_users));

        emailTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        emailField.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        passwordTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        forgotPasswordTitle.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        passwordField.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        loginButton.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        newCustomerTitle.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        orderAsGuestTitle.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        noteText.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        // Without guest ordering the link is hidden and gets no click listener.
        if (orderAsGuestPossible) {
            orderAsGuestTitle.setVisibility(View.VISIBLE);
            orderAsGuestTitle.setOnClickListener(new CheckoutClickListener2(this, 0));
        } else {
            orderAsGuestTitle.setVisibility(View.GONE);
        }

        // The note about registered users is shown only for opening page style B or for layout
        // OPENINGPAGE_7.
        noteText.setVisibility(AppConfig.isOpeningPageStyleB() || AppConfig.getOpeningPageLayout2() == OpeningPageType.OPENINGPAGE_7 ? View.VISIBLE : View.GONE);
        forgotPasswordTitle.setOnClickListener(new CheckoutClickListener2(this, 1));
        passwordField.setOnEditorActionListener(new EditorActionListener(this, context, 1));
        loginButton.setOnClickListener(new ClickHandler(this, 15, context));
        newCustomerTitle.setOnClickListener(new CheckoutClickListener2(this, 2));
        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared so that the detached fragment keeps no reference to its former parent.
        callbacks = null;
    }

    @Override
    public final void onPause() {
        super.onPause();

        // The stored call is cancelled whenever the fragment pauses, so a login that is still in
        // flight is abandoned when the screen is left.
        if (loginRequest != null) {
            loginRequest.cancel();
        }

        if (pendingCallback != null) {
            pendingCallback.dismiss(3);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Writes the same three keys that onCreate reads back from the saved bundle.
        outState.putLong("selectedNavDrawerId", selectedNavDrawerId);
        outState.putSerializable("actionAfter", actionAfter);
        outState.putBoolean("isOrderAsAGuestPossible", orderAsGuestPossible);
    }

    public final void attemptLogin(Context context) {
        // Earlier errors are cleared first, so only the problems found in this attempt are shown.
        emailField.setError(null);
        passwordField.setError(null);

        boolean isValid = true;
        View focusView = null;

        // The checks run on the password first and then on the email. Each failing check
        // overwrites focusView, so focus ends on the email field whenever the email is bad, and on
        // the password otherwise. Example: an empty password fails both the length rule and the
        // required rule, and the later required message replaces the length message.
        if (!(passwordField.getText().toString().length() >= 6)) {
            passwordField.setError(AppUtils2.getText(R.string.error_password_invalid));
            focusView = passwordField;
            isValid = false;
        }

        if (TextUtils.isEmpty(passwordField.getText().toString())) {
            passwordField.setError(AppUtils2.getText(R.string.error_field_required));
            focusView = passwordField;
            isValid = false;
        }

        if (!AppConfig.isValidEmail(emailField.getText().toString().trim())) {
            emailField.setError(AppUtils2.getText(R.string.error_email_invalid));
            focusView = emailField;
            isValid = false;
        }

        // This check comes last, so for an empty field its required message replaces the
        // invalid-email message.
        if (ActivityUiHelper.isEmpty(emailField)) {
            emailField.setError(AppUtils2.getText(R.string.error_field_required));
            focusView = emailField;
            isValid = false;
        }

        // A validation failure only moves focus; no network check or request happens.
        if (!isValid) {
            focusView.requestFocus();
        } else if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            // When offline, the snackbar is kept in pendingCallback so that onPause can dismiss
            // it, and no request is made.
            pendingCallback = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -1);
            pendingCallback.showSnackbar();
        } else {
            // The email is trimmed, but the password is sent exactly as typed, including any
            // spaces.
            final String email = ActivityUiHelper.getTrimmedText(emailField);
            final String password = passwordField.getText().toString();

            // The loading state is entered only if the progress bar exists and is not already
            // showing. The button is made unclickable so that it cannot start a second request
            // while one is pending.
            if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
                loginButton.setText("");
                loginButton.setClickable(false);
                progressBar.setVisibility(View.VISIBLE);
            }

            JSONObject object = new JSONObject();
            try {
                object.put("email", email);
                object.put("password", password);
            } catch (JSONException e) {
                ActivityUiHelper.logException(e);
            }

            RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), object.toString());
            // The call is stored before it is enqueued, so onPause can cancel it at any point.
            loginRequest = ShopUtils.createApi(0, false).login(body);
            // The reply arrives asynchronously and is handled by RequestCallback, which gets this
            // fragment, code 8 and the context.
            loginRequest.enqueue(new RequestCallback(this, 8, context));
        }
    }

    /**
     * Static, so that code holding only the fragment can reset it. It acts only when the bar
     * exists and is not already GONE; it then hides the bar and restores the button's text and
     * clickability, reversing the loading state set in attemptLogin.
     */
    public static void resetLoginButton(LoginFragment fragment) {
        if (fragment.progressBar != null && fragment.progressBar.getVisibility() != View.GONE) {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.loginButton.setText(AppUtils2.getText(R.string.log_in));
            fragment.loginButton.setClickable(true);
        }
    }
}
