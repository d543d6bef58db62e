/*
 * Holds an image row with a bold title and a regular subtitle laid over it, and styles them by
 * HomeRowStyle after the base class binds the image. Styles 1_1, 1_4, 1_10, 1_11 and 1_17 add an
 * 8dp vertical margin around the image container. Styles 1_4 and 1_17 show the title only when
 * text1 is present and give it a transparent backing. Style 1_17 also removes the text shadows.
 * The title always ends with text1 and the subtitle with text2.
 */
package app.home.adapter;

import androidx.core.content.ContextCompat;
import app.util2.AppDataStore;
import app.font.FontLoader;
import app.font.FontWeight;
import app.ui.adapter.ItemClickListener;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.ContentBlock;
import nl.fentetia.app.model.gson.startup.HomeRowStyle;

public final class TextRowViewHolder
        extends BaseImageViewHolder {
    /**
     * Kept typed as ContentBlockAdapter so bindImage can read items, and the constructor can read
     * highlightColor.
     */
    public final ContentBlockAdapter adapter7;

    public static final int VIEW_TYPE_TEXT = 0;

    /**
     * The h3 title.
     */
    @NonNull
    public final TextView title;

    /**
     * The h4 subtitle.
     */
    @NonNull
    public final TextView subtitle;

    //---------------------------------------------------------------------------
    public TextRowViewHolder(ContentBlockAdapter adapter, @NonNull View view) {
        super(adapter, view);

        this.adapter7=adapter;

        // Both lookups must succeed in the inflated layout, since bindImage uses the views without
        // null checks.
        title = view.findViewById(R.id.title);
        subtitle = view.findViewById(R.id.subtitle);

        // When highlightColor is non-null it colors both texts. When it is null, the layout's
        // colors stay.
        Integer highlightColor = adapter.highlightColor;
        if(highlightColor !=null) {
            title.setTextColor(highlightColor);
            subtitle.setTextColor(highlightColor);
        }
        title.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
        subtitle.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        // Click handler for all row types
        view.setOnClickListener(new ItemClickListener(this,14));
    } // TextRowViewHolder
    //---------------------------------------------------------------------------
    @Override
    public final void bindImage(int position, int itemType) {
        super.bindImage(position, itemType);
        // The entry at position must be a ContentBlock, or the cast throws.
        ContentBlock item = (ContentBlock) adapter7.items.get(position);
        if (itemType == HomeRowStyle.ROW_1_1.viewType() || itemType == HomeRowStyle.ROW_1_4.viewType() || itemType == HomeRowStyle.ROW_1_10_DEMO.viewType() || itemType == HomeRowStyle.ROW_1_11_DEMO.viewType() || itemType == HomeRowStyle.ROW_1_17.viewType()) {
            // Vertical margin of 8dp around the image container
            final View imageContainer=this.imageContainer;
            // setMargins also sets the left and right margins to 0. For example, a container laid
            // out with 16dp side margins loses them for these styles.
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageContainer.getLayoutParams();
            layoutParams.setMargins(0, (int) AppDataStore.dpToPx(8), 0, (int) AppDataStore.dpToPx(8));
            imageContainer.setLayoutParams(layoutParams);
        }
        // This splits the styles in two: 1_4 and 1_17 go to the else branch, and every other style
        // comes here.
        if (itemType != HomeRowStyle.ROW_1_4.viewType() && itemType != HomeRowStyle.ROW_1_17.viewType()) {
            if(itemType == HomeRowStyle.ROW_1_5.viewType() || itemType == HomeRowStyle.ROW_1_6_DUPLICATE_OF_ROW_1_5.viewType()) {
                // This adds 5dp, converted to pixels, between lines and keeps the spacing
                // multiplier at 1. Visibility is not set for 1_5 and 1_6.
                title.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, title.getContext().getResources().getDisplayMetrics()), 1);
            }
            else
            {
                // The demo styles 1_10 and 1_11 hide both texts. Their text is still set at the
                // end of the method.
                if(itemType == HomeRowStyle.ROW_1_10_DEMO.viewType() || itemType == HomeRowStyle.ROW_1_11_DEMO.viewType()) {
                    title.setVisibility(View.GONE);
                    subtitle.setVisibility(View.GONE);
                } else {
                    // All remaining styles show both texts, whether or not the strings are empty.
                    title.setVisibility(View.VISIBLE);
                    subtitle.setVisibility(View.VISIBLE);
                } // if
            } // if
        } else {
            // Rows 1_4 and 1_17: title shown only when text1 is not empty
            title.setVisibility(item.getText1() == null || item.getText1().trim().isEmpty() ? View.GONE : View.VISIBLE);
            // The title gets the transparentBackgroundLine color. The subtitle's background and
            // visibility are not set in this branch.
            title.setBackgroundColor(ContextCompat.getColor(title.getContext(), R.color.transparentBackgroundLine));
            if(itemType == HomeRowStyle.ROW_1_17.viewType())
            {
                // A radius of 0 removes each shadow layer.
                title.setShadowLayer(0, 0, 0, 0);
                subtitle.setShadowLayer(0, 0, 0, 0);
            } // if
        } // if
        // The texts are set after all the styling, for every style, including ones whose views
        // were just hidden.
        title.setText(item.getText1());
        subtitle.setText(item.getText2());
    } // void bindImage (int position, int itemType)
    //---------------------------------------------------------------------------
} // class TextRowViewHolder
