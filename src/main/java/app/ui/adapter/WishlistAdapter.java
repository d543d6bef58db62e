/*
 * Shows wishlist products, where a null entry in items stands for a loading row drawn with
 * ProgressViewHolder. AppConfig.getWishlistPageLayout() picks which of three product row layouts
 * and holder classes is used, so onCreateViewHolder, onBindViewHolder and inflateItemView must
 * keep the same layout groups. WishlistProductViewHolder reads lastSelectedId while binding to
 * decide whether its row shows the cart icon or a progress bar.
 */
package app.ui.adapter;

import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import android.view.View;

import com.faltenreich.skeletonlayout.Skeleton;
import app.config.AppConfig;
import app.listener.PurchasesListener;
import app.model.Product2;
import app.util.ShopUtils;
import app.util.ViewInflater;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import nl.fentetia.R;

public final class WishlistAdapter extends RecyclerView.Adapter {

    /**
     * May be null, which counts as an empty list.
     */
    public final ArrayList items;
    public final int spanCount;
    public final PurchasesListener listener;
    /**
     * Starts at -1. WishlistProductViewHolder shows a progress bar instead of the cart icon in the
     * row whose product id equals this value, and a change shows only when that row is bound
     * again.
     */
    public long lastSelectedId = -1;

    public WishlistAdapter(final ArrayList items, final int spanCount,
                           final PurchasesListener listener) {

        super();

        this.items = items;
        this.spanCount = spanCount;
        this.listener = listener;
    }

    /**
     * Builds a Skeleton over the product row layout that matches the configured page layout, using
     * the same layout groups as onCreateViewHolder. Any other page layout returns null, so callers
     * must handle null.
     */
    public static Skeleton inflateItemView(final int viewType, final RecyclerView parent) {

        switch (AppConfig.getWishlistPageLayout()) {

            case WISHLISTPAGE_1:
            case WISHLISTPAGE_8:
                return ShopUtils.createItemDecoration(R.layout.item_wishlist_1, viewType, parent);
            case WISHLISTPAGE_2:
            case WISHLISTPAGE_3_DEMO:
                return ShopUtils.createItemDecoration(R.layout.item_wishlist_2, viewType, parent);
            case WISHLISTPAGE_6:
            case WISHLISTPAGE_7_DEV:
                return ShopUtils.createItemDecoration(R.layout.item_wishlist_3, viewType, parent);
            default:
                return null;
        }
    }

    /**
     * How many products the list holds (placeholder rows not counted). The share action shares
     * the whole wishlist, so every product counts as selected.
     */
    public final int getSelectedCount() {
        return getSelectedIds().size();
    }

    /**
     * The ids of the products the list holds, in list order, as the share action sends them.
     */
    public final ArrayList<Long> getSelectedIds() {
        ArrayList<Long> ids = new ArrayList<>();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // Placeholder rows are skipped; for example, items [product 7, product 9, null]
                // give ids [7, 9] and a selected count of 2.
                if (getItemViewType(i) == 1) {
                    ids.add(getItemId(i));
                }
            }
        }
        return ids;
    }

    @Override
    public final int getItemCount() {

        return items == null ? 0 : items.size();
    }

    @Override
    public final long getItemId(final int index) {

        // Placeholder rows get id 0; product rows use the product's own id.
        return (getItemViewType(index) == 0) ? 0 : ((Product2) items.get(index)).getId();
    }

    @Override
    public final int getItemViewType(final int position) {

        // Type 0 for a null entry and 1 for a product. onCreateViewHolder() builds holders from these two values.
        return items.get(position) == null ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int index) {

        // Only product rows are bound. The cast in each case must match the holder class onCreateViewHolder() made
        // for the same layout.
        if (getItemViewType(index) == 1) {

            // A page layout outside the six listed leaves a product row unbound.
            switch (AppConfig.getWishlistPageLayout()) {

                case WISHLISTPAGE_1:
                case WISHLISTPAGE_8:
                    ((WishlistItemPlaceholderViewHolder) holder).bind(index);
                    break;
                case WISHLISTPAGE_2:
                case WISHLISTPAGE_3_DEMO:
                    ((WishlistProductViewHolder2) holder).bind(index);
                    break;
                case WISHLISTPAGE_6:
                case WISHLISTPAGE_7_DEV:
                    ((WishlistProductViewHolder) holder).bind(index);
                    break;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        switch (viewType) {

            case 1:

                // Under any other page layout a product row gets no holder, and null is returned.
                switch (AppConfig.getWishlistPageLayout()) {

                    case WISHLISTPAGE_1:
                    case WISHLISTPAGE_8:                    {

                        final View view = ViewInflater.inflate(parent, R.layout.item_wishlist_1, parent, false);
                        return new WishlistItemPlaceholderViewHolder(WishlistAdapter.this, view);
                    }
                    case WISHLISTPAGE_2:
                    case WISHLISTPAGE_3_DEMO: {

                        final View view = ViewInflater.inflate(parent, R.layout.item_wishlist_2, parent, false);
                        return new WishlistProductViewHolder2(WishlistAdapter.this, view);
                    }
                    case WISHLISTPAGE_6:
                    case WISHLISTPAGE_7_DEV: {

                        final View view = ViewInflater.inflate(parent, R.layout.item_wishlist_3, parent, false);
                        return new WishlistProductViewHolder(WishlistAdapter.this, view);
                    }
                    default:
                        break;
                }

                return null;

            // Placeholder rows use the progress bar layout whatever the page layout.
            case 0: {

                final View view = ViewInflater.inflate(parent, R.layout.item_recyclerview_progressbar, parent, false);
                return new ProgressViewHolder(view, 0);
            }
            default:
                return null;
        }
    }

    @Override
    public final void onViewRecycled(final RecyclerView.ViewHolder holder) {

        // Clearing the Glide request when a product row is recycled cancels any pending load and
        // frees the image, so the reused row does not show the old product's picture.
        if (holder instanceof WishlistItemViewHolder) {

            WishlistItemViewHolder viewHolder = (WishlistItemViewHolder) holder;
            Glide.with(viewHolder.image.getContext()).clear(viewHolder.image);
        }
    }

    /** Redraws every row after the list changed as a whole. */
    public final void refresh() {
        notifyDataSetChanged();
    }
}
