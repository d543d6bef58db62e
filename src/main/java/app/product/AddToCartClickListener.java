/*
 * Handles three kinds of taps on a ProductPageFragment4 page, chosen by the action code given at
 * construction. Action 0 runs the full add-to-cart flow, 1 checks the option selection and hands
 * off to the fragment's own addProductToCart, and any other value shares the product link. Every
 * path does nothing while the fragment has no product. The full flow reads the fragment's
 * optionsAdapter and writes to its recentlyViewedDb cart. It then refreshes badge counts in both
 * favouriteHelper and MainActivity and shows a snackbar whose action opens the cart.
 */
package app.product;

import app.analytics.Analytics;
import app.click.AccessibleSnackbar;
import app.config.AppConfig;
import app.model.ProductVariant;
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

public final class AddToCartClickListener implements View.OnClickListener {

    public final int action;
    public final ProductPageFragment4 fragment;
    public final Context context;

    public AddToCartClickListener(ProductPageFragment4 fragment, Context context, int action) {
        this.action = action;
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Any action other than 0 or 1, e.g. 2, falls through to sharing.
        switch (action) {
            case 0:
                clickAddToCart();
                break;
            case 1:
                clickAddToCartStandby();
                break;
            default:
                clickShareIcon();
        }
    }

    private void clickShareIcon() {
        if (fragment.product != null) {
            fragment.shareProductLink(context);
        }
    }

    private void clickAddToCart() {
        if (fragment.product != null) {
            // When back-in-stock notifications are enabled and every variant is out of stock, the
            // button asks for a stock notification instead of adding to the cart, and nothing is
            // written to the cart on this path.
            if (AppConfig.isBackInStockNotifications2()
                    && ShopUtils.allOutOfStock(fragment.product.getVariants(), true)) {
                // show action to request notifications for when backinstock
                if (!ShopUtils.areNotificationsEnabled(context)) {
                    // With notifications turned off, the user is only sent to the system settings;
                    // no event is logged and no dialog is shown until a later tap finds them on.
                    ShopUtils.openNotificationSettings(context);
                } else {
                    Bundle analyticsBundle = new Bundle();
                    analyticsBundle.putString("item_id", String.valueOf(fragment.product.getId()));
                    analyticsBundle.putString("item_name", fragment.product.getName());
                    Analytics.logEvent(context, "notify_when_in_stock", analyticsBundle);

                    DialogUtils.createCloseDialog(context, AppUtils2.getText(R.string.receive_when_in_stock)).show();
                }
            } else {
                // The check applies only when the adapter has both products and variants; if
                // either list is empty, the item is added with whatever selectedIds holds. Missing
                // options are joined by ", ", e.g. "<please select text>: Size, Colour".
                if (!fragment.optionsAdapter.products.isEmpty() && !fragment.optionsAdapter.variants.isEmpty()
                        && !fragment.optionsAdapter.isSelectionValid()) {
                    DialogUtils.createCloseDialog(context, String.format("%s: %s",
                            AppUtils2.getText(R.string.please_select),
                            TextUtils.join(", ", fragment.optionsAdapter.getUnavailableOptions())))
                            .show();
                } else {
                    ArrayList selection = fragment.optionsAdapter.selectedIds;
                    ProductVariant variant = fragment.optionsAdapter.findVariant(selection);
                    // A selection that matches no variant still adds the item, with an empty
                    // variant id and a tax rate of 0.
                    String variantId = variant == null ? "" : variant.getId();
                    double taxRate = variant == null ? 0 : variant.getTaxRate();

                    // The cart key is product id, variant id and selection together, so the same
                    // product with another selection becomes a separate line. A match has its
                    // quantity raised by one; otherwise a new line starts at quantity 1.
                    nl.fentetia.app.model.Product searchProduct = fragment.recentlyViewedDb.findCartItem(fragment.product.getId(), variantId, selection);
                    if (searchProduct != null) {
                        fragment.recentlyViewedDb.updateCartQuantity(fragment.product.getId(), variantId, selection,
                                searchProduct.getQuantity() + 1, true);
                    } else {
                        fragment.recentlyViewedDb.addCartItem(fragment.product, variantId, selection, fragment.optionsAdapter.getAvailableOptions(),
                                taxRate, 1);
                    }
                    // Counts are read after the write, so both badges include this item; the cast
                    // requires mainCallbacks to be a MainActivity.
                    fragment.favouriteHelper.updateBadges(fragment.recentlyViewedDb.getWishlistCount(), fragment.recentlyViewedDb.getCartQuantityTotal());
                    ((MainActivity) fragment.mainCallbacks).updateCartBadges(fragment.recentlyViewedDb.getWishlistCount(), fragment.recentlyViewedDb.getCartQuantityTotal());

                    AccessibleSnackbar snackbar = AppUtils.makeSnackbar(fragment.coordinatorLayout,
                            AppUtils2.getText(R.string.snackbar_item_added_to_cart), -1);
                    // Action code 2 reaches the default branch of ProductDetailClickListener2,
                    // which opens the shopping cart.
                    snackbar.setAction(AppUtils2.getText(R.string.snackbar_open),
                            new ProductDetailClickListener2(fragment, 2));
                    // The snackbar is stored on the fragment before it is shown, and each tap
                    // replaces the previous reference.
                    fragment.secondarySnackbar = snackbar;
                    fragment.secondarySnackbar.showSnackbar();
                }
            }
        }
    }

    private void clickAddToCartStandby() {
        if (fragment.product != null) {
            if (!fragment.optionsAdapter.products.isEmpty() && !fragment.optionsAdapter.variants.isEmpty()
                    && !fragment.optionsAdapter.isSelectionValid()) {
                DialogUtils.createCloseDialog(context, String.format("%s: %s",
                        AppUtils2.getText(R.string.please_select),
                        TextUtils.join(", ", fragment.optionsAdapter.getUnavailableOptions())))
                        .show();
            } else {
                // Unlike action 0, this path skips the back-in-stock check and leaves the cart
                // write and badge updates to the fragment.
                fragment.addProductToCart(context, fragment.optionsAdapter.selectedIds);
            }
        }
    }
}
