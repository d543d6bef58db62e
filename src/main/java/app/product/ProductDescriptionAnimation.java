/*
 * Animates the height of the description WebView on a ProductPageFragment4.
 * ProductDetailClickListener2 starts it with mode 0 to expand and mode 1 to collapse, passing the
 * measured full content height. Under AppConfig.isProductFoldDescription the view grows from or
 * shrinks to nothing; otherwise it moves between the full height and the collapsed dimension from
 * resources. Each frame sets the layout height and asks for a new layout.
 */
package app.product;

import app.config.AppConfig;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;

import nl.fentetia.R;

public final class ProductDescriptionAnimation extends Animation {
    public final ProductPageFragment4 fragment;
    public final View view;
    public final int height;
    // 0 expands the description, any other value collapses it
    public final int mode;

    public ProductDescriptionAnimation(ProductPageFragment4 fragment, WebView view, int height, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.view = view;
        this.height = height;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        switch (mode) {
            // Fold expansion scales the target by time, e.g. height 400 at time 0.25 gives 100.
            // The final frame uses WRAP_CONTENT so the view settles at its real content height.
            case 0: if (AppConfig.isProductFoldDescription()) {
                        view.getLayoutParams().height = interpolatedTime == 1
                                ? ViewGroup.LayoutParams.WRAP_CONTENT
                                : (int) (height * interpolatedTime);
                    } else {
                        // Starts at the collapsed dimension and adds a growing share of the rest:
                        // with collapsed 120 and height 400, time 0.25 gives 120 + 70 = 190.
                        view.getLayoutParams().height = interpolatedTime == 1
                                ? ViewGroup.LayoutParams.WRAP_CONTENT
                                : (int) fragment.getResources().getDimension(R.dimen.webview_product_description_collapsed_height)
                                + (int) ((height - fragment.getResources().getDimension(R.dimen.webview_product_description_collapsed_height)) * interpolatedTime);
                    }
                view.requestLayout();
                break;
            // Only fold mode hides the view on the final frame; non-fold settles at the collapsed height.
            default: if (interpolatedTime == 1) {
                        if (AppConfig.isProductFoldDescription()) {
                            view.setVisibility(View.GONE);
                        } else {
                            view.getLayoutParams().height = (int) fragment.getResources().getDimension(R.dimen.webview_product_description_collapsed_height);
                            view.requestLayout();
                        }
                    } else {
                        if (AppConfig.isProductFoldDescription()) {
                            // Fold collapse falls linearly from the full height, e.g. 400 at time
                            // 0.25 gives 300.
                            view.getLayoutParams().height = height - (int) (height * interpolatedTime);
                        } else {
                            // Blends from the full height down to the collapsed dimension: with
                            // height 400 and collapsed 120, time 0.25 gives 400 - 100 + 30 = 330.
                            view.getLayoutParams().height = height - (int) (height * interpolatedTime)
                                    + (int) (fragment.getResources().getDimension(R.dimen.webview_product_description_collapsed_height) * interpolatedTime);
                        }
                        view.requestLayout();
                    }
        }
    }

    /**
     * Returning true tells the framework that the view's bounds change during this animation.
     */
    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
