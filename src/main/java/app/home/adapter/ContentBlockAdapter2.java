package app.home.adapter;

import app.util.ViewInflater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.product.ProductClickHandler;

import java.util.ArrayList;

import k2.h1_2;

import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.ContentBlock;
import nl.fentetia.app.model.gson.startup.HomeRowStyle;

import app.image.ScaledImageTarget;

/**
 * All rows of one adapter share one viewType. It decides title visibility and whether the large or
 * small image URL is used.
 */
public final class ContentBlockAdapter2 extends k2.h0_2 {
    public final int viewType;

    public final ArrayList<ContentBlock> items;

    public final String contentTag;

    public final k3.f_2 requestOptions;

    public final Integer textColor;

    public final ProductClickHandler clickHandler;

    public ContentBlockAdapter2(int viewType, ArrayList<ContentBlock> items, k3.f_2 requestOptions, String contentTag, Integer textColor, ProductClickHandler clickHandler) {
        super();

        this.viewType = viewType;
        this.items = items;
        this.contentTag = contentTag;
        this.requestOptions = requestOptions;
        this.textColor = textColor;
        this.clickHandler = clickHandler;
    }

    @Override
    public final int a() {
        // A null list counts as empty, so no item is ever read from it.
        return items == null ? 0 : items.size();
    }

    @Override
    public final void j(h1_2 holder, int position) {
        ContentBlockViewHolder contentBlockHolder = (ContentBlockViewHolder) holder;

        // The item is read through the holder's adapter. When the holder was created by this
        // adapter, that is this same list.
        ContentBlock contentBlock = contentBlockHolder.adapter.items.get(position);
        contentBlockHolder.title.setText(contentBlock.getText1());
        contentBlockHolder.subtitle.setText(contentBlock.getText2());

        int oneRowNumber = HomeRowStyle.ROW_1_12.viewType();
        // Both branches set visibility because holders are reused. Without the else branch, a row
        // could keep GONE text from an earlier bind.
        if (viewType == oneRowNumber) {
            contentBlockHolder.title.setVisibility(View.GONE);
            contentBlockHolder.subtitle.setVisibility(View.GONE);
        } else {
            contentBlockHolder.title.setVisibility(View.VISIBLE);
            contentBlockHolder.subtitle.setVisibility(View.VISIBLE);
        }

        String videoUrl = contentBlock.getVideoUrl();
        k3.f_2 requestOptions = contentBlockHolder.adapter.requestOptions;
        // The suffix test trims and lowercases first, so " Promo.GIF " counts as a GIF. A null or
        // non-GIF video URL falls back to the still image.
        if (videoUrl != null && contentBlock.getVideoUrl().trim().toLowerCase().endsWith(".gif")) {
            com.bumptech.glide.m_2 requestBuilder = ((com.bumptech.glide.m_2) com.bumptech.glide.c_2.d(contentBlockHolder.image.getContext())
                    .p()
                    .W(contentBlock.getVideoUrl())
                    .j()).O_2(requestOptions);

            ScaledImageTarget target = new ScaledImageTarget(contentBlockHolder.image, ImageView.ScaleType.FIT_CENTER);
            requestBuilder.S(target, requestBuilder);
        } else {
            // Large view types load the full-size URL; all other types load the small one.
            String url = ContentBlockAdapter.isLargeImageType(this.viewType) ? contentBlock.getImgUrl() : contentBlock.getImgUrlSmall();
            com.bumptech.glide.m_2 requestBuilder = ((com.bumptech.glide.m_2) com.bumptech.glide.c_2.d(contentBlockHolder.image.getContext())
                    .v(url)
                    .j()).O_2(requestOptions);
            ScaledImageTarget target2 = new ScaledImageTarget(contentBlockHolder.image, ImageView.ScaleType.FIT_CENTER);
            requestBuilder.S(target2, requestBuilder);
        }
    }

    @Override
    public final h1_2 l(RecyclerView parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_contentblock_5, parent, false);
        // -1 is MATCH_PARENT, so each item fills its parent in both directions.
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        return new ContentBlockViewHolder(this, view);
    }

    @Override
    public final void q(h1_2 holder) {
        ContentBlockViewHolder contentBlockHolder = (ContentBlockViewHolder) holder;
        com.bumptech.glide.c_2.d(contentBlockHolder.image.getContext()).q(contentBlockHolder.image);
    }
}
