/*
 * Animates the height of the description WebView on a ProductPageFragment3.
 * ProductPageClickListener starts it with mode 0 to expand and mode 1 to collapse, passing the
 * measured full content height. With AppConfig.isProductFoldDescription the view grows from or
 * folds down to nothing; otherwise it moves between the full height and the collapsed dimension
 * from resources. Every frame updates the layout height and requests a new layout.
 */
package app.product;

import app.config.AppConfig;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;

import nl.fentetia.R;

public final class ProductPageDescriptionAnimation extends Animation {
    public final ProductPageFragment3 fragment;
    public final View view;
    public final int height;
    // 0 expands the description, any other value collapses it
    public final int mode;

    public ProductPageDescriptionAnimation(ProductPageFragment3 fragment, WebView view, int height, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.view = view;
        this.height = height;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        switch (mode) {
            // Growth is proportional to time, e.g. height 600 at time 0.5 gives 300. The final
            // frame becomes WRAP_CONTENT, letting the view match its content rather than the
            // measured start value.
            case 0: if (AppConfig.isProductFoldDescription()) {
                        view.getLayoutParams().height = interpolatedTime == 1
                                ? ViewGroup.LayoutParams.WRAP_CONTENT
                                : (int) (height * interpolatedTime);
                    } else {
                        // Begins at the collapsed dimension and adds a share of the rest: with
                        // collapsed 150 and height 600, time 0.5 gives 150 + 225 = 375.
                        view.getLayoutParams().height = interpolatedTime == 1
                                ? ViewGroup.LayoutParams.WRAP_CONTENT
                                : (int) fragment.getResources().getDimension(R.dimen.webview_product_description_collapsed_height)
                                + (int) ((height - fragment.getResources().getDimension(R.dimen.webview_product_description_collapsed_height))
                                         * interpolatedTime);
                    }
                view.requestLayout();
                break;
            // The final frame hides the view only in fold mode; otherwise the height settles at
            // the collapsed dimension.
            default: if (interpolatedTime == 1) {
                        if (AppConfig.isProductFoldDescription()) {
                            view.setVisibility(View.GONE);
                        } else {
                            view.getLayoutParams().height = (int) fragment.getResources().getDimension(R.dimen.webview_product_description_collapsed_height);
                            view.requestLayout();
                        }
                    } else {
                        if (AppConfig.isProductFoldDescription()) {
                            // Falls linearly from the full height, e.g. 600 at time 0.5 gives 300.
                            view.getLayoutParams().height = height - (int) (height * interpolatedTime);
                        } else {
                            // Blends down to the collapsed dimension: with height 600 and
                            // collapsed 150, time 0.5 gives 600 - 300 + 75 = 375.
                            view.getLayoutParams().height = height - (int) (height * interpolatedTime)
                                    + (int) (fragment.getResources().getDimension(R.dimen.webview_product_description_collapsed_height) * interpolatedTime);
                        }
                        view.requestLayout();
                    }
        }
    }

    /**
     * Signals to the framework that this animation resizes the view.
     */
    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
