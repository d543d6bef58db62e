/*
 * Fills the horizontal strip of a list row: each child ContentBlock becomes one card, shown by
 * TitledImageViewHolder from a single layout as an image with an optional title and subtitle.
 * ContentBlockAdapter fixes the parent row's view type, Glide options, image ratio and text color
 * at construction. Holders and binds read these values back through the holder's adapter
 * reference.
 */
package app.home.adapter;

import android.view.ViewGroup;

import com.bumptech.glide.request.RequestOptions;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.Locale;

import app.product.ProductClickListener;
import app.util.ViewInflater;
import app.util2.AppDataStore;


import app.image.ScaledImageTarget;

import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.ContentBlock;
import nl.fentetia.app.model.gson.startup.HomeRowStyle;


public final class HorizontalCardAdapter extends RecyclerView.Adapter {

    /**
     * Holds the parent row's style. onBindViewHolder uses it to choose card width and URL size,
     * while onCreateViewHolder ignores its own viewType parameter and always inflates
     * item_contentblock_14.
     */
    public final int viewType;

    public final ArrayList items;

    public final String dimensionRatio;

    public final RequestOptions requestOptions;

    public final Integer titleColor;

    public final ProductClickListener clickListener;

    public HorizontalCardAdapter(int viewType, ArrayList items, RequestOptions requestOptions,
                                 String dimensionRatio, Integer titleColor, ProductClickListener clickListener) {
        this.viewType = viewType;
        this.items = items;
        this.dimensionRatio = dimensionRatio;
        this.requestOptions = requestOptions;
        this.titleColor = titleColor;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TitledImageViewHolder(this, ViewInflater.inflate(parent, R.layout.item_contentblock_14, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        TitledImageViewHolder vh = (TitledImageViewHolder) holder;
        HorizontalCardAdapter adapter = vh.adapter;

        ContentBlock item = (ContentBlock) adapter.items.get(position);

        if (viewType == HomeRowStyle.S_ROW_2.viewType()) {
            // The width is set on the existing layout params before the content is bound: 230 dp
            // for S_ROW_2 cards and 150 dp for the other strip style, converted to pixels.
            vh.parentContainer.getLayoutParams().width = (int) AppDataStore.dpToPx(230);
        } else {
            vh.parentContainer.getLayoutParams().width = (int) AppDataStore.dpToPx(150);
        }

        vh.title.setText(item.getText1());
        vh.subtitle.setText(item.getText2());
        // A text that is null or only spaces collapses its view, so an empty line takes no room on
        // the card.
        vh.title.setVisibility(item.getText1() != null && !item.getText1().trim().isEmpty() ? View.VISIBLE : View.GONE);
        vh.subtitle.setVisibility(item.getText2() != null && !item.getText2().trim().isEmpty() ? View.VISIBLE : View.GONE);

        // Uses the same GIF test and large-or-small URL choice as BaseImageViewHolder, but with
        // options built once for the whole strip.
        if (item.getVideoUrl() != null && item.getVideoUrl().trim().toLowerCase(Locale.ROOT).endsWith(".gif")) {
            RequestBuilder request = ((RequestBuilder) Glide.with(vh.image.getContext()).asGif().load(item.getVideoUrl()).dontAnimate())
                    .apply(adapter.requestOptions);
            request.into(new ScaledImageTarget(vh.image, ImageView.ScaleType.FIT_CENTER));
        } else {
            RequestBuilder request = ((RequestBuilder) Glide.with(vh.image.getContext())
                    .load(ContentBlockAdapter.isLargeImageType(viewType) ? item.getImgUrl() : item.getImgUrlSmall()).dontAnimate())
                    .apply(adapter.requestOptions);
            request.into(new ScaledImageTarget(vh.image, ImageView.ScaleType.FIT_CENTER));
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

        // The cast always holds because onCreateViewHolder only creates TitledImageViewHolder;
        // clearing cancels a pending load meant for the card's previous item.
        TitledImageViewHolder vh = (TitledImageViewHolder) holder;
        Glide.with(vh.image.getContext()).clear(vh.image);
    }
}
