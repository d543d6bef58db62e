/*
 * Handles three product-page buttons, chosen by the action number given at construction. Action 0
 * adds the chosen variant to the cart, or registers back-in-stock interest when that is switched
 * on and every variant is out of stock. Action 1 checks the option selection and hands off to the
 * fragment's own addProductToCart, and any other number shares the product link. Every branch
 * reads state held by the ProductFragment (product, options adapter, selected quantity, local
 * database) and does nothing while its product is null.
 */
package app.product;

import app.analytics.Analytics;
import app.click.AccessibleSnackbar;
import app.config.AppConfig;
import app.model.ProductVariant;
import app.productlist.VariantAdapter;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.DialogUtils;
import app.util.ShopUtils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.Product;

public final class CartClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch: 0 is the full add-to-cart flow, 1 is the delegated add, and any
     * other value is share.
     */
    public final int action;
    public final ProductFragment fragment;
    public final Context context;

    public CartClickListener(ProductFragment fragment, Context context, int action) {
        this.action = action;
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.context;
        ProductFragment fragment = this.fragment;
        switch (this.action) {
            case 0: {
                int zeroValue = ProductFragment.ZERO_VALUE;
                if (fragment.product != null) {
                    // With back-in-stock notifications enabled in config and every variant out of
                    // stock, the button acts as notify-me and nothing is written to the cart.
                    if (AppConfig.isBackInStockNotifications2() && ShopUtils.allOutOfStock(fragment.product.getVariants(), true)) {
                        // With system notifications off, the user is sent to the settings screen
                        // and no analytics event is logged, so the event is only recorded on a tap
                        // made after enabling them.
                        if (!ShopUtils.areNotificationsEnabled(context)) {
                            ShopUtils.openNotificationSettings(context);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("item_id", String.valueOf(fragment.product.getId()));
                            bundle.putString("item_name", fragment.product.getName());
                            Analytics.logEvent(context, "notify_when_in_stock", bundle);
                            DialogUtils.createCloseDialog(context, AppUtils2.getText(R.string.receive_when_in_stock)).show();
                        }
                    } else if (!fragment.optionsAdapter.products.isEmpty() && !fragment.optionsAdapter.variants.isEmpty() && !fragment.optionsAdapter.isSelectionValid()) {
                        DialogUtils.createCloseDialog(context, String.format("%s: %s", AppUtils2.getText(R.string.please_select), TextUtils.join((CharSequence) ", ", fragment.optionsAdapter.getUnavailableOptions()))).show();
                    } else {
                        // The order-limit check runs only for products with both options and
                        // variants. A non-null message from getOrderLimitMessage stops the add
                        // before anything is written.
                        if (fragment.product.getOptions() != null && !fragment.product.getOptions().isEmpty() && fragment.product.getVariants() != null && !fragment.product.getVariants().isEmpty()) {
                            ProductVariant selectedVariant;
                            // findVariant is used here only once the selection is valid; an
                            // invalid selection leaves selectedVariant null and skips the limit
                            // check.
                            if (fragment.optionsAdapter.isSelectionValid()) {
                                VariantAdapter adapter = fragment.optionsAdapter;
                                selectedVariant = adapter.findVariant(adapter.selectedIds);
                            } else {
                                selectedVariant = null;
                            }

                            if (selectedVariant != null) {
                                String message = fragment.getOrderLimitMessage(selectedVariant, fragment.selectedQuantity);
                                if (message != null) {
                                    DialogUtils.createCloseDialog(context, message).show();
                                    return;
                                }
                            }
                        }

                        VariantAdapter adapter = fragment.optionsAdapter;
                        ArrayList selectedIds = adapter.selectedIds;
                        // The variant is looked up again without the validity check. With no
                        // match, the cart row gets an empty variant id and a zero tax rate.
                        ProductVariant variant = adapter.findVariant(selectedIds);
                        String variantId = variant == null ? "" : variant.getId();
                        double taxRate = variant == null ? 0.0 : variant.getTaxRate();
                        // Cart rows are matched on product id, variant id and selected option ids,
                        // so another option combination of the same product becomes a separate
                        // row.
                        Product cartItem = fragment.recentlyViewedDb.findCartItem(fragment.product.getId(), variantId, selectedIds);
                        if (cartItem != null) {
                            long id = fragment.product.getId();
                            int quantity = cartItem.getQuantity();
                            // An existing row is set to its old quantity plus the selected one: 2
                            // already in the cart and 3 selected gives 5.
                            fragment.recentlyViewedDb.updateCartQuantity(id, variantId, selectedIds, fragment.selectedQuantity + quantity, true);
                        } else {
                            fragment.recentlyViewedDb.addDetailedProductToCart(fragment.product, variantId, selectedIds, fragment.optionsAdapter.getAvailableOptions(), taxRate, fragment.selectedQuantity);
                        }

                        // Both badge displays are refreshed from the same database counts, read
                        // after the write.
                        fragment.favouriteHelper.updateBadges(fragment.recentlyViewedDb.getWishlistCount(), fragment.recentlyViewedDb.getCartQuantityTotal());
                        ((MainActivity) fragment.mainCallbacks).updateCartBadges(fragment.recentlyViewedDb.getWishlistCount(), fragment.recentlyViewedDb.getCartQuantityTotal());
                        AccessibleSnackbar snackbar = AppUtils.makeSnackbar(fragment.coordinatorLayout, AppUtils2.getText(R.string.snackbar_item_added_to_cart), -1);
                        snackbar.setAction(AppUtils2.getText(R.string.snackbar_open), new ProductActionClickListener(fragment, 4));
                        // The fragment keeps the shown snackbar. Its open action uses
                        // ProductActionClickListener action 4, which falls to that class's default
                        // branch and opens the shopping cart.
                        fragment.snackbar = snackbar;
                        snackbar.showSnackbar();
                    }
                }
                return;
            }

            case 1: {
                int zeroValue = ProductFragment.ZERO_VALUE;
                if (fragment.product != null) {
                    // This is the same selection check as action 0, but this branch does no
                    // back-in-stock or order-limit check of its own before calling
                    // addProductToCart.
                    if (!fragment.optionsAdapter.products.isEmpty() && !fragment.optionsAdapter.variants.isEmpty() && !fragment.optionsAdapter.isSelectionValid()) {
                        DialogUtils.createCloseDialog(context, String.format("%s: %s", AppUtils2.getText(R.string.please_select), TextUtils.join((CharSequence) ", ", fragment.optionsAdapter.getUnavailableOptions()))).show();
                    } else {
                        fragment.addProductToCart(context, fragment.optionsAdapter.selectedIds);
                    }
                }
                return;
            }

            default: {
                int zeroValue = ProductFragment.ZERO_VALUE;
                // Sharing needs a loaded product; with a null product the tap does nothing.
                if (fragment.product != null) {
                    fragment.shareProductLink(context);
                }
                return;
            }
        }
    }
}
