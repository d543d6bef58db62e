/*
 * Loads product filter data, shows it in a top-level fragment with bottom-level fragments pushed
 * on top, and returns the chosen category, price range and brand to its caller. In OVERVIEW mode
 * it fires two API requests and runs a ProductFilterTask once both steps are marked loaded in
 * loadedStates; in SEARCH mode it fires one search request and then runs a SearchFilterTask.
 * Filter lists and product ids survive recreation through AppDataStore, while ids, page type and
 * selection go into the saved-state bundle. onPause cancels requests and unfinished tasks, and
 * onResume either reloads everything or reruns one cancelled task. Leaving a bottom-level fragment
 * by back press compares the new selection with the stored one and reloads only what changed.
 */
package nl.fentetia.app.activity;

import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.ArrayUtils;
import app.util.AppUtils3;
import app.util.ShopUtils;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.appcompat.app.AppCompatActivity;

import app.ui2.SearchMode;
import app.ui2.RequestParamMap;
import app.ui2.FilterBottomLevelFragment;
import app.ui2.FilterTopLevelFragment;

import app.listener.FilterListener;
import filtering.FilterCallback;

import callbacks.ResponseCallback;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import filter.BrandFilterHolder;

import app.model.Category2;

import app.click.ProductFilterHolder;
import app.click.AccessibleSnackbar;

import nl.fentetia.ApptonizeApplication;
import nl.fentetia.R;
import nl.fentetia.app.model.FilterType;
import nl.fentetia.app.model.gson.startup.ThemeMode;
import nl.fentetia.app.model.gson.startup.TabBarStyle;
import nl.fentetia.app.model.PriceFilter;
import nl.fentetia.app.model.Filter2;
import nl.fentetia.app.model.Filter;
import nl.fentetia.app.model.CategoryFilter;

import app.listener.ActionHandler;

import app.filter.task.ProductFilterTask;
import app.filter.task.SearchFilterTask;

import app.config.AppConfig;

import app.util2.AppDataStore;

import app.listeners.FilterClickListener;
import app.listeners.ReviewsCallback;
import app.listeners.ProfileCallback;
import app.listeners.FilterLoadType;

import cache.AppCache;
import app.cache.FilterData;

import app.font.FontWeight;
import app.font.FontLoader;

import com.google.android.material.progressindicator.BaseProgressIndicator;

public class FilterActivity extends AppCompatActivity implements FilterCallback, FilterListener {
    public static final int FLAG_NONE = 0;
    /**
     * Handles of the three HTTP requests; each is overwritten by the next request of its kind, and
     * cancelRequests cancels whichever are non-null.
     */
    public Call overviewFiltersCall;
    public Call productFiltersCall;
    public Call searchFiltersCall;
    /**
     * Wherever these are built, filterValuesTask gets filterValuesCallback with mode 0 and
     * searchFiltersTask gets searchFiltersCallback with mode 1; onResume rebuilds whichever one
     * onPause cancelled.
     */
    public ProductFilterTask filterValuesTask;
    public ProductFilterTask searchFiltersTask;
    public SearchFilterTask brandsTask;
    public ActionHandler filterValuesCallback;
    public ProductFilterHolder searchFiltersCallback;
    public BrandFilterHolder brandsCallback;
    public ConstraintLayout progressContainer;
    public CoordinatorLayout coordinatorLayout;
    public RelativeLayout rootLayout;
    public LinearLayout dimmedBackground;
    public TextView progressTitle;
    public AccessibleSnackbar noConnectionSnackbar;
    public AccessibleSnackbar errorSnackbar;
    /**
     * Holds one Boolean per FilterLoadType; the load methods set a step to false before its
     * request, and markLoadedAndStart waits until every entry is true.
     */
    public RequestParamMap loadedStates;
    /**
     * -1 stands for no category: loadFilters then sends no categoryid in SEARCH mode, and onCreate
     * uses it as the default when the intent carries none.
     */
    public long categoryId = -1;
    public String searchInput = null;
    public SearchMode pageType = null;
    //Filters
    public ArrayList subFilters = null;
    public PriceFilter currentValueFilter = null;
    public ArrayList filterList = null;
    /**
     * In OVERVIEW mode its length is the product count shown by the top-level fragment.
     */
    public long[] productIds = null;
    /**
     * Snapshot of the selection at the last load; back presses compare the fragment's current
     * choices against this field and selectedFilterIds to decide whether anything must reload.
     */
    public CategoryFilter selectedCategory = null;
    public LinkedHashSet selectedFilterIds = null;

    /**
     * Returns the first item whose isSelected() is true, or null for a null list or when none is
     * selected; every element is cast to CategoryFilter, so any other element type throws
     * ClassCastException.
     */
    public static CategoryFilter findSelectedCategory(ArrayList filters) {
        if (filters == null) {
            return null;
        }
        for (Object f : filters) {
            CategoryFilter item = (CategoryFilter) f;
            if (item.isSelected()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Gathers selected sub-filter ids over all groups in list order and never returns null; a null
     * list gives an empty set. For groups [A: 5 selected, 7 not] and [B: 9 selected] the result is
     * {5, 9}, and an id repeated across groups is kept once.
     */
    public static LinkedHashSet collectSelectedFilterIds(ArrayList filters) {
        LinkedHashSet out = new LinkedHashSet();
        if (filters == null) {
            return out;
        }
        for (Object f : filters) {
            for (Filter2 sub : ((Filter2) f).getSubFilters()) {
                if (sub.isSelected()) {
                    out.add(sub.getId());
                }
            }
        }
        return out;
    }

    // Clears the back stack and shows the given fragment as the only one
    public final void resetToFragment(Fragment fragment) {
        // Skips the transaction once the activity is finishing or destroyed, so nothing is
        // committed to a fragment manager that is going away.
        if (!isFinishing() && !isDestroyed()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount() > 0) {
                // A null name with the inclusive flag pops every entry; the fragment added next is
                // not put on the back stack, so it stays as the base that back presses return to.
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, fragment, fragment.getClass().getCanonicalName());
            // commitAllowingStateLoss lets this run after onSaveInstanceState without throwing, at
            // the price that the transaction may be lost on state restore.
            transaction.commitAllowingStateLoss();
        }
    }

    public final void showFragment(Fragment fragment) {
        if (!isFinishing() && !isDestroyed()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The arguments are enter, exit, popEnter and popExit, so the animation on back
            // mirrors the one on push.
            transaction.setCustomAnimations(
                    R.animator.enter_from_left,
                    R.animator.exit_to_right,
                    R.animator.enter_from_right,
                    R.animator.exit_to_left
            );
            transaction.add(R.id.fragment_container, fragment, fragment.getClass().getCanonicalName());
            // The back-stack entry name equals the fragment's tag, which onBackPressed relies on
            // when it looks up the top fragment with findFragmentByTag.
            transaction.addToBackStack(fragment.getClass().getCanonicalName());
            transaction.commitAllowingStateLoss();
        }

    }

    /**
     * Does nothing while dimmedBackground is unbound; GONE rather than INVISIBLE, so the overlay
     * takes no layout space when hidden.
     */
    public final void setDimmedVisible(boolean visible) {
        if (this.dimmedBackground != null) {
            View view = this.dimmedBackground;
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void showProgress(String activity) {
        // The progress overlay always comes with the dimmed background; nothing happens until
        // onCreate has bound progressContainer, and progressTitle is then assumed bound too.
        if (this.progressContainer != null) {
            setDimmedVisible(true);
            TextView title = this.progressTitle;
            title.setText(activity);
            ConstraintLayout layout = this.progressContainer;
            layout.setVisibility(View.VISIBLE);
        }
    }

    public final void hideProgress() {
        if (this.progressContainer != null) {
            setDimmedVisible(false);
            ConstraintLayout layout = this.progressContainer;
            layout.setVisibility(View.GONE);
        }
    }

    public final void loadFilters() {
        // Offline, it shows the no-connection snackbar with retry code 0 and sends nothing.
        // Otherwise the page type picks the requests: two for OVERVIEW and one for SEARCH. Any
        // other page type, including null, does nothing.
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            AccessibleSnackbar snackbar = AppUtils.makeSnackbar(this.coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -2);
            snackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new FilterClickListener(this, 0));
            this.noConnectionSnackbar = snackbar;
            setDimmedVisible(true);
            this.noConnectionSnackbar.showSnackbar();
        } else if (this.pageType == SearchMode.OVERVIEW) {
            String progressTitle = AppUtils2.getText(R.string.load_filters);
            showProgress(progressTitle);
            HashMap<FilterLoadType, Boolean> loadedMap = this.loadedStates;
            // Each step is marked pending before its request is enqueued, so markLoadedAndStart
            // cannot find all steps done while a response is still outstanding.
            loadedMap.put(FilterLoadType.LOAD_FILTER_VALUES, false);
            this.overviewFiltersCall = ShopUtils.createApi(0, false).getProductFilterValues();
            Call api = this.overviewFiltersCall;
            api.enqueue(new ResponseCallback(0, this));
            long catId = this.categoryId;
            String progressTitle2 = AppUtils2.getText(R.string.load_filters);
            showProgress(progressTitle2);
            this.loadedStates.put(FilterLoadType.LOAD_PRODUCT_FILTERS, false);
            // Scoped to categoryId as it stands, which is -1 when no category was given.
            this.productFiltersCall = ShopUtils.createApi(0, false).getProductFilters(catId);
            Call request = this.productFiltersCall;
            ReviewsCallback callback = new ReviewsCallback(0, catId, this);
            request.enqueue(callback);
        } else if (this.pageType == SearchMode.SEARCH) {
            String input = this.searchInput;
            boolean isFilterForAllProductLoad = true;
            Long categoryIdSearch = this.categoryId;
            // -1 means no category, so catId becomes null and no categoryid is sent; categoryId 12
            // sends categoryid=12. The first load passes true for filterForAllProducts, while the
            // brand reload in onBackPressed passes false.
            Long catId = categoryIdSearch != null && categoryIdSearch != -1 ? this.categoryId : null;
            loadSearchFilters(input, isFilterForAllProductLoad, null, catId, null);
        }
    }

    /**
     * Builds the query from input, with offset and quantity both 0. It adds categoryid and brandid
     * only when they are non-null, and pricefrom and priceto only for exactly two price values.
     * For example, {10.0, 50.0} adds pricefrom=10.0 and priceto=50.0, while one or three values
     * add no price at all.
     */
    public final void loadSearchFilters(String searchInput, boolean filterForAllProducts, Long brandId, Long categoryId, Double[] currentValues) {
        String progressTitle = AppUtils2.getText(R.string.load_filters);
        showProgress(progressTitle);
        // Only the search step is marked pending; in SEARCH mode markLoadedAndStart marks the two
        // overview steps done, so they never block.
        this.loadedStates.put(FilterLoadType.LOAD_PRODUCT_SEARCH_FILTERS, false);
        HashMap<String, String> queryMap = new HashMap<>();
        queryMap.put("input", searchInput);
        queryMap.put("offset", String.valueOf(0));
        queryMap.put("quantity", String.valueOf(0));
        if (categoryId != null) {
            Long catId = categoryId;
            queryMap.put("categoryid", String.valueOf(catId));
        }
        if (brandId != null) {
            Long bId = brandId;
            queryMap.put("brandid", String.valueOf(bId));
        }
        if (currentValues != null && currentValues.length == 2) {
            Double[] cV = currentValues;
            queryMap.put("pricefrom", String.valueOf(cV[0]));
            queryMap.put("priceto", String.valueOf(cV[1]));
        }
        this.searchFiltersCall = ShopUtils.createApi(0, false).searchProducts(queryMap);
        Call request = this.searchFiltersCall;
        // The callback gets the filterForAllProducts flag and category id passed to this method,
        // not the field values.
        ProfileCallback callback = new ProfileCallback(this, filterForAllProducts, categoryId);
        request.enqueue(callback);
    }

    public final void cancelRequests() {
        // Only the latest call of each kind can be cancelled, because each field is overwritten by
        // the next request.
        if (this.overviewFiltersCall != null) {
            this.overviewFiltersCall.cancel();
        }
        if (this.productFiltersCall != null) {
            this.productFiltersCall.cancel();
        }
        if (this.searchFiltersCall != null) {
            this.searchFiltersCall.cancel();
        }
    }

    /**
     * now decides the dimmed background: true, as passed from onPause, clears it, and false keeps
     * it visible; the overlay changes only when a snackbar exists. Progress is hidden in every
     * case, and the snackbar fields keep their references after dismissal.
     */
    public final void dismissSnackbars(boolean now) {
        hideProgress();
        if (this.noConnectionSnackbar != null) {
            AccessibleSnackbar snackbar = this.noConnectionSnackbar;
            setDimmedVisible(!now);
            snackbar.dismiss(3);
        }
        if (this.errorSnackbar != null) {
            AccessibleSnackbar snackbar = this.errorSnackbar;
            setDimmedVisible(!now);
            snackbar.dismiss(3);
        }
    }

    public static void showErrorSnackbar(FilterActivity activity, String title) {
        // Built like the no-connection snackbar in loadFilters but with retry code 1, and stored
        // in errorSnackbar so dismissSnackbars can close it.
        AccessibleSnackbar snackbar = AppUtils.makeSnackbar(activity.coordinatorLayout, title, -2);
        snackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new FilterClickListener(activity, 1));
        activity.errorSnackbar = snackbar;
        activity.setDimmedVisible(true);
        activity.errorSnackbar.showSnackbar();
    }

    /**
     * The error path's steps under the names TaskCallback gives them: setLoading(false) and
     * updateViews() dismiss the snackbars (keeping the dimmed background) and cancel the requests,
     * showSnackbar shows the error snackbar with its retry action, onStepLoaded marks a step done.
     */
    public final void setLoading(boolean loading) {
        dismissSnackbars(loading);
    }

    public final void updateViews() {
        cancelRequests();
    }

    public static void showSnackbar(FilterActivity activity, String title) {
        showErrorSnackbar(activity, title);
    }

    public static void onStepLoaded(FilterActivity activity, FilterLoadType loadType) {
        markLoadedAndStart(activity, loadType);
    }

    // Marks a load step as done and starts the follow-up task once every step has finished
    public static void markLoadedAndStart(FilterActivity activity, FilterLoadType loadType) {
        activity.loadedStates.put(loadType, true);
        // After loadFilters in OVERVIEW mode the map is {FILTER_VALUES: false, PRODUCT_FILTERS:
        // false}, and this step adds PRODUCT_SEARCH_FILTERS: true, which OVERVIEW never requests.
        // The first finished step leaves one entry false and returns; the second makes all three
        // true and starts the task.
        if (activity.pageType == SearchMode.OVERVIEW) {
            activity.loadedStates.put(FilterLoadType.LOAD_PRODUCT_SEARCH_FILTERS, true);
        } else if (activity.pageType == SearchMode.SEARCH) {
            activity.loadedStates.put(FilterLoadType.LOAD_FILTER_VALUES, true);
            activity.loadedStates.put(FilterLoadType.LOAD_PRODUCT_FILTERS, true);
        }
        // Any step still false ends the call here, so the follow-up task starts only on the call
        // that completes the last pending step.
        for (Object item : activity.loadedStates.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            if (!(Boolean) entry.getValue()) {
                return;
            }
        }
        activity.hideProgress();
        if (activity.pageType == SearchMode.OVERVIEW) {
            // Mode 1 with searchFiltersCallback, for the whole category with no filter ids or
            // price.
            activity.searchFiltersTask = new ProductFilterTask(
                    activity.categoryId, null, null,
                    activity.searchFiltersCallback, 1);
            activity.searchFiltersTask.execute(new Void[0]);
        } else if (activity.pageType == SearchMode.SEARCH) {
            // The selected ids are passed only when a price filter is also known; otherwise the
            // task runs without ids.
            if (activity.selectedFilterIds != null && activity.currentValueFilter != null) {
                Long[] filtersArray = (Long[]) activity.selectedFilterIds.toArray(new Long[0]);
                activity.brandsTask = new SearchFilterTask(filtersArray, activity.brandsCallback);
            } else {
                activity.brandsTask = new SearchFilterTask(null, activity.brandsCallback);
            }
            activity.brandsTask.execute(new Void[0]);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        // A restored instance reads ids and selection from the bundle but the filter lists and
        // product ids from AppDataStore, mirroring onSaveInstanceState.
        if (savedInstanceState != null) {
            this.categoryId = savedInstanceState.getLong("categoryId");
            this.searchInput = savedInstanceState.getString("searchInput");
            this.pageType = (SearchMode) savedInstanceState.getSerializable("pageType");
            FilterData filterTopList = AppDataStore.getFilterTopList();
            if (filterTopList != null) {
                this.subFilters = filterTopList.subFilters;
                this.currentValueFilter = filterTopList.priceFilter;
                this.filterList = filterTopList.filterList;
            }
            this.productIds = AppDataStore.getFilteredProductIds();
            this.selectedCategory = (CategoryFilter) savedInstanceState.getParcelable("currentSelectedCategory");
            this.selectedFilterIds = (LinkedHashSet) savedInstanceState.getSerializable("currentSelectedFiltersIds");
        } else if (getIntent().getExtras() != null) {
            this.categoryId = getIntent().getExtras().getLong("selectedCategoryId", -1);
            this.searchInput = getIntent().getExtras().getString("selectedSearchInput");
            this.pageType = (SearchMode) getIntent().getExtras().getSerializable("pageType");
        }
        this.rootLayout = (RelativeLayout) findViewById(R.id.parent_layout);
        this.coordinatorLayout = (CoordinatorLayout) findViewById(R.id.fragment_coordinator_layout);
        this.dimmedBackground = (LinearLayout) findViewById(R.id.filter_dimmed_background);
        this.progressContainer = (ConstraintLayout) findViewById(R.id.filter_progress_container);
        BaseProgressIndicator progressBar = (BaseProgressIndicator) findViewById(R.id.progress_bar);
        this.progressTitle = (TextView) findViewById(R.id.progress_bar_title);
        this.rootLayout.setBackgroundColor(AppConfig.getBackgroundColor(this));
        // The light variant is chosen only for a LIGHT tray setting on API 23 or higher; every
        // other case applies the dark variant.
        if (AppDataStore.getStartupSettings().getLayout().getSystemTrayColor() == ThemeMode.LIGHT && Build.VERSION.SDK_INT >= 23) {
            AppUtils3.applyLightStatusBar(getWindow());
        } else {
            AppUtils3.applyDarkStatusBar(getWindow());
        }
        if (Build.VERSION.SDK_INT >= 27) {
            // From API 27 the navigation bar gets -1 when no tab bar is configured or the style is
            // TABBAR_5, and the tab bar color otherwise.
            AppUtils3.applyLightNavigationBar(getWindow(), AppDataStore.getStartupTabBar().isEmpty() || AppConfig.getNavigationTabBar() == TabBarStyle.TABBAR_5 ? -1 : AppConfig.getTabBarColor(this));
        } else {
            AppUtils3.applyDarkNavigationBar(getWindow());
        }
        progressTitle.setText(AppUtils2.getText(R.string.filtering));
        progressTitle.setTypeface(FontLoader.getTypeface(FontWeight.MEDIUM));
        // Created on every onCreate, so tasks built later use callbacks that hold this instance.
        loadedStates = new RequestParamMap();
        filterValuesCallback = new ActionHandler(3, this);
        searchFiltersCallback = new ProductFilterHolder(11, this);
        brandsCallback = new BrandFilterHolder(3, this);
        // Only a fresh start adds the top-level fragment; after recreation the fragment manager
        // restores its own fragments. Without cached filter data nothing is shown here, and
        // onResume loads it.
        if (savedInstanceState == null) {
            FilterData filterData = AppDataStore.getFilterTopList();
            if (filterData != null) {
                this.subFilters = filterData.subFilters;
                this.currentValueFilter = filterData.priceFilter;
                this.filterList = filterData.filterList;
                this.productIds = AppDataStore.getFilteredProductIds();
                // The selection is derived from the cached lists, so the first back press compares
                // against what the user had when the screen opened.
                this.selectedCategory = FilterActivity.findSelectedCategory(this.subFilters);
                this.selectedFilterIds = collectSelectedFilterIds(this.filterList);
                // The product count is the number of cached product ids in OVERVIEW mode and the
                // search result count otherwise.
                FilterTopLevelFragment fragment = FilterTopLevelFragment.newInstance(pageType, AppUtils2.getText(R.string.filters_title), AppUtils3.createCategoryItem(pageType, subFilters), currentValueFilter, filterList, pageType == SearchMode.OVERVIEW ? productIds.length : AppDataStore.getLoadedProductSearchFilters().getNumberOfProducts());
                resetToFragment(fragment);

            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Passing true also clears the dimmed background.
        dismissSnackbars(true);
        cancelRequests();
        // Only unfinished tasks are cancelled, without interrupting them; onResume looks for a
        // cancelled task to rerun.
        if (this.filterValuesTask != null && !this.filterValuesTask.isCancelled() && this.filterValuesTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.filterValuesTask.cancel(false);
        }
        if (this.searchFiltersTask != null && !this.searchFiltersTask.isCancelled() && this.searchFiltersTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.searchFiltersTask.cancel(false);
        }
        if (this.brandsTask != null && !this.brandsTask.isCancelled() && this.brandsTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.brandsTask.cancel(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // With no cached filter list everything is requested again. Otherwise at most one
        // cancelled task is rebuilt, checked in the order filter values, search filters, brands.
        if (AppDataStore.getFilterTopList() == null) {
            loadFilters();
            return;
        }
        if (this.filterValuesTask != null && this.filterValuesTask.isCancelled()) {
            // The saved selection is used only when category, filter ids and price are all known;
            // otherwise the task runs for categoryId alone.
            if (this.selectedCategory != null && this.selectedFilterIds != null && this.currentValueFilter != null) {
                Long[] filtersArray = (Long[]) this.selectedFilterIds.toArray(new Long[0]);
                Filter filter = this.selectedCategory;
                this.filterValuesTask = new ProductFilterTask(
                        filter != null ? filter.getId() : null,
                        filtersArray, this.currentValueFilter.getCurrentValue(),
                        this.filterValuesCallback, 0);
            } else {
                this.filterValuesTask = new ProductFilterTask(
                        this.categoryId, null, null,
                        this.filterValuesCallback, 0);
            }
            this.filterValuesTask.execute(new Void[0]);
        } else if (this.searchFiltersTask != null && this.searchFiltersTask.isCancelled()) {
            if (this.selectedCategory != null && this.selectedFilterIds != null && this.currentValueFilter != null) {
                Long[] filtersArray = (Long[]) this.selectedFilterIds.toArray(new Long[0]);
                Filter filter = this.selectedCategory;
                this.searchFiltersTask = new ProductFilterTask(
                        filter != null ? filter.getId() : null,
                        filtersArray, this.currentValueFilter.getCurrentValue(),
                        this.searchFiltersCallback, 1);
            } else {
                this.searchFiltersTask = new ProductFilterTask(
                        this.categoryId, null, null,
                        this.searchFiltersCallback, 1);
            }
            this.searchFiltersTask.execute(new Void[0]);
        } else if (this.brandsTask != null && this.brandsTask.isCancelled()) {
            // Filter ids go to the brand task only together with a known price filter, as in
            // markLoadedAndStart.
            if (this.selectedFilterIds != null && this.currentValueFilter != null) {
                Long[] filtersArray = (Long[]) this.selectedFilterIds.toArray(new Long[0]);
                this.brandsTask = new SearchFilterTask(filtersArray, this.brandsCallback);
            } else {
                this.brandsTask = new SearchFilterTask(null, this.brandsCallback);
            }
            this.brandsTask.execute(new Void[0]);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lists and product ids go to AppDataStore instead of the bundle; only ids, search input,
        // page type and selection are stored here.
        outState.putLong("categoryId", this.categoryId);
        outState.putString("searchInput", this.searchInput);
        outState.putSerializable("pageType", this.pageType);
        AppDataStore.setFilterTopList(new FilterData(this.subFilters, this.currentValueFilter, this.filterList));
        AppDataStore.setFilteredProductIds(this.productIds);
        outState.putParcelable("currentSelectedCategory", this.selectedCategory);
        outState.putSerializable("currentSelectedFiltersIds", this.selectedFilterIds);
    }

    @Override
    public final void onBackPressed() {
        // While fragments are on the back stack the press only navigates inside the screen; the
        // result is returned only once the back stack is empty.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            String name = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
            Fragment topGivenFragment = getSupportFragmentManager().findFragmentByTag(name);
            // Only a bottom-level fragment on top is popped; with any other top entry the press
            // has no effect.
            if (topGivenFragment instanceof FilterBottomLevelFragment) {
                FilterType filterType = ((FilterBottomLevelFragment) topGivenFragment).filterType;
                // popBackStackImmediate runs the pop at once, so the top-level fragment below is
                // current when it is looked up on the next line.
                getSupportFragmentManager().popBackStackImmediate();
                Fragment topGivenFragment2 = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (topGivenFragment2 instanceof FilterTopLevelFragment) {
                    FilterTopLevelFragment topFragment2 = (FilterTopLevelFragment) topGivenFragment2;
                    // The top-level fragment holds the user's edits, so the activity's lists are
                    // refreshed from it before the selections are compared.
                    this.subFilters = topFragment2.categoryFilter.getSubFilters();
                    this.currentValueFilter = topFragment2.priceFilter;
                    this.filterList = topFragment2.regularFilters;
                    switch (filterType) {
                        case REGULAR:
                            // Set equality ignores order, so a reordering alone never reloads. A
                            // change such as {5} to {5, 9} starts the mode 0 filter-values task
                            // with the kept category and price.
                            if (!this.selectedFilterIds.equals(collectSelectedFilterIds(this.filterList))) {
                                this.selectedFilterIds = collectSelectedFilterIds(this.filterList);
                                Long[] filtersArray = (Long[]) this.selectedFilterIds.toArray(new Long[0]);
                                Filter filter = this.selectedCategory;
                                this.filterValuesTask = new ProductFilterTask(
                                        filter != null ? Long.valueOf(filter.getId()) : null,
                                        filtersArray, this.currentValueFilter.getCurrentValue(),
                                        this.filterValuesCallback, 0);
                                this.filterValuesTask.execute(new Void[0]);
                                return;
                            }
                            return;
                        case SEARCH_CATEGORY:
                            Filter selectedCategoryByUser = findSelectedCategory(this.subFilters);
                            // Clearing a category that was selected resets all filter state and
                            // caches and loads again with no category.
                            if (selectedCategoryByUser == null && this.selectedCategory != null) {
                                this.categoryId = -1;
                                this.subFilters = null;
                                this.currentValueFilter = null;
                                this.filterList = null;
                                this.productIds = null;
                                this.selectedCategory = null;
                                this.selectedFilterIds = null;
                                AppDataStore.clearFilterCaches();
                                loadFilters();
                                return;
                            }
                            if (selectedCategoryByUser != null) {
                                // Choosing the category that is already selected changes nothing.
                                if (this.selectedCategory != null && this.selectedCategory.getId() == selectedCategoryByUser.getId()) {
                                    return;
                                }
                                this.categoryId = selectedCategoryByUser.getId();
                                this.subFilters = null;
                                this.currentValueFilter = null;
                                this.filterList = null;
                                this.productIds = null;
                                this.selectedCategory = null;
                                this.selectedFilterIds = null;
                                // The default search filters are read before clearFilterCaches and
                                // put back afterwards, so they survive the reset.
                                Category2 filtersData = AppDataStore.getDefaultSearchFilters();
                                AppDataStore.clearFilterCaches();
                                AppCache.put("DEF_SEARCH_FILTERS_VALUES", filtersData);
                                loadFilters();
                            }
                            return;
                        case SEARCH_BRAND:
                            if (!this.selectedFilterIds.equals(collectSelectedFilterIds(this.filterList))) {
                                this.selectedFilterIds = collectSelectedFilterIds(this.filterList);
                                Long[] filtersArray2 = (Long[]) this.selectedFilterIds.toArray(new Long[0]);
                                String str = this.searchInput;
                                // Only the first selected id is sent, as the brand id, and brandid
                                // is omitted when none is selected; filterForAllProducts is false
                                // here, unlike the first load.
                                Long filterId = filtersArray2.length == 0 ? null : filtersArray2[0];
                                Filter filter2 = this.selectedCategory;
                                loadSearchFilters(str, false, filterId, filter2 != null ? filter2.getId() : null, this.currentValueFilter.getCurrentValue());
                                return;
                            }
                            return;
                        case CATEGORY:
                            // Unlike SEARCH_CATEGORY, deselecting every category does nothing
                            // here; only picking a different one resets and reloads.
                            Filter selectedCategoryByUser2 = findSelectedCategory(this.subFilters);
                            if (selectedCategoryByUser2 != null) {
                                if (this.selectedCategory != null && this.selectedCategory.getId() == selectedCategoryByUser2.getId()) {
                                    return;
                                }
                                this.categoryId = selectedCategoryByUser2.getId();
                                this.subFilters = null;
                                this.currentValueFilter = null;
                                this.filterList = null;
                                this.productIds = null;
                                this.selectedCategory = null;
                                this.selectedFilterIds = null;
                                AppDataStore.clearFilterCaches();
                                loadFilters();
                            }
                            return;
                        default:
                            return;
                    }
                }
                return;
            }
            return;
        }
        // The lists are stored for the next opening only when all three are present.
        if (this.subFilters != null && this.currentValueFilter != null && this.filterList != null) {
            AppDataStore.setFilterTopList(new FilterData(this.subFilters, this.currentValueFilter, this.filterList));
        }
        Intent output = new Intent();
        output.putExtra("selectedCategoryId", this.selectedCategory == null ? -1 : this.selectedCategory.getId());
        output.putExtra("selectedCategoryName", this.selectedCategory == null ? null : this.selectedCategory.getName());
        PriceFilter priceFilter = this.currentValueFilter;
        // No price filter or no value sends null; otherwise the boxed values are unboxed in order,
        // so {10.0, 50.0} becomes double[]{10.0, 50.0}.
        Double[] currentValue = priceFilter != null ? priceFilter.getCurrentValue() : null;
        double[] doubleArr = null;
        if (currentValue != null) {
            if (currentValue.length == 0) {
                doubleArr = ArrayUtils.EMPTY_DOUBLE_ARRAY;
            } else {
                double[] ret = new double[currentValue.length];
                for (int i = 0; i < currentValue.length; i++) {
                    ret[i] = currentValue[i].doubleValue();
                }
                doubleArr = ret;
            }
        }
        output.putExtra("selectedSearchPrice", doubleArr);
        Long[] filterIds = this.selectedFilterIds == null ? new Long[0] : (Long[]) this.selectedFilterIds.toArray(new Long[0]);
        // The first selected filter id travels as the brand id, and -1L when none is selected.
        output.putExtra("selectedSearchBrandId", filterIds.length == 0 ? -1L : filterIds[0].longValue());
        output.putExtra("selectedSearchCategoryId", this.selectedCategory != null ? this.selectedCategory.getId() : -1);
        AppDataStore.setFilteredProductIds(this.productIds);
        // -1 is Activity.RESULT_OK; the product ids were stored in AppDataStore just before rather
        // than put in the intent.
        setResult(-1, output);
        finish();
    }
}
