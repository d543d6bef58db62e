/*
 * Holds a row with a semi-bold title and an image that the base class binds. The constructor
 * applies the optional highlight color and the font and attaches a row click listener with code
 * 17. On each bind the title gets the block's text2, and style 2_9 also sets its size to 18sp.
 */
package app.home.adapter;

import app.font.FontLoader;
import app.font.FontWeight;
import app.ui.adapter.ItemClickListener;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.ContentBlock;
import nl.fentetia.app.model.gson.startup.HomeRowStyle;

public final class TitleRowViewHolder
        extends BaseImageViewHolder {
    /**
     * Kept typed as ContentBlockAdapter so bindImage can read items and the constructor can read
     * highlightColor.
     */
    public final ContentBlockAdapter adapter10;

    public static final int VIEW_TYPE_TITLE = 0;

    /**
     * The title.
     */
    @NonNull
    public final TextView title;

    //---------------------------------------------------------------------------
    public TitleRowViewHolder(ContentBlockAdapter adapter, @NonNull View view) {
        super(adapter, view);

        this.adapter10=adapter;

        // title must exist in the inflated layout, since it is used later without a null check.
        title = view.findViewById(R.id.title);

        // highlightColor is nullable. When it is null, the title keeps its color from the layout.
        Integer highlightColor = adapter.highlightColor;
        if(highlightColor != null) {
            title.setTextColor(highlightColor);
        }

        // The typeface is set once here and does not change between binds.
        title.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));

        // Click handler for all row types
        view.setOnClickListener(new ItemClickListener(this,17));
    } // TitleRowViewHolder
    //---------------------------------------------------------------------------
    @Override
    public final void bindImage(int position, int itemType) {
        super.bindImage(position, itemType);
        // The entry at position must be a ContentBlock, or the cast throws.
        ContentBlock item = (ContentBlock) adapter10.items.get(position);
        // Only 2_9 changes the size. Other styles leave the size as it currently stands on this
        // view.
        if (itemType == HomeRowStyle.ROW_2_9.viewType()) {
            // Make sentence font bigger
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        } // if
        // The text is set last, after the size, for every style.
        title.setText(item.getText2());
    } // void bindImage (int position, int itemType)
    //---------------------------------------------------------------------------
} // class TitleRowViewHolder
