/*
 * Turns a list of home-page items into RecyclerView rows. getItemViewType maps each item's kind
 * and style to a view-type code. onCreateViewHolder inflates the layout and holder for that code,
 * and onBindViewHolder fills the holder from the item at the same position. Product and
 * content-block rows host nested RecyclerViews, each with its own ProductAdapter or
 * ContentBlockAdapter, and linear product lists get back their scroll state from the
 * position-keyed layoutStates map. The item list and that map belong to the caller and are edited
 * in place by removeFeaturedItems and insertFeaturedItems, which re-key saved states as positions
 * shift and notify the RecyclerView of the changed range.
 */
package app.home.adapter;

import android.view.ViewGroup;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.HomeCallbacks;
import app.callbacks.HomeCallbacks2;
import app.click.ProductFilterHolder;
import app.config.AppConfig;
import listener.CountdownListener;
import app.decoration.DividerItemDecoration;
import app.decoration.DividerStyle;
import app.enumswitch.HeaderView;
import app.enumswitch.ShopDatabase;
import app.featured.FeaturedPosition;
import app.font.FontLoader;
import app.font.FontSize;
import app.font.FontWeight;
import app.listener.ActionHandler;
import app.model.Product2;
import app.host.ProductOpenListener;
import app.productlist.ProductAdapter;
import app.productlist.ProductListStyle;
import app.util.ViewInflater;
import app.util2.AppDataStore;

import com.bumptech.glide.Glide;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.FeaturedProductSlot;
import nl.fentetia.app.model.gson.startup.HeaderLayoutType;
import nl.fentetia.app.model.gson.startup.ImageResizing;
import nl.fentetia.app.model.gson.startup.MarginType;
import nl.fentetia.app.model.gson.startup.RecentlyViewedType;
import nl.fentetia.app.model.gson.startup.SearchType;
import nl.fentetia.app.model.homepage.ContentBlocksHomeItem;
import nl.fentetia.app.model.homepage.CountdownHomeItem;
import nl.fentetia.app.model.homepage.FeaturedHeaderHomeItem;
import nl.fentetia.app.model.homepage.HeaderHomeItem;
import nl.fentetia.app.model.homepage.HomeItem;
import nl.fentetia.app.model.homepage.HomeItemType;
import nl.fentetia.app.model.homepage.ProductsHomeItem;
import nl.fentetia.app.model.homepage.RecentlyViewedHomeItem;
import nl.fentetia.app.model.homepage.SearchBarHomeItem;
import nl.fentetia.app.widget.LayoutedTextView;

/**
 * Every holder is built with a reference back to this adapter and reads its item through it, so
 * every bind uses the same items list that the featured-block methods change.
 */
public final class HomeAdapter extends RecyclerView.Adapter {
    /**
     * Rows in display order. Each entry is cast to HomeItem and then to the subtype that
     * getHomeItemType names. It may be null, and then the adapter reports no rows.
     */
    public final ArrayList items;
    /**
     * Saved layout-manager states (Parcelable), keyed by adapter position as Integer. They are
     * restored into linear product lists on bind and re-keyed whenever rows are removed or
     * inserted.
     */
    public final Map layoutStates;
    /**
     * Passed to every nested ProductAdapter, so product taps in featured and recently viewed rows
     * reach it.
     */
    public final ProductOpenListener productListener;
    /**
     * Passed to each ContentBlockAdapter built for a content-block row.
     */
    public final HomeCallbacks callbacks;
    public final HomeCallbacks2 clickHandler;

    /**
     * Keeps the caller's list and map by reference, so the featured-block methods below change the
     * caller's objects as well.
     */
    public HomeAdapter(ArrayList items, LinkedHashMap layoutStates, ProductOpenListener productOpenListener, HomeCallbacks proeductCallBack, HomeCallbacks2 clickListener) {
        this.items = items;
        this.layoutStates = layoutStates;
        this.productListener = productOpenListener;
        this.callbacks = proeductCallBack;
        this.clickHandler = clickListener;
    }

    @Override
    public int getItemCount() {
        List items = this.items;
        // A null list counts as zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        List items = this.items;
        // Search and header items take their code from their style enum's viewType(), so several
        // styles can map to one holder class. The fixed codes below must match the ones tested in
        // onCreateViewHolder and onBindViewHolder.
        switch (((HomeItem) items.get(position)).getHomeItemType()) {
            case SEARCHBAR:
                return ((SearchBarHomeItem) items.get(position)).getSearchType().viewType();
            case HEADER:
                return ((HeaderHomeItem) items.get(position)).getHeaderStyleType().viewType();
            case FEATURED_HEADER1:
                return 3001;
            case FEATURED_HEADER2:
                return 3002;
            case FEATURED_PRODUCTS:
                return 3003;
            case RECENTLY_PRODUCTS:
                return 4001;
            case CONTENTBLOCKS:
                return 5001;

        }

        // Any other item kind gets -1, a code that none of the create or bind branches test for.
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String url;
        // The code is recomputed from the item, not read from the holder, so each cast below
        // relies on the item at this position still being the kind the holder was created for.
        int viewType = getItemViewType(position);
        // Search-bar rows get no item data here. Each cast only checks that the holder is the
        // class onCreateViewHolder builds for that code, and fails at once if it is not.
        if (viewType == SearchType.SEARCH_3.viewType() || viewType == SearchType.SEARCH_5_DUPLICATE_OF_SEARCH_3.viewType()) {
            ((SearchBarViewHolder) holder).getClass();
        } else if (viewType == SearchType.SEARCH_4.viewType()) {
            ((SearchBarViewHolder2) holder).getClass();
        } else if (viewType == SearchType.SEARCH_6.viewType()) {
            ((SearchBarIconViewHolder) holder).getClass();
        } else if (viewType == SearchType.SEARCH_7.viewType()) {
            ((SearchButtonViewHolder) holder).getClass();
        } else if (viewType == SearchType.SEARCH_8.viewType()) {
            ((SearchTitleViewHolder) holder).getClass();
        } else if (viewType == SearchType.SEARCH_9.viewType()) {
            ((SearchBarViewHolder3) holder).getClass();
        } else if (viewType == SearchType.SEARCH_12.viewType()) {
            ((SearchBarFilterViewHolder) holder).getClass();
        } else if (viewType == SearchType.SEARCH_13.viewType()) {
            ((SearchBarSimpleViewHolder) holder).getClass();
        } else if (viewType == HeaderLayoutType.HEADER_IMAGE_1.viewType()) {
            // The holder's adapter field is this adapter, so the item comes from the same items
            // list at the bound position.
            HeaderImageViewHolder headerImageViewHolder = (HeaderImageViewHolder) holder;
            HomeAdapter homeAdapter = headerImageViewHolder.adapter;
            HeaderHomeItem headerHomeItem = (HeaderHomeItem) homeAdapter.items.get(position);
            if (headerHomeItem.getContent() != null) {
                // HEADER_IMAGE_1 uses the full-size image URL and every other style uses the small
                // one. A blank or whitespace-only URL becomes null and counts as no image: for
                // example, a URL of two spaces trims to empty and hides the ImageView.
                if (headerHomeItem.getHeaderStyleType() == HeaderLayoutType.HEADER_IMAGE_1) {
                    url = headerHomeItem.getContent().getImgUrl();
                } else {
                    url = headerHomeItem.getContent().getImgUrlSmall();
                }
                headerHomeItem.getContent().getImgUrlSmall();
                if (url != null && url.trim().isEmpty()) {
                    url = null;
                }
            } else {
                url = null;
            }
            // The divider's visibility depends on whether HeaderView counts this header style as a
            // center-divider style.
            boolean isCenterDivider = HeaderView.isCenterDivider(headerHomeItem.getHeaderStyleType());
            View view = headerImageViewHolder.divider;
            HeaderView.setDividerVisible(view, isCenterDivider);
            ImageView imageView = headerImageViewHolder.headerImage;
            // With no URL the ImageView is hidden and no Glide request starts. onViewRecycled
            // clears any earlier request on this view.
            if (url == null) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                // Options start with a circle crop and the automatic disk cache strategy. The
                // startup header setting then adds fitCenter or centerCrop, and any other resizing
                // value leaves the options unchanged.
                RequestOptions options = (RequestOptions) new RequestOptions().circleCrop();
                DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
                RequestOptions diskCacheStrategy2 = (RequestOptions) options.diskCacheStrategy(diskCacheStrategy);
                // The resizing comes from the global startup config on every bind, not from the
                // item.
                switch (AppDataStore.getStartup().getHeaders().getImageResizing()) {
                    case FIT_CENTER:
                        diskCacheStrategy2.fitCenter();
                        break;
                    case CENTER_CROP:
                        diskCacheStrategy2.centerCrop();
                        break;
                    default:
                        break;
                }
                Glide.with(imageView.getContext()).load(url).apply(diskCacheStrategy2).into(imageView);
            }
        } else if (viewType == HeaderLayoutType.HEADER_LEFT_1.viewType() || viewType == HeaderLayoutType.HEADER_LEFT_2.viewType() || viewType == HeaderLayoutType.HEADER_LEFT_3.viewType() || viewType == HeaderLayoutType.HEADER_CENTER_1.viewType() || viewType == HeaderLayoutType.HEADER_CENTER_2.viewType() || viewType == HeaderLayoutType.HEADER_CENTER_3.viewType() || viewType == HeaderLayoutType.HEADER_CENTER_DIVIDER_1.viewType() || viewType == HeaderLayoutType.HEADER_CENTER_DIVIDER_2.viewType() || viewType == HeaderLayoutType.HEADER_CENTER_DIVIDER_3.viewType() || viewType == HeaderLayoutType.HEADER_1.viewType() || viewType == HeaderLayoutType.HEADER_2.viewType() || viewType == HeaderLayoutType.HEADER_31_DUPLICATE_OF_HEADER_2.viewType()) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            HomeAdapter homeAdapter2 = headerViewHolder.adapter;
            HeaderHomeItem headerHomeItem2 = (HeaderHomeItem) homeAdapter2.items.get(position);
            String imgUrl2;
            // HEADER_1 never gets a line-count listener. For other styles a LineCountCheck is
            // attached only when exactly one text is filled: to the title (mode 0) when text1 has
            // content and text2 is blank, or to the subtitle (mode 1) when text2 has content and
            // text1 is blank. When both or neither are filled, no listener is set.
            if (headerHomeItem2.getHeaderStyleType() != HeaderLayoutType.HEADER_1) {
                if (headerHomeItem2.getContent() == null || headerHomeItem2.getContent().getText1() == null || headerHomeItem2.getContent().getText1().trim().isEmpty() || (headerHomeItem2.getContent().getText2() != null && !headerHomeItem2.getContent().getText2().trim().isEmpty())) {
                    if (headerHomeItem2.getContent() != null && headerHomeItem2.getContent().getText2() != null && !headerHomeItem2.getContent().getText2().trim().isEmpty() && (headerHomeItem2.getContent().getText1() == null || headerHomeItem2.getContent().getText1().trim().isEmpty())) {
                        LayoutedTextView layoutedTextView2 = headerViewHolder.subtitle;
                        layoutedTextView2.setOnLayoutListener(new LineCountCheck(headerViewHolder, 1));
                    }
                } else {
                    LayoutedTextView layoutedTextView = headerViewHolder.title;
                    layoutedTextView.setOnLayoutListener(new LineCountCheck(headerViewHolder, 0));
                }
            }
            // Same URL rule as the image header. In this branch it yields the small URL, because
            // items styled HEADER_IMAGE_1 are caught by the branch above.
            if (headerHomeItem2.getContent() != null) {
                if (headerHomeItem2.getHeaderStyleType() == HeaderLayoutType.HEADER_IMAGE_1) {
                    imgUrl2 = headerHomeItem2.getContent().getImgUrl();
                } else {
                    imgUrl2 = headerHomeItem2.getContent().getImgUrlSmall();
                }
                headerHomeItem2.getContent().getImgUrlSmall();
                if (imgUrl2 != null && imgUrl2.trim().isEmpty()) {
                    imgUrl2 = null;
                }
            } else {
                imgUrl2 = null;
            }
            boolean isCenterDivider2 = HeaderView.isCenterDivider(headerHomeItem2.getHeaderStyleType());
            View view2 = headerViewHolder.divider;
            HeaderView.setDividerVisible(view2, isCenterDivider2);
            View view4 = headerViewHolder.placeholder;
            ImageView imageView2 = headerViewHolder.headerImage;
            // With no URL both the image and its placeholder are hidden, so neither takes space.
            if (imgUrl2 == null) {
                imageView2.setVisibility(View.GONE);
                view4.setVisibility(View.GONE);
            } else {
                // Sizes are set on every bind because a recycled holder may last have shown a
                // style with the other size. HEADER_1 gets a 24dp square and every other style in
                // this branch gets 45dp, for both the image and the placeholder.
                if (headerHomeItem2.getHeaderStyleType() == HeaderLayoutType.HEADER_1) {
                    imageView2.getLayoutParams().height = (int) AppDataStore.dpToPx(24.0f);
                    imageView2.getLayoutParams().width = (int) AppDataStore.dpToPx(24.0f);
                    view4.getLayoutParams().height = (int) AppDataStore.dpToPx(24.0f);
                    view4.getLayoutParams().width = (int) AppDataStore.dpToPx(24.0f);
                } else {
                    imageView2.getLayoutParams().height = (int) AppDataStore.dpToPx(45.0f);
                    imageView2.getLayoutParams().width = (int) AppDataStore.dpToPx(45.0f);
                    view4.getLayoutParams().height = (int) AppDataStore.dpToPx(45.0f);
                    view4.getLayoutParams().width = (int) AppDataStore.dpToPx(45.0f);
                }
                imageView2.setVisibility(View.VISIBLE);
                view4.setVisibility(View.VISIBLE);
                // fitCenter then circleCrop, cached with the automatic strategy. Unlike the image
                // header, no config-driven resizing is applied here.
                RequestOptions options2 = (RequestOptions) new RequestOptions().fitCenter();
                RequestOptions circleCrop2 = (RequestOptions) options2.circleCrop();
                DiskCacheStrategy defaultStrategy5 = DiskCacheStrategy.AUTOMATIC;
                Glide.with(imageView2.getContext()).load(imgUrl2).apply((RequestOptions) circleCrop2.diskCacheStrategy(defaultStrategy5)).into(imageView2);
            }
            LayoutedTextView layoutedTextView3 = headerViewHolder.title;
            LayoutedTextView subtitleTextView = headerViewHolder.subtitle;
            LinearLayout linearLayoutCompat = headerViewHolder.titleContainer;
            // The three left styles align the container and both texts to the start, and every
            // other style centers them. When the holder has no title container, neither gravity is
            // applied and the texts keep whatever gravity they had.
            if ((headerHomeItem2.getHeaderStyleType() == HeaderLayoutType.HEADER_LEFT_1 || headerHomeItem2.getHeaderStyleType() == HeaderLayoutType.HEADER_LEFT_2 || headerHomeItem2.getHeaderStyleType() == HeaderLayoutType.HEADER_LEFT_3) && linearLayoutCompat != null) {
                linearLayoutCompat.setGravity(8388627);
                layoutedTextView3.setGravity(8388611);
                subtitleTextView.setGravity(8388611);
            } else if (linearLayoutCompat != null) {
                linearLayoutCompat.setGravity(17);
                layoutedTextView3.setGravity(17);
                subtitleTextView.setGravity(17);
            }
            // Each text is hidden when the content, the text or its trimmed value is missing or
            // empty. Otherwise it is shown with its untrimmed value.
            if (headerHomeItem2.getContent() == null || headerHomeItem2.getContent().getText1() == null || headerHomeItem2.getContent().getText1().trim().isEmpty()) {
                layoutedTextView3.setVisibility(View.GONE);
            } else {
                layoutedTextView3.setVisibility(View.VISIBLE);
                layoutedTextView3.setText(headerHomeItem2.getContent().getText1());
            }
            if (headerHomeItem2.getContent() == null || headerHomeItem2.getContent().getText2() == null || headerHomeItem2.getContent().getText2().trim().isEmpty()) {
                subtitleTextView.setVisibility(View.GONE);
            } else {
                subtitleTextView.setVisibility(View.VISIBLE);
                subtitleTextView.setText(headerHomeItem2.getContent().getText2());
            }
            // Sizes come from HeaderView for each style, in the unit given by the first argument.
            // The title is semi-bold only for the styles HeaderView marks as such, and regular
            // otherwise.
            layoutedTextView3.setTextSize(0, HeaderView.getTitleTextSize(headerHomeItem2.getHeaderStyleType(), layoutedTextView3.getContext()));
            subtitleTextView.setTextSize(0, HeaderView.getSubtitleTextSize(headerHomeItem2.getHeaderStyleType(), subtitleTextView.getContext()));
            layoutedTextView3.setTypeface(HeaderView.usesSemiBoldTitle(headerHomeItem2.getHeaderStyleType()) ? FontLoader.fromWeight(FontWeight.SEMI_BOLD) : FontLoader.fromWeight(FontWeight.REGULAR));
            subtitleTextView.setTypeface(FontLoader.fromWeightAndSize(FontWeight.REGULAR, FontSize.THIRD));
            // The subtitle uses the primary text color for LEFT_1, CENTER_1 and CENTER_DIVIDER_1
            // and the secondary color for every other style here. Both paths set a color, so a
            // recycled holder never keeps a stale one.
            if (headerHomeItem2.getHeaderStyleType() != HeaderLayoutType.HEADER_LEFT_1 && headerHomeItem2.getHeaderStyleType() != HeaderLayoutType.HEADER_CENTER_1 && headerHomeItem2.getHeaderStyleType() != HeaderLayoutType.HEADER_CENTER_DIVIDER_1) {
                subtitleTextView.setTextColor(ContextCompat.getColor(subtitleTextView.getContext(), R.color.textSecondary));
            } else {
                subtitleTextView.setTextColor(ContextCompat.getColor(subtitleTextView.getContext(), R.color.textPrimary));
            }
        } else if (viewType == HeaderLayoutType.HEADER_32.viewType()) {
            // Uses the same URL and visibility rule as above, but the image and placeholder are
            // not resized and only a title is shown.
            HeaderWithImageViewHolder headerWithImageViewHolder = (HeaderWithImageViewHolder) holder;
            HomeAdapter homeAdapter3 = headerWithImageViewHolder.adapter;
            HeaderHomeItem headerHomeItem3 = (HeaderHomeItem) homeAdapter3.items.get(position);
            if (headerHomeItem3.getContent() != null) {
                if (headerHomeItem3.getHeaderStyleType() == HeaderLayoutType.HEADER_IMAGE_1) {
                    url = headerHomeItem3.getContent().getImgUrl();
                } else {
                    url = headerHomeItem3.getContent().getImgUrlSmall();
                }
                headerHomeItem3.getContent().getImgUrlSmall();
                if (url != null && url.trim().isEmpty()) {
                    url = null;
                }
            } else {
                url = null;
            }
            boolean isCenterDivider3 = HeaderView.isCenterDivider(headerHomeItem3.getHeaderStyleType());
            View view5 = headerWithImageViewHolder.divider;
            HeaderView.setDividerVisible(view5, isCenterDivider3);
            View view6 = headerWithImageViewHolder.placeholder;
            ImageView imageView4 = headerWithImageViewHolder.headerImage;
            if (url == null) {
                imageView4.setVisibility(View.GONE);
                view6.setVisibility(View.GONE);
            } else {
                imageView4.setVisibility(View.VISIBLE);
                view6.setVisibility(View.VISIBLE);
                RequestOptions options4 = (RequestOptions) new RequestOptions().fitCenter();
                RequestOptions circleCrop4 = (RequestOptions) options4.circleCrop();
                DiskCacheStrategy defaultStrategy8 = DiskCacheStrategy.AUTOMATIC;
                Glide.with(imageView4.getContext()).load(url).apply((RequestOptions) circleCrop4.diskCacheStrategy(defaultStrategy8)).into(imageView4);
            }
            // With no content the title is set to an empty string. It is never hidden in this
            // layout.
            String text1 = headerHomeItem3.getContent() != null ? headerHomeItem3.getContent().getText1() : "";
            LayoutedTextView layoutedTextView4 = headerWithImageViewHolder.title;
            layoutedTextView4.setText(text1);
            layoutedTextView4.setTextSize(0, HeaderView.getTitleTextSize(headerHomeItem3.getHeaderStyleType(), layoutedTextView4.getContext()));
            layoutedTextView4.setTypeface(FontLoader.fromWeight(FontWeight.REGULAR));
        } else if (viewType == HeaderLayoutType.HEADER_33.viewType()) {
            HeaderLineViewHolder headerLineViewHolder = (HeaderLineViewHolder) holder;
            HomeAdapter homeAdapter4 = headerLineViewHolder.adapter;
            HeaderHomeItem headerHomeItem4 = (HeaderHomeItem) homeAdapter4.items.get(position);
            // This layout has no image, only a divider and two texts, each hidden when blank as in
            // the general header.
            HeaderView.setDividerVisible(headerLineViewHolder.divider, HeaderView.isCenterDivider(headerHomeItem4.getHeaderStyleType()));
            LayoutedTextView layoutedTextView5 = headerLineViewHolder.title;
            LayoutedTextView layoutedTextView6 = headerLineViewHolder.subtitle;
            if (headerHomeItem4.getContent() == null || headerHomeItem4.getContent().getText1() == null || headerHomeItem4.getContent().getText1().trim().isEmpty()) {
                layoutedTextView5.setVisibility(8);
            } else {
                layoutedTextView5.setVisibility(0);
                layoutedTextView5.setText(headerHomeItem4.getContent().getText1());
            }
            if (headerHomeItem4.getContent() == null || headerHomeItem4.getContent().getText2() == null || headerHomeItem4.getContent().getText2().trim().isEmpty()) {
                layoutedTextView6.setVisibility(8);
            } else {
                layoutedTextView6.setVisibility(0);
                layoutedTextView6.setText(headerHomeItem4.getContent().getText2());
            }
            layoutedTextView5.setTextSize(0, HeaderView.getTitleTextSize(headerHomeItem4.getHeaderStyleType(), layoutedTextView5.getContext()));
            layoutedTextView6.setTextSize(0, HeaderView.getSubtitleTextSize(headerHomeItem4.getHeaderStyleType(), layoutedTextView6.getContext()));
            layoutedTextView5.setTypeface(FontLoader.fromWeightAndSize(FontWeight.REGULAR, FontSize.SECOND));
            layoutedTextView6.setTypeface(FontLoader.fromWeightAndSize(FontWeight.REGULAR, FontSize.THIRD));
        } else if (viewType == HeaderLayoutType.HEADER_35.viewType()) {
            HeaderTitleLineViewHolder headerTitleLineViewHolder = (HeaderTitleLineViewHolder) holder;
            HomeAdapter homeAdapter5 = headerTitleLineViewHolder.adapter;
            HeaderHomeItem headerHomeItem5 = (HeaderHomeItem) homeAdapter5.items.get(position);
            HeaderView.setDividerVisible(headerTitleLineViewHolder.divider, HeaderView.isCenterDivider(headerHomeItem5.getHeaderStyleType()));
            // Title-only layout: an empty string when there is no content, always in light weight.
            String text = headerHomeItem5.getContent() != null ? headerHomeItem5.getContent().getText1() : "";
            LayoutedTextView layoutedTextView7 = headerTitleLineViewHolder.title;
            layoutedTextView7.setText(text);
            layoutedTextView7.setTextSize(0, HeaderView.getTitleTextSize(headerHomeItem5.getHeaderStyleType(), layoutedTextView7.getContext()));
            layoutedTextView7.setTypeface(FontLoader.fromWeight(FontWeight.LIGHT));
        } else if (viewType == 3001) {
            Header1ViewHolder header1ViewHolder = (Header1ViewHolder) holder;
            HomeAdapter homeAdapter6 = header1ViewHolder.parentAdapter;
            FeaturedHeaderHomeItem featuredHeaderHomeItem = (FeaturedHeaderHomeItem) homeAdapter6.items.get(position);
            String title = featuredHeaderHomeItem.getTitle();
            TextView textView2 = header1ViewHolder.title;
            textView2.setText(title);
            // FEATURED_PRODUCT_5 gets size 14 with the second font size, FEATURED_PRODUCT_6 gets
            // 20, and every other style gets 14. All of them are semi-bold.
            FeaturedProductSlot featuredProductStyle = featuredHeaderHomeItem.getFeaturedProductStyle();
            FeaturedProductSlot FEATURED_PRODUCT_SLOT_5 = FeaturedProductSlot.FEATURED_PRODUCT_5;
            if (featuredProductStyle == FEATURED_PRODUCT_SLOT_5) {
                textView2.setTextSize(2, 14.0f);
                textView2.setTypeface(FontLoader.fromWeightAndSize(FontWeight.SEMI_BOLD, FontSize.SECOND));
            } else if (featuredHeaderHomeItem.getFeaturedProductStyle() == FeaturedProductSlot.FEATURED_PRODUCT_6) {
                textView2.setTextSize(2, 20.0f);
                textView2.setTypeface(FontLoader.fromWeight(FontWeight.SEMI_BOLD));
            } else {
                textView2.setTextSize(2, 14.0f);
                textView2.setTypeface(FontLoader.fromWeight(FontWeight.SEMI_BOLD));
            }
        } else if (viewType == 3002) {
            Header2ViewHolder header2ViewHolder = (Header2ViewHolder) holder;
            HomeAdapter adapter = header2ViewHolder.parentAdapter;
            // Starts the item's countdown with a listener tied to this holder. The timer is
            // stopped only in onViewRecycled and removeFeaturedItems, so it keeps running while
            // the row stays bound.
            CountdownHomeItem countdownHomeItem = (CountdownHomeItem) adapter.items.get(position);
            String title2 = countdownHomeItem.getTitle();
            header2ViewHolder.title.setText(title2);
            countdownHomeItem.startTimer(new CountdownListener(header2ViewHolder, 21, countdownHomeItem));
        } else if (viewType == 3003) {
            FeaturedProductsViewHolder featuredProductsViewHolder = (FeaturedProductsViewHolder) holder;
            HomeAdapter homeAdapter8 = featuredProductsViewHolder.parentAdapter;
            ProductsHomeItem productsHomeItem = (ProductsHomeItem) homeAdapter8.items.get(position);
            RecyclerView recyclerView2;
            // Removes every decoration left from an earlier bind, always taking index 0 until none
            // remain. Without this, each rebind of a recycled holder would stack another divider.
            while (true) {
                recyclerView2 = featuredProductsViewHolder.recyclerView;
                if (recyclerView2.getItemDecorationCount() <= 0) {
                    break;
                }
                recyclerView2.removeItemDecorationAt(0);
            }
            // Scroll listeners are replaced as well, so the only ScrollStateListener is the new
            // one for this position with mode 0.
            recyclerView2.clearOnScrollListeners();
            recyclerView2.addOnScrollListener(new ScrollStateListener(featuredProductsViewHolder, position, 0));
            // Grid styles 4, 6 and 8 get no start padding, and every other style starts at the
            // activity horizontal margin. Top and bottom keep their values, and the current right
            // padding is passed as the end value.
            if (productsHomeItem.getFeaturedProductStyle() == FeaturedProductSlot.FEATURED_PRODUCT_4 || productsHomeItem.getFeaturedProductStyle() == FeaturedProductSlot.FEATURED_PRODUCT_6 || productsHomeItem.getFeaturedProductStyle() == FeaturedProductSlot.FEATURED_PRODUCT_8) {
                recyclerView2.setPaddingRelative(0, recyclerView2.getPaddingTop(), recyclerView2.getPaddingRight(), recyclerView2.getPaddingBottom());
            } else {
                recyclerView2.setPaddingRelative((int) recyclerView2.getContext().getResources().getDimension(R.dimen.activity_horizontal_margin), recyclerView2.getPaddingTop(), recyclerView2.getPaddingRight(), recyclerView2.getPaddingBottom());
            }
            // Lets items draw through the padding area instead of being clipped at its edge.
            recyclerView2.setClipToPadding(false);
            // The featured style decides which product layout the nested list uses.
            ProductListStyle productType = FeaturedProductSlot.toProductType(productsHomeItem.getFeaturedProductStyle());
            // The product list is built one of three ways. Style 6 with more than six products
            // shows a copy of the first six. Style 7 with at least one product reorders them.
            // Every other case uses the item's own list unchanged.
            if (productsHomeItem.getProducts().size() <= 6 || productsHomeItem.getFeaturedProductStyle() != FeaturedProductSlot.FEATURED_PRODUCT_6) {
                if (!productsHomeItem.getProducts().isEmpty() && productsHomeItem.getFeaturedProductStyle() == FeaturedProductSlot.FEATURED_PRODUCT_7) {
                    Context context = recyclerView2.getContext();
                    ArrayList products = productsHomeItem.getProducts();
                    ArrayList arrayList4 = new ArrayList();
                    // A ShopDatabase is opened on each bind of a style-7 row to read the stored
                    // ids.
                    ShopDatabase appDatabase = new ShopDatabase(context);
                    AbstractCollection viewedIds = appDatabase.getViewedIds();
                    // Products whose brand id is in the stored list are moved to the front.
                    for (Product2 next : (ArrayList<Product2>) products) {
                        for (Long l5 : (AbstractCollection<Long>) viewedIds) {
                            if (next.getBrandId() == l5.longValue()) {
                                arrayList4.add(next);
                                break;
                            }
                        }
                    }
                    // The remaining products follow in their original order. For example, products
                    // A (brand 1), B (brand 2) and C (brand 1) with stored ids {1} become A, C, B.
                    ArrayList arrayList5 = new ArrayList(products);
                    arrayList5.removeAll(arrayList4);
                    arrayList4.addAll(arrayList5);
                    FeaturedPosition position2 = productsHomeItem.getPosition();
                    boolean isEnableAddToWishlist = productsHomeItem.isEnableAddToWishlist();
                    boolean isEnableSaleBadge = productsHomeItem.isEnableSaleBadge();
                    ImageResizing imageResizingType = productsHomeItem.getImageResizingType();
                    String imageRatioFormatted = productsHomeItem.getImageRatioFormatted();
                    ProductOpenListener productOnClickListener = homeAdapter8.productListener;
                    featuredProductsViewHolder.featuredAdapter = new ProductAdapter(arrayList4, productType, position2, isEnableAddToWishlist, isEnableSaleBadge, imageResizingType, imageRatioFormatted, productOnClickListener);
                } else {
                    ArrayList products2 = productsHomeItem.getProducts();
                    FeaturedPosition position3 = productsHomeItem.getPosition();
                    boolean isEnableAddToWishlist2 = productsHomeItem.isEnableAddToWishlist();
                    boolean isEnableSaleBadge2 = productsHomeItem.isEnableSaleBadge();
                    ImageResizing imageResizingType2 = productsHomeItem.getImageResizingType();
                    String imageRatioFormatted2 = productsHomeItem.getImageRatioFormatted();
                    ProductOpenListener productOnClickListener2 = homeAdapter8.productListener;
                    featuredProductsViewHolder.featuredAdapter = new ProductAdapter(products2, productType, position3, isEnableAddToWishlist2, isEnableSaleBadge2, imageResizingType2, imageRatioFormatted2, productOnClickListener2);
                }
            } else {
                // For example, ten products in style 6 become a new list of items 0 to 5. The
                // subList is copied into its own ArrayList before being handed to the adapter.
                List products3 = productsHomeItem.getProducts().subList(0, 6);
                ArrayList arrayList6 = new ArrayList(products3);
                FeaturedPosition position4 = productsHomeItem.getPosition();
                boolean isEnableAddToWishlist3 = productsHomeItem.isEnableAddToWishlist();
                boolean isEnableSaleBadge3 = productsHomeItem.isEnableSaleBadge();
                ImageResizing imageResizingType3 = productsHomeItem.getImageResizingType();
                String imageRatioFormatted3 = productsHomeItem.getImageRatioFormatted();
                ProductOpenListener productOnClickListener3 = homeAdapter8.productListener;
                featuredProductsViewHolder.featuredAdapter = new ProductAdapter(arrayList6, productType, position4, isEnableAddToWishlist3, isEnableSaleBadge3, imageResizingType3, imageRatioFormatted3, productOnClickListener3);
            }
            // Stable ids must be set before setAdapter registers the RecyclerView as an observer,
            // because RecyclerView throws if this flag changes while observers are registered.
            featuredProductsViewHolder.featuredAdapter.setHasStableIds(true);
            recyclerView2.setAdapter(featuredProductsViewHolder.featuredAdapter);
            // With no item animator, changes in the nested list redraw without animation.
            recyclerView2.setItemAnimator(null);
            if (productsHomeItem.getFeaturedProductStyle() == FeaturedProductSlot.FEATURED_PRODUCT_4 || productsHomeItem.getFeaturedProductStyle() == FeaturedProductSlot.FEATURED_PRODUCT_6 || productsHomeItem.getFeaturedProductStyle() == FeaturedProductSlot.FEATURED_PRODUCT_8) {
                // Grid styles use the span count ProductAdapter gives for this product layout,
                // with HomepageSpanSizeLookup mode 1 sizing each cell. The default divider is also
                // drawn above and below.
                final int span = ProductAdapter.getSpanCount(productType);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView2.getContext(), span);
                gridLayoutManager.setSpanSizeLookup(new HomepageSpanSizeLookup(1, featuredProductsViewHolder));
                recyclerView2.setLayoutManager(gridLayoutManager);
                Context context9 = recyclerView2.getContext();
                DividerStyle divider = DividerStyle.DEFAULT;
                int i19 = divider.color;
                float f12 = divider.width;
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context9, i19, f12, f12);
                dividerItemDecoration.topDivider = true;
                dividerItemDecoration.bottomDivider = true;
                recyclerView2.addItemDecoration(dividerItemDecoration);
            } else {
                // Other styles get a new LinearLayoutManager on each bind. A state saved for this
                // position is restored into it; otherwise it goes back to the first item, so a
                // recycled holder does not keep another row's scroll offset.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView2.getContext(), 0, false);
                recyclerView2.setLayoutManager(linearLayoutManager);
                if (homeAdapter8.layoutStates.get(Integer.valueOf(position)) != null) {
                    recyclerView2.getLayoutManager().onRestoreInstanceState((Parcelable) homeAdapter8.layoutStates.get(Integer.valueOf(position)));
                } else {
                    recyclerView2.getLayoutManager().scrollToPosition(0);
                }
                Context context11 = recyclerView2.getContext();
                DividerStyle divider3 = DividerStyle.DIVIDER_2;
                int i21 = divider3.color;
                float f13 = divider3.width;
                DividerItemDecoration dividerItemDecoration2 = new DividerItemDecoration(context11, i21, f13, f13);
                // Uses the DIVIDER_2 style, and the top and bottom divider flags are not set.
                recyclerView2.addItemDecoration(dividerItemDecoration2);
            }
        } else if (viewType == 4001) {
            RecentlyViewedViewHolder recentlyViewedViewHolder = (RecentlyViewedViewHolder) holder;
            HomeAdapter adapter5 = recentlyViewedViewHolder.adapter;
            RecentlyViewedHomeItem recentlyViewedHomeItem = (RecentlyViewedHomeItem) adapter5.items.get(position);
            RecyclerView recyclerView3;
            while (true) {
                recyclerView3 = recentlyViewedViewHolder.recyclerView;
                if (recyclerView3.getItemDecorationCount() <= 0) {
                    break;
                }
                recyclerView3.removeItemDecorationAt(0);
            }
            // Same reset of decorations and scroll listeners as the featured product rows, but
            // with ScrollStateListener mode 1.
            recyclerView3.clearOnScrollListeners();
            recyclerView3.addOnScrollListener(new ScrollStateListener(recentlyViewedViewHolder, position, 1));
            // RECENTLY_VIEWED_4 uses the second font size for the title and a different header
            // visibility from every other style.
            if (recentlyViewedHomeItem.getRecentlyViewedStyle() == RecentlyViewedType.RECENTLY_VIEWED_4) {
                recentlyViewedViewHolder.title.setTypeface(FontLoader.fromWeightAndSize(FontWeight.SEMI_BOLD, FontSize.SECOND));
            } else {
                recentlyViewedViewHolder.title.setTypeface(FontLoader.fromWeight(FontWeight.SEMI_BOLD));
            }
            recentlyViewedViewHolder.header.setVisibility(recentlyViewedHomeItem.getRecentlyViewedStyle() == RecentlyViewedType.RECENTLY_VIEWED_4 ? 8 : 0);
            ArrayList products4 = recentlyViewedHomeItem.getProducts();
            ProductListStyle productListStyle7 = ProductListStyle.RECENTLY_VIEWED;
            boolean isEnableAddToWishlist4 = recentlyViewedHomeItem.isEnableAddToWishlist();
            boolean isEnableSaleBadge4 = recentlyViewedHomeItem.isEnableSaleBadge();
            ImageResizing imageResizingType4 = recentlyViewedHomeItem.getImageResizingType();
            String imageRatioFormatted4 = recentlyViewedHomeItem.getImageRatioFormatted();
            ProductOpenListener productOnClickListener4 = adapter5.productListener;
            // Always uses the RECENTLY_VIEWED product layout, with no featured position (null).
            recentlyViewedViewHolder.recentAdapter = new ProductAdapter(products4, productListStyle7, null, isEnableAddToWishlist4, isEnableSaleBadge4, imageResizingType4, imageRatioFormatted4, productOnClickListener4);
            recentlyViewedViewHolder.recentAdapter.setHasStableIds(true);
            recyclerView3.setAdapter(recentlyViewedViewHolder.recentAdapter);
            recyclerView3.setItemAnimator(null);
            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(recyclerView3.getContext(), 0, false);
            recyclerView3.setLayoutManager(linearLayoutManager2);
            // Same restore-or-rewind rule as the linear featured lists, keyed by this row's
            // position.
            if (adapter5.layoutStates.get(Integer.valueOf(position)) != null) {
                recyclerView3.getLayoutManager().onRestoreInstanceState((Parcelable) adapter5.layoutStates.get(Integer.valueOf(position)));
            } else {
                recyclerView3.getLayoutManager().scrollToPosition(0);
            }
            Context context10 = recyclerView3.getContext();
            DividerStyle divider2 = DividerStyle.DIVIDER_2;
            int i23 = divider2.color;
            float f14 = divider2.width;
            DividerItemDecoration dividerItemDecoration3 = new DividerItemDecoration(context10, i23, f14, f14);
            recyclerView3.addItemDecoration(dividerItemDecoration3);
        } else if (viewType == 5001) {
            ContentBlocksViewHolder contentBlocksViewHolder = (ContentBlocksViewHolder) holder;
            HomeAdapter adapter6 = contentBlocksViewHolder.parentAdapter;
            ContentBlocksHomeItem contentBlocksHomeItem = (ContentBlocksHomeItem) adapter6.items.get(position);
            RecyclerView recyclerView4;
            while (true) {
                recyclerView4 = contentBlocksViewHolder.contentBlocksRecycler;
                if (recyclerView4.getItemDecorationCount() <= 0) {
                    break;
                }
                recyclerView4.removeItemDecorationAt(0);
            }
            // Unlike product rows, scroll listeners are left as they are and no saved state is
            // restored.
            ArrayList items = contentBlocksHomeItem.getItems();
            ImageResizing imageResizingType5 = contentBlocksHomeItem.getImageResizingType();
            String imageRatioFormatted5 = contentBlocksHomeItem.getImageRatioFormatted();
            Integer customTextColor = contentBlocksHomeItem.getCustomTextColor();
            HomeCallbacks productCallBack = adapter6.callbacks;
            contentBlocksViewHolder.adapter = new ContentBlockAdapter(items, imageResizingType5, imageRatioFormatted5, customTextColor, productCallBack);
            recyclerView4.setAdapter(contentBlocksViewHolder.adapter);
            recyclerView4.setItemAnimator(null);
            // A 12-column grid, where HomepageSpanSizeLookup mode 0 decides how many columns each
            // block spans.
            final int span2 = 12;
            GridLayoutManager gridLayoutManager2 = new GridLayoutManager(recyclerView4.getContext(), span2);
            gridLayoutManager2.setSpanSizeLookup(new HomepageSpanSizeLookup(0, contentBlocksViewHolder));
            recyclerView4.setLayoutManager(gridLayoutManager2);
            // The divider style comes from AppConfig for the block style. A null style or an empty
            // block list means no decoration is added.
            DividerStyle divider4 = AppConfig.getDividerStyle(contentBlocksHomeItem.getContentBlockStyle());
            if (!contentBlocksHomeItem.getItems().isEmpty() && divider4 != null) {
                Context context12 = recyclerView4.getContext();
                int color = divider4.color;
                float f = divider4.width;
                DividerItemDecoration dividerItemDecoration4 = new DividerItemDecoration(context12, color, f, f);
                // Top and bottom dividers follow the item's own flags.
                dividerItemDecoration4.actionHandler = new ActionHandler(4, contentBlocksViewHolder);
                dividerItemDecoration4.topDivider = contentBlocksHomeItem.hasTopDivider();
                dividerItemDecoration4.bottomDivider = contentBlocksHomeItem.hasBottomDivider();
                // The four two-per-row styles get a ProductFilterHolder on the decoration unless
                // the startup home-page margins are MARGIN_2. Other styles never get one.
                if (AppDataStore.getStartup().getHomePage().getMargins() != MarginType.MARGIN_2) {
                    switch (contentBlocksHomeItem.getContentBlockStyle()) {
                        case ROW_2_8:
                        case ROW_2_12:
                        case ROW_2_14_DEMO:
                        case ROW_2_16:
                            dividerItemDecoration4.filterHolder = new ProductFilterHolder(12, contentBlocksViewHolder);
                            break;
                        default:
                            break;
                    }
                }
                recyclerView4.addItemDecoration(dividerItemDecoration4);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each code maps to one layout and holder class, and every holder receives this adapter.
        // The class chosen here is the one the casts in onBindViewHolder expect, so both chains
        // must test the same codes.
        int viewType2 = viewType;
        // SEARCH_3 and SEARCH_5_DUPLICATE_OF_SEARCH_3 share one layout and holder.
        if (viewType2 == SearchType.SEARCH_3.viewType() || viewType2 == SearchType.SEARCH_5_DUPLICATE_OF_SEARCH_3.viewType()) {
            return new SearchBarViewHolder(this, ViewInflater.inflate(viewGroup, R.layout.item_searchbar_1, viewGroup, false));
        }
        if (viewType2 == SearchType.SEARCH_4.viewType()) {
            return new SearchBarViewHolder2(this, ViewInflater.inflate(viewGroup, R.layout.item_searchbar_2, viewGroup, false));
        }
        if (viewType2 == SearchType.SEARCH_6.viewType()) {
            return new SearchBarIconViewHolder(this, ViewInflater.inflate(viewGroup, R.layout.item_searchbar_3, viewGroup, false));
        }
        if (viewType2 == SearchType.SEARCH_7.viewType()) {
            return new SearchButtonViewHolder(this, ViewInflater.inflate(viewGroup, R.layout.item_searchbar_4, viewGroup, false));
        }
        if (viewType2 == SearchType.SEARCH_8.viewType()) {
            return new SearchTitleViewHolder(this, ViewInflater.inflate(viewGroup, R.layout.item_searchbar_5, viewGroup, false));
        }
        if (viewType2 == SearchType.SEARCH_9.viewType()) {
            return new SearchBarViewHolder3(this, ViewInflater.inflate(viewGroup, R.layout.item_searchbar_6, viewGroup, false));
        }
        if (viewType2 == SearchType.SEARCH_12.viewType()) {
            return new SearchBarFilterViewHolder(this, ViewInflater.inflate(viewGroup, R.layout.item_searchbar_7, viewGroup, false));
        }
        if (viewType2 == SearchType.SEARCH_13.viewType()) {
            return new SearchBarSimpleViewHolder(this, ViewInflater.inflate(viewGroup, R.layout.item_searchbar_8, viewGroup, false));
        }
        if (viewType2 == HeaderLayoutType.HEADER_IMAGE_1.viewType()) {
            return new HeaderImageViewHolder(this, ViewInflater.inflate(viewGroup, R.layout.item_header5, viewGroup, false));
        }
        // Twelve header styles share item_header1 and HeaderViewHolder. Their differences are
        // applied in onBindViewHolder.
        if (viewType2 == HeaderLayoutType.HEADER_LEFT_1.viewType() || viewType2 == HeaderLayoutType.HEADER_LEFT_2.viewType() || viewType2 == HeaderLayoutType.HEADER_LEFT_3.viewType() || viewType2 == HeaderLayoutType.HEADER_CENTER_1.viewType() || viewType2 == HeaderLayoutType.HEADER_CENTER_2.viewType() || viewType2 == HeaderLayoutType.HEADER_CENTER_3.viewType() || viewType2 == HeaderLayoutType.HEADER_CENTER_DIVIDER_1.viewType() || viewType2 == HeaderLayoutType.HEADER_CENTER_DIVIDER_2.viewType() || viewType2 == HeaderLayoutType.HEADER_CENTER_DIVIDER_3.viewType() || viewType2 == HeaderLayoutType.HEADER_1.viewType() || viewType2 == HeaderLayoutType.HEADER_2.viewType() || viewType2 == HeaderLayoutType.HEADER_31_DUPLICATE_OF_HEADER_2.viewType()) {
            return new HeaderViewHolder(this, ViewInflater.inflate(viewGroup, R.layout.item_header1, viewGroup, false));
        }
        if (viewType2 == HeaderLayoutType.HEADER_32.viewType()) {
            return new HeaderWithImageViewHolder(this, ViewInflater.inflate(viewGroup, R.layout.item_header2, viewGroup, false));
        }
        if (viewType2 == HeaderLayoutType.HEADER_33.viewType()) {
            return new HeaderLineViewHolder(this, ViewInflater.inflate(viewGroup, R.layout.item_header3, viewGroup, false));
        }
        if (viewType2 == HeaderLayoutType.HEADER_35.viewType()) {
            return new HeaderTitleLineViewHolder(this, ViewInflater.inflate(viewGroup, R.layout.item_header4, viewGroup, false));
        }
        if (viewType2 == 3001) {
            return new Header1ViewHolder(this, ViewInflater.inflate(viewGroup, R.layout.layout_featured_products_header_1, viewGroup, false));
        }
        if (viewType2 == 3002) {
            return new Header2ViewHolder(this, ViewInflater.inflate(viewGroup, R.layout.layout_featured_products_header_2, viewGroup, false));
        }
        if (viewType2 == 3003) {
            return new FeaturedProductsViewHolder(this, ViewInflater.inflate(viewGroup, R.layout.layout_featured_products_list, viewGroup, false));
        }
        if (viewType2 == 4001) {
            return new RecentlyViewedViewHolder(this, ViewInflater.inflate(viewGroup, R.layout.layout_recently_products_list, viewGroup, false));
        }
        if (viewType2 == 5001) {
            return new ContentBlocksViewHolder(this, ViewInflater.inflate(viewGroup, R.layout.layout_contentblock_list, viewGroup, false));
        }
        // Any other code, including -1 from getItemViewType, gets null.
        return null;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Clears Glide's request on each holder that shows a header image, so a load still in
        // progress cannot land in the view after the holder is reused for another row.
        if (holder instanceof HeaderImageViewHolder) {
            HeaderImageViewHolder headerImageViewHolder = (HeaderImageViewHolder) holder;
            Glide.with(headerImageViewHolder.headerImage.getContext()).clear(headerImageViewHolder.headerImage);
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            Glide.with(headerViewHolder.headerImage.getContext()).clear(headerViewHolder.headerImage);
        } else if (holder instanceof HeaderWithImageViewHolder) {
            HeaderWithImageViewHolder headerWithImageViewHolder = (HeaderWithImageViewHolder) holder;
            Glide.with(headerWithImageViewHolder.headerImage.getContext()).clear(headerWithImageViewHolder.headerImage);
        }
        // The countdown timer is stopped through the item at the holder's current position. A
        // position of -1 means the holder no longer has one, as after its item was removed, and
        // then no timer is touched here; removeFeaturedItems stops those timers itself.
        if (holder instanceof Header2ViewHolder) {
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != -1) {
                CountdownHomeItem countdownHomeItem = (CountdownHomeItem) items.get(adapterPosition);
                countdownHomeItem.stopTimer();
            }
        }
    }

    // Maps the positions of the featured items that belong to the given position; only product lists when productsOnly is set.
    public final LinkedHashMap collectFeaturedIndices(FeaturedPosition featuredPosition, boolean productsOnly) {
        // Keys are added in ascending index order, so iterating the map gives the first matched
        // index first. For example, if items 2, 3 and 4 carry this position, the result holds keys
        // 2, 3 and 4 when productsOnly is false.
        LinkedHashMap featuredIndices = new LinkedHashMap<>();
        for (int i = 0; i < items.size(); ++i) {
            HomeItemType homeItemType = ((HomeItem) items.get(i)).getHomeItemType();
            // With productsOnly set, only FEATURED_PRODUCTS items match. Without it, both featured
            // header kinds and product lists with this position match.
            if (productsOnly && homeItemType == HomeItemType.FEATURED_PRODUCTS
                    && ((ProductsHomeItem) items.get(i)).getPosition() == featuredPosition) {
                featuredIndices.put(i, (HomeItem) items.get(i));
            } else if (!productsOnly && (homeItemType == HomeItemType.FEATURED_HEADER1
                    && ((FeaturedHeaderHomeItem) items.get(i)).getPosition() == featuredPosition
                    || homeItemType == HomeItemType.FEATURED_HEADER2
                    && ((CountdownHomeItem) items.get(i)).getPosition() == featuredPosition
                    || homeItemType == HomeItemType.FEATURED_PRODUCTS
                    && ((ProductsHomeItem) items.get(i)).getPosition() == featuredPosition)) {
                featuredIndices.put(i, (HomeItem) items.get(i));
            }
        }
        return featuredIndices;
    }

    public final void removeFeaturedItems(FeaturedPosition featuredPosition) {
        // Walks the keys once to find the first (lowest) and last (highest) matched index. Both
        // stay null when nothing matches.
        LinkedHashMap featuredIndices = collectFeaturedIndices(featuredPosition, false);
        Iterator it = featuredIndices.keySet().iterator();
        Integer firstFeaturedIndex = null;
        Integer lastFeaturedIndex = null;
        while (it.hasNext()) {
            lastFeaturedIndex = (Integer) it.next();
            if (firstFeaturedIndex == null) {
                firstFeaturedIndex = lastFeaturedIndex;
            }
        }

        // Does nothing when nothing matches or when either index is past the end of the list.
        if (firstFeaturedIndex != null && lastFeaturedIndex != null && firstFeaturedIndex < this.items.size() && lastFeaturedIndex < this.items.size()) {
            // Drops the saved states of the removed rows and stops their countdowns while the
            // indices still point at those items.
            for (Integer index : (Set<Integer>) featuredIndices.keySet()) {
                layoutStates.remove(index);
                if (((HomeItem) items.get(index)).getHomeItemType() == HomeItemType.FEATURED_HEADER2) {
                    CountdownHomeItem countdownHomeItem = (CountdownHomeItem) items.get(index);
                    countdownHomeItem.stopTimer();
                }
            }

            // Clears every row from first to last inclusive. The notified count is the number of
            // matched rows, so the list and the RecyclerView agree when the matched rows are
            // contiguous.
            this.items.subList(firstFeaturedIndex, lastFeaturedIndex + 1).clear();
            // States after the block move down by its length. For example, first 3 and last 5 give
            // a delta of 3 - 5 - 1 = -3, so a state keyed 7 becomes 4.
            shiftLayoutStates(lastFeaturedIndex + 1, firstFeaturedIndex - lastFeaturedIndex - 1);
            int start = firstFeaturedIndex;
            int itemCount = featuredIndices.size();
            notifyItemRangeRemoved(start, itemCount);
        }

    }

    /**
     * Replaces the featured block of one position with the given rows (see insertFeaturedItems).
     */
    public final void setFeaturedProducts(ArrayList items, FeaturedPosition position) {
        insertFeaturedItems(items, position);
    }

    /**
     * The parameter items holds the new rows; the adapter's own list is this.items.
     */
    public final void insertFeaturedItems(ArrayList items, FeaturedPosition position) {
        // The first index of the current block is read before the block is removed, and the new
        // rows go in at that same index.
        Iterator it = collectFeaturedIndices(position, false).keySet().iterator();
        Integer insertIndex;
        if (it.hasNext()) {
            insertIndex = (Integer) it.next();
        } else {
            insertIndex = null;
        }

        // The old block is removed even when the new list is empty.
        this.removeFeaturedItems(position);
        // Nothing is inserted when no block with this position existed, since there is no index to
        // reuse, or when the new list is empty; the call then only removes the old block.
        if (insertIndex != null && insertIndex <= this.items.size() && !items.isEmpty()) {
            // States at and after the index move up first so they stay with their rows. For
            // example, replacing block 3..5 with two rows: removal moves a state keyed 6 to 3,
            // this shift moves it to 5, and the new rows take 3 and 4.
            shiftLayoutStates(insertIndex, items.size());
            this.items.addAll(insertIndex.intValue(), items);
            this.notifyItemRangeInserted(insertIndex, items.size());
        }

    }

    // Moves saved layout states keyed at from or above by delta positions.
    private void shiftLayoutStates(int from, int delta) {
        // Moved entries go into a separate map and are written back after the loop, so a shifted
        // key is not shifted again and does not clash with an entry still to be visited. Removal
        // goes through the iterator so the map can change during iteration without a
        // ConcurrentModificationException.
        LinkedHashMap shifted = new LinkedHashMap();
        Iterator it = layoutStates.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Integer key = (Integer) entry.getKey();
            if (key >= from) {
                shifted.put(key + delta, entry.getValue());
                it.remove();
            }
        }
        // putAll overwrites any entry already at a target key. With the negative delta from
        // removeFeaturedItems, the targets from first upward were the removed rows' own keys,
        // whose states were dropped beforehand.
        layoutStates.putAll(shifted);
    }
}
