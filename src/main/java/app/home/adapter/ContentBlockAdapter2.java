/*
 * Binds a list of content blocks into cards that share one layout, each with a title, a subtitle
 * and an image loaded by Glide. onCreateViewHolder passes this adapter to every holder, which
 * reads its aspect ratio and text color from it; onBindViewHolder reads items and request options
 * back through that holder. Binding hides the texts for the single-row style and chooses between
 * an animated GIF from the video URL and a still image from the large or small URL. onViewRecycled
 * clears the pending Glide load so a reused view does not receive an earlier row's image.
 */
package app.home.adapter;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import app.util.ViewInflater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.product.ProductClickHandler;

import java.util.ArrayList;
import java.util.Locale;


import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.ContentBlock;
import nl.fentetia.app.model.gson.startup.HomeRowStyle;

import app.image.ScaledImageTarget;

public final class ContentBlockAdapter2 extends RecyclerView.Adapter {
    /**
     * Fixed for the whole adapter rather than per item; binding compares it with the single-row
     * style and with ContentBlockAdapter.isLargeImageType.
     */
    public final int viewType;

    public final ArrayList<ContentBlock> items;

    /**
     * Each view holder applies this string as the image's dimension ratio, so every card from one
     * adapter has the same shape.
     */
    public final String contentTag;

    public final RequestOptions requestOptions;

    /**
     * May be null, in which case the holders keep the text colors set in the layout.
     */
    public final Integer textColor;

    public final ProductClickHandler clickHandler;

    public ContentBlockAdapter2(int viewType, ArrayList<ContentBlock> items, RequestOptions requestOptions, String contentTag, Integer textColor, ProductClickHandler clickHandler) {
        super();

        this.viewType = viewType;
        this.items = items;
        this.contentTag = contentTag;
        this.requestOptions = requestOptions;
        this.textColor = textColor;
        this.clickHandler = clickHandler;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so the adapter shows no cards instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentBlockViewHolder contentBlockHolder = (ContentBlockViewHolder) holder;

        // The holder's adapter is always this adapter, because onCreateViewHolder passes this.
        ContentBlock contentBlock = contentBlockHolder.adapter.items.get(position);
        contentBlockHolder.title.setText(contentBlock.getText1());
        contentBlockHolder.subtitle.setText(contentBlock.getText2());

        int oneRowNumber = HomeRowStyle.ROW_1_12.viewType();
        // Visibility is set in both branches because holders are reused, and a hidden title from
        // an earlier bind would otherwise stay hidden.
        if (viewType == oneRowNumber) {
            contentBlockHolder.title.setVisibility(View.GONE);
            contentBlockHolder.subtitle.setVisibility(View.GONE);
        } else {
            contentBlockHolder.title.setVisibility(View.VISIBLE);
            contentBlockHolder.subtitle.setVisibility(View.VISIBLE);
        }

        String videoUrl = contentBlock.getVideoUrl();
        RequestOptions requestOptions = contentBlockHolder.adapter.requestOptions;
        // The check trims and lowercases with Locale.ROOT, so " Clip.GIF " counts as a GIF but
        // "clip.gif?x=1" does not and falls through to the still image.
        if (videoUrl != null && contentBlock.getVideoUrl().trim().toLowerCase(Locale.ROOT).endsWith(".gif")) {
            RequestBuilder requestBuilder = ((RequestBuilder) Glide.with(contentBlockHolder.image.getContext()).asGif()
                    .load(contentBlock.getVideoUrl())
                    .dontAnimate()).apply(requestOptions);

            ScaledImageTarget target = new ScaledImageTarget(contentBlockHolder.image, ImageView.ScaleType.FIT_CENTER);
            requestBuilder.into(target);
        } else {
            // Large-image view types load the full image URL and all other types load the small
            // variant; the video URL is ignored here.
            String url = ContentBlockAdapter.isLargeImageType(this.viewType) ? contentBlock.getImgUrl() : contentBlock.getImgUrlSmall();
            RequestBuilder requestBuilder = ((RequestBuilder) Glide.with(contentBlockHolder.image.getContext())
                    .load(url)
                    .dontAnimate()).apply(requestOptions);
            ScaledImageTarget target2 = new ScaledImageTarget(contentBlockHolder.image, ImageView.ScaleType.FIT_CENTER);
            requestBuilder.into(target2);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_contentblock_5, parent, false);
        // -1 is MATCH_PARENT, so the card fills its cell in both directions.
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        return new ContentBlockViewHolder(this, view);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        ContentBlockViewHolder contentBlockHolder = (ContentBlockViewHolder) holder;
        // Clearing cancels the running request for this ImageView before the holder is reused.
        Glide.with(contentBlockHolder.image.getContext()).clear(contentBlockHolder.image);
    }
}
