/*
 * A Glide target that puts a loaded bitmap into the holder's zoomable SubsamplingScaleImageView.
 */
package app.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ProductImageTarget extends CustomViewTarget {

    public final ProductImageViewHolder holder;

    public ProductImageTarget(ProductImageViewHolder holder, SubsamplingScaleImageView view) {
        super(view);
        this.holder = holder;
    }

    @Override
    public final void onResourceReady(final Object resource, final Transition transition) {
        // The request must decode to a Bitmap or this cast throws; cachedBitmap tells the view not
        // to recycle the bitmap, leaving that to Glide.
        final Bitmap bitmap = (Bitmap) resource;
        holder.productImage.setImage(ImageSource.cachedBitmap(bitmap));
    }

    /**
     * Clearing does not reset the view, so it keeps showing the last bitmap.
     */
    @Override
    protected final void onResourceCleared(Drawable placeholder) {}

    /**
     * A failed load leaves the view's current image in place.
     */
    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
    }
}
