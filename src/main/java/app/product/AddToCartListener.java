/*
 * Handles taps on the ProductFragment2 screen. The action code passed to the constructor picks the
 * branch: 0 adds to the cart or signs up for a back-in-stock notice, 1 hands the selection to the
 * fragment's own addProductToCart, and any other code shares the product link. Every branch reads
 * the fragment's product, options adapter and selected quantity at tap time, so the listener keeps
 * no state of its own. The private addToCart writes to the fragment's local cart store, refreshes
 * the badges on the fragment helper and on MainActivity, then shows a snackbar whose action opens
 * the cart.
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
import nl.fentetia.app.model.Product;

public final class AddToCartListener implements View.OnClickListener {

    public final Context context;
    /**
     * Fixed at construction; 0, 1 and any other value select the three branches of onClick.
     */
    public final int action;
    public final ProductFragment2 productFragment;

    @Override
    public final void onClick(View view) {
        int i = this.action;
        Context context = this.context;
        ProductFragment2 productFragment = this.productFragment;
        switch (i) {
            case 0:
                // A null product turns every branch into a no-op.
                if (productFragment.product != null) {
                    // When the back-in-stock feature is on and allOutOfStock reports the variants
                    // as sold out, the button acts as a notify-me button and nothing is added to
                    // the cart.
                    if (AppConfig.isBackInStockNotifications2() && ShopUtils.allOutOfStock(productFragment.product.getVariants(), true)) {
                        // Without notification permission the user is only sent to the system
                        // settings, and no event is logged on that tap.
                        if (!ShopUtils.areNotificationsEnabled(context)) {
                            ShopUtils.openNotificationSettings(context);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("item_id", String.valueOf(productFragment.product.getId()));
                            bundle.putString("item_name", productFragment.product.getName());
                            // The notify_when_in_stock event carries the product id as a string
                            // plus the name, and the confirmation dialog follows it.
                            Analytics.logEvent(context, "notify_when_in_stock", bundle);
                            DialogUtils.createCloseDialog(context, AppUtils2.getText(R.string.receive_when_in_stock)).show();
                        }
                    } else {
                        // Selection is validated only when the adapter holds both products and
                        // variants; if either list is empty, there is treated as being nothing to
                        // choose. An invalid selection shows a dialog such as "Please select:
                        // Size, Colour", built from getUnavailableOptions, and break leaves the
                        // switch without adding.
                        if (!productFragment.optionsAdapter.products.isEmpty() && !productFragment.optionsAdapter.variants.isEmpty()) {
                            if (!productFragment.optionsAdapter.isSelectionValid()) {
                                DialogUtils.createCloseDialog(context, String.format("%s: %s", AppUtils2.getText(R.string.please_select), TextUtils.join(", ", productFragment.optionsAdapter.getUnavailableOptions()))).show();
                                break;
                            }
                        }
                        // For products with options and variants, the chosen variant's quantity
                        // rules are checked against selectedQuantity. A non-null message from
                        // getQuantityMessage blocks the add and is shown instead, and if no
                        // variant matches, the check is skipped and the add goes ahead.
                        if (productFragment.product.getOptions() != null && !productFragment.product.getOptions().isEmpty() && productFragment.product.getVariants() != null && !productFragment.product.getVariants().isEmpty()) {
                            ProductVariant findVariant = productFragment.optionsAdapter.isSelectionValid() ? productFragment.optionsAdapter.findVariant(productFragment.optionsAdapter.selectedIds) : null;
                            if (findVariant != null) {
                                String quantityMessage = productFragment.getQuantityMessage(findVariant, productFragment.selectedQuantity);
                                if (quantityMessage != null) {
                                    DialogUtils.createCloseDialog(context, quantityMessage).show();
                                    break;
                                }
                            }
                        }
                        addToCart(productFragment);
                        break;
                    }
                }
                break;
            case 1:
                if (productFragment.product != null) {
                    // This runs the same selection check as action 0 but no stock or quantity
                    // check; the fragment's addProductToCart receives the raw selected ids.
                    if (productFragment.optionsAdapter.products.isEmpty() || productFragment.optionsAdapter.variants.isEmpty()) {
                        productFragment.addProductToCart(context, productFragment.optionsAdapter.selectedIds);
                    } else if (!productFragment.optionsAdapter.isSelectionValid()) {
                        DialogUtils.createCloseDialog(context, String.format("%s: %s", AppUtils2.getText(R.string.please_select), TextUtils.join(", ", productFragment.optionsAdapter.getUnavailableOptions()))).show();
                    } else {
                        productFragment.addProductToCart(context, productFragment.optionsAdapter.selectedIds);
                    }
                    break;
                }
                break;
            default:
                if (productFragment.product != null) {
                    productFragment.shareProductLink(context);
                    break;
                }
                break;
        }
    }

    /**
     * Merges the selection into the cart. A row is keyed by product id, variant id and selected
     * option ids, so the same product with a different option set becomes a separate row.
     */
    private void addToCart(ProductFragment2 productFragment2) {
        ArrayList selectedIds = productFragment2.optionsAdapter.selectedIds;
        ProductVariant selectedVariant = productFragment2.optionsAdapter.findVariant(selectedIds);
        // With no matching variant, the key uses an empty variant id and the stored tax rate is
        // 0.0.
        String variantId = selectedVariant == null ? "" : selectedVariant.getId();
        double taxRate = selectedVariant == null ? 0.0 : selectedVariant.getTaxRate();

        Product findCartItem = productFragment2.recentlyViewedDb.findCartItem(productFragment2.product.getId(), variantId,
                selectedIds);
        if (findCartItem != null) {
            // An existing row grows by the chosen quantity rather than being replaced: 2 already
            // in the cart plus a selected quantity of 3 stores 5.
            productFragment2.recentlyViewedDb.updateCartQuantity(productFragment2.product.getId(), variantId,
                    selectedIds,
                    productFragment2.selectedQuantity + findCartItem.getQuantity(), true);
        } else {
            productFragment2.recentlyViewedDb.addDetailedProductToCart(productFragment2.product,
                    variantId, selectedIds, productFragment2.optionsAdapter.getAvailableOptions(),
                    taxRate, productFragment2.selectedQuantity);
        }
        // Both badge sets read their counts after the write above, so they show the new totals.
        // The cast requires mainCallbacks to be a MainActivity.
        productFragment2.favouriteHelper.updateBadges(productFragment2.recentlyViewedDb.getWishlistCount(),
                productFragment2.recentlyViewedDb.getCartQuantityTotal());
        ((MainActivity) productFragment2.mainCallbacks).updateCartBadges(productFragment2.recentlyViewedDb.getWishlistCount(), productFragment2.recentlyViewedDb.getCartQuantityTotal());
        AccessibleSnackbar makeSnackbar = AppUtils.makeSnackbar(productFragment2.coordinatorLayout, AppUtils2.getText(R.string.snackbar_item_added_to_cart), -1);

        // The snackbar action is ProductQuantityListener with action 4, which falls to that
        // listener's default branch and opens the shopping cart. The snackbar is then kept in the
        // fragment's secondarySnackbar field and shown from there.
        makeSnackbar.setAction(AppUtils2.getText(R.string.snackbar_open), new ProductQuantityListener(productFragment2, 4));
        productFragment2.secondarySnackbar = makeSnackbar;
        productFragment2.secondarySnackbar.showSnackbar();
    }

    public AddToCartListener(ProductFragment2 productFragment, Context context, int i) {
        this.action = i;
        this.productFragment = productFragment;
        this.context = context;
    }
}
