/*
 * Runs one of two background jobs for the filter screen, picked by taskType. Type 0 turns the
 * chosen filter values and the price range into a set of matching product IDs. It stores them in
 * the activity and AppDataStore, redraws the top-level filter fragment with that count, then
 * starts a type 1 task. Any other type rebuilds the list of filter groups, giving each value the
 * products it would match if it replaced the current choice in its own filter, and hands that list
 * to the activity. The holder must be an ActionHandler for type 0 and a ProductFilterHolder
 * otherwise, since every callback casts it to reach the FilterActivity.
 */
package app.filter.task;

import android.os.AsyncTask;

import app.cache.FilterData;
import app.click.ProductFilterHolder;
import app.enumswitch.CompatHelper;
import app.layout.NodeComparator;
import app.listener.ActionHandler;
import app.model.ProductFilter;
import app.model.ProductFilterValue;
import app.ui2.FilterTopLevelFragment;
import app.util.AppUtils2;
import app.util.AppUtils3;
import app.util.ArrayUtils;
import app.util2.AppDataStore;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import nl.fentetia.R;
import nl.fentetia.app.activity.FilterActivity;
import nl.fentetia.app.model.CategoryFilter;
import nl.fentetia.app.model.Filter2;
import nl.fentetia.app.model.FilterType;
import nl.fentetia.app.model.PriceFilter;

/**
 * The result is a LinkedHashSet<Long> of product IDs for type 0 and an ArrayList<Filter2> of
 * filter groups otherwise; onPostExecute casts it using the same taskType test.
 */
public final class ProductFilterTask extends AsyncTask<Void, Void, Object>
{
    /**
     * 0 selects the product-ID filtering path; every other value, including the 1 used by the
     * follow-up task, takes the filter-list rebuild path.
     */
    public final int taskType;
    /**
     * Passed unchanged to filterProductIds; the follow-up task fills it with the selected
     * category's ID, or null when there is none.
     */
    public final Long filterId;
    /**
     * May be null; the rebuild path then treats it as an empty selection.
     */
    public final Long[] selectedIds;
    public final Double[] priceRange;
    public final Object holder;

    public ProductFilterTask(final Long filterId,
                             final Long[] selectedIds,
                             final Double[] priceRange,
                             final Object holder,
                             final int taskType)
    {
        super();

        this.taskType = taskType;
        this.filterId = filterId;
        this.selectedIds = selectedIds;
        this.priceRange = priceRange;
        this.holder = holder;
    }

    @Override
    public final Object doInBackground(final Void... params)
    {
        switch (taskType)
        {
            case 0:
                // Cancellation is checked once, before the work starts; a pass already running
                // completes, and AsyncTask then calls onCancelled instead of onPostExecute.
                if (isCancelled())
                {
                    return null;
                }
                else
                {
                    // onPostExecute relies on this value being the LinkedHashSet<Long> returned by
                    // filterProductIds.
                    return AppDataStore.getDefaultFilterValues().filterProductIds(AppDataStore.getLoadedProductFilterValues(), filterId, selectedIds, priceRange);
                }

            default:
                if (isCancelled()) {
                    return null;
                } else {
                    Long[] selected = selectedIds;
                    // A null selection becomes an empty array, so the indexOf lookups below always
                    // receive an array.
                    if (selected == null) {
                        selected = new Long[0];
                    }

                    // Groups keep the order in which the filters were loaded, and each
                    // LinkedHashSet keeps its values in order; two filters that produce equal keys
                    // would share one set.
                    Map<Filter2, LinkedHashSet<Filter2>> hi = new LinkedHashMap<>();
                    for (ProductFilter pf : (ArrayList<ProductFilter>) AppDataStore.getLoadedProductFilterValues()) {
                        Filter2 key = new Filter2(FilterType.REGULAR, pf.getId(), pf.getName());
                        if (hi.get(key) == null) {
                            hi.put(key, new LinkedHashSet<Filter2>());
                        }
                        // Worked example: with selection [5, 9] and this filter's values 5, 6 and
                        // 7, value 6 first drops 5 to give [9], then appends 6 to give [9, 6]. The
                        // count stored for 6 is therefore what choosing it instead of 5 would
                        // yield.
                        for (ProductFilterValue pfv : pf.getProductFilterValues()) {
                            LinkedHashSet<Filter2> s = hi.get(key);
                            // Each value starts again from the full selection, so the edits made
                            // for one value never carry over to the next.
                            Long[] keys = selected;
                            // Replace any selected value of this filter with the current value
                            for (ProductFilterValue p : pf.getProductFilterValues()) {
                                boolean contains = ArrayUtils.indexOf(0, p.getId(), keys) != -1;
                                if (contains) {
                                    Long valueId = p.getId();
                                    // Every position that holds valueId is marked, so duplicate
                                    // entries in the selection are all removed, not just the
                                    // first.
                                    BitSet toRemove = new BitSet();
                                    if (keys != null) {
                                        int index;
                                        // Each search resumes just past the previous hit and stops
                                        // when indexOf returns -1.
                                        for (int start = 0; start < keys.length; start = index + 1) {
                                            index = ArrayUtils.indexOf(start, valueId, keys);
                                            if (index == -1) {
                                                break;
                                            }
                                            toRemove.set(index);
                                        }
                                    }
                                    Long[] remaining;
                                    if (keys != null) {
                                        // Sized for the surviving entries: for [5, 9, 5], removing
                                        // 5 marks indexes 0 and 2, so the new array has length 1.
                                        remaining = new Long[keys.length - toRemove.cardinality()];
                                        int destIndex = 0;
                                        int srcIndex = 0;
                                        // Copies each run of unmarked entries: nextSetBit finds
                                        // the next removed index, the gap before it is copied, and
                                        // nextClearBit skips over any block of adjacent removed
                                        // indexes.
                                        while (true) {
                                            int removedIndex = toRemove.nextSetBit(srcIndex);
                                            if (removedIndex == -1) {
                                                break;
                                            }
                                            int count = removedIndex - srcIndex;
                                            if (count > 0) {
                                                System.arraycopy(keys, srcIndex, remaining, destIndex, count);
                                                destIndex += count;
                                            }
                                            srcIndex = toRemove.nextClearBit(removedIndex);
                                        }
                                        // Copies the tail that follows the last removed index.
                                        int count = keys.length - srcIndex;
                                        if (count > 0) {
                                            System.arraycopy(keys, srcIndex, remaining, destIndex, count);
                                        }
                                    } else {
                                        remaining = null;
                                    }
                                    keys = remaining;
                                }
                            }
                            // The current value is appended last, so it is always part of the
                            // selection whose products are counted.
                            Long addedId = pfv.getId();
                            Long[] extended;
                            if (keys != null) {
                                extended = new Long[keys.length + 1];
                                System.arraycopy(keys, 0, extended, 0, keys.length);
                            } else {
                                extended = new Long[1];
                            }
                            extended[extended.length - 1] = addedId;
                            keys = extended;
                            // One product lookup runs per filter value, so the total cost grows
                            // with the number of values across all filters.
                            LinkedHashSet<Long> productIds = AppDataStore.getDefaultFilterValues().filterProductIds(AppDataStore.getLoadedProductFilterValues(), filterId, keys, priceRange);
                            s.add(new Filter2(FilterType.REGULAR, pfv.getId(), pfv.getName(), null, productIds));
                        }
                    }


                    // Keep only groups that still have products or a selection
                    ArrayList<Filter2> fl = new ArrayList<>();
                    for (Map.Entry<Filter2, LinkedHashSet<Filter2>> e : hi.entrySet()) {
                        if (!e.getValue().isEmpty()) {
                            for (Filter2 fi : e.getValue()) {
                                // Selection is marked against the caller's original IDs, not the
                                // edited keys used for counting.
                                if (ArrayUtils.indexOf(0, fi.getId(), selected) != -1) {
                                    fi.setSelected(true);
                                }
                            }

                            ArrayList<Filter2> f = new ArrayList<>();
                            for (Filter2 j : e.getValue()) {
                                // A value is kept if the user chose it or if it would still match
                                // products, so dead-end values vanish unless they are part of the
                                // current choice.
                                if (j.isSelected() || j.getNumberOfFilteredProducts() > 0) {
                                    f.add(j);
                                }
                            }
                            Filter2 filtered = new Filter2(e.getKey().getFilterType(), e.getKey().getId(), e.getKey().getName(), f, null);
                            if (filtered.getTotalNumberOfFilteredProducts() > 0 || filtered.hasSelectedSubfilters()) {
                                fl.add(filtered);
                            }
                        }
                    }

                    // Sorting reorders whole groups; the order of values inside each group is set
                    // by the loop below.
                    Collections.sort(fl, new NodeComparator(6));

                    // Order each group's values: selected first, then those with products, then the rest
                    for (int k = 0; k < fl.size(); k++) {
                        Filter2 d = fl.get(k);
                        ArrayList<Filter2> sel = new ArrayList<>();
                        ArrayList<Filter2> rel = new ArrayList<>();
                        ArrayList<Filter2> zero = new ArrayList<>();

                        for (Filter2 f : d.getSubFilters()) {
                            if (f.isSelected()) {
                                sel.add(f);
                            } else if (f.getNumberOfFilteredProducts() > 0) {
                                rel.add(f);
                            } else {
                                zero.add(f);
                            }
                        }
                        ArrayList<Filter2> reordered = new ArrayList<>();
                        reordered.addAll(sel);
                        reordered.addAll(rel);
                        reordered.addAll(zero);
                        // Each bucket keeps the earlier order of its values, because every bucket
                        // is filled by a single in-order pass.
                        d.setSubFilters(reordered);
                    }


                    return fl;
                }
        }
    }

    @Override
    public final void onCancelled()
    {
        // Both branches clear the progress shown in onPreExecute and differ only in how holder is
        // cast, which must match taskType or a ClassCastException is thrown.
        switch (taskType)
        {
            case 0:
                super.onCancelled();

                CompatHelper.onTaskCancelled();
                ((FilterActivity) ((ActionHandler) holder).target).hideProgress();

                break;

            default:
                super.onCancelled();

                CompatHelper.onTaskCancelled();
                ((FilterActivity) ((ProductFilterHolder) holder).target).hideProgress();
                break;
        }
    }

    @Override
    public final void onPostExecute(final Object result)
    {
        //noinspection unchecked
        switch (taskType) {
            case 0: {
                // doInBackground returns null only when cancelled, and AsyncTask then skips this
                // method, so results is the ID set.
                final LinkedHashSet<Long> results = (LinkedHashSet<Long>) result;

                super.onPostExecute(results);

                // The activity's productIds and the stored filtered IDs both receive the results
                // converted to a primitive array in iteration order; the fragment shows its length
                // as the count.
                final FilterActivity filterActivity = (FilterActivity) ((ActionHandler) holder).target;

                // Store the filtered product IDs
                AppDataStore.setFilteredProductIds(filterActivity.productIds = ArrayUtils.toPrimitive(results.toArray(new Long[0])));

                // Reset to FilterTopLevelFragment with filtered count
                filterActivity.resetToFragment(FilterTopLevelFragment.newInstance(
                                filterActivity.pageType,
                                AppUtils2.getText(R.string.filters_title),
                                AppUtils3.createCategoryItem(filterActivity.pageType, filterActivity.subFilters),
                                filterActivity.currentValueFilter,
                                filterActivity.filterList,
                                filterActivity.productIds.length
                        ));
                // Progress is hidden before the follow-up starts; that task's onPreExecute shows
                // it again with the refresh text.
                filterActivity.hideProgress();

                // Trigger ProductFilterTask to update filterList in background
                final Long[] selectedFilterIds = (Long[]) filterActivity.selectedFilterIds.toArray(new Long[0]);
                final Long categoryId = filterActivity.selectedCategory != null ? filterActivity.selectedCategory.getId() : null;
                final Double[] priceRange = filterActivity.currentValueFilter.getCurrentValue();
                final ProductFilterHolder filterHolder = filterActivity.searchFiltersCallback;
                // Stored on the activity as searchFiltersTask; taskType 1 sends it down the
                // filter-list branch, with searchFiltersCallback as its holder.
                filterActivity.searchFiltersTask = new ProductFilterTask(
                        categoryId,
                        selectedFilterIds,
                        priceRange,
                        filterHolder,
                        1 // Task type for updating filter list
                );
                filterActivity.searchFiltersTask.execute();

                break;
            }

            default: {

                // The rebuilt groups go straight onto the activity; if the cache branch below
                // runs, filterList is then set again from the FilterData read back from
                // AppDataStore.
                final ArrayList<Filter2> results = (ArrayList<Filter2>)result;

                super.onPostExecute(results);


                ProductFilterHolder ch = (ProductFilterHolder) holder;

                ((FilterActivity)ch.target).filterList = results;

                FilterData ft;

                // Cached top-level data is rebuilt only when AppDataStore lacks either the filter
                // top list or the filtered IDs; otherwise the activity keeps its categories, price
                // filter and product IDs, and only filterList changes.
                if ((AppDataStore.getFilterTopList() == null) || (AppDataStore.getFilteredProductIds() == null)) {

                    ArrayList<CategoryFilter> subCats = AppUtils3.flattenCategories(0, AppDataStore.getLoadedProductFilters().getCategories());

                    int selectedCategoryIdx = 0;

                    PriceFilter priceFilter = null;

                    for (int i = 0; i < subCats.size(); i++) {

                        // Picks the first category whose ID matches the activity's categoryId and
                        // falls back to the last one. With three categories and no match, indexes
                        // 0 and 1 are skipped and index 2 is chosen; an empty list leaves
                        // priceFilter null.
                        if ((subCats.get(i).getId() != ((FilterActivity)ch.target).categoryId) && (i != (subCats.size() - 1)))
                        {
                            continue;
                        }

                        selectedCategoryIdx = i;

                        subCats.get(selectedCategoryIdx).setSelected(true);

                        // The price range is looked up in rangeMap using the chosen category's ID.
                        priceFilter = new PriceFilter(
                                AppUtils2.getText(R.string.price),
                                (Double[]) AppDataStore.getDefaultFilterValues().rangeMap.get(subCats.get(selectedCategoryIdx).getId()));

                        break;
                    }

                    ft = new FilterData(
                            subCats,
                            priceFilter,
                            results);

                    AppDataStore.setFilterTopList(ft);

                    // The activity's fields are then taken from the FilterData that the store
                    // returns.
                    ft = AppDataStore.getFilterTopList();

                    ((FilterActivity)ch.target).subFilters = ft.subFilters;
                    ((FilterActivity)ch.target).currentValueFilter = ft.priceFilter;
                    ((FilterActivity)ch.target).filterList = ft.filterList;

                    // Product IDs come from multiMap for the activity's categoryId, not from any
                    // value selection; a missing entry gives zero products.
                    LinkedHashSet<Long> ids = (LinkedHashSet<Long>) AppDataStore.getDefaultFilterValues().multiMap.get(((FilterActivity)ch.target).categoryId);

                    if (ids != null)
                    {
                        ((FilterActivity)ch.target).productIds = ArrayUtils.toPrimitive(ids.toArray(new Long[0]));
                    }
                    else
                    {
                        ((FilterActivity)ch.target).productIds = new long[0];
                    }

                    // Storing these IDs, together with the top list set above, fills the cache, so
                    // the next result skips this branch.
                    AppDataStore.setFilteredProductIds(((FilterActivity)ch.target).productIds);

                    ((FilterActivity)ch.target).selectedCategory = FilterActivity.findSelectedCategory(((FilterActivity)ch.target).subFilters);

                    ((FilterActivity)ch.target).selectedFilterIds = FilterActivity.collectSelectedFilterIds(((FilterActivity)ch.target).filterList);

                }

                ((FilterActivity)ch.target).resetToFragment(FilterTopLevelFragment.newInstance(
                        ((FilterActivity)ch.target).pageType,
                        AppUtils2.getText(R.string.filters_title),
                        AppUtils3.createCategoryItem(((FilterActivity)ch.target).pageType, ((FilterActivity)ch.target).subFilters),
                        ((FilterActivity)ch.target).currentValueFilter,
                        ((FilterActivity)ch.target).filterList,
                        ((FilterActivity)ch.target).productIds.length
                ));

                ((FilterActivity)ch.target).hideProgress();
                break;
            }
        }
    }

    @Override
    public final void onPreExecute()
    {
        // Shows progress before doInBackground runs, with a filtering message for type 0 and a
        // refresh message otherwise; the casts mirror those in onCancelled.
        switch (taskType)
        {
            case 0:
                super.onPreExecute();
                ((FilterActivity) ((ActionHandler) holder).target).showProgress(AppUtils2.getText(R.string.filtering));

                break;

            default:
                super.onPreExecute();

                ((FilterActivity) ((ProductFilterHolder) holder).target).showProgress(AppUtils2.getText(R.string.refresh_filters));
                break;
        }
    }
}
