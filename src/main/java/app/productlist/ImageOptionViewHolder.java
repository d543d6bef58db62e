/*
 * Holds the views of one image option cell for OptionSelectAdapter, keeps the image square and
 * sends clicks on the cell to a ClickDispatcher.
 */
package app.productlist;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.home.adapter.ClickDispatcher;


import nl.fentetia.R;


public final class ImageOptionViewHolder extends RecyclerView.ViewHolder {

    public final OptionSelectAdapter adapter;
    public final ConstraintLayout container;
    public final ImageView image;

    public static final int DEFAULT_FLAG = 0;

    public ImageOptionViewHolder(OptionSelectAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        this.container = view.findViewById(R.id.image_container);
        this.image = view.findViewById(R.id.image);

        // Keeps the image square inside its container.
        ConstraintSet builder = new ConstraintSet();
        builder.clone(container);
        // "H, 1:1" makes the image's height follow its width.
        builder.setDimensionRatio(R.id.image, "H, 1:1");

        // The clone is only a copy of the constraints, so without applyTo the ratio never reaches
        // the layout.
        builder.applyTo(container);

        // Passes code 9 with this holder; the text option cell passes 8 and the variant summary
        // row passes 7.
        view.setOnClickListener(new ClickDispatcher(9, this));
    }
}
