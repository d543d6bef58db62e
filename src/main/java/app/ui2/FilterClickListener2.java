/*
 * Click handler for a FilterBottomLevelFragment, where the mode set at construction picks the
 * action. Mode 0 and any value other than 1 call onBackPressed on the fragment's listener, cast to
 * FilterActivity. Mode 1 resets the fragment's SelectionAdapter: it clears the selected position
 * and unselects every item. For a REGULAR filter type it then narrows the items to those matching
 * the first loaded product filter that has any match, reorders them, and finally notifies the
 * adapter.
 */
package app.ui2;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import app.ui.adapter.SelectionAdapter;
import app.model.ProductFilter;
import app.model.ProductFilterValue;
import nl.fentetia.app.activity.FilterActivity;
import nl.fentetia.app.model.CategoryFilter;
import nl.fentetia.app.model.Filter;
import nl.fentetia.app.model.Filter2;
import nl.fentetia.app.model.FilterType;
import app.util2.AppDataStore;

public final class FilterClickListener2 implements android.view.View.OnClickListener {

    public final int mode;
    public final FilterBottomLevelFragment host;

    public FilterClickListener2(FilterBottomLevelFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        FilterBottomLevelFragment host = this.host;
        switch (mode) {
            case 0:
                ((FilterActivity) host.listener).onBackPressed();
                return;
            case 1:
                {
                    SelectionAdapter adapter = host.adapter;
                    adapter.selectedPosition = -1;
                    // Set once any value matches; the outer loop stops after the current product
                    // filter, so only one product filter's matches are kept. With loaded filters A
                    // {1,2} and B {3} and items with ids 2 and 3, only item 2 survives.
                    boolean found = false;
                    // Deselect every filter value
                    for (int index = 0; index < adapter.items.size(); index++) {
                        if (adapter.items.get(index) instanceof CategoryFilter) {
                            ((CategoryFilter) adapter.items.get(index)).setSelected(false);
                        } else if (adapter.items.get(index) instanceof Filter2) {
                            ((Filter2) adapter.items.get(index)).setSelected(false);
                        }
                    }
                    if ((FilterType) adapter.filterType == FilterType.REGULAR) {
                        ArrayList items = adapter.items;
                        if (items != null && !items.isEmpty()) {
                            // Keep the values of the first product filter that contains any of them
                            ArrayList list = new ArrayList<>();
                            Iterator iterator = AppDataStore.getLoadedProductFilterValues().iterator();
                            while (iterator.hasNext()) {
                                for (ProductFilterValue value : ((ProductFilter) iterator.next()).getProductFilterValues()) {
                                    for (Filter filter : (ArrayList<Filter>) adapter.items) {
                                        if (value.getId() == filter.getId()) {
                                            list.add(filter);
                                            found = true;
                                        }
                                    }
                                }
                                if (found) {
                                    break;
                                }
                            }
                            adapter.items = list;
                            // Order: selected values, then values with results, then the rest
                            ArrayList selected = new ArrayList<>();
                            ArrayList withResults = new ArrayList<>();
                            ArrayList others = new ArrayList<>();
                            // Each kept item is cast to Filter2, so a kept item of any other type
                            // throws ClassCastException here.
                            for (Filter filter : (ArrayList<Filter>) adapter.items) {
                                Filter2 filter2 = (Filter2) filter;
                                if (filter2.isSelected()) {
                                    selected.add(filter);
                                    continue;
                                }
                                if (adapter.getResultCount(filter2) > 0) {
                                    withResults.add(filter);
                                    continue;
                                }
                                others.add(filter);
                            }
                            // Clearing and refilling keeps the same list object. Items a with 0
                            // results and b with 5 results come out as [b, a].
                            adapter.items.clear();
                            adapter.items.addAll(selected);
                            adapter.items.addAll(withResults);
                            adapter.items.addAll(others);
                        }
                    }
                    // Runs for every filter type, including when the list was not narrowed.
                    adapter.notifyDataSetChanged();
                    return;
                }
            default:
                ((FilterActivity) host.listener).onBackPressed();
                return;
        }
    }
}
