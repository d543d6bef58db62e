package app.ui.adapter;

import app.model.ImageUrls;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.ArrayList;

import k2.RecyclerAdapter;
import k2.RecyclerHolder;

import k3.ImageRequestOptions;

import app.util.ViewInflater;

import nl.fentetia.R;

import cache.CacheStrategy;

/**
 * Shows one zoomable product image per ImageUrls entry.
 */
public class ImagesViewerAdapter extends RecyclerAdapter {

    public final ArrayList images;

    public ImagesViewerAdapter(ArrayList images) {
        this.images = images;
    }

    @Override
    public int getItemCount() {
        if (images == null) {
            return 0;
        }
        return images.size();
    }

    @Override
    public RecyclerHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_imagesviewer_image, parent, false);
        // The inflated params are overwritten so each item takes the parent's full width and
        // height, whatever the layout file declares.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return new ProductImageViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(final RecyclerHolder holder, int position) {
        final ProductImageViewHolder productImageViewHolder = (ProductImageViewHolder) holder;

        SubsamplingScaleImageView imageView = productImageViewHolder.productImage;
        ImageUrls img = (ImageUrls) productImageViewHolder.adapter.images.get(position);

        // The image is loaded untransformed and unanimated, with all disk cache variants kept. The
        // result goes to a ProductImageTarget built around the holder, not straight into the view.
        com.bumptech.glide.m_2 request = com.bumptech.glide.c_2.d(imageView.getContext()).n()
                .W(img.getImgUrl())
                .O_2(new ImageRequestOptions()
                        .dontTransform()
                        .dontAnimate()
                        .diskCacheStrategy(CacheStrategy.ALL));
        request.S(new ProductImageTarget(productImageViewHolder, imageView), request);
    }

    @Override
    public void onViewRecycled(RecyclerHolder holder) {
        ProductImageViewHolder productImageViewHolder = (ProductImageViewHolder) holder;

        SubsamplingScaleImageView imageView = productImageViewHolder.productImage;
        // This runs on recycle against the same image view that bind targeted, before the holder
        // is reused for another position.
        com.bumptech.glide.c_2.d(imageView.getContext()).q(imageView);
    }
}
