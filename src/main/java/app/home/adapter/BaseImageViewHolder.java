/*
 * Base holder for home rows that show one image for a content block. The constructor sizes the
 * image by applying the owning ContentBlockAdapter's label string as its ConstraintLayout
 * dimension ratio, and bindImage loads the item's picture with Glide. The item is read from the
 * adapter's items list at the bound position, and the load options come from
 * ContentBlockAdapter.buildGlideOptions for the same view type. ContentBlockAdapter.onViewRecycled
 * clears the request when the holder is reused.
 */
package app.home.adapter;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.util.Locale;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;


import app.image.ScaledImageTarget;

import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.ContentBlock;
import nl.fentetia.app.model.gson.startup.HomeRowStyle;


public abstract class BaseImageViewHolder extends RecyclerView.ViewHolder {

    public final ContentBlockAdapter adapter;

    public final ConstraintLayout imageContainer;

    public final ImageView image;

    public BaseImageViewHolder(ContentBlockAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        imageContainer = itemView.findViewById(R.id.image_container);
        image = itemView.findViewById(R.id.image);

        // The ratio is fixed once per holder by cloning the container's constraints, changing only
        // the image's ratio and applying them back; binding never touches it again.
        ConstraintSet cs = new ConstraintSet();
        cs.clone(imageContainer);
        cs.setDimensionRatio(R.id.image, adapter.label);
        cs.applyTo(imageContainer);
    }

    public void bindImage(int pos, int viewType) {

        ContentBlock item = (ContentBlock) adapter.items.get(pos);

        // These three row styles load no image here, so the item fetched above goes unused for
        // them.
        if (viewType == HomeRowStyle.ROW_2_12.viewType() ||
                viewType == HomeRowStyle.ROW_2_13_DEMO.viewType() ||
                viewType == HomeRowStyle.ROW_2_14_DEMO.viewType()) {
            return;
        }

        // A video URL ending in .gif, after trimming and lowercasing with Locale.ROOT so that "
        // photo.GIF " also matches, is loaded as an animated GIF in place of the still image;
        // dontAnimate only turns off Glide's fade-in transition.
        if (item.getVideoUrl() != null && item.getVideoUrl().trim().toLowerCase(Locale.ROOT).endsWith(".gif")) {
            RequestBuilder request = (RequestBuilder) Glide.with(image.getContext()).asGif().load(item.getVideoUrl()).dontAnimate();
            item.getHomeNumber();
            RequestBuilder requestWithOptions = request.apply(ContentBlockAdapter.buildGlideOptions(adapter, viewType));
            requestWithOptions.into(new ScaledImageTarget(image, ImageView.ScaleType.FIT_CENTER));
        } else {
            // Non-GIF items take the full-size URL for large styles and the small one otherwise,
            // so ROW_1_1 loads getImgUrl() while ROW_3_2 loads getImgUrlSmall().
            RequestBuilder request = (RequestBuilder) Glide.with(image.getContext())
                    .load(ContentBlockAdapter.isLargeImageType(viewType) ? item.getImgUrl() : item.getImgUrlSmall()).dontAnimate();
            item.getHomeNumber();
            RequestBuilder requestWithOptions = request.apply(ContentBlockAdapter.buildGlideOptions(adapter, viewType));
            requestWithOptions.into(new ScaledImageTarget(image, ImageView.ScaleType.FIT_CENTER));
        }
    }
}
