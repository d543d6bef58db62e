/*
 * Handles five product-page taps chosen by action. 0 lowers and 1 raises the selected quantity, 2
 * toggles the wishlist, 3 expands or collapses the description, and any other value opens the
 * shopping cart. Quantity steps go through fragment.updateQuantityControls. For products with
 * variants they are bounded by the resolved variant's minimum, maximum and stock, and
 * getOrderLimitMessage supplies the error text. Every action but the cart one does nothing while
 * fragment.product is null.
 */
package app.product;

import app.config.AppConfig;
import app.model.Product;
import app.model.ProductVariant;
import app.productlist.VariantAdapter;
import app.util.AppUtils;
import app.util.AppUtils2;

import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.EditText;

import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;

public final class ProductActionClickListener implements View.OnClickListener {
    public final int action;
    public final ProductFragment fragment;

    public ProductActionClickListener(ProductFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ProductVariant selectedVariant = null;
        ProductFragment fragment = this.fragment;
        switch (this.action) {
            case 0: {
                int zeroValue = ProductFragment.ZERO_VALUE;
                Product product = fragment.product;
                if (product != null) {
                    // For products without options or variants, the quantity drops only while the
                    // result stays at least 1: 3 becomes 2, but 1 falls through to the variant
                    // path below.
                    if (product.getOptions() == null || fragment.product.getOptions().isEmpty() || fragment.product.getVariants() == null || fragment.product.getVariants().isEmpty()) {
                        int quantity = fragment.selectedQuantity;
                        if (quantity - 1 >= 1) {
                            fragment.updateQuantityControls(quantity - 1, null, true);
                            return;
                        }
                    }

                    // A variant is resolved only from a complete selection; otherwise it stays
                    // null.
                    if (fragment.optionsAdapter.isSelectionValid()) {
                        VariantAdapter adapter = fragment.optionsAdapter;
                        selectedVariant = adapter.findVariant(adapter.selectedIds);
                    }

                    if (selectedVariant != null) {
                        // The message is computed for one below the current quantity, whether or
                        // not the decrement then happens.
                        String message = fragment.getOrderLimitMessage(selectedVariant, fragment.selectedQuantity - 1);
                        int minOrderAmount = selectedVariant.getMinOrderAmount();
                        int quantity = fragment.selectedQuantity;
                        // The quantity drops only while it is above the variant minimum: with a
                        // minimum of 2, 3 becomes 2 but 2 stays 2. Here selectedQuantity is
                        // assigned before the call, unlike the no-variant path above, which only
                        // passes quantity - 1.
                        if (minOrderAmount < quantity) {
                            fragment.updateQuantityControls(fragment.selectedQuantity = quantity - 1, selectedVariant, true);
                        }

                        // Runs on every path that has a variant, including when the minimum blocks
                        // the decrement.
                        fragment.setQuantityErrorMessage(message);
                    } else {
                        // With no resolved variant the quantity is unchanged and only re-applied.
                        fragment.updateQuantityControls(fragment.selectedQuantity, selectedVariant, true);
                    }
                }
                return;
            }

            case 1: {
                int zeroValue = ProductFragment.ZERO_VALUE;
                Product product = fragment.product;
                if (product != null) {
                    // Increase limits apply only to products with both options and variants; the
                    // else branch raises the quantity with no bound.
                    if (product.getOptions() != null && !fragment.product.getOptions().isEmpty() && fragment.product.getVariants() != null && !fragment.product.getVariants().isEmpty()) {
                        if (fragment.optionsAdapter.isSelectionValid()) {
                            VariantAdapter adapter = fragment.optionsAdapter;
                            selectedVariant = adapter.findVariant(adapter.selectedIds);
                        }

                        if (selectedVariant != null) {
                            String message = fragment.getOrderLimitMessage(selectedVariant, fragment.selectedQuantity + 1);
                            // A backorder variant is capped by its maximum order amount alone,
                            // others by the lower of stock and maximum. With stock 4, maximum 10
                            // and no backorder, 3 rises to 4 but 4 cannot rise.
                            if (selectedVariant.getMaxOrderAmount() > fragment.selectedQuantity && selectedVariant.isBackorder() || Math.min(selectedVariant.getInStock(), selectedVariant.getMaxOrderAmount()) > fragment.selectedQuantity && !selectedVariant.isBackorder()) {
                                fragment.updateQuantityControls(++fragment.selectedQuantity, selectedVariant, true);
                                // This repeats the test after the increment. Focus moves to the
                                // quantity field only if one more step would still be allowed, so
                                // going from 3 to 4 with a cap of 4 leaves focus where it was.
                                if (selectedVariant.getMaxOrderAmount() > fragment.selectedQuantity && selectedVariant.isBackorder() || Math.min(selectedVariant.getInStock(), selectedVariant.getMaxOrderAmount()) > fragment.selectedQuantity && !selectedVariant.isBackorder()) {
                                    fragment.quantityValue.requestFocus();
                                    EditText quantityValue = fragment.quantityValue;
                                    // The cursor is placed after the last digit of the quantity
                                    // text.
                                    quantityValue.setSelection(quantityValue.getText().length());
                                }
                            }

                            fragment.setQuantityErrorMessage(message);
                        } else {
                            // With options present but no resolved variant, the quantity rises
                            // unchecked.
                            fragment.updateQuantityControls(++fragment.selectedQuantity, selectedVariant, true);
                            fragment.quantityValue.requestFocus();
                            EditText quantityValue = fragment.quantityValue;
                            quantityValue.setSelection(quantityValue.getText().length());
                        }
                    } else {
                        fragment.updateQuantityControls(++fragment.selectedQuantity, null, true);
                        fragment.quantityValue.requestFocus();
                        EditText quantityValue = fragment.quantityValue;
                        quantityValue.setSelection(quantityValue.getText().length());
                    }
                }
                return;
            }

            case 2: {
                int zeroValue = ProductFragment.ZERO_VALUE;
                Product product = fragment.product;
                if (product != null) {
                    // The toggle follows the database, not the icon; the icon and the heart helper
                    // are then set to match the new state.
                    if (fragment.recentlyViewedDb.hasWishlistItem(product.getId())) {
                        fragment.recentlyViewedDb.removeFromWishlist(fragment.product.getId());
                        fragment.likeButton.setImageResource(AppUtils.getHeartEmptyIcon());
                        fragment.favouriteHelper.setHeartChecked(false);
                    } else {
                        fragment.recentlyViewedDb.addWishlistItem(fragment.product);
                        fragment.likeButton.setImageResource(AppUtils.getHeartLikedIcon());
                        fragment.favouriteHelper.setHeartChecked(true);
                    }

                    // Counts are read again after the write and sent to both badge displays.
                    fragment.favouriteHelper.updateBadges(fragment.recentlyViewedDb.getWishlistCount(), fragment.recentlyViewedDb.getCartQuantityTotal());
                    ((MainActivity) fragment.mainCallbacks).updateCartBadges(fragment.recentlyViewedDb.getWishlistCount(), fragment.recentlyViewedDb.getCartQuantityTotal());
                }
                return;
            }

            case 3: {
                int zeroValue = ProductFragment.ZERO_VALUE;
                // The toggle is ignored while isPriceUpdatePending is set.
                if (fragment.product != null && !fragment.isPriceUpdatePending) {
                    // XOR with true flips the flag and yields its new value, so expanded is true
                    // when the description is opening.
                    boolean expanded = fragment.isDescriptionExpanded ^= true;
                    int collapseRotation = -90;
                    if (expanded) {
                        WebView webView = fragment.descriptionWebView;
                        // Measured at the parent's exact width with unbounded height to get the
                        // full content height before the view is shown.
                        webView.measure(View.MeasureSpec.makeMeasureSpec(((View) webView.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        int measuredHeight = webView.getMeasuredHeight();
                        // Fold mode sets the height to 1 before making the view visible;
                        // DescriptionAnimation then grows it toward the measured height.
                        if (AppConfig.isProductFoldDescription())
                            webView.getLayoutParams().height = 1;

                        webView.setVisibility(View.VISIBLE);
                        Animation animation = new DescriptionAnimation(fragment, webView, measuredHeight, 0);
                        // Only the expand animation gets an AnimationStateListener; the collapse
                        // branch below sets none.
                        animation.setAnimationListener(new AnimationStateListener(fragment, 3));
                        animation.setDuration(fragment.getResources().getInteger(R.integer.webview_product_description_anim_duration));
                        webView.startAnimation(animation);
                        if (AppConfig.isProductFoldDescription()) {
                            // The flag is already flipped, so expanding rotates the icon by -90
                            // and collapsing by +90, relative to its current rotation.
                            fragment.productDescriptionNextIcon.animate().setDuration(fragment.getResources().getInteger(R.integer.webview_product_description_anim_duration)).rotation(fragment.productDescriptionNextIcon.getRotation() + (!fragment.isDescriptionExpanded ? 90 : collapseRotation)).start();
                        } else {
                            // In preview mode the fade overlay fades out while expanding and back
                            // in while collapsing, and the label switches between read less and
                            // read more.
                            fragment.descriptionWebViewFade.setAlpha(1.0F);
                            fragment.descriptionWebViewFade.animate().setDuration(fragment.getResources().getInteger(R.integer.webview_product_description_anim_duration)).alpha(0.0F).start();
                            fragment.readMoreTitle.setText(AppUtils2.getText(R.string.read_less));
                        }
                    } else {
                        WebView webView = fragment.descriptionWebView;
                        // Collapse reuses the last measured height without measuring again.
                        int measuredHeight = webView.getMeasuredHeight();
                        Animation animation = new DescriptionAnimation(fragment, webView, measuredHeight, 1);
                        animation.setDuration(fragment.getResources().getInteger(R.integer.webview_product_description_anim_duration));
                        webView.startAnimation(animation);
                        if (AppConfig.isProductFoldDescription()) {
                            fragment.productDescriptionNextIcon.animate().setDuration(fragment.getResources().getInteger(R.integer.webview_product_description_anim_duration)).rotation(fragment.productDescriptionNextIcon.getRotation() + (!fragment.isDescriptionExpanded ? 90 : collapseRotation)).start();
                        } else {
                            fragment.descriptionWebViewFade.setAlpha(0.0F);
                            fragment.descriptionWebViewFade.animate().setDuration(fragment.getResources().getInteger(R.integer.webview_product_description_anim_duration)).alpha(1.0F).start();
                            fragment.readMoreTitle.setText(AppUtils2.getText(R.string.read_more));
                        }
                    }
                }
                return;
            }

            // Opens the cart without checking for a product; the added-to-cart snackbar's action
            // lands here.
            default: {
                int zeroValue = ProductFragment.ZERO_VALUE;
                ((MainActivity) fragment.mainCallbacks).openShoppingCart();
                return;
            }
        }
    }
}
