/*
 * Drives the home screen's list of content blocks, where each entry of items is either null and
 * shown as an empty placeholder, or a ContentBlock whose style supplies the view type.
 * onCreateViewHolder turns that type into a holder class and layout, and onBindViewHolder derives
 * the type again from the position and casts the holder back to the matching class, so both
 * mappings must change together when a style is added or moved. List styles unwrap a ListBlock and
 * hand its children to a nested HorizontalCardAdapter or a paging ContentBlockAdapter2. Image
 * loads share the Glide options from buildGlideOptions and the full-or-small URL choice from
 * isLargeImageType.
 */
package app.home.adapter;

import android.view.ViewGroup;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.product.ProductClickListener;
import app.ui.adapter.EmptyViewHolder;
import app.util.ViewInflater;
import app.util2.AppDataStore;


import app.callbacks.HomeCallbacks;




import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.ContentBlock;
import nl.fentetia.app.model.gson.startup.HomeRowStyle;
import nl.fentetia.app.model.gson.startup.ImageResizing;
import nl.fentetia.app.model.gson.startup.ListBlock;

import app.pager.PageChangeListener;

public final class ContentBlockAdapter extends RecyclerView.Adapter {

    /**
     * Read by position both here and by the holders; a null entry marks a placeholder row, and a
     * null list counts as empty in getItemCount.
     */
    public final ArrayList items;

    /**
     * Picks the Glide scale transformation in buildGlideOptions; it must be non-null, because a
     * switch on a null enum throws a NullPointerException.
     */
    public final ImageResizing imageScale;

    /**
     * Used as the ConstraintLayout dimension ratio of the image by BaseImageViewHolder, and passed
     * as dimensionRatio to the card adapters made for list rows.
     */
    public final String label;

    /**
     * Passed on to the nested adapters; HorizontalCardAdapter's card holders apply it to title and
     * subtitle only when it is non-null.
     */
    public final Integer highlightColor;

    public final HomeCallbacks clickHandler;

    public ContentBlockAdapter(ArrayList items, ImageResizing imageScale, String label, Integer highlightColor, HomeCallbacks clickHandler) {
        this.items = items;
        this.imageScale = imageScale;
        this.label = label;
        this.highlightColor = highlightColor;
        this.clickHandler = clickHandler;
    }

    /**
     * Builds a new RequestOptions on each call, with automatic disk caching, a scale
     * transformation taken from imageScale, and 6 dp rounded corners (converted to pixels) for
     * ROW_1_7, ROW_1_9, ROW_2_10 and ROW_2_15. Transformations run in list order, so on ROW_1_9
     * with CENTER_CROP the bitmap is cropped first and its corners are rounded afterwards, which
     * keeps the rounding on the visible edges. An imageScale other than the two handled cases adds
     * no scale transformation.
     */
    public static RequestOptions buildGlideOptions(ContentBlockAdapter adapter, int viewType) {

        RequestOptions requestOptions = (RequestOptions) new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        ArrayList<Transformation> transformations = new ArrayList<>();
        switch (adapter.imageScale) {
            case FIT_CENTER:
                transformations.add(new FitCenter());
                break;
            case CENTER_CROP:
                transformations.add(new CenterCrop());
                break;
            default:
                break;
        }

        if (viewType == HomeRowStyle.ROW_1_7.viewType()
                || viewType == HomeRowStyle.ROW_1_9.viewType()
                || viewType == HomeRowStyle.ROW_2_10.viewType()
                || viewType == HomeRowStyle.ROW_2_15.viewType()) {
            transformations.add(new RoundedCorners((int) AppDataStore.dpToPx(6)));
        }

        // Every entry is a BitmapTransformation subclass, so the list can be copied into that
        // array type for the varargs transform call.
        return (RequestOptions) requestOptions.transform(transformations.toArray(new BitmapTransformation[0]));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows instead of failing on
        // size().
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Type 0 is mapped to the placeholder layout by onCreateViewHolder and left unbound by
        // onBindViewHolder.
        if (items.get(position) == null) {
            return 0; //placeholder
        }

        // A non-null entry must be a ContentBlock with a non-null style. The returned number is
        // the value every branch below compares against.
        return ((ContentBlock) items.get(position)).getContentBlockStyle().viewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Checked first, so no HomeRowStyle may report 0 from viewType(), or that style would also
        // get the placeholder.
        if (viewType == 0) { // PlaceHolder
            return new EmptyViewHolder(ViewInflater.inflate(parent, R.layout.item_contentblock_0_placeholder, parent, false));
        }

        // Horizontal card strips; the nested RecyclerView gets its adapter during binding, not
        // here.
        if (viewType == HomeRowStyle.S_ROW_1.viewType() || viewType == HomeRowStyle.S_ROW_2.viewType()) {
            return new RecyclerViewHolder(this, ViewInflater.inflate(parent, R.layout.item_contentblock_15, parent, false));
        }

        if (viewType == HomeRowStyle.ROW_2_1.viewType() || viewType == HomeRowStyle.ROW_3_1.viewType()
                || viewType == HomeRowStyle.ROW_4_1.viewType()) {
            return new ImageRowHolder(this, ViewInflater.inflate(parent, R.layout.item_contentblock_3, parent, false));
        }

        // Paged carousels; the holder's pager and dots indicator are wired in onBindViewHolder.
        if (viewType == HomeRowStyle.ROW_1_2.viewType()
                || viewType == HomeRowStyle.ROW_1_7.viewType() ||
                viewType == HomeRowStyle.ROW_1_8.viewType() ||
                viewType == HomeRowStyle.ROW_1_9.viewType() ||
                viewType == HomeRowStyle.ROW_1_12.viewType()) {
            return new ViewPagerViewHolder(this, ViewInflater.inflate(parent, R.layout.item_contentblock_1, parent, false));
        }

        // ROW_1_3 shares the TextRowViewHolder class with the text styles below but has its own
        // layout, so binding treats them alike while their views differ.
        if (viewType == HomeRowStyle.ROW_1_3.viewType()) {
            return new TextRowViewHolder(this, ViewInflater.inflate(parent, R.layout.item_contentblock_5, parent, false));
        }

        if (viewType == HomeRowStyle.ROW_1_1.viewType() ||
                viewType == HomeRowStyle.ROW_1_4.viewType() ||
                viewType == HomeRowStyle.ROW_1_5.viewType() ||
                viewType == HomeRowStyle.ROW_1_6_DUPLICATE_OF_ROW_1_5.viewType() ||
                viewType == HomeRowStyle.ROW_1_10_DEMO.viewType() ||
                viewType == HomeRowStyle.ROW_1_11_DEMO.viewType() ||
                viewType == HomeRowStyle.ROW_1_17.viewType()) {
            return new TextRowViewHolder(this, ViewInflater.inflate(parent, R.layout.item_contentblock_6, parent, false));
        }

        if (viewType == HomeRowStyle.ROW_1_13.viewType() || viewType == HomeRowStyle.ROW_1_15.viewType()) {
            return new ButtonRowViewHolder(this, ViewInflater.inflate(parent, R.layout.item_contentblock_12, parent, false));
        }

        if (viewType == HomeRowStyle.ROW_1_14.viewType()) {
            return new ArrowRowViewHolder(this, ViewInflater.inflate(parent, R.layout.item_category_3, parent, false));
        }

        if (viewType == HomeRowStyle.ROW_1_16.viewType()) {
            return new ImageTextRowViewHolder(this, ViewInflater.inflate(parent, R.layout.item_contentblock_13, parent, false));
        }

        if (viewType == HomeRowStyle.ROW_2_2.viewType()) {
            return new ImageTextRowViewHolder(this, ViewInflater.inflate(parent, R.layout.item_contentblock_9, parent, false));
        }

        if (viewType == HomeRowStyle.ROW_2_3.viewType() ||
                viewType == HomeRowStyle.ROW_2_5.viewType() ||
                viewType == HomeRowStyle.ROW_2_6.viewType() ||
                viewType == HomeRowStyle.ROW_2_7.viewType() ||
                viewType == HomeRowStyle.ROW_2_13_DEMO.viewType()) {
            return new ImageTextRowViewHolder(this, ViewInflater.inflate(parent, R.layout.item_contentblock_10, parent, false));
        }

        if (viewType == HomeRowStyle.ROW_2_4.viewType()) {
            return new ImageTextRowViewHolder(this, ViewInflater.inflate(parent, R.layout.item_contentblock_11, parent, false));
        }

        if (viewType == HomeRowStyle.ROW_2_8.viewType() ||
                viewType == HomeRowStyle.ROW_2_16.viewType()) {
            return new TitleDividerRowViewHolder(this, ViewInflater.inflate(parent, R.layout.item_contentblock_7, parent, false));
        }

        // The layout item_contentblock_9 backs both ROW_2_2 with an ImageTextRowViewHolder and
        // ROW_2_9 here, so an edit to it affects both styles.
        if (viewType == HomeRowStyle.ROW_2_9.viewType()) {
            return new TitleRowViewHolder(this, ViewInflater.inflate(parent, R.layout.item_contentblock_9, parent, false));
        }

        if (viewType == HomeRowStyle.ROW_2_10.viewType() ||
                viewType == HomeRowStyle.ROW_2_15.viewType()) {
            return new TextRowViewHolder2(this, ViewInflater.inflate(parent, R.layout.item_contentblock_2, parent, false));
        }

        // item_contentblock_7 is also used by ROW_2_8 and ROW_2_16 through
        // TitleDividerRowViewHolder, so ROW_2_11 gets the same views with a different holder.
        if (viewType == HomeRowStyle.ROW_2_11.viewType()) {
            return new ImageTextRowViewHolder(this, ViewInflater.inflate(parent, R.layout.item_contentblock_7, parent, false));
        }

        if (viewType == HomeRowStyle.ROW_2_12.viewType() || viewType == HomeRowStyle.ROW_2_14_DEMO.viewType()) {
            return new TitleRowViewHolder(this, ViewInflater.inflate(parent, R.layout.item_contentblock_8, parent, false));
        }

        if (viewType == HomeRowStyle.ROW_3_2.viewType() ||
                viewType == HomeRowStyle.ROW_3_3.viewType() ||
                viewType == HomeRowStyle.ROW_4_2.viewType() ||
                viewType == HomeRowStyle.ROW_4_3.viewType()) {
            return new ImageRowHolder(this, ViewInflater.inflate(parent, R.layout.item_contentblock_4, parent, false));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is recomputed from the current item rather than read from the holder, so each
        // cast below relies on onCreateViewHolder having built the class mapped to the same type;
        // if a style moves in only one of the two methods, the cast throws a ClassCastException.
        int viewType = getItemViewType(position);

        // Placeholder rows have nothing to bind.
        if (viewType == 0) {
            return;
        }

        // An item at a strip position must be a ListBlock; its child blocks become the cards.
        if (viewType == HomeRowStyle.S_ROW_1.viewType() || viewType == HomeRowStyle.S_ROW_2.viewType()) {

            RecyclerViewHolder vh = (RecyclerViewHolder) holder;
            ContentBlockAdapter adapter = vh.adapter;

            ContentBlock contentBlock = (ContentBlock) adapter.items.get(position);
            ListBlock listBlock = (ListBlock) contentBlock;
            ArrayList<ContentBlock> blockItems = listBlock.getItems();
            contentBlock.getHomeNumber();

            // A new card adapter is made on every bind, using the Glide options, ratio and color
            // of this row, so a recycled strip shows only the cards of the block now bound.
            HorizontalCardAdapter cardAdapter = new HorizontalCardAdapter(viewType,
                    blockItems,
                    buildGlideOptions(adapter, viewType),
                    adapter.label,
                    adapter.highlightColor,
                    new ProductClickListener(26, vh));

            vh.recyclerView.setAdapter(cardAdapter);
        }

        // ROW_2_1, ROW_3_1 and ROW_4_1 were created as ImageRowHolder with item_contentblock_3,
        // and the ROW_3_2 to ROW_4_3 group at the end binds through the same class with
        // item_contentblock_4.
        if (viewType == HomeRowStyle.ROW_2_1.viewType() ||
                viewType == HomeRowStyle.ROW_3_1.viewType() ||
                viewType == HomeRowStyle.ROW_4_1.viewType()) {
            ((ImageRowHolder) holder).bindImage(position, viewType);
        }

        if (viewType == HomeRowStyle.ROW_1_2.viewType() ||
                viewType == HomeRowStyle.ROW_1_7.viewType() ||
                viewType == HomeRowStyle.ROW_1_8.viewType() ||
                viewType == HomeRowStyle.ROW_1_9.viewType() ||
                viewType == HomeRowStyle.ROW_1_12.viewType()) {

            ViewPagerViewHolder vh = (ViewPagerViewHolder) holder;
            ContentBlockAdapter adapter = vh.adapter;

            ContentBlock contentBlock = (ContentBlock) adapter.items.get(position);
            ListBlock listBlock = (ListBlock) contentBlock;
            ArrayList<ContentBlock> blockItems = listBlock.getItems();
            contentBlock.getHomeNumber();

            vh.pagerAdapter = new ContentBlockAdapter2(viewType,
                    blockItems,
                    buildGlideOptions(adapter, viewType),
                    adapter.label,
                    adapter.highlightColor, new ProductClickListener(27, vh));
            // The observer is registered before the adapter is attached and the first page is
            // chosen, so it is already in place for any data change reported after this point.
            vh.pagerAdapter.registerAdapterDataObserver(new PageChangeListener(3, vh));


            vh.viewPager.setAdapter(vh.pagerAdapter);
            // Jumps directly to the block's selected page with smooth scrolling off, so a rebind
            // does not play a scroll animation.
            vh.viewPager.setCurrentItem(listBlock.getSelectedItemPosition(), false);
            // Keeps one page on each side of the current one laid out, so a swipe shows a
            // neighbour that is already bound.
            vh.viewPager.setOffscreenPageLimit(1);
            vh.dotsIndicator.setViewPager2(vh.viewPager);
            // The dots are hidden when the pager has zero or one page: a block with 1 item shows
            // no dots, while one with 3 items shows them.
            vh.dotsIndicator.setVisibility(vh.pagerAdapter.getItemCount() <= 1 ? View.GONE : View.VISIBLE);
        }

        // ROW_1_3 binds here with the other TextRowViewHolder styles, even though it was created
        // with a different layout.
        if (viewType == HomeRowStyle.ROW_1_1.viewType() ||
                viewType == HomeRowStyle.ROW_1_3.viewType() ||
                viewType == HomeRowStyle.ROW_1_4.viewType() ||
                viewType == HomeRowStyle.ROW_1_5.viewType() ||
                viewType == HomeRowStyle.ROW_1_6_DUPLICATE_OF_ROW_1_5.viewType() ||
                viewType == HomeRowStyle.ROW_1_10_DEMO.viewType() ||
                viewType == HomeRowStyle.ROW_1_11_DEMO.viewType() ||
                viewType == HomeRowStyle.ROW_1_17.viewType()) {
            ((TextRowViewHolder) holder).bindImage(position, viewType);
        }

        if (viewType == HomeRowStyle.ROW_1_13.viewType() ||
                viewType == HomeRowStyle.ROW_1_15.viewType()) {
            ((ButtonRowViewHolder) holder).bindImage(position, viewType);
        }

        if (viewType == HomeRowStyle.ROW_1_14.viewType()) {
            ((ArrowRowViewHolder) holder).bindImage(position, viewType);
        }

        if (viewType == HomeRowStyle.ROW_1_16.viewType() ||
                viewType == HomeRowStyle.ROW_2_2.viewType() ||
                viewType == HomeRowStyle.ROW_2_3.viewType() ||
                viewType == HomeRowStyle.ROW_2_4.viewType() ||
                viewType == HomeRowStyle.ROW_2_5.viewType() ||
                viewType == HomeRowStyle.ROW_2_6.viewType() ||
                viewType == HomeRowStyle.ROW_2_7.viewType() ||
                viewType == HomeRowStyle.ROW_2_11.viewType() ||
                viewType == HomeRowStyle.ROW_2_13_DEMO.viewType()) {
            ((ImageTextRowViewHolder) holder).bindImage(position, viewType);
        }

        if (viewType == HomeRowStyle.ROW_2_8.viewType() ||
                viewType == HomeRowStyle.ROW_2_16.viewType()) {
            ((TitleDividerRowViewHolder) holder).bindImage(position, viewType);
        }

        if (viewType == HomeRowStyle.ROW_2_9.viewType() ||
                viewType == HomeRowStyle.ROW_2_12.viewType() ||
                viewType == HomeRowStyle.ROW_2_14_DEMO.viewType()) {
            ((TitleRowViewHolder) holder).bindImage(position, viewType);
        }

        if (viewType == HomeRowStyle.ROW_2_10.viewType() ||
                viewType == HomeRowStyle.ROW_2_15.viewType()) {
            ((TextRowViewHolder2) holder).bindImage(position, viewType);
        }

        if (viewType == HomeRowStyle.ROW_3_2.viewType() ||
                viewType == HomeRowStyle.ROW_3_3.viewType() ||
                viewType == HomeRowStyle.ROW_4_2.viewType() ||
                viewType == HomeRowStyle.ROW_4_3.viewType()) {
            ((ImageRowHolder) holder).bindImage(position, viewType);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Only image holders have a pending load to cancel. Clearing it stops a slow request for
        // the old item from filling the view after it is bound to a new one, and lets Glide
        // release the bitmap.
        if (holder instanceof BaseImageViewHolder) {
            BaseImageViewHolder vh = (BaseImageViewHolder) holder;
            Glide.with(vh.image.getContext()).clear(vh.image);
        }
    }

    // Row styles that load the full-size image instead of the small one
    public static boolean isLargeImageType(int itemViewType) {
        // ROW_1_14 and every ROW_2_*, ROW_3_* and ROW_4_* style are absent here, so ROW_1_14 or
        // ROW_2_2 returns false and both callers then load getImgUrlSmall().
        return itemViewType == HomeRowStyle.S_ROW_1.viewType() || itemViewType == HomeRowStyle.S_ROW_2.viewType() ||
                itemViewType == HomeRowStyle.ROW_1_1.viewType() || itemViewType == HomeRowStyle.ROW_1_2.viewType() ||
                itemViewType == HomeRowStyle.ROW_1_3.viewType() || itemViewType == HomeRowStyle.ROW_1_4.viewType() ||
                itemViewType == HomeRowStyle.ROW_1_5.viewType() || itemViewType == HomeRowStyle.ROW_1_6_DUPLICATE_OF_ROW_1_5.viewType() ||
                itemViewType == HomeRowStyle.ROW_1_7.viewType() || itemViewType == HomeRowStyle.ROW_1_8.viewType() ||
                itemViewType == HomeRowStyle.ROW_1_9.viewType() || itemViewType == HomeRowStyle.ROW_1_10_DEMO.viewType() ||
                itemViewType == HomeRowStyle.ROW_1_11_DEMO.viewType() || itemViewType == HomeRowStyle.ROW_1_12.viewType() ||
                itemViewType == HomeRowStyle.ROW_1_13.viewType() || itemViewType == HomeRowStyle.ROW_1_15.viewType() ||
                itemViewType == HomeRowStyle.ROW_1_16.viewType() || itemViewType == HomeRowStyle.ROW_1_17.viewType();
    }
}
