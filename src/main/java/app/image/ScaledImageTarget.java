package app.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target of the confirmation page image: the image view gets the given scale type when the
 * image arrives, so the placeholder keeps the layout's own scale type until then.
 */
public final class ScaledImageTarget extends DrawableImageViewTarget {

    public final ImageView.ScaleType scaleType;

    public ScaledImageTarget(ImageView view, ImageView.ScaleType scaleType) {
        super(view);
        this.scaleType = scaleType;
    }

    @Override
    public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        getView().setScaleType(scaleType);
        super.onResourceReady(resource, transition);
    }
}
