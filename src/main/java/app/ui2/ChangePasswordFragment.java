/*
 * Fragment with a change-password form: new and confirm password fields under a toolbar with a
 * back arrow and a save button. onAttach casts the host activity to ChangePasswordListener, and
 * onCreateView casts that same listener to MainActivity, so the host must be both. onCreateView
 * reads the customer id and identifier from GuestPreferences, looks up the views, and gives
 * several of them a second field name. onPause cancels any retrofit calls and dismisses any
 * snackbars that other code has stored in the public fields.
 */
package app.ui2;

import app.config.AppConfig;
import app.font.FontLoader;
import app.font.FontWeight;
import app.listener.ChangePasswordListener;
import app.util.AppUtils2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;

public class ChangePasswordFragment extends Fragment {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Set in onAttach to the host activity and set back to null in onDetach, so code that runs
     * after detach sees null.
     */
    public ChangePasswordListener listener;
    public CoordinatorLayout coordinatorLayout;
    public RelativeLayout parentLayout;
    public ImageButton backButton;
    public TextView toolbarTitleView;
    public TextView saveButton;
    public com.google.android.material.progressindicator.BaseProgressIndicator progressBar;
    public TextView newPasswordTitle;
    public EditText newPasswordInput;
    public TextView confirmPasswordTitle;
    public EditText confirmPasswordInput;
    /** The form under the names ClickHandler's save action reads it by, set in onCreateView. */
    public EditText passwordInput;
    public androidx.coordinatorlayout.widget.CoordinatorLayout rootView;
    public android.view.View progressView;
    public TextView submitButton;
    /** ClickHandler's update call and no-connection bar; onPause cancels and dismisses them. */
    public retrofit2.Call updateCall;
    public app.click.AccessibleSnackbar messageBar;
    public String customerId;
    public String customerIdentifier;
    public app.click.AccessibleSnackbar pendingTask;
    public retrofit2.Call pendingRequest;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface is reported to Crashlytics, and the
        // fragment then fails with a ClassCastException that names the activity.
        try {
            // Facilitate communication with MainActivity
            listener = (ChangePasswordListener) getActivity();

        } catch (ClassCastException cce) {
            FirebaseCrashlytics.getInstance().recordException(cce);
            // Rethrow as cast exception
            throw new ClassCastException(getActivity().toString() + " must implement " +
                    ChangePasswordListener.class.getSimpleName());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a fresh start both customer fields stay null until onCreateView fills them.
        if (savedInstanceState != null) {
            customerId = savedInstanceState.getString("customerId");
            customerIdentifier = savedInstanceState.getString("customerIdentifier");
        }

    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // These casts throw ClassCastException when the host implements ChangePasswordListener but
        // is not a MainActivity.
        app.helper.ActivityUiHelper.configureActivity((MainActivity) listener, false, false, 1);
        ((MainActivity) listener).setMenuSelection(-1l, null);
        ((MainActivity) listener).selectTab(null);
        final View view = inflater.inflate(R.layout.fragment_change_password, container, false);

        // Runs on every view creation and replaces any values onCreate restored from the bundle;
        // onSaveInstanceState later stores whatever these reads returned.
        customerId = app.enumswitch.GuestPreferences.readString("customer_id", null);
        customerIdentifier = app.enumswitch.GuestPreferences.readString("customer_identifier", null);

        // The coordinator layout is looked up through getActivity(), not in the inflated view.
        coordinatorLayout = getActivity().findViewById(R.id.fragment_coordinator_layout);
        parentLayout = view.findViewById(R.id.parent_layout);
        backButton = view.findViewById(R.id.icon1);
        toolbarTitleView = view.findViewById(R.id.toolbar_title);
        saveButton = view.findViewById(R.id.action_title);
        progressBar = view.findViewById(R.id.action_progress_bar);
        newPasswordTitle = view.findViewById(R.id.new_password_title);
        newPasswordInput = view.findViewById(R.id.new_password);
        confirmPasswordTitle = view.findViewById(R.id.confirm_password_title);
        confirmPasswordInput = view.findViewById(R.id.confirm_password);
        // These are aliases, not copies: each second field points at the same view object as its
        // first.
        passwordInput = newPasswordInput;
        // rootView therefore refers to a view at activity level, not to anything inside this
        // fragment's own layout.
        rootView = coordinatorLayout;
        progressView = progressBar;
        submitButton = saveButton;

        Context context = inflater.getContext();
        parentLayout.setBackgroundColor(AppConfig.getBackgroundColor(context));

        backButton.setImageResource(R.drawable.icon_triangular_left);

        context = inflater.getContext();
        toolbarTitleView.setText(AppUtils2.getText(R.string.change_password));
        saveButton.setText(AppUtils2.getText(R.string.toolbar_save_button));
        newPasswordTitle.setText(AppUtils2.getText(R.string.new_password));
        confirmPasswordTitle.setText(AppUtils2.getText(R.string.confirm_password));

        toolbarTitleView.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
        saveButton.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        newPasswordTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        newPasswordInput.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        confirmPasswordTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        confirmPasswordInput.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        backButton.setOnClickListener(new app.home.adapter.ClickDispatcher(13, this));

        saveButton.setOnClickListener(new app.click.ClickHandler(this, 10, context));

        return view;
    }

    /**
     * Static helper that swaps the progress indicator back for the save button and makes the
     * button clickable again. It does nothing when the view was never created or the indicator is
     * already GONE, so repeated calls change nothing.
     */
    public static void hideProgressBar(ChangePasswordFragment fragment) {
        if (fragment.progressBar != null && fragment.progressBar.getVisibility() != View.GONE) {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.saveButton.setVisibility(View.VISIBLE);
            fragment.saveButton.setClickable(true);
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        // Dropping the reference keeps the fragment from holding the activity after detach.
        listener = null;
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Each of these fields may still be null if no request or bar was stored, hence the null
        // checks.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }

        // The call and the no-connection bar of ClickHandler's action go with the others.
        if (updateCall != null) {
            updateCall.cancel();
        }
        if (messageBar != null) {
            messageBar.dispatchDismiss(3);
        }

        if (pendingTask != null) {
            pendingTask.dispatchDismiss(3);
        }
    }

    /**
     * Does not call super, so only the two customer strings go into the bundle here; onCreate
     * reads them back under the same keys.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putString("customerId", customerId);
        outState.putString("customerIdentifier", customerIdentifier);
    }

}
