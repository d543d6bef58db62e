/*
 * Caches the views of one content-block card and styles them once, when the holder is created,
 * from its adapter's settings. The image gets the adapter's aspect ratio, the title block sits low
 * in the image container, and the texts get the adapter's optional color and fixed font weights.
 * Clicks on the whole card go to an ItemClickListener with code 21.
 */
package app.home.adapter;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.adapter.ItemClickListener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;


import nl.fentetia.R;

import app.font.FontLoader;
import app.font.FontWeight;

public final class ContentBlockViewHolder extends RecyclerView.ViewHolder {

    public static final int ZERO_INDEX = 0;

    public final ContentBlockAdapter2 adapter;

    public final TextView title;

    public final TextView subtitle;

    public final ImageView image;

    public ContentBlockViewHolder(ContentBlockAdapter2 adapter, View view) {
        super(view);

        this.adapter = adapter;
        this.title = view.findViewById(R.id.title);
        this.subtitle = view.findViewById(R.id.subtitle);
        ConstraintLayout imageContainer = view.findViewById(R.id.image_container);
        this.image = view.findViewById(R.id.image);
        ConstraintSet constraintSetBuilder = new ConstraintSet();
        // The constraints are cloned from the inflated container, changed, and only take effect
        // when applyTo runs below.
        constraintSetBuilder.clone(imageContainer);
        constraintSetBuilder.setDimensionRatio(R.id.image, adapter.contentTag);
        // A vertical bias of 0.85 puts the title container 85% of the way down its free vertical
        // space.
        constraintSetBuilder.getConstraint(R.id.title_container).layout.verticalBias = 0.85F;
        constraintSetBuilder.applyTo(imageContainer);

        ContentBlockViewHolder _this = this;

        Integer textColor = adapter.textColor;
        // With a null color the layout's own text colors stay in place.
        if (textColor != null) {
            int colorNum = textColor;
            _this.title.setTextColor(colorNum);
            _this.subtitle.setTextColor(colorNum);
        }

        _this.title.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
        _this.subtitle.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        view.setOnClickListener(new ItemClickListener(this, 21));
    }
}
