/*
 * Handles button taps on ProductPageFragment2 with the same three-way action code as
 * AddToCartListener: 0 adds to the cart or signs up for a back-in-stock notice, 1 defers to the
 * fragment's addProductToCart, and any other value shares the product link. Unlike that listener,
 * action 0 runs no quantity check here, and each tap adds exactly one unit. The private addToCart
 * updates the local cart store and refreshes the badges. It then shows a snackbar whose action
 * opens the cart through ProductDetailClickListener.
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

public final class CartButtonListener implements View.OnClickListener {

    /**
     * Fixed at construction; chooses the onClick branch.
     */
    public final int action;
    public final ProductPageFragment2 productFragment;
    public final Context context;

    public CartButtonListener(ProductPageFragment2 productPageFragment2, Context context, int i) {
        this.action = i;
        this.productFragment = productPageFragment2;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        Context context = this.context;
        ProductPageFragment2 productFragment = this.productFragment;
        switch (i) {
            case 0:
                // A null product turns every branch into a no-op.
                if (productFragment.product != null) {
                    // When back-in-stock notices are enabled and allOutOfStock reports the
                    // variants as sold out, the tap registers interest instead of adding to the
                    // cart.
                    if (AppConfig.isBackInStockNotifications2() && ShopUtils.allOutOfStock(productFragment.product.getVariants(), true)) {
                        // Without notification permission the user is only sent to the system
                        // settings, and no event is logged on that tap.
                        if (!ShopUtils.areNotificationsEnabled(context)) {
                            ShopUtils.openNotificationSettings(context);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("item_id", String.valueOf(productFragment.product.getId()));
                            bundle.putString("item_name", productFragment.product.getName());
                            Analytics.logEvent(context, "notify_when_in_stock", bundle);
                            DialogUtils.createCloseDialog(context, AppUtils2.getText(R.string.receive_when_in_stock)).show();
                        }
                    } else {
                        // Selection is validated only when the adapter has both products and
                        // variants; otherwise the product is added with whatever ids are selected.
                        // An invalid selection shows a dialog such as "Please select: Size", built
                        // from getUnavailableOptions, and adds nothing.
                        if (!productFragment.optionsAdapter.products.isEmpty() && !productFragment.optionsAdapter.variants.isEmpty()) {
                            if (!productFragment.optionsAdapter.isSelectionValid()) {
                                DialogUtils.createCloseDialog(context, String.format("%s: %s", AppUtils2.getText(R.string.please_select), TextUtils.join(", ", productFragment.optionsAdapter.getUnavailableOptions()))).show();
                            } else {
                                addToCart(productFragment);
                            }
                        } else {
                            addToCart(productFragment);
                        }
                    }
                }
                break;
            case 1:
                if (productFragment.product != null) {
                    // This is the same selection check as action 0, without the stock check,
                    // before the fragment's own addProductToCart.
                    if (!productFragment.optionsAdapter.products.isEmpty() && !productFragment.optionsAdapter.variants.isEmpty()) {
                        if (!productFragment.optionsAdapter.isSelectionValid()) {
                            DialogUtils.createCloseDialog(context, String.format("%s: %s", AppUtils2.getText(R.string.please_select), TextUtils.join(", ", productFragment.optionsAdapter.getUnavailableOptions()))).show();
                        } else {
                            productFragment.addProductToCart(context, productFragment.optionsAdapter.selectedIds);
                        }
                    } else {
                        productFragment.addProductToCart(context, productFragment.optionsAdapter.selectedIds);
                    }
                }
                break;
            default:
                if (productFragment.product != null) {
                    productFragment.shareProductLink(context);
                }
                break;
        }
    }

    /**
     * The cart row key is product id, variant id and selected option ids. A missing variant gives
     * an empty variant id and a 0.0 tax rate.
     */
    private void addToCart(ProductPageFragment2 productPageFragment2) {
        AccessibleSnackbar makeSnackbar;
        ArrayList selectedIds = productPageFragment2.optionsAdapter.selectedIds;
        ProductVariant selectedVariant = productPageFragment2.optionsAdapter.findVariant(selectedIds);
        String variantId = selectedVariant == null ? "" : selectedVariant.getId();
        double taxRate = selectedVariant == null ? 0.0d : selectedVariant.getTaxRate();

        Product findCartItem = productPageFragment2.recentlyViewedDb.findCartItem(productPageFragment2.product.getId(), variantId,
                selectedIds);
        if (findCartItem != null) {
            // An existing row gains one unit per tap, so 2 becomes 3, and a new row starts at 1.
            productPageFragment2.recentlyViewedDb.updateCartQuantity(productPageFragment2.product.getId(), variantId,
                    selectedIds,
                    findCartItem.getQuantity() + 1, true);
        } else {
            productPageFragment2.recentlyViewedDb.addDetailedProductToCart(productPageFragment2.product,
                    variantId, selectedIds, productPageFragment2.optionsAdapter.getAvailableOptions(),
                    taxRate, 1);
        }
        // Counts are read after the write, so both the fragment's badges and MainActivity's show
        // the new totals. The cast requires mainCallbacks to be a MainActivity.
        productPageFragment2.favouriteHelper.updateBadges(productPageFragment2.recentlyViewedDb.getWishlistCount(),
                productPageFragment2.recentlyViewedDb.getCartQuantityTotal());
        ((MainActivity) productPageFragment2.mainCallbacks).updateCartBadges(productPageFragment2.recentlyViewedDb.getWishlistCount(), productPageFragment2.recentlyViewedDb.getCartQuantityTotal());
        makeSnackbar = AppUtils.makeSnackbar(productPageFragment2.coordinatorLayout, AppUtils2.getText(R.string.snackbar_item_added_to_cart), -1);
        // ProductDetailClickListener with action 2 falls to its default branch, which opens the
        // shopping cart. The snackbar is stored in the fragment's loadErrorSnackbar field and
        // shown from there.
        makeSnackbar.setAction(AppUtils2.getText(R.string.snackbar_open), new ProductDetailClickListener(productPageFragment2, 2));
        productPageFragment2.loadErrorSnackbar = makeSnackbar;
        productPageFragment2.loadErrorSnackbar.showSnackbar();
    }
}
