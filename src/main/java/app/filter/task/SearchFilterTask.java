/*
 * Builds the brand filter group for a search in the background and installs it on the filter
 * screen. doInBackground gathers the default search brands into one group, titles each brand from
 * the startup brand list and marks those in selectedIds. onPostExecute puts that list on the
 * FilterActivity behind the holder, rebuilds or reuses the categories and price filter cached in
 * AppDataStore, and empties the product IDs. It then redraws the top-level fragment with the
 * loaded search's product count. onPreExecute and onCancelled show and hide the progress
 * indicator.
 */
package app.filter.task;

import android.os.AsyncTask;

import app.cache.FilterData;
import filter.BrandFilterHolder;
import app.enumswitch.CompatHelper;
import app.model.CategoryItem;
import app.ui2.FilterTopLevelFragment;
import app.util.AppUtils2;
import app.util.AppUtils3;
import app.util.ArrayUtils;
import app.util2.AppDataStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import nl.fentetia.R;
import nl.fentetia.app.activity.FilterActivity;
import nl.fentetia.app.model.CategoryFilter;
import nl.fentetia.app.model.Filter2;
import nl.fentetia.app.model.FilterType;
import nl.fentetia.app.model.PriceFilter;
import nl.fentetia.app.model.gson.startup.Announcement;

public final class SearchFilterTask extends AsyncTask<Void, Void, ArrayList<Filter2>>
{
    /**
     * May be null; it is then treated as an empty selection.
     */
    public final Long[] selectedIds;
    public final BrandFilterHolder holder;

    public SearchFilterTask(final Long[] selectedIds, final BrandFilterHolder holder)
    {
        super();

        this.selectedIds = selectedIds;
        this.holder = holder;
    }

    @Override
    public final ArrayList<Filter2> doInBackground(final Void... params)
    {
        // Cancellation is checked only before the work starts.
        if (isCancelled()) {
            return null;
        }

        Long[] selected = selectedIds;
        if (selected == null) {
            selected = new Long[0];
        }


        // Brand filter group with its values
        Map<Filter2, LinkedHashSet<Filter2>> hi = new LinkedHashMap<>();

        // IDs of brands in the loaded search results
        Set<Long> fLIds = new HashSet<>();
        if (AppDataStore.getLoadedProductSearchFilters().getBrands() != null) {
            ArrayList<CategoryItem> betweenLoadedBrandFilters = new ArrayList<>(AppDataStore.getLoadedProductSearchFilters().getBrands());
            for (CategoryItem betweenLoadedBrandFilter : betweenLoadedBrandFilters) {
                fLIds.add(betweenLoadedBrandFilter.getId());
            }
        }

        if (AppDataStore.getDefaultSearchFilters().getBrands() != null) {
            // One group, keyed by the fixed ID -1003, collects all brands; it is created only when
            // the default search filters have a brand list.
            Filter2 k = new Filter2(FilterType.SEARCH_BRAND, -1003L, AppUtils2.getText(R.string.brands_menu));
            hi.put(k, new LinkedHashSet<Filter2>());

            ArrayList<CategoryItem> defaultBrands = new ArrayList<>(AppDataStore.getDefaultSearchFilters().getBrands());
            for (CategoryItem defaultBrand : defaultBrands) {

                LinkedHashSet<Filter2> vh = hi.get(k);
                FilterType t = FilterType.SEARCH_BRAND;
                // The brand's ID serves both as the value's ID and as the key for the title lookup
                // below.
                long i = defaultBrand.getId();
                String title = null;
                long id = defaultBrand.getId();
                // Linear search of the startup brands: the first one with a matching ID supplies
                // the title, and with no match the title stays null.
                for (Announcement startupBrandItem : (ArrayList<Announcement>) AppDataStore.getStartupBrands()) {

                    if (id != startupBrandItem.getId())
                    {
                        continue;
                    }

                    title = startupBrandItem.getTitle();

                    break;
                }

                // Null is passed where the regular filter rebuild passes product IDs, so no
                // per-value product set is attached here.
                vh.add(new Filter2(t, i, title, null, null));
            }
        }

        // Mark selected values and keep non-empty groups
        ArrayList<Filter2> fl = new ArrayList<>();
        for (Map.Entry<Filter2, LinkedHashSet<Filter2>> e : hi.entrySet()) {

            for (Filter2 fi : e.getValue()) {

                if (ArrayUtils.indexOf(0, fi.getId(), selected) != -1)
                {
                    fi.setSelected(true);
                }
            }

            // Only a non-empty brand group is returned, with its values copied into a list; with
            // no brands at all the result is an empty list.
            if (!e.getValue().isEmpty()) {

                Filter2 filtered = new Filter2(
                        e.getKey().getFilterType(),
                        e.getKey().getId(),
                        e.getKey().getName(),
                        new ArrayList<>(e.getValue()),
                        null);

                fl.add(filtered);
            }
        }

        return fl;
    }

    @Override
    public final void onCancelled()
    {
        // Hides the progress shown in onPreExecute.
        super.onCancelled();

        CompatHelper.onTaskCancelled();
        ((FilterActivity) holder.target).hideProgress();
    }

    @Override
    public final void onPostExecute(final ArrayList<Filter2> result)
    {
        super.onPostExecute(result);

        final FilterActivity target = (FilterActivity) holder.target;

        target.filterList = result;

        FilterData ft;

        PriceFilter priceFilter;

        // When the cache lacks the top list or the filtered IDs, categories and the price range
        // are built from the default search filters; otherwise the activity's existing categories
        // and price filter are paired with the new brand list.
        if ((AppDataStore.getFilterTopList() == null) || (AppDataStore.getFilteredProductIds() == null)) {

            // The default search's category IDs are collected in order with duplicates dropped,
            // then passed as primitives, with the full category list, to flattenSearchCategories.
            Set<Long> allCategories = new LinkedHashSet<>();
            if (AppDataStore.getDefaultSearchFilters().getProductCategories() != null) {
                ArrayList<CategoryItem> allLoadedCategories = new ArrayList<>
                        (AppDataStore.getDefaultSearchFilters().getProductCategories());
                for (CategoryItem loadedCategory : allLoadedCategories) {
                    allCategories.add(loadedCategory.getId());
                }
            }

            ArrayList<CategoryFilter> subCats = AppUtils3.flattenSearchCategories(0, AppDataStore.getProductCategories(),
                    ArrayUtils.toPrimitive(allCategories.toArray(new Long[0])));

            // The range runs from the default minimum price to widenRange applied to the minimum
            // and maximum, both converted to double.
            priceFilter = new PriceFilter(
                    AppUtils2.getText(R.string.price),
                    new Double[]{(double) AppDataStore.getDefaultSearchFilters().getMinPrice(),
                        (double) AppUtils3.widenRange(AppDataStore.getDefaultSearchFilters().getMinPrice(), AppDataStore.getDefaultSearchFilters().getMaxPrice())});

            // Marks only the first category that matches the activity's categoryId; unlike the
            // regular filter path, there is no fallback, so with no match no category is selected.
            for (int count2 = 0;count2<subCats.size();count2++)
            {
                if (subCats.get(count2).getId() == target.categoryId)
                {
                    subCats.get(count2).setSelected(true);

                    break;
                }
            }

            ft = new FilterData(
                    subCats,
                    priceFilter,
                    result);

            AppDataStore.setFilterTopList(ft);

            ft = AppDataStore.getFilterTopList();

            target.subFilters = ft.subFilters;
            target.currentValueFilter = ft.priceFilter;
            target.filterList = ft.filterList;

            // Both branches empty productIds and store that empty array as the filtered IDs; the
            // count shown comes from the loaded search filters instead.
            target.productIds = new long[0];

            AppDataStore.setFilteredProductIds(target.productIds);

            target.selectedCategory = FilterActivity.findSelectedCategory(target.subFilters);

            target.selectedFilterIds = FilterActivity.collectSelectedFilterIds(target.filterList);
        } else {

            ft = new FilterData(
                    target.subFilters,
                    target.currentValueFilter,
                    result);

            AppDataStore.setFilterTopList(ft);

            ft = AppDataStore.getFilterTopList();

            target.subFilters = ft.subFilters;
            target.currentValueFilter = ft.priceFilter;
            target.filterList = ft.filterList;

            target.productIds = new long[0];

            AppDataStore.setFilteredProductIds(target.productIds);

            target.selectedCategory = FilterActivity.findSelectedCategory(target.subFilters);

            target.selectedFilterIds = FilterActivity.collectSelectedFilterIds(target.filterList);
        }

        // The count passed is getNumberOfProducts from the loaded search filters, because
        // productIds is empty at this point.
        target.resetToFragment(FilterTopLevelFragment.newInstance(
                target.pageType,
                AppUtils2.getText(R.string.filters_title),
                AppUtils3.createCategoryItem(target.pageType, target.subFilters),
                target.currentValueFilter,
                target.filterList,
                AppDataStore.getLoadedProductSearchFilters().getNumberOfProducts()));

        target.hideProgress();
    }

    @Override
    public final void onPreExecute()
    {
        super.onPreExecute();

        ((FilterActivity) holder.target).showProgress(AppUtils2.getText(R.string.refresh_filters));
    }
}
