/*
 * Handles taps on a ProductPageFragment3, chosen by the action code. Action 0 opens the product's
 * website URL, 1 toggles the product in the wishlist, and any other value expands or collapses the
 * description. Each path does nothing while the fragment has no product. The description toggle
 * flips flags held on the fragment and drives a ProductPageDescriptionAnimation on its WebView.
 * Alongside it runs either an icon rotation, or a fade overlay and title change, depending on
 * AppConfig.isProductFoldDescription.
 */
package app.product;

import app.config.AppConfig;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.DialogUtils;
import app.util.ShopUtils;

import android.view.View;
import android.view.animation.Animation;

import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;

public final class ProductPageClickListener implements View.OnClickListener {

    public final int action;
    public final ProductPageFragment3 fragment;

    public ProductPageClickListener(ProductPageFragment3 fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                clickWebsiteUrl();
                break;
            case 1:
                clickFavouriteIcon();
                break;
            default:
                clickProductDescription();
        }
    }

    private void clickFavouriteIcon() {
        if (fragment.product != null) {
            // Membership in the stored wishlist picks the direction, and the icon and heart state
            // are set to match.
            if (fragment.recentlyViewedDb.hasWishlistItem(fragment.product.getId())) {
                fragment.recentlyViewedDb.removeFromWishlist(fragment.product.getId());
                fragment.likeIcon.setImageResource(AppUtils.getHeartEmptyIcon());
                fragment.favouriteHelper.setHeartChecked(false);
            } else {
                fragment.recentlyViewedDb.addWishlistItem(fragment.product);
                fragment.likeIcon.setImageResource(AppUtils.getHeartLikedIcon());
                fragment.favouriteHelper.setHeartChecked(true);
            }
            // Counts are read after the write, so the badges include this tap; the cast requires
            // mainCallbacks to be a MainActivity.
            fragment.favouriteHelper.updateBadges(fragment.recentlyViewedDb.getWishlistCount(), fragment.recentlyViewedDb.getCartQuantityTotal());
            ((MainActivity) fragment.mainCallbacks).updateCartBadges(fragment.recentlyViewedDb.getWishlistCount(), fragment.recentlyViewedDb.getCartQuantityTotal());
        }
    }

    private void clickWebsiteUrl() {
        if (fragment.product != null) {
            String websiteUrl = fragment.product.getWebsiteUrl();
            MainActivity activity = (MainActivity) fragment.mainCallbacks;
            // openUrl reports failure by returning false, and the user then sees an error dialog
            // instead.
            if (!ShopUtils.openUrl(activity, websiteUrl)) {
                DialogUtils.createCloseDialog(activity,
                        AppUtils2.getText(R.string.error_url_not_found)).show();
            }
        }
    }

    private void clickProductDescription() {
        // Clicks are ignored while isDescriptionAnimating is set.
        if (fragment.product != null && !fragment.isDescriptionAnimating) {
            // Flipping the flag before branching means each branch reads the new state, so true
            // here means this tap expands.
            fragment.isDescriptionExpanded = !fragment.isDescriptionExpanded;
            if (fragment.isDescriptionExpanded) {
                // Measuring at the parent's exact width with an unspecified height gives the full
                // content height, which is the target of the expansion.
                fragment.descriptionWebView.measure(View.MeasureSpec.makeMeasureSpec(((View) fragment.descriptionWebView.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int height = fragment.descriptionWebView.getMeasuredHeight();
                if (AppConfig.isProductFoldDescription()) {
                    // In fold mode the view is set to 1 pixel before it becomes visible, so the
                    // growth starts from almost nothing.
                    fragment.descriptionWebView.getLayoutParams().height = 1;
                }
                fragment.descriptionWebView.setVisibility(View.VISIBLE);

                Animation animation = new ProductPageDescriptionAnimation(fragment, fragment.descriptionWebView, height, 0);
                // Only expansion attaches an AnimationStateListener, with code 1; the collapse
                // animation runs without one.
                animation.setAnimationListener(new AnimationStateListener(fragment, 1));
                animation.setDuration(fragment.getResources().getInteger(R.integer.webview_product_description_anim_duration));
                fragment.descriptionWebView.startAnimation(animation);

                if (AppConfig.isProductFoldDescription()) {
                    // With the flag now true, the rotation adds -90 degrees here and +90 in the
                    // collapse branch, so two taps return the icon to its starting angle.
                    fragment.productDescriptionNextIcon.animate()
                            .setDuration(fragment.getResources().getInteger(R.integer.webview_product_description_anim_duration))
                            .rotation(fragment.productDescriptionNextIcon.getRotation() + (!fragment.isDescriptionExpanded ? 90 : -90)).start();
                } else {
                    // Non-fold mode fades the overlay from alpha 1 to 0 over the same duration as
                    // the height change and shows the read-less title.
                    fragment.descriptionWebViewFade.setAlpha(1);
                    fragment.descriptionWebViewFade.animate()
                            .setDuration(fragment.getResources().getInteger(R.integer.webview_product_description_anim_duration)).alpha(0).start();
                    fragment.readMoreTitle.setText(AppUtils2.getText(R.string.read_less));
                }
            } else {
                // Takes the height from the last measure pass as the start of the shrink; no
                // measure is done here.
                int height = fragment.descriptionWebView.getMeasuredHeight();

                Animation animation = new ProductPageDescriptionAnimation(fragment, fragment.descriptionWebView, height, 1);
                animation.setDuration(fragment.getResources().getInteger(R.integer.webview_product_description_anim_duration));
                fragment.descriptionWebView.startAnimation(animation);

                if (AppConfig.isProductFoldDescription()) {
                    fragment.productDescriptionNextIcon.animate()
                            .setDuration(fragment.getResources().getInteger(R.integer.webview_product_description_anim_duration))
                            .rotation(fragment.productDescriptionNextIcon.getRotation() + (!fragment.isDescriptionExpanded ? 90 : -90)).start();
                } else {
                    // The reverse of expansion: the overlay fades back in from 0 to 1 and the
                    // title returns to the read-more text.
                    fragment.descriptionWebViewFade.setAlpha(0);
                    fragment.descriptionWebViewFade.animate()
                            .setDuration(fragment.getResources().getInteger(R.integer.webview_product_description_anim_duration)).alpha(1).start();
                    fragment.readMoreTitle.setText(AppUtils2.getText(R.string.read_more));
                }
            }
        }
    }
}
