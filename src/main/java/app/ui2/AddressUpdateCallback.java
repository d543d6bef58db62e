/*
 * Handles the result of an address update request for EditAddressFragment, with mode choosing what
 * follows a success. A canceled call is ignored in every path. Otherwise the owner's progress
 * indicator is hidden first. A failure is reported to Crashlytics and shown in a close dialog; a
 * successful response with a body clears the form and navigates, and any other response shows the
 * server's errors. Mode 0 navigates by the owner's actionAfter, and any other mode just goes back.
 */
package app.ui2;

import app.enumswitch.CompatHelper;
import app.util.AppUtils2;
import app.util.DialogUtils;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

import callbacks.EditAddressHost;
import app.recycler.RecyclerUtils;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.usermanagement.Address;
import nl.fentetia.app.model.gson.usermanagement.CustomerResult;

public final class AddressUpdateCallback implements retrofit2.Callback {
    /**
     * Only 0 is told apart; every other value takes the default branches.
     */
    public final int mode;
    public final EditAddressFragment owner;
    public final Context context;

    public AddressUpdateCallback(EditAddressFragment editAddressFragment, Context context, int mode) {
        this.mode = mode;
        this.owner = editAddressFragment;
        this.context = context;
    }

    @Override
    public final void onFailure(retrofit2.Call call, Throwable tr) {
        // Failure handling is the same in both modes: record the throwable, hide progress, then
        // show the dialog.
        switch (mode) {
            case 0:
                // Nothing at all happens, not even hiding the progress bar, when call.isCanceled() is true.
                if (!call.isCanceled()) {
                    int defaultArg = EditAddressFragment.DEFAULT_ARG;
                    tr.getMessage();

                    CompatHelper.prewarm();
                    FirebaseCrashlytics.getInstance().recordException(tr);

                    EditAddressFragment.hideProgress(owner);

                    DialogUtils.createCloseDialog(context, AppUtils2.getText(R.string.updating_address_failed)).show();
                }
                return;
            default:
                if (!call.isCanceled()) {
                    int defaultArg = EditAddressFragment.DEFAULT_ARG;
                    tr.getMessage();

                    CompatHelper.prewarm();
                    FirebaseCrashlytics.getInstance().recordException(tr);

                    EditAddressFragment.hideProgress(owner);

                    DialogUtils.createCloseDialog(context, AppUtils2.getText(R.string.updating_address_failed)).show();
                }
                return;
        }
    }

    @Override
    public final void onResponse(retrofit2.Call call, retrofit2.Response response) {
        switch (mode) {
            case 0:
                // A canceled call leaves the UI as it is in both modes, progress indicator
                // included.
                if (!call.isCanceled()) {
                    int defaultArg = EditAddressFragment.DEFAULT_ARG;
                    response.isSuccessful();

                    CompatHelper.preload();

                    // Progress is hidden for every non-canceled response, before the success
                    // check, so both the navigation path and the error path start with it hidden.
                    EditAddressFragment.hideProgress(owner);

                    // Success needs both response.isSuccessful() and a non-null body. Anything else shows the
                    // server errors joined with ",\n".
                    if (response.isSuccessful()) {
                        Object body = response.body();
                        if (body != null) {
                            // Fields are cleared before navigating, and they are also cleared when
                            // the ordinal is neither 0 nor 1 and nothing else happens.
                            EditAddressFragment.clearFields(owner);
                            EditAddressHost listener = owner.listener;
                            OrderDetailsAction actionAfter = owner.actionAfter;
                            ArrayList<Address> addresses = ((CustomerResult) body).getAddresses();
                            // The host must be MainActivity or this cast fails. Example: an
                            // actionAfter with ordinal 1 pops two entries and opens
                            // OrderDetailsFragment with the new address list.
                            MainActivity activity = (MainActivity) listener;
                            // Ordinal 0 goes back, and ordinal 1 reopens the order details with
                            // the updated list and the checkout state held by the activity. Any
                            // other ordinal only clears the fields. Reordering OrderDetailsAction
                            // changes this routing.
                            int ordinal = actionAfter.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    return;
                                }
                                // Back to the order details with the updated addresses, as leaving the address picker does
                                activity.popFragments(2);
                                // Order details are rebuilt from the checkout fields MainActivity
                                // keeps; only the address list comes from this response.
                                activity.replaceFragment(OrderDetailsFragment.newInstanceWithOrder(activity.orderCustomerInfo, addresses,
                                        activity.purchaseOrderData, activity.appliedDiscountCode, activity.userComments), null);
                                return;
                            }
                            activity.onBackPressed();
                            return;
                        }
                    }

                    // Unknown response
                    RecyclerUtils.showResponseError(R.string.updating_address_failed, response, ",\n", context);
                }
                return;
            default:
                if (!call.isCanceled()) {
                    int defaultArg = EditAddressFragment.DEFAULT_ARG;
                    response.isSuccessful();

                    CompatHelper.preload();

                    EditAddressFragment.hideProgress(owner);

                    if (response.isSuccessful()) {
                        Object body = response.body();
                        if (body != null) {
                            // Other modes ignore actionAfter: after clearing, the activity goes
                            // back whatever the owner's follow-up step is.
                            EditAddressFragment.clearFields(owner);
                            EditAddressHost listener = owner.listener;
                            ((CustomerResult) body).getAddresses();
                            ((MainActivity) listener).onBackPressed();
                            return;
                        }
                    }

                    // Unknown response
                    RecyclerUtils.showResponseError(R.string.updating_address_failed, response, ",\n", context);
                }
                return;
        }
    }
}
