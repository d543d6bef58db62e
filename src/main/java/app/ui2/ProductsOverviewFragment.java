/*
 * Shows a lazily loaded product list whose source is chosen by loadingType: a category, a brand, a
 * search query, a lookbook or an explicit list of product ids. onCreate fills the state fields
 * from saved state or from the fragment arguments, onCreateView builds the toolbar, search,
 * sort/filter and layout-switch controls around the shared loadedProducts list, and onResume shows
 * the category content sheet and starts the first page load when nothing is loaded yet. Each load
 * method checks the network, sets the loading flags, shows a loader or posts a runnable to the
 * list, and enqueues a Retrofit call with a callback object. The static handle*Error methods take
 * the fragment as an argument and turn a failure into an error text or dialog plus a retry
 * snackbar. onPause cancels every pending call and dismisses messages, and the add-to-cart paths
 * merge quantities into the local cart database before refreshing the badges.
 */
package app.ui2;

import app.util.AppUtils2;

import app.api.SortingType;
import app.click.AccessibleSnackbar;
import app.click.ClickHandler;
import app.click.ProductFilterHolder;
import app.config.AppConfig;
import app.enumswitch.BottomNavMenu;
import app.enumswitch.LifecycleListener;
import app.enumswitch.ScreenType;
import app.enumswitch.HeaderState;
import app.enumswitch.SearchBarView;
import app.enumswitch.ShopDatabase;
import app.enumswitch.SortFilterParams;
import app.enumswitch.SortFilterView;
import app.enumswitch.ToolbarBinder;
import app.enumswitch.SortFilterState;
import app.home.adapter.HomepageSpanSizeLookup;
import app.layout.LayoutNodeDelegate;
import app.model.Category;
import app.model.OptionValue;
import app.model.Product2;
import app.model.ProductOption;
import app.model.ProductVariant;
import navdrawer.NavigationDrawer;
import androidx.appcompat.app.AlertDialog;
import app.ui.adapter.DrawerAdapter;
import adapter.CartAdapter2;
import app.util.AppUtils;
import app.util.AppUtils3;
import app.util.ArrayUtils;
import app.util.DialogUtils;
import app.util.HtmlUtils;
import app.util.ShopUtils;
import app.util2.AppDataStore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import nl.fentetia.ApptonizeApplication;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.Menu;
import nl.fentetia.app.model.Product;
import nl.fentetia.app.model.gson.startup.AnimationStyle;
import nl.fentetia.app.model.gson.startup.LoaderStyle;
import nl.fentetia.app.model.gson.startup.NavItem;
import nl.fentetia.app.model.gson.startup.OverviewStyle;
import nl.fentetia.app.model.gson.startup.SearchType;
import nl.fentetia.app.model.gson.startup.SortFilterType;
import nl.fentetia.app.model.gson.startup.TopBarStyle;
import nl.fentetia.app.widget.DescriptionWebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.host.MainActivityHost;
import listener.OverviewBackPressListener;
import retrofit2.Call;
import com.faltenreich.skeletonlayout.SkeletonLayout;
import com.faltenreich.skeletonlayout.Skeleton;
import app.helper.ActivityUiHelper;
import com.google.android.material.progressindicator.BaseProgressIndicator;
import details.ProductDetails;
import filter.BrandFilterHolder;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import app.font.FontLoader;
import app.font.FontWeight;
import app.recycler.RecyclerUtils;
import cache.AppCache;
import app.decoration.DividerItemDecoration;
import app.decoration.DividerStyle;
import sheet.BottomSheetStateListener;

/**
 * The fragment itself is passed to the toolbar as its primary listener, and the click callbacks
 * near the end (cart, search, favourites, logo, menu, back) are overrides of the two interfaces it
 * implements. The activity it attaches to must implement both MainActivityHost and the navigator
 * interface; it is also cast to MainActivity throughout.
 */
public class ProductsOverviewFragment extends androidx.fragment.app.Fragment implements OverviewBackPressListener, LifecycleListener {
    /**
     * Starting value of openedItemPosition.
     */
    public static final int DEFAULT_POSITION = 0;
    public static final int DEFAULT_FLAG = 0;
    public static final int TAG = 0;

    /**
     * Adapter position of the row whose product page was opened. onItemTransitionReady compares it
     * with the reporting row, so only that row can resume the postponed enter transition. It
     * survives recreation through the "openedItemAdapterPosition" key.
     */
    public int openedItemPosition = DEFAULT_POSITION;
    /**
     * Gates for the shared element return transition. productWasOpened is consumed with
     * getAndSet(false) when the opened row is ready. transitionStarted is replaced with a fresh
     * false value in every onCreateView, so each new view can start the postponed transition at
     * most once.
     */
    public AtomicBoolean productWasOpened = new AtomicBoolean(), transitionStarted = new AtomicBoolean();
    /** productWasOpened under the name ClickHandler's row click sets it by (the same object, kept so on restore). */
    public AtomicBoolean isAnimating = productWasOpened;
    /** The host the row click opens the product page through (the activity, set in onAttach). */
    public navigation.ProductListNavigator navigator;

    // Api call objects
    public Call categoryCall, filteredSearchCall, brandCall, productsByIdsCall, searchCall,
            addToCartCall, lookbookCall;

    /**
     * Null means the total is not known yet. updateItemCount then clears the count shown in the
     * toolbar and sort bar, and onSaveInstanceState stores null as -1.
     */
    public Integer totalItemsCount = null;

    // Lazy loading product-related variables
    public int loadedProductsListSize = 0;
    /**
     * The same list object is handed to CartAdapter2 in onCreateView. For that reason openCategory
     * clears it in place and calls notifyDataSetChanged instead of assigning a new list. On
     * restore it is replaced by the cached copy before the adapter is built.
     */
    public ArrayList<Product2> loadedProducts = new ArrayList<>();
    /**
     * Offset sent with the next page request. onResume only starts a first page load while it is
     * 0, and openCategory resets it to 0.
     */
    public int productsLoadingOffset = 0;
    /**
     * isProductsLoading is set before a request is enqueued and keeps onResume from starting a
     * second first-page request. Every error handler sets isProductsLoadingFailed. cancelRequests
     * clears both flags for the list-loading calls, and openCategory resets all three.
     */
    public boolean isProductsLoading = false, isProductsLoadingFailed = false, isProductsListFinished = false;
    public RecyclerView productsRecyclerView;
    public CartAdapter2 productsAdapter;
    public View filterDivider, viewsDivider;
    /**
     * Layout switch buttons. Their click listeners receive the indices 0 to 6 in this order, and
     * applyPreviewType and onCreateView pair each list position with the same position in
     * AppConfig.getAvailableOverviewViews().
     */
    public ImageButton view1Button, view2Button, view3Button, view4Button, view5Button, view6Button, view7Button;
    /**
     * Always created in onCreateView. updateToolbarTitle and updateItemCount still check it for
     * null, because they can run before the view exists.
     */
    public ToolbarBinder toolbarController;
    /**
     * Only created when the overview search type is not SEARCH_1, so code that touches its
     * container runs under SEARCH_10_OVERVIEW or lookbook checks that imply it exists.
     */
    public SearchBarView searchBarController;
    /**
     * Only created when the overview sort/filter type is not SORTFILTER_1. Otherwise it stays null
     * and the title and count updates skip it.
     */
    public SortFilterView sortFilterController;

    // Saved variables
    public OverviewStyle previewType;
    /**
     * Null sorting sends no sort key: the search request leaves out the "sorting" parameter, the
     * id request drops the JSON key, and the category and brand calls receive null.
     */
    public SortingType sortingType;

    /**
     * Picks which loader onResume starts, which category id the content sheet is looked up by, and
     * whether lookbook-only layout rules apply in onCreateView.
     */
    public ProductListType loadingType;
    /**
     * Only carried through the arguments and saved state in this class.
     */
    public SearchMode pageType;
    public String toolbarTitle = null, searchInput;
    /**
     * Two-element price range. onResume treats exactly 0.0 to 1.01 as no filter and passes any
     * other pair to the search request.
     */
    public double[] searchPrice = null;
    /**
     * -1 marks no filter. onResume turns any value of 0 or less into null, so the search request
     * leaves out the brand or category parameter.
     */
    public long searchBrandId = -1L, searchCategoryId = -1L;

    /**
     * Each of these defaults to -1 when the arguments do not carry it.
     */
    public long selectedNavDrawerId = -1L;
    public long selectedCategoryId = -1L;
    public long selectedBrandId = -1L;
    public long selectedLookbookId = -1L;

    /**
     * Category path whose last element is the category shown. navigateBackCategory pops from its
     * end, getCurrentSubCategories scans it backwards, and the same list object is assigned to the
     * activity's filterItems.
     */
    public ArrayList<Category> selectedCategoriesHistory = new ArrayList<>();

    /**
     * Only forwarded to the activity in onCreateView and kept across recreation.
     */
    public String loadedBrandName = null;
    /**
     * Used by the three id-list loading types. Their onResume branches read its length, show the
     * no-products message when it is empty, and otherwise send it in the request body.
     */
    public long[] productIds;

    /**
     * Passed to the sort/filter view as headerDisabled. When set, onCreateView hides the filter
     * divider and shows the views/filters row only when layout switching is available.
     */
    public boolean forceHideSortFilter;

    /**
     * When set, the back button opens the navigation drawer instead of calling the activity's
     * onBackPressed.
     */
    public boolean useAlternativeNavigation;
    /**
     * Menu levels to restore into the navigation drawer. Null means none, and the null state
     * itself is saved through a byte flag.
     */
    public Stack<ArrayList<Menu>> navigationDrawerStack = null;

    /**
     * Reset by openCategory and kept across recreation.
     */
    public boolean firebaseViewEventSent = false;

    public LinearLayout progressBarBackground, contentBottomSheet;
    public ShopDatabase cart;
    public BaseProgressIndicator progressBar;
    public SkeletonLayout skeletonLoader;
    public ImageButton swipeUpIcon;
    public CoordinatorLayout mainCoordinatorLayout;
    public RelativeLayout parentLayout, viewsFiltersContainer;
    public CoordinatorLayout coordinatorLayout;
    public AppBarLayout appBarLayout;
    public LinearLayout viewsContainer;
    public TextView errorMessage;
    /**
     * Dismissed by dismissAllMessages when it is showing.
     */
    public AlertDialog dialog;
    /**
     * Each snackbar is kept in a field so that dismissAllMessages can close it on pause or when
     * another category is opened.
     */
    public AccessibleSnackbar noConnectionSnackbar, errorSnackbar, addToCartSnackbar, genericSnackbar;
    public float sheetOffset = 0.0F;

    /**
     * Shows the selected category's HTML content inside the bottom sheet. onResume loads it.
     */
    public WebView contentWebView;
    /**
     * Skeleton built from a row view of the current preview style. applyPreviewType rebuilds it
     * whenever the style changes, so its placeholder rows match the real ones.
     */
    public Skeleton dynamicLoader;

    /**
     * Set in onAttach and cleared in onDetach. Every cast to MainActivity goes through it, so
     * those calls need the fragment to be attached.
     */
    public MainActivityHost host;

    /**
     * Lookbook failure path. Unlike the other handlers it shows a modal dialog with a close button
     * instead of filling errorMessage, then hides the list and offers a retry snackbar built with
     * the same lookbook id. Several server errors are joined with a comma and a line break, so
     * {"A", "B"} becomes "A,\nB". A null array falls back to the generic loading error text.
     */
    public static void handleLoadError(ProductsOverviewFragment fragment, Context context, long lookbookId, String[] errors) {
        fragment.isProductsLoadingFailed = true;
        DialogUtils.createCloseDialog(context, errors == null ? AppUtils2.getText(R.string.error_loading_data_text) : TextUtils.join(",\n", errors)).show();
        fragment.productsRecyclerView.setVisibility(View.GONE);

        AccessibleSnackbar snackbar = AppUtils.makeSnackbar(fragment.mainCoordinatorLayout, AppUtils2.getText(R.string.snackbar_request_cannot_be_processed), -2);
        snackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new ItemRemoveClickListener(fragment, context, lookbookId, 1));
        fragment.errorSnackbar = snackbar;
        snackbar.showSnackbar();
    }

    /**
     * Ends the loading state that showLoader started, with one branch per loader style. LOADER_3
     * restores both skeletons, shows the app bar again and decides on the content bottom sheet
     * with the same rule onResume uses. LOADER_1 only shows the list again. Any other style hides
     * the progress bar and shows the list, but only when a progress bar exists and is not already
     * gone.
     */
    public static void updateContentVisibility(ProductsOverviewFragment fragment) {
        if (AppConfig.getOverviewLoaderStyle() == LoaderStyle.LOADER_3) {
            if (fragment.skeletonLoader.isSkeleton()) {
                fragment.skeletonLoader.showOriginal();
            }
            if (fragment.dynamicLoader.isSkeleton()) {
                fragment.dynamicLoader.showOriginal();
            }
            fragment.appBarLayout.setVisibility(View.VISIBLE);
            // The content category comes from searchCategoryId for searches and from
            // selectedCategoryId for the category-based types. Other types stay at 0, and the
            // guard below keeps them from showing content at all.
            long id = 0;
            if (fragment.loadingType == ProductListType.BY_SEARCH_INPUT) {
                id = fragment.searchCategoryId;
            }
            if (fragment.loadingType == ProductListType.BY_CATEGORY_ID || fragment.loadingType == ProductListType.BY_PRODUCTS_IDS_WITH_CATEGORY) {
                id = fragment.selectedCategoryId;
            }
            boolean isShowContent = false;
            if (AppDataStore.getStartupSettings().getOverviewPage().isShowContent() &&
                    (fragment.loadingType == ProductListType.BY_SEARCH_INPUT ||
                            fragment.loadingType == ProductListType.BY_CATEGORY_ID ||
                            fragment.loadingType == ProductListType.BY_PRODUCTS_IDS_WITH_CATEGORY)) {
                final Category CATEGORY = AppUtils3.findCategory(id, AppDataStore.getProductCategories());
                // Content made only of whitespace counts as none, so the sheet stays hidden.
                if (CATEGORY != null && CATEGORY.getContent() != null && !CATEGORY.getContent().trim().isEmpty()) {
                    isShowContent = true;
                }
            }
            if (isShowContent) {
                // The sheet is put in the collapsed state before it becomes visible, so it never
                // appears expanded from an earlier state.
                BottomSheetBehavior.from(fragment.contentBottomSheet).setState(BottomSheetBehavior.STATE_COLLAPSED);
                fragment.contentBottomSheet.setVisibility(View.VISIBLE);
            } else {
                fragment.contentBottomSheet.setVisibility(View.GONE);
            }
        }
        else if (AppConfig.getOverviewLoaderStyle() == LoaderStyle.LOADER_1) {
            fragment.productsRecyclerView.setVisibility(View.VISIBLE);
        }
        else if (fragment.progressBar != null && fragment.progressBar.getVisibility() != View.GONE) {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.productsRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Search failure path: shows the server errors (or the generic text) in place of the list and
     * offers a retry snackbar. The retry listener receives the same text, brand, category, price,
     * offset, quantity and sorting as the failed request.
     */
    public static void handleSearchLoadError(ProductsOverviewFragment fragment, Context context, String searchText, Long brandId, Long categoryId, Double[] priceFilter, int offset, int quantity, SortingType sortingType, String[] errors) {
        fragment.isProductsLoadingFailed = true;
        fragment.errorMessage.setText(errors == null ? AppUtils2.getText(R.string.error_loading_data_text) : TextUtils.join(",\n", errors));
        fragment.productsRecyclerView.setVisibility(View.GONE);
        fragment.errorMessage.setVisibility(View.VISIBLE);

        AccessibleSnackbar snackbar = AppUtils.makeSnackbar(fragment.mainCoordinatorLayout, AppUtils2.getText(R.string.snackbar_request_cannot_be_processed), -2);
        snackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new ProductClickListener(fragment, context, searchText, brandId, categoryId, priceFilter, offset, quantity, sortingType, 1));
        fragment.errorSnackbar = snackbar;
        snackbar.showSnackbar();
    }

    /**
     * Category failure path. It matches the brand handler below, apart from the last number passed
     * to ItemClickListener, and the retry uses the same id, offset, quantity and sorting.
     */
    public static void handleCategoryLoadError(ProductsOverviewFragment fragment, Context context, long id, int offset, int quantity, SortingType sortingType, String[] errors) {
        fragment.isProductsLoadingFailed = true;
        fragment.errorMessage.setText(errors == null ? AppUtils2.getText(R.string.error_loading_data_text) : TextUtils.join(",\n", errors));
        fragment.productsRecyclerView.setVisibility(View.GONE);
        fragment.errorMessage.setVisibility(View.VISIBLE);

        AccessibleSnackbar snackbar = AppUtils.makeSnackbar(fragment.mainCoordinatorLayout, AppUtils2.getText(R.string.snackbar_request_cannot_be_processed), -2);
        snackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new ItemClickListener(fragment, context, id, offset, quantity, sortingType, 3));
        fragment.errorSnackbar = snackbar;
        snackbar.showSnackbar();
    }

    /**
     * Brand failure path, shaped like the category handler above. The retry listener gets the
     * brand id and the failed page's offset, quantity and sorting.
     */
    public static void handleBrandLoadError(ProductsOverviewFragment fragment, Context context, long id, int offset, int quantity, SortingType sortingType, String[] errors) {
        fragment.isProductsLoadingFailed = true;
        fragment.errorMessage.setText(errors == null ? AppUtils2.getText(R.string.error_loading_data_text) : TextUtils.join(",\n", errors));
        fragment.productsRecyclerView.setVisibility(View.GONE);
        fragment.errorMessage.setVisibility(View.VISIBLE);

        AccessibleSnackbar snackbar = AppUtils.makeSnackbar(fragment.mainCoordinatorLayout, AppUtils2.getText(R.string.snackbar_request_cannot_be_processed), -2);
        snackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new ItemClickListener(fragment, context, id, offset, quantity, sortingType, 2));
        fragment.errorSnackbar = snackbar;
        snackbar.showSnackbar();
    }

    /** The same as handleProductsByIdsLoadError, as ProductLoadCallback names it. */
    public static void showProductIdsError(ProductsOverviewFragment fragment, Context context, long[] productIds, int offset, int quantity, SortingType sortingType, Long categoryId, Boolean sortedByEachIdsArrayOrder, String[] errors) {
        handleProductsByIdsLoadError(fragment, context, productIds, offset, quantity, sortingType, categoryId, sortedByEachIdsArrayOrder, errors);
    }

    /**
     * Id-list failure path. The retry listener keeps the id array, the category id and the
     * ordering flag, so a retry repeats the same kind of id request.
     */
    public static void handleProductsByIdsLoadError(ProductsOverviewFragment fragment, Context context, long[] productIds, int offset, int quantity, SortingType sortingType, Long categoryId, Boolean sortedByEachIdsArrayOrder, String[] errors) {
        fragment.isProductsLoadingFailed = true;
        fragment.errorMessage.setText(errors == null ? AppUtils2.getText(R.string.error_loading_data_text) : TextUtils.join(",\n", errors));
        fragment.productsRecyclerView.setVisibility(View.GONE);
        fragment.errorMessage.setVisibility(View.VISIBLE);

        AccessibleSnackbar snackbar = AppUtils.makeSnackbar(fragment.mainCoordinatorLayout, AppUtils2.getText(R.string.snackbar_request_cannot_be_processed), -2);
        snackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new CartItemClickListener(fragment, context, productIds, offset, quantity, sortingType, categoryId, sortedByEachIdsArrayOrder, 1));
        fragment.errorSnackbar = snackbar;
        snackbar.showSnackbar();
    }

    /**
     * Adds a product with chosen options after its variants are known. The variant is found from
     * the selected option value ids. With no matching variant, the cart line gets an empty variant
     * id and a tax rate of 0. Worked example: a quantity of 5 against a variant with 3 in stock
     * and no backorder is cut to 3, and if the cart already holds 2 of the same line it becomes 3
     * + 2 = 5. Otherwise a new line is added with the matching value names and the tax rate.
     */
    public static void addProductWithVariant(ProductsOverviewFragment fragment, Product2 product, ProductDetails details, ArrayList<String> selectedIds) {
        ProductVariant variant = ShopUtils.findVariantByOptions(details.getVariants(), selectedIds);
        String variantId = variant == null ? "" : variant.getId();
        double taxRate = variant == null ? 0.0 : variant.getTaxRate();
        // Limit the quantity to the stock of a variant that can't be backordered
        if (variant != null && !variant.isBackorder() && variant.getInStock() < product.getQuantity()) {
            product.setQuantity(variant.getInStock());
        }
        // A cart line is identified by product id, variant id and selected option ids together, so
        // the same product with other options is a separate line.
        Product existingProduct = fragment.cart.findCartItem(product.getId(), variantId, selectedIds);
        if (existingProduct != null) {
            int quantity = existingProduct.getQuantity();
            fragment.cart.updateCartQuantity(product.getId(), variantId, selectedIds, product.getQuantity() + quantity, true);
        } else {
            fragment.cart.addVariantToCart(product, details, variantId, selectedIds, ShopUtils.findMatchingValueNames(details.getOptions(), selectedIds), taxRate, product.getQuantity());
        }
        // Both the fragment's toolbar and the activity show cart and wishlist counts, so both are
        // refreshed after every cart change.
        fragment.toolbarController.updateBadges(fragment.cart.getWishlistCount(), fragment.cart.getCartQuantityTotal());
        ((MainActivity) fragment.host).updateWishlistCartBadges(fragment.cart.getWishlistCount(), fragment.cart.getCartQuantityTotal());
        AccessibleSnackbar snackbar = AppUtils.makeSnackbar(fragment.mainCoordinatorLayout, AppUtils2.getText(R.string.snackbar_item_added_to_cart), -1);
        snackbar.setAction(AppUtils2.getText(R.string.snackbar_open), new SheetClickListener(fragment, 2));
        fragment.addToCartSnackbar = snackbar;
        snackbar.showSnackbar();
    }

    @SuppressWarnings("unchecked")
    public static void showOptionsDialog(ProductsOverviewFragment fragment, Product2 product, ProductDetails details, ArrayList<String> selectedIds) {
        // Only the first option without a selected value is offered
        for (ProductOption option : details.getOptions()) {
            if (ShopUtils.hasAnyValueIn(option, selectedIds)) {
                continue;
            }
            // optionId is the value of this option that is in the current selection. When none
            // matches it is null, and the copy below then loses nothing from the selection.
            OptionValue value = ShopUtils.findMatchingValue(option, selectedIds);
            String optionId = value == null ? null : value.getId();
            ArrayList items = ShopUtils.buildOptionItems(option, optionId, details.getVariants());
            if (!items.isEmpty()) {
                // A copy is used so the shared selectedIds list is unchanged while item
                // availability is computed without this option's own value. The listener still
                // receives the original list.
                ArrayList<String> tempSelected = new ArrayList<String>(selectedIds);
                tempSelected.remove(optionId);
                ShopUtils.updateItemsActive(tempSelected, items, details.getVariants(), ShopUtils.findVariantsByOptions(details.getVariants(), tempSelected), 2);
                SpinnerItemsDialogFragment dialogFragment = SpinnerItemsDialogFragment.newInstance(items, option.getName(), false);
                dialogFragment.listener = new OverviewOptionListener(fragment, selectedIds, optionId, details, product, dialogFragment);
                androidx.fragment.app.FragmentManager fragmentManager = fragment.getParentFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(dialogFragment, SpinnerItemsDialogFragment.class.getSimpleName());
                // commitAllowingStateLoss lets the dialog be added even after the fragment manager
                // has saved its state. In that case the dialog is not part of the saved state.
                transaction.commitAllowingStateLoss();
            }
            // The loop stops after the first option that has no selected value, even when that
            // option produced no items and no dialog was shown.
            break;
        }
    }

    /**
     * Searches for input again (the offline snackbar's retry, through ClickHandler).
     */
    public final void openLink(String input) {
        searchProducts(input);
    }

    /**
     * Looks up a product by the given input. Offline, it shows a no-connection snackbar whose
     * retry goes back through openLink. Online, it shows the progress bar and its dimmed
     * background only when the bar is not already visible, and enqueues getProductByUrl. It does
     * not go through showLoader or touch the list-loading flags, so a pending page load is not
     * affected.
     */
    public final void searchProducts(String input) {
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            AccessibleSnackbar snackbar = AppUtils.makeSnackbar(mainCoordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -2);
            snackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new ClickHandler(this, 18, input));
            noConnectionSnackbar = snackbar;
            snackbar.showSnackbar();
        }
        else {
            if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
                progressBarBackground.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            }
            searchCall = ShopUtils.createApi(0, false).getProductByUrl(input);
            searchCall.enqueue(new RequestCallback(this, 10, input));
        }
    }

    /**
     * Lookbooks are loaded in one request without offset or quantity, so the full loader is always
     * shown instead of the next-page runnable the paged loaders use.
     */
    public final void loadLookbookProducts(final Context context, long lookbookId) {
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            AccessibleSnackbar snackbar = AppUtils.makeSnackbar(mainCoordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -2);
            snackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new ItemRemoveClickListener(this, context, lookbookId, 0));
            noConnectionSnackbar = snackbar;
            snackbar.showSnackbar();
        }
        else {
            isProductsLoading = true;
            isProductsLoadingFailed = false;
            showLoader();
            lookbookCall = ShopUtils.createApi(0, false).getLookbook(lookbookId);
            lookbookCall.enqueue(new DataLoadCallback(this, context, lookbookId, 1));
        }
    }

    /**
     * Paged brand load. Offline, only a retry snackbar is shown and the flags stay as they are.
     * Online, the loading flags are set before enqueueing. When some products are already shown, a
     * runnable is posted to the list, so it runs on a later turn of the main thread instead of
     * inside this call. For an empty list the full loader is shown instead.
     */
    public final void loadBrandProducts(final Context context, long brandId, int productsLoadingOffset, int totalItemsCount, SortingType sortingType) {
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            AccessibleSnackbar snackbar = AppUtils.makeSnackbar(mainCoordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -2);
            snackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new ItemClickListener(this, context, brandId, productsLoadingOffset, totalItemsCount, sortingType, 1));
            noConnectionSnackbar = snackbar;
            snackbar.showSnackbar();
        }
        else {
            isProductsLoading = true;
            isProductsLoadingFailed = false;
            if (!loadedProducts.isEmpty()) {
                productsRecyclerView.post(new AddNullItemRunnable(this, 3));
            } else {
                showLoader();
            }
            // The totalItemsCount parameter is sent as the page size, for example offset 0 and
            // quantity 100 for the first page started by onResume.
            brandCall = ShopUtils.createApi(0, false).getProductsByBrand(brandId, productsLoadingOffset, totalItemsCount, sortingType == null ? null : sortingType.key);
            brandCall.enqueue(new ProductPageCallback(this, context, brandId, productsLoadingOffset, totalItemsCount, sortingType, 1));
        }
    }

    /**
     * Paged category load, built like the brand load: a retry snackbar when offline, otherwise the
     * loading flags, then the next-page runnable or the full loader, then the enqueued category
     * call.
     */
    public final void loadCategoryProducts(final Context context, long categoryId, int productsLoadingOffset, int totalItemsCount, SortingType sortingType) {
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            AccessibleSnackbar snackbar = AppUtils.makeSnackbar(mainCoordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -2);
            snackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new ItemClickListener(this, context, categoryId, productsLoadingOffset, totalItemsCount, sortingType, 0));
            noConnectionSnackbar = snackbar;
            snackbar.showSnackbar();
        }
        else {
            isProductsLoading = true;
            isProductsLoadingFailed = false;
            if (!loadedProducts.isEmpty()) {
                productsRecyclerView.post(new AddNullItemRunnable(this, 0));
            } else {
                showLoader();
            }
            categoryCall = ShopUtils.createApi(0, false).getProductsByCategory(categoryId, productsLoadingOffset, totalItemsCount, sortingType == null ? null : sortingType.key);
            categoryCall.enqueue(new ProductPageCallback(this, context, categoryId, productsLoadingOffset, totalItemsCount, sortingType, 0));
        }
    }

    /**
     * Loads products by explicit ids with a JSON POST body instead of query parameters. Only ids,
     * offset, quantity, category id and sorting key go into the body. sortedByEachIdsArrayOrder is
     * only handed to the callback. For the ids {5, 9} and the first page the body is
     * {"ids":[5,9],"offset":0,"quantity":100}.
     */
    public final void loadProductsByIds(final Context context, long[] ids, int productsLoadingOffset, int totalItemsCount, SortingType sortingType, Long categoryId, Boolean sortedByEachIdsArrayOrder) {
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            AccessibleSnackbar snackbar = AppUtils.makeSnackbar(mainCoordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -2);
            snackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new CartItemClickListener(this, context, ids, productsLoadingOffset, totalItemsCount, sortingType, categoryId, sortedByEachIdsArrayOrder, 0));
            noConnectionSnackbar = snackbar;
            snackbar.showSnackbar();
        }
        else {
            isProductsLoading = true;
            isProductsLoadingFailed = false;
            if (!loadedProducts.isEmpty()) {
                productsRecyclerView.post(new AddNullItemRunnable(this, 1));
            } else {
                showLoader();
            }
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("ids", new JSONArray(ids));
                jsonBody.put("offset", productsLoadingOffset);
                jsonBody.put("quantity", totalItemsCount);
                // Putting a null value into an org.json JSONObject removes the key, so a missing
                // category id or sorting leaves "categoryid" or "sorting" out of the body
                // entirely.
                jsonBody.put("categoryid", categoryId == null ? null : categoryId);
                jsonBody.put("sorting", sortingType != null ? sortingType.key : null);
            } catch (JSONException e) {
                ActivityUiHelper.logException(e);
            }
            String body = jsonBody.toString();
            RequestBody JSON_BODY = RequestBody.create(MediaType.get("application/json; charset=utf-8"), body);
            productsByIdsCall = ShopUtils.createApi(0, false).getProductsByIds(JSON_BODY);
            productsByIdsCall.enqueue(new ProductLoadCallback(this, context, ids, productsLoadingOffset, totalItemsCount, sortingType, categoryId, sortedByEachIdsArrayOrder));
        }
    }

    /**
     * Search load with the filters as a string map. Input, offset and quantity are always present.
     * Sorting, category, brand and price are only added when given. The price needs exactly two
     * values, so {10.0, 50.0} adds pricefrom "10.0" and priceto "50.0", and any other length adds
     * neither.
     */
    public final void loadSearchProducts(final Context context, String searchText, Long brandId, Long categoryId, Double[] priceFilter, int productsLoadingOffset, int totalItemsCount, SortingType sortingType) {
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            AccessibleSnackbar snackbar = AppUtils.makeSnackbar(mainCoordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -2);
            snackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new ProductClickListener(this, context, searchText, brandId, categoryId, priceFilter, productsLoadingOffset, totalItemsCount, sortingType, 0));
            noConnectionSnackbar = snackbar;
            snackbar.showSnackbar();
        }
        else {
            isProductsLoading = true;
            isProductsLoadingFailed = false;
            if (!loadedProducts.isEmpty()) {
                productsRecyclerView.post(new AddNullItemRunnable(this, 2));
            } else {
                showLoader();
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("input", searchText);
            params.put("offset", String.valueOf(productsLoadingOffset));
            params.put("quantity", String.valueOf(totalItemsCount));
            if (sortingType != null) {
                params.put("sorting", sortingType.key);
            }
            if (categoryId != null) {
                params.put("categoryid", String.valueOf(categoryId));
            }
            if (brandId != null) {
                params.put("brandid", String.valueOf(brandId));
            }
            if (priceFilter != null && priceFilter.length == 2) {
                params.put("pricefrom", String.valueOf(priceFilter[0]));
                params.put("priceto", String.valueOf(priceFilter[1]));
            }
            filteredSearchCall = ShopUtils.createApi(0, false).searchProducts(params);
            filteredSearchCall.enqueue(new SearchCallback(this, context, searchText, brandId, categoryId, priceFilter, productsLoadingOffset, totalItemsCount, sortingType));
        }
    }

    /**
     * Cancels every call field that was ever set. The loading flags are reset only for the
     * list-loading calls, so an add-to-cart or product lookup in progress does not affect
     * onResume's decision to start a first page. The fields are not cleared after cancelling.
     */
    public final void cancelRequests() {
        if (filteredSearchCall != null) {
            filteredSearchCall.cancel();
            isProductsLoading = false;
            isProductsLoadingFailed = false;
        }
        if (categoryCall != null) {
            categoryCall.cancel();
            isProductsLoading = false;
            isProductsLoadingFailed = false;
        }
        if (brandCall != null) {
            brandCall.cancel();
            isProductsLoading = false;
            isProductsLoadingFailed = false;
        }
        if (productsByIdsCall != null) {
            productsByIdsCall.cancel();
            isProductsLoading = false;
            isProductsLoadingFailed = false;
        }
        if (addToCartCall != null) {
            addToCartCall.cancel();
        }
        if (lookbookCall != null) {
            lookbookCall.cancel();
            isProductsLoading = false;
            isProductsLoadingFailed = false;
        }
        if (searchCall != null) {
            searchCall.cancel();
        }
    }

    /**
     * Moves the category path back to the nearest ancestor worth showing. For [Root(subs),
     * A(subs), B(none), C(none)] it removes C, then B because B has no subcategories, stops at A,
     * and reopens A. For [Root, A, B(subs)] it removes only B. The loop also stops once one entry
     * is left. onBackClick calls it only when the path holds more than one entry, so the last
     * element read afterwards exists.
     */
    public final void navigateBackCategory() {
        if (!selectedCategoriesHistory.isEmpty()) {
            do {
                // Remove the current page; stop when it had subcategories or only one page is left
                Category removed = selectedCategoriesHistory.remove(selectedCategoriesHistory.size() - 1);
                if (removed.getSubCategories() != null || selectedCategoriesHistory.size() <= 1) {
                    break;
                }
            } while (selectedCategoriesHistory.get(selectedCategoriesHistory.size() - 1).getSubCategories() == null);
            ((MainActivity) host).filterItems = selectedCategoriesHistory;
            openCategory(selectedCategoriesHistory.get(selectedCategoriesHistory.size() - 1).getId());
            // navigateBackCategory is only reached under SEARCH_10_OVERVIEW, which is not
            // SEARCH_1, so searchBarController exists here. Without subcategories anywhere on the
            // path, the category chips are hidden.
            final ArrayList<Category> SUBCATEGORIES = getCurrentSubCategories();
            if (SUBCATEGORIES != null) {
                searchBarController.setSelectedId(selectedCategoriesHistory.get(selectedCategoriesHistory.size() - 1).getId(), SUBCATEGORIES);
            } else {
                searchBarController.container.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Switches the list to another row style. It returns early when the style is unchanged, unless
     * ignoreCurrent forces a rebuild, as onCreateView does with the style the field already holds.
     * The button at position i is highlighted when the i-th available style is the new one. The
     * adapter is attached again with the new row type, item animations are switched off, every
     * decoration is removed, and a linear or grid layout manager with that style's divider is
     * applied.
     */
    public final void applyPreviewType(OverviewStyle view, Context context, boolean ignoreCurrent) {
        if (previewType == view && !ignoreCurrent) {
            return;
        }
        previewType = view;
        final ArrayList<ImageView> BUTTONS = new DefaultItemList(this, 0);
        for (int index = 0; index < BUTTONS.size(); index++) {
            if (AppConfig.getAvailableOverviewViews().length > index && view == AppConfig.getAvailableOverviewViews()[index]) {
                (BUTTONS.get(index)).setBackgroundResource(R.drawable.background_rectangle);
            } else {
                (BUTTONS.get(index)).setBackgroundResource(0);
            }
        }
        productsAdapter.rowType = previewType;
        productsRecyclerView.setAdapter(productsAdapter);
        productsRecyclerView.setItemAnimator(null);
        // Removing index 0 until none are left clears every decoration, so switching styles never
        // stacks dividers.
        while (productsRecyclerView.getItemDecorationCount() > 0) {
            productsRecyclerView.removeItemDecorationAt(0);
        }

        switch (view) {
            case OVERVIEW_IMAGELEFT_1: // fall-through
            case OVERVIEW_IMAGELEFT_2: // fall-through
            case OVERVIEW_IMAGELEFT_3: // fall-through
            case OVERVIEW_IMAGELEFT_4: // fall-through
            case OVERVIEW_IMAGELEFT_5: // fall-through
            case OVERVIEW_1_ROW_1: // fall-through
            case OVERVIEW_1_ROW_2:
                // One-product-per-row styles use a linear layout, with a divider added only when
                // the config maps this style to one.
                RecyclerUtils.setLinearLayoutManager(1, productsRecyclerView);
                DividerStyle oneItemVertical = AppConfig.mapOverviewViewToDivider(previewType);
                if (oneItemVertical != null) {
                    productsRecyclerView.addItemDecoration(new DividerItemDecoration(context,
                            oneItemVertical.color,
                            oneItemVertical.size,
                            oneItemVertical.size));
                }
                break;
            case OVERVIEW_S_ROW_1: // fall-through
            case OVERVIEW_2_ROW_1: // fall-through
            case OVERVIEW_2_ROW_2: // fall-through
            case OVERVIEW_2_ROW_3: // fall-through
            case OVERVIEW_2_ROW_4: // fall-through
            case OVERVIEW_2_ROW_5: // fall-through
            case OVERVIEW_2_ROW_6: // fall-through
            case OVERVIEW_2_ROW_7: // fall-through
            case OVERVIEW_2_ROW_8_DUPLICATE_OF_OVERVIEW_2_ROW_4: // fall-through
            case OVERVIEW_2_ROW_9_DUPLICATE_OF_OVERVIEW_2_ROW_7: // fall-through
            case OVERVIEW_2_ROW_10: // fall-through
            case OVERVIEW_2_ROW_11: // fall-through
            case OVERVIEW_2_ROW_13: // fall-through
            case OVERVIEW_2_ROW_D1: // fall-through
            case OVERVIEW_3_ROW_1: // fall-through
            case OVERVIEW_3_ROW_2:
                // Multi-column styles take their column count from the style itself through
                // spanCount(), and a span size lookup decides each item's width.
                GridLayoutManager manager = new GridLayoutManager(context, previewType.spanCount());
                manager.setSpanSizeLookup(new HomepageSpanSizeLookup(2, this));

                productsRecyclerView.setLayoutManager(manager);

                DividerStyle twoItemVertical = AppConfig.mapOverviewViewToDivider(previewType);
                if (twoItemVertical != null) {
                    productsRecyclerView.addItemDecoration(new DividerItemDecoration(context,
                            twoItemVertical.color,
                            twoItemVertical.size,
                            twoItemVertical.size));
                }
                break;
            // Styles not listed keep whatever layout manager the list already has.
            default:
                break;
        }
        // The placeholder skeleton is rebuilt from the new row style, so loading placeholders look
        // like the rows that follow.
        dynamicLoader = CartAdapter2.inflateRowView(previewType, productsRecyclerView);
    }

    /**
     * Replaces the list with another category from scratch. Messages are dismissed and the running
     * requests cancelled before the shared list and counters are reset. The filter caches are
     * cleared, title, ids and the analytics flag are reset, the first 100 products are requested,
     * and the new id and loading type are copied to the activity.
     */
    public final void openCategory(long categoryId) {
        dismissAllMessages();
        cancelRequests();

        // Clear lazy loading filter caches
        AppDataStore.clearFilterCaches();

        this.totalItemsCount = null;
        loadedProductsListSize = 0;
        loadedProducts.clear();
        // The list is cleared in place because the adapter holds the same object, and the notify
        // call makes the rows disappear before the new request returns.
        productsAdapter.notifyDataSetChanged();

        productsLoadingOffset = 0;
        isProductsLoading = false;
        isProductsLoadingFailed = false;
        isProductsListFinished = false;

        toolbarTitle = null;
        productIds = null;

        firebaseViewEventSent = false;

        loadingType = ProductListType.BY_CATEGORY_ID;
        this.selectedCategoryId = categoryId;

        updateToolbarTitle(null);
        // totalItemsCount is null at this point, so the count shown in the toolbar and sort bar is
        // cleared.
        updateItemCount(totalItemsCount);

        loadCategoryProducts(getContext(), selectedCategoryId, productsLoadingOffset, 100, sortingType);

        MainActivity activity = (MainActivity) host;
        activity.selectedCategoryId = selectedCategoryId;
        activity.productsLoadingType = loadingType;
    }

    /**
     * Swaps the list and the error text view. Passing true shows the "no products" text where the
     * list was, and false shows the list again.
     */
    public final void showNoProductsMessage(boolean isVisible) {
        if (isVisible) {
            this.errorMessage.setText(AppUtils2.getText(R.string.no_products_found));
            this.productsRecyclerView.setVisibility(View.GONE);
            this.errorMessage.setVisibility(View.VISIBLE);
        } else {
            this.errorMessage.setVisibility(View.GONE);
            this.productsRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Walks the category path from its end and returns the subcategories of the nearest entry that
     * has a non-empty list. For [Root(subs), A(empty), B(null)] it returns Root's subcategories,
     * and with none anywhere it returns null.
     */
    public final ArrayList<Category> getCurrentSubCategories() {
        for (int index = selectedCategoriesHistory.size() - 1; index >= 0; index--) {
            if (selectedCategoriesHistory.get(index).getSubCategories() != null && !selectedCategoriesHistory.get(index).getSubCategories().isEmpty()) {
                return selectedCategoriesHistory.get(index).getSubCategories();
            }
        }
        return null;
    }

    /**
     * Closes the dialog if it is showing and dismisses each snackbar that was ever created. The
     * same code is passed to every dispatchDismiss call.
     */
    public final void dismissAllMessages() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (noConnectionSnackbar != null) {
            noConnectionSnackbar.dispatchDismiss(3);
        }
        if (errorSnackbar != null) {
            errorSnackbar.dispatchDismiss(3);
        }
        if (addToCartSnackbar != null) {
            addToCartSnackbar.dispatchDismiss(3);
        }
        if (genericSnackbar != null) {
            genericSnackbar.dispatchDismiss(3);
        }
    }

    /**
     * Opens the system share chooser for plain text. FLAG_ACTIVITY_NEW_TASK is added to the
     * chooser intent.
     */
    public final void shareText(String action) {
        final Intent SHARE_INTENT = new Intent(Intent.ACTION_SEND);
        SHARE_INTENT.setType("text/plain");
        SHARE_INTENT.putExtra(android.content.Intent.EXTRA_TEXT, action);
        SHARE_INTENT.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(SHARE_INTENT, AppUtils2.getText(R.string.share_with)));
    }

    /**
     * Starts the loading state with one branch per loader style, undone by
     * updateContentVisibility. LOADER_3 turns both skeletons on and hides the app bar and the
     * content sheet. LOADER_1 hides the list, the error text and the progress bar. Other styles
     * swap the list and error text for the progress bar, but only when the bar exists and is not
     * visible yet.
     */
    public final void showLoader() {
        if (AppConfig.getOverviewLoaderStyle() == LoaderStyle.LOADER_3) {
            // showSkeleton is only called when each skeleton is not already shown, so repeated
            // loads do not switch it twice.
            if (!skeletonLoader.isSkeleton()) {
                skeletonLoader.showSkeleton();
            }
            if (!dynamicLoader.isSkeleton()) {
                dynamicLoader.showSkeleton();
            }
            appBarLayout.setVisibility(View.GONE);
            contentBottomSheet.setVisibility(View.GONE);
        }
        else if (AppConfig.getOverviewLoaderStyle() == LoaderStyle.LOADER_1) {
            this.productsRecyclerView.setVisibility(View.GONE);
            this.errorMessage.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.GONE);
        }
        else if (this.progressBar != null && this.progressBar.getVisibility() != View.VISIBLE) {
            this.productsRecyclerView.setVisibility(View.GONE);
            this.errorMessage.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the count only when it is known and the startup settings enable item counts. Otherwise
     * null is passed to both controllers so any earlier number is removed. Either controller may
     * be null when its view was not built.
     */
    public final void updateItemCount(Integer itemCount) {
        if (itemCount != null && AppDataStore.getStartupSettings().getOverviewPage().isShowNumberOfItems()) {
            if (toolbarController != null) {
                toolbarController.setItemCount(itemCount);
            }
            if (sortFilterController != null) {
                sortFilterController.setItemsCount(itemCount);
            }
        } else {
            if (toolbarController != null) {
                toolbarController.setItemCount(null);
            }
            if (sortFilterController != null) {
                sortFilterController.setItemsCount(null);
            }
        }
    }

    /**
     * A title that is blank after trimming counts as no title. The sort bar's category title is
     * then emptied and made INVISIBLE rather than GONE, so it keeps its space in the layout.
     */
    public final void updateToolbarTitle(String title) {
        if (title != null && !title.trim().isEmpty()) {
            if (toolbarController != null) {
                toolbarController.setTitle(title);
            }
            if (sortFilterController != null) {
                TextView categoryTitle = sortFilterController.categoryTitle;
                if (categoryTitle != null) {
                    categoryTitle.setText(title);
                    sortFilterController.categoryTitle.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (toolbarController != null) {
                toolbarController.setTitle(null);
            }
            if (sortFilterController != null) {
                TextView categoryTitle = sortFilterController.categoryTitle;
                if (categoryTitle != null) {
                    categoryTitle.setText("");
                    sortFilterController.categoryTitle.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * The host activity is used both as MainActivityHost and as the navigator for row clicks. If
     * either cast fails, the exception is recorded with Crashlytics and rethrown, so the fragment
     * cannot attach to any other activity.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            host = (MainActivityHost) getActivity();
            navigator = (navigation.ProductListNavigator) getActivity();
        } catch (ClassCastException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            throw new ClassCastException(getActivity().toString() + " must implement " + MainActivityHost.class.getSimpleName());
        }
    }

    /**
     * Restores state from savedInstanceState when present and otherwise reads the arguments, which
     * are then required. Both paths put list values in AppCache and carry only their keys, but the
     * key names differ: "toolbarTitleString" against "toolbarTitle",
     * "selectedCategoriesIdsHistory-uuid" against "selectedCategoriesIdsHistoryUuid", and
     * "navigationDrawerStack-uuid-i" against "navigationDrawerStackUuid-i". A caller building
     * arguments must use the second set.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            this.openedItemPosition = savedInstanceState.getInt("openedItemAdapterPosition");
            // isAnimating has to point at the new object again, because the click handler sets it
            // under that name.
            this.productWasOpened = new AtomicBoolean(savedInstanceState.getBoolean("isProductWasOpened"));
            isAnimating = productWasOpened;
            this.transitionStarted = new AtomicBoolean(savedInstanceState.getBoolean("postponedEnterTransitionStarted"));
            // -1 was stored for an unknown count and becomes null again.
            this.totalItemsCount = savedInstanceState.getInt("totalItemsCount") == -1 ? null : Integer.valueOf(savedInstanceState.getInt("totalItemsCount"));
            this.loadedProductsListSize = savedInstanceState.getInt("loadedProductsListSize");
            this.loadedProducts = AppCache.getParcelableList(savedInstanceState.getString("loadedProducts-uuid"), Product2.CREATOR, true, null);
            this.productsLoadingOffset = savedInstanceState.getInt("productsLoadingOffset");
            this.isProductsLoading = savedInstanceState.getBoolean("isProductsLoading");
            this.isProductsLoadingFailed = savedInstanceState.getBoolean("isProductsLoadingFailed");
            this.isProductsListFinished = savedInstanceState.getBoolean("isProductsListFinished");
            this.previewType = (OverviewStyle) savedInstanceState.getSerializable("productsPreviewType");
            this.sortingType = (SortingType) savedInstanceState.getSerializable("productsSortingType");
            this.loadingType = (ProductListType) savedInstanceState.getSerializable("productsLoadingType");
            this.pageType = (SearchMode) savedInstanceState.getSerializable("pageType");
            this.toolbarTitle = savedInstanceState.getString("toolbarTitleString");
            this.searchInput = savedInstanceState.getString("searchInput");
            this.searchPrice = savedInstanceState.getDoubleArray("searchPrice");
            this.searchBrandId = savedInstanceState.getLong("searchBrandId");
            this.searchCategoryId = savedInstanceState.getLong("searchCategoryId");
            this.selectedNavDrawerId = savedInstanceState.getLong("selectedNavDrawerId");
            this.selectedCategoryId = savedInstanceState.getLong("selectedCategoryId");
            this.selectedBrandId = savedInstanceState.getLong("selectedBrandId");
            this.selectedLookbookId = savedInstanceState.getLong("selectedLookbookId");
            this.selectedCategoriesHistory = AppCache.getParcelableList(savedInstanceState.getString("selectedCategoriesIdsHistory-uuid"), Category.CREATOR, true, null);
            this.loadedBrandName = savedInstanceState.getString("loadedBrandName");
            this.productIds = savedInstanceState.getLongArray("productsIds");
            this.forceHideSortFilter = savedInstanceState.getBoolean("forceHideSortFilter");
            this.useAlternativeNavigation = savedInstanceState.getBoolean("useAlternativeNavigation");
            // onSaveInstanceState writes 1 when the stack exists and 0 when it is null, so a
            // non-zero byte rebuilds the stack level by level from the indexed cache keys.
            if (savedInstanceState.getByte("navigationDrawerStackIsNull") != 0) {
                this.navigationDrawerStack = new Stack<ArrayList<Menu>>();
                final int SIZE = savedInstanceState.getInt("navigationDrawerStackSize");
                for (int index = 0; index < SIZE; index++) {
                    this.navigationDrawerStack.add(AppCache.getParcelableList(savedInstanceState.getString("navigationDrawerStack-uuid-i" + index), Menu.CREATOR, true, null));
                }
            } else {
                this.navigationDrawerStack = null;
            }
            this.firebaseViewEventSent = savedInstanceState.getBoolean("isFirebaseAnalyticsViewEventSent");
        } else {
            // The arguments carry the loading type and the ids, so without them the fragment fails
            // fast instead of loading nothing.
            if (getArguments() == null) {
                throw new IllegalArgumentException("getArguments() == null");
            }
            this.previewType = (OverviewStyle) getArguments().getSerializable("productsPreviewType");
            this.sortingType = (SortingType) getArguments().getSerializable("productsSortingType");
            this.loadingType = (ProductListType) getArguments().getSerializable("productsLoadingType");
            this.pageType = (SearchMode) getArguments().getSerializable("pageType");
            this.toolbarTitle = getArguments().getString("toolbarTitle");
            this.searchInput = getArguments().getString("searchInput");
            this.searchPrice = getArguments().getDoubleArray("searchPrice");
            // Absent ids default to -1 on this path, matching the field defaults.
            this.searchBrandId = getArguments().getLong("searchBrandId", -1L);
            this.searchCategoryId = getArguments().getLong("searchCategoryId", -1L);
            this.selectedNavDrawerId = getArguments().getLong("selectedNavDrawerId", -1L);
            this.selectedCategoryId = getArguments().getLong("selectedCategoryId", -1L);
            this.selectedCategoriesHistory = AppCache.getParcelableList(getArguments().getString("selectedCategoriesIdsHistoryUuid"), Category.CREATOR, true, null);
            // When no selected Categories History is set
            if (this.selectedCategoriesHistory == null) {
                // Initialize the Selected Categories History with all categories linked to the selected Category
                this.selectedCategoriesHistory = new ArrayList<Category>();
                // Builds the path from the top-level category down to the selected one, searching
                // the app's category tree.
                this.selectedCategoriesHistory.addAll(
                        AppUtils.findCategoryPath(selectedCategoryId, AppDataStore.getProductCategories())
                );
            } else {
                // Rebuild the history when it is empty or doesn't end at the selected category
                if (selectedCategoriesHistory.isEmpty()
                        || selectedCategoriesHistory.get(selectedCategoriesHistory.size() - 1).getId() != selectedCategoryId) {
                    this.selectedCategoriesHistory.clear();
                    this.selectedCategoriesHistory.addAll(new ArrayList<Category>(AppUtils.findCategoryPath(selectedCategoryId, AppDataStore.getProductCategories())));
                }
            }
            this.selectedBrandId = getArguments().getLong("selectedBrandId", -1L);
            this.selectedLookbookId = getArguments().getLong("selectedLookbookId", -1L);
            this.productIds = getArguments().getLongArray("productsIds");
            this.forceHideSortFilter = getArguments().getBoolean("forceHideSortFilter", false);
            this.useAlternativeNavigation = getArguments().getBoolean("useAlternativeNavigation", false);
            // Same drawer stack restore as above, but read from the argument keys.
            if (getArguments().getByte("navigationDrawerStackIsNull") != 0) {
                this.navigationDrawerStack = new Stack<ArrayList<Menu>>();
                final int SIZE = getArguments().getInt("navigationDrawerStackSize");
                for (int index = 0; index < SIZE; index++) {
                    this.navigationDrawerStack.add(AppCache.getParcelableList(getArguments().getString("navigationDrawerStackUuid-i" + index), Menu.CREATOR, true, null));
                }
            } else {
                this.navigationDrawerStack = null;
            }
        }
    }

    /**
     * Builds the screen. It first publishes the fragment's state to the activity and its drawer,
     * then inflates the layout and creates the toolbar, optional header, search bar and
     * sort/filter controllers. It then binds the views, arranges the layout buttons and the filter
     * row from the config, and creates the adapter, layout, skeletons and listeners. The order
     * matters: the controllers must exist before the title and count are applied, and the adapter
     * must exist before applyPreviewType attaches it.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity activity = (MainActivity) host;
        boolean showMenu;
        // A drawer-style top bar always shows the menu button. Any other style shows it only when
        // the bottom navigation has a menu destination.
        if (!ToolbarBinder.isDrawerToolbar(AppDataStore.getStartupSettings().getNavigation().getTopBarOverviewPage())) {
            BottomNavMenu bottomNavigation = activity.bottomNavigation;
            showMenu = bottomNavigation != null && bottomNavigation.hasDestination(NavItem.MENU);
        } else {
            showMenu = true;
        }
        // The activity keeps its own copies of these values, and they are refreshed each time the
        // view is created again.
        activity.selectedCategoryId = selectedCategoryId;
        activity.selectedBrandId = selectedBrandId;
        activity.filterItems = selectedCategoriesHistory;
        activity.loadedBrandName = loadedBrandName;
        activity.searchInput = searchInput;
        activity.searchPrice = searchPrice;
        activity.searchBrandId = searchBrandId;
        activity.searchCategoryId = searchCategoryId;
        activity.alternativeNavigation = useAlternativeNavigation;
        activity.navigationDrawerStack = navigationDrawerStack;
        if (navigationDrawerStack != null) {
            // Restore the drawer's menu levels from the saved stack
            NavigationDrawer drawer = activity.tabMenuController;
            // The drawer's adapter is only reset to the top stack level when the drawer is not
            // locked and the stack has at least one level.
            drawer.menuStack = NavigationDrawer.copyStack(navigationDrawerStack);
            if (!NavigationDrawer.isLocked()) {
                Stack menuStack = drawer.menuStack;
                if (menuStack != null && !menuStack.isEmpty()) {
                    ((DrawerAdapter) drawer.getRecycler(true).getAdapter()).setItems((List) drawer.menuStack.peek(), drawer.selectedId, drawer.menuType);
                }
            }
        }
        ActivityUiHelper.configureToolbar(activity, showMenu, true, 2);
        activity.setMenuSelection(selectedNavDrawerId, null);
        activity.setTitle(null);
        final View ROOT_VIEW = inflater.inflate(R.layout.fragment_products_overview, container, false);

        // A fresh flag lets the new view start its postponed enter transition once.
        transitionStarted = new AtomicBoolean();

        // A new cart database handle is created for each view and used for badge counts and
        // add-to-cart.
        cart = new ShopDatabase(inflater.getContext());

        // Toolbar/search setup
        final SortFilterState TOOLBAR_BUILDER = new SortFilterState();
        TOOLBAR_BUILDER.topContainer = (ViewGroup) ROOT_VIEW.findViewById(R.id.toolbar_container);
        TOOLBAR_BUILDER.barStyle = AppDataStore.getStartupSettings().getNavigation().getTopBarOverviewPage();
        TOOLBAR_BUILDER.spanCount = 5;
        // The builder takes the wishlist count in scrollOffset and the cart quantity total in
        // selectedIndex.
        TOOLBAR_BUILDER.scrollOffset = cart.getWishlistCount();
        TOOLBAR_BUILDER.selectedIndex = cart.getCartQuantityTotal();
        TOOLBAR_BUILDER.primaryListener = this;
        TOOLBAR_BUILDER.secondaryListener = new ShortLinkCreator(this);
        toolbarController = new ToolbarBinder(TOOLBAR_BUILDER);
        // The page header is only built when the config provides a header style.
        if (AppConfig.getOverviewPageHeaderStyle() != null) {
            LayoutNodeDelegate layoutNodeDelegate = new LayoutNodeDelegate(15);
            layoutNodeDelegate.target = (ViewGroup) ROOT_VIEW.findViewById(R.id.page_header_container);
            layoutNodeDelegate.key = AppConfig.getOverviewPageHeaderStyle();
            layoutNodeDelegate.owner = ScreenType.OVERVIEW;
            layoutNodeDelegate.tail = new ProductFilterHolder(13, this);
            layoutNodeDelegate.holder = AppDataStore.getStartupCustomContent().getHeaderStyleOverviewPageHeader();
            layoutNodeDelegate.startSync();
        }
        // Lookbooks always hide the search bar. Under SEARCH_10_OVERVIEW, category-based lists
        // show subcategory chips for the deepest category on the path that has children and hide
        // the bar when there are none. Other search types keep the bar as built.
        if (AppConfig.getOverviewSearchType() != SearchType.SEARCH_1) {
            HeaderState SEARCH_BAR_BUILDER = new HeaderState();
            SEARCH_BAR_BUILDER.parent = (ViewGroup) ROOT_VIEW.findViewById(R.id.appbar_search_bar_container);
            SEARCH_BAR_BUILDER.type = AppConfig.getOverviewSearchType();
            SEARCH_BAR_BUILDER.count = 2;
            SEARCH_BAR_BUILDER.first = new ShortLinkCreator(this);
            SEARCH_BAR_BUILDER.second = new ShortLinkCreator(this);
            SEARCH_BAR_BUILDER.third = new ShortLinkCreator(this);
            SEARCH_BAR_BUILDER.fourth = new ShortLinkCreator(this);
            this.searchBarController = new SearchBarView(SEARCH_BAR_BUILDER);
            if (loadingType == ProductListType.BY_LOOKBOOK_ID) {
                searchBarController.container.setVisibility(View.GONE);
            } else if (AppConfig.getOverviewSearchType() == SearchType.SEARCH_10_OVERVIEW) {
                if (!selectedCategoriesHistory.isEmpty() && (loadingType == ProductListType.BY_CATEGORY_ID || loadingType == ProductListType.BY_PRODUCTS_IDS_WITH_CATEGORY)) {
                    final ArrayList<Category> SUBCATEGORIES = getCurrentSubCategories();
                    if (SUBCATEGORIES != null) {
                        searchBarController.setSelectedId(selectedCategoryId, SUBCATEGORIES);
                        searchBarController.container.setVisibility(View.VISIBLE);
                    } else {
                        searchBarController.container.setVisibility(View.GONE);
                    }
                } else {
                    searchBarController.container.setVisibility(View.GONE);
                }
            }
        }
        // headerDisabled follows forceHideSortFilter, so the sort/filter view knows when its
        // header is forced off.
        if (AppConfig.getOverviewSortFilter() != SortFilterType.SORTFILTER_1) {
            SortFilterParams SORT_FILER_BUILDER = new SortFilterParams();
            SORT_FILER_BUILDER.defaultContainer = (ViewGroup) ROOT_VIEW.findViewById(R.id.appbar_sort_filter_container_main);
            SORT_FILER_BUILDER.twoRowsContainer = (ViewGroup) ROOT_VIEW.findViewById(R.id.appbar_sort_filter_container_small);
            SORT_FILER_BUILDER.type = AppConfig.getOverviewSortFilter();
            SORT_FILER_BUILDER.clickHandler = new BrandFilterHolder(5, this);
            SORT_FILER_BUILDER.headerDisabled = forceHideSortFilter;
            this.sortFilterController = new SortFilterView(SORT_FILER_BUILDER);
        }

        // Snackbars are anchored to the activity's coordinator layout, not to this fragment's own
        // coordinator.
        this.mainCoordinatorLayout = getActivity().findViewById(R.id.fragment_coordinator_layout);
        this.parentLayout = ROOT_VIEW.findViewById(R.id.parent_layout);
        this.coordinatorLayout = ROOT_VIEW.findViewById(R.id.coordinator_layout);
        this.appBarLayout = ROOT_VIEW.findViewById(R.id.appbar_layout);
        this.filterDivider = ROOT_VIEW.findViewById(R.id.filter_divider);
        this.viewsFiltersContainer = ROOT_VIEW.findViewById(R.id.views_filters_container);
        this.viewsContainer = ROOT_VIEW.findViewById(R.id.views_container);
        this.view1Button = ROOT_VIEW.findViewById(R.id.view_1);
        this.view2Button = ROOT_VIEW.findViewById(R.id.view_2);
        this.view3Button = ROOT_VIEW.findViewById(R.id.view_3);
        this.view4Button = ROOT_VIEW.findViewById(R.id.view_4);
        this.view5Button = ROOT_VIEW.findViewById(R.id.view_5);
        this.view6Button = ROOT_VIEW.findViewById(R.id.view_6);
        this.view7Button = ROOT_VIEW.findViewById(R.id.view_7);
        this.viewsDivider = ROOT_VIEW.findViewById(R.id.views_divider);
        this.productsRecyclerView = ROOT_VIEW.findViewById(R.id.products_overview_recyclerview);
        this.contentBottomSheet = ROOT_VIEW.findViewById(R.id.content_bottom_sheet);
        this.swipeUpIcon = ROOT_VIEW.findViewById(R.id.swipe_up_icon);
        this.contentWebView = ROOT_VIEW.findViewById(R.id.content_web_view);
        this.errorMessage = ROOT_VIEW.findViewById(R.id.error_message);
        this.progressBarBackground = ROOT_VIEW.findViewById(R.id.progress_bar_dimmed_background);
        this.progressBar = ROOT_VIEW.findViewById(R.id.progress_bar);

        final Context CONTEXT = inflater.getContext();

        parentLayout.setBackgroundColor(AppConfig.getBackgroundColor(CONTEXT));
        viewsFiltersContainer.setBackgroundColor(AppDataStore.getStartupSettings().getLayout().getViewSelectionColorInt(CONTEXT));
        // Places the layout buttons at the start, in the centre, or directly before the small
        // sort/filter container, each vertically centred, depending on the view selection setting.
        switch (AppDataStore.getStartupSettings().getOverviewPage().getViewSelection()) {
            case VIEW_1:
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params1.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                params1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                viewsContainer.setLayoutParams(params1);
                break;
            case VIEW_2:
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                params2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                viewsContainer.setLayoutParams(params2);
                break;
            case VIEW_3:
                RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params3.addRule(RelativeLayout.START_OF, R.id.appbar_sort_filter_container_small);
                params3.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                viewsContainer.setLayoutParams(params3);
                break;
            default:
                break;
        }

        // Layout buttons only appear when more than one style is available and the list is not a
        // lookbook. The button at position i gets the icon of the i-th available style and stays
        // visible, and buttons past the end of the style array are hidden.
        if (AppConfig.getAvailableOverviewViews().length > 1 && loadingType != ProductListType.BY_LOOKBOOK_ID) {
            viewsContainer.setVisibility(View.VISIBLE);
            final ArrayList<ImageView> BUTTONS = new DefaultItemList(this, 1);
            for (int i = 0; i < BUTTONS.size(); i++) {
                if (AppConfig.getAvailableOverviewViews().length > i) {
                    (BUTTONS.get(i)).setVisibility(View.VISIBLE);
                    int iconRes;
                    switch (AppConfig.getAvailableOverviewViews()[i]) {
                        case OVERVIEW_S_ROW_1:
                            iconRes = R.drawable.icon_1_2pr_imagetop;
                            break;
                        case OVERVIEW_IMAGELEFT_1:
                        case OVERVIEW_IMAGELEFT_2:
                        case OVERVIEW_IMAGELEFT_3:
                        case OVERVIEW_IMAGELEFT_4:
                        case OVERVIEW_IMAGELEFT_5:
                            iconRes = R.drawable.icon_1pr_imageleft;
                            break;
                        case OVERVIEW_1_ROW_1:
                        case OVERVIEW_1_ROW_2:
                            iconRes = R.drawable.icon_1pr_imagetop;
                            break;
                        case OVERVIEW_2_ROW_1:
                        case OVERVIEW_2_ROW_2:
                        case OVERVIEW_2_ROW_3:
                        case OVERVIEW_2_ROW_4:
                        case OVERVIEW_2_ROW_5:
                        case OVERVIEW_2_ROW_6:
                        case OVERVIEW_2_ROW_7:
                        case OVERVIEW_2_ROW_8_DUPLICATE_OF_OVERVIEW_2_ROW_4:
                        case OVERVIEW_2_ROW_9_DUPLICATE_OF_OVERVIEW_2_ROW_7:
                        case OVERVIEW_2_ROW_10:
                        case OVERVIEW_2_ROW_11:
                        case OVERVIEW_2_ROW_13:
                        case OVERVIEW_2_ROW_D1:
                            iconRes = R.drawable.icon_2pr_imagetop;
                            break;
                        case OVERVIEW_3_ROW_1:
                        case OVERVIEW_3_ROW_2:
                            iconRes = R.drawable.icon_3pr_imagetop;
                            break;
                        default:
                            iconRes = -1;
                            break;
                    }
                    (BUTTONS.get(i)).setImageResource(iconRes);
                } else {
                    (BUTTONS.get(i)).setVisibility(View.GONE);
                }
            }
        } else {
            viewsContainer.setVisibility(View.GONE);
        }

        // Without forced hiding, the views/filters row and its divider are hidden when no layout
        // switching is offered and the sort/filter type is not SORTFILTER_5. Otherwise the row is
        // shown, with the divider unless the type is SORTFILTER_1. Both branches drop the search
        // bar's bottom padding under SEARCH_10_OVERVIEW when the sort/filter type is not
        // SORTFILTER_5.
        if (!forceHideSortFilter) {
            if ((AppConfig.getAvailableOverviewViews().length <= 1 || loadingType == ProductListType.BY_LOOKBOOK_ID)
                    && AppConfig.getOverviewSortFilter() != SortFilterType.SORTFILTER_5) {
                filterDivider.setVisibility(View.GONE);
                viewsFiltersContainer.setVisibility(View.GONE);
                if (AppConfig.getOverviewSearchType() == SearchType.SEARCH_10_OVERVIEW
                        && AppConfig.getOverviewSortFilter() != SortFilterType.SORTFILTER_5) {
                    searchBarController.container.setPaddingRelative(
                            searchBarController.container.getPaddingLeft(),
                            searchBarController.container.getPaddingTop(),
                            searchBarController.container.getPaddingRight(),
                            0);
                }
            } else {
                filterDivider.setVisibility(AppConfig.getOverviewSortFilter() == SortFilterType.SORTFILTER_1 ? View.GONE : View.VISIBLE);
                viewsFiltersContainer.setVisibility(View.VISIBLE);
                if (AppConfig.getOverviewSearchType() == SearchType.SEARCH_10_OVERVIEW
                        && AppConfig.getOverviewSortFilter() != SortFilterType.SORTFILTER_5) {
                    searchBarController.container.setPaddingRelative(
                            searchBarController.container.getPaddingLeft(),
                            searchBarController.container.getPaddingTop(),
                            searchBarController.container.getPaddingRight(),
                            0);
                }
            }
        } else {
            filterDivider.setVisibility(View.GONE);
            // With forced hiding, the row stays visible only to hold the layout buttons.
            viewsFiltersContainer.setVisibility(AppConfig.getAvailableOverviewViews().length > 1 && loadingType != ProductListType.BY_LOOKBOOK_ID ? View.VISIBLE : View.GONE);
        }

        // Saved or argument values are applied now that the controllers exist. A fresh screen
        // usually still has a null count here.
        updateToolbarTitle(toolbarTitle);
        updateItemCount(totalItemsCount);

        errorMessage.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        filterDivider.setBackgroundColor(DividerStyle.DEFAULT_VIEW_LINE.color);
        filterDivider.getLayoutParams().height = (int) DividerStyle.DEFAULT_VIEW_LINE.size;
        viewsDivider.setBackgroundColor(DividerStyle.DEFAULT_VIEW_LINE.color);
        viewsDivider.getLayoutParams().height = (int) DividerStyle.DEFAULT_VIEW_LINE.size;

        // The adapter works on the shared loadedProducts list, is told whether this is a lookbook,
        // and uses stable ids.
        productsAdapter = new CartAdapter2(loadedProducts, previewType, loadingType == ProductListType.BY_LOOKBOOK_ID, this);
        productsAdapter.setHasStableIds(true);

        // ignoreCurrent must be true here, because previewType already holds this style and the
        // call would otherwise return before attaching the adapter and layout manager.
        applyPreviewType(previewType, CONTEXT, true);

        // Both skeletons must exist before the first load, because showLoader and
        // updateContentVisibility use them directly under LOADER_3.
        skeletonLoader = ShopUtils.createSkeleton(coordinatorLayout);
        dynamicLoader = CartAdapter2.inflateRowView(previewType, productsRecyclerView);

        productsRecyclerView.addOnScrollListener(new ProductsScrollListener(this, CONTEXT));
        contentWebView.setWebViewClient(DescriptionWebView.createHelper(CONTEXT, new ContentLinkListener(this)));

        // Taps on the content sheet and changes of its state are both routed back to this
        // fragment.
        contentBottomSheet.setOnClickListener(new SheetClickListener(this, 0));

        final BottomSheetBehavior SHEET_BEHAVIOR = BottomSheetBehavior.from(contentBottomSheet);

        BottomSheetStateListener SHEET_CALLBACK = new BottomSheetStateListener(3, this);
        SHEET_BEHAVIOR.addBottomSheetCallback(SHEET_CALLBACK);

        // Products view and filter adapters setup
        view1Button.setOnClickListener(new FilterOptionClickListener(this, CONTEXT, 0));
        // The index given to each listener matches the button's position and the position of its
        // style in the available views array.
        view2Button.setOnClickListener(new FilterOptionClickListener(this, CONTEXT, 1));
        view3Button.setOnClickListener(new FilterOptionClickListener(this, CONTEXT, 2));
        view4Button.setOnClickListener(new FilterOptionClickListener(this, CONTEXT, 3));
        view5Button.setOnClickListener(new FilterOptionClickListener(this, CONTEXT, 4));
        view6Button.setOnClickListener(new FilterOptionClickListener(this, CONTEXT, 5));
        view7Button.setOnClickListener(new FilterOptionClickListener(this, CONTEXT, 6));

        ((MainActivity) host).updateWishlistCartBadges(cart.getWishlistCount(), cart.getCartQuantityTotal());
        return ROOT_VIEW;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Drops the activity reference so the fragment holds no activity after detach.
        host = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancelling resets the loading flags. If the list is still empty when the fragment
        // resumes, onResume therefore starts the first page again.
        dismissAllMessages();
        cancelRequests();
    }

    /**
     * Under the TOPBAR_35 top bar with the SEARCH_10_OVERVIEW search, a category-based list whose
     * path holds more than one entry goes back one category level in place. Otherwise back opens
     * the drawer when alternative navigation is set, or is handed to the activity.
     */
    @Override
    public final void onBackClick() {
        if (AppDataStore.getStartupSettings().getNavigation().getTopBarOverviewPage() == TopBarStyle.TOPBAR_35
                && AppConfig.getOverviewSearchType() == SearchType.SEARCH_10_OVERVIEW
                && selectedCategoriesHistory.size() > 1 && (loadingType == ProductListType.BY_CATEGORY_ID
                || loadingType == ProductListType.BY_PRODUCTS_IDS_WITH_CATEGORY)) {
            navigateBackCategory();
        } else {
            if (useAlternativeNavigation) {
                ((MainActivity) host).tabMenuController.openDrawer();
            } else {
                ((MainActivity) host).onBackPressed();
            }
        }
    }

    /**
     * Runs on every resume. It decides whether the selected category's HTML content is shown in a
     * collapsed bottom sheet, then starts the first page for the current loading type, but only
     * when nothing is loading or loaded yet. Restored fragments with products already in the list
     * therefore do not reload.
     */
    @Override
    public final void onResume() {
        super.onResume();

        long id = 0;
        if (loadingType == ProductListType.BY_SEARCH_INPUT) {
            id = searchCategoryId;
        }
        if (loadingType == ProductListType.BY_CATEGORY_ID || loadingType == ProductListType.BY_PRODUCTS_IDS_WITH_CATEGORY) {
            id = selectedCategoryId;
        }
        Category category = null;
        boolean isShowContent = false;
        if (AppDataStore.getStartupSettings().getOverviewPage().isShowContent() &&
                (loadingType == ProductListType.BY_SEARCH_INPUT ||
                        loadingType == ProductListType.BY_CATEGORY_ID ||
                        loadingType == ProductListType.BY_PRODUCTS_IDS_WITH_CATEGORY)) {
            category = AppUtils3.findCategory(id, AppDataStore.getProductCategories());
            if (category != null && category.getContent() != null && !category.getContent().trim().isEmpty()) {
                isShowContent = true;
            }
        }
        if (isShowContent) {
            // With content shown, the list gets a bottom padding equal to the content minimum
            // height dimension, with clipping to padding turned on.
            productsRecyclerView.setPaddingRelative(
                    productsRecyclerView.getPaddingLeft(),
                    productsRecyclerView.getPaddingTop(),
                    productsRecyclerView.getPaddingRight(),
                    (int) getResources().getDimension(R.dimen.item_product_overview_content_min_height)
            );
            productsRecyclerView.setClipToPadding(true);

            BottomSheetBehavior.from(contentBottomSheet).setState(BottomSheetBehavior.STATE_COLLAPSED);
            contentBottomSheet.setVisibility(View.VISIBLE);
            // Each "--SPLIT--" marker becomes a closing paragraph tag before formatting, so
            // "Intro--SPLIT--More" turns into "Intro</p>More". The HTML is loaded with no base
            // URL.
            String html = HtmlUtils.formatHtml(getContext(), category.getContent().replace("--SPLIT--", "</p>").trim(), true);
            contentWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        } else {
            // Without content, the bottom padding is removed and the sheet is hidden.
            productsRecyclerView.setPaddingRelative(
                    productsRecyclerView.getPaddingLeft(),
                    productsRecyclerView.getPaddingTop(),
                    productsRecyclerView.getPaddingRight(),
                    0
            );
            productsRecyclerView.setClipToPadding(false);
            contentBottomSheet.setVisibility(View.GONE);
        }
        // Lazily load the first page of a provided category, brand or search request
        if (loadingType == ProductListType.BY_SEARCH_INPUT && !isProductsLoading && !isProductsListFinished && productsLoadingOffset == 0 && loadedProducts.isEmpty()) {
            // The primitive range is boxed only for a real filter. For example, {10.0, 50.0}
            // becomes Double{10.0, 50.0}, while {0.0, 1.01} leaves priceFilter null so the search
            // sends no price parameters.
            Double[] priceFilter = null;
            // The price range 0 - 1.01 means no price filter
            if (searchPrice != null && searchPrice.length == 2 && (searchPrice[0] != 0.0 || searchPrice[1] != 1.01)) {
                if (searchPrice.length == 0) {
                    priceFilter = ArrayUtils.EMPTY_DOUBLE_OBJECT_ARRAY;
                } else {
                    priceFilter = new Double[searchPrice.length];
                    Arrays.setAll(priceFilter, i -> searchPrice[i]);
                }
            }
            // Ids of 0 or less, such as the -1 default, are sent as null so the search ignores
            // them.
            loadSearchProducts(getContext(), searchInput, searchBrandId <= 0 ? null : searchBrandId, searchCategoryId <= 0 ? null : searchCategoryId, priceFilter, productsLoadingOffset, 100, sortingType);
        }
        // Category and brand lists start only from offset 0 with an empty list and an unfinished
        // state, so later pages are left to whatever requests them.
        if (loadingType == ProductListType.BY_CATEGORY_ID && !isProductsLoading && !isProductsListFinished && productsLoadingOffset == 0 && loadedProducts.isEmpty()) {
            loadCategoryProducts(getContext(), selectedCategoryId, productsLoadingOffset, 100, sortingType);
        }
        if (loadingType == ProductListType.BY_BRAND_ID && !isProductsLoading && !isProductsListFinished && productsLoadingOffset == 0 && loadedProducts.isEmpty()) {
            loadBrandProducts(getContext(), selectedBrandId, productsLoadingOffset, 100, sortingType);
        }
        // Lookbooks have no offset or finished state, so only the loading flag and an empty list
        // are checked.
        if (loadingType == ProductListType.BY_LOOKBOOK_ID && !isProductsLoading && loadedProducts.isEmpty()) {
            loadLookbookProducts(getContext(), selectedLookbookId);
        }
        // Plain id lists send the chosen sorting and no category. An empty id array shows the
        // no-products message without any request.
        if (loadingType == ProductListType.BY_PRODUCTS_IDS) {
            if (productIds.length != 0) {
                if (
                        !isProductsLoading
                                && !isProductsListFinished
                                && productsLoadingOffset == 0
                                && productIds.length != 0
                                && loadedProducts.isEmpty()
                ) {
                    showNoProductsMessage(false);
                    loadProductsByIds(getContext(), productIds, productsLoadingOffset, 100, sortingType, null, null);
                }
            } else {
                showNoProductsMessage(true);
            }
        }
        // Post-sorting id lists send no sorting and pass TRUE as the ordering flag to the
        // callback.
        if (loadingType == ProductListType.BY_PRODUCTS_IDS_POST_SORTING) {
            if (productIds.length != 0) {
                if (
                        !isProductsLoading
                                && !isProductsListFinished
                                && productsLoadingOffset == 0
                                && productIds.length != 0
                                && loadedProducts.isEmpty()
                ) {
                    showNoProductsMessage(false);
                    loadProductsByIds(getContext(), productIds, productsLoadingOffset, 100, null, null, Boolean.TRUE);
                }
            } else {
                showNoProductsMessage(true);
            }
        }
        // Id lists tied to a category also send selectedCategoryId, which is also the id the
        // content sheet above uses.
        if (loadingType == ProductListType.BY_PRODUCTS_IDS_WITH_CATEGORY) {
            if (productIds.length != 0) {
                if (
                        !isProductsLoading
                                && !isProductsListFinished
                                && productsLoadingOffset == 0
                                && productIds.length != 0
                                && loadedProducts.isEmpty()
                ) {
                    showNoProductsMessage(false);
                    loadProductsByIds(getContext(), productIds, productsLoadingOffset, 100, sortingType, selectedCategoryId, null);
                }
            } else {
                showNoProductsMessage(true);
            }
        }
    }

    /**
     * Saves every state field under the keys onCreate reads back. Lists are not written into the
     * Bundle: each save puts the list in AppCache under a freshly generated UUID and stores only
     * that key. The drawer stack is saved as a byte flag, a size and one cache key per level.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putInt("openedItemAdapterPosition", openedItemPosition);
        savedInstanceState.putBoolean("isProductWasOpened", productWasOpened.get());
        savedInstanceState.putBoolean("postponedEnterTransitionStarted", transitionStarted.get());
        Integer totalItemsCount = this.totalItemsCount;
        // -1 stands for an unknown item count
        savedInstanceState.putInt("totalItemsCount", totalItemsCount == null ? -1 : totalItemsCount.intValue());
        savedInstanceState.putInt("loadedProductsListSize", loadedProductsListSize);
        // Lists are kept in the cache under a random key instead of the Bundle
        savedInstanceState.putString("loadedProducts-uuid", UUID.randomUUID().toString());
        AppCache.putParcelableList(savedInstanceState.getString("loadedProducts-uuid"), this.loadedProducts);
        savedInstanceState.putInt("productsLoadingOffset", productsLoadingOffset);
        savedInstanceState.putBoolean("isProductsLoading", isProductsLoading);
        savedInstanceState.putBoolean("isProductsLoadingFailed", isProductsLoadingFailed);
        savedInstanceState.putBoolean("isProductsListFinished", isProductsListFinished);
        savedInstanceState.putSerializable("productsPreviewType", previewType);
        savedInstanceState.putSerializable("productsSortingType", sortingType);
        savedInstanceState.putSerializable("productsLoadingType", loadingType);
        savedInstanceState.putSerializable("pageType", pageType);
        savedInstanceState.putString("toolbarTitleString", toolbarTitle);
        savedInstanceState.putString("searchInput", searchInput);
        savedInstanceState.putDoubleArray("searchPrice", searchPrice);
        savedInstanceState.putLong("searchBrandId", searchBrandId);
        savedInstanceState.putLong("searchCategoryId", searchCategoryId);
        savedInstanceState.putLong("selectedNavDrawerId", selectedNavDrawerId);
        savedInstanceState.putLong("selectedCategoryId", selectedCategoryId);
        savedInstanceState.putLong("selectedBrandId", selectedBrandId);
        savedInstanceState.putLong("selectedLookbookId", selectedLookbookId);
        savedInstanceState.putString("selectedCategoriesIdsHistory-uuid", UUID.randomUUID().toString());
        AppCache.putParcelableList(savedInstanceState.getString("selectedCategoriesIdsHistory-uuid"), selectedCategoriesHistory);
        savedInstanceState.putString("loadedBrandName", loadedBrandName);
        savedInstanceState.putLongArray("productsIds", productIds);
        savedInstanceState.putBoolean("forceHideSortFilter", forceHideSortFilter);
        savedInstanceState.putBoolean("useAlternativeNavigation", useAlternativeNavigation);
        if (navigationDrawerStack != null) {
            savedInstanceState.putByte("navigationDrawerStackIsNull", (byte) 1);
            savedInstanceState.putInt("navigationDrawerStackSize", navigationDrawerStack.size());
            for (int index = 0; index < navigationDrawerStack.size(); index++) {
                // The key is written with ActivityUiHelper.concat, while the cache write and
                // onCreate build it with "+", so concat must produce the same text, for example
                // "navigationDrawerStack-uuid-i0".
                savedInstanceState.putString(ActivityUiHelper.concat("navigationDrawerStack-uuid-i", index), UUID.randomUUID().toString());
                AppCache.putParcelableList(savedInstanceState.getString("navigationDrawerStack-uuid-i" + index), navigationDrawerStack.get(index));
            }
        } else {
            savedInstanceState.putByte("navigationDrawerStackIsNull", (byte) 0);
        }
        savedInstanceState.putBoolean("isFirebaseAnalyticsViewEventSent", firebaseViewEventSent);
    }

    @Override
    public final void onCartClick() {
        ((MainActivity) host).replaceFragment(new ShoppingCartFragment(), null);
    }

    /**
     * When returning from a product page with the animated loader, the second animation style and
     * fast loading all enabled, the enter transition is postponed, but only if products are
     * already loaded. onItemTransitionReady resumes it.
     */
    @Override
    public final void onViewCreated(View createdView, Bundle savedInstanceState) {
        super.onViewCreated(createdView, savedInstanceState);
        if (productWasOpened.get() && AppConfig.isLoaderStyleAnimated() && AppConfig.getProductAnimationStyle() == AnimationStyle.ANIMATION_2
                && AppConfig.isProductFastLoading()
        ) {
            if (loadedProducts != null && !loadedProducts.isEmpty()) {
                postponeEnterTransition();
            }
        }
    }

    @Override
    public final void onSearchClick() {
        ((MainActivity) host).replaceFragment(SearchFragment.newInstance(AppConfig.isEnableEanSearch2()), null);
    }

    /**
     * Called when a row becomes ready. It starts the postponed enter transition only for the row
     * at openedItemPosition, only for the first ready call since the view was created, and only
     * while productWasOpened is still set, which it clears. With openedItemPosition 4, row 4
     * starts it once and later calls return early.
     */
    public final void onItemTransitionReady(int adapterPosition) {
        if (openedItemPosition != adapterPosition) {
            return;
        }
        if (transitionStarted.getAndSet(true)) {
            return;
        }
        // Continue only if this view should do the shared element transition:
        if (!productWasOpened.getAndSet(false)) {
            return;
        }
        startPostponedEnterTransition();
    }

    /**
     * Products with variants need their variant data first. Offline this shows a snackbar without
     * a retry. Online the adapter is refreshed with the product id as lastId and the variant
     * request is enqueued. Other products go straight into the cart as a line with an empty
     * variant id and no options: with 2 already in the cart and a quantity of 1, the line becomes
     * 3. Badges and a confirmation snackbar follow.
     */
    public final void addToCart(final Product2 product, boolean hasVariants) {
        if (hasVariants) {
            final Context CONTEXT = getContext();
            if (!ApptonizeApplication.instance.isNetworkAvailable()) {
                (noConnectionSnackbar = AppUtils.makeSnackbar(mainCoordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -1))
                        .showSnackbar();
            }
            else {
                productsAdapter.lastId = product.getId();
                productsAdapter.notifyDataSetChanged();

                addToCartCall = ShopUtils.createApi(0, false).getProductVariants(String.valueOf(product.getId()));
                addToCartCall.enqueue(new ResultCallback(this, CONTEXT, product, 4));
            }
        } else {
            // A product without variants is matched on an empty variant id and an empty option
            // list, the same key addProductWithVariant uses when no variant matches.
            Product existingProduct = cart.findCartItem(product.getId(), "", new ArrayList<>());
            if (existingProduct != null) {
                int quantity = existingProduct.getQuantity();
                cart.updateCartQuantity(product.getId(), "", new ArrayList<>(), product.getQuantity() + quantity, true);
            } else {
                cart.addProductToCart(product.getQuantity(), product);
            }
            toolbarController.updateBadges(cart.getWishlistCount(), cart.getCartQuantityTotal());
            ((MainActivity) host).updateWishlistCartBadges(cart.getWishlistCount(), cart.getCartQuantityTotal());
            AccessibleSnackbar snackbar = AppUtils.makeSnackbar(mainCoordinatorLayout, AppUtils2.getText(R.string.snackbar_item_added_to_cart), -1);
            snackbar.setAction(AppUtils2.getText(R.string.snackbar_open), new SheetClickListener(this, 1));
            addToCartSnackbar = snackbar;
            snackbar.showSnackbar();
        }
    }

    @Override
    public final void onFavouritesClick() {
        ((MainActivity) host).replaceFragment(new WishlistTabsFragment(), null);
    }

    /**
     * Logo taps do nothing on this screen.
     */
    @Override
    public final void onLogoClick() {
    }

    @Override
    public final void onMenuClick() {
        ((MainActivity) host).tabMenuController.openDrawer();
    }
}
