/*
 * RecyclerView adapter for product lists. Each entry of products is either a Product2 or null, and
 * a null entry becomes a progress row (view type 1) while every other entry becomes a card whose
 * holder class and layout follow listStyle: FEATURED_PRODUCT_4 and _6 use PriceFromCardHolder,
 * FEATURED_PRODUCT_8 uses FeaturedCardHolder, and the rest use RecommendationCardHolder. The
 * holders read the adapter's public fields (style, flags, image resizing, favourites store) when
 * they are built and bound, and recycling clears their Glide loads.
 */
package app.productlist;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Product2;

import app.ui.adapter.ProgressViewHolder;

import app.util.ViewInflater;

import app.host.ProductOpenListener;

import app.featured.FeaturedPosition;

import com.bumptech.glide.Glide;


import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.ImageResizing;

import java.util.ArrayList;

public final class ProductAdapter extends RecyclerView.Adapter
{
    /**
     * The list is kept as passed in, not copied; entries are cast to Product2 where used and null
     * marks the loading row, and items are read on each call.
     */
    public final ArrayList products;
    public final ProductListStyle listStyle;
    public final FeaturedPosition config;
    /**
     * Passed to each card's ConstraintSet as the image's dimension ratio string.
     */
    public final String transitionGroup;
    public final boolean showLikeButton;
    public final boolean showSaleBadge;
    public final ImageResizing imageResizing;
    public final ProductOpenListener likeStore;

    public ProductAdapter(ArrayList products, ProductListStyle listStyle, FeaturedPosition config,
                          boolean showLikeButton, boolean showSaleBadge, ImageResizing imageResizing,
                          String transitionGroup, ProductOpenListener likeStore)
    {

        this.products = products;
        this.listStyle = listStyle;
        this.config = config;
        this.showLikeButton = showLikeButton;
        this.showSaleBadge = showSaleBadge;
        this.imageResizing = imageResizing;
        this.transitionGroup = transitionGroup;
        this.likeStore = likeStore;
    }

    public static String getProductImageUrl(ProductAdapter adapter, int position)
    {
        // Only FEATURED_PRODUCT_8 (ordinal 8) loads the full-size image; the other styles load the
        // small one. All nine constants are listed, so the null default is not reached with the
        // current enum.
        switch(adapter.listStyle.ordinal())
        {
            case 0, 1, 2, 3, 4, 5, 6, 7:
                return ((Product2)adapter.products.get(position)).getImgUrlSmall();
            case 8:
                return ((Product2)adapter.products.get(position)).getImgUrl();
            default:
                return null;
        }
    }

    // products per row
    public static int getSpanCount(ProductListStyle listStyle)
    {
        // Only FEATURED_PRODUCT_4 and _6 lay out two per row; PriceFromCardHolder uses this to
        // find a card's row.
        return listStyle == ProductListStyle.FEATURED_PRODUCT_4 || listStyle == ProductListStyle.FEATURED_PRODUCT_6 ?
                2 :
                1;
    }

    @Override
    public int getItemCount()
    {
        return products == null ? 0 : products.size();
    }

    @Override
    public long getItemId(int position)
    {
        // The loading row has no product to read an id from, so it gets 0.
        if(getItemViewType(position) == 1)
            return 0;

        return ((Product2)products.get(position)).getId();
    }

    // a null entry stands for the loading row
    @Override
    public int getItemViewType(int position)
    {
        return products.get(position) == null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The progress row is complete once created and needs no binding.
        if(getItemViewType(position) == 0)
        {
            // These case groups must match the ones in onCreateViewHolder, since each branch casts
            // the holder to the class created there.
            switch(listStyle.ordinal())
            {
                case 0, 1, 2, 3, 5, 7:
                    ((RecommendationCardHolder)holder).bind(position);
                    break;
                case 4, 6:
                    ((PriceFromCardHolder)holder).bind(position);
                    break;
                case 8:
                    ((FeaturedCardHolder)holder).bind(position);
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        switch(viewType)
        {
            case 0:
                return switch(listStyle.ordinal())
                {
                    case 0, 1, 2, 3, 5, 7 -> new RecommendationCardHolder(this,
                            ViewInflater.inflate(parent, R.layout.item_recommendations_1, parent, false));
                    case 4, 6 -> new PriceFromCardHolder(this,
                            ViewInflater.inflate(parent, R.layout.item_recommendations_2, parent, false));
                    case 8 -> new FeaturedCardHolder(this,
                            ViewInflater.inflate(parent, R.layout.item_recommendations_3, parent, false));
                    default -> null;
                };

            case 1:
                return new ProgressViewHolder(
                        ViewInflater.inflate(parent, R.layout.item_recyclerview_progressbar, parent, false), null);
        }

        return null;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder)
    {
        // Clearing cancels any pending Glide load for the view, so a reused holder cannot show an
        // image meant for its previous position.
        if(holder instanceof RecommendationCardHolder)
        {
            RecommendationCardHolder holder2 = (RecommendationCardHolder)holder;
            Glide.with(holder2.imageView.getContext()).clear(holder2.imageView);
        }
        else
            if(holder instanceof PriceFromCardHolder)
            {
                PriceFromCardHolder holder2 = (PriceFromCardHolder)holder;
                Glide.with(holder2.imageView.getContext()).clear(holder2.imageView);
            }
            else
                if(holder instanceof FeaturedCardHolder)
                {
                    FeaturedCardHolder holder2 = (FeaturedCardHolder)holder;
                    Glide.with(holder2.imageView.getContext()).clear(holder2.imageView);
                }
    }
}
