/*
 * Handles taps on a ProductPageFragment4, chosen by the action code. Action 0 toggles the product
 * in the wishlist, 1 expands or collapses the description, and any other value opens the shopping
 * cart through MainActivity. The wishlist and description paths do nothing without a loaded
 * product. The description toggle reads and flips flags held on the fragment, so the fragment and
 * this listener share that state. AddToCartClickListener builds this class with action 2 as its
 * snackbar action.
 */
package app.product;

import app.config.AppConfig;
import app.util.AppUtils;
import app.util.AppUtils2;

import android.view.View;
import android.view.animation.Animation;

import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;

public final class ProductDetailClickListener2 implements View.OnClickListener {

    public final int action;
    public final ProductPageFragment4 fragment;

    public ProductDetailClickListener2(ProductPageFragment4 fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                clickFavouriteIcon();
                break;
            case 1:
                clickProductDescription();
                break;
            default:
                clickCartIcon();
        }
    }

    /**
     * Requires mainCallbacks to be a MainActivity, or the cast throws ClassCastException.
     */
    private void clickCartIcon() {
        ((MainActivity) fragment.mainCallbacks).openShoppingCart();
    }

    private void clickFavouriteIcon() {
        if (fragment.product != null) {
            // The stored wishlist decides the direction, and the icon and the helper's heart are
            // then set to match it.
            if (fragment.recentlyViewedDb.hasWishlistItem(fragment.product.getId())) {
                fragment.recentlyViewedDb.removeFromWishlist(fragment.product.getId());
                fragment.likeIcon.setImageResource(AppUtils.getHeartEmptyIcon());
                fragment.favouriteHelper.setHeartChecked(false);
            } else {
                fragment.recentlyViewedDb.addWishlistItem(fragment.product);
                fragment.likeIcon.setImageResource(AppUtils.getHeartLikedIcon());
                fragment.favouriteHelper.setHeartChecked(true);
            }
            // Badges are refreshed after the write, so the wishlist count already reflects this
            // tap.
            fragment.favouriteHelper.updateBadges(fragment.recentlyViewedDb.getWishlistCount(), fragment.recentlyViewedDb.getCartQuantityTotal());
            ((MainActivity) fragment.mainCallbacks).updateCartBadges(fragment.recentlyViewedDb.getWishlistCount(), fragment.recentlyViewedDb.getCartQuantityTotal());
        }
    }

    private void clickProductDescription() {
        // Taps are ignored while isDescriptionUpdating is set. The expanded flag is flipped before
        // branching, so each branch acts on the new state.
        if (fragment.product != null && !fragment.isDescriptionUpdating) {
            fragment.isDescriptionExpanded = !fragment.isDescriptionExpanded;
            if (fragment.isDescriptionExpanded) {
                // Measures the WebView at its parent's exact width with no height limit to get its
                // full content height, which becomes the animation's target.
                fragment.descriptionWebView.measure(View.MeasureSpec.makeMeasureSpec(((View) fragment.descriptionWebView.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int height = fragment.descriptionWebView.getMeasuredHeight();
                if (AppConfig.isProductFoldDescription()) {
                    // In fold mode the view is set to 1 pixel before it becomes visible, so the
                    // first frame grows from almost nothing rather than showing it at its old
                    // height.
                    fragment.descriptionWebView.getLayoutParams().height = 1;
                }
                fragment.descriptionWebView.setVisibility(View.VISIBLE);

                Animation animation = new ProductDescriptionAnimation(fragment, fragment.descriptionWebView, height, 0);
                // Only expansion gets an AnimationStateListener, with code 2; the collapse
                // animation starts without one.
                animation.setAnimationListener(new AnimationStateListener(fragment, 2));
                animation.setDuration(fragment.getResources().getInteger(R.integer.webview_product_description_anim_duration));
                fragment.descriptionWebView.startAnimation(animation);

                if (AppConfig.isProductFoldDescription()) {
                    // Here isDescriptionExpanded is true, so the icon turns by -90 degrees, while
                    // the collapse branch turns it by +90, e.g. 0 to -90 and back to 0.
                    fragment.productDescriptionNextIcon.animate()
                            .setDuration(fragment.getResources().getInteger(R.integer.webview_product_description_anim_duration))
                            .rotation(fragment.productDescriptionNextIcon.getRotation() + (!fragment.isDescriptionExpanded ? 90 : -90)).start();
                } else {
                    // Without folding, the fade overlay goes from opaque to transparent and the
                    // title switches to the read-less text.
                    fragment.descriptionWebViewFade.setAlpha(1);
                    fragment.descriptionWebViewFade.animate()
                            .setDuration(fragment.getResources().getInteger(R.integer.webview_product_description_anim_duration)).alpha(0).start();
                    fragment.readMoreTitle.setText(AppUtils2.getText(R.string.read_less));
                }
            } else {
                // No new measure is done here; the height from the last measure pass is where the
                // shrink starts.
                int height = fragment.descriptionWebView.getMeasuredHeight();

                Animation animation = new ProductDescriptionAnimation(fragment, fragment.descriptionWebView, height, 1);
                animation.setDuration(fragment.getResources().getInteger(R.integer.webview_product_description_anim_duration));
                fragment.descriptionWebView.startAnimation(animation);

                if (AppConfig.isProductFoldDescription()) {
                    fragment.productDescriptionNextIcon.animate()
                            .setDuration(fragment.getResources().getInteger(R.integer.webview_product_description_anim_duration))
                            .rotation(fragment.productDescriptionNextIcon.getRotation() + (!fragment.isDescriptionExpanded ? 90 : -90)).start();
                } else {
                    fragment.descriptionWebViewFade.setAlpha(0);
                    fragment.descriptionWebViewFade.animate()
                            .setDuration(fragment.getResources().getInteger(R.integer.webview_product_description_anim_duration)).alpha(1).start();
                    fragment.readMoreTitle.setText(AppUtils2.getText(R.string.read_more));
                }
            }
        }
    }
}
