/*
 * Animates the height of the product description WebView for ProductPageFragment2. It interpolates
 * between a start height and either zero (fold mode) or a collapsed dimension.
 * ProductDetailClickListener measures the content and passes that height in.
 * AppConfig.isProductFoldDescription is read on every frame, so both the target and the end state
 * follow that setting.
 */
package app.product;

import app.config.AppConfig;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;

import nl.fentetia.R;

/**
 * Expands (mode 0) or collapses (any other mode) the product description view.
 */
public final class ExpandAnimation extends Animation {

    public final int mode;
    public final int startHeight;
    public final ProductPageFragment2 productFragment;
    public final View view;

    public ExpandAnimation(ProductPageFragment2 productPageFragment2, WebView view, int height, int i) {
        this.mode = i;
        productFragment = productPageFragment2;
        this.view = view;
        startHeight = height;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        switch (mode) {
            case 0:
                if (AppConfig.isProductFoldDescription()) {
                    // In fold mode the view grows from 0 to startHeight; otherwise it grows from
                    // the collapsed dimension, so a 200 px collapsed height and a 600 px
                    // startHeight give 200 + 400 × 0.5 = 400 px at t = 0.5. On the last frame the
                    // height becomes WRAP_CONTENT, so the view then sizes to its content.
                    view.getLayoutParams().height = interpolatedTime != 1.0f ? (int) (startHeight * interpolatedTime) : ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    view.getLayoutParams().height = interpolatedTime != 1.0f ? (int) (productFragment.getResources().getDimension(R.dimen.webview_product_description_collapsed_height))
                            + (int) ((startHeight - productFragment.getResources().getDimension(R.dimen.webview_product_description_collapsed_height)) * interpolatedTime) : ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                view.requestLayout();
                break;
            default:
                // On the last collapse frame fold mode hides the view. Otherwise the height settles
                // at the collapsed dimension.
                if (interpolatedTime == 1.0f) {
                    if (AppConfig.isProductFoldDescription()) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.getLayoutParams().height = (int) productFragment.getResources().getDimension(R.dimen.webview_product_description_collapsed_height);
                        view.requestLayout();
                    }
                } else {
                    if (AppConfig.isProductFoldDescription()) {
                        // The collapse is a linear shrink: with startHeight 600 px, fold mode
                        // gives 300 px at t = 0.5, and a 200 px collapsed dimension gives 600 −
                        // 300 + 100 = 400 px.
                        view.getLayoutParams().height = startHeight - (int) (startHeight * interpolatedTime);
                    } else {
                        view.getLayoutParams().height = startHeight - (int) (startHeight * interpolatedTime) + (int) (productFragment.getResources().getDimension(R.dimen.webview_product_description_collapsed_height) * interpolatedTime);
                    }
                    view.requestLayout();
                }
                break;
        }
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }
}
