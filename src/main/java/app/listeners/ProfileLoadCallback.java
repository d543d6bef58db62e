/*
 * Retrofit callback with two unrelated uses chosen by kind. Kind 0 comes from MainActivity with a
 * URL in context and a title in payload. A product response opens the product screen; anything
 * else shows the URL in a WebViewFragment or a custom tab. Any other kind comes from a
 * BaseProductFragment for express checkout. There a loaded customer profile is checked for billing
 * and delivery addresses and their regions, and the selected variant is then added to the cart
 * with those addresses. Cancelled calls are ignored in both modes.
 */
package app.listeners;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.model.Product;
import app.model.ProductVariant;

import app.config.AppConfig;

import app.errors.ErrorUtils;

import app.helper.ActivityUiHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.Serializable;
import java.util.ArrayList;

import logging.DebugLog;

import app.sessionconfig.ManifestSessionConfig;

import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.PlatformType;
import nl.fentetia.app.model.gson.usermanagement.Address;
import nl.fentetia.app.model.gson.usermanagement.CustomerDetails;

import app.product.BaseProductFragment;

import app.ui2.OrderAction;
import app.ui2.WebViewFragment;

import app.util.AppUtils;
import app.util.ShopUtils;

public final class ProfileLoadCallback implements Callback {
    public final int kind;
    /**
     * MainActivity for kind 0, BaseProductFragment for any other kind; the casts below rely on
     * this pairing.
     */
    public final Object target;
    /**
     * A String URL for kind 0, an Android Context for any other kind.
     */
    public final Object context;
    /**
     * A String page title for kind 0. For other kinds it is the list passed to getSelectedVariant.
     */
    public final Serializable payload;

    public ProfileLoadCallback(Object target, Object context, Serializable payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.context = context;
        this.payload = payload;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        switch (kind) {
            case 0: {
                if (!call.isCanceled()) {
                    final int flag = MainActivity.FLAG_NONE;
                    // A failure only hides the loading state. The URL fallback runs only for a
                    // response that arrives but is unsuccessful or empty.
                    ErrorUtils.log(throwable, throwable);
                    final MainActivity activity = (MainActivity) target;
                    activity.hideLoadingState();
                }
                break;
            }
            default: {
                if (!call.isCanceled()) {
                    final int flag = BaseProductFragment.NO_FLAGS;
                    ErrorUtils.log(throwable, throwable);
                    final BaseProductFragment self = (BaseProductFragment) target;
                    self.hideExpressCheckoutProgress();
                    // The express-checkout progress is hidden, and the load-failed message is
                    // shown through the Context held in context.
                    ActivityUiHelper.showMessage(R.string.userprofile_load_failed, (Context) this.context);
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

                    response.isSuccessful();
                    DebugLog.logResponse();
                    final MainActivity activity = (MainActivity) target;
                    activity.hideLoadingState();

                    if (response.isSuccessful()) {
                        final Object body = response.body();
                        if (body != null) {
                            final Product product = (Product) body;
                            // The product reaches the new fragment as the parcelable argument
                            // "loadedProduct" in the session config's metadata bundle.
                            final ManifestSessionConfig args = new ManifestSessionConfig();
                            args.metaData.putParcelable("loadedProduct", product);
                            activity.replaceFragment(args.createProductFragment(), null);
                            return;
                        }
                    }
                    // Reached for a non-2xx status or a null body. Configuration chooses between
                    // an in-app WebViewFragment with url and urlTitle arguments and a custom tab;
                    // the title is used only in the first case.
                    if (AppConfig.isShowWebPagesViaWebview()) {
                        final String url = (String) context;
                        final String title = (String) payload;
                        final Fragment fragment = new WebViewFragment();
                        final Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putString("urlTitle", title);
                        fragment.setArguments(bundle);
                        activity.replaceFragment(fragment, null);
                    } else {
                        ShopUtils.openCustomTab(activity, (String) context);
                    }
                }
                break;
            }
            default: {
                if (!call.isCanceled()) {
                    final int flag = BaseProductFragment.NO_FLAGS;

                    response.isSuccessful();
                    DebugLog.logResponse();
                    final BaseProductFragment self = (BaseProductFragment) target;

                    if (response.isSuccessful()) {
                        final Object body = response.body();
                        if (body != null) {
                            final CustomerDetails details = (CustomerDetails) body;
                            if (details.getCustomer() != null) {
                                final Address billingAddress = AppUtils.findBillingAddress(details.getAddresses());
                                final Address deliveryAddress = AppUtils.findDeliveryAddress(details.getAddresses());

                                // Unlike the order flow, no phone numbers are checked here. Only
                                // the presence of both addresses and, on one platform type, their
                                // region codes are checked.
                                if (details.getAddresses() != null && billingAddress != null && deliveryAddress != null) {
                                    final PlatformType shopType = AppConfig.getShopType();
                                    // Billing is checked before delivery. Each failing check hides
                                    // the progress indicator first, then asks the MainActivity
                                    // behind mainCallbacks to show the region dialog.
                                    if (shopType == PlatformType.SHOPIFY && AppUtils.findCountryByCode(billingAddress.getCountryCode()).hasRegions()
                                            && (billingAddress.getRegionCode() == null || billingAddress.getRegionCode().trim().isEmpty())) {
                                        self.hideExpressCheckoutProgress();
                                        ((MainActivity) self.mainCallbacks).showProvinceMissingDialog(details.getCustomer(), billingAddress, details.getAddresses());
                                        return;
                                    }
                                    if (AppConfig.getShopType() == PlatformType.SHOPIFY && AppUtils.findCountryByCode(deliveryAddress.getCountryCode()).hasRegions()
                                            && (deliveryAddress.getRegionCode() == null || deliveryAddress.getRegionCode().trim().isEmpty())) {
                                        self.hideExpressCheckoutProgress();
                                        ((MainActivity) self.mainCallbacks).showProvinceMissingDialog(details.getCustomer(), deliveryAddress, details.getAddresses());
                                        return;
                                    }
                                    final ProductVariant selectedVariant = self.getSelectedVariant((ArrayList) payload);
                                    // With no variant selected, an empty string is sent as the
                                    // variant id instead of null.
                                    final String variantId = selectedVariant == null ? "" : selectedVariant.getId();
                                    // The product id and quantity are read from the fragment when
                                    // the response arrives, not when the request was sent.
                                    self.addToCart((Context) context, self.product.getId(), self.getQuantity(), variantId, details.getAddresses());
                                    return;
                                }
                                // The customer exists but lacks usable addresses.
                                // OrderAction.NONE is used here, whereas the order flow passes
                                // OPEN_ORDER_DETAILS.
                                self.hideExpressCheckoutProgress();
                                ((MainActivity) self.mainCallbacks).showAddressesMissingDialog(details.getCustomer(), OrderAction.NONE);
                                return;
                            }
                        }
                    }
                    // Reached for a non-2xx status, a null body or a missing customer. The error
                    // messages are joined with a comma and newline for display.
                    self.hideExpressCheckoutProgress();
                    ErrorUtils.showError(R.string.userprofile_load_failed, response, ",\n", (Context) context);
                }
                break;
            }
        }
    }
}
