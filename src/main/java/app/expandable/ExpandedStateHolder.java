/*
 * ExpandedStateHolder collapses expanded entries in the adapter given to attachAdapter, which must
 * come first since the other callbacks read items through it. All open entries are collapsed on
 * resume and on an items reset, and open entries in a removed range are collapsed too. To collapse
 * one entry, it visits that position with a Dispatcher predicate, then removes the rows below the
 * entry from the binding's item list and notifies the binding's adapter. restoreState reads entry
 * ids from the "bundle_expanded" list.
 */
package app.expandable;

import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import entries.ExpandableEntry;

import itemlist.Adapter;
import itemlist.ExpandableItem;
import itemlist.Expander;
import itemlist.Item;
import itemlist.ItemHolder;

import java.util.ArrayList;

import app.listener.ItemListBinding;

import state.ExpandableState;

import wrapper.ExpandableItemWrapper;

public final class ExpandedStateHolder implements Expander {
    /**
     * Set by attachAdapter; every callback that reads items dereferences it.
     */
    public Adapter adapter;

    public ExpandedStateHolder() {
        new SparseIntArray();
    }

    /**
     * Walks positions i up to i + i2 - 1 and collapses each expanded entry among them.
     */
    @Override
    public final void onRangeRemoved(int i, int i2) {
        for (int i3 = i; i3 < i + i2; i3++) {
            Item item = this.adapter.getItem(i3);
            if ((item instanceof ExpandableEntry) && ((ExpandableState) item).expanded) {
                collapseItem(i3);
            }
        }
    }

    @Override
    public final void onBindItem(View view, int i, Item item) {
        if (item instanceof ExpandableEntry) {
            ExpandableEntry expandableEntry = (ExpandableEntry) item;
        }
    }

    @Override
    public final void onAttach() {
    }

    @Override
    public final void onDetach() {
    }

    @Override
    public final void onRecycleItem(View view, int i, Item item) {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
        collapseOpenItems();
    }

    @Override
    public final void onDataChanged() {
    }

    /**
     * A null bundle returns at once. Each item is cast to ExpandableState to read its id as a
     * string, which is then looked up in the saved list.
     */
    @Override
    public final void restoreState(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        ArrayList<String> stringArrayList = bundle.getStringArrayList("bundle_expanded");
        int i = this.adapter.size;
        for (int i2 = 0; i2 < i; i2++) {
            String valueOf = String.valueOf(((ExpandableState) this.adapter.getItem(i2)).id);
            if (stringArrayList != null && stringArrayList.contains(valueOf)) {
                Item item = this.adapter.getItem(i2);
                if (item != null && item instanceof ExpandableEntry) {
                    ExpandableEntry expandableEntry = (ExpandableEntry) item;
                }
                // The loop bound is read again from the adapter after each match.
                i = this.adapter.size;
            }
        }
    }

    @Override
    public final Expander attachAdapter(Adapter adapter) {
        this.adapter = adapter;
        return this;
    }

    @Override
    public final void onItemsReset() {
        collapseOpenItems();
    }

    // Collapses from the last position backwards so earlier positions stay valid.
    public final void collapseOpenItems() {
        // Positions are gathered in a full pass first, because collapsing removes rows and would
        // shift a scan that collapsed as it went. Example: open entries at 2 and 7 are collapsed
        // as 7, then 2.
        ArrayList arrayList = new ArrayList();
        int i = this.adapter.size;
        for (int i2 = 0; i2 < i; i2++) {
            Item item = this.adapter.getItem(i2);
            if ((item instanceof ExpandableEntry) && ((ExpandableState) item).expanded) {
                arrayList.add(Integer.valueOf(i2));
            }
        }
        int[] iArr = new int[arrayList.size()];
        for (int i3 = 0; i3 < iArr.length; i3++) {
            iArr[i3] = ((Integer) arrayList.get(i3)).intValue();
        }
        for (int length = iArr.length - 1; length >= 0; length--) {
            collapseItem(iArr[length]);
        }
    }

    // Counts the sub items shown below position i and removes them from the list that holds them.
    public final void collapseItem(int i) {
        int i4 = 0;
        int[] iArr = {0};
        // The predicate visits position i with the one-element count array, and the number of rows
        // to remove is read from iArr[0] afterwards.
        this.adapter.visitAt(new Dispatcher(this, iArr), i, true);
        ItemHolder holder = this.adapter.getHolder(i);
        if (holder != null && holder instanceof ExpandableItem) {
            ExpandableItem expandableItem = (ExpandableItem) holder;
            // i2 is the first row below the entry, in the adapter's global positions.
            int i2 = i + 1;
            int i3 = iArr[0];
            ExpandableItemWrapper itemWrapper = (ExpandableItemWrapper) expandableItem;
            Adapter owner = itemWrapper.adapter;
            int offset;
            if (owner.size == 0) {
                offset = 0;
            } else {
                SparseArray offsets = owner.offsets;
                int indexOfKey = offsets.indexOfKey(i2);
                // Finds the greatest offset key not above i2: indexOfKey returns ~insertionPoint
                // when the key is absent, so ~indexOfKey - 1 is the index just before it. Example:
                // keys 0, 5 and 9 with i2 7 give indexOfKey -3, index 1 and offset 5, so row 7 is
                // local index 2 in the binding list.
                offset = offsets.keyAt(indexOfKey < 0 ? ~indexOfKey - 1 : indexOfKey);
            }
            ItemListBinding binding = (ItemListBinding) itemWrapper.binding;
            // Caps removals at the rows left after the local index. Example: count 3, six items
            // and local index 2 give min(3, 4) = 3, and removing at index 2 three times drops
            // items 2, 3 and 4 as later ones shift down.
            int min = Math.min(i3, binding.items.size() - i2 + offset);
            for (; i4 < min; i4++) {
                binding.items.remove(i2 - offset);
            }
            Adapter bindingAdapter = binding.adapter;
            if (bindingAdapter != null) {
                // Notified with the global start position i2 and the number of rows actually
                // removed.
                bindingAdapter.notifyRangeRemoved(i2, min);
            }
        }
    }
}
