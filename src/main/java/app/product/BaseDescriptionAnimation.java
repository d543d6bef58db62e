/*
 * Animates the height of a product description WebView on a ProductFragment2, either growing it to
 * full height or shrinking it back, with one layout height written per frame. The height field is
 * the full content height passed in by the caller. AppConfig.isProductFoldDescription chooses
 * between folding down to nothing and stopping at the collapsed dimension from resources. Each
 * frame calls requestLayout so the new height takes effect.
 */
package app.product;

import app.config.AppConfig;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;

import nl.fentetia.R;

public final class BaseDescriptionAnimation extends Animation {
    public final ProductFragment2 fragment;
    public final View view;
    public final int height;
    // 0 expands the description, any other value collapses it
    public final int mode;

    public BaseDescriptionAnimation(ProductFragment2 fragment, WebView view, int height, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.view = view;
        this.height = height;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        switch (mode) {
            case 0:
                    // Fold mode grows from 0 in step with time, e.g. height 500 at time 0.5 gives
                    // 250. The last frame switches to WRAP_CONTENT so the view fits its content
                    // rather than the height measured at the start.
                    if (AppConfig.isProductFoldDescription()) {
                        view.getLayoutParams().height = interpolatedTime == 1
                                ? ViewGroup.LayoutParams.WRAP_CONTENT
                                : (int) (height * interpolatedTime);
                    } else {
                        // Non-fold mode starts at the collapsed dimension and closes the gap: with
                        // collapsed 100 and height 500, time 0.5 gives 100 + (int) (400 * 0.5) =
                        // 300.
                        view.getLayoutParams().height = interpolatedTime == 1
                                ? ViewGroup.LayoutParams.WRAP_CONTENT
                                : (int) fragment.getResources().getDimension(R.dimen.webview_product_description_collapsed_height)
                                + (int) ((height - fragment.getResources().getDimension(R.dimen.webview_product_description_collapsed_height))
                                         * interpolatedTime);
                    }
                view.requestLayout();
                break;
            default:
                    // On the last frame fold mode hides the view; the non-fold case settles at
                    // the collapsed dimension.
                    if (interpolatedTime == 1) {
                        if (AppConfig.isProductFoldDescription()) {
                            view.setVisibility(View.GONE);
                        } else {
                            view.getLayoutParams().height = (int) fragment.getResources().getDimension(R.dimen.webview_product_description_collapsed_height);
                            view.requestLayout();
                        }
                    } else {
                        if (AppConfig.isProductFoldDescription()) {
                            // Shrinks in a straight line toward 0, e.g. height 500 at time 0.5
                            // gives 500 - 250 = 250.
                            view.getLayoutParams().height = height - (int) (height * interpolatedTime);
                        } else {
                            // Moves from the full height toward the collapsed dimension: with
                            // height 500 and collapsed 100, time 0.5 gives 500 - 250 + 50 = 300.
                            view.getLayoutParams().height = height - (int) (height * interpolatedTime)
                                    + (int) (fragment.getResources().getDimension(R.dimen.webview_product_description_collapsed_height) * interpolatedTime);
                        }
                        view.requestLayout();
                    }
        }
    }

    /**
     * Tells the animation framework that this animation changes the view's bounds, since each
     * frame resizes it.
     */
    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
