/*
 * A Glide request listener that tells the screen owning a row when that row's image request ends,
 * whether the load succeeded or failed. kind picks which class the stored holder is cast to and
 * which callback receives the position: 0 is VariantViewHolder, 1 is ProductViewHolder8 via
 * ProductsOverviewFragment, 2 is ProductViewHolder2 via ShoppingCartFragment, 3 is
 * WishlistItemViewHolder, and any other value is ProductCardHolder. Both callbacks return false,
 * so Glide still puts the image or error drawable on the target itself.
 */
package app.ui.adapter;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import androidx.recyclerview.widget.RecyclerView;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;

import app.productlist.ProductAdapter;
import app.productlist.ProductCardHolder;
import app.ui2.ProductsOverviewFragment;
import app.ui2.ShoppingCartFragment;

public final class ImageLoadListener2 implements RequestListener {
    /**
     * Must agree with the class of holder, or the casts throw ClassCastException. For example,
     * kind 2 needs a ProductViewHolder2 whose adapter listener is a ShoppingCartFragment.
     */
    public final int kind;
    public final RecyclerView.ViewHolder holder;
    /**
     * The position is captured when the listener is created and passed on unchanged; it is not
     * read again from the holder.
     */
    public final int position;

    public ImageLoadListener2(final RecyclerView.ViewHolder holder, final int position, final int kind) {
        this.kind = kind;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final boolean onLoadFailed(final GlideException ex, Object model, Target target, boolean isFirstResource) {
        final int kind = this.kind;
        final int position = this.position;
        final RecyclerView.ViewHolder holder = this.holder;
        switch (kind) {
            case 0:
                ((VariantViewHolder) holder).adapter.listener.onImageLoaded(position);
                return false;
            case 1:
                ((ProductsOverviewFragment) ((ProductViewHolder8) holder).productAdapter.callbacks).onItemTransitionReady(position);
                return false;
            case 2:
                ((ShoppingCartFragment) ((ProductViewHolder2) holder).adapter.listener).onItemReady(position);
                return false;
            case 3:
                ((WishlistItemViewHolder) holder).wishlistAdapter.listener.onImageLoaded(position);
                return false;
            default: {
                final ProductAdapter adapter = ((ProductCardHolder) holder).adapter;
                adapter.likeStore.onRecommendationSelected(position, adapter.listStyle, adapter.config);
                return false;
            }
        }
    }

    @Override
    public final boolean onResourceReady(final Object resource, final Object model, final Target target, final DataSource dataSource, final boolean isFirstResource) {
        // Every branch casts the resource to Drawable and then calls notifyChanged(). A resource
        // that is not a Drawable would throw before any callback runs.
        switch (this.kind) {
            case 0: {
                final Drawable drawable = (Drawable) resource;
                this.notifyChanged();
                return false;
            }
            case 1: {
                final Drawable drawable2 = (Drawable) resource;
                this.notifyChanged();
                return false;
            }
            case 2: {
                final Drawable drawable3 = (Drawable) resource;
                this.notifyChanged();
                return false;
            }
            case 3: {
                final Drawable drawable4 = (Drawable) resource;
                this.notifyChanged();
                return false;
            }
            default: {
                final Drawable drawable5 = (Drawable) resource;
                this.notifyChanged();
                return false;
            }
        }
    }

    /**
     * Calls the host's image-loaded callback for this row and always returns false.
     */
    public final boolean notifyChanged() {
        final int kind = this.kind;
        final int position = this.position;
        final RecyclerView.ViewHolder holder = this.holder;
        switch (kind) {
            case 0:
                ((VariantViewHolder) holder).adapter.listener.onImageLoaded(position);
                return false;
            case 1:
                ((ProductsOverviewFragment) ((ProductViewHolder8) holder).productAdapter.callbacks).onItemTransitionReady(position);
                return false;
            case 2:
                ((ShoppingCartFragment) ((ProductViewHolder2) holder).adapter.listener).onItemReady(position);
                return false;
            case 3:
                ((WishlistItemViewHolder) holder).wishlistAdapter.listener.onImageLoaded(position);
                return false;
            default: {
                // The default branch passes the adapter's listStyle and config to likeStore along
                // with the position.
                final ProductAdapter adapter = ((ProductCardHolder) holder).adapter;
                adapter.likeStore.onRecommendationSelected(position, adapter.listStyle, adapter.config);
                return false;
            }
        }
    }
}
