/*
 * Handles the results of three Retrofit requests made for a ProfileFragment. The mode set at
 * construction picks the branch in both callbacks: mode 0 takes CustomerDetails, stores them in
 * GuestPreferences and fills the profile views; mode 1 shows the addresses from a CustomerResult;
 * any other mode signs out after a successful deletion. Nothing happens when the call was
 * canceled, and every other outcome dismisses the fragment's loading dialog. Failures are recorded
 * to Crashlytics and shown in a dialog. The fragment's userData is shared state: mode 0 replaces
 * it, and mode 1 falls back to its addresses, so mode 1 needs userData to be set first.
 */
package app.ui2;

import app.util.AppUtils2;
import app.util.DialogUtils;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.enumswitch.CompatHelper;
import app.enumswitch.GuestPreferences;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.usermanagement.CustomerDetails;
import nl.fentetia.app.model.gson.usermanagement.CustomerResult;
import app.config.AppConfig;
import app.recycler.RecyclerUtils;

public final class AccountRequestCallback implements retrofit2.Callback {

    public final ProfileFragment owner;
    public final Context context;
    /**
     * Chooses the branch in both callbacks: 0 for the customer details, 1 for the address result,
     * and any other value for the deletion result.
     */
    public final int mode;

    public AccountRequestCallback(ProfileFragment owner, Context context, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.context = context;
    }

    /**
     * Retrofit calls this when no response arrived or the request or response could not be
     * processed, so there is no body or status to report.
     */
    @Override
    public final void onFailure(retrofit2.Call call, Throwable t) {

        switch (this.mode) {
            case 0:
                // All UI work is skipped when call.isCanceled() is true.
                if (!call.isCanceled()) {
                    ProfileFragment owner = this.owner;
                    t.getMessage();
                    CompatHelper.prewarm();
                    FirebaseCrashlytics.getInstance().recordException(t);
                    owner.dismissLoadingDialog();
                    // Mode 0 makes sign-out clickable again after both a failure and a response,
                    // so the button works whether or not the details loaded.
                    owner.signOutButton.setClickable(true);
                    DialogUtils.createCloseDialog(context, AppUtils2.getText(R.string.userprofile_load_failed)).show();
                }
                return;

            case 1:
                if (!call.isCanceled()) {
                    ProfileFragment owner = this.owner;
                    t.getMessage();
                    CompatHelper.prewarm();
                    FirebaseCrashlytics.getInstance().recordException(t);
                    owner.dismissLoadingDialog();
                    DialogUtils.createCloseDialog(this.context,
                            AppUtils2.getText(R.string.updating_address_failed)).show();
                    // Redraws the list from the stored userData, since a failure has no addresses
                    // of its own; owner.userData must not be null here.
                    owner.showAddresses(this.owner.userData.getAddresses());
                }
                return;

            default:
                if (!call.isCanceled()) {
                    ProfileFragment owner = this.owner;
                    t.getMessage();
                    CompatHelper.prewarm();
                    FirebaseCrashlytics.getInstance().recordException(t);
                    owner.dismissLoadingDialog();
                    // Any mode other than 0 or 1 lands here, so the deletion-failed message is
                    // shown for all of them.
                    Context context = this.context;
                    DialogUtils.createCloseDialog(
                            context,
                            AppUtils2.getText(
                                    R.string.account_deletion_failed)).show();
                }
        }
    }

    @Override
    public final void onResponse(retrofit2.Call call, retrofit2.Response response) {
        switch (this.mode) {
            case 0:
                if (!call.isCanceled()) {
                    ProfileFragment owner = this.owner;
                    response.isSuccessful();
                    CompatHelper.preload();
                    owner.dismissLoadingDialog();
                    owner.signOutButton.setClickable(true);
                    CustomerDetails customerDetails;
                    // The body is cast only when response.isSuccessful() is true. Otherwise it is treated as
                    // null and the error dialog is shown.
                    if (response.isSuccessful()) {
                        customerDetails = (CustomerDetails) response.body();
                    } else {
                        customerDetails = null;
                    }

                    if (customerDetails != null) {
                        // The ids, name and email are stored before any view is updated. They are
                        // read through getCustomer() only when it is not null.
                        GuestPreferences.writeString("customer_id", customerDetails.getCustomerId());
                        GuestPreferences.writeString("customer_identifier", customerDetails.getCustomerIdentifier());
                        if (customerDetails.getCustomer() != null) {
                            GuestPreferences.writeString("customer_name", customerDetails.getCustomer().getNameFormatted());
                            GuestPreferences.writeString("customer_email", customerDetails.getCustomer().getEmail());
                        }
                        // userData is replaced before the views are filled, so later mode 1
                        // failures fall back to these addresses.
                        owner.userData = customerDetails;

                        if (customerDetails.getCustomer() != null) {
                            owner.companyNameView.setText(customerDetails.getCustomer().getCompanyName());
                            // The middle name carries its own trailing space. With first "Anna",
                            // no middle name and last "Berg", the text is "Anna Berg"; with middle
                            // "de" it is "Anna de Berg".
                            owner.fullNameView.setText(
                                    String.format("%s %s%s", customerDetails.getCustomer().getFirstName(), customerDetails.getCustomer().getMiddleName() == null ? "" : customerDetails.getCustomer().getMiddleName() + " ", customerDetails.getCustomer().getLastName()));
                            owner.emailView.setText(customerDetails.getCustomer().getEmail());

                            // Null, empty or whitespace-only counts as missing. The phone number
                            // is checked first, so when both are required and missing only
                            // showPhoneRequiredDialog is called.
                            if (AppConfig.isPhoneNumberRequired() && (customerDetails.getCustomer().getPhoneNumber() == null || customerDetails.getCustomer().getPhoneNumber().trim().isEmpty())) {
                                ((MainActivity) owner.callbacks).showPhoneRequiredDialog(customerDetails);
                            } else if (AppConfig.isMobilePhoneNumberRequired() && (customerDetails.getCustomer().getMobilePhoneNumber() == null || customerDetails.getCustomer().getMobilePhoneNumber().trim().isEmpty())) {
                                ((MainActivity) owner.callbacks).showMobilePhoneRequiredDialog(customerDetails);
                            }
                        }

                        // Addresses and the newsletter switch are updated even when getCustomer()
                        // is null, because they come from customerDetails itself.
                        owner.showAddresses(customerDetails.getAddresses());
                        owner.newsletterSwitch.setChecked(customerDetails.isNewsletter());
                    } else {
                        // Reached both for an unsuccessful status and for a successful response
                        // with a null body; the whole response goes to showErrorDialog.
                        RecyclerUtils.showErrorDialog(R.string.userprofile_load_failed, response, ",\n", this.context);
                    }
                }
                break;

            case 1:
                if (!call.isCanceled()) {
                    ProfileFragment owner = this.owner;
                    response.isSuccessful();
                    CompatHelper.preload();
                    owner.dismissLoadingDialog();
                    CustomerResult customerResult;
                    if (response.isSuccessful()) {
                        customerResult = (CustomerResult) response.body();
                    } else {
                        customerResult = null;
                    }

                    if (customerResult != null) {
                        // Only the list is redrawn from the server's result; owner.userData is not
                        // changed here.
                        owner.showAddresses(customerResult.getAddresses());
                    } else {
                        RecyclerUtils.showErrorDialog(R.string.updating_address_failed, response, ",\n", this.context);
                        // On failure the list is rebuilt from the stored userData, so it must not
                        // be null.
                        owner.showAddresses(this.owner.userData.getAddresses());
                    }
                }
                break;

            default:
                if (!call.isCanceled()) {
                    ProfileFragment owner = this.owner;
                    response.isSuccessful();
                    CompatHelper.preload();
                    owner.dismissLoadingDialog();
                    // Signs out only when response.isSuccessful() is true. Otherwise the deletion-failed
                    // dialog is shown and the user stays signed in.
                    if (!response.isSuccessful()) {
                        RecyclerUtils.showErrorDialog(R.string.account_deletion_failed, response, ",\n", this.context);
                    } else {
                        // Sign-out happens only after the dialog is dismissed and a successful
                        // status is confirmed.
                        owner.signOut(true);
                    }
                }
        }
    }
}
