/*
 * Shows the values of one option group as cells, either as text labels or as rounded product
 * images, and marks which values are selected and which are unavailable. Each bind reads the
 * SelectableItem at that position for its title, its active and selected flags and, in image
 * cells, its variant image. imageMode sets one view type for every position. onCreateViewHolder
 * builds the matching holder, and onViewRecycled cancels image loads.
 */
package app.productlist;

import android.view.ViewGroup;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import java.util.Objects;

import java.util.ArrayList;
import java.util.List;


import nl.fentetia.R;
import nl.fentetia.app.model.SelectableItem;

import app.config.AppConfig;
import app.util.ViewInflater;
import app.util2.AppDataStore;
import app.filter.OutOfStockFilter;
import app.image.ScaledImageTarget;
import listener.CountdownListener;

public final class OptionSelectAdapter extends RecyclerView.Adapter {
    public final List options;
    public final boolean imageMode;
    public final CountdownListener onClick;
    /**
     * Index of the first item whose isSelected was true when the adapter was built, or -1 if none;
     * for items [unselected, selected, selected] it is 1.
     */
    public int selectedIndex;

    public OptionSelectAdapter(ArrayList options, boolean imageMode, CountdownListener onClick) {
        this.options = options;
        this.imageMode = imageMode;
        this.onClick = onClick;
        this.selectedIndex = -1;

        // The break stops at the first selected item, so later selected items do not move the
        // index.
        for (int i = 0; i < options.size(); i++) {
            if (((SelectableItem) options.get(i)).isSelected()) {
                this.selectedIndex = i;
                break;
            }
        }
    }

    @Override
    public final int getItemCount() {
        List list = this.options;
        // A null list counts as empty.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final long getItemId(int i) {
        // Objects.hash of one value is 31 plus that value's hashCode, or 31 for a null id.
        // VariantAdapter turns on stable ids, so RecyclerView treats items with equal ids as the
        // same item.
        int hash = Objects.hash(((SelectableItem) this.options.get(i)).getId());
        return hash;
    }

    @Override
    public final int getItemViewType(int i) {
        // Depends only on imageMode, never on i: true gives type 1, an OptionViewHolder with a
        // text label, and false gives type 2, an ImageOptionViewHolder.
        return this.imageMode ? 1 : 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerHolder, int i) {
        OptionSelectAdapter adapter;
        RelativeLayout relativeLayout;
        TextView textView;

        int itemViewType = getItemViewType(i);

        if (itemViewType == 1) {
            OptionViewHolder optionViewHolder = (OptionViewHolder) recyclerHolder;
            // The item is read through the holder's adapter field, which points to the adapter
            // that created the holder.
            adapter = optionViewHolder.adapter;

            SelectableItem selectableItem = (SelectableItem) adapter.options.get(i);
            textView = optionViewHolder.name;
            textView.setText(selectableItem.getTitle());
            relativeLayout = optionViewHolder.container;

            // Active and selected: main colour on the container, main colour behind white (-1)
            // text. Active only: main-colour container, background-colour label, black (-16777216)
            // text. Inactive: grey (-7829368) container and grey text.
            if (selectableItem.isActive()) {
                relativeLayout.setBackgroundColor(AppConfig.getMainColor(relativeLayout.getContext()));
                if (selectableItem.isSelected()) {
                    textView.setBackgroundColor(AppConfig.getMainColor(textView.getContext()));
                    textView.setTextColor(-1);
                } else {
                    textView.setBackgroundColor(AppConfig.getBackgroundColor(textView.getContext()));
                    textView.setTextColor(-16777216);
                }
            } else {
                relativeLayout.setBackgroundColor(-7829368);
                textView.setBackgroundColor(AppConfig.getBackgroundColor(textView.getContext()));
                textView.setTextColor(-7829368);
            }

        } else if (itemViewType == 2) {
            ImageOptionViewHolder imageOptionViewHolder = (ImageOptionViewHolder) recyclerHolder;
            adapter = imageOptionViewHolder.adapter;

            SelectableItem selectableItem = (SelectableItem) adapter.options.get(i);
            // Null when the item has no variant or the variant has no image; the null is still
            // passed to Glide's load.
            String imageSrcUrl = (selectableItem.getProductVariant() != null && selectableItem.getProductVariant().getImage() != null)
                    ? selectableItem.getProductVariant().getImage().getImgS()
                    : null;

            ImageView imageView = imageOptionViewHolder.image;

            com.bumptech.glide.RequestBuilder glideRequest = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(imageView.getContext())
                    .load(imageSrcUrl)
                    .dontAnimate();

            Context context = imageView.getContext();
            boolean isActive = selectableItem.isActive();

            BaseRequestOptions requestOptions = (RequestOptions) ((RequestOptions) new RequestOptions()
                    .dontAnimate())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

            // Glide applies this list in order: first a crop that fills the view, then rounded
            // corners on the cropped result, then, for inactive items only, the out-of-stock tint.
            List filters = new ArrayList();
            filters.add(new CenterCrop());
            // The radius dimension is in pixels, and the cast drops the fraction.
            filters.add(new RoundedCorners((int) context.getResources().getDimension(R.dimen.default_corner_radius)));

            // Unavailable options are tinted.
            if (!isActive) {
                filters.add(new OutOfStockFilter(ContextCompat.getColor(context, R.color.productImgOutOfStockFilter)));
            }

            com.bumptech.glide.RequestBuilder transformedRequest = glideRequest.apply(
                    (RequestOptions) requestOptions.transform((Transformation[]) filters.toArray(new Transformation[0]))
            );

            transformedRequest.into(
                    new ScaledImageTarget(imageView, ImageView.ScaleType.FIT_CENTER)
            );

            View container = imageOptionViewHolder.container;
            // Only an item that is both active and selected gets a border.
            if (selectableItem.isActive() && selectableItem.isSelected()) {
                Context containerContext = container.getContext();
                // mutate gives this view its own drawable state, so the stroke does not appear on
                // other views loaded from the same resource.
                GradientDrawable roundedBackground = (GradientDrawable) ContextCompat.getDrawable(
                        containerContext,
                        R.drawable.background_rectangle_rounded).mutate();

                // 2.5 dp is converted to pixels and then truncated by the int cast.
                float borderThicknessPx = AppDataStore.dpToPx(2.5f);
                int borderColor = AppConfig.getCartButtonColor(container.getContext());

                roundedBackground.setStroke((int) borderThicknessPx, borderColor);
                container.setBackground(roundedBackground);
            } else {
                // Holders are reused, so a border left from an earlier position would stay unless
                // it is cleared here.
                container.setBackground(null);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        // Type 1 inflates the text layout and type 2 the image layout; getItemViewType returns
        // only these two.
        if (i == 1) {
            return new OptionViewHolder(this, ViewInflater.inflate(recyclerView, R.layout.item_product_option_2_select, recyclerView, false));
        }
        if (i != 2) {
            return null;
        }
        return new ImageOptionViewHolder(this, ViewInflater.inflate(recyclerView, R.layout.item_product_option_3_select, recyclerView, false));
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder recyclerHolder) {
        // Cancels any pending load into the image, so a recycled cell does not later show the
        // previous item's picture.
        if (recyclerHolder instanceof ImageOptionViewHolder) {
            com.bumptech.glide.Glide.with(((ImageOptionViewHolder) recyclerHolder).image.getContext()).clear(((ImageOptionViewHolder) recyclerHolder).image);
        }
    }
}
