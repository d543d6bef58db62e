/*
 * Click handler for FilterTopLevelFragment that treats the fragment's listener as a
 * FilterActivity. Action 0 and any unlisted action call onBackPressed. Action 1 resets the
 * filters, and the ordinal of the activity's pageType decides how.
 */
package app.ui2;

import android.view.View;

import app.util2.AppDataStore;

import nl.fentetia.app.activity.FilterActivity;

public final class FilterClickListener3 implements View.OnClickListener {
    public final int action;
    public final FilterTopLevelFragment f;

    public FilterClickListener3(FilterTopLevelFragment f, int action) {
        this.action = action;
        this.f = f;
    }

    @Override
    public void onClick(View v) {
        switch (action) {

            case 0:
                FilterActivity activity0 = ((FilterActivity) f.listener);
                activity0.onBackPressed();

                break;

            case 1:
                FilterActivity activity2 = ((FilterActivity) f.listener);
                // Ordinal 0 keeps the category and reloads the filter values; ordinal 1 clears all
                // filter state; any other ordinal does nothing.
                switch (activity2.pageType.ordinal()) {

                    case 0:
                        // With no selected category, the default price range is looked up under
                        // key -1; otherwise it is looked up under the category id.
                        if (activity2.selectedCategory == null) {
                            activity2.currentValueFilter.resetPrice(AppDataStore.getDefaultFilterValues().rangeMap.get(-1L));
                        } else {
                            activity2.currentValueFilter.resetPrice(AppDataStore.getDefaultFilterValues().rangeMap.get(activity2.selectedCategory.getId()));
                        }

                        activity2.selectedFilterIds.clear();

                        // A new task replaces any earlier one in filterValuesTask; it gets the
                        // category id, or null, and the activity's filterValuesCallback.
                        activity2.filterValuesTask = new app.filter.task.ProductFilterTask(activity2.selectedCategory != null ? activity2.selectedCategory.getId() : null,
                                null, null, activity2.filterValuesCallback, 0);
                        activity2.filterValuesTask.execute();

                        break;

                    case 1:
                        // Every field and the AppDataStore filter caches are cleared before
                        // loadFilters runs, so that call starts with category -1 and no selection.
                        activity2.categoryId = -1L;
                        activity2.subFilters = null;
                        activity2.currentValueFilter = null;
                        activity2.filterList = null;
                        activity2.productIds = null;
                        activity2.selectedCategory = null;
                        activity2.selectedFilterIds = null;
                        AppDataStore.clearFilterCaches();

                        activity2.loadFilters();

                        break;
                }

                break;

            default:
                FilterActivity activity1 = ((FilterActivity) f.listener);
                activity1.onBackPressed();

                break;
        }
    }
}
