/*
 * Routes taps on ProductFragment2 by action code: 0 and 1 step the selected quantity down and up,
 * 2 toggles the wishlist entry, 3 expands or collapses the description WebView, and any other code
 * opens the shopping cart. The quantity steps keep selectedQuantity on the fragment. For products
 * without options or variants they push each change through updateQuantityNoVariant. For a chosen
 * variant they use updateQuantity plus setQuantityErrorText and apply that variant's minimum,
 * maximum, stock and backorder limits. The description toggle uses BaseDescriptionAnimation and
 * the isWaitingForReload flag held by AnimationStateListener kind 4, and AddToCartListener's
 * snackbar uses action 4 to open the cart.
 */
package app.product;

import app.config.AppConfig;
import app.model.ProductVariant;
import app.util.AppUtils;
import app.util.AppUtils2;

import android.view.View;
import android.webkit.WebView;

import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;

public final class ProductQuantityListener implements View.OnClickListener {

    public final int action;
    public final ProductFragment2 productFragment;

    public ProductQuantityListener(ProductFragment2 productFragment, int i) {
        this.action = i;
        this.productFragment = productFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        ProductFragment2 productFragment = this.productFragment;
        switch (i) {
            case 0:
                if (productFragment.product != null) {
                    ProductVariant selectedVariant = null;
                    // Products without options or variants have a floor of 1: from 3 the tap
                    // stores 2. At 1 there is no return, so control falls through to the variant
                    // lookup below with the quantity unchanged.
                    if (productFragment.product.getOptions() == null || productFragment.product.getOptions().isEmpty() || productFragment.product.getVariants() == null || productFragment.product.getVariants().isEmpty()) {
                        int i2 = productFragment.selectedQuantity;
                        if (i2 - 1 >= 1) {
                            productFragment.selectedQuantity = i2 - 1;
                            productFragment.updateQuantityNoVariant(productFragment.selectedQuantity);
                            return;
                        }
                    }
                    // A variant is looked up only when the current selection is valid; otherwise
                    // selectedVariant stays null.
                    if (productFragment.optionsAdapter.isSelectionValid()) {
                        selectedVariant = productFragment.optionsAdapter.findVariant(productFragment.optionsAdapter.selectedIds);
                    }
                    if (selectedVariant != null) {
                        // The message is computed for the quantity being stepped to, before
                        // deciding whether the step is allowed, and is shown even when the step is
                        // refused.
                        String quantityMessage = productFragment.getQuantityMessage(selectedVariant, productFragment.selectedQuantity - 1);
                        // The quantity drops only while it exceeds the variant's minimum order
                        // amount: with a minimum of 2, quantity 3 becomes 2, and a further tap
                        // leaves it at 2.
                        if (selectedVariant.getMinOrderAmount() < productFragment.selectedQuantity) {
                            productFragment.selectedQuantity--;
                            productFragment.updateQuantity(productFragment.selectedQuantity, selectedVariant, true);
                        }
                        productFragment.setQuantityErrorText(quantityMessage);
                    } else {
                        // With no resolved variant, the display is refreshed with the unchanged
                        // quantity.
                        productFragment.updateQuantity(productFragment.selectedQuantity, selectedVariant, true);
                    }
                    break;
                }
                break;
            case 1:
                if (productFragment.product != null) {
                    if (productFragment.product.getOptions() == null || productFragment.product.getOptions().isEmpty() || productFragment.product.getVariants() == null || productFragment.product.getVariants().isEmpty()) {
                        // Without options or variants, this listener puts no upper bound on the
                        // quantity.
                        productFragment.selectedQuantity++;
                        productFragment.updateQuantityNoVariant(productFragment.selectedQuantity);
                    } else {
                        ProductVariant findVariant = productFragment.optionsAdapter.isSelectionValid() ? productFragment.optionsAdapter.findVariant(productFragment.optionsAdapter.selectedIds) : null;
                        if (findVariant != null) {
                            String quantityMessage = productFragment.getQuantityMessage(findVariant, productFragment.selectedQuantity + 1);
                            // With backorder allowed, the only cap is the maximum order amount:
                            // with a maximum of 10, quantity 9 becomes 10 and 10 stays. Without
                            // backorder, the cap is the smaller of stock and maximum, so stock 5
                            // and maximum 10 stop the count at 5.
                            if (!(findVariant.getMaxOrderAmount() <= productFragment.selectedQuantity || !findVariant.isBackorder())) {
                                productFragment.selectedQuantity++;
                                productFragment.updateQuantity(productFragment.selectedQuantity, findVariant, true);
                            } else if (!(Math.min(findVariant.getInStock(), findVariant.getMaxOrderAmount()) <= productFragment.selectedQuantity || findVariant.isBackorder())) {
                                productFragment.selectedQuantity++;
                                productFragment.updateQuantity(productFragment.selectedQuantity, findVariant, true);
                            }
                            // The message for quantity + 1 is shown whether or not the step was
                            // taken, so a refused step still explains the limit.
                            productFragment.setQuantityErrorText(quantityMessage);
                        } else {
                            productFragment.updateQuantity(productFragment.selectedQuantity, findVariant, true);
                        }
                    }
                    break;
                }
                break;
            case 2:
                if (productFragment.product != null) {
                    // The stored wishlist state decides the toggle direction, and the icon and
                    // helper state are set to match it.
                    if (productFragment.recentlyViewedDb.hasWishlistItem(productFragment.product.getId())) {
                        productFragment.recentlyViewedDb.removeFromWishlist(productFragment.product.getId());
                        productFragment.likeIcon.setImageResource(AppUtils.getHeartEmptyIcon());
                        productFragment.favouriteHelper.setHeartChecked(false);
                    } else {
                        productFragment.recentlyViewedDb.addWishlistItem(productFragment.product);
                        productFragment.likeIcon.setImageResource(AppUtils.getHeartLikedIcon());
                        productFragment.favouriteHelper.setHeartChecked(true);
                    }
                    // Counts are re-read after the write. The cast requires mainCallbacks to be a
                    // MainActivity.
                    productFragment.favouriteHelper.updateBadges(productFragment.recentlyViewedDb.getWishlistCount(), productFragment.recentlyViewedDb.getCartQuantityTotal());
                    ((MainActivity) productFragment.mainCallbacks).updateCartBadges(productFragment.recentlyViewedDb.getWishlistCount(), productFragment.recentlyViewedDb.getCartQuantityTotal());
                    break;
                }
                break;
            case 3:
                // Taps are ignored while isWaitingForReload is set. Only the expanding animation
                // below gets the listener that sets that flag.
                if (productFragment.product != null && !productFragment.isWaitingForReload) {
                    productFragment.isDescriptionExpanded = !productFragment.isDescriptionExpanded;
                    WebView webView = productFragment.descriptionWebView;
                    if (productFragment.isDescriptionExpanded) {
                        // Measuring at the parent's exact width with an unspecified height gives
                        // the full content height to expand to.
                        webView.measure(View.MeasureSpec.makeMeasureSpec(((View) webView.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        int measuredHeight = webView.getMeasuredHeight();
                        if (AppConfig.isProductFoldDescription()) {
                            // In fold mode the view is set to 1 px before it becomes visible (0 is
                            // View.VISIBLE), so it grows from almost nothing.
                            webView.getLayoutParams().height = 1;
                        }
                        webView.setVisibility(0);
                        BaseDescriptionAnimation animation = new BaseDescriptionAnimation(productFragment, webView, measuredHeight, 0);
                        animation.setAnimationListener(new AnimationStateListener(productFragment, 4));
                        animation.setDuration((long) productFragment.getResources().getInteger(R.integer.webview_product_description_anim_duration));
                        webView.startAnimation(animation);
                        if (AppConfig.isProductFoldDescription()) {
                            // isDescriptionExpanded is already true here, so the arrow turns by
                            // −90 degrees; the collapse branch adds +90.
                            productFragment.productDescriptionNextIcon.animate().setDuration((long) productFragment.getResources().getInteger(R.integer.webview_product_description_anim_duration)).rotation(productFragment.productDescriptionNextIcon.getRotation() + (!productFragment.isDescriptionExpanded ? 90.0f : -90.0f)).start();
                        } else {
                            productFragment.descriptionWebViewFade.setAlpha(1.0f);
                            productFragment.descriptionWebViewFade.animate().setDuration((long) productFragment.getResources().getInteger(R.integer.webview_product_description_anim_duration)).alpha(0.0f).start();
                            productFragment.readMoreTitle.setText(AppUtils2.getText(R.string.read_less));
                        }
                    } else {
                        // The collapse starts from the last measured height, taken from the
                        // earlier expansion measure or the latest layout pass.
                        int measuredHeight2 = webView.getMeasuredHeight();
                        BaseDescriptionAnimation animation2 = new BaseDescriptionAnimation(productFragment, webView, measuredHeight2, 1);
                        animation2.setDuration((long) productFragment.getResources().getInteger(R.integer.webview_product_description_anim_duration));
                        webView.startAnimation(animation2);
                        if (AppConfig.isProductFoldDescription()) {
                            productFragment.productDescriptionNextIcon.animate().setDuration((long) productFragment.getResources().getInteger(R.integer.webview_product_description_anim_duration)).rotation(productFragment.productDescriptionNextIcon.getRotation() + (!productFragment.isDescriptionExpanded ? 90.0f : -90.0f)).start();
                        } else {
                            productFragment.descriptionWebViewFade.setAlpha(0.0f);
                            productFragment.descriptionWebViewFade.animate().setDuration((long) productFragment.getResources().getInteger(R.integer.webview_product_description_anim_duration)).alpha(1.0f).start();
                            productFragment.readMoreTitle.setText(AppUtils2.getText(R.string.read_more));
                        }
                    }
                }
                break;
            default:
                ((MainActivity) productFragment.mainCallbacks).openShoppingCart();
                break;
        }
    }
}
