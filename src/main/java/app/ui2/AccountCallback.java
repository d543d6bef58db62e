/*
 * Handles the two Retrofit responses of the cart's order flow, chosen by kind: 0 reads the body as
 * CustomerDetails and any other value reads it as a CheckoutPurchaseOrder. For kind 0 a customer
 * with both a billing and a delivery address goes on to the fragment's submitOrder. Missing
 * addresses, or a missing region on the SHOPIFY shop type, open a MainActivity dialog instead. For
 * other kinds a purchase order starts checkout in MainActivity with its URL and total. Cancelled
 * calls are dropped in both callbacks, and every other outcome hides the fragment's express
 * progress except the path into submitOrder.
 */
package app.ui2;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

import app.checkout.model.CheckoutPurchaseOrder;
import app.config.AppConfig;
import app.enumswitch.CompatHelper;
import app.host.CartHost;
import app.recycler.RecyclerUtils;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.AppUtils3;
import app.util.DialogUtils;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.PlatformType;
import nl.fentetia.app.model.gson.usermanagement.Address;
import nl.fentetia.app.model.gson.usermanagement.Customer;
import nl.fentetia.app.model.gson.usermanagement.CustomerDetails;

public final class AccountCallback implements retrofit2.Callback {
    /**
     * The int given to the constructor must match the call this callback is enqueued on, since
     * onResponse casts the body to the type that kind implies and a mismatch throws
     * ClassCastException.
     */
    public final int kind;
    /**
     * Supplies the cart products, the cart host and the express progress that each ending path
     * hides.
     */
    public final ShoppingCartFragment fragment;
    public final Context context;

    public AccountCallback(ShoppingCartFragment fragment, Context context, int i) {
        this.kind = i;
        this.fragment = fragment;
        this.context = context;
    }


    @Override
    public final void onResponse(retrofit2.Call call, retrofit2.Response response) {
        switch (kind) {
            case 0: {
                int flag = ShoppingCartFragment.zeroFlag;
                // When call.isCanceled() is true the response is dropped without hiding the progress or
                // showing anything.
                if (call.isCanceled()) {
                    return;
                }
                response.isSuccessful();
                CompatHelper.preload();
                Context context = this.context;
                // Only a successful response whose body and customer are both non-null goes on; a
                // null body or customer falls through to the error dialog below.
                if (response.isSuccessful()) {
                    CustomerDetails customerResponse = (CustomerDetails) response.body();
                    if (customerResponse != null && customerResponse.getCustomer() != null) {
                        final Customer customer = customerResponse.getCustomer();
                        final ArrayList<Address> addresses = customerResponse.getAddresses();
                        // Both addresses are looked up in the same list, and either lookup may
                        // come back null.
                        final Address billingAddress = AppUtils.findBillingAddress(addresses);
                        final Address deliveryAddress = AppUtils.findDeliveryAddress(addresses);

                        // Missing addresses stop the order before any region check. The cast to
                        // MainActivity throws if the cart host is any other CartHost.
                        if (customerResponse.getAddresses() == null ||
                                (billingAddress == null) ||
                                (deliveryAddress == null)) {
                            fragment.hideExpressProgress();
                            CartHost cartHost = fragment.cartHost;
                            MainActivity mainActivity = (MainActivity) cartHost;
                            mainActivity.showAddressesMissingDialog(customer, OrderAction.NONE);
                            return;
                        }

                        // The region check applies only on the SHOPIFY shop type and only when the
                        // country found for the address's country code has regions. A null region
                        // code counts as missing, and so does a blank one such as "  ", which
                        // trims to empty. Billing is checked before delivery, so when both lack a
                        // region only the billing dialog shows.
                        if ((AppConfig.getShopType2() == PlatformType.SHOPIFY &&
                                AppUtils2.findCountryByCode(billingAddress.getCountryCode()).hasRegions()) &&
                                (billingAddress.getRegionCode() == null || billingAddress.getRegionCode().trim().isEmpty())) {
                            fragment.hideExpressProgress();
                            CartHost cartHost = fragment.cartHost;
                            MainActivity mainActivity = (MainActivity) cartHost;
                            mainActivity.showProvinceMissingDialog(customer, billingAddress, addresses);
                            return;
                        }
                        if (AppConfig.getShopType2() == PlatformType.SHOPIFY &&
                                AppUtils2.findCountryByCode(deliveryAddress.getCountryCode()).hasRegions() &&
                                (deliveryAddress.getRegionCode() == null || deliveryAddress.getRegionCode().trim().isEmpty())) {
                            fragment.hideExpressProgress();
                            CartHost cartHost = fragment.cartHost;
                            MainActivity mainActivity = (MainActivity) cartHost;
                            mainActivity.showProvinceMissingDialog(customer, deliveryAddress, addresses);
                            return;
                        }

                        // Every check has passed, yet the progress is left showing here.
                        // submitOrder receives the whole address list, not just the two addresses
                        // found above.
                        fragment.submitOrder(context, fragment.cartProducts, customerResponse.getAddresses());
                        return;
                    }
                }

                // Reached for an unsuccessful response, a null body or a null customer. The
                // messages AppUtils3.loadConfig derives from the response and the
                // userprofile_load_failed text are joined with ",\n", so messages "A" and "B"
                // appear as "A," and "B" on two lines.
                fragment.hideExpressProgress();
                DialogUtils.createCloseDialog(context,
                        TextUtils.join(",\n",
                                AppUtils3.loadConfig(response, AppUtils2.getText(R.string.userprofile_load_failed)).getErrorMessage())
                ).show();
                return;
            }
            default: {
                int flag = ShoppingCartFragment.zeroFlag;
                if (call.isCanceled()) {
                    return;
                }
                response.isSuccessful();
                CompatHelper.preload();
                // The progress is hidden before the body is checked, so it is already gone on both
                // the checkout path and the error path.
                fragment.hideExpressProgress();
                if (response.isSuccessful()) {
                    CartHost cartHost = fragment.cartHost;
                    CheckoutPurchaseOrder checkoutPurchaseOrder = (CheckoutPurchaseOrder) response.body();
                    // A successful response with a null body is treated as a failure and falls
                    // through to showResponseError.
                    if (checkoutPurchaseOrder != null) {
                        double totalAmount = checkoutPurchaseOrder.getTotalAmountInclVat();
                        String url = checkoutPurchaseOrder.getCheckoutUrl();
                        MainActivity activity = (MainActivity) cartHost;
                        // Hands MainActivity the checkout URL and the total including VAT; the
                        // cast fails for any other host.
                        activity.beginCheckout(url, totalAmount);
                        return;
                    }
                }
                // Covers both unsuccessful responses and empty bodies, with creating_order_failed
                // as the base text and ",\n" between messages.
                RecyclerUtils.showResponseError(R.string.creating_order_failed, response, ",\n", this.context);
                return;
            }
        }
    }

    @Override
    public final void onFailure(retrofit2.Call call, Throwable th) {
        switch (kind) {
            case 0: {
                int flag = ShoppingCartFragment.zeroFlag;
                if (call.isCanceled()) {
                    return;
                }
                th.getMessage();
                CompatHelper.prewarm();
                FirebaseCrashlytics.getInstance().recordException(th);
                fragment.hideExpressProgress();
                // Unlike onResponse, this dialog shows a fixed text with no server messages.
                DialogUtils.createCloseDialog(context, AppUtils2.getText(R.string.userprofile_load_failed)).show();
                return;
            }
            default: {
                int flag = ShoppingCartFragment.zeroFlag;
                if (call.isCanceled()) {
                    return;
                }
                th.getMessage();
                CompatHelper.prewarm();
                FirebaseCrashlytics.getInstance().recordException(th);
                fragment.hideExpressProgress();
                DialogUtils.createCloseDialog(context, AppUtils2.getText(R.string.creating_order_failed)).show();
                return;
            }
        }
    }
}
