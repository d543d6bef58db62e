/*
 * Feeds a full-screen image pager: each item is an ImageUrls entry whose image Glide loads as a
 * bitmap into a zoomable SubsamplingScaleImageView through ProductImageTarget. A load is started
 * on each bind and cleared when its holder is recycled, so a reused holder is not filled by an
 * earlier page's result.
 */
package app.ui.adapter;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import app.model.ImageUrls;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.ArrayList;



import app.util.ViewInflater;

import nl.fentetia.R;


public class ImagesViewerAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; holders read images back through their adapter.
     */
    public final ArrayList images;

    public ImagesViewerAdapter(ArrayList images) {
        this.images = images;
    }

    /** The listener is told whenever the image list changes (the viewer's page dots). */
    public void setItemClickListener(RecyclerView.AdapterDataObserver listener) {
        // Registers a data observer, not a click listener; it is called on each notify call made
        // on this adapter.
        registerAdapterDataObserver(listener);
    }

    @Override
    public int getItemCount() {
        if (images == null) {
            return 0;
        }
        return images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_imagesviewer_image, parent, false);
        // Forces each page to fill the pager in both directions, overriding the sizes in the
        // inflated layout.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return new ProductImageViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ProductImageViewHolder productImageViewHolder = (ProductImageViewHolder) holder;

        SubsamplingScaleImageView imageView = productImageViewHolder.productImage;
        ImageUrls img = (ImageUrls) productImageViewHolder.adapter.images.get(position);

        // dontTransform and dontAnimate hand the bitmap over unchanged, leaving scaling and zoom
        // to the image view; ALL caches both the source and the decoded result on disk.
        RequestBuilder request = Glide.with(imageView.getContext()).asBitmap()
                .load(img.getImgUrl())
                .apply(new RequestOptions()
                        .dontTransform()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL));
        request.into(new ProductImageTarget(productImageViewHolder, imageView));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ProductImageViewHolder productImageViewHolder = (ProductImageViewHolder) holder;

        SubsamplingScaleImageView imageView = productImageViewHolder.productImage;
        // Cancels any pending load for this view so a late result does not land in a holder
        // already reused for another page.
        Glide.with(imageView.getContext()).clear(imageView);
    }
}
