/*
 * Holds one category row: a title and an image whose aspect ratio comes from AppConfig, with the
 * whole row sending taps to a RowClickListener given the code 6 and this holder.
 */
package app.ui.adapter;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;
import app.config.AppConfig;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;


import nl.fentetia.R;

import app.font.FontLoader;
import app.font.FontWeight;


public final class CategoryViewHolder extends RecyclerView.ViewHolder {

    public static final int DEFAULT_POSITION = 0;
    @NonNull
    public final CategoryAdapter adapter;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ConstraintLayout imageContainer;
    @NonNull
    public final ImageView imageView;

    public CategoryViewHolder(@NonNull final CategoryAdapter adapter,
                              @NonNull final View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleText = itemView.findViewById(R.id.title);
        final ImageView arrowView = itemView.findViewById(R.id.arrow);
        imageContainer = itemView.findViewById(R.id.image_container);
        imageView = itemView.findViewById(R.id.image);

        // adjust the ratio of the image
        final ConstraintSet set = new ConstraintSet();
        // Cloning copies the container's existing constraints, so applying the set back changes
        // only the image's ratio instead of replacing every constraint with an empty set.
        set.clone(imageContainer);
        // The ratio value is read from AppConfig once per holder, so every category row shares it.
        set.setDimensionRatio(R.id.image, AppConfig.getCategoryImageRatio());
        set.applyTo(imageContainer);

        titleText.setTypeface(FontLoader.load(FontWeight.REGULAR));

        // Setup click Listener
        itemView.setOnClickListener(new RowClickListener(6, this));
    }

}
