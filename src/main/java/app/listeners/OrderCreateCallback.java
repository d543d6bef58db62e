/*
 * Retrofit callback shared by two requests, chosen by kind. Kind 0 handles a customer-profile load
 * that must pass several checks before the order details screen opens. Any other kind handles
 * order creation and passes the returned checkout URL and total to MainActivity. Both paths do
 * nothing for a cancelled call and hide the activity's loading state before acting. On failure
 * both record the throwable in Crashlytics and show a closable dialog. Kind 0 checks phone, then
 * mobile phone, then billing and delivery presence and regions, and stops at the first dialog it
 * shows.
 */
package app.listeners;

import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.config.AppConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import logging.DebugLog;

import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.PlatformType;
import nl.fentetia.app.model.gson.usermanagement.Address;
import nl.fentetia.app.model.gson.usermanagement.CustomerDetails;

import app.checkout.model.CheckoutPurchaseOrder;

import app.ui2.OrderDetailsFragment;
import app.ui2.OrderAction;

import app.util.AppUtils;
import app.util.DialogUtils;
import app.errors.ErrorUtils;

public final class OrderCreateCallback implements Callback {
    /**
     * 0 selects the profile-load path; every other value selects the order-creation path.
     */
    public final int kind;
    public final MainActivity activity;

    public OrderCreateCallback(MainActivity activity, int a) {
        this.kind = a;
        this.activity = activity;
    }

    /**
     * Network or conversion failures arrive here. A cancelled request gets neither a crash report
     * nor a dialog.
     */
    @Override
    public final void onFailure(Call call, Throwable throwable) {

        switch (kind) {
            case 0: {
                if (!call.isCanceled()) {
                    final int flag = MainActivity.FLAG_NONE;

                    final MainActivity activity = this.activity;
                    final Throwable error = throwable;

                    final String message = error.getMessage();
                    DebugLog.logFailure();
                    FirebaseCrashlytics firebase = FirebaseCrashlytics.getInstance();
                    firebase.recordException(error);
                    // The loading state is hidden before the dialog appears, so the screen does
                    // not stay in its loading state after the request has ended.
                    activity.hideLoadingState();
                    // Kind 0 uses the profile-load failure text; the default branch below uses the
                    // order-creation failure text.
                    DialogUtils.createCloseDialog(activity, AppUtils.getText(R.string.userprofile_load_failed)).show();
                }
                break;
            }
            default: {
                if (!call.isCanceled()) {
                    final int flag = MainActivity.FLAG_NONE;

                    final MainActivity activity = this.activity;
                    final Throwable error = throwable;

                    final String message = error.getMessage();
                    DebugLog.logFailure();
                    FirebaseCrashlytics firebase = FirebaseCrashlytics.getInstance();
                    firebase.recordException(error);
                    activity.hideLoadingState();
                    DialogUtils.createCloseDialog(activity, AppUtils.getText(R.string.creating_order_failed)).show();
                }
                break;
            }
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {

        switch (kind) {
            case 0: {
                if (!call.isCanceled()) {
                    final int flag = MainActivity.FLAG_NONE;

                    final MainActivity activity = this.activity;

                    response.isSuccessful();
                    DebugLog.logResponse();
                    activity.hideLoadingState();

                    // A non-2xx status, a null body or a body without a customer falls out of this
                    // block to the error dialog at the end of the branch.
                    if (response.isSuccessful()) {
                        final Object body = response.body();
                        if (body != null) {
                            final CustomerDetails details = (CustomerDetails) body;
                            if (details.getCustomer() != null) {
                                // The customer is stored on the activity before any check. The
                                // dialogs below and OrderDetailsFragment then read the same
                                // object, even when a check ends the flow early.
                                activity.orderCustomerInfo = details.getCustomer();
                                final Address billingAddress = AppUtils.findBillingAddress(details.getAddresses());
                                final Address deliveryAddress = AppUtils.findDeliveryAddress(details.getAddresses());

                                // When configuration requires a phone number, a null or
                                // whitespace-only value stops here, since "  " trims to empty. The
                                // full details are handed to the activity's dialog.
                                if (AppConfig.isPhoneNumberRequired()
                                        && (activity.orderCustomerInfo.getPhoneNumber() == null || activity.orderCustomerInfo.getPhoneNumber().trim().isEmpty())) {
                                    activity.showPhoneRequiredDialog(details);
                                    return;
                                }
                                if (AppConfig.isMobilePhoneNumberRequired()
                                        && (activity.orderCustomerInfo.getMobilePhoneNumber() == null || activity.orderCustomerInfo.getMobilePhoneNumber().trim().isEmpty())) {
                                    activity.showMobilePhoneRequiredDialog(details);
                                    return;
                                }
                                // Both a billing and a delivery address must be found in the list.
                                // If either lookup returns null, the flow skips to the
                                // addresses-missing dialog with OPEN_ORDER_DETAILS.
                                if (details.getAddresses() != null && billingAddress != null && deliveryAddress != null) {
                                    final PlatformType shopType = AppConfig.getShopType();
                                    // On the one platform type tested, an address whose country
                                    // has regions needs a non-blank region code. Billing is
                                    // checked before delivery, so a customer missing both sees the
                                    // dialog for billing first.
                                    if (shopType == PlatformType.SHOPIFY && AppUtils.findCountryByCode(billingAddress.getCountryCode()).hasRegions()
                                            && (billingAddress.getRegionCode() == null || billingAddress.getRegionCode().trim().isEmpty())) {
                                        activity.showProvinceMissingDialog(activity.orderCustomerInfo, billingAddress, details.getAddresses());
                                        return;
                                    }
                                    if (AppConfig.getShopType() == PlatformType.SHOPIFY && AppUtils.findCountryByCode(deliveryAddress.getCountryCode()).hasRegions()
                                            && (deliveryAddress.getRegionCode() == null || deliveryAddress.getRegionCode().trim().isEmpty())) {
                                        activity.showProvinceMissingDialog(activity.orderCustomerInfo, deliveryAddress, details.getAddresses());
                                        return;
                                    }
                                    // The activity's shared address list is cleared before
                                    // refilling, so addresses from an earlier load do not pile up.
                                    // The fragment receives that same list object.
                                    activity.orderAddresses.clear();
                                    activity.orderAddresses.addAll(details.getAddresses());
                                    activity.replaceFragment(OrderDetailsFragment.newInstance(activity.orderCustomerInfo, activity.orderAddresses), null);
                                    return;
                                }
                                activity.showAddressesMissingDialog(activity.orderCustomerInfo, OrderAction.OPEN_ORDER_DETAILS);
                                return;
                            }
                        }
                    }
                    // ErrorUtils builds messages from the response and the load-failed text, and
                    // TextUtils.join separates them with a comma and newline. For example,
                    // messages A and B become "A,\nB".
                    final String messagePattern = ",\n";
                    final String text = AppUtils.getText(R.string.userprofile_load_failed);
                    final String message = TextUtils.join(messagePattern, ErrorUtils.parseError(response, text).getErrorMessage());
                    DialogUtils.createCloseDialog(activity, message).show();
                }
                break;
            }
            default: {
                if (!call.isCanceled()) {
                    final int flag = MainActivity.FLAG_NONE;

                    final MainActivity activity = this.activity;

                    response.isSuccessful();
                    DebugLog.logResponse();
                    activity.hideLoadingState();

                    if (response.isSuccessful()) {
                        final Object body = response.body();
                        if (body != null) {
                            // One fragment is removed from the activity's stack before the
                            // checkout URL and the total including VAT are handed to
                            // beginCheckout.
                            activity.popFragments(1);
                            final CheckoutPurchaseOrder checkout = (CheckoutPurchaseOrder) body;
                            final double orderTotal = checkout.getTotalAmountInclVat();
                            activity.beginCheckout(checkout.getCheckoutUrl(), orderTotal);
                            return;
                        }
                    }
                    // Same error handling as the profile path, but with the order-creation failure
                    // text.
                    final String messagePattern = ",\n";
                    final String text = AppUtils.getText(R.string.creating_order_failed);
                    final String message = TextUtils.join(messagePattern, ErrorUtils.parseError(response, text).getErrorMessage());
                    DialogUtils.createCloseDialog(activity, message).show();
                }
                break;
            }
        }
    }
}
