/*
 * Builds the shop's home screen as a fragment. It turns startup configuration, cached
 * featured-product groups and locally stored recently viewed products into an ordered list of
 * HomeItem rows, shown in one RecyclerView through HomeAdapter. populateHomeItems fills the list
 * once in onResume, placing each section's header, content blocks, featured rows and recently
 * viewed rows in a fixed order. The spacer helpers read the same configuration to decide which
 * sections get gaps. Row, block, toolbar and product clicks come back through the callback
 * interfaces and are routed to other fragments via the host, which these paths cast to
 * MainActivity. The opened-item fields, the transition flags and the row list survive recreation
 * through onSaveInstanceState and onCreate, and onPause stops pending work.
 */
package app.ui2;

import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.AppUtils3;
import app.util.DialogUtils;
import app.util.ShopUtils;
import app.util.UriUtils;
import app.util2.AppDataStore;
import app.config.AppConfig;
import app.enumswitch.CartActions;
import app.enumswitch.GuestPreferences;
import app.enumswitch.HeaderView;
import app.enumswitch.LifecycleListener;
import app.enumswitch.ShopDatabase;
import app.enumswitch.SortFilterState;
import app.enumswitch.ToolbarBinder;
import app.click.ClickHandler;
import app.tasks2.TaskCallback;
import app.home.adapter.ClickDispatcher;
import app.home.adapter.HomeAdapter;
import app.productlist.ProductListStyle;
import app.model.Category;
import app.model.ListingType;
import app.model.Product2;
import app.model.ProductVariantList;
import app.api.SortingType;
import app.analytics.Analytics;
import cache.AppCache;
import app.callbacks.HomeCallbacks;
import app.callbacks.HomeCallbacks2;
import app.callbacks.HomeHost;
import featured.FeaturedGroup;
import app.featured.FeaturedPosition;
import app.featured.ProductSelectionType;
import app.host.ProductOpenListener;
import retrofit2.Call;
import app.sessionconfig.ManifestSessionConfig;
import app.decoration.DividerStyle;
import app.helper.ActivityUiHelper;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import app.recycler.RecyclerUtils;

import nl.fentetia.ApptonizeApplication;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.AnimationStyle;
import nl.fentetia.app.model.gson.startup.ContentBlock;
import nl.fentetia.app.model.gson.startup.FeaturedProductSlot;
import nl.fentetia.app.model.gson.startup.HomeNumber;
import nl.fentetia.app.model.gson.startup.HomeRowStyle;
import nl.fentetia.app.model.gson.startup.LinkBlock;
import nl.fentetia.app.model.gson.startup.LinkType;
import nl.fentetia.app.model.gson.startup.MenuItemType;
import nl.fentetia.app.model.gson.startup.NavItem;
import nl.fentetia.app.model.gson.startup.ProductPageType;
import nl.fentetia.app.model.gson.startup.RecentlyViewedType;
import nl.fentetia.app.model.gson.startup.SearchType;
import nl.fentetia.app.model.gson.startup.TopBarStyle;
import nl.fentetia.app.model.homepage.ContentBlocksHomeItem;
import nl.fentetia.app.model.homepage.CountdownHomeItem;
import nl.fentetia.app.model.homepage.FeaturedHeaderHomeItem;
import nl.fentetia.app.model.homepage.HeaderHomeItem;
import nl.fentetia.app.model.homepage.HomeItem;
import nl.fentetia.app.model.homepage.HomeItemType;
import nl.fentetia.app.model.homepage.ProductsHomeItem;
import nl.fentetia.app.model.homepage.RecentlyViewedHomeItem;
import nl.fentetia.app.model.homepage.SearchBarHomeItem;

/**
 * Serves as the callback target for HomeAdapter rows, product clicks, the top bar and the
 * lifecycle and cart interfaces. The adapter, ToolbarBinder, ClickDispatcher, ClickHandler and
 * TaskCallback all receive this instance.
 */
public class HomeFragment extends Fragment implements HomeCallbacks2, HomeCallbacks, ProductOpenListener, LifecycleListener, CartActions {

    public static final int DEFAULT_POSITION = 0;

    /**
     * Drawer entry to mark as selected. It is read from the arguments set by newInstance or, after
     * recreation, from the saved state, and it is passed to bindHomeToNavigation for each new
     * view.
     */
    public long selectedNavDrawerId;
    /**
     * Set in onAttach and cleared in onDetach. The navigation and click paths cast it to
     * MainActivity, so using them while detached throws a NullPointerException on the first member
     * access.
     */
    public HomeHost host;
    public CoordinatorLayout coordinatorLayout;
    public RelativeLayout parentLayout;
    public RecyclerView homeRecyclerView;
    public HomeAdapter homeAdapter;
    public com.google.android.material.floatingactionbutton.FloatingActionButton reloadSettingsFab;
    public com.google.android.material.progressindicator.BaseProgressIndicator progressBar;
    /**
     * Local store for wishlist, cart totals and recently viewed products. It is created anew in
     * each onCreateView, so populateHomeItems, the spacer helpers and the favourite methods need a
     * view to have been created first.
     */
    public ShopDatabase wishlistStore;
    public ToolbarBinder topBar;
    /**
     * Pending featured-products request started by loadHomeData; it is kept so
     * lifecycleTasksCancel can cancel it when the fragment pauses.
     */
    public Call loadingTask;
    /**
     * Assigned only when loadHomeData finds no network, and dismissed in onPause.
     */
    public app.click.AccessibleSnackbar snackbar;
    /**
     * Position, list style and featured position of the last clicked product. onProductClicked
     * records them and onRecommendationSelected compares them to find the row that the return
     * transition belongs to. The featured position may stay null.
     */
    public int openedItemAdapterPosition = 0;
    public ProductListStyle openedItemProductType = null;
    public FeaturedPosition openedItemFeaturedPosition = null;
    /**
     * Becomes true on a product click while the shared element transition is active, and stays
     * true until onRecommendationSelected consumes it. It is saved across recreation, so
     * onViewStateRestored can still postpone the enter transition.
     */
    public AtomicBoolean isProductWasOpened = new AtomicBoolean();
    /**
     * Limits startPostponedEnterTransition to one call per view. onCreateView resets it and
     * onSaveInstanceState saves it.
     */
    public AtomicBoolean postponedEnterTransitionStarted = new AtomicBoolean();
    /**
     * Rows of the home page in display order. The list is handed to HomeAdapter in onCreateView
     * and filled by onResume only while empty, so rows built once are reused when the view is
     * recreated. After the fragment itself is recreated, onCreate restores the list from AppCache.
     */
    public ArrayList<HomeItem> homeItems = new ArrayList<>();
    /**
     * Saved scroll states of nested lists, keyed by int and shared with HomeAdapter.
     * onSaveInstanceState writes them out as two parallel lists; the LinkedHashMap keeps insertion
     * order, so keys and values line up when onCreate rebuilds the map.
     */
    public LinkedHashMap<Integer, Parcelable> recyclerViewsSavedStates = new LinkedHashMap<>();

    public HomeFragment() {
    }

    /**
     * Puts selectedNavDrawerId into the arguments. On a first creation, onCreate throws
     * IllegalArgumentException if there are no arguments, so a fragment built with the bare
     * constructor alone cannot start.
     */
    public static HomeFragment newInstance(long selectedNavDrawerId) {
        HomeFragment homePageFragment = new HomeFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("selectedNavDrawerId", selectedNavDrawerId);
        homePageFragment.setArguments(bundle);

        return homePageFragment;
    }

    /**
     * Returns the rows for one featured slot. It reads all cached featured groups and keeps those
     * for the given position that have products. The result is empty when featured products are
     * off, when the slot is FEATURED_PRODUCT_1, or when no group matched. Otherwise it adds one
     * FEATURED_HEADER1 row, except for slots 4, 5 and 8. Then it adds, per group, an optional
     * countdown row followed by a FEATURED_PRODUCTS row. Example: slot FEATURED_PRODUCT_2 with two
     * matching groups gives one header and two product rows.
     */
    public static ArrayList<HomeItem> buildFeaturedProducts(FeaturedProductSlot slot, FeaturedPosition position, String slotLabel) {
        ArrayList<HomeItem> items = new ArrayList<>();
        // The STARTUP_FEATUREDPRODUCTS entry holds the groups for every position; each call
        // filters the whole list again.
        ArrayList<FeaturedGroup> allGroups = AppCache.getParcelableList("STARTUP_FEATUREDPRODUCTS", FeaturedGroup.CREATOR, 
            false, null
        );
        // A missing cache entry is replaced by an empty list, which is also stored so later reads
        // find a list. The method then returns no rows.
        if (allGroups == null) {
            allGroups = new ArrayList<>();
            AppCache.putList("STARTUP_FEATUREDPRODUCTS", allGroups);
        }
        
        ArrayList<FeaturedGroup> featuredProducts = null;
        if (!allGroups.isEmpty()) {
            ArrayList<FeaturedGroup> filtered = new ArrayList<>();
            for (FeaturedGroup group : allGroups) {
                // Groups for other positions, or groups without products, are dropped. An empty
                // result becomes null and is caught by the early return below.
                if (group.getPosition() == position && group.hasProducts()) {
                    filtered.add(group);
                }
            }
            featuredProducts = filtered.isEmpty() ? null : filtered;
        }
        
        // No rows are built for FEATURED_PRODUCT_1, and none for any slot while featured products
        // are switched off in AppConfig.
        if (!AppConfig.isCheckFeaturedProducts2() || slot == FeaturedProductSlot.FEATURED_PRODUCT_1 || featuredProducts == null) {
            return items;
        }
        
        if (slot != FeaturedProductSlot.FEATURED_PRODUCT_4 && slot != FeaturedProductSlot.FEATURED_PRODUCT_5 && slot != FeaturedProductSlot.FEATURED_PRODUCT_8) {
            // FEATURED_PRODUCT_7 titles the header with the caller's slot label; the other header
            // slots use the first group's name.
            String headerTitle = (slot == FeaturedProductSlot.FEATURED_PRODUCT_7) ? slotLabel : featuredProducts.get(0).getName();
            Long navCategoryId = null;
            FeaturedGroup firstGroup = featuredProducts.get(0);
            // The header gets a category id only when the first group selects by product
            // categories and lists exactly one. With zero or several categories the id stays null.
            if (firstGroup.getProductSelection() == ProductSelectionType.PRODUCT_CATEGORIES && 
                firstGroup.getProductCategories() != null && 
                firstGroup.getProductCategories().length == 1) {
                navCategoryId = firstGroup.getProductCategories()[0];
            }
            FeaturedHeaderHomeItem header = new FeaturedHeaderHomeItem(
                HomeItemType.FEATURED_HEADER1, position, slot, headerTitle, navCategoryId
            );
            items.add(header);
        }
        
        for (FeaturedGroup group : featuredProducts) {
            boolean shouldSkip = false;
            // Only the countdown slots 4 and 8 check the end time; the other slots show every
            // matching group.
            if (slot == FeaturedProductSlot.FEATURED_PRODUCT_4 || slot == FeaturedProductSlot.FEATURED_PRODUCT_8) {
                String endDateStr = group.getDatetimeTo();
                try {
                    // The pattern expects an offset written without a colon, such as +0200. Any
                    // other form throws, and the group is skipped.
                    java.time.OffsetDateTime endDate = java.time.OffsetDateTime.parse(endDateStr, java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ"));
                    long nowMillis = System.currentTimeMillis();
                    long endMillisAdjusted = endDate.toInstant().toEpochMilli();
                    // Example: an end time of 1,000,000 ms minus 10,000 ms gives 990,000. With now
                    // at 995,000 the group is skipped; with now at 985,000 it is shown.
                    long tenSecondsMs = TimeUnit.SECONDS.toMillis(10L);
                    // groups that end within the next ten seconds are not shown
                    shouldSkip = (endMillisAdjusted - tenSecondsMs < nowMillis);
                } catch (java.time.DateTimeException | UnsupportedOperationException | IllegalArgumentException | NullPointerException | IndexOutOfBoundsException e) {
                    // A null, unparseable or otherwise failing end time is reported to
                    // Crashlytics, and the group is left out.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                    shouldSkip = true;
                }
            }
            
            if (shouldSkip) {
                continue;
            }
            
            // The countdown row goes directly above its own group's products and carries that
            // group's end time. lifecycleTasksCancel later finds these rows by their
            // FEATURED_HEADER2 type to stop their timers.
            if (slot == FeaturedProductSlot.FEATURED_PRODUCT_4 || slot == FeaturedProductSlot.FEATURED_PRODUCT_8) {
                CountdownHomeItem countdown = new CountdownHomeItem(
                    HomeItemType.FEATURED_HEADER2, position, slot, slotLabel, group.getDatetimeTo()
                );
                items.add(countdown);
            }
            
            // Image resizing and ratio come from the startup home page settings. The wishlist and
            // sale-label flags are read from AppConfig when the row is built.
            ProductsHomeItem productsItem = new ProductsHomeItem(
                HomeItemType.FEATURED_PRODUCTS, position, slot,
                group.getProductsFormatted(),
                AppDataStore.getStartupSettings().getHomePage().getFeaturedProductImageResizing(),
                AppDataStore.getStartupSettings().getHomePage().getFeaturedProductImageRatioFormatted(),
                AppConfig.isAddToWishlist2(),
                AppConfig.isShowSaleLabel2()
            );
            items.add(productsItem);
        }
        
        return items;
    }

    /**
     * Returns the text colour for a section's content blocks, or null. ROW_2_11 and ROW_2_16
     * always get white, whatever the section. HOME_1 in any other style except ROW_1_16 gets the
     * configured home-1 colour. Every other case gets null, including HOME_1 with ROW_1_16 and
     * sections 2 to 5 outside the two white styles.
     */
    public static Integer getContentBlockTextColor(Context context, HomeNumber section, HomeRowStyle rowStyle) {
        if (rowStyle == HomeRowStyle.ROW_2_11 || rowStyle == HomeRowStyle.ROW_2_16) {
            return androidx.core.content.ContextCompat.getColor(context, android.R.color.white);
        } else if (section == HomeNumber.HOME_1 && rowStyle != HomeRowStyle.ROW_1_16) {
            return AppDataStore.getStartupSettings().getLayout().getHome1TextColorInt(context);
        } else {
            return null;
        }
    }

    /**
     * Resolves the host before any view is created. An activity that is not a HomeHost is reported
     * to Crashlytics, and the exception is rethrown with a message naming the required interface.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            host = (HomeHost) getActivity();
        } catch (ClassCastException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            throw new ClassCastException(getActivity().toString()
                    + " must implement " + HomeHost.class.getSimpleName());
        }
    }

    /**
     * Drops the host reference so the fragment keeps no activity after detaching.
     */
    @Override
    public final void onDetach() {
        super.onDetach();
        this.host = null;
    }

    /**
     * On recreation, restores the opened-item fields, the transition flags, the row list and the
     * nested scroll states that onSaveInstanceState wrote. On first creation it only reads the
     * drawer id from the arguments.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            openedItemAdapterPosition = savedInstanceState.getInt("openedItemAdapterPosition");
            openedItemProductType = (ProductListStyle) savedInstanceState.getSerializable("openedItemProductType");
            openedItemFeaturedPosition = (FeaturedPosition) savedInstanceState.getSerializable("openedItemFeaturedPosition");
            // New AtomicBoolean objects replace the field defaults and take the saved values.
            isProductWasOpened = new AtomicBoolean(savedInstanceState.getBoolean("isProductWasOpened"));
            postponedEnterTransitionStarted = new AtomicBoolean(savedInstanceState.getBoolean("postponedEnterTransitionStarted"));
            // The row list is looked up in AppCache under the UUID that onSaveInstanceState
            // stored, because the list itself is not written into the Bundle.
            homeItems = AppCache.getParcelableList(savedInstanceState.getString("homeItems-uuid"), HomeItem.CREATOR, true, new ArrayList<>());
            recyclerViewsSavedStates = new LinkedHashMap<>(savedInstanceState.getInt("recyclerViewsSavedStates-size"));
            ArrayList<Integer> recyclerViewsSavedStatesKeys = savedInstanceState.getIntegerArrayList("recyclerViewsSavedStates-keys");
            ArrayList<Parcelable> recyclerViewsSavedStatesValues = savedInstanceState.getParcelableArrayList("recyclerViewsSavedStates-values");
            // Keys and values were written in map order as parallel lists of the saved size, so
            // index i of each list forms one entry.
            for (int i = 0; i < savedInstanceState.getInt("recyclerViewsSavedStates-size"); i++) {
                Integer key = recyclerViewsSavedStatesKeys.get(i);
                Parcelable value = recyclerViewsSavedStatesValues.get(i);
                recyclerViewsSavedStates.put(key, value);
            }
            selectedNavDrawerId = savedInstanceState.getLong("selectedNavDrawerId");
        } else {
            Bundle args = getArguments();
            // Without arguments the fragment has no drawer entry, so a first creation must go
            // through newInstance.
            if (args == null) {
                throw new IllegalArgumentException("getArguments() == null");
            }
            selectedNavDrawerId = args.getLong("selectedNavDrawerId");
        }
    }

    /**
     * Builds a fresh view around the existing row list. It binds the activity's navigation to
     * home, sets padding, the reload button and the top bar from startup settings, attaches
     * HomeAdapter, and refreshes the bottom navigation badges.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before inflation and relies on host, which onAttach has already set.
        bindHomeToNavigation(selectedNavDrawerId);
        View root = inflater.inflate(R.layout.fragment_homepage, container, false);
        
        // The flag is reset so that onRecommendationSelected can start one transition for this new
        // view.
        postponedEnterTransitionStarted = new AtomicBoolean();

        // Rebuilt with each view, so methods that use it must not run before the first
        // onCreateView.
        wishlistStore = new ShopDatabase(inflater.getContext());
        // The coordinator layout belongs to the activity, not to this fragment's view;
        // loadHomeData shows its snackbar there.
        coordinatorLayout = getActivity().findViewById(R.id.fragment_coordinator_layout);
        parentLayout = root.findViewById(R.id.parent_layout);
        homeRecyclerView = root.findViewById(R.id.homepage_rv);
        reloadSettingsFab = root.findViewById(R.id.reload_settings_fab);
        progressBar = root.findViewById(R.id.progress_bar);

        Context context = inflater.getContext();

        parentLayout.setBackgroundColor(AppConfig.getBackgroundColor(context));
        
        // MARGIN_1 clears all padding. MARGIN_2 adds the horizontal margin on both sides and the
        // vertical margin at the bottom only. Any other value keeps the layout's own padding. With
        // clipToPadding off, rows scroll through the padded area.
        switch (AppDataStore.getStartupSettings().getHomePage().getMargins()) {
            case MARGIN_1:
                homeRecyclerView.setPaddingRelative(0, 0, 0, 0);
                homeRecyclerView.setClipToPadding(false);
                break;
            case MARGIN_2:
                homeRecyclerView.setPaddingRelative((int) getResources().getDimension(R.dimen.activity_horizontal_margin), 0, (int) getResources().getDimension(R.dimen.activity_horizontal_margin), (int) getResources().getDimension(R.dimen.activity_vertical_margin));
                homeRecyclerView.setClipToPadding(false);
                break;
            default:
                break;
        }

        // The reload button shows only when the startup settings mark the app as a preview; it is
        // gone otherwise.
        reloadSettingsFab.setVisibility(AppDataStore.getStartupSettings().getGeneral().isPreviewApp() ? View.VISIBLE : View.GONE);
        
        // The top bar receives the toolbar container, the list, the home top bar style and a span
        // count of 3. It also gets the wishlist count in scrollOffset and the cart total in
        // selectedIndex, and it sends its clicks to this fragment.
        SortFilterState barOptions = new SortFilterState();
        barOptions.topContainer = root.findViewById(R.id.toolbar_container);
        barOptions.bottomContainer = root.findViewById(R.id.homepage_rv);
        barOptions.barStyle = AppConfig.getNavigationTopBarHome();
        barOptions.spanCount = 3;
        barOptions.scrollOffset = wishlistStore.getWishlistCount();
        barOptions.selectedIndex = wishlistStore.getCartQuantityTotal();
        barOptions.primaryListener = this;
        // The footer listener is set only when the messages page is enabled and has an id.
        // openDefaultPage also does nothing without that id.
        barOptions.footerListener = (AppConfig.isShowMessagesPage2() && AppConfig.getPageIdMessages2() != null) ? this : null;
        topBar = new ToolbarBinder(barOptions);

        inflater.getContext();
        topBar.setTitle(AppUtils2.getText(R.string.home_topbar_title));
        // Only the TOPBAR_6 style gets a subtitle; other styles are given null.
        topBar.setSubtitle(AppConfig.getNavigationTopBarHome() == TopBarStyle.TOPBAR_6 ? AppUtils2.getText(R.string.home_topbar_subtitle) : null);

        // On a first creation homeItems is still empty here. onResume fills it and then reports
        // the inserted range to this adapter. After a view recreation, the same list already holds
        // its rows.
        homeAdapter = new HomeAdapter(homeItems, recyclerViewsSavedStates, this, this, this);
        homeRecyclerView.setAdapter(homeAdapter);
        // With no item animator, inserts and full refreshes such as onLogoClick's appear without
        // animation.
        homeRecyclerView.setItemAnimator(null);
        RecyclerUtils.setLinearLayoutManager(1, homeRecyclerView);
        homeRecyclerView.setHasFixedSize(true);

        reloadSettingsFab.setOnClickListener(new ClickDispatcher(18, this));

        // The counts are read again for the bottom navigation, which may be absent. In that case
        // only the top bar shows them.
        int wishlistCount = wishlistStore.getWishlistCount();
        int cartCount = wishlistStore.getCartQuantityTotal();
        // Throws ClassCastException when the host is a HomeHost but not a MainActivity.
        MainActivity mainActivity = (MainActivity) host;
        if (mainActivity.bottomNavigation != null) {
            mainActivity.bottomNavigation.updateBadge(NavItem.WISHLIST, wishlistCount);
            mainActivity.bottomNavigation.updateBadge(NavItem.CART, cartCount);
        }

        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Rebinds every row without rebuilding homeItems. The null check covers a click that arrives
     * before onCreateView.
     */
    @Override
    public final void onLogoClick() {
        if (homeAdapter != null) {
            homeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stops network, snackbar and timer work each time the fragment leaves the foreground.
     * onResume starts a new load only under its own conditions.
     */
    @Override
    public final void onPause() {
        super.onPause();
        lifecycleTasksCancel();
    }

    /**
     * Builds rows only on a resume with an empty list. Later resumes keep the existing rows and
     * only reconsider reloading featured products.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (homeItems.isEmpty()) {
            homeItems.addAll(populateHomeItems(getContext()));
            // Example: seven built rows give notifyItemRangeInserted(0, 7). The range starts at 0
            // because the list was empty before addAll.
            homeAdapter.notifyItemRangeInserted(0, homeItems.size());
        }
        
        if (AppConfig.isCheckFeaturedProducts2()) {
            // toMinutes truncates, so 59 minutes 59 seconds counts as 59 and does not reload,
            // while 75 minutes does.
            long minutesSinceLoaded = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - GuestPreferences.readLong("featured_products_loaded_time"));
            if (minutesSinceLoaded >= 60) {
                FeaturedProductSlot s1 = AppConfig.getFeaturedProductsBelowHome1();
                FeaturedProductSlot s1f = FeaturedProductSlot.FEATURED_PRODUCT_1;
                // The reload is skipped when all three below-home slots are FEATURED_PRODUCT_1,
                // since buildFeaturedProducts builds no rows for that slot.
                if (s1 != s1f || AppConfig.getFeaturedProductsBelowHome2() != s1f || AppConfig.getFeaturedProductsBelowHome3() != s1f) {
                    loadHomeData(getContext());
                }
            }
        }
    }

    /**
     * Cancels the pending request, dismisses the snackbar and stops each countdown row's timer.
     * The cast holds because buildFeaturedProducts creates FEATURED_HEADER2 rows only as
     * CountdownHomeItem.
     */
    private void lifecycleTasksCancel() {
        if (loadingTask != null) {
            loadingTask.cancel();
        }
        if (snackbar != null) {
            snackbar.dismiss(3);
        }
        for (HomeItem homeItem : homeItems) {
            if (homeItem.getHomeItemType() == HomeItemType.FEATURED_HEADER2) {
                CountdownHomeItem countdownHomeItem = (CountdownHomeItem) homeItem;
                countdownHomeItem.stopTimer();
            }
        }
    }

    /**
     * Builds the rows in a fixed order. First come the page header and the search bar. Then each
     * of sections 1 to 5 adds its header and its content blocks. Featured rows follow sections 1
     * to 3, type 3 recently viewed follows section 2's featured rows, and types 2 and 4 recently
     * viewed follow section 5. The page footer comes last. hasSectionContent and hasSectionExtras
     * encode this same order, so moving a row here needs matching changes there.
     */
    private ArrayList<HomeItem> populateHomeItems(Context context) {
        ArrayList<HomeItem> homeItems = new ArrayList<>();

        if (AppConfig.getHomePageHeader() != null) {
            HeaderHomeItem headerHomeItem = new HeaderHomeItem(HomeItemType.HEADER,
                    AppConfig.getHomePageHeader(), AppDataStore.getStartupCustomContent().getHeaderStyleHomePageHeader());
            homeItems.add(headerHomeItem);
        }

        // SEARCH_1 and SEARCH_10_OVERVIEW add no search bar row; every other search type adds one.
        if (AppConfig.getSearchBarType() == SearchType.SEARCH_1 || AppConfig.getSearchBarType() == SearchType.SEARCH_10_OVERVIEW) {
        } else {
            SearchBarHomeItem searchBarHomeItem = new SearchBarHomeItem(HomeItemType.SEARCHBAR,
                    AppConfig.getSearchBarType());
            homeItems.add(searchBarHomeItem);
        }

        if (AppConfig.getHome1Header() != null) {
            HeaderHomeItem headerHomeItem = new HeaderHomeItem(HomeItemType.HEADER,
                    AppConfig.getHome1Header(), AppDataStore.getStartupCustomContent().getHeaderStyleHomeHome1());
            homeItems.add(headerHomeItem);
        }

        ArrayList<ContentBlock> contentBlocks1 = AppDataStore.getStartupContentBlocks().getHome1Formatted();
        // A divider style with zero spacing turns both spacers off for the section. A null style
        // leaves the decision to the spacer helpers. The same rule holds for sections 2 to 5.
        DividerStyle ds1 = AppConfig.getDividerStyle(AppConfig.getHome1RowStyle());
        // A section without blocks adds no content row, but its header and the featured rows after
        // it are still added.
        if (!contentBlocks1.isEmpty()) {
            ContentBlocksHomeItem contentBlocksHomeItem = new ContentBlocksHomeItem(HomeItemType.CONTENTBLOCKS,
                    HomeNumber.HOME_1, AppConfig.getHome1RowStyle(), contentBlocks1,
                    AppConfig.getHomeImageResizing(HomeNumber.HOME_1), AppConfig.getContentBlocksRatio(HomeNumber.HOME_1),
                    shouldShowBottomSpacer(HomeNumber.HOME_1, (ds1 != null && ds1.spacing == 0)), shouldShowSpacer(HomeNumber.HOME_1, (ds1 != null && ds1.spacing == 0)),
                    getContentBlockTextColor(context, HomeNumber.HOME_1, AppConfig.getHome1RowStyle()));
            homeItems.add(contentBlocksHomeItem);
        }

        homeItems.addAll(buildFeaturedProducts(AppConfig.getFeaturedProductsBelowHome1(), FeaturedPosition.BELOW_HOME1,
                AppUtils2.getText(R.string.featured_products_below_home_1)));

        if (AppConfig.getHome2Header() != null) {
            HeaderHomeItem headerHomeItem = new HeaderHomeItem(HomeItemType.HEADER,
                    AppConfig.getHome2Header(), AppDataStore.getStartupCustomContent().getHeaderStyleHomeHome2());
            homeItems.add(headerHomeItem);
        }

        ArrayList<ContentBlock> contentBlocks2 = AppDataStore.getStartupContentBlocks().getHome2Formatted();
        DividerStyle ds2 = AppConfig.getDividerStyle(AppConfig.getHome2RowStyle());
        if (!contentBlocks2.isEmpty()) {
            ContentBlocksHomeItem contentBlocksHomeItem = new ContentBlocksHomeItem(HomeItemType.CONTENTBLOCKS,
                    HomeNumber.HOME_2, AppConfig.getHome2RowStyle(), contentBlocks2,
                    AppConfig.getHomeImageResizing(HomeNumber.HOME_2), AppConfig.getContentBlocksRatio(HomeNumber.HOME_2),
                    shouldShowBottomSpacer(HomeNumber.HOME_2, (ds2 != null && ds2.spacing == 0)), shouldShowSpacer(HomeNumber.HOME_2, (ds2 != null && ds2.spacing == 0)),
                    getContentBlockTextColor(context, HomeNumber.HOME_2, AppConfig.getHome2RowStyle()));
            homeItems.add(contentBlocksHomeItem);
        }

        homeItems.addAll(buildFeaturedProducts(AppConfig.getFeaturedProductsBelowHome2(), FeaturedPosition.BELOW_HOME2,
                AppUtils2.getText(R.string.featured_products_below_home_2)));

        // RECENTLY_VIEWED_1 shows no recently viewed row anywhere. Type 3 places the row here,
        // between section 2's featured rows and section 3's header, and only when the store holds
        // at least one product.
        if (AppConfig.getRecentlyViewedType() != RecentlyViewedType.RECENTLY_VIEWED_1) {
            if (AppConfig.getRecentlyViewedType() == RecentlyViewedType.RECENTLY_VIEWED_3 && wishlistStore.getRecentlyViewedCount() > 0) {
                RecentlyViewedHomeItem recentlyViewedHomeItem = new RecentlyViewedHomeItem(HomeItemType.RECENTLY_PRODUCTS,
                        AppConfig.getRecentlyViewedType(), wishlistStore.getRecentlyViewedProducts(), wishlistStore.getRecentlyViewedIds(),
                        AppDataStore.getStartupSettings().getHomePage().getRecentlyViewedImageResizing(),
                        AppDataStore.getStartupSettings().getHomePage().getRecentlyViewedImageRatioFormatted(),
                         false, false);
                homeItems.add(recentlyViewedHomeItem);
            }
        }

        if (AppConfig.getHome3Header() != null) {
            HeaderHomeItem headerHomeItem = new HeaderHomeItem(HomeItemType.HEADER,
                    AppConfig.getHome3Header(), AppDataStore.getStartupCustomContent().getHeaderStyleHomeHome3());
            homeItems.add(headerHomeItem);
        }

        ArrayList<ContentBlock> contentBlocks3 = AppDataStore.getStartupContentBlocks().getHome3Formatted();
        DividerStyle ds3 = AppConfig.getDividerStyle(AppConfig.getHome3RowStyle());
        if (!contentBlocks3.isEmpty()) {
            ContentBlocksHomeItem contentBlocksHomeItem = new ContentBlocksHomeItem(HomeItemType.CONTENTBLOCKS,
                    HomeNumber.HOME_3, AppConfig.getHome3RowStyle(), contentBlocks3, AppConfig.getHomeImageResizing(HomeNumber.HOME_3),
                    AppConfig.getContentBlocksRatio(HomeNumber.HOME_3),
                    shouldShowBottomSpacer(HomeNumber.HOME_3, (ds3 != null && ds3.spacing == 0)),  shouldShowSpacer(HomeNumber.HOME_3, (ds3 != null && ds3.spacing == 0)),
                    getContentBlockTextColor(context, HomeNumber.HOME_3, AppConfig.getHome3RowStyle()));
            homeItems.add(contentBlocksHomeItem);
        }

        homeItems.addAll(buildFeaturedProducts(AppConfig.getFeaturedProductsBelowHome3(), FeaturedPosition.BELOW_HOME3,
                AppUtils2.getText(R.string.featured_products_below_home_3)));

        // Sections 4 and 5 have no featured slot, so no featured rows follow their blocks.
        if (AppConfig.getHome4Header() != null) {
            HeaderHomeItem headerHomeItem = new HeaderHomeItem(HomeItemType.HEADER,
                    AppConfig.getHome4Header(), AppDataStore.getStartupCustomContent().getHeaderStyleHomeHome4());
            homeItems.add(headerHomeItem);
        }

        ArrayList<ContentBlock> contentBlocks4 = AppDataStore.getStartupContentBlocks().getHome4Formatted();
        DividerStyle ds4 = AppConfig.getDividerStyle(AppConfig.getHome4RowStyle());
        if (!contentBlocks4.isEmpty()) {
            ContentBlocksHomeItem contentBlocksHomeItem = new ContentBlocksHomeItem(HomeItemType.CONTENTBLOCKS,
                    HomeNumber.HOME_4, AppConfig.getHome4RowStyle(), contentBlocks4, AppConfig.getHomeImageResizing(HomeNumber.HOME_4),
                    AppConfig.getContentBlocksRatio(HomeNumber.HOME_4),
                    shouldShowBottomSpacer(HomeNumber.HOME_4, (ds4 != null && ds4.spacing == 0)), shouldShowSpacer(HomeNumber.HOME_4, (ds4 != null && ds4.spacing == 0)),
                    getContentBlockTextColor(context, HomeNumber.HOME_4, AppConfig.getHome4RowStyle()));
            homeItems.add(contentBlocksHomeItem);
        }

        if (AppConfig.getHome5Header() != null) {
            HeaderHomeItem headerHomeItem = new HeaderHomeItem(HomeItemType.HEADER,
                    AppConfig.getHome5Header(), AppDataStore.getStartupCustomContent().getHeaderStyleHomeHome5());
            homeItems.add(headerHomeItem);
        }

        ArrayList<ContentBlock> contentBlocks5 = AppDataStore.getStartupContentBlocks().getHome5Formatted();
        DividerStyle ds5 = AppConfig.getDividerStyle(AppConfig.getHome5RowStyle());
        if (!contentBlocks5.isEmpty()) {
            ContentBlocksHomeItem contentBlocksHomeItem = new ContentBlocksHomeItem(HomeItemType.CONTENTBLOCKS,
                    HomeNumber.HOME_5, AppConfig.getHome5RowStyle(), contentBlocks5, AppConfig.getHomeImageResizing(HomeNumber.HOME_5),
                    AppConfig.getContentBlocksRatio(HomeNumber.HOME_5),
                    shouldShowBottomSpacer(HomeNumber.HOME_5, (ds5 != null && ds5.spacing == 0)), shouldShowSpacer(HomeNumber.HOME_5, (ds5 != null && ds5.spacing == 0)),
                    getContentBlockTextColor(context, HomeNumber.HOME_5, AppConfig.getHome5RowStyle()));
            homeItems.add(contentBlocksHomeItem);
        }

        // Types 2 and 4 place the recently viewed row after section 5's blocks instead, again only
        // when at least one product is stored.
        if (AppConfig.getRecentlyViewedType() != RecentlyViewedType.RECENTLY_VIEWED_1) {
            if (AppConfig.getRecentlyViewedType() == RecentlyViewedType.RECENTLY_VIEWED_2 || AppConfig.getRecentlyViewedType() == RecentlyViewedType.RECENTLY_VIEWED_4) {
                if (wishlistStore.getRecentlyViewedCount() > 0) {
                    RecentlyViewedHomeItem recentlyViewedHomeItem = new RecentlyViewedHomeItem(HomeItemType.RECENTLY_PRODUCTS,
                            AppConfig.getRecentlyViewedType(), wishlistStore.getRecentlyViewedProducts(), wishlistStore.getRecentlyViewedIds(),
                            AppDataStore.getStartupSettings().getHomePage().getRecentlyViewedImageResizing(), AppDataStore.getStartupSettings().getHomePage().getRecentlyViewedImageRatioFormatted(),
                             false, false);
                    homeItems.add(recentlyViewedHomeItem);
                }
            }
        }

        if (AppConfig.getHomePageFooter() != null) {
            HeaderHomeItem headerHomeItem = new HeaderHomeItem(HomeItemType.HEADER,
                    AppConfig.getHomePageFooter(), AppDataStore.getStartupCustomContent().getHeaderStyleHomePageFooter());
            homeItems.add(headerHomeItem);
        }

        return homeItems;
    }

    /**
     * The row list goes into AppCache under a new random UUID on each save, and only that key goes
     * into the Bundle. The scroll-state map is split into a size and two parallel lists in map
     * order, which onCreate reverses.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("openedItemAdapterPosition", openedItemAdapterPosition);
        outState.putSerializable("openedItemProductType", openedItemProductType);
        outState.putSerializable("openedItemFeaturedPosition", openedItemFeaturedPosition);
        outState.putBoolean("isProductWasOpened", isProductWasOpened.get());
        outState.putBoolean("postponedEnterTransitionStarted", postponedEnterTransitionStarted.get());
        outState.putString("homeItems-uuid", UUID.randomUUID().toString());
        AppCache.putList(outState.getString("homeItems-uuid"), homeItems);
        
        ArrayList<Integer> recyclerViewsSavedStatesKeys = new ArrayList<>();
        ArrayList<Parcelable> recyclerViewsSavedStatesValues = new ArrayList<>();
        for (Map.Entry<Integer, Parcelable> entry : recyclerViewsSavedStates.entrySet()) {
            recyclerViewsSavedStatesKeys.add(entry.getKey());
            recyclerViewsSavedStatesValues.add(entry.getValue());
        }
        outState.putInt("recyclerViewsSavedStates-size", recyclerViewsSavedStates.size());
        outState.putIntegerArrayList("recyclerViewsSavedStates-keys", recyclerViewsSavedStatesKeys);
        outState.putParcelableArrayList("recyclerViewsSavedStates-values", recyclerViewsSavedStatesValues);
        
        outState.putLong("selectedNavDrawerId", selectedNavDrawerId);
    }

    @Override
    public final void toggleFavourite(Product2 product) {
        if (wishlistStore.hasWishlistItem(product.getId())) {
            wishlistStore.removeFromWishlist(product.getId());
        } else {
            wishlistStore.addToWishlist(product);
        }
        topBar.updateBadges(wishlistStore.getWishlistCount(), wishlistStore.getCartQuantityTotal());
        int wishlistCount = wishlistStore.getWishlistCount();
        int cartCount = wishlistStore.getCartQuantityTotal();
        MainActivity mainActivity = (MainActivity) host;
        if (mainActivity.bottomNavigation != null) {
            mainActivity.bottomNavigation.updateBadge(NavItem.WISHLIST, wishlistCount);
            mainActivity.bottomNavigation.updateBadge(NavItem.CART, cartCount);
        }
    }

    @Override
    public final boolean isFavourite(long productId) {
        return wishlistStore.hasWishlistItem(productId);
    }

    /**
     * The wishlist, search and cart buttons each replace this fragment through MainActivity and
     * pass no transition parameters.
     */
    @Override
    public final void onFavouritesClick() {
        ((MainActivity) host).replaceFragment(new WishlistFragment(), null);
    }

    @Override
    public final void onSearchClick() {
        ((MainActivity) host).replaceFragment(SearchFragment.newInstance(AppConfig.isEnableEanSearch2()), null);
    }

    @Override
    public final void onCartClick() {
        ((MainActivity) host).replaceFragment(new ShoppingCartFragment(), null);
    }

    /**
     * Opens the same search page as onSearchClick, with EAN search as configured.
     */
    public final void openSearch() {
        ((MainActivity) host).replaceFragment(SearchFragment.newInstance(AppConfig.isEnableEanSearch2()), null);
    }

    /**
     * Opens the configured messages page; with no page id it does nothing. onCreateView likewise
     * gives the top bar no footer listener in that case.
     */
    public final void openDefaultPage() {
        Long pageId = AppConfig.getPageIdMessages2();
        MainActivity mainActivity = (MainActivity) host;
        if (pageId != null) {
            mainActivity.replaceFragment(PageFragment.newInstance(pageId), null);
        }
    }

    @Override
    public final void onMenuClick() {
        ((MainActivity) host).tabMenuController.openDrawer();
    }

    /**
     * isProductWasOpened may come from the saved state, so a recreated fragment can postpone its
     * enter transition as well.
     */
    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // postponeEnterTransition is called only when a product was opened with the shared element transition active
        // and the list has items.
        if (isProductWasOpened.get() && 
                AppConfig.isAnimationsEnabled() && 
                AppConfig.getProductAnimation() == AnimationStyle.ANIMATION_2 && 
                AppConfig.isSharedElementTransitionEnabled()) {
            
            if (homeItems != null && !homeItems.isEmpty()) {
                postponeEnterTransition();
            }
        }
    }

    /**
     * The condition above can let several calls through. The two flags limit them so that startPostponedEnterTransition runs
     * at most once per view. postponedEnterTransitionStarted is set even when no product was
     * opened, so later calls on the same view return early as well.
     */
    @Override
    public final void onRecommendationSelected(int adapterPosition, ProductListStyle productType,
                                         FeaturedPosition featuredPosition) {
        // Only the opened row qualifies: position and list style must match, and a null saved
        // featured position matches any featured position. Example: a product opened at position 3
        // with featured position null lets a call for position 3 in the same style pass with
        // BELOW_HOME2.
        if ((openedItemAdapterPosition == adapterPosition && openedItemProductType == productType) &&
                (openedItemFeaturedPosition == null || openedItemFeaturedPosition == featuredPosition)) {
            if (postponedEnterTransitionStarted.getAndSet(true)) {
                return;
            }
            // Clearing the product flag here also stops onViewStateRestored from postponing again
            // until another product is clicked.
            if (!isProductWasOpened.getAndSet(false)) {
                return;
            }
            startPostponedEnterTransition();
        }
    }

    /**
     * The opened item's position, list style and featured position are saved in c0 and compared in
     * onRecommendationSelected.
     */
    @Override
    public final void onProductClicked(Product2 product, String productImageUrl, int adapterPosition, View view, ProductListStyle productType, FeaturedPosition featuredPosition) {
        openedItemAdapterPosition = adapterPosition;
        openedItemProductType = productType;
        openedItemFeaturedPosition = featuredPosition;

        // The shared element exit is set up only when animations, the ANIMATION_2 product
        // animation and shared element transitions are all enabled. In every other case the flag
        // keeps its value and no exit transition is installed here.
        if (AppConfig.isAnimationsEnabled() && 
                AppConfig.getProductAnimation() == AnimationStyle.ANIMATION_2 && 
                AppConfig.isSharedElementTransitionEnabled()) {
            isProductWasOpened.set(true);
            setExitSharedElementCallback(new SharedElementMapper(0, this));
            Transition exitTransition = TransitionInflater.from(getContext()).inflateTransition(R.transition.fragment_exit_transition);
            exitTransition.addListener(new TransitionEndListener(0, this));
            setExitTransition(exitTransition);
        }

        // The clicked view must contain an image with id image. Its transition name and the view
        // itself are passed along with the fragment change.
        ImageView productImageView = view.findViewById(R.id.image);

        // Both branches fill the product builder the same way, with two differences: recently
        // viewed products use the name as full title, and they pass 6 instead of 0 to
        // OrderFormParams.
        if (productType == ProductListStyle.RECENTLY_VIEWED) {
            long productId = product.getId();
            String brand = product.getBrand();
            String name = product.getName();
            String fullTitle = product.getName();
            double price = product.getPriceRespectVat();
            double originalPrice = product.getOriginalPriceRespectVat();
            boolean manyPrices = product.isManyPrices();
            String labelName = product.getProductLabelName();
            int labelColor = product.getProductLabelColorInt(getContext());
            // isSale gets 0 for the PRODUCT_PAGE_9 layout and 15 for every other product page
            // layout.
            boolean sale = product.isSale((AppConfig.getProductPageLayout() == ProductPageType.PRODUCT_PAGE_9 ? 0D : 15D));
            double discountPercentage = product.getDiscountPercentage();
            ProductVariantList allVariants = product.getAllVariants();
            String transitionName = productImageView.getTransitionName();
            MainActivity mainActivity = (MainActivity) host;
            ManifestSessionConfig builder = new ManifestSessionConfig();
            builder.setProductId(productId);
            builder.setProductImageUrl(productImageUrl);
            builder.setProductBrand(brand);
            builder.setProductName(name);
            builder.setProductFullTitle(fullTitle);
            builder.setProductPrice(price);
            builder.setProductOriginalPrice(originalPrice);
            builder.setProductIsManyPrices(manyPrices);
            builder.setProductAllVariants(allVariants);
            builder.setBadgeProductLabelName(labelName);
            builder.setBadgeProductLabelColor(labelColor);
            builder.setBadgeIsSale(sale);
            builder.setBadgeDiscountPercentage(discountPercentage);
            builder.enableSharedTransitionAnim();
            mainActivity.replaceFragment(builder.createProductFragment(), new OrderFormParams(transitionName, productImageView, 6));
        } else {
            long productId = product.getId();
            String brand = product.getBrand();
            String name = product.getName();
            String fullTitle = product.getFullTitle();
            double price = product.getPriceRespectVat();
            double originalPrice = product.getOriginalPriceRespectVat();
            boolean manyPrices = product.isManyPrices();
            String labelName = product.getProductLabelName();
            int labelColor = product.getProductLabelColorInt(getContext());
            boolean sale = product.isSale((AppConfig.getProductPageLayout() == ProductPageType.PRODUCT_PAGE_9 ? 0D : 15D));
            double discountPercentage = product.getDiscountPercentage();
            ProductVariantList allVariants = product.getAllVariants();
            String transitionName = productImageView.getTransitionName();
            MainActivity mainActivity = (MainActivity) host;
            ManifestSessionConfig builder = new ManifestSessionConfig();
            builder.setProductId(productId);
            builder.setProductImageUrl(productImageUrl);
            builder.setProductBrand(brand);
            builder.setProductName(name);
            builder.setProductFullTitle(fullTitle);
            builder.setProductPrice(price);
            builder.setProductOriginalPrice(originalPrice);
            builder.setProductIsManyPrices(manyPrices);
            builder.setProductAllVariants(allVariants);
            builder.setBadgeProductLabelName(labelName);
            builder.setBadgeProductLabelColor(labelColor);
            builder.setBadgeIsSale(sale);
            builder.setBadgeDiscountPercentage(discountPercentage);
            builder.enableSharedTransitionAnim();
            mainActivity.replaceFragment(builder.createProductFragment(), new OrderFormParams(transitionName, productImageView, 0));
        }
    }

    @Override
    public final void onBackClick() {
    }

    /**
     * A block whose first text, trimmed and ignoring case, reads Transformeren shows the splash
     * screen instead of following its link. Every other click is logged as a view_content_block
     * event with the block's name, link type and path, and then routed by link type. NONE, and any
     * type not handled below, end after the log.
     */
    @Override
    public final void onContentBlockClick(ContentBlock contentBlock) {
        MainActivity mainActivity = (MainActivity) host;
        if (contentBlock.getText1() != null && contentBlock.getText1().trim().equalsIgnoreCase("Transformeren")) {
            mainActivity.showFragment(SplashFragment.newInstance(true, false));
        } else {
            Bundle contentBlockEvent = new Bundle();
            contentBlockEvent.putString("content_block_name", contentBlock.getName());
            contentBlockEvent.putString("content_block_type", contentBlock.getLinkType().text());
            contentBlockEvent.putString("content_block_path", contentBlock.getLinkUrl());
            Analytics.logEvent(mainActivity, "view_content_block", contentBlockEvent);

            if (contentBlock.getLinkType() != LinkType.NONE) {
                if (contentBlock.getLinkType() == LinkType.CATEGORY) {
                    // Category ids parse with -1 as the fallback. A missing category, a products
                    // display type, or no subcategories open a product overview for that id,
                    // sorted by the category's own sorting type when it has one.
                    long categoryId = UriUtils.parseId(contentBlock.getLinkUrl(), -1L);
                    Category category = AppUtils3.findCategory(categoryId, AppDataStore.getProductCategories());
                    if (category == null || category.getDisplayType().equals(ListingType.PRODUCTS.getId()) || category.getSubCategories() == null || category.getSubCategories().isEmpty()) {
                        Bundle bundle = new Bundle();
                        // Each assignment inside a put also stores the value on the activity, so
                        // the activity's preview, sorting and loading fields match the bundle.
                        bundle.putSerializable("productsPreviewType", mainActivity.productsPreviewType = AppConfig.getProductsPreviewTypes()[0]);
                        SortingType sortingType = category != null ? category.getSortingType() : null;
                        mainActivity.productsSortingType = sortingType;
                        bundle.putSerializable("productsSortingType", sortingType);
                        bundle.putSerializable("productsLoadingType", mainActivity.productsLoadingType = ProductListType.BY_CATEGORY_ID);
                        bundle.putSerializable("pageType", SearchMode.OVERVIEW);
                        bundle.putLong("selectedNavDrawerId", -1L);
                        bundle.putLong("selectedCategoryId", categoryId);
                        AppDataStore.clearFilterCaches();
                        Fragment productsFragment = new ProductsOverviewFragment();
                        productsFragment.setArguments(bundle);
                        mainActivity.replaceFragment(productsFragment, null);
                    } else {
                        // A category with subcategories opens as a root category list titled with
                        // the category's name.
                        mainActivity.replaceFragment(CategoriesFragment.newRootCategoryInstance(-1L, category.getName(), category), null);
                    }
                } else if (contentBlock.getLinkType() == LinkType.PRODUCT) {
                    long productId = UriUtils.parseId(contentBlock.getLinkUrl(), -1L);
                    // Product and page links open only when an id was parsed; otherwise the click
                    // ends after logging.
                    if (productId != -1L) {
                        ManifestSessionConfig builder = new ManifestSessionConfig();
                        builder.setProductId(productId);
                        mainActivity.replaceFragment(builder.createProductFragment(), null);
                    }
                } else if (contentBlock.getLinkType() == LinkType.PAGE) {
                    long pageId = UriUtils.parseId(contentBlock.getLinkUrl(), -1L);
                    if (pageId != -1L)
                        mainActivity.replaceFragment(PageFragment.newInstance(pageId), null);
                } else if (contentBlock.getLinkType() == LinkType.CUSTOM_URL) {
                    // A custom URL that the activity reports it cannot open shows a close dialog
                    // with a not-found message.
                    if (!mainActivity.openCustomUrl(contentBlock.getLinkUrl(), contentBlock.getText1()))
                        DialogUtils.createCloseDialog(mainActivity, AppUtils2.getText(R.string.error_url_not_found)).show();
                } else if (contentBlock.getLinkType() == LinkType.BRAND) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("productsPreviewType", mainActivity.productsPreviewType = AppConfig.getProductsPreviewTypes()[0]);
                    // Brand overviews sort by newest and hide the sort and filter controls. The
                    // parsed brand id is passed on as it is, -1 included.
                    bundle.putSerializable("productsSortingType", mainActivity.productsSortingType = SortingType.NEWEST);
                    bundle.putSerializable("productsLoadingType", mainActivity.productsLoadingType = ProductListType.BY_BRAND_ID);
                    bundle.putSerializable("pageType", SearchMode.OVERVIEW);
                    bundle.putLong("selectedNavDrawerId", -1L);
                    bundle.putLong("selectedBrandId", UriUtils.parseId(contentBlock.getLinkUrl(), -1L));
                    bundle.putBoolean("forceHideSortFilter", true);
                    AppDataStore.clearFilterCaches();
                    Fragment productsFragment = new ProductsOverviewFragment();
                    productsFragment.setArguments(bundle);
                    mainActivity.replaceFragment(productsFragment, null);
                } else if (contentBlock.getLinkType() == LinkType.LOOKBOOK) {
                    Bundle bundle = new Bundle();
                    // Lookbook overviews use the lookbook preview type and no sorting, and they
                    // hide the sort and filter controls.
                    bundle.putSerializable("productsPreviewType", mainActivity.productsPreviewType = AppConfig.getLookbookPreviewType());
                    mainActivity.productsSortingType = null;
                    bundle.putSerializable("productsSortingType", null);
                    bundle.putSerializable("productsLoadingType", mainActivity.productsLoadingType = ProductListType.BY_LOOKBOOK_ID);
                    bundle.putSerializable("pageType", SearchMode.OVERVIEW);
                    bundle.putLong("selectedNavDrawerId", -1L);
                    bundle.putLong("selectedLookbookId", UriUtils.parseId(contentBlock.getLinkUrl(), -1L));
                    bundle.putBoolean("forceHideSortFilter", true);
                    AppDataStore.clearFilterCaches();
                    Fragment productsFragment = new ProductsOverviewFragment();
                    productsFragment.setArguments(bundle);
                    mainActivity.replaceFragment(productsFragment, null);
                } else if (contentBlock.getLinkType() == LinkType.URL_BRANDS) {
                    // Brand and lookbook index links open a categories list on the matching tab.
                    // The lookbook list is titled with the block's name.
                    mainActivity.replaceFragment(CategoriesFragment.newInstance(-1L, AppUtils2.getText(R.string.brands_menu), ListingTab.BRANDS), null);
                } else if (contentBlock.getLinkType() == LinkType.URL_HOME) {
                    // A home link shows a new home page built with drawer id -1.
                    mainActivity.showFragment(newInstance(-1L));
                } else if (contentBlock.getLinkType() == LinkType.URL_ACCOUNT) {
                    // Signed-in users go to their profile; others go to sign-in with
                    // OPEN_MY_PROFILE as the page type.
                    if (GuestPreferences.isLoggedIn()) {
                        mainActivity.replaceFragment(ProfileFragment.newInstance(-1L), null);
                    } else {
                        mainActivity.replaceFragment(SignInUpFragment.newInstance(-1L, PageType.OPEN_MY_PROFILE, false), null);
                    }
                } else if (contentBlock.getLinkType() == LinkType.URL_WISHLIST) {
                    mainActivity.replaceFragment(new WishlistFragment(), null);
                } else if (contentBlock.getLinkType() == LinkType.URL_CART) {
                    mainActivity.replaceFragment(new ShoppingCartFragment(), null);
                } else if (contentBlock.getLinkType() == LinkType.URL_SEARCH) {
                    mainActivity.replaceFragment(SearchFragment.newInstance(AppConfig.isEnableEanSearch2()), null);
                } else if (contentBlock.getLinkType() == LinkType.URL_LOOKBOOKS) {
                    mainActivity.replaceFragment(CategoriesFragment.newInstance(-1L, contentBlock.getName(), ListingTab.LOOKBOOKS), null);
                }
            }
        }
    }

    /** A header row's link block opens like a startup link. */
    public final void openHomeItem(LinkBlock link) {
        onStartupLinkClick(link);
    }

    /**
     * Passes a non-null link to the activity; a null link is ignored.
     */
    public final void onStartupLinkClick(LinkBlock link) {
        MainActivity mainActivity = (MainActivity) host;
        if (link != null) {
            mainActivity.openStartupLink(link);
        }
    }

    /**
     * Opens a product overview limited to the given ids, under the given toolbar title, with no
     * sorting and the sort and filter controls hidden. The ids travel as a serializable long
     * array.
     */
    public final void openProductsByIds(String toolbarTitle, long[] productIds) {
        MainActivity mainActivity = (MainActivity) host;
        Bundle bundle = new Bundle();
        bundle.putSerializable("productsPreviewType", mainActivity.productsPreviewType = AppConfig.getProductsPreviewTypes()[0]);
        mainActivity.productsSortingType = null;
        bundle.putSerializable("productsSortingType", null);
        bundle.putSerializable("productsLoadingType", mainActivity.productsLoadingType = ProductListType.BY_PRODUCTS_IDS_POST_SORTING);
        bundle.putSerializable("pageType", SearchMode.OVERVIEW);
        bundle.putLong("selectedNavDrawerId", -1L);
        bundle.putString("toolbarTitle", toolbarTitle);
        bundle.putSerializable("productsIds", productIds);
        bundle.putBoolean("forceHideSortFilter", true);
        AppDataStore.clearFilterCaches();
        Fragment productsFragment = new ProductsOverviewFragment();
        productsFragment.setArguments(bundle);
        mainActivity.replaceFragment(productsFragment, null);
    }

    /**
     * Points the activity's chrome at the home page. The navigation shell shows when the home top
     * bar style is flagged or the bottom navigation has a menu destination. Then the drawer
     * selection, the HOME tab and a possible rate banner follow.
     */
    private void bindHomeToNavigation(long selectedNavDrawerId) {
        MainActivity mainActivity = (MainActivity) host;
        
        boolean showNavShell = ToolbarBinder.isFlaggedStyle(AppConfig.getNavigationTopBarHome()) || 
                (mainActivity.bottomNavigation != null && 
                 mainActivity.bottomNavigation.hasDestination(NavItem.MENU));
        
        ActivityUiHelper.configureToolbar(mainActivity, showNavShell, true, 1);
        
        mainActivity.setMenuSelection(selectedNavDrawerId, MenuItemType.URL_HOME);
        
        mainActivity.selectTab(NavItem.HOME);
        
        mainActivity.maybeShowRateBanner();
    }

    /**
     * Without a network, it shows a no-connection snackbar whose retry action is bound to this
     * fragment and the given context. With a network, it hides the list behind the progress bar
     * and enqueues the featured-products request.
     */
    public final void loadHomeData(Context context) {
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            // -2: the snackbar stays until it is dismissed
            snackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection),
                    -2);
            snackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new ClickHandler(this, 14, context));
            snackbar.showSnackbar();
        } else {
            // INVISIBLE keeps the list's layout space while loading. The check skips this step
            // when the progress bar is already visible.
            if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
                homeRecyclerView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            }

            // The call is stored so onPause can cancel it, and its result goes to a TaskCallback
            // bound to this fragment.
            loadingTask = ShopUtils.createApi(0, false)
                    .getFeaturedProducts();
            loadingTask.enqueue(new TaskCallback(2, this));
        }
    }

    /**
     * Decides whether a section's blocks get a spacer after them by walking forward through the
     * page. The branches test, in page order, each section's extras and then the next section's
     * blocks, and the first part present returns true. Reaching the end returns false, as does any
     * section without blocks. The inner checks repeat hasSectionExtras, so inside those branches
     * !dividerCondition is always true; a true dividerCondition has already returned false at the
     * top.
     */
    public final boolean shouldShowSpacer(HomeNumber homeNumber, boolean dividerCondition) {
        if (dividerCondition)
            return false;

        // Example: section 2 has blocks and nothing follows it, section 3 has no blocks, and a
        // section 4 header is set. The branch testing hasSectionExtras(HOME_3) matches and returns
        // true.
        if (homeNumber == HomeNumber.HOME_1 && !AppDataStore.getStartupContentBlocks().getHome1Formatted().isEmpty()
                && hasSectionExtras(HomeNumber.HOME_1)) {
            if (AppConfig.isCheckFeaturedProducts2() && AppConfig.getFeaturedProductsBelowHome1() != FeaturedProductSlot.FEATURED_PRODUCT_1) return !dividerCondition;
            else if (AppConfig.getHome2Header() != null) return !dividerCondition;
            else return false;

        } else if (homeNumber == HomeNumber.HOME_1 && !AppDataStore.getStartupContentBlocks().getHome1Formatted().isEmpty()
                && !AppDataStore.getStartupContentBlocks().getHome2Formatted().isEmpty()) {
            return true;

        } else if ((homeNumber == HomeNumber.HOME_1 && !AppDataStore.getStartupContentBlocks().getHome1Formatted().isEmpty() || homeNumber == HomeNumber.HOME_2 && !AppDataStore.getStartupContentBlocks().getHome2Formatted().isEmpty())
                && hasSectionExtras(HomeNumber.HOME_2)) {
            if (AppConfig.isCheckFeaturedProducts2() && AppConfig.getFeaturedProductsBelowHome2() != FeaturedProductSlot.FEATURED_PRODUCT_1) return !dividerCondition;
            else if (AppConfig.getRecentlyViewedType() == RecentlyViewedType.RECENTLY_VIEWED_3 && wishlistStore.getRecentlyViewedCount() > 0)
                return !dividerCondition;
            else if (AppConfig.getHome3Header() != null) return !dividerCondition;
            else return false;

        } else if ((homeNumber == HomeNumber.HOME_1 && !AppDataStore.getStartupContentBlocks().getHome1Formatted().isEmpty() || homeNumber == HomeNumber.HOME_2 && !AppDataStore.getStartupContentBlocks().getHome2Formatted().isEmpty())
                && !AppDataStore.getStartupContentBlocks().getHome3Formatted().isEmpty()) {
            return true;

        } else if ((homeNumber == HomeNumber.HOME_1 && !AppDataStore.getStartupContentBlocks().getHome1Formatted().isEmpty() || homeNumber == HomeNumber.HOME_2 && !AppDataStore.getStartupContentBlocks().getHome2Formatted().isEmpty()
                || homeNumber == HomeNumber.HOME_3 && !AppDataStore.getStartupContentBlocks().getHome3Formatted().isEmpty())
                && hasSectionExtras(HomeNumber.HOME_3)) {
            if (AppConfig.isCheckFeaturedProducts2() && AppConfig.getFeaturedProductsBelowHome3() != FeaturedProductSlot.FEATURED_PRODUCT_1)
                return !dividerCondition;
            else if (AppConfig.getHome4Header() != null) return !dividerCondition;
            else return false;

        } else if ((homeNumber == HomeNumber.HOME_1 && !AppDataStore.getStartupContentBlocks().getHome1Formatted().isEmpty() || homeNumber == HomeNumber.HOME_2 && !AppDataStore.getStartupContentBlocks().getHome2Formatted().isEmpty()
                || homeNumber == HomeNumber.HOME_3 && !AppDataStore.getStartupContentBlocks().getHome3Formatted().isEmpty())
                && !AppDataStore.getStartupContentBlocks().getHome4Formatted().isEmpty()) {
            return true;

        } else if ((homeNumber == HomeNumber.HOME_1 && !AppDataStore.getStartupContentBlocks().getHome1Formatted().isEmpty() || homeNumber == HomeNumber.HOME_2 && !AppDataStore.getStartupContentBlocks().getHome2Formatted().isEmpty()
                || homeNumber == HomeNumber.HOME_3 && !AppDataStore.getStartupContentBlocks().getHome3Formatted().isEmpty() || homeNumber == HomeNumber.HOME_4 && !AppDataStore.getStartupContentBlocks().getHome4Formatted().isEmpty())
                && hasSectionExtras(HomeNumber.HOME_4)) {
            if (AppConfig.getHome5Header() != null) return !dividerCondition;
            else return false;

        } else if ((homeNumber == HomeNumber.HOME_1 && !AppDataStore.getStartupContentBlocks().getHome1Formatted().isEmpty() || homeNumber == HomeNumber.HOME_2 && !AppDataStore.getStartupContentBlocks().getHome2Formatted().isEmpty()
                || homeNumber == HomeNumber.HOME_3 && !AppDataStore.getStartupContentBlocks().getHome3Formatted().isEmpty() || homeNumber == HomeNumber.HOME_4 && !AppDataStore.getStartupContentBlocks().getHome4Formatted().isEmpty())
                 && !AppDataStore.getStartupContentBlocks().getHome5Formatted().isEmpty()) {
            return true;

        } else if ((homeNumber == HomeNumber.HOME_1 && !AppDataStore.getStartupContentBlocks().getHome1Formatted().isEmpty() || homeNumber == HomeNumber.HOME_2 && !AppDataStore.getStartupContentBlocks().getHome2Formatted().isEmpty()
                || homeNumber == HomeNumber.HOME_3 && !AppDataStore.getStartupContentBlocks().getHome3Formatted().isEmpty() || homeNumber == HomeNumber.HOME_4 && !AppDataStore.getStartupContentBlocks().getHome4Formatted().isEmpty()
                || homeNumber == HomeNumber.HOME_5 && !AppDataStore.getStartupContentBlocks().getHome5Formatted().isEmpty()) && hasSectionExtras(HomeNumber.HOME_5)) {
            if ((AppConfig.getRecentlyViewedType() == RecentlyViewedType.RECENTLY_VIEWED_2 || AppConfig.getRecentlyViewedType() == RecentlyViewedType.RECENTLY_VIEWED_4) && wishlistStore.getRecentlyViewedCount() > 0)
                return !dividerCondition;
            else if (AppConfig.getHomePageFooter() != null) return !dividerCondition;
            else return false;

        } else {
            return false;
        }
    }

    /**
     * Walks backwards from a section's blocks, checking the parts before it, nearest first; the
     * first one present decides. Earlier content blocks give false. Preceding extras give true,
     * except that a configured header decides alone and gives true only when HeaderView.isEmpty
     * reports it not empty. For section 1 without a header, a search bar row leaves the result
     * false; otherwise the page header decides as a header would.
     */
    public final boolean shouldShowBottomSpacer(HomeNumber homeNumber, boolean dividerCondition) {
        if (dividerCondition)
            return false;

        if (homeNumber == HomeNumber.HOME_5 && !AppDataStore.getStartupContentBlocks().getHome5Formatted().isEmpty()
                && hasSectionContent(HomeNumber.HOME_5)) {
            if (AppConfig.getHome5Header() != null) return !HeaderView.isEmpty(AppConfig.getHome5Header()) && !dividerCondition;
            else return false;

        } else if (homeNumber == HomeNumber.HOME_5 && !AppDataStore.getStartupContentBlocks().getHome5Formatted().isEmpty()
                && !AppDataStore.getStartupContentBlocks().getHome4Formatted().isEmpty()) {
            return false;

        } else if ((homeNumber == HomeNumber.HOME_5 && !AppDataStore.getStartupContentBlocks().getHome5Formatted().isEmpty()
                || homeNumber == HomeNumber.HOME_4 && !AppDataStore.getStartupContentBlocks().getHome4Formatted().isEmpty())
                && hasSectionContent(HomeNumber.HOME_4)) {
            if (AppConfig.getHome4Header() != null) return !HeaderView.isEmpty(AppConfig.getHome4Header()) && !dividerCondition;
            else if (AppConfig.isCheckFeaturedProducts2() && AppConfig.getFeaturedProductsBelowHome3() != FeaturedProductSlot.FEATURED_PRODUCT_1) return !dividerCondition;
            else return false;

        } else if ((homeNumber == HomeNumber.HOME_5 && !AppDataStore.getStartupContentBlocks().getHome5Formatted().isEmpty()
                || homeNumber == HomeNumber.HOME_4 && !AppDataStore.getStartupContentBlocks().getHome4Formatted().isEmpty())
                && !AppDataStore.getStartupContentBlocks().getHome3Formatted().isEmpty()) {
            return false;

        } else if ((homeNumber == HomeNumber.HOME_5 && !AppDataStore.getStartupContentBlocks().getHome5Formatted().isEmpty()
                || homeNumber == HomeNumber.HOME_4 && !AppDataStore.getStartupContentBlocks().getHome4Formatted().isEmpty()
                || homeNumber == HomeNumber.HOME_3 && !AppDataStore.getStartupContentBlocks().getHome3Formatted().isEmpty())
                && hasSectionContent(HomeNumber.HOME_3)) {
            // Example: section 3 has blocks but no header and no type 3 recently viewed, and
            // featured products are on with a below-home-2 slot other than FEATURED_PRODUCT_1.
            // This returns true. With none of these and section 2 blocks present, the next branch
            // returns false.
            if (AppConfig.getHome3Header() != null) return !HeaderView.isEmpty(AppConfig.getHome3Header()) && !dividerCondition;
            else if (AppConfig.getRecentlyViewedType() == RecentlyViewedType.RECENTLY_VIEWED_3 && wishlistStore.getRecentlyViewedCount() > 0)
                return !dividerCondition;
            else if (AppConfig.isCheckFeaturedProducts2() && AppConfig.getFeaturedProductsBelowHome2() != FeaturedProductSlot.FEATURED_PRODUCT_1) return !dividerCondition;
            else return false;

        } else if ((homeNumber == HomeNumber.HOME_5 && !AppDataStore.getStartupContentBlocks().getHome5Formatted().isEmpty()
                || homeNumber == HomeNumber.HOME_4 && !AppDataStore.getStartupContentBlocks().getHome4Formatted().isEmpty()
                || homeNumber == HomeNumber.HOME_3 && !AppDataStore.getStartupContentBlocks().getHome3Formatted().isEmpty())
                && !AppDataStore.getStartupContentBlocks().getHome2Formatted().isEmpty()) {
            return false;

        } else if ((homeNumber == HomeNumber.HOME_5 && !AppDataStore.getStartupContentBlocks().getHome5Formatted().isEmpty()
                || homeNumber == HomeNumber.HOME_4 && !AppDataStore.getStartupContentBlocks().getHome4Formatted().isEmpty()
                || homeNumber == HomeNumber.HOME_3 && !AppDataStore.getStartupContentBlocks().getHome3Formatted().isEmpty()
                || homeNumber == HomeNumber.HOME_2 && !AppDataStore.getStartupContentBlocks().getHome2Formatted().isEmpty())
                && hasSectionContent(HomeNumber.HOME_2)) {
            if (AppConfig.getHome2Header() != null) return !HeaderView.isEmpty(AppConfig.getHome2Header()) && !dividerCondition;
            else if (AppConfig.isCheckFeaturedProducts2() && AppConfig.getFeaturedProductsBelowHome1() != FeaturedProductSlot.FEATURED_PRODUCT_1) return !dividerCondition;
            else return false;

        } else if ((homeNumber == HomeNumber.HOME_5 && !AppDataStore.getStartupContentBlocks().getHome5Formatted().isEmpty()
                || homeNumber == HomeNumber.HOME_4 && !AppDataStore.getStartupContentBlocks().getHome4Formatted().isEmpty()
                || homeNumber == HomeNumber.HOME_3 && !AppDataStore.getStartupContentBlocks().getHome3Formatted().isEmpty()
                || homeNumber == HomeNumber.HOME_2 && !AppDataStore.getStartupContentBlocks().getHome2Formatted().isEmpty())
                && !AppDataStore.getStartupContentBlocks().getHome1Formatted().isEmpty()) {
            return false;

        } else if ((homeNumber == HomeNumber.HOME_5 && !AppDataStore.getStartupContentBlocks().getHome5Formatted().isEmpty()
                || homeNumber == HomeNumber.HOME_4 && !AppDataStore.getStartupContentBlocks().getHome4Formatted().isEmpty()
                || homeNumber == HomeNumber.HOME_3 && !AppDataStore.getStartupContentBlocks().getHome3Formatted().isEmpty()
                || homeNumber == HomeNumber.HOME_2 && !AppDataStore.getStartupContentBlocks().getHome2Formatted().isEmpty()
                || homeNumber == HomeNumber.HOME_1 && !AppDataStore.getStartupContentBlocks().getHome1Formatted().isEmpty())
                && hasSectionContent(HomeNumber.HOME_1)) {
            if (AppConfig.getHome1Header() != null) return !HeaderView.isEmpty(AppConfig.getHome1Header()) && !dividerCondition;
            else if (AppConfig.getSearchBarType() == SearchType.SEARCH_1 || AppConfig.getSearchBarType() == SearchType.SEARCH_10_OVERVIEW) {
                if (AppConfig.getHomePageHeader() != null)
                    return !HeaderView.isEmpty(AppConfig.getHomePageHeader()) && !dividerCondition;
            }
        } else {
            return false;
        }

        return false;
    }

    /**
     * True when any row sits between the previous section's blocks and this section's blocks. For
     * section 1 that is its header, a search bar row or the page header. For sections 2 to 4 it is
     * their header or the featured slot of the section before, plus type 3 recently viewed for
     * section 3. For section 5 it is only its header. Featured slots count from configuration
     * alone, whatever the cache holds.
     */
    public final boolean hasSectionContent(HomeNumber homeNumber) {
        switch (homeNumber) {
            case HOME_1:
                // && binds tighter than ||. This reads: a section 1 header, or a search type other
                // than the two without a bar, or a page header.
                return AppConfig.getHome1Header() != null
                        || AppConfig.getSearchBarType() != SearchType.SEARCH_1
                        && AppConfig.getSearchBarType() != SearchType.SEARCH_10_OVERVIEW || AppConfig.getHomePageHeader() != null;

            case HOME_2:
                return AppConfig.getHome2Header() != null
                        || AppConfig.isCheckFeaturedProducts2() && AppConfig.getFeaturedProductsBelowHome1() != FeaturedProductSlot.FEATURED_PRODUCT_1;

            case HOME_3:
                return AppConfig.getHome3Header() != null
                        || AppConfig.getRecentlyViewedType() == RecentlyViewedType.RECENTLY_VIEWED_3
                        && wishlistStore.getRecentlyViewedCount() > 0
                        || AppConfig.isCheckFeaturedProducts2() && AppConfig.getFeaturedProductsBelowHome2() != FeaturedProductSlot.FEATURED_PRODUCT_1;

            case HOME_4:
                return AppConfig.getHome4Header() != null
                        || AppConfig.isCheckFeaturedProducts2() && AppConfig.getFeaturedProductsBelowHome3() != FeaturedProductSlot.FEATURED_PRODUCT_1;

            case HOME_5:
                return AppConfig.getHome5Header() != null;

            default:
                return false;
        }
    }

    /**
     * True when any row sits between this section's blocks and the next section's blocks, in the
     * order populateHomeItems adds them. That means the featured slot below sections 1 to 3, type
     * 3 recently viewed after section 2, and the next section's header. After section 5 it means
     * type 2 or 4 recently viewed, or the page footer. Recently viewed counts only with at least
     * one stored product.
     */
    public final boolean hasSectionExtras(HomeNumber homeNumber) {
        switch (homeNumber) {
            case HOME_1:
                return AppConfig.isCheckFeaturedProducts2() && AppConfig.getFeaturedProductsBelowHome1() != FeaturedProductSlot.FEATURED_PRODUCT_1
                        || AppConfig.getHome2Header() != null;

            case HOME_2:
                return AppConfig.isCheckFeaturedProducts2() && AppConfig.getFeaturedProductsBelowHome2() != FeaturedProductSlot.FEATURED_PRODUCT_1
                        || AppConfig.getRecentlyViewedType() == RecentlyViewedType.RECENTLY_VIEWED_3
                        && wishlistStore.getRecentlyViewedCount() > 0
                        || AppConfig.getHome3Header() != null;

            case HOME_3:
                return AppConfig.isCheckFeaturedProducts2() && AppConfig.getFeaturedProductsBelowHome3() != FeaturedProductSlot.FEATURED_PRODUCT_1
                        || AppConfig.getHome4Header() != null;

            case HOME_4:
                return AppConfig.getHome5Header() != null;

            case HOME_5:
                return (AppConfig.getRecentlyViewedType() == RecentlyViewedType.RECENTLY_VIEWED_2 || AppConfig.getRecentlyViewedType() == RecentlyViewedType.RECENTLY_VIEWED_4)
                        && wishlistStore.getRecentlyViewedCount() > 0
                        || AppConfig.getHomePageFooter() != null;

            default:
                return false;
        }
    }
}
