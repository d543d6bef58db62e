/*
 * Feeds a RecyclerView of categories, where null entries become placeholder rows of view type 0
 * and real Category entries become type 1. onCreateViewHolder() inflates one of four holder
 * classes, chosen by the configured category page layout, and onBindViewHolder() casts back to
 * that same class. Layouts 6, 8 and 9 are bound inline, and the other layouts hand binding to the
 * holder's own bind(). Images go through Glide with options from buildImageOptions(), and
 * onViewRecycled() clears the requests of the holders that load images.
 */
package app.ui.adapter;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import android.view.ViewGroup;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.Transformation;
import app.image.ScaledImageTarget;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.callback.CategoryCallbacks;
import app.config.AppConfig;
import app.model.Category;
import app.util.ViewInflater;
import app.util2.AppDataStore;
import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.CategoryPageStyle;

import java.util.ArrayList;

/**
 * Adapter over a category list in which a null entry is drawn as a placeholder row. Holder type
 * and binding both follow AppConfig.getCategoryPageLayout(). That value must not change between
 * creating and binding a holder, or the casts in onBindViewHolder() fail.
 */
public final class CategoryAdapter extends RecyclerView.Adapter {
    public final ArrayList categories;
    public final CategoryCallbacks listener;
    /** The same list as categories, under the name the request callbacks use. */
    public final ArrayList items;

    public CategoryAdapter(final ArrayList categories, final CategoryCallbacks listener) {
        this.categories = categories;
        this.items = categories;
        this.listener = listener;
    }

    /**
     * Builds the Glide options for category images: no animation and full disk caching, plus a
     * list of transformations assembled from settings. The startup resizing setting adds FitCenter
     * or CenterCrop, and any other value adds nothing. Layouts 4 and 7 then append rounded corners
     * of 6 dp, converted to pixels and truncated to int. Glide applies the list in order, so
     * CENTER_CROP on layout 7 gives [CenterCrop, RoundedCorners], which rounds the already cropped
     * bitmap.
     */
    public static RequestOptions buildImageOptions(final CategoryAdapter categoryAdapter) {
        final BaseRequestOptions options = (BaseRequestOptions) new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);
        final ArrayList list = new ArrayList();
        switch (AppDataStore.getStartupSettings().getCategoryPage().getImageResizing()) {
            case FIT_CENTER: {
                list.add(new FitCenter());
                break;
            }
            case CENTER_CROP: {
                list.add(new CenterCrop());
                break;
            }
            default:
                break;
        }
        if (AppConfig.getCategoryPageLayout() == CategoryPageStyle.CATEGORYPAGE_4 || AppConfig.getCategoryPageLayout() == CategoryPageStyle.CATEGORYPAGE_7) {
            list.add(new RoundedCorners((int) AppDataStore.dpToPx(6.0f)));
        }
        return (RequestOptions) options.transform((Transformation[]) list.toArray(new BitmapTransformation[0]));
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so no rows are shown. The other methods assume a non-null
        // list because they are only called for positions below this count.
        final ArrayList categories = this.categories;
        int size;
        if (categories == null) {
            size = 0;
        }
        else {
            size = categories.size();
        }
        return size;
    }

    @Override
    public final long getItemId(final int position) {
        // Every placeholder row reports id 0, and real rows report their category's id.
        long itemId = 0L;
        if (this.getItemViewType(position) != 0) {
            itemId = ((Category) this.categories.get(position)).getId();
        }
        return itemId;
    }

    @Override
    public final int getItemViewType(final int position) {
        // 0 marks a placeholder and 1 a real category; onCreateViewHolder() and onBindViewHolder() branch on exactly these two
        // values.
        int viewType = 0;
        if (this.categories.get(position) != null) {
            viewType = 1;
        }
        return viewType;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder recyclerHolder, final int position) {
        // Placeholder rows are left exactly as inflated.
        if (this.getItemViewType(position) != 1) {
            return;
        }
        // Each case casts to the holder class that onCreateViewHolder() created for the same
        // layout, so the groups of layouts in the two switches must stay identical.
        switch (AppConfig.getCategoryPageLayout()) {
            case CATEGORYPAGE_6:
            case CATEGORYPAGE_8: {
                final CategoryViewHolder categoryViewHolder = (CategoryViewHolder) recyclerHolder;
                final CategoryAdapter adapter = categoryViewHolder.adapter;
                final Category category = (Category) adapter.categories.get(position);
                // indent the name by four spaces per level
                final String string = new String(new char[category.getRootLevel() * 4]).replace('\0', ' ');
                final StringBuilder sb = new StringBuilder();
                sb.append(string);
                sb.append(category.getName());
                categoryViewHolder.titleText.setText((CharSequence) sb.toString());
                // Only sub-categories on layout 8 show a thumbnail, loaded from the small image
                // URL. Layout 6, and root categories on layout 8, fall through and hide the image
                // container (8 is View.GONE).
                if (AppConfig.getCategoryPageLayout() == CategoryPageStyle.CATEGORYPAGE_8 && category.getRootLevel() != 0) {
                    categoryViewHolder.imageContainer.setVisibility(0);
                    Glide.with(categoryViewHolder.imageView.getContext()).load(category.getImgUrlSmall()).apply(buildImageOptions(adapter)).into(categoryViewHolder.imageView);
                    break;
                }
                categoryViewHolder.imageContainer.setVisibility(8);
                break;
            }
            case CATEGORYPAGE_9: {
                final ImageItemViewHolder imageItemViewHolder = (ImageItemViewHolder) recyclerHolder;
                final CategoryAdapter adapter2 = imageItemViewHolder.adapter;
                final Category category2 = (Category) adapter2.categories.get(position);
                final String name = category2.getName();
                imageItemViewHolder.titleView.setText((CharSequence) name);
                final ImageView imageView = imageItemViewHolder.imageView;
                // Layout 9 loads the full-size image URL into a ScaledImageTarget set to
                // FIT_CENTER, not straight into the ImageView.
                final RequestBuilder requestBuilder = (RequestBuilder) Glide.with(imageView.getContext()).load(category2.getImgUrl()).dontAnimate();
                final RequestBuilder request = requestBuilder.apply(buildImageOptions(adapter2));
                request.into(new ScaledImageTarget(imageView, ImageView.ScaleType.FIT_CENTER));
                break;
            }
            // Layouts 4 and 7, and below them 1, 2, 3 and 5, leave all binding to the holder's own
            // bind(position).
            case CATEGORYPAGE_4:
            case CATEGORYPAGE_7: {
                ((LinedCategoryHolder) recyclerHolder).bind(position);
                break;
            }
            case CATEGORYPAGE_1:
            case CATEGORYPAGE_2:
            case CATEGORYPAGE_3:
            case CATEGORYPAGE_5: {
                ((CategoryHolder) recyclerHolder).bind(position);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup recyclerView, final int viewType) {
        RecyclerView.ViewHolder recyclerHolder;
        // View type 0 always gets the placeholder layout, and type 1 picks a holder class and row
        // layout from the page layout. Any other view type, or a layout not listed in the switch,
        // yields null.
        if (viewType != 0) {
            if (viewType != 1) {
                recyclerHolder = null;
            }
            else {
                switch (AppConfig.getCategoryPageLayout()) {
                    default: {
                        return null;
                    }
                    case CATEGORYPAGE_6:
                    case CATEGORYPAGE_8: {
                        // Layouts 6 and 8 share item_category_3 and CategoryViewHolder. The
                        // difference between them is made only in onBindViewHolder().
                        recyclerHolder = new CategoryViewHolder(this, ViewInflater.inflate(recyclerView, R.layout.item_category_3, recyclerView, false));
                        break;
                    }
                    case CATEGORYPAGE_4:
                    case CATEGORYPAGE_7: {
                        recyclerHolder = new LinedCategoryHolder(this, ViewInflater.inflate(recyclerView, R.layout.item_category_2, recyclerView, false));
                        break;
                    }
                    case CATEGORYPAGE_9: {
                        recyclerHolder = new ImageItemViewHolder(this, ViewInflater.inflate(recyclerView, R.layout.item_category_4, recyclerView, false));
                        break;
                    }
                    case CATEGORYPAGE_1:
                    case CATEGORYPAGE_2:
                    case CATEGORYPAGE_3:
                    case CATEGORYPAGE_5: {
                        recyclerHolder = new CategoryHolder(this, ViewInflater.inflate(recyclerView, R.layout.item_category_1, recyclerView, false));
                        break;
                    }
                }
            }
        }
        else {
            recyclerHolder = new EmptyViewHolder(ViewInflater.inflate(recyclerView, R.layout.item_category_placeholder, recyclerView, false));
        }
        return recyclerHolder;
    }

    @Override
    public final void onViewRecycled(final RecyclerView.ViewHolder recyclerHolder) {
        // Cancels the Glide load on the image view of the three holder types handled here, so a
        // request still in flight does not land in the row after it is reused. Any other holder
        // type is left as it is.
        if (recyclerHolder instanceof CategoryHolder) {
            final CategoryHolder categoryHolder = (CategoryHolder) recyclerHolder;
            Glide.with(categoryHolder.imageView.getContext()).clear(categoryHolder.imageView);
        }
        else if (recyclerHolder instanceof CategoryViewHolder) {
            final CategoryViewHolder categoryViewHolder = (CategoryViewHolder) recyclerHolder;
            Glide.with(categoryViewHolder.imageView.getContext()).clear(categoryViewHolder.imageView);
        }
        else if (recyclerHolder instanceof ImageItemViewHolder) {
            final ImageItemViewHolder imageItemViewHolder = (ImageItemViewHolder) recyclerHolder;
            Glide.with(imageItemViewHolder.imageView.getContext()).clear(imageItemViewHolder.imageView);
        }
    }
}
