/*
 * Animates the height of the product description WebView, expanding for action 0 and collapsing
 * for any other action, recomputed on each frame in applyTransformation.
 * AppConfig.isProductFoldDescription picks one of two layouts. Fold mode grows the view from zero
 * and hides it on collapse. Preview mode moves between a collapsed height dimension and the full
 * height. startHeight is the full height supplied by the caller.
 */
package app.product;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;

import app.config.AppConfig;
import nl.fentetia.R;

public final class DescriptionAnimation extends Animation {
    public final int action;
    public final ProductFragment fragment;
    public final View view;
    public final int startHeight;

    public DescriptionAnimation(ProductFragment fragment, WebView view, int startHeight, int finishWith) {
        super();
        // finishWith is stored as action: 0 expands and anything else collapses.
        this.action = finishWith;
        this.fragment = fragment;
        this.view = view;
        this.startHeight = startHeight;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        switch (this.action) {
            case 0:
                // On the final frame the height becomes wrap content (-2) instead of the measured
                // value, so the view sizes itself from then on.
                if (interpolatedTime != 1.0F) {
                    int newHeight;
                    // Preview mode interpolates from the collapsed dimension up to startHeight:
                    // with 200 collapsed and 800 full, halfway gives 200 + 600 * 0.5 = 500.
                    if (AppConfig.isProductFoldDescription())
                        newHeight = (int)(this.startHeight * interpolatedTime);
                    else
                        newHeight = (int)fragment.getResources().getDimension(R.dimen.webview_product_description_collapsed_height) + (int)(((float)this.startHeight - fragment.getResources().getDimension(R.dimen.webview_product_description_collapsed_height)) * interpolatedTime);
                    ((View)view).getLayoutParams().height = newHeight;
                } else {
                    ((View)view).getLayoutParams().height = -2;
                }

                ((View)view).requestLayout();
                break;

            default:
                // At the end of a collapse, fold mode hides the view and preview mode pins it at
                // the collapsed dimension.
                if (interpolatedTime == 1.0F) {
                    if (AppConfig.isProductFoldDescription())
                        this.view.setVisibility(View.GONE);
                    else {
                        this.view.getLayoutParams().height = (int)fragment.getResources().getDimension(R.dimen.webview_product_description_collapsed_height);
                        this.view.requestLayout();
                    }
                } else {
                    // Preview mode moves from startHeight down to the collapsed dimension: with
                    // 800 full and 200 collapsed, halfway gives 800 - 400 + 100 = 500.
                    if (AppConfig.isProductFoldDescription())
                        this.view.getLayoutParams().height = this.startHeight - (int)((float)this.startHeight * interpolatedTime);
                    else
                        this.view.getLayoutParams().height = this.startHeight - (int)((float)this.startHeight * interpolatedTime) + (int)(fragment.getResources().getDimension(R.dimen.webview_product_description_collapsed_height) * interpolatedTime);

                    this.view.requestLayout();
                }
        }

    }

    @Override
    public final boolean willChangeBounds() {
        // Returning true tells the framework that the animation changes the view's size.
        return true;
    }
}
