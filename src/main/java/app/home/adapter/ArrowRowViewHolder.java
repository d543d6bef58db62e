/*
 * Shows a home content block as a titled row and sends taps to ItemClickListener with code 19. The
 * base class binds the image first, and then the title is filled from the ContentBlock at the same
 * position in the adapter's items list.
 */
package app.home.adapter;

import app.ui.adapter.ItemClickListener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.ContentBlock;

import app.font.FontLoader;
import app.font.FontWeight;

public final class ArrowRowViewHolder extends BaseImageViewHolder {
    public static final int zeroValue = 0;
    public final ContentBlockAdapter adapter13;
    public final TextView titleView;


    public ArrowRowViewHolder(ContentBlockAdapter contentBlockAdapter, View view) {
        super(contentBlockAdapter, view);

        this.adapter13 = contentBlockAdapter;
        this.titleView = view.findViewById(R.id.title);
        ImageView arrowView = view.findViewById(R.id.arrow);

        this.titleView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        view.setOnClickListener(new ItemClickListener(this, 19));
    }


    @Override
    public final void bindImage(int position, int orientation) {
        // The base class binds its image first. The title then takes text2 of the block at this
        // position, so position must be a valid index into adapter13.items.
        super.bindImage(position, orientation);

        ContentBlock contentBlock = (ContentBlock) this.adapter13.items.get(position);

        this.titleView.setText(contentBlock.getText2());
    }
}
