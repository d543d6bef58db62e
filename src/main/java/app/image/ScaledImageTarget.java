package app.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * Glide target that shows the loaded image in its view with the given scale type, set when the
 * image arrives (placeholders keep the view's own scale type).
 */
public class ScaledImageTarget extends ImageViewTarget<Drawable> {

    public final ImageView.ScaleType scaleType;

    public ScaledImageTarget(ImageView view, ImageView.ScaleType scaleType) {
        super(view);
        this.scaleType = scaleType;
    }

    @Override
    protected void setResource(Drawable resource) {
        if (resource != null) {
            view.setScaleType(scaleType);
        }
        view.setImageDrawable(resource);
    }
}
