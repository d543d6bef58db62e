/*
 * Holds a header row that shows only an image, with a divider below it. The constructor looks up
 * the views, paints the container with the configured background color, and fixes the image's
 * aspect ratio from the startup settings. It then routes clicks on the whole row to
 * ItemClickListener.
 */
package app.home.adapter;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;
import app.config.AppConfig;
import app.util2.AppDataStore;
import app.ui.adapter.ItemClickListener;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import nl.fentetia.R;


/**
 * The holder is bound by HomeAdapter, which it keeps in a public field.
 */
public final class HeaderImageViewHolder extends RecyclerView.ViewHolder {
    public final HomeAdapter adapter;

    public static final int VIEW_TYPE_HEADER_IMAGE = 0;
    @NonNull
    public final View divider;
    /**
     * Header image
     */
    @NonNull
    public final ImageView headerImage;

    public HeaderImageViewHolder(HomeAdapter adapter, @NonNull View view) {
        super(view);
        this.adapter=adapter;

        // The view ids carry the _5 suffix, so the inflated layout must define them or
        // findViewById returns null and the calls below fail.
        final LinearLayout headerContainer = view.findViewById(R.id.header_container_5);
        final ConstraintLayout headerImageContainer = view.findViewById(R.id.header_image_container_5);
        headerImage = view.findViewById(R.id.header_image_5);
        divider = view.findViewById(R.id.header_divider_5);

        headerContainer.setBackgroundColor(AppConfig.getBackgroundColor(headerContainer.getContext()));
        /**
         * Set image ratio
         */
        ConstraintSet constraintSet = new ConstraintSet();
        // The set is cloned from the container before it is changed, so the image keeps its
        // existing constraints and only its ratio is replaced when applyTo writes the set back.
        constraintSet.clone(headerImageContainer);
        // The ratio is read once, when the holder is created. A later change to the startup
        // settings does not reach holders that already exist.
        constraintSet.setDimensionRatio(R.id.header_image_5, AppDataStore.getStartupSettings().getHeaders().getImageRatioFormatted());
        constraintSet.applyTo(headerImageContainer);

        view.setOnClickListener(new ItemClickListener(this,23));
    }

}
