/*
 * Holds one category tile with an image and a bold title for a CategoryAdapter list; the image's
 * shape comes from the configured category image ratio, and clicks on the whole row go to a
 * RowClickListener.
 */
package app.ui.adapter;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.config.AppConfig;
import app.font.FontLoader;
import app.font.FontWeight;
import nl.fentetia.R;

public final class ImageItemViewHolder extends RecyclerView.ViewHolder {

    public static final int ZERO_VIEW_TYPE = 0;
    public final CategoryAdapter adapter;
    public final ImageView imageView;
    public final TextView titleView;

    public ImageItemViewHolder(CategoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        ConstraintLayout imageContainer = itemView.findViewById(R.id.image_container);
        imageView = itemView.findViewById(R.id.image);
        titleView = itemView.findViewById(R.id.title);

        // Apply the configured aspect ratio to the image
        ConstraintSet cs = new ConstraintSet();
        // Cloning first copies the container's existing constraints into the set, so applying it
        // back changes only the image's dimension ratio.
        cs.clone(imageContainer);
        cs.setDimensionRatio(R.id.image, AppConfig.getCategoryImageRatio());
        cs.applyTo(imageContainer);

        titleView.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
        itemView.setOnClickListener(new RowClickListener(7, this));
    }

}
