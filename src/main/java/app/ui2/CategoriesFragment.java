/*
 * Lists brands, the sub categories of a root category, or lookbooks fetched from the API, shown as
 * a two-column grid or a vertical list depending on the configured category page layout. The
 * factory methods put the page type and title into the arguments, and the root category into
 * AppCache. onCreate reads them back from the arguments or, on recreation, from the saved bundle.
 * onCreateView builds the toolbar, adapter, layout manager, decorations and content bottom sheet;
 * onResume decides whether the sheet shows the category's HTML and starts the lookbook request;
 * onPause cancels requests. openCategory replaces this screen with a product overview or a nested
 * CategoriesFragment through the host activity.
 */
package app.ui2;

import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.AppUtils3;
import app.util.DialogUtils;
import app.util.HtmlUtils;
import app.util.ShopUtils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.UUID;

import app.ui.adapter.CategoryAdapter;
import app.enumswitch.BottomNavMenu;
import app.enumswitch.LifecycleListener;
import app.enumswitch.ShopDatabase;
import app.enumswitch.SortFilterState;
import app.enumswitch.ToolbarBinder;
import cache.AppCache;
import app.callback.CategoryCallbacks;
import hosts.CategoryHost;
import app.home.adapter.ClickDispatcher;
import app.config.AppConfig;
import app.util2.AppDataStore;
import app.decoration.DividerStyle;
import decoration.SpacingItemDecoration;
import app.model.Category;
import app.model.ListingType;
import app.helper.ActivityUiHelper;
import retrofit2.Call;
import com.google.android.material.progressindicator.BaseProgressIndicator;
import sheet.BottomSheetStateListener;
import app.click.AccessibleSnackbar;
import app.click.ClickHandler;
import app.api.SortingType;
import nl.fentetia.ApptonizeApplication;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.Announcement;
import nl.fentetia.app.model.gson.startup.CategoryPageStyle;
import nl.fentetia.app.model.gson.startup.MenuItemType;
import nl.fentetia.app.model.gson.startup.NavItem;
import nl.fentetia.app.widget.DescriptionWebView;

/**
 * Shows categories, brands or lookbooks as a grid or a list.
 */
public class CategoriesFragment extends Fragment implements CategoryCallbacks, LifecycleListener {

    /**
     * Assigned once in the static block; it is also the starting value of sheetOffset and
     * defaultFlag.
     */
    public static final int ZERO;

    static {
        ZERO = 0;
    }

    /** The value the listeners read before they act; the same as ZERO. */
    public static final int defaultFlag = ZERO;

    /**
     * Looked up in the activity's layout rather than this fragment's view; every snackbar created
     * here is attached to it.
     */
    public CoordinatorLayout coordinator;
    public RelativeLayout parentLayout;
    public RecyclerView recyclerView;

    public LinearLayout bottomSheet;
    public ImageButton swipeUpIcon;
    public WebView contentWebView;
    public float sheetOffset = ZERO;

    public BaseProgressIndicator progressBar;
    public LinearLayout progressBarBackground;
    /**
     * Nested screens opened from openCategory pass -1 here.
     */
    public long selectedNavDrawerId;
    public String toolbarTitle;
    /**
     * Only ever read from AppCache. CATEGORIES pages dereference it in onCreateView and onResume,
     * so they need the key that newRootCategoryInstance or onSaveInstanceState stores.
     */
    public Category rootCategory;
    public ListingTab pageType;
    /**
     * Holds the lookbook request from loadLookbooks; each call overwrites it, so onPause cancels
     * only the latest one.
     */
    public Call contentRequest;
    /**
     * Holds the request from loadContent, replaced on each call in the same way as contentRequest.
     */
    public Call categoryRequest;

    public CategoryHost host;
    public CategoryAdapter adapter;
    public AccessibleSnackbar noConnectionSnackbar;
    public AccessibleSnackbar errorSnackbar;
    public ToolbarBinder toolbar;
    /**
     * Recreated on every onCreateView; its wishlist and cart counts feed both the toolbar state
     * and the bottom navigation badges.
     */
    public ShopDatabase badgeCounts;

    /**
     * Stores no root category key. Use it for LOOKBOOKS and BRANDS pages, since CATEGORIES pages
     * need the root category that only newRootCategoryInstance provides.
     */
    public static CategoriesFragment newInstance(long selectedNavDrawerId, String toolbarTitle, ListingTab listingTab) {
        CategoriesFragment categoriesFragment = new CategoriesFragment();
        Bundle args = new Bundle();
        args.putLong("selectedNavDrawerId", selectedNavDrawerId);
        args.putString("toolbarTitle", toolbarTitle);
        args.putSerializable("pageType", listingTab);
        categoriesFragment.setArguments(args);
        return categoriesFragment;
    }

    /**
     * The Category itself never goes into the Bundle. It is cached under a fresh random UUID and
     * only that key travels, so each call adds a new cache entry. The page type is always
     * CATEGORIES.
     */
    public static CategoriesFragment newRootCategoryInstance(long selectedNavDrawerId, String toolbarTitle, Category category) {
        CategoriesFragment categoriesFragment = new CategoriesFragment();
        Bundle args = new Bundle();
        args.putLong("selectedNavDrawerId", selectedNavDrawerId);
        args.putString("toolbarTitle", toolbarTitle);
        args.putString("rootCategoryUuid", UUID.randomUUID().toString());
        AppCache.put(args.getString("rootCategoryUuid"), category);
        args.putSerializable("pageType", ListingTab.CATEGORIES);
        categoriesFragment.setArguments(args);
        return categoriesFragment;
    }

    /**
     * Called when a fragment is first attached to its context.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // A wrong activity fails at attach time: the ClassCastException is recorded and rethrown
        // with a message naming the activity and the required interface. Other methods
        // additionally cast host to MainActivity.
        try {
            host = (CategoryHost) getActivity();
        } catch (ClassCastException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            throw new ClassCastException(getActivity().toString() + " must implement " + CategoryHost.class.getSimpleName());
        }
    }

    /**
     * Restores the state from the saved bundle, or reads the fragment arguments when there is none.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved-state keys ("toolbarTitleStr", "rootCategory-uuid") differ from the argument keys
        // ("toolbarTitle", "rootCategoryUuid"). Renaming one must be matched in
        // onSaveInstanceState or in the factory methods.
        if (savedInstanceState != null) {
            selectedNavDrawerId = savedInstanceState.getLong("selectedNavDrawerId");
            toolbarTitle = savedInstanceState.getString("toolbarTitleStr");
            rootCategory = (Category) AppCache.getParcelable(savedInstanceState.getString("rootCategory-uuid"), Category.CREATOR, true);
            pageType = (ListingTab) savedInstanceState.getSerializable("pageType");
        } else {
            if (getArguments() != null) {
                selectedNavDrawerId = getArguments().getLong("selectedNavDrawerId");
                toolbarTitle = getArguments().getString("toolbarTitle");
                rootCategory = (Category) AppCache.getParcelable(getArguments().getString("rootCategoryUuid"), Category.CREATOR, true);
                pageType = (ListingTab) getArguments().getSerializable("pageType");
            } else {
                // With neither saved state nor arguments there is no page type to work from, so a
                // fragment made without a factory method fails here.
                throw new IllegalArgumentException("getArguments() == null");
            }
        }
    }

    /**
     * Builds the view: sets up the activity's menus, the toolbar, the list and the content bottom sheet.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on onAttach having set host, and on the host also being a MainActivity.
        MainActivity activity = (MainActivity) host;

        // The menu button is shown when the category page's top bar style has one. Otherwise it
        // depends on the bottom bar: for example, a bottom bar that contains a MENU destination
        // gives true, and no bottom bar gives false.
        boolean showMenu;
        if (!ToolbarBinder.hasMenuButton(AppDataStore.getStartupSettings().getNavigation().getTopBarCategoryPage())) {
            BottomNavMenu bottomBar = activity.bottomNavigation;
            showMenu = bottomBar != null && bottomBar.hasDestination(NavItem.MENU);
        } else {
            showMenu = true;
        }
        ActivityUiHelper.configureToolbar(activity, showMenu, true, 1);

        // Lookbook and brand pages highlight their drawer entry by menu type; category pages pass
        // a null type.
        if (pageType == ListingTab.LOOKBOOKS) {
            activity.setMenuSelection(selectedNavDrawerId, MenuItemType.URL_LOOKBOOKS);
        } else if (pageType == ListingTab.BRANDS) {
            activity.setMenuSelection(selectedNavDrawerId, MenuItemType.URL_BRANDS);
        } else {
            activity.setMenuSelection(selectedNavDrawerId, null);
        }
        // Only lookbook pages select a bottom tab; every other page clears the selection with
        // null.
        activity.selectTab(pageType == ListingTab.LOOKBOOKS ? NavItem.LOOKBOOKS : null);

        View v = inflater.inflate(R.layout.fragment_categories, container, false);

        Context context = inflater.getContext();
        badgeCounts = new ShopDatabase(context);

        // The wishlist count goes into scrollOffset and the cart quantity into selectedIndex;
        // ToolbarBinder is built from this state, with this fragment as primaryListener.
        SortFilterState toolbarView = new SortFilterState();

        toolbarView.topContainer = v.findViewById(R.id.toolbar_container);
        toolbarView.barStyle = AppDataStore.getStartupSettings().getNavigation().getTopBarCategoryPage();
        toolbarView.spanCount = 4;
        toolbarView.scrollOffset = badgeCounts.getWishlistCount();
        toolbarView.selectedIndex = badgeCounts.getCartQuantityTotal();
        toolbarView.primaryListener = this;

        toolbar = new ToolbarBinder(toolbarView);
        coordinator = getActivity().findViewById(R.id.fragment_coordinator_layout);
        parentLayout = v.findViewById(R.id.parent_layout);
        recyclerView = v.findViewById(R.id.categories_recyclerview);

        bottomSheet = v.findViewById(R.id.content_bottom_sheet);
        swipeUpIcon = v.findViewById(R.id.swipe_up_icon);
        contentWebView = v.findViewById(R.id.content_web_view);
        progressBar = v.findViewById(R.id.progress_bar);
        progressBarBackground = v.findViewById(R.id.progress_bar_dimmed_background);

        parentLayout.setBackgroundColor(AppConfig.getBackgroundColor(inflater.getContext()));

        toolbar.setTitle(toolbarTitle);

        // Starts empty. onResume calls loadLookbooks, which requests the data.
        if (pageType == ListingTab.LOOKBOOKS) {
            adapter = new CategoryAdapter(new ArrayList<>(), this);
        } else if (pageType == ListingTab.BRANDS) {
            ArrayList<Category> categories;
            // For layouts other than 6, 8 and 9, null and hidden brands are dropped and the list
            // is padded to an even size. Layouts 6, 8 and 9 wrap every brand as is, with no
            // visibility check and no padding.
            if (AppConfig.getCategoryPageLayout() != CategoryPageStyle.CATEGORYPAGE_6
                    && AppConfig.getCategoryPageLayout() != CategoryPageStyle.CATEGORYPAGE_8
                    && AppConfig.getCategoryPageLayout() != CategoryPageStyle.CATEGORYPAGE_9) {
                ArrayList<Announcement> brands = AppDataStore.getStartupBrands();
                categories = new ArrayList<>();
                for (Announcement brand : brands) {
                    if (brand != null && brand.isVisibility()) {
                        categories.add(new Category(brand));
                    }
                }
                // Fill up the last grid row
                if (categories.size() % 2 != 0) {
                    // Example: 5 visible brands become 6 items, the last one null, so a two-column
                    // grid ends on a full row.
                    categories.add(null);
                }
            } else {
                ArrayList<Announcement> brands = AppDataStore.getStartupBrands();
                categories = new ArrayList<>();
                for (Announcement brand : brands) {
                    categories.add(new Category(brand));
                }
            }
            adapter = new CategoryAdapter(categories, this);
        } else {
            ArrayList<Category> categories;
            if (AppConfig.getCategoryPageLayout() != CategoryPageStyle.CATEGORYPAGE_6
                    && AppConfig.getCategoryPageLayout() != CategoryPageStyle.CATEGORYPAGE_8
                    && AppConfig.getCategoryPageLayout() != CategoryPageStyle.CATEGORYPAGE_9) {
                // rootCategory must be non-null here; only non-null sub categories are kept before
                // the same even-size padding.
                Category root = rootCategory;
                categories = new ArrayList<>();
                if (root.getSubCategories() != null && !root.getSubCategories().isEmpty()) {
                    for (Category subCategory : root.getSubCategories()) {
                        if (subCategory != null) {
                            categories.add(subCategory);
                        }
                    }
                }
                // Fill up the last grid row
                if (categories.size() % 2 != 0) {
                    categories.add(null);
                }
            } else {
                // Layouts 6, 8 and 9 instead start with the root itself, wrapped with 0, followed
                // by every sub category wrapped with 1. Null sub categories are not skipped in
                // this branch.
                Category root = rootCategory;
                categories = new ArrayList<>();
                categories.add(new Category(root, 0));
                if (root.getSubCategories() != null && !root.getSubCategories().isEmpty()) {
                    for (Category subCategory : root.getSubCategories()) {
                        categories.add(new Category(subCategory, 1));
                    }
                }
            }
            adapter = new CategoryAdapter(categories, this);
        }

        // With stable ids, RecyclerView relies on the adapter's getItemId returning the same id
        // for the same item.
        adapter.setHasStableIds(true);

        recyclerView.setAdapter(adapter);
        // Removes the default change and move animations for this list.
        recyclerView.setItemAnimator(null);

        RecyclerView.LayoutManager gridLayoutManager = null;

        // Layouts 1 to 6 use a two-column grid and 7 to 9 a vertical list. Any other value leaves
        // the layout manager null, and the list then lays out nothing.
        switch (AppConfig.getCategoryPageLayout()) {
            case CATEGORYPAGE_1:
            case CATEGORYPAGE_2:
            case CATEGORYPAGE_3:
            case CATEGORYPAGE_4:
            case CATEGORYPAGE_5:
            case CATEGORYPAGE_6:
                gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), 2);
                break;
            case CATEGORYPAGE_7:
            case CATEGORYPAGE_8:
            case CATEGORYPAGE_9:
                gridLayoutManager = new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false);
                break;
        }

        recyclerView.setLayoutManager(gridLayoutManager);

        // Only layouts 2, 3, 5, 6 and 8 get spacing decorations; every other layout gets none.
        final DividerStyle customDivider;
        switch (AppConfig.getCategoryPageLayout()) {
            case CATEGORYPAGE_2:
            case CATEGORYPAGE_3:
            case CATEGORYPAGE_5:
            case CATEGORYPAGE_6:
            case CATEGORYPAGE_8:
                customDivider = DividerStyle.DEFAULT;
                break;
            default:
                customDivider = null;
                break;
        }

        if (customDivider != null) {
            SpacingItemDecoration itemDecoration = null;
            float spacing = customDivider.spacing;
            int color = customDivider.color;
            // Because customDivider is only set for layouts 2, 3, 5, 6 and 8, one of the first two
            // cases always matches and itemDecoration is never null here. Grid layouts also mark
            // positions whose view type is 0 through offsetCallback and switch on gridMode.
            switch (AppConfig.getCategoryPageLayout()) {
                case CATEGORYPAGE_1:
                case CATEGORYPAGE_2:
                case CATEGORYPAGE_3:
                case CATEGORYPAGE_4:
                case CATEGORYPAGE_5:
                case CATEGORYPAGE_6:
                    itemDecoration = new SpacingItemDecoration(context, color, spacing, spacing);
                    itemDecoration.offsetCallback = position -> adapter.getItemViewType(position) == 0;
                    itemDecoration.gridMode = true;
                    break;
                case CATEGORYPAGE_7:
                case CATEGORYPAGE_8:
                case CATEGORYPAGE_9:
                    itemDecoration = new SpacingItemDecoration(context, color, spacing, spacing);
                    break;
                default:
                    break;
            }
            recyclerView.addItemDecoration(itemDecoration);
        } else {
            // Clears every decoration already on the list, so layouts without a divider end up
            // with none.
            while (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }
        }

        // Pages rendered in the content sheet use a client built around ContentLinkListener, which
        // receives this fragment.
        contentWebView.setWebViewClient(
                DescriptionWebView.createHelper(
                        context,
                        new ContentLinkListener(this)
                )
        );

        bottomSheet.setOnClickListener(
                new ClickDispatcher(
                        12,
                        this
                )
        );

        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        // Registered on the same behavior that onResume later collapses.
        BottomSheetStateListener stateListener = new BottomSheetStateListener(2, this);
        bottomSheetBehavior.addBottomSheetCallback(stateListener);

        // The badges use the counts read for the toolbar in this same call, so both reflect the
        // same moment.
        int wishlistCount = badgeCounts.getWishlistCount();
        int cartCount = badgeCounts.getCartQuantityTotal();
        BottomNavMenu bottomBar = activity.bottomNavigation;
        if (bottomBar != null) {
            bottomBar.updateBadge(NavItem.WISHLIST, wishlistCount);
            bottomBar.updateBadge(NavItem.CART, cartCount);
        }

        return v;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Releases the host reference.
     */
    @Override
    public final void onDetach() {
        super.onDetach();
        // After this, the casts of host in openCategory and the click callbacks would fail, so
        // those need the fragment attached.
        host = null;
    }

    /**
     * Cancels running requests and dismisses open snackbars.
     */
    @Override
    public final void onPause() {
        super.onPause();

        // Cancels requests that may still be running when the fragment leaves the screen;
        // loadLookbooks starts a new one on the next onResume.
        if (contentRequest != null) {
            contentRequest.cancel();
        }

        if (categoryRequest != null) {
            categoryRequest.cancel();
        }

        // Both snackbars are created as indefinite, so they are dismissed here rather than left
        // over the next screen.
        if (noConnectionSnackbar != null) {
            noConnectionSnackbar.dispatchDismiss(3);
        }

        if (errorSnackbar != null) {
            errorSnackbar.dispatchDismiss(3);
        }
    }

    @Override
    public final void onBackClick() {
        ((MainActivity) host).onBackPressed();
    }

    /**
     * Shows the category content in the bottom sheet when there is any, and loads the lookbooks.
     */
    @Override
    public final void onResume() {
        super.onResume();

        Category currentCategory;

        // The conditions short-circuit left to right, and currentCategory is assigned inside them.
        // The content is looked up again in the global product categories by the root's id, not
        // taken from rootCategory. Example: content "   " trims to empty, so the else branch hides
        // the sheet.
        if (pageType == ListingTab.CATEGORIES && AppDataStore.getStartupSettings().getCategoryPage().isShowContent()
                && (currentCategory = AppUtils3.findCategory(rootCategory.getId(), AppDataStore.getProductCategories())) != null
                && currentCategory.getContent() != null && !currentCategory.getContent().trim().isEmpty()) {
            // Bottom padding of the collapsed sheet's minimum height, together with clipToPadding,
            // keeps the last items reachable above the sheet.
            recyclerView.setPaddingRelative(
                    recyclerView.getPaddingLeft(),
                    recyclerView.getPaddingTop(),
                    recyclerView.getPaddingRight(),
                    (int) getResources().getDimension(R.dimen.item_product_overview_content_min_height)
            );

            recyclerView.setClipToPadding(true);

            BottomSheetBehavior
                    .from(bottomSheet)
                    .setState(BottomSheetBehavior.STATE_COLLAPSED);

            bottomSheet.setVisibility(View.VISIBLE);

            // Each "--SPLIT--" marker becomes a closing paragraph tag before HtmlUtils formats the
            // HTML.
            String data = HtmlUtils.formatHtml(
                    getContext(),
                    currentCategory.getContent().replace("--SPLIT--", "</p>").trim(),
                    true
            );

            contentWebView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        } else {
            // onResume runs on every return to the screen, so an earlier shown state is reset:
            // padding back to 0 and the sheet hidden.
            recyclerView.setPaddingRelative(
                    recyclerView.getPaddingLeft(),
                    recyclerView.getPaddingTop(),
                    recyclerView.getPaddingRight(),
                    0
            );

            recyclerView.setClipToPadding(false);
            bottomSheet.setVisibility(View.GONE);
        }

        // Lookbooks are fetched again on every resume, not only on the first one.
        if (pageType == ListingTab.LOOKBOOKS) {
            loadLookbooks(getContext());
        }
    }

    /**
     * Saves the current state; the root category is kept in the cache under a new key.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putLong("selectedNavDrawerId", selectedNavDrawerId);
        outState.putString("toolbarTitleStr", toolbarTitle);
        // Each save makes a new random key and cache entry; onCreate reads it back under the same
        // "rootCategory-uuid" key.
        outState.putString("rootCategory-uuid", UUID.randomUUID().toString());
        AppCache.put(outState.getString("rootCategory-uuid"), rootCategory);
        outState.putSerializable("pageType", pageType);
    }

    @Override
    public final void onFavouritesClick() {
        ((MainActivity) host).replaceFragment(new WishlistFragment(), null);
    }

    /**
     * The search screen receives the EAN search setting from AppConfig.
     */
    @Override
    public final void onSearchClick() {
        ((MainActivity) host).replaceFragment(SearchFragment.newInstance(AppConfig.isEnableEanSearch2()), null);
    }

    @Override
    public final void onCartClick() {
        ((MainActivity) host).replaceFragment(new ShoppingCartFragment(), null);
    }

    public final void loadContent(String categoryUuid) {
        // When offline, a no-connection snackbar is shown whose retry handler carries the same
        // uuid. When online, the spinner and dimmed background are shown only if not already
        // visible, and the result goes to RequestCallback with code 2.
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            //Connection error
            noConnectionSnackbar = AppUtils.makeSnackbar(coordinator, AppUtils2.getText(R.string.snackbar_no_connection), -2);
            noConnectionSnackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new ClickHandler(this, 9, categoryUuid));
            noConnectionSnackbar.show();
        } else {
            if ((progressBar != null) && (progressBar.getVisibility() != View.VISIBLE)) {
                progressBarBackground.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            }

            categoryRequest = ShopUtils.createApi(0, false).getProductByUrl(categoryUuid);
            categoryRequest.enqueue(new RequestCallback(this, 2, categoryUuid));
        }
    }

    public final void loadLookbooks(Context context) {
        // Same offline handling as loadContent, but the retry handler keeps the Context. While
        // loading, the list is hidden instead of dimmed, and the result goes to RequestCallback
        // with code 3.
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            //Connection error
            noConnectionSnackbar = AppUtils.makeSnackbar(coordinator, AppUtils2.getText(R.string.snackbar_no_connection), -2);
            noConnectionSnackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new ContextClickListener(this, context, 0));
            noConnectionSnackbar.show();
        } else {
            if ((progressBar != null) && (progressBar.getVisibility() != View.VISIBLE)) {
                recyclerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }

            contentRequest = ShopUtils.createApi(0, false).getLookbooks();
            contentRequest.enqueue(new RequestCallback(this, 3, context));
        }
    }

    /**
     * Static and given the fragment explicitly. A null errors array shows the generic text; {"A",
     * "B"} shows "A,\nB". The list is hidden, and the retry snackbar is kept in errorSnackbar so
     * onPause can dismiss it.
     */
    public static void showLoadError(CategoriesFragment categoriesFragment, Context context, String[] errors) {
        DialogUtils.createCloseDialog(context, (errors == null) ?
                AppUtils2.getText(R.string.error_loading_data_text) :
                TextUtils.join(",\n", errors)
        ).show();

        categoriesFragment.recyclerView.setVisibility(View.GONE);

        AccessibleSnackbar snackbar = AppUtils.makeSnackbar(categoriesFragment.coordinator, AppUtils2.getText(R.string.snackbar_request_cannot_be_processed), -2);
        snackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new ContextClickListener(categoriesFragment, context, 1));
        categoriesFragment.errorSnackbar = snackbar;
        snackbar.show();
    }

    @Override
    public final void onLogoClick() {

    }

    /**
     * Opens the products of a lookbook or brand, or the sub categories or products of a category.
     */
    public final void openCategory(Category category) {
        MainActivity activity = (MainActivity) host;
        ListingTab currentPageType = pageType;
        SearchMode overview = SearchMode.OVERVIEW;

        // Each branch sets the activity's preview, sorting and loading fields through assignments
        // inside the bundle calls, and clears the filter caches before opening the product
        // overview. Lookbooks have no sorting, while brands sort by NEWEST; both hide sort and
        // filter.
        if (currentPageType == ListingTab.LOOKBOOKS) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("productsPreviewType", activity.productsPreviewType = AppConfig.getLookbookPreviewType());
            activity.productsSortingType = null;
            bundle.putSerializable("productsSortingType", null);
            bundle.putSerializable("productsLoadingType", activity.productsLoadingType = ProductListType.BY_LOOKBOOK_ID);
            bundle.putSerializable("pageType", overview);
            bundle.putLong("selectedNavDrawerId", -1L);
            bundle.putLong("selectedLookbookId", category.getId());
            bundle.putBoolean("forceHideSortFilter", true);
            AppDataStore.clearFilterCaches();
            Fragment productsFragment = new ProductsOverviewFragment();
            productsFragment.setArguments(bundle);
            activity.replaceFragment(productsFragment, null);
        } else if (currentPageType == ListingTab.BRANDS) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("productsPreviewType", activity.productsPreviewType = AppConfig.getPreviewTypes()[0]);
            bundle.putSerializable("productsSortingType", activity.productsSortingType = SortingType.NEWEST);
            bundle.putSerializable("productsLoadingType", activity.productsLoadingType = ProductListType.BY_BRAND_ID);
            bundle.putSerializable("pageType", overview);
            bundle.putLong("selectedNavDrawerId", -1L);
            bundle.putLong("selectedBrandId", category.getId());
            bundle.putBoolean("forceHideSortFilter", true);
            AppDataStore.clearFilterCaches();
            Fragment productsFragment = new ProductsOverviewFragment();
            productsFragment.setArguments(bundle);
            activity.replaceFragment(productsFragment, null);
        } else {
            // The tapped item is looked up in the global category tree by id.
            Category foundCategory = AppUtils3.findCategory(category.getId(), AppDataStore.getProductCategories());
            // A nested category page opens only if the item is found, its display type is not
            // PRODUCTS, it has sub categories, and the layout is neither 6 nor 8. Example: under
            // layout 8, a category with children still opens its products.
            if (foundCategory != null && !foundCategory.getDisplayType().equals(ListingType.PRODUCTS.getId())
                    && foundCategory.getSubCategories() != null && !foundCategory.getSubCategories().isEmpty()
                    && AppConfig.getCategoryPageLayout() != CategoryPageStyle.CATEGORYPAGE_6
                    && AppConfig.getCategoryPageLayout() != CategoryPageStyle.CATEGORYPAGE_8) {
                // Goes through newRootCategoryInstance, so the found category is cached, and its
                // name becomes the new title.
                activity.replaceFragment(newRootCategoryInstance(-1L, foundCategory.getName(), foundCategory), null);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("productsPreviewType", activity.productsPreviewType = AppConfig.getPreviewTypes()[0]);
                SortingType sortingType;
                // An item missing from the tree still opens products, with a null sorting type and
                // the tapped item's own id.
                if (foundCategory != null) {
                    sortingType = foundCategory.getSortingType();
                } else {
                    sortingType = null;
                }
                activity.productsSortingType = sortingType;
                bundle.putSerializable("productsSortingType", sortingType);
                bundle.putSerializable("productsLoadingType", activity.productsLoadingType = ProductListType.BY_CATEGORY_ID);
                bundle.putSerializable("pageType", overview);
                bundle.putLong("selectedNavDrawerId", -1L);
                bundle.putLong("selectedCategoryId", category.getId());
                AppDataStore.clearFilterCaches();
                Fragment productsFragment = new ProductsOverviewFragment();
                productsFragment.setArguments(bundle);
                activity.replaceFragment(productsFragment, null);
            }
        }
    }

    /**
     * The drawer is opened through the MainActivity's tabMenuController, so this also needs the
     * fragment attached.
     */
    @Override
    public final void onMenuClick() {
        ((MainActivity) host).tabMenuController.openDrawer();
    }
}
