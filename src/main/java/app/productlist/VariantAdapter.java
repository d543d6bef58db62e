/*
 * Lists a product's option groups with the value chosen in each and reports changes of that choice
 * through an OptionListener. Each row is either a summary row (VariantViewHolder) or an inline row
 * (OptionRowViewHolder). A summary row shows the chosen value, an optional variant thumbnail and
 * prices. An inline row's nested OptionSelectAdapter shows every value of the group. Both kinds
 * read the shared selectedIds list at bind time, so updateSelection rewrites that list in place
 * and calls notifyDataSetChanged to redraw every row. setItems replaces the groups and variants
 * and empties the selection.
 */
package app.productlist;

import android.view.ViewGroup;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.util.DialogUtils;
import app.util.ShopUtils;
import app.util.UriUtils;
import app.util.ViewInflater;

import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.adapter.ScrollStateListener;


import java.util.Objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;


import app.model.ProductOption;
import app.model.ProductVariant;
import app.enumswitch.GuestPreferences;
import app.model.OptionValue;
import app.config.AppConfig;
import app.util2.AppDataStore;

import app.callback.OptionListener;

import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.CartPage;
import nl.fentetia.app.model.gson.startup.VisibilityMode;
import nl.fentetia.app.model.gson.startup.ProductPageType;


public final class VariantAdapter extends RecyclerView.Adapter {
    /**
     * Holds all option groups; rows are drawn from visibleItems, which may leave some of these
     * out.
     */
    public final ArrayList products;
    public final ArrayList variants;
    /**
     * Keeps the list passed to the constructor itself; updateSelection and setItems change its
     * contents but never replace it.
     */
    public final ArrayList selectedIds;
    public final int pageType;
    /**
     * Saved scroll states of inline rows, keyed by adapter position and read when a row is bound.
     */
    public final HashMap scrollStates;
    public final OptionListener listener;
    public boolean collapsible;
    public boolean showPrices;
    public ArrayList visibleItems;
    public final FragmentManager fragmentManager;

    /**
     * Starts with an empty selection.
     */
    public VariantAdapter(FragmentManager fragmentManager, ArrayList products, ArrayList variants, int pageType, OptionListener listener) {
        this(fragmentManager, products, variants, new ArrayList<>(), pageType, listener);
    }

    public VariantAdapter(FragmentManager fragmentManager, ArrayList options, ArrayList variants, ArrayList initialSelectedIds, int pageType, OptionListener listener) {
        ProductPageType layout;
        this.products = options;
        this.variants = variants;
        this.selectedIds = initialSelectedIds;
        this.pageType = pageType;
        this.scrollStates = new HashMap();
        this.listener = listener;

        // Page type 2 turns on both flags. Page type 1 keeps rows fixed and takes showPrices from
        // the product page layout, leaving it false for layouts not listed. Other page types leave
        // both flags false. VariantViewHolder reads showPrices in its constructor, so the flag
        // must be set here before any holder is created.
        if (pageType == 2) {
            this.collapsible = true;
            this.showPrices = true;
        } else if (pageType == 1) {
            this.collapsible = false;
            layout = AppConfig.getProductPageLayout();

            switch (layout) {
                case PRODUCT_PAGE_1:
                case PRODUCT_PAGE_3:
                case PRODUCT_PAGE_9:
                case PRODUCT_PAGE_18:
                case PRODUCT_PAGE_20:
                    this.showPrices = false;
                    break;
                case PRODUCT_PAGE_17:
                    this.showPrices = true;
            }
        }

        // When some group has only one value and the setting is HIDE, only the groups from
        // getMultiValueOptions are shown; otherwise rows use a copy of every group.
        this.visibleItems = (ShopUtils.hasSingleValueOption(this.products, this.variants) && AppConfig.getShowSingleVariant2() == VisibilityMode.HIDE)
                ? ShopUtils.getMultiValueOptions(this.products, this.variants)
                : new ArrayList<>(this.products);

        this.fragmentManager = fragmentManager;
    }

    public static com.faltenreich.skeletonlayout.Skeleton createSkeleton(RecyclerView recyclerView) {
        return ShopUtils.createItemDecoration(R.layout.item_product_option_1_skeleton, 1, recyclerView);
    }

    @Override
    public final int getItemCount() {
        ArrayList arrayList = this.visibleItems;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override
    public final long getItemId(int i) {
        // Uses the same hashing as OptionSelectAdapter: 31 plus the id's hashCode, or 31 for a
        // null id.
        return Objects.hash(((ProductOption) visibleItems.get(i)).getId());
    }

    @Override
    public final int getItemViewType(int i) {
        // Ignores i, so all rows share one type: 2 for page type 2 with cart layout CARTPAGE_3,
        // otherwise 1.
        return (this.pageType == 2 && AppConfig.getCartPageLayout() == CartPage.CARTPAGE_3)
                ? 2
                : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerHolder, int i) {
        int itemViewType = getItemViewType(i);

        if (itemViewType == 1) {
            onBindViewHolder(recyclerHolder, i, (VariantViewHolder) recyclerHolder);

        } else if (itemViewType == 2 || itemViewType == 3) {
            onBindViewHolder(itemViewType, i, (OptionRowViewHolder) recyclerHolder);
        }
    }

    /**
     * Binds an inline row. It finds this group's chosen value, builds one item per value and marks
     * which are active. It then sets the layout, restores the scroll and attaches a new
     * OptionSelectAdapter.
     */
    public final void onBindViewHolder(int itemViewType, int position, OptionRowViewHolder holder) {
        VariantAdapter adapter = holder.adapter;

        ProductOption option = (ProductOption) adapter.visibleItems.get(position);
        RecyclerView recyclerView = holder.optionRecyclerView;

        // Holders are reused across positions, and addOnScrollListener adds instead of replacing,
        // so listeners left from an earlier position are removed first.
        recyclerView.clearOnScrollListeners();

        recyclerView.addOnScrollListener(new ScrollStateListener(holder, position, 2));

        holder.title.setText(option.getName());

        ArrayList selectedIds = adapter.selectedIds;
        OptionValue selectedOption = ShopUtils.findMatchingValue(option, selectedIds);

        // Null when none of this group's values is in the selection.
        String selectedId = (selectedOption == null) ? null : selectedOption.getId();

        ArrayList variants = adapter.variants;
        ArrayList options = ShopUtils.buildOptionItems(option, selectedId, variants);

        // Works on a copy, so selectedIds itself is untouched. Without the row's own value only
        // the other groups' choices remain: with selection [a, b] and a in this row, [b] is used
        // to decide which items are active.
        ArrayList filteredSelection = new ArrayList(selectedIds);
        // selectedId is a String, so this is remove(Object), which drops the first equal entry.
        filteredSelection.remove(selectedId);

        ArrayList matchingVariants = ShopUtils.findVariantsByOptions(variants, filteredSelection);
        ShopUtils.updateItemsActive(filteredSelection, options, variants, matchingVariants, adapter.pageType);

        if (itemViewType == 2) {
            // More than three values gives four columns, otherwise three: 3 values fill 3 columns,
            // and 5 values wrap into rows of 4.
            int spanCount = (options.size() > 3) ? 4 : 3;
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));

        } else if (itemViewType == 3) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 0, false));
        }

        HashMap scrollStates = adapter.scrollStates;
        // A fresh layout manager starts at the top, so the saved state for this position is
        // restored if there is one; otherwise the list is scrolled to the start.
        if (scrollStates.get(position) != null) {
            recyclerView.getLayoutManager().onRestoreInstanceState((Parcelable) scrollStates.get(position));
        } else {
            recyclerView.getLayoutManager().scrollToPosition(0);
        }

        // True only for row type 2, and OptionSelectAdapter maps true to its type 1, the text
        // cell.
        boolean imageMode = !(itemViewType != 2);
        listener.CountdownListener onClick = new listener.CountdownListener(holder, 22, option);
        OptionSelectAdapter optionSelectAdapter = new OptionSelectAdapter(options, imageMode, onClick);
        holder.optionAdapter = optionSelectAdapter;
        // RecyclerView refuses to change stable ids once an adapter has observers, so this call
        // must come before setAdapter.
        optionSelectAdapter.setHasStableIds(true);
        recyclerView.setAdapter(holder.optionAdapter);
    }

    /**
     * Binds a summary row. When no value of this group is selected, it shows the group name and
     * hides the icon and both prices.
     */
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerHolder, int i, VariantViewHolder variantViewHolder) {
        VariantAdapter adapter = variantViewHolder.adapter;
        ProductOption option = (ProductOption) adapter.visibleItems.get(i);
        boolean hasAnyValue = ShopUtils.hasAnyValueIn(option, adapter.selectedIds);

        TextView value = variantViewHolder.value;
        ImageView icon = variantViewHolder.icon;
        TextView originalPrice = variantViewHolder.originalPrice;
        TextView price = variantViewHolder.price;

        if (!hasAnyValue) {

            value.setText(option.getName());
            icon.setVisibility(View.GONE);
            originalPrice.setVisibility(View.GONE);
            price.setVisibility(View.GONE);

        } else {

            OptionValue selectedOption = ShopUtils.findMatchingValue(option, adapter.selectedIds);
            // Looks up the variant with a one-element list holding only this value's id, not the
            // whole selection.
            ProductVariant variant = (selectedOption == null)
                    ? null
                    : adapter.findVariant(new ArrayList<>(Collections.singletonList(selectedOption.getId())));

            value.setText((selectedOption == null) ? "" : selectedOption.getName());

            Uri uri;
            // The thumbnail shows only when the startup setting allows images in the dropdown, the
            // variant and its image exist, and getImgT converts to a non-null Uri. The assignment
            // inside the condition runs only after the earlier checks pass.
            if (AppDataStore.getStartupSettings().getProductPage().isShowVariantImagesInDropdown()
                    && variant != null
                    && variant.getImage() != null
                    && (uri = UriUtils.toUri(variant.getImage().getImgT())) != null) {

                icon.setVisibility(View.VISIBLE);

                // dontTransform keeps the picture as loaded, unlike the cropped and rounded option
                // images.
                com.bumptech.glide.Glide.with(icon.getContext())
                        .load(uri)
                        .apply(((RequestOptions) ((RequestOptions) new RequestOptions().dontTransform()).dontAnimate())
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .into(icon);
            } else {
                icon.setVisibility(View.GONE);
            }

            // Prices appear only on page type 1 with layout PRODUCT_PAGE_9 and when a variant was
            // found.
            if (adapter.pageType == 1 && AppConfig.getProductPageLayout() == ProductPageType.PRODUCT_PAGE_9
                    && variant != null) {

                originalPrice.setVisibility(View.VISIBLE);
                price.setVisibility(View.VISIBLE);

                // Overrides the VISIBLE set just above: the original price is hidden when it is
                // 0.0, or when isRegisteredUsersExclVat is true and there is no customer identity.
                originalPrice.setVisibility(
                        (variant.getOriginalPriceRespectVat() == 0.0
                                || (AppConfig.isRegisteredUsersExclVat() && !GuestPreferences.hasCustomerIdentity()))
                                ? View.GONE
                                : View.VISIBLE
                );

                originalPrice.setText(DialogUtils.formatCurrency(variant.getOriginalPriceRespectVat()));
                price.setText(DialogUtils.formatCurrency(variant.getPriceRespectVat()));

            } else {
                originalPrice.setVisibility(View.GONE);
                price.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        // Type 1 builds a summary row, types 2 and 3 build inline rows with different layouts, and
        // any other type returns null.
        if (i == 1) {
            return new VariantViewHolder(this, ViewInflater.inflate(recyclerView, R.layout.item_product_option_1, recyclerView, false));
        }
        if (i == 2) {
            return new OptionRowViewHolder(this, ViewInflater.inflate(recyclerView, R.layout.item_product_option_2, recyclerView, false));
        }
        if (i != 3) {
            return null;
        }
        return new OptionRowViewHolder(this, ViewInflater.inflate(recyclerView, R.layout.item_product_option_3, recyclerView, false));
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder recyclerHolder) {
        // Stops a pending thumbnail load, so a reused row does not receive the image of an earlier
        // position.
        if (recyclerHolder instanceof VariantViewHolder) {
            com.bumptech.glide.Glide.with(((VariantViewHolder) recyclerHolder).icon.getContext()).clear(((VariantViewHolder) recyclerHolder).icon);
        }
    }

    /**
     * Searches all variants, whichever groups are visible.
     */
    public final ProductVariant findVariant(ArrayList arrayList) {
        return ShopUtils.findVariantByOptions(this.variants, arrayList);
    }

    /**
     * These queries run over every group in products, hidden ones included, against the current
     * selection.
     */
    public final ArrayList getAvailableOptions() {
        return ShopUtils.findMatchingValueNames(this.products, this.selectedIds);
    }

    public final ArrayList getUnavailableOptions() {
        return ShopUtils.getUnmatchedGroupNames(this.products, this.selectedIds);
    }

    public final boolean isSelectionValid() {
        return ShopUtils.allGroupsMatched(this.products, this.selectedIds);
    }

    // Both lists are sorted in place; the listener is only told when the selection really changed.
    /** Selects these value ids, as updateSelection does (ProductFragment's name for it). */
    public final void setSelectedValues(ArrayList arrayList) {
        updateSelection(arrayList);
    }

    /**
     * Sorts the incoming list in place, so the caller sees its list reordered. Comparing sorted
     * lists ignores order: passing [b, a] while the selection is [a, b] changes nothing. Passing
     * selectedIds itself also stops at the equality check, which matters because clear would
     * otherwise empty both.
     */
    public final void updateSelection(ArrayList arrayList) {
        ArrayList arrayList2 = this.selectedIds;
        // Copies the previous selection before sorting, so listeners receive it in its earlier
        // order.
        ArrayList arrayList3 = new ArrayList(arrayList2);

        Collections.sort(arrayList);
        Collections.sort(arrayList2);

        if (!arrayList.equals(arrayList2)) {
            arrayList2.clear();
            arrayList2.addAll(arrayList);
            // Every row reads selectedIds at bind time, so a full refresh redraws all chosen
            // values and active states.
            notifyDataSetChanged();

            // onVariantResolved is called only when every group has a matching selected value; the
            // variant passed can still be null.
            if (isSelectionValid()) {
                ProductVariant variant = findVariant(arrayList2);
                if (variant == null) {
                    variant = null;
                }

                listener.onVariantResolved(variant, true);
            }

            // The id becomes "" when no variant matches the old or the new selection.
            ProductVariant variant2 = findVariant(arrayList3);
            String string = variant2 == null ? "" : variant2.getId();

            ProductVariant variant3 = findVariant(arrayList2);
            String string2 = (variant3 != null) ? variant3.getId() : "";
            ProductVariant variant4 = null;

            if (variant3 != null) {
                variant4 = variant3;
            }

            // Passes the new variant or null, the old and new variant ids, the old and new id
            // lists, the value names for the new selection, and true.
            listener.onSelectionChanged(variant4, string, string2, arrayList3, arrayList2, getAvailableOptions(), true);
        }
    }

    /**
     * Replaces the groups and variants and clears the selection while keeping the same list
     * instances; a null argument leaves that list empty.
     */
    public final void setItems(ArrayList arrayList, ArrayList arrayList2) {
        ArrayList arrayList3 = this.products;
        arrayList3.clear();
        visibleItems.clear();

        ArrayList arrayList4 = this.variants;
        arrayList4.clear();

        this.selectedIds.clear();
        if (arrayList != null) {
            arrayList3.addAll(arrayList);
        }

        if (arrayList2 != null) {
            arrayList4.addAll(arrayList2);
        }

        // Applies the constructor's visibility rule again to the new data.
        visibleItems = (ShopUtils.hasSingleValueOption(arrayList3, arrayList4) && AppConfig.getShowSingleVariant2() == VisibilityMode.HIDE)
                ? ShopUtils.getMultiValueOptions(arrayList3, arrayList4)
                : new ArrayList<>(arrayList3);

        notifyDataSetChanged();
    }
}
