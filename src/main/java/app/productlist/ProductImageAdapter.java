/*
 * Pager adapter for the product page's image gallery: each page shows one ImageUrls entry, loading
 * the full image with the small one as a thumbnail. Each page's listener resumes the host
 * fragment's postponed enter transition once its image loads or fails, and the transition name set
 * on the image view links it to the shared-element animation. A null list yields no pages.
 */
package app.productlist;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.model.ImageUrls;

import app.product.BaseProductFragment;

import app.util.UriUtils;
import app.util.ViewInflater;

import app.util2.AppDataStore;

import com.faltenreich.skeletonlayout.SkeletonStyle;

import app.enumswitch.CompatHelper;

import app.callback.ProductHost;

import com.faltenreich.skeletonlayout.Skeleton;
import com.faltenreich.skeletonlayout.SkeletonConfig;
import com.faltenreich.skeletonlayout.viewpager2.SkeletonViewPager2;

import app.image.ScaledImageTarget;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;




import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.StyleParser;

import java.util.ArrayList;

public final class ProductImageAdapter extends RecyclerView.Adapter
{
    /**
     * Reuses the holder's image type, which is the mode ImageRequestListener acts on; any other
     * value would make the listener skip the transition.
     */
    public static final int DEFAULT_VIEW_TYPE = ProductImageHolder.ITEM_TYPE_IMAGE;

    public final ArrayList images;
    /**
     * Stored as ProductHost but given as a BaseProductFragment; ImageRequestListener casts it back
     * to BaseProductFragment.
     */
    public final ProductHost host;

    public ProductImageAdapter(ArrayList images, BaseProductFragment host)
    {
        this.images = images;
        this.host = host;
    }

    /** The listener is told whenever the image list changes (the product page's page dots). */
    public void setListener(RecyclerView.AdapterDataObserver listener)
    {
        registerAdapterDataObserver(listener);
    }

    public static Skeleton createPagerIndicator(ViewPager2 pagerIndicator)
    {
        Context context = pagerIndicator.getContext();
        SkeletonStyle style = CompatHelper.getSkeletonStyle(context);
        // Wraps the pager so it can show a skeleton built from the gallery item layout, with an
        // item count of 1.
        return new SkeletonViewPager2(pagerIndicator, R.layout.item_productpage_image, 1, (SkeletonConfig) style);
    }

    @Override
    public int getItemCount()
    {
        return images == null ? 0 : images.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ProductImageHolder productHolder = (ProductImageHolder)holder;
        // The tag is "j" plus the position, e.g. "j3" for the fourth page.
        productHolder.itemView.setTag("j" + position);
        ProductImageAdapter adapter = productHolder.adapter;
        String transitionName = UriUtils.toTransitionName(((ImageUrls)adapter.images.get(position)).getImgUrl());
        ImageView imageView = productHolder.imageView;
        imageView.setTransitionName(transitionName);
        // The thumbnail request shows the small image until the full one arrives; both loads are
        // unanimated and cached with DiskCacheStrategy.ALL.
        RequestBuilder glideRequest =
                ((RequestBuilder)Glide.with(imageView.getContext())
                .load(((ImageUrls)adapter.images.get(position)).getImgUrl())
                .thumbnail(Glide.with(imageView.getContext()).load(((ImageUrls)adapter.images.get(position)).getImgUrlSmall()))
                .dontAnimate()).apply((RequestOptions)((RequestOptions)new RequestOptions().dontAnimate()).diskCacheStrategy(DiskCacheStrategy.ALL))
                .listener(new ImageRequestListener(DEFAULT_VIEW_TYPE, productHolder));
        // The scale type comes from the product page's image resizing in the startup settings, not
        // from any adapter field.
        glideRequest.into(new ScaledImageTarget(imageView,
                StyleParser.convertImageResizingToScaleType(
                        AppDataStore.getStartupSettings().getProductPage().getImageResizing())));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = ViewInflater.inflate(parent, R.layout.item_productpage_image, parent, false);
        // -1 is MATCH_PARENT for both sides; ViewPager2 requires its pages to fill the pager and
        // throws otherwise.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        itemView.setLayoutParams(layoutParams);

        return new ProductImageHolder(this, itemView);
    }
}
