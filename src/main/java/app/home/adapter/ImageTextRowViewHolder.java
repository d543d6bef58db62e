/*
 * Holds an image row with a text title and adjusts that title according to the row's HomeRowStyle
 * view type after the base class binds the image. Style 1_16 shows text1 and hides the title when
 * text1 is blank. A group of 2_x styles shows text2. The 2_13 demo style hides the title, starts
 * its own Glide load and hands a GlideLoadListener this holder and the item, so the listener can
 * place and reveal the title when the load ends.
 */
package app.home.adapter;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import app.font.FontLoader;
import app.font.FontWeight;
import app.ui.adapter.ItemClickListener;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Locale;


import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.ContentBlock;
import nl.fentetia.app.model.gson.startup.HomeRowStyle;

public final class ImageTextRowViewHolder
        extends BaseImageViewHolder {
    /**
     * Kept typed as ContentBlockAdapter so bindImage can read the adapter's items list, its
     * highlight color and its Glide options.
     */
    public final ContentBlockAdapter adapter8;

    public static final int VIEW_TYPE_IMAGE_TEXT = 0;

    /**
     * The title.
     */
    @NonNull
    public final TextView title;

    //---------------------------------------------------------------------------
    public ImageTextRowViewHolder(ContentBlockAdapter adapter, @NonNull View view) {
        super(adapter, view);

        this.adapter8=adapter;

        // title must be a direct child of a RelativeLayout, because GlideLoadListener casts its
        // layout params to RelativeLayout params.
        title = view.findViewById(R.id.title);

        // highlightColor is a nullable Integer. When it is null, the title keeps the text color
        // from the layout.
        Integer highlightColor = adapter.highlightColor;
        if(highlightColor != null) {
            title.setTextColor(highlightColor);
        }
        title.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        // Click handler for all row types
        view.setOnClickListener(new ItemClickListener(this,15));
    } // ImageTextRowViewHolder
    //---------------------------------------------------------------------------
    @Override
    public final void bindImage(int position, int itemType) {
        super.bindImage(position, itemType);
        // position must be a valid index into items, and the entry there must be a ContentBlock,
        // or the get call or the cast throws.
        ContentBlock item = (ContentBlock) adapter8.items.get(position);
        // The view type decides the branch. Types that match none of the three cases below leave
        // the title exactly as the layout or an earlier bind left it.
        if(itemType == HomeRowStyle.ROW_1_16.viewType())
        {
            //
            // Row 16: visible if not empty, using text1
            //
            title.setVisibility(item.getText1() == null || item.getText1().trim().isEmpty() ? View.GONE : View.VISIBLE);
            title.setText(item.getText1());
        }
        else if (itemType == HomeRowStyle.ROW_2_2.viewType() || itemType == HomeRowStyle.ROW_2_3.viewType() || itemType == HomeRowStyle.ROW_2_4.viewType() || itemType == HomeRowStyle.ROW_2_5.viewType() || itemType == HomeRowStyle.ROW_2_6.viewType() || itemType == HomeRowStyle.ROW_2_7.viewType() || itemType == HomeRowStyle.ROW_2_11.viewType())
        {
            // In this group the title's visibility is not set here, so it stays as it was.
            title.setText(item.getText2());
            if (itemType == HomeRowStyle.ROW_2_11.viewType())
            {
                // Only 2_11 limits the title to three lines. The other types in this group do not
                // set a line limit here.
                title.setMaxLines(3);
            } // if
        }
        else
        {
            if (itemType == HomeRowStyle.ROW_2_13_DEMO.viewType())
            {
                // The title is shown by the load listener once the image has loaded or failed
                title.setVisibility(View.INVISIBLE);
                // The URL is trimmed and lower-cased with Locale.ROOT before the suffix check, so
                // a value such as " CLIP.GIF " still counts as a GIF on any device locale.
                if (item.getVideoUrl() != null && item.getVideoUrl().trim().toLowerCase(Locale.ROOT).endsWith(".gif"))
                {
                    // asGif pairs with mode 0, so the resource that reaches the listener is the
                    // GifDrawable that mode 0 casts to.
                    RequestBuilder glideBuilder= Glide.with(image.getContext()).asGif()
                        .load(item.getVideoUrl())
                        .listener(new GlideLoadListener(this,item,0));


                    item.getHomeNumber();
                    // The options are applied after the listener is attached, and into(image)
                    // starts the request. A later request into the same image view replaces this
                    // one.
                    glideBuilder.apply(ContentBlockAdapter.buildGlideOptions(adapter8, itemType)).into(image);
                }
                else
                {
                    // A non-GIF load uses the large or the small image URL depending on
                    // isLargeImageType, and mode 1, which casts the result to a plain Drawable.
                    RequestBuilder glideBuilder= Glide.with(image.getContext())
                        .load(ContentBlockAdapter.isLargeImageType(itemType) ? item.getImgUrl() : item.getImgUrlSmall())
                        .listener(new GlideLoadListener(this,item,1));

                    item.getHomeNumber();
                    glideBuilder.apply(ContentBlockAdapter.buildGlideOptions(adapter8, itemType)).into(image);
                }
            } // if
        }
    } // void bindImage (int position, int itemType)
    //---------------------------------------------------------------------------
} // class ImageTextRowViewHolder
