/*
 * Feeds a RecyclerView product overview: each non-null entry of items is shown with a row layout
 * chosen from the configured OverviewStyle, and each null entry is shown as a progress-bar row.
 * getItemViewType and rowTypeAt work out the style for each position, onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder hands the position back to that holder's
 * bind. The lookbook item is the exception and is bound here. The static bind helpers take the
 * adapter as an argument so that holders can share the label, brand, review, image and cart-button
 * logic, and the stock and brand helpers use spanPositions to look at the other items in the same
 * grid row. The OVERVIEW_S_ROW_1 style mixes two layouts in a repeating block of eight, and
 * showLookbook shifts that block by one position.
 */
package adapter;

import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import app.util.DialogUtils;
import app.util.AppUtils2;
import app.util.HtmlUtils;
import app.util.ShopUtils;
import app.util.ViewInflater;
import app.util2.AppDataStore;
import app.config.AppConfig;
import app.model.Product2;
import app.model.ProductVariantList;
import app.ui2.RequestParamMap;
import listener.OverviewBackPressListener;
import com.faltenreich.skeletonlayout.Skeleton;
import com.google.android.material.progressindicator.BaseProgressIndicator;
import app.filter.OutOfStockFilter;
import app.image.ScaledImageTarget;
import app.ui.adapter.ProductDetailViewHolder2;
import app.ui.adapter.CartItemViewHolder;
import app.ui.adapter.ProductViewHolder7;
import app.ui.adapter.ProductViewHolder5;
import app.ui.adapter.ProductViewHolder3;
import app.ui.adapter.ProductViewHolder6;
import app.ui.adapter.ProductListViewHolder;
import app.ui.adapter.ProductViewHolder4;
import app.ui.adapter.ProductRatingViewHolder2;
import app.ui.adapter.ProductViewHolder;
import app.ui.adapter.ProductRatingViewHolder;
import app.ui.adapter.AddToCartViewHolder;
import app.ui.adapter.OverviewViewHolder;
import app.ui.adapter.ProgressViewHolder;
import app.ui.adapter.ProductViewHolder8;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.OverviewStyle;
import nl.fentetia.app.widget.apptonize.ApptonizeRatingBar;

public final class CartAdapter2 extends RecyclerView.Adapter {
    /**
     * Products by adapter position; a null entry is a loading row with view type 0 and a progress
     * bar. The list is shared with the caller, which appends pages and then calls refresh or
     * notifyItemCount. The constructor accepts null here, and getItemCount then reports 0.
     */
    public final ArrayList items;
    /**
     * Same object as listener; both are set from the constructor's single listener argument.
     */
    public final OverviewBackPressListener callbacks;
    /** callbacks under the name ClickHandler's row click reads it by. */
    public final OverviewBackPressListener listener;
    /**
     * Configured style for every product row. OVERVIEW_S_ROW_1 is not a layout of its own:
     * rowTypeAt and getItemViewType replace it at each position with OVERVIEW_1_ROW_1 or
     * OVERVIEW_2_ROW_7.
     */
    public OverviewStyle rowType;
    /**
     * When true, position 0 is a lookbook item with its own layout, the eight-slot pattern starts
     * at position 1, and stock labels are never shown.
     */
    public final boolean showLookbook;
    public long lastId = -1L;

    /**
     * Both listener fields receive the same argument. rowType and showLookbook decide every view
     * type, and rowType is not final, so changing it later changes the types reported for rows
     * that are already shown.
     */
    public CartAdapter2(ArrayList items, OverviewStyle rowType, boolean showLookbook, OverviewBackPressListener overviewBackPressListener) {
        this.items = items;
        this.rowType = rowType;
        this.showLookbook = showLookbook;
        this.callbacks = overviewBackPressListener;
        this.listener = overviewBackPressListener;
    }

    /**
     * Shows the list as it now stands, after pages were appended to it.
     */
    public final void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Builds a loading skeleton of 20 placeholder rows on the RecyclerView, using the same layout
     * onCreateViewHolder inflates for that style, so the placeholders look like the rows that
     * replace them. OVERVIEW_S_ROW_1 uses the OVERVIEW_1_ROW_1 layout. Styles with no branch here,
     * such as the lookbook style, give null.
     */
    public static Skeleton inflateRowView(OverviewStyle overviewStyle, RecyclerView recyclerView) {
        int viewType = overviewStyle == OverviewStyle.OVERVIEW_S_ROW_1 ? OverviewStyle.OVERVIEW_1_ROW_1.viewType() : overviewStyle.viewType();
        if (viewType == OverviewStyle.OVERVIEW_IMAGELEFT_1.viewType() || viewType == OverviewStyle.OVERVIEW_IMAGELEFT_4.viewType() || viewType == OverviewStyle.OVERVIEW_IMAGELEFT_5.viewType()) {
            return ShopUtils.createRecyclerSkeleton(R.layout.item_product_overview_9, 20, recyclerView);
        }
        if (viewType == OverviewStyle.OVERVIEW_IMAGELEFT_2.viewType()) {
            return ShopUtils.createRecyclerSkeleton(R.layout.item_product_overview_11, 20, recyclerView);
        }
        if (viewType == OverviewStyle.OVERVIEW_IMAGELEFT_3.viewType()) {
            return ShopUtils.createRecyclerSkeleton(R.layout.item_product_overview_10, 20, recyclerView);
        }
        if (viewType == OverviewStyle.OVERVIEW_1_ROW_1.viewType() || viewType == OverviewStyle.OVERVIEW_1_ROW_2.viewType() || viewType == OverviewStyle.OVERVIEW_2_ROW_4.viewType() || viewType == OverviewStyle.OVERVIEW_2_ROW_8_DUPLICATE_OF_OVERVIEW_2_ROW_4.viewType() || viewType == OverviewStyle.OVERVIEW_2_ROW_11.viewType()) {
            return ShopUtils.createRecyclerSkeleton(R.layout.item_product_overview_6, 20, recyclerView);
        }
        if (viewType == OverviewStyle.OVERVIEW_2_ROW_13.viewType()) {
            return ShopUtils.createRecyclerSkeleton(R.layout.item_product_overview_12, 20, recyclerView);
        }
        if (viewType == OverviewStyle.OVERVIEW_2_ROW_1.viewType() || viewType == OverviewStyle.OVERVIEW_2_ROW_3.viewType() || viewType == OverviewStyle.OVERVIEW_3_ROW_1.viewType()) {
            return ShopUtils.createRecyclerSkeleton(R.layout.item_product_overview_1, 20, recyclerView);
        }
        if (viewType == OverviewStyle.OVERVIEW_2_ROW_2.viewType()) {
            return ShopUtils.createRecyclerSkeleton(R.layout.item_product_overview_5, 20, recyclerView);
        }
        if (viewType == OverviewStyle.OVERVIEW_2_ROW_5.viewType()) {
            return ShopUtils.createRecyclerSkeleton(R.layout.item_product_overview_4, 20, recyclerView);
        }
        if (viewType == OverviewStyle.OVERVIEW_2_ROW_6.viewType()) {
            return ShopUtils.createRecyclerSkeleton(R.layout.item_product_overview_2, 20, recyclerView);
        }
        if (viewType == OverviewStyle.OVERVIEW_2_ROW_7.viewType() || viewType == OverviewStyle.OVERVIEW_2_ROW_9_DUPLICATE_OF_OVERVIEW_2_ROW_7.viewType() || viewType == OverviewStyle.OVERVIEW_2_ROW_10.viewType()) {
            return ShopUtils.createRecyclerSkeleton(R.layout.item_product_overview_7, 20, recyclerView);
        }
        if (viewType == OverviewStyle.OVERVIEW_2_ROW_D1.viewType()) {
            return ShopUtils.createRecyclerSkeleton(R.layout.item_product_overview_3, 20, recyclerView);
        }
        if (viewType == OverviewStyle.OVERVIEW_3_ROW_2.viewType()) {
            return ShopUtils.createRecyclerSkeleton(R.layout.item_product_overview_8, 20, recyclerView);
        }
        return null;
    }

    /**
     * In rows holding more than one item the title always takes exactly two lines, so neighbours
     * with one-line and two-line titles keep the same height. A single-item row, or a loading
     * position where rowTypeAt is null, only caps the title at two lines.
     */
    public static void bindTitle(CartAdapter2 cartAdapter2, int i, TextView textView, String str) {
        OverviewStyle rowTypeAt = cartAdapter2.rowTypeAt(i);
        if (rowTypeAt != null && rowTypeAt.spanCount() > 1) {
            textView.setLines(2);
        } else {
            textView.setMaxLines(2);
        }
        textView.setText(str);
    }

    /**
     * Picks one of three labels when stock display is on, the list is not in lookbook mode and the
     * variants are known. Total stock above zero wins over backorder, so a product with stock 3
     * that is also on backorder shows in stock. Visibility values 0, 4 and 8 are VISIBLE,
     * INVISIBLE and GONE.
     */
    public static void bindStockLabel(CartAdapter2 cartAdapter2, int i, TextView textView, ProductVariantList productVariantList) {
        boolean rowHasLabel = false;
        if (!cartAdapter2.showLookbook && AppConfig.isShowStock2() && productVariantList != null && productVariantList.getTotalStock() > 0) {
            textView.setTextColor(AppConfig.getStockColor(textView.getContext()));
            textView.setText(AppUtils2.getText(R.string.in_stock));
            textView.setVisibility(0);
            return;
        }
        // Reached only with stock zero or below, since a positive stock returned above.
        if (!cartAdapter2.showLookbook && AppConfig.isShowStock2() && productVariantList != null && productVariantList.isBackorder()) {
            textView.setTextColor(AppConfig.getBackorderColor(textView.getContext()));
            textView.setText(AppUtils2.getText(R.string.backorder));
            textView.setVisibility(0);
            return;
        }
        // With variants known, this test always holds once the two above fail, so every item with
        // variants shows some label.
        if (!cartAdapter2.showLookbook && AppConfig.isShowStock2() && productVariantList != null && productVariantList.getTotalStock() <= 0 && !productVariantList.isBackorder()) {
            textView.setTextColor(AppConfig.getNotInStockColor(textView.getContext()));
            textView.setText(AppUtils2.getText(R.string.not_in_stock));
            textView.setVisibility(0);
            return;
        }
        // Keep the label's space when another item in the same row shows one.
        if (!cartAdapter2.showLookbook && AppConfig.isShowStock2()) {
            OverviewStyle rowTypeAt = cartAdapter2.rowTypeAt(i);
            if (rowTypeAt != null && rowTypeAt.spanCount() > 1) {
                // For any neighbour whose variants are known, the test below always holds, since
                // one of the three label cases must apply. The row therefore keeps space when some
                // item in it has variants. The positions include i itself.
                for (Integer num : (ArrayList<Integer>) cartAdapter2.spanPositions(i)) {
                    if (!AppConfig.isShowStock2()) {
                        continue;
                    }
                    int intValue = num.intValue();
                    ArrayList arrayList2 = cartAdapter2.items;
                    if (arrayList2.get(intValue) != null && ((Product2) arrayList2.get(num.intValue())).getAllVariants() != null && (((Product2) arrayList2.get(num.intValue())).getAllVariants().getTotalStock() > 0 || ((Product2) arrayList2.get(num.intValue())).getAllVariants().isBackorder() || (((Product2) arrayList2.get(num.intValue())).getAllVariants().getTotalStock() <= 0 && !((Product2) arrayList2.get(num.intValue())).getAllVariants().isBackorder()))) {
                        rowHasLabel = true;
                        break;
                    }
                }
                if (rowHasLabel) {
                    // INVISIBLE keeps the label's height, so this item lines up with neighbours
                    // that show a label.
                    textView.setVisibility(4);
                    return;
                }
            }
        }
        // GONE when stock display is off, in lookbook mode, or when no item in the row has a
        // label; a single-item row never reserves the space.
        textView.setVisibility(8);
    }

    /**
     * The whole reviews block follows the startup setting. The count is formatted with the app's
     * default locale, so 12 reviews becomes (12).
     */
    public static void bindReviews(CartAdapter2 cartAdapter2, LinearLayout linearLayout, ApptonizeRatingBar apptonizeRatingBar, TextView textView, float f, int i) {
        linearLayout.setVisibility(AppDataStore.getStartupSettings().getOverviewPage().isShowReviews() ? 0 : 8);
        apptonizeRatingBar.setRating(f);
        textView.setText(String.format(DialogUtils.defaultLocale(), "(%d)", Integer.valueOf(i)));
    }

    /**
     * A brand counts only when it is non-null and not blank after trimming, so a brand made of
     * spaces is treated as missing. With the setting on and no brand here, a multi-item row hides
     * the text as INVISIBLE if any item in it has a brand; otherwise the text is GONE.
     */
    public static void bindBrand(CartAdapter2 cartAdapter2, int i, TextView textView, String str) {
        boolean rowHasBrand = false;
        if (AppDataStore.getStartupSettings().getOverviewPage().isShowBrandName() && str != null && !str.trim().isEmpty()) {
            textView.setText(str);
            textView.setVisibility(0);
            return;
        }
        // Keep the brand's space when another item in the same row shows one.
        if (AppDataStore.getStartupSettings().getOverviewPage().isShowBrandName()) {
            OverviewStyle rowTypeAt = cartAdapter2.rowTypeAt(i);
            if (rowTypeAt != null && rowTypeAt.spanCount() > 1) {
                for (Integer num : (ArrayList<Integer>) cartAdapter2.spanPositions(i)) {
                    int intValue = num.intValue();
                    ArrayList arrayList = cartAdapter2.items;
                    if (arrayList.get(intValue) != null && ((Product2) arrayList.get(num.intValue())).getBrand() != null && !((Product2) arrayList.get(num.intValue())).getBrand().trim().isEmpty()) {
                        rowHasBrand = true;
                        break;
                    }
                }
                if (rowHasBrand) {
                    textView.setVisibility(4);
                    return;
                }
            }
        }
        textView.setVisibility(8);
    }

    /**
     * Options shared by the image loads: no fade-in, Glide's ALL disk cache strategy, and for
     * out-of-stock products an extra OutOfStockFilter transform tinted with the
     * productImgOutOfStockFilter colour. The lookbook binding passes false, so its image is not
     * tinted.
     */
    public static RequestOptions buildImageOptions(CartAdapter2 cartAdapter2, Context context, boolean outOfStock) {
        RequestOptions diskCacheStrategy = (RequestOptions) ((RequestOptions) new RequestOptions().dontAnimate()).diskCacheStrategy(DiskCacheStrategy.ALL);
        return outOfStock ? (RequestOptions) diskCacheStrategy.transform(new OutOfStockFilter(ContextCompat.getColor(context, R.color.productImgOutOfStockFilter))) : diskCacheStrategy;
    }

    /**
     * Lookbook items and the OVERVIEW_1_ROW_1 and OVERVIEW_1_ROW_2 types load the full image;
     * every other type loads the small one. Because the lookup goes through getItemViewType, the
     * large slots of OVERVIEW_S_ROW_1 also get the full image.
     */
    public static String imageUrlAt(CartAdapter2 cartAdapter2, int i) {
        int itemViewType = cartAdapter2.getItemViewType(i);
        ArrayList arrayList = cartAdapter2.items;
        return (itemViewType == OverviewStyle.LOCAL_OVERVIEW_LOOKBOOK.viewType() || itemViewType == OverviewStyle.OVERVIEW_1_ROW_1.viewType() || itemViewType == OverviewStyle.OVERVIEW_1_ROW_2.viewType()) ? ((Product2) arrayList.get(i)).getImgUrl() : ((Product2) arrayList.get(i)).getImgUrlSmall();
    }

    /**
     * An enabled button gets white text (-1 is the ARGB value 0xFFFFFFFF), and a disabled one gets
     * the configured cart button colour. While loading, the text is cleared and the progress
     * indicator is shown in its place. Otherwise the indicator is GONE and the label reads add to
     * cart or not in stock.
     */
    public static void bindAddToCart(CartAdapter2 cartAdapter2, Button button, BaseProgressIndicator progressIndicator, boolean enabled, boolean loading) {
        button.setEnabled(enabled);
        button.setTextColor(enabled ? -1 : AppConfig.getCartButtonColor(button.getContext()));
        if (!loading) {
            button.setText(AppUtils2.getText(enabled ? R.string.add_to_cart : R.string.not_in_stock_button));
        } else {
            button.setText("");
        }
        progressIndicator.setVisibility(loading ? 0 : 8);
    }

    /**
     * Same resolution as getItemViewType but returning the style itself, so callers can read its
     * spanCount. It gives null for a loading row and the lookbook style at position 0 when that is
     * enabled. For OVERVIEW_S_ROW_1 it gives the large or small style chosen by isLargeSlot.
     */
    public final OverviewStyle rowTypeAt(int i) {
        if (this.items.get(i) == null) {
            return null;
        }
        if (this.showLookbook && i == 0) {
            return OverviewStyle.LOCAL_OVERVIEW_LOOKBOOK;
        }
        OverviewStyle overviewStyle = this.rowType;
        return overviewStyle == OverviewStyle.OVERVIEW_S_ROW_1 ? isLargeSlot(i) ? OverviewStyle.OVERVIEW_1_ROW_1 : OverviewStyle.OVERVIEW_2_ROW_7 : overviewStyle;
    }

    // Positions of the items that share a row with the given position.
    public final ArrayList spanPositions(int i) {
        ArrayList arrayList = new ArrayList();
        OverviewStyle overviewStyle = OverviewStyle.OVERVIEW_S_ROW_1;
        if (this.rowType == overviewStyle) {
            // Slot within the repeating block of eight, counted from position 1 when a lookbook
            // item sits at 0; for example, with a lookbook, position 10 gives (10 - 1) mod 8 = 1.
            int i2 = !this.showLookbook ? i - ((i / 8) * 8) : (i - 1) - (((i - 1) / 8) * 8);
            // Each value of this map is an int array of slot numbers, and the slot's index in its
            // array decides which neighbour is added. Index 0 adds the next position if it exists,
            // index 1 adds the previous one, and any other index adds only i itself. The first
            // matching array ends the search, and a slot found in no array gives an empty list.
            HashMap map = new RequestParamMap(0);
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                int i3 = 0;
                while (i3 < ((int[]) entry.getValue()).length) {
                    if (i2 != ((int[]) entry.getValue())[i3]) {
                        i3++;
                        continue;
                    }
                    arrayList.add(Integer.valueOf(i));
                    if (i3 == 0 && i + 1 < getItemCount()) {
                        arrayList.add(Integer.valueOf(i + 1));
                    } else if (i3 == 1) {
                        arrayList.add(Integer.valueOf(i - 1));
                    }
                    break;
                }
                if (!arrayList.isEmpty()) {
                    return arrayList;
                }
            }
            return arrayList;
        }
        // Other styles form plain rows of spanCount items counted from position 0. With spanCount
        // 2, position 5 gives a row start of 4 and the list [4, 5], cut short at the end of the
        // list.
        OverviewStyle rowTypeAt = rowTypeAt(i);
        int spanCount = rowTypeAt == null ? 0 : rowTypeAt.spanCount();
        int i4 = i - (i % spanCount);
        int i5 = spanCount + i4;
        for (int i6 = i4; i6 < i5 && i6 < getItemCount(); i6++) {
            arrayList.add(Integer.valueOf(i6));
        }
        return arrayList;
    }

    // Slots 0 and 3 of every block of 8 use the single-column row style.
    public final boolean isLargeSlot(int i) {
        // The lookbook item at position 0 is not part of the pattern, so positions are shifted
        // down by one. With a lookbook, position 4 is slot 3 and large, and position 0 becomes
        // slot -1, which is never large.
        if (this.showLookbook) {
            i--;
        }
        int i2 = i - ((i / 8) * 8);
        return i2 == 0 || i2 == 3;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no positions.
        ArrayList arrayList = this.items;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override
    public final long getItemId(int i) {
        // Loading rows all report id 0; product rows report the product's id.
        return getItemViewType(i) == 0 ? 0L : ((Product2) this.items.get(i)).getId();
    }

    @Override
    public final int getItemViewType(int i) {
        // Null entries become view type 0, which onCreateViewHolder turns into a progress row and
        // onBindViewHolder skips.
        if (this.items.get(i) == null) {
            return 0;
        }
        if (this.showLookbook && i == 0) {
            return OverviewStyle.LOCAL_OVERVIEW_LOOKBOOK.viewType();
        }
        OverviewStyle overviewStyle = this.rowType;
        if (overviewStyle != OverviewStyle.OVERVIEW_S_ROW_1) {
            return overviewStyle.viewType();
        }
        // OVERVIEW_S_ROW_1 alternates by position: slots 0 and 3 of each block of eight take the
        // OVERVIEW_1_ROW_1 type, and the rest take OVERVIEW_2_ROW_7.
        return (isLargeSlot(i) ? OverviewStyle.OVERVIEW_1_ROW_1 : OverviewStyle.OVERVIEW_2_ROW_7).viewType();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerHolder, int i) {
        int itemViewType = getItemViewType(i);
        // A progress row has nothing to bind.
        if (itemViewType == 0) {
            return;
        }
        // Each cast below must match the holder onCreateViewHolder built for the same view type.
        // Those holders were created with this adapter and receive the position and type to do
        // their own binding.
        if (itemViewType == OverviewStyle.OVERVIEW_IMAGELEFT_1.viewType() || itemViewType == OverviewStyle.OVERVIEW_IMAGELEFT_4.viewType() || itemViewType == OverviewStyle.OVERVIEW_IMAGELEFT_5.viewType()) {
            ((ProductDetailViewHolder2) recyclerHolder).bind(i, itemViewType);
            return;
        }
        if (itemViewType == OverviewStyle.OVERVIEW_IMAGELEFT_2.viewType()) {
            ((CartItemViewHolder) recyclerHolder).bind(i, itemViewType);
            return;
        }
        if (itemViewType == OverviewStyle.OVERVIEW_IMAGELEFT_3.viewType()) {
            ((ProductViewHolder7) recyclerHolder).bind(i, itemViewType);
            return;
        }
        if (itemViewType == OverviewStyle.OVERVIEW_1_ROW_1.viewType() || itemViewType == OverviewStyle.OVERVIEW_1_ROW_2.viewType() || itemViewType == OverviewStyle.OVERVIEW_2_ROW_4.viewType() || itemViewType == OverviewStyle.OVERVIEW_2_ROW_8_DUPLICATE_OF_OVERVIEW_2_ROW_4.viewType() || itemViewType == OverviewStyle.OVERVIEW_2_ROW_11.viewType()) {
            ((ProductViewHolder5) recyclerHolder).bind(i, itemViewType);
            return;
        }
        if (itemViewType == OverviewStyle.OVERVIEW_2_ROW_13.viewType()) {
            ((ProductViewHolder3) recyclerHolder).bind(i, itemViewType);
            return;
        }
        if (itemViewType == OverviewStyle.OVERVIEW_2_ROW_7.viewType() || itemViewType == OverviewStyle.OVERVIEW_2_ROW_9_DUPLICATE_OF_OVERVIEW_2_ROW_7.viewType() || itemViewType == OverviewStyle.OVERVIEW_2_ROW_10.viewType()) {
            ((ProductViewHolder6) recyclerHolder).bind(i, itemViewType);
            return;
        }
        if (itemViewType == OverviewStyle.OVERVIEW_2_ROW_2.viewType()) {
            ((ProductListViewHolder) recyclerHolder).bind(i, itemViewType);
            return;
        }
        if (itemViewType == OverviewStyle.OVERVIEW_2_ROW_5.viewType()) {
            ((ProductViewHolder4) recyclerHolder).bind(i, itemViewType);
            return;
        }
        if (itemViewType == OverviewStyle.OVERVIEW_2_ROW_6.viewType()) {
            ((ProductRatingViewHolder2) recyclerHolder).bind(i, itemViewType);
            return;
        }
        if (itemViewType == OverviewStyle.OVERVIEW_2_ROW_D1.viewType()) {
            ((ProductViewHolder) recyclerHolder).bind(i, itemViewType);
            return;
        }
        if (itemViewType == OverviewStyle.OVERVIEW_2_ROW_1.viewType() || itemViewType == OverviewStyle.OVERVIEW_2_ROW_3.viewType() || itemViewType == OverviewStyle.OVERVIEW_3_ROW_1.viewType()) {
            ((ProductRatingViewHolder) recyclerHolder).bind(i, itemViewType);
            return;
        }
        if (itemViewType == OverviewStyle.OVERVIEW_3_ROW_2.viewType()) {
            ((AddToCartViewHolder) recyclerHolder).bind(i, itemViewType);
            return;
        }
        // The lookbook item is bound here rather than in its holder. Its image is loaded full
        // size, never tinted, and fitted with FIT_CENTER through ScaledImageTarget.
        if (itemViewType == OverviewStyle.LOCAL_OVERVIEW_LOOKBOOK.viewType()) {
            OverviewViewHolder overviewViewHolder = (OverviewViewHolder) recyclerHolder;
            CartAdapter2 cartAdapter2 = overviewViewHolder.adapter;
            Product2 product2 = (Product2) cartAdapter2.items.get(i);
            ImageView imageView = overviewViewHolder.image;
            RequestBuilder requestBuilder = ((RequestBuilder) Glide.with(imageView.getContext())
                    .load(imageUrlAt(cartAdapter2, i)).dontAnimate()).apply(buildImageOptions(cartAdapter2, imageView.getContext(), false));
            requestBuilder.into(new ScaledImageTarget(imageView, ImageView.ScaleType.FIT_CENTER));
            String fullTitle = product2.getFullTitle();
            TextView textView = overviewViewHolder.description;
            // A null or blank title hides the description; otherwise HTML is stripped before the
            // title is shown.
            if (fullTitle == null || product2.getFullTitle().trim().isEmpty()) {
                textView.setVisibility(8);
            } else {
                textView.setText(HtmlUtils.stripHtml(product2.getFullTitle()));
                textView.setVisibility(0);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        // View type 0 comes from a null entry in items and gets a progress bar.
        if (i == 0) {
            return new ProgressViewHolder(ViewInflater.inflate(recyclerView, R.layout.item_recyclerview_progressbar, recyclerView, false));
        }
        // The layout chosen for each group of styles is the same one inflateRowView uses for its
        // skeleton, and each holder is handed this adapter.
        if (i == OverviewStyle.OVERVIEW_IMAGELEFT_1.viewType() || i == OverviewStyle.OVERVIEW_IMAGELEFT_4.viewType() || i == OverviewStyle.OVERVIEW_IMAGELEFT_5.viewType()) {
            return new ProductDetailViewHolder2(this, ViewInflater.inflate(recyclerView, R.layout.item_product_overview_9, recyclerView, false));
        }
        if (i == OverviewStyle.OVERVIEW_IMAGELEFT_2.viewType()) {
            return new CartItemViewHolder(this, ViewInflater.inflate(recyclerView, R.layout.item_product_overview_11, recyclerView, false));
        }
        if (i == OverviewStyle.OVERVIEW_IMAGELEFT_3.viewType()) {
            return new ProductViewHolder7(this, ViewInflater.inflate(recyclerView, R.layout.item_product_overview_10, recyclerView, false));
        }
        if (i == OverviewStyle.OVERVIEW_1_ROW_1.viewType() || i == OverviewStyle.OVERVIEW_1_ROW_2.viewType() || i == OverviewStyle.OVERVIEW_2_ROW_4.viewType() || i == OverviewStyle.OVERVIEW_2_ROW_8_DUPLICATE_OF_OVERVIEW_2_ROW_4.viewType() || i == OverviewStyle.OVERVIEW_2_ROW_11.viewType()) {
            return new ProductViewHolder5(this, ViewInflater.inflate(recyclerView, R.layout.item_product_overview_6, recyclerView, false));
        }
        if (i == OverviewStyle.OVERVIEW_2_ROW_13.viewType()) {
            return new ProductViewHolder3(this, ViewInflater.inflate(recyclerView, R.layout.item_product_overview_12, recyclerView, false));
        }
        if (i == OverviewStyle.OVERVIEW_2_ROW_7.viewType() || i == OverviewStyle.OVERVIEW_2_ROW_9_DUPLICATE_OF_OVERVIEW_2_ROW_7.viewType() || i == OverviewStyle.OVERVIEW_2_ROW_10.viewType()) {
            return new ProductViewHolder6(this, ViewInflater.inflate(recyclerView, R.layout.item_product_overview_7, recyclerView, false));
        }
        if (i == OverviewStyle.OVERVIEW_2_ROW_2.viewType()) {
            return new ProductListViewHolder(this, ViewInflater.inflate(recyclerView, R.layout.item_product_overview_5, recyclerView, false));
        }
        if (i == OverviewStyle.OVERVIEW_2_ROW_5.viewType()) {
            return new ProductViewHolder4(this, ViewInflater.inflate(recyclerView, R.layout.item_product_overview_4, recyclerView, false));
        }
        if (i == OverviewStyle.OVERVIEW_2_ROW_6.viewType()) {
            return new ProductRatingViewHolder2(this, ViewInflater.inflate(recyclerView, R.layout.item_product_overview_2, recyclerView, false));
        }
        if (i == OverviewStyle.OVERVIEW_2_ROW_D1.viewType()) {
            return new ProductViewHolder(this, ViewInflater.inflate(recyclerView, R.layout.item_product_overview_3, recyclerView, false));
        }
        if (i == OverviewStyle.OVERVIEW_2_ROW_1.viewType() || i == OverviewStyle.OVERVIEW_2_ROW_3.viewType() || i == OverviewStyle.OVERVIEW_3_ROW_1.viewType()) {
            return new ProductRatingViewHolder(this, ViewInflater.inflate(recyclerView, R.layout.item_product_overview_1, recyclerView, false));
        }
        if (i == OverviewStyle.OVERVIEW_3_ROW_2.viewType()) {
            return new AddToCartViewHolder(this, ViewInflater.inflate(recyclerView, R.layout.item_product_overview_8, recyclerView, false));
        }
        if (i == OverviewStyle.LOCAL_OVERVIEW_LOOKBOOK.viewType()) {
            return new OverviewViewHolder(this, ViewInflater.inflate(recyclerView, R.layout.item_product_overview_lookbook, recyclerView, false));
        }
        return null;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder recyclerHolder) {
        // Clearing the Glide requests on recycle cancels loads still in flight and releases the
        // images, so a reused view does not briefly show the previous product's picture.
        if (recyclerHolder instanceof ProductViewHolder8) {
            ProductViewHolder8 productViewHolder8 = (ProductViewHolder8) recyclerHolder;
            Glide.with(productViewHolder8.image.getContext()).clear(productViewHolder8.image);
            Glide.with(productViewHolder8.data01Image.getContext()).clear(productViewHolder8.data01Image);
        } else if (recyclerHolder instanceof OverviewViewHolder) {
            OverviewViewHolder overviewViewHolder = (OverviewViewHolder) recyclerHolder;
            Glide.with(overviewViewHolder.image.getContext()).clear(overviewViewHolder.image);
        }
    }

    /** The list shrank to count items (its last row was removed): that row is gone. */
    public final void notifyItemCount(int count) {
        // The removed position equals the new size: a list that went from 21 items to 20 reports
        // position 20 as removed.
        notifyItemRemoved(count);
    }
}
