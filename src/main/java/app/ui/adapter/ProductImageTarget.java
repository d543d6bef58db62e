package app.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import l3.f_2;

/**
 * Puts a loaded bitmap into the holder's SubsamplingScaleImageView.
 */
public final class ProductImageTarget extends f_2 {

    public final ProductImageViewHolder holder;

    public ProductImageTarget(ProductImageViewHolder holder, SubsamplingScaleImageView view) {
        super(view);
        this.holder = holder;
    }

    @Override
    public final void i(final Object resource) {
        // The cast requires the image request to deliver a Bitmap.
        final Bitmap bitmap = (Bitmap) resource;
        // cachedBitmap tells the view not to recycle the bitmap, since the loader still owns it.
        holder.productImage.setImage(ImageSource.cachedBitmap(bitmap));
    }

    @Override
    public final void l() {}

    @Override
    public final void a(Drawable placeholder) {
    }
}
