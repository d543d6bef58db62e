/*
 * Holds a row with a bold title drawn over an image that has the configured background color. The
 * constructor applies the optional highlight color, the background and the font and attaches a row
 * click listener with code 16. bindImage lets the base class bind the image first and then sets
 * the title to the block's text2.
 */
package app.home.adapter;

import app.config.AppConfig;
import app.font.FontLoader;
import app.font.FontSize;
import app.font.FontWeight;
import app.ui.adapter.ItemClickListener;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.ContentBlock;

public final class TitleDividerRowViewHolder
        extends BaseImageViewHolder {
    /**
     * Kept typed as ContentBlockAdapter so bindImage can read the adapter's items and the
     * constructor can read highlightColor.
     */
    public final ContentBlockAdapter adapter9;

    public static final int VIEW_TYPE_TITLE_DIVIDER = 0;

    /**
     * The title.
     */
    @NonNull
    public final TextView title;

    //---------------------------------------------------------------------------
    public TitleDividerRowViewHolder(ContentBlockAdapter adapter, @NonNull View view) {
        super(adapter, view);

        this.adapter9=adapter;

        // title is looked up in this row's view and must exist there, since binding sets its text
        // without a null check.
        title = view.findViewById(R.id.title);

        // A null highlightColor leaves the layout's text color unchanged.
        Integer highlightColor = adapter.highlightColor;
        if(highlightColor != null) {
            title.setTextColor(highlightColor);
        }

        // image is a field inherited from BaseImageViewHolder. Its background shows wherever the
        // loaded picture leaves the view uncovered.
        image.setBackgroundColor(AppConfig.getBackgroundColor(image.getContext()));
        // This is the only holder shown here that passes a FontSize, SECOND, along with the
        // weight.
        title.setTypeface(FontLoader.getTypeface(FontWeight.BOLD, FontSize.SECOND));

        // Click handler for all row types
        view.setOnClickListener(new ItemClickListener(this,16));
    } // TitleDividerRowViewHolder
    //---------------------------------------------------------------------------
    @Override
    public final void bindImage(int position, int itemType) {
        super.bindImage(position, itemType);
        // The entry at position must be a ContentBlock. The title is set the same way for every
        // view type.
        ContentBlock item = (ContentBlock) adapter9.items.get(position);
        title.setText(item.getText2());
    } // void bindImage (int position, int itemType)
    //---------------------------------------------------------------------------
} // class TitleDividerRowViewHolder
