/*
 * Holds one card of a HorizontalCardAdapter strip. The constructor applies the adapter's dimension
 * ratio to the image, its title color when one is set, and the regular typeface, so these match
 * for every card of one strip. HorizontalCardAdapter.onBindViewHolder then sets the width, texts
 * and image for each item.
 */
package app.home.adapter;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.adapter.ItemClickListener;


import app.font.FontLoader;
import app.font.FontWeight;

import nl.fentetia.R;


public final class TitledImageViewHolder extends RecyclerView.ViewHolder {

    public static final int viewType = 0;

    public final HorizontalCardAdapter adapter;

    public final ConstraintLayout parentContainer;

    public final ImageView image;
    public final TextView title;
    public final TextView subtitle;

    public TitledImageViewHolder(HorizontalCardAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        parentContainer = itemView.findViewById(R.id.parent_container);
        final ConstraintLayout container = itemView.findViewById(R.id.image_container);
        image = itemView.findViewById(R.id.image);
        title = itemView.findViewById(R.id.title);
        subtitle = itemView.findViewById(R.id.subtitle);

        // A ConstraintSet edits only a copy, so it is cloned, changed and applied back; the ratio
        // set here replaces whatever the layout file declares for the image.
        ConstraintSet cs = new ConstraintSet();
        cs.clone(container);
        cs.setDimensionRatio(R.id.image, adapter.dimensionRatio);
        cs.applyTo(container);

        // A null color leaves the text colors from the layout in place.
        if (adapter.titleColor != null) {
            title.setTextColor(adapter.titleColor);
            subtitle.setTextColor(adapter.titleColor);
        }

        title.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        subtitle.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        itemView.setOnClickListener(new ItemClickListener(this, 20));
    }
}
