/*
 * Routes taps on ProductPageFragment2 by action code: 0 toggles the wishlist entry, 1 expands or
 * collapses the description WebView, and any other code opens the shopping cart through
 * MainActivity. The description toggle pairs ExpandAnimation for the height with either an arrow
 * rotation or a fade overlay plus label, chosen by AppConfig.isProductFoldDescription. It reads
 * the fragment's descriptionSwitchPending flag, which AnimationStateListener kind 0 holds true
 * during an expansion, to ignore taps mid-animation. The cart snackbar built by CartButtonListener
 * uses action 2 to reach the default branch.
 */
package app.product;

import app.config.AppConfig;
import app.util.AppUtils;
import app.util.AppUtils2;

import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;

import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;

public final class ProductDetailClickListener implements View.OnClickListener {

    public final int action;
    public final ProductPageFragment2 productFragment;

    public ProductDetailClickListener(ProductPageFragment2 productPageFragment2, int i) {
        this.action = i;
        this.productFragment = productPageFragment2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        ProductPageFragment2 productPageFragment2 = this.productFragment;
        switch (i) {
            case 0:
                if (productPageFragment2.product != null) {
                    // The local store, not the icon, decides the toggle direction, and the heart
                    // icon and helper state are set to match it.
                    if (productPageFragment2.recentlyViewedDb.hasWishlistItem(productPageFragment2.product.getId())) {
                        productPageFragment2.recentlyViewedDb.removeFromWishlist(productPageFragment2.product.getId());
                        productPageFragment2.likeIcon.setImageResource(AppUtils.getHeartEmptyIcon());
                        productPageFragment2.favouriteHelper.setHeartChecked(false);
                    } else {
                        productPageFragment2.recentlyViewedDb.addWishlistItem(productPageFragment2.product);
                        productPageFragment2.likeIcon.setImageResource(AppUtils.getHeartLikedIcon());
                        productPageFragment2.favouriteHelper.setHeartChecked(true);
                    }
                    // Badge counts are re-read after the wishlist write. The cast requires
                    // mainCallbacks to be a MainActivity.
                    productPageFragment2.favouriteHelper.updateBadges(productPageFragment2.recentlyViewedDb.getWishlistCount(),
                            productPageFragment2.recentlyViewedDb.getCartQuantityTotal());
                    ((MainActivity) productPageFragment2.mainCallbacks).updateCartBadges(productPageFragment2.recentlyViewedDb.getWishlistCount(), productPageFragment2.recentlyViewedDb.getCartQuantityTotal());
                }
                break;
            case 1:
                // Taps are ignored while descriptionSwitchPending is true. Only the expanding
                // animation below gets the listener that sets that flag, so a collapse does not
                // block further taps.
                if (productPageFragment2.product != null && !productPageFragment2.descriptionSwitchPending) {
                    ExpandAnimation animation;
                    // The flag is flipped first, so the branch below acts on the new state: true
                    // means expand.
                    productPageFragment2.isDescriptionExpanded = !productPageFragment2.isDescriptionExpanded;
                    final WebView webView = productPageFragment2.descriptionWebView;
                    final int height;
                    if (productPageFragment2.isDescriptionExpanded) {
                        // Measuring with the parent's exact width and an unspecified height gives
                        // the full content height that the expansion animates to.
                        webView.measure(View.MeasureSpec.makeMeasureSpec(((View) webView.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        height = webView.getMeasuredHeight();
                        if (AppConfig.isProductFoldDescription()) {
                            // In fold mode the view is set to 1 px before it becomes visible, so
                            // it appears from almost nothing rather than at full size before the
                            // first animated frame.
                            webView.getLayoutParams().height = 1;
                        }
                        webView.setVisibility(View.VISIBLE);
                        animation = new ExpandAnimation(productPageFragment2, webView, height, 0);
                        animation.setAnimationListener(new AnimationStateListener(productPageFragment2, 0));
                        animation.setDuration(productPageFragment2.getResources().getInteger(R.integer.webview_product_description_anim_duration));
                        webView.startAnimation(animation);
                        if (AppConfig.isProductFoldDescription()) {
                            // isDescriptionExpanded is already true here, so the arrow turns by
                            // −90 degrees; the collapse branch turns it back by +90.
                            productPageFragment2.productDescriptionNextIcon.animate().setDuration(productPageFragment2.getResources().getInteger(R.integer.webview_product_description_anim_duration)).rotation(productPageFragment2.productDescriptionNextIcon.getRotation() + (!productPageFragment2.isDescriptionExpanded ? 90 : -90)).start();
                        } else {
                            // Without fold mode, the fade overlay goes from opaque to clear and
                            // the label switches to the read-less text.
                            productPageFragment2.descriptionWebViewFade.setAlpha(1.0f);
                            productPageFragment2.descriptionWebViewFade.animate().setDuration(productPageFragment2.getResources().getInteger(R.integer.webview_product_description_anim_duration)).alpha(0.0f).start();
                            productPageFragment2.readMoreTitle.setText(AppUtils2.getText(R.string.read_less));
                        }
                    } else {
                        // The collapse starts from the last measured height, taken from the
                        // earlier expansion measure or the latest layout pass.
                        height = webView.getMeasuredHeight();
                        final Animation animation2 = new ExpandAnimation(productPageFragment2, webView, height, 1);
                        animation2.setDuration(productPageFragment2.getResources().getInteger(R.integer.webview_product_description_anim_duration));
                        webView.startAnimation(animation2);
                        if (AppConfig.isProductFoldDescription()) {
                            productPageFragment2.productDescriptionNextIcon.animate().setDuration(productPageFragment2.getResources().getInteger(R.integer.webview_product_description_anim_duration)).rotation(productPageFragment2.productDescriptionNextIcon.getRotation() + (!productPageFragment2.isDescriptionExpanded ? 90 : -90)).start();
                        } else {
                            productPageFragment2.descriptionWebViewFade.setAlpha(0.0f);
                            productPageFragment2.descriptionWebViewFade.animate().setDuration(productPageFragment2.getResources().getInteger(R.integer.webview_product_description_anim_duration)).alpha(1.0f).start();
                            productPageFragment2.readMoreTitle.setText(AppUtils2.getText(R.string.read_more));
                        }
                    }
                }
                break;
            default:
                ((MainActivity) productPageFragment2.mainCallbacks).openShoppingCart();
                break;
        }
    }
}
