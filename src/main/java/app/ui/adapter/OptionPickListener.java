/*
 * Applies a pick or a clear from an option picker dialog, either to a checkout delivery option or
 * to a product page's variant selection, as kind says. In the delivery kinds the chosen value id,
 * or null on a clear, becomes the field's payload and MethodAdapter.onDeliveryOptionChanged is
 * told. In the variant kind the VariantAdapter's selectedIds list is the shared state: a pick
 * swaps one value id in it, a clear empties it. The adapter's listener is then told the variant
 * ids before and after. A holder without an adapter position makes either callback do nothing.
 */
package app.ui.adapter;

import app.checkout.model.CheckoutField;
import app.checkout.model.DeliveryMethod;
import app.config.AppConfig;
import app.model.ProductOption;
import app.model.ProductVariant;
import app.productlist.VariantAdapter;
import app.productlist.VariantViewHolder;
import app.ui2.SpinnerItemsDialogFragment;
import app.util.ShopUtils;
import callback.Listener;

import java.util.ArrayList;
import java.util.Collections;

import nl.fentetia.app.model.SelectableItem;
import nl.fentetia.app.model.gson.startup.VisibilityMode;

/**
 * Listener of a SpinnerItemsDialogFragment that picks an option value; these are the picker
 * kinds of app.expandable.Dispatcher (kept there too), which as a whole stays out of the build.
 * kind 10: first is a delivery option (CheckoutField), second its DeliveryMethod, third the
 * MethodAdapter. kind 11: the same with third a DeliveryMethodViewHolder. kind 12: first is the
 * option's previously chosen value id, second the dialog, third the product page's
 * VariantViewHolder.
 */
public final class OptionPickListener implements Listener {

    /**
     * Any kind other than 10 or 11 takes the variant branch, so third must then be a
     * VariantViewHolder and second the SpinnerItemsDialogFragment.
     */
    public final int kind;
    public Object first;
    public Object second;
    public Object third;

    public OptionPickListener(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fills the same fields in another argument order; the trailing int is not read.
     */
    public OptionPickListener(Object third, Object first, Object second, int kind, int unused) {
        this.kind = kind;
        this.third = third;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onItemSelected(SelectableItem selectableItem) {
        ProductVariant productVariant;
        switch (this.kind) {
            case 10:
                ((CheckoutField) this.first).setPayload(selectableItem.getId());
                // The payload is stored on the field before the adapter is told, with true for a
                // value chosen (onCleared passes false).
                MethodAdapter.onDeliveryOptionChanged((MethodAdapter) this.third, (CheckoutField) this.first, (DeliveryMethod) this.second, true);
                // Kind 10 calls showDeliveryOptionsDialog again for the method while any of its
                // options still has no value.
                if (!((DeliveryMethod) this.second).isAllOptionsSelected()) {
                    MethodAdapter.showDeliveryOptionsDialog((MethodAdapter) this.third, (DeliveryMethod) this.second);
                    return;
                }
                return;
            case 11:
                // A holder at -1 has no adapter position, so the pick is dropped and the field
                // keeps its payload.
                if (((DeliveryMethodViewHolder) this.third).getPosition() != -1) {
                    ((CheckoutField) this.first).setPayload(selectableItem.getId());
                    MethodAdapter.onDeliveryOptionChanged(((DeliveryMethodViewHolder) this.third).adapter, (CheckoutField) this.first, (DeliveryMethod) this.second, true);
                    return;
                }
                return;
            default:
                if (((VariantViewHolder) this.third).getPosition() != -1) {
                    // The selection as it was before the pick, used below for the previous variant
                    // id and passed as the previous ids.
                    ArrayList arrayList = new ArrayList(((VariantViewHolder) this.third).adapter.selectedIds);
                    ArrayList arrayList2 = new ArrayList(((VariantViewHolder) this.third).adapter.selectedIds);
                    // Example: selectedIds [a1, b2], first b2 and a pick of b3 give [a1, b3]; if
                    // first is not in the list, nothing is removed and b3 is only added.
                    arrayList2.remove((String) this.first);
                    arrayList2.add(selectableItem.getId());
                    // Both lists are sorted so equals compares the ids regardless of order; the
                    // adapter's own list is sorted in place. Picking the value already chosen
                    // gives equal lists and ends with no update.
                    Collections.sort(arrayList2);
                    Collections.sort(((VariantViewHolder) this.third).adapter.selectedIds);
                    if (!arrayList2.equals(((VariantViewHolder) this.third).adapter.selectedIds)) {
                        ((VariantViewHolder) this.third).adapter.selectedIds.clear();
                        ((VariantViewHolder) this.third).adapter.selectedIds.addAll(arrayList2);
                        ((VariantViewHolder) this.third).adapter.notifyDataSetChanged();
                        // onVariantResolved fires only for a valid selection, and the variant
                        // passed may still be null.
                        if (((VariantViewHolder) this.third).adapter.isSelectionValid()) {
                            VariantAdapter variantAdapter = ((VariantViewHolder) this.third).adapter;
                            ProductVariant findVariant = variantAdapter.findVariant(variantAdapter.selectedIds);
                            if (findVariant == null) {
                                productVariant = null;
                            } else {
                                productVariant = findVariant;
                            }
                            ((VariantViewHolder) this.third).adapter.listener.onVariantResolved(productVariant, false);
                        }
                        // Variant ids before and after the pick; an empty string is passed when no
                        // variant matches the ids.
                        ProductVariant findVariant2 = ((VariantViewHolder) this.third).adapter.findVariant(arrayList);
                        String id = findVariant2 != null ? findVariant2.getId() : "";
                        ProductVariant findVariant3 = ((VariantViewHolder) this.third).adapter.findVariant(((VariantViewHolder) this.third).adapter.selectedIds);
                        String id2 = findVariant3 != null ? findVariant3.getId() : "";
                        VariantAdapter variantAdapter2 = ((VariantViewHolder) this.third).adapter;
                        if (findVariant3 == null) {
                            findVariant3 = null;
                        }
                        // Passes the available options as the value names and false to keep
                        // images; this call follows onVariantResolved when that was made.
                        variantAdapter2.listener.onSelectionChanged(findVariant3, id, id2, arrayList, variantAdapter2.selectedIds, variantAdapter2.getAvailableOptions(), false);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onCleared() {
        switch (this.kind) {
            case 10:
                ((CheckoutField) this.first).setPayload(null);
                MethodAdapter.onDeliveryOptionChanged((MethodAdapter) this.third, (CheckoutField) this.first, (DeliveryMethod) this.second, false);
                return;
            case 11:
                if (((DeliveryMethodViewHolder) this.third).getPosition() != -1) {
                    ((CheckoutField) this.first).setPayload(null);
                    MethodAdapter.onDeliveryOptionChanged(((DeliveryMethodViewHolder) this.third).adapter, (CheckoutField) this.first, (DeliveryMethod) this.second, false);
                    return;
                }
                return;
            default:
                // The position both guards the clear and finds this row's option in visibleItems.
                int position = ((VariantViewHolder) this.third).getPosition();
                if (position != -1) {
                    // Copied before the clear, for the previous variant id and the previous ids.
                    ArrayList arrayList = new ArrayList(((VariantViewHolder) this.third).adapter.selectedIds);
                    ((VariantViewHolder) this.third).adapter.selectedIds.clear();
                    // Under HIDE or PREVIEW, the ids from getSingleValueIds are put back at once,
                    // so options with a single value stay chosen after a clear.
                    if (ShopUtils.hasSingleValueOption(((VariantViewHolder) this.third).adapter.products, ((VariantViewHolder) this.third).adapter.variants) && (AppConfig.getShowSingleVariant() == VisibilityMode.HIDE || AppConfig.getShowSingleVariant() == VisibilityMode.PREVIEW)) {
                        ((VariantViewHolder) this.third).adapter.selectedIds.addAll(ShopUtils.getSingleValueIds(((VariantViewHolder) this.third).adapter.products, ((VariantViewHolder) this.third).adapter.variants));
                    }
                    ((VariantViewHolder) this.third).adapter.notifyDataSetChanged();
                    // The picker's items are rebuilt with no value chosen and with stock from the
                    // adapter's variants and page type, so an open picker shows the cleared
                    // option.
                    ArrayList buildOptionItems = ShopUtils.buildOptionItems((ProductOption) ((VariantViewHolder) this.third).adapter.visibleItems.get(position), null, ((VariantViewHolder) this.third).adapter.variants);
                    ShopUtils.updateItemsStock(buildOptionItems, ((VariantViewHolder) this.third).adapter.variants, ((VariantViewHolder) this.third).adapter.pageType);
                    SpinnerItemsDialogFragment spinnerItemsDialogFragment = (SpinnerItemsDialogFragment) this.second;
                    spinnerItemsDialogFragment.items.clear();
                    spinnerItemsDialogFragment.items.addAll(buildOptionItems);
                    spinnerItemsDialogFragment.adapter.notifyChanged();
                    ProductVariant findVariant = ((VariantViewHolder) this.third).adapter.findVariant(arrayList);
                    String id = findVariant == null ? "" : findVariant.getId();
                    ProductVariant findVariant2 = ((VariantViewHolder) this.third).adapter.findVariant(((VariantViewHolder) this.third).adapter.selectedIds);
                    String id2 = findVariant2 == null ? "" : findVariant2.getId();
                    VariantAdapter variantAdapter = ((VariantViewHolder) this.third).adapter;
                    // Unlike a pick, a clear is reported even when nothing was chosen before, and
                    // onVariantResolved is not called.
                    variantAdapter.listener.onSelectionChanged(findVariant2, id, id2, arrayList, variantAdapter.selectedIds, variantAdapter.getAvailableOptions(), false);
                    // The dialog closes only when the adapter is collapsible.
                    if (((VariantViewHolder) this.third).adapter.collapsible) {
                        ((SpinnerItemsDialogFragment) this.second).dismiss();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
