/*
 * Lets a user ask for a password reset by email. onCreateView builds the form and wires the back
 * button, the keyboard action and the reset button. The reset path ends in submitReset, which
 * validates the address, checks the network and posts a JSON body through the shop API, handing
 * the response to a RequestCallback. While the request runs, the reset button is blanked and
 * disabled and a progress bar is shown; hideProgress undoes that, and onPause cancels the call and
 * dismisses the snackbar.
 */
package app.ui2;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import app.click.AccessibleSnackbar;
import app.click.BaseSnackbar;
import app.click.ClickHandler;
import app.config.AppConfig;
import app.contracts.ForgotPasswordHost;
import app.font.FontLoader;
import app.font.FontWeight;
import app.helper.ActivityUiHelper;
import app.home.adapter.ClickDispatcher;
import retrofit2.Call;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.ShopUtils;
import com.google.android.material.progressindicator.BaseProgressIndicator;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import nl.fentetia.ApptonizeApplication;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordFragment extends Fragment implements ui.AccountOverviewFragment {
    public static final int DEFAULT_FLAG = 0;
    public CoordinatorLayout coordinatorLayout;
    public TextView toolbarTitle, actionTitle, descriptionText, emailTitle;
    public EditText emailField;
    public Button resetButton;
    public BaseProgressIndicator progressBar;
    public ImageButton backButton;
    public RelativeLayout parentLayout;
    /**
     * Host activity set in onAttach and cleared in onDetach; onCreateView also casts it to
     * MainActivity.
     */
    public ForgotPasswordHost callbacks;
    public AccessibleSnackbar snackbar;
    /**
     * Latest reset call, replaced on each submit and kept so onPause can cancel it.
     */
    public Call request;

    /**
     * Reverses the loading state set by submitReset: it hides the bar, restores the button text
     * and makes the button clickable again. It does nothing if the bar is missing or already GONE.
     */
    public static void hideProgress(ForgotPasswordFragment forgotPasswordFragment) {
        View view = forgotPasswordFragment.progressBar;
        if (view != null && view.getVisibility() != View.GONE) {
            forgotPasswordFragment.progressBar.setVisibility(View.GONE);
            forgotPasswordFragment.resetButton.setText(AppUtils2.getText(R.string.reset_password));
            forgotPasswordFragment.resetButton.setClickable(true);
        }
    }

    /** Sends the reset request (the reset button, through ClickHandler). */
    @Override
    public final void reload(Context context) {
        submitReset(context);
    }

    /**
     * Stores getActivity() as callbacks. A host without ForgotPasswordHost is reported to Crashlytics and
     * rethrown with the host's name, so the crash message names the missing interface.
     */
    @Override  // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.callbacks = (ForgotPasswordHost) getActivity();
        } catch (ClassCastException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            throw new ClassCastException(getActivity().toString() + " must implement " + ForgotPasswordHost.class.getSimpleName());
        }
    }

    @Override  // androidx.fragment.app.Fragment
    public final void onDetach() {
        super.onDetach();
        this.callbacks = null;
    }

    @Override  // androidx.fragment.app.Fragment
    public final void onPause() {
        super.onPause();
        // Cancelling keeps a response from arriving while the screen is paused.
        Call call = this.request;
        if (call != null) {
            call.cancel();
        }
        BaseSnackbar snackbar = this.snackbar;
        if (snackbar != null) {
            snackbar.dismiss(3);
        }
    }

    @Override  // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The host must be a MainActivity here, not only a ForgotPasswordHost.
        ActivityUiHelper.configureActivity((MainActivity) this.callbacks, false, false, 1);
        ((MainActivity) this.callbacks).setMenuSelection(-1, null);
        ((MainActivity) this.callbacks).selectTab(null);
        View rootView = layoutInflater.inflate(R.layout.fragment_forgot_password, viewGroup, false);
        // Looked up through getActivity(), not rootView, so snackbars attach to a layout outside this
        // fragment's own view.
        this.coordinatorLayout = getActivity().findViewById(R.id.fragment_coordinator_layout);
        this.parentLayout = rootView.findViewById(R.id.parent_layout);
        this.backButton = rootView.findViewById(R.id.icon1);
        this.toolbarTitle = rootView.findViewById(R.id.toolbar_title);
        this.actionTitle = rootView.findViewById(R.id.action_title);
        this.descriptionText = rootView.findViewById(R.id.description);
        this.emailTitle = rootView.findViewById(R.id.email_title);
        this.emailField = rootView.findViewById(R.id.email);
        this.resetButton = rootView.findViewById(R.id.reset_password);
        this.progressBar = rootView.findViewById(R.id.progress_bar);
        Context context = layoutInflater.getContext();
        this.parentLayout.setBackgroundColor(AppConfig.getBackgroundColor(context));
        this.backButton.setImageResource(R.drawable.icon_triangular_left);
        Context context2 = layoutInflater.getContext();
        this.toolbarTitle.setText(AppUtils2.getText(R.string.request_password));
        this.actionTitle.setText(AppUtils2.getText(R.string.toolbar_next_button));
        this.emailField.setHint(AppUtils2.getText(R.string.example_gmail_com));
        this.emailTitle.setText(AppUtils2.getText(R.string.email_address));
        this.descriptionText.setText(AppUtils2.getText(R.string.send_reset_description));
        this.resetButton.setText(AppUtils2.getText(R.string.reset_password));
        // 8 is View.GONE, so the toolbar action text stays hidden.
        this.actionTitle.setVisibility(8);
        this.toolbarTitle.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
        this.actionTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        this.descriptionText.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        this.emailTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        this.emailField.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        this.resetButton.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        this.backButton.setOnClickListener(new ClickDispatcher(16, this));
        // The email field's keyboard action and the reset button both get this fragment together
        // with the inflater's context.
        this.emailField.setOnEditorActionListener(new EditorActionListener(this, context2, 0));
        this.resetButton.setOnClickListener(new ClickHandler(this, 13, context2));
        return rootView;
    }

    public final void submitReset(Context context) {
        // Clears any earlier error first, so only the current check's message is shown.
        this.emailField.setError(null);
        String email = this.emailField.getText().toString().trim();
        boolean invalid = true;
        View view = null;
        // A non-empty but malformed address fails here with the invalid-email message.
        if (!AppConfig.isValidEmail(email)) {
            this.emailField.setError(AppUtils2.getText(R.string.error_email_invalid));
            view = this.emailField;
        } else {
            invalid = false;
        }
        boolean cancel = invalid;
        // Runs after the format check, so for an empty field the field-required message replaces
        // the invalid-email one. In every failing case view is the email field, so the focus call
        // below always has a target.
        if (ActivityUiHelper.isEmpty(this.emailField)) {
            this.emailField.setError(AppUtils2.getText(R.string.error_field_required));
            view = this.emailField;
            cancel = true;
        }
        if (cancel) {
            view.requestFocus();
        } else if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            this.snackbar = AppUtils.makeSnackbar(this.coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -1);
            this.snackbar.showSnackbar();
        } else {
            String emailText = ActivityUiHelper.getTrimmedText(this.emailField);
            View progress = this.progressBar;
            // Enters the loading state only if the bar exists and is not visible yet; the blank
            // text and the disabled click keep a second tap from sending another request.
            if (progress != null && progress.getVisibility() != View.VISIBLE) {
                this.resetButton.setText("");
                this.resetButton.setClickable(false);
                this.progressBar.setVisibility(View.VISIBLE);
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("email", emailText);
            } catch (JSONException e) {
                ActivityUiHelper.logException(e);
            }
            String json = jsonObject.toString();
            // The media type marks the body as UTF-8 JSON for the resetPassword call.
            RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), json);
            this.request = ShopUtils.createApi(0, false).resetPassword(body);
            // The response goes to RequestCallback with mode 7 and the caller's context;
            // hideProgress is the method that returns the button to its normal state.
            this.request.enqueue(new RequestCallback(this, 7, context));
        }
    }
}
