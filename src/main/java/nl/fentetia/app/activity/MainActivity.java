/*
 * Hosts every screen of the shop app as fragments in one container and routes all navigation
 * through replaceFragment, which stacks a screen, and showFragment, which clears the back stack
 * first. onCreate checks the startup cache and shows the splash; initScreen then builds the bottom
 * bar and drawer and opens home or sign-in. The navigation methods record the listing they open
 * (loading, preview and sorting type, category, search values), so that filter, sort and barcode
 * results in onActivityResult can rebuild that listing. A pending external payment is kept in
 * GuestPreferences keys, which beginCheckout and handlePaymentResult write and
 * resumePendingPayment reads on each resume. onSaveInstanceState and onCreate carry the shared
 * fields across recreation.
 */
package nl.fentetia.app.activity;

import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.AppUtils3;
import app.util.DialogUtils;
import app.util.ShopUtils;
import util.TabLayoutUtils;
import app.util.UriUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.mikepenz.materialdrawer.Drawer;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.BaseProgressIndicator;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import app.ui2.AddressType2;
import app.ui2.AddressType;
import app.ui2.AddressesPickerFragment;
import app.ui2.CategoriesFragment;
import app.ui2.EditGuestAddressFragment;
import app.ui2.HomeFragment;
import app.ui2.ListingTab;
import app.ui2.OrderAction;
import app.ui2.OrderDetailsFragment;
import app.ui2.OrderFormParams;
import app.ui2.PageFragment;
import app.ui2.PageType;
import app.ui2.PaymentConfirmationFragment;
import app.ui2.PaymentDetailsFragment;
import app.ui2.ProductListType;
import app.ui2.ProductsOverviewFragment;
import app.ui2.ProfileFragment;
import app.ui2.SearchFragment;
import app.ui2.SearchMode;
import app.ui2.ShoppingCartFragment;
import app.ui2.SignInUpFragment;
import app.ui2.SplashFragment;
import app.ui2.WishlistTabsFragment;

import app.callback.OrdersListener;
import app.callback.SignInListener;
import app.callbacks.GiftsHost;
import app.callbacks.HomeHost;
import app.callbacks.ReviewListener;
import app.callbacks.ShopNavigator;
import app.callbacks.SpecificationsHost;
import app.contracts.ForgotPasswordHost;
import app.contracts.ReviewsHost;
import app.host.ActivityHost;
import app.host.ActivityHost2;
import app.host.CartHost;
import app.host.ClickListenerB;
import app.host.MainActivityHost;
import app.host.OrderStatusListener;
import app.listener.AddressListener;
import app.listener.AddressPickerListener;
import app.listener.ChangePasswordListener;
import app.listener.FragmentCallbacks;
import app.listener.MainActivityHost2;
import app.listener.PaymentConfirmationHost;
import app.listener.ProductPageListener;
import callback.ContentHost;
import callbacks.AddressHost;
import host.PageHost;
import hosts.CategoryHost;
import hosts.SearchCallbacks;
import listener.AddressListener3;
import listener.SplashCallback;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.model.Category;
import app.model.ListingType;
import app.model.Product;

import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;

import app.enumswitch.BottomNavMenu;
import app.enumswitch.GuestPreferences;
import data.SessionState;
import app.enumswitch.ShopDatabase;
import app.enumswitch.ToolbarBinder;

import nl.fentetia.ApptonizeApplication;
import nl.fentetia.R;
import nl.fentetia.app.model.ButtonMenu;
import nl.fentetia.app.model.ButtonType;
import nl.fentetia.app.model.Menu;
import nl.fentetia.app.model.gson.startup.ExternalLinkMode;
import nl.fentetia.app.model.gson.startup.LinkBlock;
import nl.fentetia.app.model.gson.startup.LinkType2;
import nl.fentetia.app.model.gson.startup.MenuItem2;
import nl.fentetia.app.model.gson.startup.MenuItemType;
import nl.fentetia.app.model.gson.startup.MenuStyle;
import nl.fentetia.app.model.gson.startup.NavItem;
import nl.fentetia.app.model.gson.startup.OpeningPageType;
import nl.fentetia.app.model.gson.startup.OverviewStyle;
import nl.fentetia.app.model.gson.startup.TabBarStyle;
import nl.fentetia.app.model.gson.usermanagement.Address;
import nl.fentetia.app.model.gson.usermanagement.Customer;
import nl.fentetia.app.model.gson.usermanagement.CustomerDetails;
import nl.fentetia.app.widget.apptonize.ApptonizeBottomNavigationView;
import nl.fentetia.app.widget.apptonize.ApptonizeCircularProgressIndicator;
import nl.fentetia.app.widget.apptonize.ApptonizeRatingBar;

import navdrawer.DrawerArgs;
import navdrawer.DrawerListener;
import navdrawer.NavigationDrawer;

import app.listeners.ActionClickListener;
import app.listeners.CustomerConfirmListener;
import app.listeners.CustomerDialogClickListener;
import app.listeners.DeepLinkHandler;
import app.listeners.DialogActionListener;
import app.listeners.DialogDismissListener;
import app.listeners.OrderCreateCallback;
import app.listeners.OrdersLoadCallback;
import app.listeners.ProfileLoadCallback;
import listeners.NavigationListener;
import listeners.TabSelectionListener;
import app.listeners.PaymentStatusCallback;
import app.listeners.ViewStopListener;

import app.ui.adapter.DrawerAdapter;
import app.ui.adapter.DrawerMenuAdapter;

import app.analytics.Analytics;
import app.click.AccessibleSnackbar;
import app.api.ShopApi;
import app.api.SortingType;
import app.sessionconfig.ManifestSessionConfig;
import builders.ProductsOverviewBuilder;
import cache.AppCache;
import app.checkout.model.CheckoutPurchaseOrder;
import app.checkout.model.PaymentState;
import app.config.AppConfig;
import featured.FeaturedGroup;
import app.font.FontLoader;
import app.font.FontWeight;
import rating.RateDialogClickListener;
import app.util2.AppDataStore;

/**
 * Fragments reach the activity through the many host and listener interfaces it implements, so
 * most public methods below are called from fragments, adapters and network callbacks rather than
 * from this class.
 */
public class MainActivity extends AppCompatActivity implements DrawerListener, SplashCallback, HomeHost, CategoryHost,
        SearchCallbacks, MainActivityHost, ActivityHost, ProductPageListener, SpecificationsHost, ReviewsHost,
        ReviewListener, CartHost, GiftsHost, ActivityHost2, AddressPickerListener, AddressListener, AddressListener3,
        AddressHost, OrderStatusListener, PaymentConfirmationHost, SignInListener, ForgotPasswordHost, FragmentCallbacks,
        navigation.OrderProductsNavigator, navigation.ProductListNavigator, navigation.WishlistNavigator, navigation.AddressFormNavigator,
        ClickListenerB, ChangePasswordListener, OrdersListener, MainActivityHost2, ShopNavigator, PageHost, ContentHost, app.host.ActivityChromeHost {

    /**
     * Root view of activity_main. onCreate and initScreen set its background from the configured
     * colour.
     */
    public RelativeLayout parentLayout;
    /**
     * Holds the fragment content. showLoadingState hides it while the spinner shows, and it is the
     * anchor for the offline snackbars.
     */
    public CoordinatorLayout coordinatorLayout;
    /**
     * Created in onCreate. clearShoppingCart synchronizes on this object, so it must exist before
     * any cart clearing runs.
     */
    public ShopDatabase databaseHelper;
    /**
     * These four dialogs are kept so that each show method can return early while its dialog is
     * still showing, and so that onPause can dismiss whichever is open. The two phone dialogs
     * share phoneRequiredDialog, so an open one blocks the other.
     */
    public AlertDialog rateAppDialog = null;
    public AlertDialog addressMissingDialog = null;
    public AlertDialog provinceMissingDialog = null;
    public AlertDialog phoneRequiredDialog = null;
    /**
     * Each network call is stored when started so onPause can cancel it. A later request of the
     * same kind overwrites the field, and only the latest call stays reachable.
     */
    public retrofit2.Call linkRequest;
    public retrofit2.Call customerRequest;
    public retrofit2.Call ratingRequest;
    public retrofit2.Call searchRequest;
    public retrofit2.Call paymentRequest;
    public retrofit2.Call bannerRequest;
    /**
     * Wrapper around bottomNavigationBar. It is null when the startup tab bar is empty or the
     * style is TABBAR_5, so every user checks for null first.
     */
    public BottomNavMenu bottomNavigation;
    /**
     * The raw bar view from the layout. The wrapper in bottomNavigation drives it when one exists;
     * otherwise it is set to GONE.
     */
    public BottomNavigationView bottomNavigationBar;
    /**
     * Spinner shown by showLoadingState. Its visibility is also the guard that keeps
     * showLoadingState and hideLoadingState from repeating their work.
     */
    public BaseProgressIndicator progressBar;

    /**
     * Drawer controller rebuilt from scratch by every setupBottomNavigation call. The previous
     * instance is stripped of its references first.
     */
    public NavigationDrawer tabMenuController;

    /**
     * One fragment lifecycle callback shared by showFragment and replaceFragment. Whichever of the
     * two runs first creates it with its own int argument (0 or 1), and later calls reuse that
     * instance.
     */
    public ViewStopListener backStackListener;
    /**
     * The bottom bar item shown as checked. null means none is checked, and it is saved across
     * recreation.
     */
    public NavItem selectedTab = null;

    /**
     * Becomes true only at the end of initScreen. Until then onNewIntent stores the intent and
     * initScreen handles it later.
     */
    public boolean splashFinished = false;
    /**
     * Together with receivedIntent, marks an intent that arrived before the splash finished.
     * handleIntent clears both after acting on the intent.
     */
    public boolean newIntentReceived = false;
    public Intent receivedIntent = null;
    /**
     * Set by the first back press on the last back-stack entry and reset after two seconds. A
     * second press while it is set closes the app.
     */
    public boolean exitPending = false;
    /**
     * Ids here use -1 for none. selectedNavDrawerId is the drawer entry highlighted for the
     * current screen, and onActivityResult reuses it when it rebuilds a listing.
     */
    public long selectedNavDrawerId = -1L;
    public long selectedCategoryId = -1L;
    public long selectedBrandId = -1L;
    /**
     * Passed unchanged into every listing that onActivityResult rebuilds after a filter or sort
     * result.
     */
    public ArrayList filterItems = null;
    /**
     * The search shown in the current search listing. The sort branch of onActivityResult reuses
     * all four values to redo the search with a new order.
     */
    public String searchInput = null;
    public double[] searchPrice = null;
    public long searchBrandId = -1L;
    public long searchCategoryId = -1L;
    public String loadedBrandName = null;
    /**
     * Both are handed to every rebuilt listing. The stack is saved through AppCache under UUID
     * keys because it holds lists of Menu parcelables.
     */
    public boolean alternativeNavigation = false;
    public Stack navigationDrawerStack = null;
    /**
     * Describes the listing opened last. onActivityResult branches on productsLoadingType to
     * decide how a filter or sort result is applied, and compares productsSortingType to skip an
     * unchanged sort.
     */
    public ProductListType productsLoadingType = null;
    public OverviewStyle productsPreviewType = null;
    public SortingType productsSortingType = null;

    /**
     * Order data used when the address picker is left with back. onBackPressed rebuilds
     * OrderDetailsFragment from orderCustomerInfo and these fields.
     */
    public Customer orderCustomerInfo = null;
    public ArrayList orderAddresses = new ArrayList<>();
    public CheckoutPurchaseOrder purchaseOrderData = null;

    /**
     * Hold the two strings handed in by openAddressEdit, or by the four-argument openOrderDetails,
     * and passed back unchanged to OrderDetailsFragment.newInstanceWithOrder.
     */
    public String appliedDiscountCode = null;
    public String userComments = null;
    /**
     * Only saved and restored here.
     */
    public long productId;

    /**
     * Final, so it is set in the constructor. That runs before onCreate, as
     * registerForActivityResult requires registration before the activity is started.
     */
    public final ActivityResultLauncher<String[]> activityResultLauncher;

    public static final int FLAG_NONE = 0;

    /**
     * The permissions callback only logs the map of permission names to granted flags; it starts
     * nothing.
     */
    public MainActivity() {
        ActivityResultContracts.RequestMultiplePermissions contract = new ActivityResultContracts.RequestMultiplePermissions();
        ActivityResultCallback<Map<String, Boolean>> resultCallback = result -> Log.d("MainActivity", "permissions " + result);
        activityResultLauncher = registerForActivityResult(contract, resultCallback);
    }

    /**
     * Removes every key that beginCheckout and the AWAITING branch of handlePaymentResult write,
     * so resumePendingPayment afterwards finds no payment to check. The class lock keeps a
     * parallel clear from running between the removals.
     */
    public static void clearPendingPayment() {
        synchronized (GuestPreferences.class) {
            GuestPreferences.removeKey("should_check_payment_later");
            GuestPreferences.removeKey("payment_leaving_time");
            GuestPreferences.removeKey("purchase_order_id");
            GuestPreferences.removeKey("purchase_order_identifier");
            GuestPreferences.removeKey("purchase_order_payment_method");
        }
    }

    /**
     * Logs a begin_checkout analytics event with the amount and currency, marks a payment to check
     * later, and opens the payment URL in a custom tab. When the app comes back,
     * resumePendingPayment sees the mark. If the order ids are still absent then,
     * checkPendingPayment gets null ids and shows the pending confirmation.
     */
    public final void beginCheckout(String paymentUrl, double value) {
        Bundle checkoutData = new Bundle();
        checkoutData.putDouble("value", value);
        checkoutData.putString("currency", AppConfig.getCurrencyCode());
        Analytics.logEvent(this, "begin_checkout", checkoutData);

        // Sets the should_check_payment_later flag that resumePendingPayment tests.
        GuestPreferences.writeBoolean("should_check_payment_later");

        // Leaving time in epoch milliseconds. resumePendingPayment compares it with the clock to
        // choose between its five-minute branches.
        GuestPreferences.writeLong(System.currentTimeMillis(), "payment_leaving_time");
        // Drops order ids left by an earlier payment so they are not checked against this new one.
        GuestPreferences.removeKey("purchase_order_id");
        GuestPreferences.removeKey("purchase_order_identifier");
        GuestPreferences.removeKey("purchase_order_payment_method");

        ShopUtils.openCustomTab(this, paymentUrl);
    }

    /**
     * A tapped drawer row opens its menu item.
     */
    @Override
    public final void onMenuItemClicked(Menu menu) {
        openMenuItem(menu.getIdentifier(), menu.getAsMenu());
    }

    /**
     * Opens whatever a startup content block links to. NONE does nothing, and each type returns
     * after its own branch. An id that does not parse becomes -1, which the product and page
     * branches skip. For a category it shows the subcategory browser only when the category is
     * found, is not a plain product listing, and has at least one subcategory. Example: a category
     * with display type other than PRODUCTS and three subcategories opens CategoriesFragment; an
     * id missing from the cache opens a product listing with null sorting.
     */
    public final void openStartupLink(LinkBlock blockBase) {
        if (blockBase.getLinkType() != LinkType2.NONE) {
            if (blockBase.getLinkType() == LinkType2.CATEGORY) {
                Category category = AppUtils3.findCategory(UriUtils.parseLong(blockBase.getLinkUrl(), -1L),
                        AppDataStore.getProductCategories());
                if (category != null && !category.getDisplayType().equals(ListingType.PRODUCTS.getId()) &&
                        category.getSubCategories() != null && !category.getSubCategories().isEmpty()) {
                    replaceFragment(CategoriesFragment.newRootCategoryInstance(-1L, category.getName(), category), null);
                } else {
                    Bundle productsOverviewData = new Bundle();
                    // The assignments inside the puts also record the listing in the activity
                    // fields that onActivityResult reads. The first configured overview view is
                    // used, so that array must not be empty.
                    productsOverviewData.putSerializable("productsPreviewType", productsPreviewType = AppConfig.getAvailableOverviewViews()[0]);
                    productsOverviewData.putSerializable("productsSortingType", productsSortingType = category != null ? category.getSortingType() : null);
                    productsOverviewData.putSerializable("productsLoadingType", productsLoadingType = ProductListType.BY_CATEGORY_ID);
                    productsOverviewData.putSerializable("pageType", SearchMode.OVERVIEW);
                    productsOverviewData.putLong("selectedNavDrawerId", -1L);
                    productsOverviewData.putLong("selectedCategoryId", UriUtils.parseLong(blockBase.getLinkUrl(), -1L));
                    // Clears the filter caches in AppDataStore before a new listing opens, so each
                    // listing starts from its own filters.
                    AppDataStore.clearFilterCaches();
                    Fragment productsOverviewFragment = new ProductsOverviewFragment();
                    productsOverviewFragment.setArguments(productsOverviewData);
                    replaceFragment(productsOverviewFragment, null);
                }
                return;
            }
            if (blockBase.getLinkType() == LinkType2.PRODUCT) {
                long productId = UriUtils.parseLong(blockBase.getLinkUrl(), -1L);
                if (productId != -1L) {
                    ManifestSessionConfig productBuilder = new ManifestSessionConfig();
                    productBuilder.setProductId(productId);
                    replaceFragment(productBuilder.createProductFragment(), null);
                }
                return;
            }
            if (blockBase.getLinkType() == LinkType2.PAGE) {
                long pageId = UriUtils.parseLong(blockBase.getLinkUrl(), -1L);
                if (pageId != -1L) {
                    replaceFragment(PageFragment.newInstance(pageId), null);
                }
                return;
            }
            if (blockBase.getLinkType() == LinkType2.CUSTOM_URL) {
                // openCustomUrl returns false only for a null or blank URL. Every other URL is
                // handed somewhere, and only the blank case shows the error dialog.
                if (!openCustomUrl(blockBase.getLinkUrl(), blockBase.getText1())) {
                    DialogUtils.createCloseDialog(this, AppUtils2.getText(R.string.error_url_not_found)).show();
                }
                return;
            }
            if (blockBase.getLinkType() == LinkType2.BRAND) {
                Bundle productsOverviewData = new Bundle();
                productsOverviewData.putSerializable("productsPreviewType", productsPreviewType = AppConfig.getAvailableOverviewViews()[0]);
                // Brand listings always start sorted by NEWEST, and forceHideSortFilter hides the
                // sort and filter controls.
                productsOverviewData.putSerializable("productsSortingType", productsSortingType = SortingType.NEWEST);
                productsOverviewData.putSerializable("productsLoadingType", productsLoadingType = ProductListType.BY_BRAND_ID);
                productsOverviewData.putSerializable("pageType", SearchMode.OVERVIEW);
                productsOverviewData.putLong("selectedNavDrawerId", -1L);
                productsOverviewData.putLong("selectedBrandId", UriUtils.parseLong(blockBase.getLinkUrl(), -1L));
                productsOverviewData.putBoolean("forceHideSortFilter", true);
                AppDataStore.clearFilterCaches();
                Fragment productsOverviewFragment = new ProductsOverviewFragment();
                productsOverviewFragment.setArguments(productsOverviewData);
                replaceFragment(productsOverviewFragment, null);
                return;
            }
            if (blockBase.getLinkType() == LinkType2.LOOKBOOK) {
                Bundle productsOverviewData = new Bundle();
                productsOverviewData.putSerializable("productsPreviewType", productsPreviewType = OverviewStyle.LOCAL_OVERVIEW_LOOKBOOK);
                // Lookbooks carry no sorting. The field is cleared too, so a later sort result is
                // compared against null.
                productsSortingType = null;
                productsOverviewData.putSerializable("productsSortingType", null);
                productsOverviewData.putSerializable("productsLoadingType", productsLoadingType = ProductListType.BY_LOOKBOOK_ID);
                productsOverviewData.putSerializable("pageType", SearchMode.OVERVIEW);
                productsOverviewData.putLong("selectedNavDrawerId", -1L);
                productsOverviewData.putLong("selectedLookbookId", UriUtils.parseLong(blockBase.getLinkUrl(), -1L));
                productsOverviewData.putBoolean("forceHideSortFilter", true);
                AppDataStore.clearFilterCaches();
                Fragment productsOverviewFragment = new ProductsOverviewFragment();
                productsOverviewFragment.setArguments(productsOverviewData);
                replaceFragment(productsOverviewFragment, null);
                return;
            }
            // The last type tested. Any type not matched above falls through without opening
            // anything.
            if (blockBase.getLinkType() == LinkType2.URL_LOOKBOOKS) {
                replaceFragment(CategoriesFragment.newInstance(-1L, blockBase.getText1(), ListingTab.LOOKBOOKS), null);
            }
        }
    }

    /**
     * Drawer and menu entry point. It resets SessionState, records the selected drawer id, then
     * dispatches on the item type, much as openStartupLink does. Product listings opened here also
     * get the drawer's current menu stack when the menu is variant twelve. In that case
     * tabMenuController must be non-null, because its menuStack is read. Home goes through
     * showFragment and clears the back stack; every other type stacks on top.
     */
    public final void openMenuItem(long selectedId, MenuItem2 blockBase) {
        SessionState.reset();

        selectedNavDrawerId = selectedId;

        if (blockBase.getType() != MenuItemType.NONE) {
            if (blockBase.getType() == MenuItemType.CATEGORY) {
                Category category = AppUtils3.findCategory(UriUtils.parseLong(blockBase.getUrl(), -1L),
                        AppDataStore.getProductCategories());
                // Menu styles 7, 8, 12 and 13 never get the subcategory browser. A category with
                // subcategories still opens as a product listing under those styles.
                if (category != null && !category.getDisplayType().equals(ListingType.PRODUCTS.getId()) &&
                        category.getSubCategories() != null && !category.getSubCategories().isEmpty() &&
                        AppConfig.getNavigationMenu() != MenuStyle.MENU_7 && AppConfig.getNavigationMenu() != MenuStyle.MENU_8 &&
                        AppConfig.getNavigationMenu() != MenuStyle.MENU_12 && AppConfig.getNavigationMenu() != MenuStyle.MENU_13) {
                    replaceFragment(CategoriesFragment.newRootCategoryInstance(selectedId, category.getName(), category), null);
                } else {
                    ProductsOverviewBuilder fragmentBundle = new ProductsOverviewBuilder();
                    fragmentBundle.setPreviewType(productsPreviewType = AppConfig.getAvailableOverviewViews()[0]);
                    fragmentBundle.setSortingType(productsSortingType = category != null ?
                            category.getSortingType() : null);
                    fragmentBundle.setLoadingType(productsLoadingType = ProductListType.BY_CATEGORY_ID);
                    fragmentBundle.setPageType(SearchMode.OVERVIEW);
                    fragmentBundle.setNavDrawerId(selectedId);
                    // The category id is put straight into the builder's arguments, because the
                    // builder has no setter for it.
                    fragmentBundle.arguments.putLong("selectedCategoryId", UriUtils.parseLong(blockBase.getUrl(), -1L));
                    fragmentBundle.setAlternativeNavigation(NavigationDrawer.isMenuVariantTwelve());
                    fragmentBundle.setNavigationStack(NavigationDrawer.isMenuVariantTwelve()
                            ? NavigationDrawer.copyMenuStack(tabMenuController.menuStack) : null);
                    AppDataStore.clearFilterCaches();
                    replaceFragment(fragmentBundle.build(), null);
                }
                return;
            }

            if (blockBase.getType() == MenuItemType.PAGE) {
                long pageId = UriUtils.parseLong(blockBase.getUrl(), -1L);
                if (pageId != -1L) {
                    replaceFragment(PageFragment.newInstance(pageId), null);
                }
                return;
            }

            if (blockBase.getType() == MenuItemType.CUSTOM_URL) {
                if (!openCustomUrl(blockBase.getUrl(), blockBase.getName())) {
                    DialogUtils.createCloseDialog(this, AppUtils2.getText(R.string.error_url_not_found)).show();
                }
                return;
            }

            if (blockBase.getType() == MenuItemType.BRAND) {
                ProductsOverviewBuilder fragmentBundle = new ProductsOverviewBuilder();
                fragmentBundle.setPreviewType(productsPreviewType = AppConfig.getAvailableOverviewViews()[0]);
                fragmentBundle.setSortingType(productsSortingType = SortingType.NEWEST);
                fragmentBundle.setLoadingType(productsLoadingType = ProductListType.BY_BRAND_ID);
                fragmentBundle.setPageType(SearchMode.OVERVIEW);
                fragmentBundle.setNavDrawerId(selectedId);
                fragmentBundle.arguments.putLong("selectedBrandId",
                        UriUtils.parseLong(blockBase.getUrl(), -1L));
                fragmentBundle.arguments.putBoolean("forceHideSortFilter", true);
                fragmentBundle.setAlternativeNavigation(NavigationDrawer.isMenuVariantTwelve());
                fragmentBundle.setNavigationStack(NavigationDrawer.isMenuVariantTwelve()
                        ? NavigationDrawer.copyMenuStack(tabMenuController.menuStack) : null);
                AppDataStore.clearFilterCaches();
                replaceFragment(fragmentBundle.build(), null);
                return;
            }

            if (blockBase.getType() == MenuItemType.LOOKBOOK) {
                ProductsOverviewBuilder fragmentBundle = new ProductsOverviewBuilder();
                fragmentBundle.setPreviewType(productsPreviewType = OverviewStyle.LOCAL_OVERVIEW_LOOKBOOK);
                productsSortingType = null;
                fragmentBundle.setSortingType(null);
                fragmentBundle.setLoadingType(productsLoadingType = ProductListType.BY_LOOKBOOK_ID);
                fragmentBundle.setPageType(SearchMode.OVERVIEW);
                fragmentBundle.setNavDrawerId(selectedId);
                fragmentBundle.arguments.putLong("selectedLookbookId",
                        UriUtils.parseLong(blockBase.getUrl(), -1L));
                fragmentBundle.arguments.putBoolean("forceHideSortFilter", true);
                fragmentBundle.setAlternativeNavigation(NavigationDrawer.isMenuVariantTwelve());
                fragmentBundle.setNavigationStack(NavigationDrawer.isMenuVariantTwelve()
                        ? NavigationDrawer.copyMenuStack(tabMenuController.menuStack) : null);
                AppDataStore.clearFilterCaches();
                replaceFragment(fragmentBundle.build(), null);
                return;
            }

            // UI_HOME and URL_HOME are the only types that use showFragment, so home becomes the
            // single back-stack entry.
            if (blockBase.getType() == MenuItemType.UI_HOME ||
                    blockBase.getType() == MenuItemType.URL_HOME) {
                showFragment(HomeFragment.newInstance(selectedId));
            } else {
                if (blockBase.getType() == MenuItemType.UI_SETTINGS ||
                    blockBase.getType() == MenuItemType.URL_ACCOUNT) {
                    // Account and settings open the profile for a signed-in customer. Others get
                    // the sign-in screen, which is told to open the profile afterwards.
                    if (GuestPreferences.hasCustomerIdentity()) {
                        replaceFragment(ProfileFragment.newInstance(selectedId), null);
                    } else {
                        replaceFragment(SignInUpFragment.newInstance(selectedId,
                                PageType.OPEN_MY_PROFILE, false), null);
                    }
                } else {
                    if (blockBase.getType() == MenuItemType.UI_BRANDS ||
                        blockBase.getType() == MenuItemType.URL_BRANDS) {
                        replaceFragment(CategoriesFragment.newInstance(selectedId,
                                AppUtils2.getText(R.string.brands_menu), ListingTab.BRANDS), null);
                    } else {
                        if (blockBase.getType() == MenuItemType.URL_WISHLIST) {
                            replaceFragment(new WishlistTabsFragment(), null);
                        } else {
                            if (blockBase.getType() == MenuItemType.URL_CART) {
                                replaceFragment(new ShoppingCartFragment(), null);
                            } else {
                                if (blockBase.getType() == MenuItemType.URL_SEARCH) {
                                    replaceFragment(SearchFragment.newInstance(AppConfig.isEnableEanSearch2()), null);
                                } else {
                                    if (blockBase.getType() == MenuItemType.URL_LOOKBOOKS) {
                                        replaceFragment(CategoriesFragment.newInstance(selectedId,
                                                blockBase.getName(), ListingTab.LOOKBOOKS), null);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the order payload, discount code and comments in fields, because the address picker
     * does not receive them. onBackPressed reads them when the picker is left, and rebuilds the
     * order details with the chosen address.
     */
    public final void openAddressEdit(AddressType addressListType, String billingId, String deliveryId,
                                        CheckoutPurchaseOrder purchaseOrderPayload, String discountCode,
                                        String comments) {
        this.purchaseOrderData = purchaseOrderPayload;
        this.appliedDiscountCode = discountCode;
        this.userComments = comments;
        Fragment fragmentToOpen = new AddressesPickerFragment();
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putSerializable("addressType", addressListType);
        fragmentArgs.putString("billingId", billingId);
        fragmentArgs.putString("deliveryId", deliveryId);
        fragmentToOpen.setArguments(fragmentArgs);
        replaceFragment(fragmentToOpen, null);
    }

    /**
     * Stores pickupLocation and deliveryOptions into appliedDiscountCode and userComments, the
     * same fields openAddressEdit fills. It then opens the guest address editor, which is told to
     * continue to the order details.
     */
    public final void openOrderDetails(AddressType addressType, CheckoutPurchaseOrder purchaseOrderPayload,
                                       String pickupLocation, String deliveryOptions) {
        this.purchaseOrderData = purchaseOrderPayload;
        this.appliedDiscountCode = pickupLocation;
        this.userComments = deliveryOptions;
        OrderAction orderAction = OrderAction.OPEN_ORDER_DETAILS;

        Fragment fragmentToOpen = new EditGuestAddressFragment();
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putSerializable("addressType", addressType);
        fragmentArgs.putSerializable("actionAfter", orderAction);
        fragmentToOpen.setArguments(fragmentArgs);

        replaceFragment(fragmentToOpen, null);
    }

    /**
     * popFragments(1) first removes the top back-stack entry, when there is more than one, so the
     * payment screen takes its place. The first flag is true only for the WEBVIEW payment flow;
     * the other arguments are always null or zero here.
     */
    public final void openPaymentScreen(double totalPrice, String orderId, String identifier) {
        popFragments(1);

        if (AppConfig.getPaymentFlow() == ExternalLinkMode.WEBVIEW) {
            replaceFragment(PaymentDetailsFragment.newInstance(
                    true, null, totalPrice, 0L, null, orderId, identifier), null);
        } else {
            replaceFragment(PaymentDetailsFragment.newInstance(
                    false, null, totalPrice, 0L, null, orderId, identifier), null);
        }
    }

    /**
     * Applies the outcome of a payment. Invoice payments empty the cart at once. The pending keys
     * are cleared before anything else, so the AWAITING branch can write fresh ones that survive.
     * PAID shows the confirmation as the only back-stack entry and may offer the rate dialog.
     * CANCELLED shows an error. Every other state pops the top entry, and AWAITING also shows the
     * pending confirmation.
     */
    public final void handlePaymentResult(PaymentState paymentState, long timeLeft, String customerId,
                                          String customerIdentity, String orderId,
                                          String finalPaymentMethod) {
        if ("invoice".equalsIgnoreCase(finalPaymentMethod)) {
            clearShoppingCart();
        }

        clearPendingPayment();

        switch (paymentState) {
            case PAID: {
                if (AppConfig.isEmptyAfterPaid2()) {
                    clearShoppingCart();
                }

                showFragment(PaymentConfirmationFragment.newInstance(customerId, false));
                maybeShowRateBanner();
            }
            break;

            default: {
                if (paymentState == PaymentState.CANCELLED) {
                    DialogUtils.createCloseDialog(this, AppUtils2.getText(R.string.payment_failed)).show();
                } else if (paymentState == PaymentState.AWAITING) {
                    // Re-arms the later check. timeLeft is stored as the leaving time, so
                    // resumePendingPayment measures its five-minute window from that value.
                    // customerIdentity goes under purchase_order_id and orderId under
                    // purchase_order_identifier.
                    GuestPreferences.writeBoolean("should_check_payment_later");
                    GuestPreferences.writeLong(timeLeft, "payment_leaving_time");
                    GuestPreferences.writeString("purchase_order_id", customerIdentity);
                    GuestPreferences.writeString("purchase_order_identifier", orderId);
                    GuestPreferences.removeKey("purchase_order_payment_method");
                }

                popFragments(1);
                if (paymentState == PaymentState.AWAITING) {
                    showFragment(PaymentConfirmationFragment.newInstance(null, true));
                }
            }
            break;
        }
    }

    /**
     * First argument is the wishlist count, second the cart count. Without a bottom bar nothing is
     * shown.
     */
    public final void updateCartBadges(int badgeCount1, int badgeCount2) {
        if (bottomNavigation != null) {
            bottomNavigation.updateBadge(NavItem.WISHLIST, badgeCount1);
            bottomNavigation.updateBadge(NavItem.CART, badgeCount2);
        }
    }

    /**
     * The badges as the product pages' heart button passes them: cart count first, then the
     * wishlist count (updateCartBadges takes them the other way round).
     */
    public final void updateBadgeCounts(int cartCount, int favouritesCount) {
        updateCartBadges(favouritesCount, cartCount);
    }

    /**
     * Same arguments as the BRAND branch of openStartupLink, for a brand id already parsed.
     */
    public final void openBrand(long brandId) {
        Bundle productsOverviewData = new Bundle();
        productsOverviewData.putSerializable("productsPreviewType", productsPreviewType = AppConfig.getAvailableOverviewViews()[0]);
        productsOverviewData.putSerializable("productsSortingType", productsSortingType = SortingType.NEWEST);
        productsOverviewData.putSerializable("productsLoadingType", productsLoadingType = ProductListType.BY_BRAND_ID);
        productsOverviewData.putSerializable("pageType", SearchMode.OVERVIEW);
        productsOverviewData.putLong("selectedNavDrawerId", -1L);
        productsOverviewData.putLong("selectedBrandId", brandId);
        productsOverviewData.putBoolean("forceHideSortFilter", true);
        AppDataStore.clearFilterCaches();
        Fragment productsOverviewFragment = new ProductsOverviewFragment();
        productsOverviewFragment.setArguments(productsOverviewData);
        replaceFragment(productsOverviewFragment, null);
    }

    /**
     * Opens the products of a category with its own sort order. category must be non-null, because
     * its sorting type and id are read unchecked.
     */
    public final void openCategory(Category category) {
        Bundle productsOverviewData = new Bundle();
        productsOverviewData.putSerializable("productsPreviewType", productsPreviewType = AppConfig.getAvailableOverviewViews()[0]);
        productsOverviewData.putSerializable("productsSortingType", productsSortingType = category.getSortingType());
        productsOverviewData.putSerializable("productsLoadingType", productsLoadingType = ProductListType.BY_CATEGORY_ID);
        productsOverviewData.putSerializable("pageType", SearchMode.OVERVIEW);
        productsOverviewData.putLong("selectedNavDrawerId", -1L);
        productsOverviewData.putLong("selectedCategoryId", category.getId());
        AppDataStore.clearFilterCaches();
        Fragment productsOverviewFragment = new ProductsOverviewFragment();
        productsOverviewFragment.setArguments(productsOverviewData);
        replaceFragment(productsOverviewFragment, null);
    }

    /** What a product page does when its view is made: drawer, tab bar and tab mode from the product page's settings. */
    public final void refreshNavigationUi() {
        // Here true means the drawer may be opened (see setDrawerOpenable). It is always true with a
        // menu toolbar. With a tab bar it is true only when the bar carries a MENU item. Otherwise
        // it is false.
        boolean drawerLockMode;
        if (!ToolbarBinder.isFlaggedStyle(AppConfig.getNavigationTopBarProductPage())) {
            if (AppDataStore.getStartupSettings().getProductPage().isShowTabBar()) {
                drawerLockMode = bottomNavigation != null && bottomNavigation.hasDestination(NavItem.MENU);
            } else {
                drawerLockMode = false;
            }
        } else {
            drawerLockMode = true;
        }
        setDrawerOpenable(drawerLockMode);
        setBottomNavVisible(AppDataStore.getStartupSettings().getProductPage().isShowTabBar());
        // Mode 1 returns the drawer to its root menu. The two calls after it clear the drawer
        // highlight and uncheck every bottom bar item, because a product page matches neither.
        setTabMode(1);
        setMenuSelection(-1L, null);
        selectTab(null);
    }

    /**
     * Turns an intent: URI string into an Intent and resolves it as a dynamic link. A string that
     * does not parse is reported to Crashlytics and answered with the not-found dialog.
     */
    public final void openUrlIntent(String url) {
        try {
            handleDynamicLink(Intent.parseUri(url, Intent.URI_INTENT_SCHEME));
        } catch (URISyntaxException ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
            DialogUtils.createCloseDialog(this, AppUtils2.getText(R.string.error_url_not_found)).show();
        }
    }

    public final void openStartupLinkIfPresent(LinkBlock blockBase) {
        if (blockBase != null) {
            openStartupLink(blockBase);
        }
    }

    /**
     * The whole product travels under loadedProduct, so the product screen gets it without looking
     * it up by id.
     */
    public final void openProduct(Product menu) {
        ManifestSessionConfig builder = new ManifestSessionConfig();
        builder.metaData.putParcelable("loadedProduct", menu);
        replaceFragment(builder.createProductFragment(), null);
    }

    public final void openShoppingCart() {
        replaceFragment(new ShoppingCartFragment(), null);
    }

    /**
     * Identical to updateCartBadges, wishlist count first.
     */
    public final void updateWishlistCartBadges(int wishlistCount, int cartCount) {
        if (bottomNavigation != null) {
            bottomNavigation.updateBadge(NavItem.WISHLIST, wishlistCount);
            bottomNavigation.updateBadge(NavItem.CART, cartCount);
        }
    }

    /**
     * Starts the filter screen with request code 1, which onActivityResult handles. Overview
     * listings send the current category and search listings the search text. Any other mode sends
     * only the page type.
     */
    public final void openFilter(OverviewStyle productsPreviewType, SearchMode listingType) {
        this.productsPreviewType = productsPreviewType;

        Intent intent = new Intent(this, FilterActivity.class);

        if (listingType == SearchMode.OVERVIEW) {
            intent.putExtra("selectedCategoryId", selectedCategoryId);
        } else {
            if (listingType == SearchMode.SEARCH) {
                intent.putExtra("selectedSearchInput", searchInput);
            }
        }

        intent.putExtra("pageType", listingType);
        startActivityForResult(intent, 1);
    }

    /**
     * Does nothing while the same dialog is open. Otherwise builds a close/add dialog and keeps it
     * in the field so onPause can dismiss it. The add action gets the customer, the address and
     * the address list.
     */
    public final void showProvinceMissingDialog(Customer customer, Address address, ArrayList addresses) {
        Dialog dialog = provinceMissingDialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        (provinceMissingDialog = DialogUtils.createAlertDialog(this, "",
                AppUtils2.getText(R.string.province_missing),
                AppUtils2.getText(R.string.alert_dialog_close), new DialogDismissListener(0),
                AppUtils2.getText(R.string.add),
                new DialogActionListener(this, addresses, address, customer, 0))).show();
    }

    /**
     * Same pattern as showProvinceMissingDialog, but the add action receives the customer and the
     * order action that should follow once addresses exist.
     */
    public final void showAddressesMissingDialog(Customer customer, OrderAction addressRequest) {
        Dialog dialog = addressMissingDialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        (addressMissingDialog = DialogUtils.createAlertDialog(this, "",
                AppUtils2.getText(R.string.delivery_billing_addresses_missing),
                AppUtils2.getText(R.string.alert_dialog_close), new DialogDismissListener(1),
                AppUtils2.getText(R.string.add_address),
                new CustomerDialogClickListener(this, customer, addressRequest))).show();
    }

    /**
     * Shares phoneRequiredDialog with showPhoneRequiredDialog, so neither opens while the other
     * shows. The int passed to CustomerConfirmListener is 1 here and 0 there.
     */
    public final void showMobilePhoneRequiredDialog(CustomerDetails profileUpdate) {
        Dialog dialog = phoneRequiredDialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        (phoneRequiredDialog = DialogUtils.createAlertDialog(this, "",
                AppUtils2.getText(R.string.mobile_phone_number_required),
                AppUtils2.getText(R.string.alert_dialog_close), new DialogDismissListener(3),
                AppUtils2.getText(R.string.add), new CustomerConfirmListener(this, profileUpdate, 1))).show();
    }

    public final void showPhoneRequiredDialog(CustomerDetails profileUpdate) {
        Dialog dialog = phoneRequiredDialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        (phoneRequiredDialog = DialogUtils.createAlertDialog(this, "",
                AppUtils2.getText(R.string.phone_number_required),
                AppUtils2.getText(R.string.alert_dialog_close), new DialogDismissListener(2),
                AppUtils2.getText(R.string.add), new CustomerConfirmListener(this, profileUpdate, 0))).show();
    }

    /**
     * Runs once the splash is done. Steps: style the bar and spinner, build navigation, count the
     * app open, pick the first screen, resume a pending payment, handle an intent that arrived
     * earlier, then set splashFinished. The flag comes last so onNewIntent cannot handle an intent
     * before the first screen exists.
     */
    public final void initScreen() {
        ((ApptonizeBottomNavigationView) bottomNavigationBar).reapplyTheme(this);
        ((ApptonizeCircularProgressIndicator) progressBar).applyStyling(this, null);
        parentLayout.setBackgroundColor(AppConfig.getBackgroundColor(this));
        setupBottomNavigation(this);

        // Counts app opens. maybeShowRateBanner compares this count with the configured visit
        // threshold.
        GuestPreferences.writeLong(GuestPreferences.readLong("app_opened_times")
                + 1L, "app_opened_times");

        // Opening pages 5 and 7 admit no guests (the cart offers them no guest order either).
        if ((AppConfig.getOpeningPageLayout2() == OpeningPageType.OPENINGPAGE_5
                || AppConfig.getOpeningPageLayout2() == OpeningPageType.OPENINGPAGE_7) && !GuestPreferences.hasCustomerIdentity()) {
            showFragment(SignInUpFragment.newInstance(-1L, PageType.OPEN_HOMEPAGE, false));
        } else {
            showFragment(HomeFragment.newInstance(-1L));
        }

        resumePendingPayment();
        // With no tab chosen, selectTab(null) unchecks every bottom bar item, so no default
        // selection stays highlighted.
        if (selectedTab == null) {
            selectTab(selectedTab);
        }
        if (newIntentReceived) {
            handleIntent(receivedIntent);
        }

        splashFinished = true;
    }

    /**
     * The splash's way into the app once no dialog holds it back: the initScreen path.
     */
    public final void launchApp() {
        initScreen();
    }

    /**
     * A Play Services result code other than 1 opens the app's store page; code 1 shows a toast
     * instead. Then either closes every activity of the task or continues into the app as usual.
     */
    public final void handleServicesUnavailable(boolean exitOnly) {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) != 1) {
            ShopUtils.openPlayStore(this, getPackageName());
        } else {
            Toast.makeText(this, AppUtils2.getText(
                    R.string.error_google_play_services_missing), Toast.LENGTH_LONG).show();
        }

        if (exitOnly) {
            finishAffinity();
        } else {
            initScreen();
        }
    }

    /**
     * Same result as openCategory: a product listing for the given category, with its sorting.
     */
    public final void openCategoryPage(Category category) {
        Bundle productsOverviewData = new Bundle();
        productsOverviewData.putSerializable("productsPreviewType",
                productsPreviewType = AppConfig.getAvailableOverviewViews()[0]);
        productsOverviewData.putSerializable("productsSortingType",
                productsSortingType = category.getSortingType());
        productsOverviewData.putSerializable("productsLoadingType",
                productsLoadingType = ProductListType.BY_CATEGORY_ID);
        productsOverviewData.putSerializable("pageType", SearchMode.OVERVIEW);
        productsOverviewData.putLong("selectedNavDrawerId", -1L);
        productsOverviewData.putLong("selectedCategoryId", category.getId());
        AppDataStore.clearFilterCaches();
        Fragment productsOverviewFragment = new ProductsOverviewFragment();
        productsOverviewFragment.setArguments(productsOverviewData);
        replaceFragment(productsOverviewFragment, null);
    }

    /**
     * Same handling as openUrlIntent, under the deep link name.
     */
    public final void openDeepLink(String deepLink) {
        try {
            handleDynamicLink(Intent.parseUri(deepLink, Intent.URI_INTENT_SCHEME));
        } catch (URISyntaxException ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
            DialogUtils.createCloseDialog(this, AppUtils2.getText(R.string.error_url_not_found)).show();
        }
    }

    /**
     * Routes a configured link. whatsapp: links, in any case, open WhatsApp with the shop's
     * configured number, whatever the rest of the link says. Hosts equal to the dynamic link
     * domain, compared without case, go through openDeepLink. Hosts equal to the website are
     * matched to a category, or else looked up on the server through openUrlChooser. Any other URL
     * is opened externally. A URL that fails to parse or has no host skips the host checks and is
     * opened externally.
     */
    public final boolean openCustomUrl(String rawUrl, String callbackUrl) {
        if (rawUrl == null || rawUrl.trim().isEmpty()) {
            return false;
        }
        if (rawUrl.toLowerCase().startsWith("whatsapp:")) {
            ShopUtils.shareToWhatsApp(this,
                    AppDataStore.getStartupSettings().getGeneral().getWhatsapp());
            return true;
        }
        Uri targetUri = UriUtils.toUri(rawUrl);
        Uri appTabBarUri = UriUtils.toUri(AppConfig.getDynamicLinkDomain2());
        Uri appBaseUri = UriUtils.toUri(AppConfig.getWebsiteUrl());

        Category productsCategory;

        if (appTabBarUri != null && targetUri != null && appTabBarUri.getHost() != null &&
                targetUri.getHost() != null && appTabBarUri.getHost().equalsIgnoreCase(targetUri.getHost())) {
            openDeepLink(rawUrl);
        } else {
            if (appBaseUri != null && targetUri != null && appBaseUri.getHost() != null &&
                    targetUri.getHost() != null && appBaseUri.getHost().equalsIgnoreCase(targetUri.getHost())) {
                productsCategory = AppUtils3.findCategoryByUrl(targetUri.toString(), AppDataStore.getProductCategories());
                if (productsCategory != null) {
                    openCategoryPage(productsCategory);
                } else {
                    openUrlChooser(rawUrl, callbackUrl);
                }
            } else {
                ShopUtils.openUrl(this, rawUrl);
            }
        }
        return true;
    }

    /**
     * A guest whose checkout data is complete goes straight to the order details built from the
     * stored billing guest and addresses, with no network. Otherwise it needs a connection:
     * offline shows a snackbar whose retry calls this method again; online shows the spinner and
     * loads the account with the stored customer ids. OrderCreateCallback then continues the flow.
     */
    public final void loadCustomerOrders() {
        if (!GuestPreferences.hasCustomerIdentity() && GuestPreferences.isCheckoutReady()) {
            orderCustomerInfo = GuestPreferences.getBillingGuest();
            // Cleared and refilled, not replaced, so the same list object stays in the field and
            // is saved by onSaveInstanceState.
            orderAddresses.clear();
            orderAddresses.addAll(GuestPreferences.getGuestAddresses());
            replaceFragment(OrderDetailsFragment.newInstance(orderCustomerInfo,
                    orderAddresses), null);
        } else {
            if (!ApptonizeApplication.instance.isNetworkAvailable()) {
                AccessibleSnackbar snackbar = AppUtils.makeSnackbar(coordinatorLayout,
                        AppUtils2.getText(R.string.snackbar_no_connection), -2);
                snackbar.setAction(AppUtils2.getText(R.string.snackbar_retry),
                        view -> loadCustomerOrders());
                snackbar.showSnackbar();
            } else {
                showLoadingState();
                customerRequest = ShopUtils.createApi(0, false).getAccount(
                        GuestPreferences.readString("customer_id", null),
                        GuestPreferences.readString("customer_identifier", null));
                customerRequest.enqueue(new OrderCreateCallback(this, 0));
            }
        }
    }

    /**
     * The cart's checkout for a known customer: the order details, through loadCustomerOrders.
     */
    public final void openOrderDetails() {
        loadCustomerOrders();
    }

    /**
     * For string ids from intents. "42" opens brand 42, while a value that does not parse, or is
     * null, does nothing. Otherwise this matches the brand branches elsewhere.
     */
    public final void openBrandById(String brandId) {
        Long parsedBrandId = UriUtils.parseLong(brandId, null);
        if (parsedBrandId != null) {
            Bundle productsOverviewData = new Bundle();
            productsOverviewData.putSerializable("productsPreviewType",
                    productsPreviewType = AppConfig.getAvailableOverviewViews()[0]);
            productsOverviewData.putSerializable("productsSortingType",
                    productsSortingType = SortingType.NEWEST);
            productsOverviewData.putSerializable("productsLoadingType",
                    productsLoadingType = ProductListType.BY_BRAND_ID);
            productsOverviewData.putSerializable("pageType", SearchMode.OVERVIEW);
            productsOverviewData.putLong("selectedNavDrawerId", -1L);
            productsOverviewData.putLong("selectedBrandId", parsedBrandId);
            productsOverviewData.putBoolean("forceHideSortFilter", true);
            AppDataStore.clearFilterCaches();
            Fragment productsOverviewFragment = new ProductsOverviewFragment();
            productsOverviewFragment.setArguments(productsOverviewData);
            replaceFragment(productsOverviewFragment, null);
        }
    }

    /**
     * Like openBrandById for categories. A parsed id missing from the category cache still opens a
     * listing, with null sorting.
     */
    public final void openCategoryById(String selectedCategoryId) {
        Long parsedCategoryId = UriUtils.parseLong(selectedCategoryId, null);
        if (parsedCategoryId != null) {
            Category cachedCategory = AppUtils3.findCategory(parsedCategoryId, AppDataStore.getProductCategories());
            Bundle productsOverviewData = new Bundle();
            productsOverviewData.putSerializable("productsPreviewType",
                    productsPreviewType = AppConfig.getAvailableOverviewViews()[0]);
            productsOverviewData.putSerializable("productsSortingType",
                    productsSortingType = cachedCategory != null ?
                            cachedCategory.getSortingType() : null);
            productsOverviewData.putSerializable("productsLoadingType",
                    productsLoadingType = ProductListType.BY_CATEGORY_ID);
            productsOverviewData.putSerializable("pageType", SearchMode.OVERVIEW);
            productsOverviewData.putLong("selectedNavDrawerId", -1L);
            productsOverviewData.putLong("selectedCategoryId", parsedCategoryId);
            AppDataStore.clearFilterCaches();
            Fragment productsOverviewFragment = new ProductsOverviewFragment();
            productsOverviewFragment.setArguments(productsOverviewData);
            replaceFragment(productsOverviewFragment, null);
        }
    }

    /**
     * Pops the top keepCount entries, but only when more than keepCount exist. Example: five
     * entries and keepCount 2 give entryIndex 3, and the inclusive pop removes entries 3 and 4.
     * With exactly keepCount entries nothing happens, so the bottom screen stays.
     */
    public final void popFragments(int keepCount) {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > keepCount) {
            int entryIndex = manager.getBackStackEntryCount() - keepCount;
            manager.popBackStack(manager.getBackStackEntryAt(entryIndex).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * On a finger lift (action 1, ACTION_UP) with a focused view, the event is dispatched first,
     * then the keyboard is hidden and focus cleared. Focus and keyboard stay when the touch is
     * inside the focused view's screen bounds, or when focus moved to another EditText. All other
     * events pass straight through.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        View currentFocus;
        if (event.getAction() == 1 && (currentFocus = getCurrentFocus()) != null) {
            boolean touchHandled = super.dispatchTouchEvent(event);
            View activeFocus = getCurrentFocus();
            if (activeFocus == null) {
                activeFocus = currentFocus;
            }
            if (activeFocus.equals(currentFocus)) {
                Rect bounds = new Rect();
                int[] viewLocation = new int[2];
                currentFocus.getLocationOnScreen(viewLocation);
                bounds.set(viewLocation[0], viewLocation[1], viewLocation[0] + currentFocus.getWidth(), viewLocation[1] + currentFocus.getHeight());
                if (bounds.contains((int) event.getX(), (int) event.getY())) {
                    return touchHandled;
                }
            } else if (activeFocus instanceof EditText) {
                return touchHandled;
            }
            ((InputMethodManager) getSystemService("input_method")).
                    hideSoftInputFromWindow(activeFocus.getWindowToken(), 0);
            activeFocus.clearFocus();
            return touchHandled;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Checks the one bar item whose id equals the NavItem's id and unchecks all others. null
     * unchecks every item, and the choice is stored even without a bar.
     */
    public final void selectTab(NavItem selectedMenu) {
        selectedTab = selectedMenu;
        BottomNavMenu wrapper = bottomNavigation;
        if (wrapper != null) {
            for (int index = 0; index < wrapper.navView.getMenu().size(); index++) {
                wrapper.navView.getMenu().getItem(index).setChecked(selectedMenu != null &&
                        selectedMenu.id() == wrapper.navView.getMenu().getItem(index).getItemId());
            }
        }
    }

    /**
     * Sets the drawer highlight. A menu item type takes priority and highlights by type; else a
     * real id highlights that entry; -1 with no type clears both.
     */
    public final void setMenuSelection(long id, MenuItemType menuItemType) {
        selectedNavDrawerId = id;
        if (tabMenuController != null) {
            if (menuItemType != null) {
                tabMenuController.selectedId = null;
                tabMenuController.menuType = menuItemType;
                tabMenuController.refreshAdapter();
            } else if (id != -1L) {
                tabMenuController.selectedId = id;
                tabMenuController.menuType = null;
                tabMenuController.refreshAdapter();
            } else {
                tabMenuController.selectedId = null;
                tabMenuController.menuType = null;
                tabMenuController.refreshAdapter();
            }
        }
    }

    /** Opens the page on top of the current one (replaceFragment), as the product page's links do. */
    public final void showFragment(Fragment fragment, OrderFormParams sharedElement) {
        replaceFragment(fragment, sharedElement);
    }

    /**
     * Empties the whole back stack, then adds the fragment as the only entry. Back from it reaches
     * the exit prompt in onBackPressed. Nothing happens once the activity is finishing or
     * destroyed.
     */
    public final void showFragment(Fragment fragment) {
        if (!isFinishing() && !isDestroyed()) {
            FragmentManager manager = getSupportFragmentManager();
            if (manager.getBackStackEntryCount() > 0) {
                manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            // The callback is unregistered before it is registered again, so repeated calls keep a
            // single registration instead of adding duplicates.
            if (this.backStackListener != null) {
                manager.unregisterFragmentLifecycleCallbacks(backStackListener);
            } else {
                backStackListener = new ViewStopListener(this, 0);
            }
            manager.registerFragmentLifecycleCallbacks(backStackListener, false);
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.setReorderingAllowed(true);
            // Tag and back-stack name are both the class's canonical name. onBackPressed and
            // replaceFragment find the top fragment by that name.
            transaction.replace(R.id.fragment_container, fragment, fragment.getClass().getCanonicalName());
            transaction.addToBackStack(fragment.getClass().getCanonicalName());
            // commitAllowingStateLoss lets network callbacks change screens after
            // onSaveInstanceState without an IllegalStateException. The change may then be missing
            // after recreation.
            transaction.commitAllowingStateLoss();
        }
    }

    /** The same as setMenuSelection, as the payment confirmation screen calls it. */
    public final void updateNavigationState(long id, MenuItemType menuItemType) {
        setMenuSelection(id, menuItemType);
    }

    /** The same as selectTab (null selects no bottom bar item). */
    public final void updateToolbar(NavItem selectedMenu) {
        selectTab(selectedMenu);
    }

    /**
     * Rebuilds the bottom bar and the drawer (a customer who just signed up gets the logged-in
     * items), then sets the drawer's tab mode (1 returns the menu to its root).
     */
    public final void refreshNavigation(int tabMode) {
        setupBottomNavigation(this);
        setTabMode(tabMode);
    }

    /**
     * Any mode is stored on the drawer, but only mode 1 also pops its menu stack back to the root.
     */
    public final void setTabMode(int mode) {
        if (tabMenuController != null) {
            tabMenuController.mode = mode;
            if (mode == 1) {
                tabMenuController.popToRoot();
            }
        }
    }

    /**
     * Stacks a fragment on the back stack, optionally with shared-element transitions. A product
     * listing replaces a listing already on top instead of stacking on it. Example: [Home,
     * Overview] plus a new Overview pops the old one first and leaves [Home, new Overview]. A
     * listing that is the only entry is not popped. The pop is queued before this commit, so both
     * run in order.
     */
    public final void replaceFragment(Fragment incomingFragment, OrderFormParams sharedElement) {
        if (!isFinishing() && !isDestroyed()) {
            FragmentManager manager = getSupportFragmentManager();
            if (incomingFragment instanceof ProductsOverviewFragment) {
                int entryCount = manager.getBackStackEntryCount();
                if (entryCount > 1 && manager.findFragmentByTag(
                        manager.getBackStackEntryAt(entryCount - 1).getName()) instanceof ProductsOverviewFragment) {
                    popFragments(1);
                }
            }
            if (backStackListener != null) {
                manager.unregisterFragmentLifecycleCallbacks(backStackListener);
            } else {
                backStackListener = new ViewStopListener(this, 1);
            }
            manager.registerFragmentLifecycleCallbacks(backStackListener, false);
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.setReorderingAllowed(true);
            // Each map key is the target transition name, and each value is the view whose own
            // transition name is the source. A view without a transition name, or a source or
            // target name given twice, throws IllegalArgumentException before anything is
            // committed.
            if (sharedElement != null) {
                for (Map.Entry entry : (Set<Map.Entry>) sharedElement.entrySet()) {
                    View view = (View) entry.getValue();
                    String targetName = (String) entry.getKey();
                    transaction.addSharedElement(view, targetName);
                }
            }
            transaction.replace(R.id.fragment_container, incomingFragment, incomingFragment.getClass().getCanonicalName());
            transaction.addToBackStack(incomingFragment.getClass().getCanonicalName());
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Rebuilds the bottom bar wrapper and the whole drawer from the startup data. The old drawer's
     * slider views and references are dropped first. In tab layout mode, the first two startup
     * menu items become drawer tabs. Otherwise one root menu list is built according to the menu
     * style and pushed onto the drawer's menu stack. The launcher badge is reset to 0 at the end.
     */
    public final void setupBottomNavigation(Context context) {
        if (!AppDataStore.getStartupTabBar().isEmpty() && AppConfig.getNavigationTabBar() != TabBarStyle.TABBAR_5) {
            BottomNavMenu builder = new BottomNavMenu();
            builder.navView = bottomNavigationBar;
            builder.items = AppDataStore.getStartupTabBar();
            builder.listener = new NavigationListener(this);
            bottomNavigation = new BottomNavMenu(builder);
        } else {
            bottomNavigation = null;
            bottomNavigationBar.setVisibility(View.GONE);
        }
        if (tabMenuController != null) {
            // The old drawer's views are removed, every reference held by the old controller is
            // dropped, and the field is nulled, before a new NavigationDrawer is built below.
            tabMenuController.drawerResult.getSlider().removeAllViews();
            tabMenuController.drawerResult = null;
            tabMenuController.context = null;
            tabMenuController.navigationListener = null;
            tabMenuController.leftRecyclerView = null;
            tabMenuController.rightRecyclerView = null;
            tabMenuController.primaryAdapter = null;
            tabMenuController.secondaryAdapter = null;
            tabMenuController.menuStack.clear();
            tabMenuController.menuStack = null;
            tabMenuController.tabRecycler = null;
            tabMenuController.tabAdapter = null;
            tabMenuController.tabLayout = null;
            tabMenuController.headerItems = null;
            tabMenuController.menuItems = null;
            tabMenuController = null;
        }
        DrawerArgs drawerArgs = new DrawerArgs();
        drawerArgs.first = this;
        drawerArgs.second = context;
        drawerArgs.third = this;
        NavigationDrawer drawer = new NavigationDrawer(drawerArgs);
        tabMenuController = drawer;
        if (NavigationDrawer.isTabLayoutMode()) {
            drawer.tabLayout.removeAllTabs();
            ArrayList menuItems = NavigationDrawer.copyItems(AppDataStore.getStartupMenu());
            // At most the first two menu items become tabs. addTab selects only the first tab, the
            // one added while the count is still 0.
            for (int index = 0; index < menuItems.size() && index < 2; index++) {
                TabLayout tabLayout = drawer.tabLayout;
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(((MenuItem2) menuItems.get(index)).getName());
                tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
            }
            TabLayoutUtils.setTabTypeface(drawer.tabLayout, FontLoader.getTypeface(FontWeight.EXTRA_BOLD));
            if (drawer.tabLayout.getTabCount() >= 1) {
                // Each tab's list is built from its item's submenus plus the items left after the
                // tabs. The second list starts its ids at the size of the first, so ids do not
                // collide. Example: [Women, Men, Sale] gives two tabs, each list ending with Sale.
                drawer.headerItems = NavigationDrawer.buildFlatList(0L,
                        ((MenuItem2) menuItems.get(0)).getSubMenus(), new ArrayList<>(
                                menuItems.subList(drawer.tabLayout.getTabCount(),
                                        menuItems.size())));
            }
            if (drawer.tabLayout.getTabCount() >= 2) {
                drawer.menuItems = NavigationDrawer.buildFlatList(drawer.headerItems.size(),
                        ((MenuItem2) menuItems.get(1)).getSubMenus(),
                        new ArrayList<>(menuItems.subList(drawer.tabLayout.getTabCount(), menuItems.size())));
            }
            if (drawer.tabAdapter == null) {
                drawer.tabAdapter = new DrawerMenuAdapter(drawer);
            }
            drawer.tabAdapter.setItems(drawer.headerItems, drawer.selectedId, drawer.menuType);
            drawer.tabRecycler.setAdapter(drawer.tabAdapter);
            drawer.tabRecycler.setItemAnimator(null);
            TabLayout tabLayout = drawer.tabLayout;
            TabSelectionListener listener = new TabSelectionListener(drawer);
            // The selection listener is added only when an equal one is not already in the list,
            // so repeated rebuilds do not stack copies (TabLayout itself skips a listener it
            // already holds).
            tabLayout.addOnTabSelectedListener(listener);
        } else {
            drawer.menuStack.clear();
            ArrayList tabMenuItems;
            // The demo menu is built from product categories, not the startup menu. For a root
            // with subcategories, the root takes the current counter and its children take the
            // following ids. The counter then skips past the built submenu. Example: counter 0,
            // Shoes with two children gives ids 0, 1 and 2. If countItems returns 2, the counter
            // becomes 3, the Shoes entry inserted at the top of its submenu gets 3, and the next
            // root gets 4.
            if (AppConfig.getNavigationMenu() == MenuStyle.MENU_10_DEMO) {
                ArrayList categories = AppDataStore.getProductCategories();
                ArrayList mergedMenu = new ArrayList<>();
                int menuIdCounter = 0;
                for (Category rootCategory : (ArrayList<Category>) categories) {
                    if (rootCategory.getSubCategories() != null && !rootCategory.getSubCategories().isEmpty()) {
                        int parentItemId = menuIdCounter + 1;
                        ArrayList level0Items = new ArrayList<>();
                        int level1ItemId = parentItemId;
                        Iterator<Category> iterator = rootCategory.getSubCategories().iterator();
                        while (iterator.hasNext()) {
                            Category level2Category = iterator.next();
                            level0Items.add(new Menu(0, level1ItemId,
                                    level2Category.getName(),
                                    MenuItemType.CATEGORY.id(),
                                    String.valueOf(level2Category.getId()), null));
                            level1ItemId++;
                        }
                        ArrayList level2Items = NavigationDrawer.buildCategoryMenu(1, parentItemId, level0Items);
                        mergedMenu.add(new Menu(0, menuIdCounter,
                                rootCategory.getName(),
                                MenuItemType.CATEGORY.id(),
                                String.valueOf(rootCategory.getId()), level2Items));
                        menuIdCounter += NavigationDrawer.countItems(level2Items) + 1;
                        // This entry heads the submenu with the root category itself, so the
                        // root's own listing can be opened from inside its submenu.
                        level2Items.add(0, new Menu(0, menuIdCounter,
                                rootCategory.getName(),
                                MenuItemType.CATEGORY.id(),
                                String.valueOf(rootCategory.getId()), null));
                    } else {
                        mergedMenu.add(new Menu(0, menuIdCounter,
                                rootCategory.getName(),
                                MenuItemType.CATEGORY.id(),
                                String.valueOf(rootCategory.getId()), null));
                    }
                    menuIdCounter++;
                }
                tabMenuItems = mergedMenu;
            } else {
                ArrayList startupMenu = NavigationDrawer.copyItems(AppDataStore.getStartupMenu());
                // MENU_4 puts Home and Settings at the top. MENU_9 inserts Brands before the last
                // item, or at 0 in an empty list.
                if (AppConfig.getNavigationMenu() == MenuStyle.MENU_4) {
                    startupMenu.add(0, new MenuItem2(
                            AppUtils2.getText(R.string.bottom_bar_home),
                            MenuItemType.UI_HOME.id()));
                    startupMenu.add(1, new MenuItem2(
                            AppUtils2.getText(R.string.settings),
                            MenuItemType.UI_SETTINGS.id()));
                }
                if (AppConfig.getNavigationMenu() == MenuStyle.MENU_9) {
                    startupMenu.add(Math.max(startupMenu.size() - 1, 0), new MenuItem2(
                            AppUtils2.getText(R.string.brands_menu),
                            MenuItemType.UI_BRANDS.id()));
                }
                // Styles other than 1, 5 and 9 use the builder chain. Styles 4, 7, 8, 12 and 13
                // also pass through buildCategoryMenu.
                if (AppConfig.getNavigationMenu() != MenuStyle.MENU_1 && AppConfig.getNavigationMenu() != MenuStyle.MENU_5
                        && AppConfig.getNavigationMenu() != MenuStyle.MENU_9) {
                    tabMenuItems = AppConfig.getNavigationMenu() != MenuStyle.MENU_4 && AppConfig.getNavigationMenu() != MenuStyle.MENU_7
                            && AppConfig.getNavigationMenu() != MenuStyle.MENU_8
                            && AppConfig.getNavigationMenu() != MenuStyle.MENU_12 && AppConfig.getNavigationMenu() != MenuStyle.MENU_13
                            ? NavigationDrawer.buildBrandMenu(0, 0, NavigationDrawer.buildMenuItems(0, 0, startupMenu), true)
                            : NavigationDrawer.buildBrandMenu(0, 0,
                                    NavigationDrawer.buildCategoryMenu(0, 0, NavigationDrawer.buildMenuItems(0, 0, startupMenu)), true);
                } else {
                    // Styles 1, 5 and 9 get a flat two-level list with running ids: an item, then
                    // its submenus, then the next item. Example: A with subs x and y, then B gives
                    // A=0, x=1, y=2, B=3.
                    ArrayList menuList = new ArrayList<>();
                    int menuIdCounter = 0;
                    for (MenuItem2 menuItem : (ArrayList<MenuItem2>) startupMenu) {
                        int childItemId = menuIdCounter + 1;
                        menuList.add(new Menu(0, menuIdCounter, menuItem, null));
                        if (menuItem.getSubMenus() != null && !menuItem.getSubMenus().isEmpty()) {
                            for (MenuItem2 subMenuItem : menuItem.getSubMenus()) {
                                menuList.add(new Menu(1, childItemId, subMenuItem, null));
                                childItemId++;
                            }
                        }
                        menuIdCounter = childItemId;
                    }
                    tabMenuItems = NavigationDrawer.buildBrandMenu(0, 0, menuList, true);
                }
            }
            // Side menu mode puts a close button at the head of the root list.
            if (NavigationDrawer.isSideMenuMode()) {
                tabMenuItems.add(0, new ButtonMenu(ButtonType.CLOSE));
            }
            drawer.menuStack.push(tabMenuItems);
            if (drawer.primaryAdapter == null) {
                drawer.primaryAdapter = new DrawerAdapter(drawer);
            }
            // Only the primary adapter gets items, the root list on top of the stack. The
            // secondary one starts empty.
            drawer.primaryAdapter.setItems((List) drawer.menuStack.peek(), drawer.selectedId, drawer.menuType);
            if (drawer.secondaryAdapter == null) {
                drawer.secondaryAdapter = new DrawerAdapter(drawer);
            }
            drawer.leftRecyclerView.setAdapter(drawer.primaryAdapter);
            drawer.leftRecyclerView.setItemAnimator(null);
            drawer.rightRecyclerView.setAdapter(drawer.secondaryAdapter);
            drawer.rightRecyclerView.setItemAnimator(null);
            NavigationDrawer.attachListener(drawer.context, drawer.primaryAdapter);
            NavigationDrawer.attachListener(drawer.context, drawer.secondaryAdapter);
        }
        try {
            // Failure to set the badge is not fatal. It is logged only when debug logging (level
            // 3) is enabled for the ShortcutBadger tag.
            ShortcutBadger.applyCountOrThrow(this, 0);
        } catch (ShortcutBadgeException exception) {
            if (Log.isLoggable("ShortcutBadger", 3)) {
                Log.d("ShortcutBadger", "Unable to execute badge", exception);
            }
        }
    }

    /**
     * Only acts when the spinner is not already visible. Hides the content and bottom bar and
     * locks the drawer until hideLoadingState undoes it. onPause calls hideLoadingState, so a
     * paused screen never keeps the spinner.
     */
    public final void showLoadingState() {
        if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
            coordinatorLayout.setVisibility(View.GONE);

            setBottomNavVisible(false);
            setDrawerOpenable(false);

            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the rate dialog from its layout, unless it is already showing. The buttons map to
     * RateDialogClickListener modes 0 (no thanks) and 1 (rate us). After show, the rating bar is
     * found again in the dialog, reset to one star and animated back up. From 1.0 that takes four
     * steps, 2, 3, 4 and 5, about 400 ms.
     */
    public final void showRateAppDialog() {
        Dialog currentDialog = rateAppDialog;
        if (currentDialog != null && currentDialog.isShowing()) {
            return;
        }
        MainActivity rateAction = this;

        View viewGroup = (ViewGroup) LayoutInflater.from(this)
                .inflate(R.layout.layout_alertdialog_rateapp, null, false);
        TextView subtitle = (TextView) viewGroup.findViewById(R.id.rate_app_subtitle);
        ApptonizeRatingBar ratingBar = (ApptonizeRatingBar) viewGroup.findViewById(R.id.rating_bar);
        subtitle.setText(AppUtils2.getText(R.string.rate_app_subtitle));
        subtitle.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        ratingBar.setRating(5.0F);

        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this);
        dialogBuilder.setView(viewGroup);

        String negativeText = AppUtils2.getText(R.string.no_thanks);
        RateDialogClickListener negativeListener = new RateDialogClickListener(rateAction, 0);
        dialogBuilder.setNegativeButton(negativeText, negativeListener);
        dialogBuilder.setPositiveButton(AppUtils2.getText(R.string.rate_us), new RateDialogClickListener(rateAction, 1));
        dialogBuilder.setCancelable(true);

        rateAppDialog = dialogBuilder.create();
        rateAppDialog.show();

        ApptonizeRatingBar dialogRatingBar = (ApptonizeRatingBar)
                rateAppDialog.findViewById(R.id.rating_bar);
        if (dialogRatingBar != null) {
            dialogRatingBar.setRating(1.0F);
            Handler h = new Handler();
            // The bar then fills up one star every 100 ms until it reaches 5.
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialogRatingBar.getRating() < 5.0F) {
                        dialogRatingBar.setRating(dialogRatingBar.getRating() + 1.0F);
                        h.postDelayed(this, 100);
                    }
                }
            }, 100);
        }
    }

    /**
     * A visit setting of exactly 1 means signed-in customers who have not seen the banner: their
     * orders are loaded, online with stored ids only, and OrdersLoadCallback decides. A setting
     * above 1 shows the dialog once the open count reaches it. Example: setting 3 and a count of 3
     * or more shows it. Settings of 0 or below, or 1 for a guest, do nothing.
     */
    public final void maybeShowRateBanner() {
        if (AppConfig.getRateBannerVisits() == 1 && GuestPreferences.hasCustomerIdentity() &&
                !GuestPreferences.readBoolean("rate_banner_shown")) {
            String customer_id = GuestPreferences.readString("customer_id", null);
            String customer_identifier = GuestPreferences.readString("customer_identifier", null);
            int _period = AppConfig.getRateBannerVisits();
            if (ApptonizeApplication.instance.isNetworkAvailable() && customer_id != null && customer_identifier != null) {
                ShopApi shopApi = ShopUtils.createApi(0, false);
                ratingRequest = shopApi.getOrders(customer_id, customer_identifier);
                ratingRequest.enqueue(new OrdersLoadCallback(this, _period, shopApi, customer_id, customer_identifier));
            }
        } else {
            if (AppConfig.getRateBannerVisits() > 1 && GuestPreferences.readLong("app_opened_times")
                    >= AppConfig.getRateBannerVisits() && !GuestPreferences.readBoolean("rate_banner_shown")) {
                showRateAppDialog();
            }
        }
    }

    /**
     * With both ids it asks the server for the payment status while online. Offline it does
     * nothing and leaves the keys for the next resume. A missing id clears the pending keys and
     * shows the pending-payment confirmation instead. The redirect flag is passed through to
     * PaymentStatusCallback.
     */
    public final void checkPendingPayment(String orderId, String remainingAmount, boolean _redirect) {
        if (orderId != null && remainingAmount != null) {
            if (ApptonizeApplication.instance.isNetworkAvailable()) {
                paymentRequest = ShopUtils.createApi(0, false).getPaymentStatus(orderId, remainingAmount);
                paymentRequest.enqueue(new PaymentStatusCallback(this, _redirect));
            }
        } else {
            clearPendingPayment();
            showFragment(PaymentConfirmationFragment.newInstance(null, true));
        }
    }

    /**
     * Applies results from the filter (1), sort (2) and barcode (4) screens, and ignores anything
     * not RESULT_OK. Each result rebuilds the current listing through replaceFragment. That
     * replaces a listing on top instead of stacking a second one.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                if (data == null) {
                    return;
                }
                // Brand and lookbook listings, and any other type that is neither category-based
                // nor search, ignore a filter result.
                if (productsLoadingType != ProductListType.BY_CATEGORY_ID
                        && productsLoadingType != ProductListType.BY_PRODUCTS_IDS_WITH_CATEGORY) {
                    if (productsLoadingType == ProductListType.BY_SEARCH_INPUT) {
                        // These filter values go only into the new fragment's arguments. The
                        // searchPrice, searchBrandId and searchCategoryId fields keep their
                        // earlier values, and the sort branch reuses those.
                        double[] selectedPrice = data.getDoubleArrayExtra("selectedSearchPrice");
                        long selectedBrand = data.getLongExtra("selectedSearchBrandId", -1L);
                        long selectedCategory = data.getLongExtra("selectedSearchCategoryId", -1L);
                        ProductsOverviewBuilder builder = new ProductsOverviewBuilder();
                        builder.setPreviewType(productsPreviewType);
                        builder.setSortingType(productsSortingType);
                        builder.setLoadingType(productsLoadingType);
                        builder.setPageType(SearchMode.SEARCH);
                        builder.setNavDrawerId(selectedNavDrawerId);
                        builder.arguments.putString("searchInput", searchInput);
                        builder.arguments.putDoubleArray("searchPrice", selectedPrice);
                        builder.arguments.putLong("searchBrandId", selectedBrand);
                        builder.arguments.putLong("searchCategoryId", selectedCategory);
                        builder.arguments.putString("toolbarTitle",
                                String.format("%s \"%s\"", AppUtils2.getText(R.string.searched_for), searchInput));
                        builder.setAlternativeNavigation(alternativeNavigation);
                        builder.setNavigationStack(navigationDrawerStack);
                        replaceFragment(builder.build(), null);
                    }
                } else {
                    long categoryId = data.getLongExtra("selectedCategoryId", -1L);
                    String categoryName = data.getStringExtra("selectedCategoryName");
                    long[] productIds = AppDataStore.getFilteredProductIds();
                    // All three are needed; if any is missing nothing changes. The listing becomes
                    // BY_PRODUCTS_IDS_WITH_CATEGORY, with the filtered ids from AppDataStore.
                    if (categoryId != -1L && categoryName != null && productIds != null) {
                        Category category = AppUtils3.findCategory(categoryId, AppDataStore.getProductCategories());
                        ProductsOverviewBuilder builder = new ProductsOverviewBuilder();
                        builder.setPreviewType(productsPreviewType);
                        productsSortingType = category != null ? category.getSortingType() : null;
                        builder.setSortingType(productsSortingType);
                        productsLoadingType = ProductListType.BY_PRODUCTS_IDS_WITH_CATEGORY;
                        builder.setLoadingType(productsLoadingType);
                        builder.setPageType(SearchMode.OVERVIEW);
                        // The drawer highlight is kept only when the filter stayed in the same
                        // category; a different category drops it to -1.
                        builder.setNavDrawerId(selectedCategoryId == categoryId ? selectedNavDrawerId : -1L);
                        builder.arguments.putLong("selectedCategoryId", categoryId);
                        builder.setFilterItems(filterItems);
                        builder.arguments.putString("toolbarTitle", categoryName);
                        builder.arguments.putSerializable("productsIds", productIds);
                        builder.setAlternativeNavigation(alternativeNavigation);
                        builder.setNavigationStack(navigationDrawerStack);
                        replaceFragment(builder.build(), null);
                    }
                }
            } else {
                if (requestCode != 2) {
                    if (requestCode == 4) {
                        if (data == null) {
                            return;
                        }
                        // A blank or missing barcode is ignored. Otherwise the product screen is
                        // opened by EAN.
                        String barcode = data.getStringExtra("detectedBarcode");
                        if (barcode != null && !barcode.trim().isEmpty()) {
                            ManifestSessionConfig builder = new ManifestSessionConfig();
                            builder.metaData.putString("productEAN", barcode);
                            replaceFragment(builder.createProductFragment(), null);
                        }
                    }
                } else {
                    if (data == null) {
                        return;
                    }
                    SortingType sortingType = (SortingType) data.getSerializableExtra("selectedSortingType");
                    // Rebuilds only when a sort came back and it differs from the current one. The
                    // new sort is stored at the end even when the loading type has no rebuild
                    // branch.
                    if (sortingType != null && sortingType != productsSortingType) {
                        if (productsLoadingType == ProductListType.BY_CATEGORY_ID) {
                            ProductsOverviewBuilder builder = new ProductsOverviewBuilder();
                            builder.setPreviewType(productsPreviewType);
                            builder.setSortingType(sortingType);
                            builder.setLoadingType(productsLoadingType);
                            builder.setPageType(SearchMode.OVERVIEW);
                            builder.setNavDrawerId(selectedNavDrawerId);
                            builder.arguments.putLong("selectedCategoryId", selectedCategoryId);
                            builder.setFilterItems(filterItems);
                            builder.setAlternativeNavigation(alternativeNavigation);
                            builder.setNavigationStack(navigationDrawerStack);
                            replaceFragment(builder.build(), null);
                        } else {
                            if (productsLoadingType == ProductListType.BY_PRODUCTS_IDS_WITH_CATEGORY) {
                                ProductsOverviewBuilder builder = new ProductsOverviewBuilder();
                                builder.setPreviewType(productsPreviewType);
                                builder.setSortingType(sortingType);
                                builder.setLoadingType(productsLoadingType);
                                builder.setPageType(SearchMode.OVERVIEW);
                                builder.setNavDrawerId(selectedNavDrawerId);
                                builder.arguments.putLong("selectedCategoryId", selectedCategoryId);
                                builder.setFilterItems(filterItems);
                                Category filter = AppUtils3.findCategory(selectedCategoryId,
                                        AppDataStore.getLoadedProductFilters().getCategories());
                                // The title comes from the loaded product filters' categories, and
                                // is empty when the category is not there. Missing filtered ids
                                // become an empty array.
                                builder.arguments.putString("toolbarTitle", filter == null ? "" : filter.getName());
                                builder.arguments.putSerializable("productsIds", AppDataStore.getFilteredProductIds() == null ?
                                        new long[0] : AppDataStore.getFilteredProductIds());
                                builder.setAlternativeNavigation(alternativeNavigation);
                                builder.setNavigationStack(navigationDrawerStack);
                                replaceFragment(builder.build(), null);
                            } else {
                                if (productsLoadingType == ProductListType.BY_SEARCH_INPUT) {
                                    ProductsOverviewBuilder builder = new ProductsOverviewBuilder();
                                    builder.setPreviewType(productsPreviewType);
                                    builder.setSortingType(sortingType);
                                    builder.setLoadingType(productsLoadingType);
                                    builder.setPageType(SearchMode.SEARCH);
                                    builder.setNavDrawerId(selectedNavDrawerId);
                                    builder.arguments.putString("searchInput", searchInput);
                                    builder.arguments.putDoubleArray("searchPrice", searchPrice);
                                    builder.arguments.putLong("searchBrandId", searchBrandId);
                                    builder.arguments.putLong("searchCategoryId", searchCategoryId);
                                    builder.arguments.putString("toolbarTitle",
                                            String.format("%s \"%s\"", AppUtils2.getText(R.string.searched_for),
                                                    searchInput));
                                    builder.setAlternativeNavigation(alternativeNavigation);
                                    builder.setNavigationStack(navigationDrawerStack);
                                    replaceFragment(builder.build(), null);
                                }
                            }
                        }
                        productsSortingType = sortingType;
                    }
                }
            }
        }
    }

    /**
     * An open drawer is closed first. With more than one entry, the address picker and the invoice
     * payment screen get special handling, and anything else pops the top entry. On the last
     * entry, a first press arms exit for two seconds and a second press closes the app.
     */
    @Override
    public final void onBackPressed() {
        int entryCount = getSupportFragmentManager().getBackStackEntryCount();
        if (tabMenuController == null || !tabMenuController.isDrawerOpen()) {
            if (entryCount > 1) {
                FragmentManager manager = getSupportFragmentManager();
                Fragment recentFragment =
                        manager.findFragmentByTag(manager.getBackStackEntryAt(entryCount - 1).getName());
                if (recentFragment instanceof AddressesPickerFragment) {
                    // Removes the picker and the entry under it. The picker object is still
                    // referenced here, and its adapter items are read after the pop is queued.
                    popFragments(2);
                    Customer customer = orderCustomerInfo;
                    AddressesPickerFragment addressesFragment =
                            (AddressesPickerFragment) recentFragment;
                    ArrayList addresses;
                    if (addressesFragment.adapter.getItemCount() == 0) {
                        addresses = new ArrayList<>();
                    } else {
                        // Works on clones, so the flag resets below change the copies, not the
                        // picker adapter's items.
                        addresses = new ArrayList<>(
                                addressesFragment.adapter.items.size());
                        for (Address address : (ArrayList<Address>) addressesFragment.adapter.items) {
                            addresses.add(address.clone());
                        }
                        int selectedPosition = addressesFragment.adapter.selectedPosition;
                        int defaultPosition = -1;
                        for (int index = 0; index < addresses.size(); index++) {
                            if (((Address) addresses.get(index)).isDefault() &&
                                    defaultPosition == -1) {
                                defaultPosition = index;
                            }
                            ((Address) addresses.get(index)).setDeliveryAddress(false);
                            ((Address) addresses.get(index)).setBillingAddress(false);
                            ((Address) addresses.get(index)).setDefault(false);
                        }
                        if (!addresses.isEmpty()) {
                            // The new default is the picked row, else the first address that was
                            // default, else the first one. Example: three addresses, nothing
                            // picked (-1), and the second was default, so index 1 becomes default.
                            int index = selectedPosition != -1 ? selectedPosition :
                                    defaultPosition != -1 ? defaultPosition : 0;
                            ((Address) addresses.get(index)).setDefault(true);
                        }
                    }
                    replaceFragment(
                            OrderDetailsFragment.newInstanceWithOrder(customer, addresses, purchaseOrderData,
                            appliedDiscountCode, userComments), null);
                } else {
                    // The invoice check is repeated inside, so inside this branch the cart is
                    // always cleared. The confirmation then replaces the whole back stack.
                    if (recentFragment instanceof PaymentDetailsFragment &&
                            "invoice".equalsIgnoreCase(
                                    GuestPreferences.readString("purchase_order_payment_method", null))) {
                        if ("invoice".equalsIgnoreCase(
                                GuestPreferences.readString("purchase_order_payment_method", null))) {
                            clearShoppingCart();
                        }
                        showFragment(PaymentConfirmationFragment.newInstance(null, true));
                    } else {
                        popFragments(1);
                    }
                }
            } else {
                if (exitPending) {
                    finishAffinity();
                    return;
                }
                exitPending = true;
                Toast.makeText(this,
                        AppUtils2.getText(R.string.click_back_to_exit), Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(() -> exitPending = false, 2000L);
            }
        } else {
            tabMenuController.closeDrawer();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Reads every startup cache entry before super.onCreate, so corrupt cached data surfaces
        // here. Any throwable clears the cache and the saved state is discarded, so the app starts
        // over from the splash and no old fragments are restored. Missing featured products get an
        // empty list.
        boolean appCacheReady;
        try {
            AppDataStore.getStartupSettings();
            AppDataStore.getStartupMenu();
            AppDataStore.getStartupTabBar();
            AppDataStore.getStartupContentBlocks();
            AppDataStore.getStartupBrands();
            AppDataStore.getStartupCountries();
            AppDataStore.getProductCategories();
            AppDataStore.getStartupCustomContent();
            if (AppCache.getParcelableList("STARTUP_FEATUREDPRODUCTS", FeaturedGroup.CREATOR, false, null)
                    == null) {
                AppCache.putParcelableList("STARTUP_FEATUREDPRODUCTS",
                        new ArrayList<>());
            }
            appCacheReady = true;
        } catch (Throwable throwable) {
            FirebaseCrashlytics.getInstance().recordException(throwable);
            throwable.printStackTrace();
            AppCache.clear();
            appCacheReady = false;
        }
        if (!appCacheReady) {
            savedInstanceState = null;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState != null) {
            selectedTab = (NavItem) savedInstanceState.getSerializable("currentSelectedTab");
            splashFinished = savedInstanceState.getBoolean("isSplashScreenFinished");
            newIntentReceived = savedInstanceState.getBoolean("isNewIntentReceived");
            receivedIntent = (Intent) savedInstanceState.getParcelable("receivedIntent");
            exitPending = false;
            selectedNavDrawerId = savedInstanceState.getLong("selectedNavDrawerId");
            selectedCategoryId = savedInstanceState.getLong("selectedCategoryId");
            selectedBrandId = savedInstanceState.getLong("selectedBrandId");
            searchInput = savedInstanceState.getString("selectedSearchInput");
            searchPrice = savedInstanceState.getDoubleArray("selectedSearchPrice");
            searchBrandId = savedInstanceState.getLong("selectedSearchBrandId");
            searchCategoryId = savedInstanceState.getLong("selectedSearchCategoryId");
            loadedBrandName = savedInstanceState.getString("loadedBrandName");
            alternativeNavigation = savedInstanceState.getBoolean("productsOverviewAlternativeNavigation");

            // A nonzero byte means a stack was saved. Each level is read back from AppCache under
            // the UUID key stored in the bundle. Example: size 2 reads keys -i0 and -i1.
            if (savedInstanceState.getByte("navigationDrawerStackIsNull") != 0) {
                navigationDrawerStack = new Stack<>();
                int index = savedInstanceState.getInt("navigationDrawerStackSize");
                for (int index2 = 0; index2 < index; index2++) {
                    navigationDrawerStack.add(AppCache.getParcelableList(
                            savedInstanceState.getString("navigationDrawerStack-uuid-i" + index2),
                            Menu.CREATOR, true, null));
                }
            } else {
                navigationDrawerStack = null;
            }
            productsLoadingType = (ProductListType) savedInstanceState.getSerializable("productOverviewLoadingType");
            productsPreviewType = (OverviewStyle) savedInstanceState.getSerializable("productOverviewPreviewType");
            productsSortingType = (SortingType) savedInstanceState.getSerializable("productOverviewSortingType");
            orderCustomerInfo = (Customer) savedInstanceState.getParcelable("orderCustomerInfo");
            orderAddresses = savedInstanceState.getParcelableArrayList("orderAddresses");
            purchaseOrderData = (CheckoutPurchaseOrder) savedInstanceState.getParcelable("purchaseOrderData");
            appliedDiscountCode = savedInstanceState.getString("appliedDiscountCode");
            userComments = savedInstanceState.getString("userComments");
            productId = savedInstanceState.getLong("productId");
        }
        databaseHelper = new ShopDatabase(this);
        parentLayout = (RelativeLayout) findViewById(R.id.parent_layout);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.fragment_coordinator_layout);
        FrameLayout fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        bottomNavigationBar = (BottomNavigationView) findViewById(R.id.bottom_navigation_bar);
        progressBar = (BaseProgressIndicator) findViewById(R.id.progress_bar);
        // With a broken cache the background and navigation are not built here. initScreen builds
        // them after the splash.
        if (appCacheReady) {
            parentLayout.setBackgroundColor(AppConfig.getBackgroundColor(this));
            setupBottomNavigation(this);
        }
        // A fresh start shows the splash and keeps the launch intent as pending, so initScreen
        // handles it once the splash is done.
        if (savedInstanceState == null) {
            showFragment(SplashFragment.newInstance(false, false));
            newIntentReceived = true;
            receivedIntent = getIntent();
        }
    }

    /**
     * The intent is always stored. It is handled at once only after the splash; before that,
     * initScreen picks it up.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        newIntentReceived = true;
        receivedIntent = intent;
        if (splashFinished) {
            handleIntent(intent);
        }
    }

    /**
     * Hides the spinner, cancels every stored request that is not null, and dismisses any of the
     * four dialogs still showing. Nothing started here keeps running into the background.
     */
    @Override
    public final void onPause() {
        super.onPause();
        hideLoadingState();

        retrofit2.Call linkRequest = this.linkRequest;
        if (linkRequest != null) {
            linkRequest.cancel();
        }
        retrofit2.Call customerRequest = this.customerRequest;
        if (customerRequest != null) {
            customerRequest.cancel();
        }
        retrofit2.Call ratingRequest = this.ratingRequest;
        if (ratingRequest != null) {
            ratingRequest.cancel();
        }
        retrofit2.Call searchRequest = this.searchRequest;
        if (searchRequest != null) {
            searchRequest.cancel();
        }
        retrofit2.Call paymentRequest = this.paymentRequest;
        if (paymentRequest != null) {
            paymentRequest.cancel();
        }
        retrofit2.Call bannerRequest = this.bannerRequest;
        if (bannerRequest != null) {
            bannerRequest.cancel();
        }
        Dialog rateAppDialog = this.rateAppDialog;
        if (rateAppDialog != null && rateAppDialog.isShowing()) {
            this.rateAppDialog.dismiss();
        }
        Dialog addressMissingDialog = this.addressMissingDialog;
        if (addressMissingDialog != null && addressMissingDialog.isShowing()) {
            this.addressMissingDialog.dismiss();
        }
        Dialog provinceMissingDialog = this.provinceMissingDialog;
        if (provinceMissingDialog != null && provinceMissingDialog.isShowing()) {
            this.provinceMissingDialog.dismiss();
        }
        Dialog phoneRequiredDialog = this.phoneRequiredDialog;
        if (phoneRequiredDialog != null && phoneRequiredDialog.isShowing()) {
            this.phoneRequiredDialog.dismiss();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                 int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * On every resume after the splash, such as a return from the payment custom tab, a pending
     * payment is checked again. An unset tab keeps all bar items unchecked.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (splashFinished) {
            resumePendingPayment();
            if (selectedTab == null) {
                selectTab(selectedTab);
            }
        }
    }

    /**
     * Counterpart of the restore in onCreate, using the same keys. Each menu stack level goes into
     * AppCache under a new random UUID, and only the keys and the count go in the bundle. The byte
     * flag is 1 when a stack exists and 0 when it is null.
     */
    @Override
    public final void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putSerializable("currentSelectedTab", selectedTab);
        state.putBoolean("isSplashScreenFinished", splashFinished);
        state.putBoolean("isNewIntentReceived", newIntentReceived);
        state.putParcelable("receivedIntent", receivedIntent);
        state.putLong("selectedNavDrawerId", selectedNavDrawerId);
        state.putLong("selectedCategoryId", selectedCategoryId);
        state.putLong("selectedBrandId", selectedBrandId);
        state.putString("selectedSearchInput", searchInput);
        state.putDoubleArray("selectedSearchPrice", searchPrice);
        state.putLong("selectedSearchBrandId", searchBrandId);
        state.putLong("selectedSearchCategoryId", searchCategoryId);
        state.putString("loadedBrandName", loadedBrandName);
        state.putBoolean("productsOverviewAlternativeNavigation", alternativeNavigation);
        if (navigationDrawerStack != null) {
            state.putByte("navigationDrawerStackIsNull", (byte) 1);
            state.putInt("navigationDrawerStackSize", navigationDrawerStack.size());
            for (int index = 0; index < navigationDrawerStack.size(); index++) {
                state.putString("navigationDrawerStack-uuid-i" + index,
                        UUID.randomUUID().toString());
                AppCache.putParcelableList(state.getString("navigationDrawerStack-uuid-i"
                                + index),
                        (ArrayList) navigationDrawerStack.get(index));
            }
        } else {
            state.putByte("navigationDrawerStackIsNull", (byte) 0);
        }
        state.putSerializable("productOverviewLoadingType", productsLoadingType);
        state.putSerializable("productOverviewPreviewType", productsPreviewType);
        state.putSerializable("productOverviewSortingType", productsSortingType);
        state.putParcelable("orderCustomerInfo", orderCustomerInfo);
        state.putParcelableArrayList("orderAddresses", orderAddresses);
        state.putParcelable("purchaseOrderData", purchaseOrderData);
        state.putString("appliedDiscountCode", appliedDiscountCode);
        state.putString("userComments", userComments);
        state.putLong("productId", productId);
    }

    /**
     * A null intent is ignored. When the intent's data host equals the dynamic link domain, that
     * URI is resolved directly; otherwise the whole intent is given to FirebaseDynamicLinks.
     */
    public final void handleDynamicLink(Intent intent) {
        if (intent == null) {
            return;
        }
        Task<PendingDynamicLinkData> linkTask;
        Uri variantUrl = UriUtils.toUri(AppConfig.getDynamicLinkDomain2());
        if (intent.getData() != null && variantUrl != null && intent.getData().getHost() != null &&
                variantUrl.getHost() != null && intent.getData().getHost().equalsIgnoreCase(
                        variantUrl.getHost())) {
            linkTask = FirebaseDynamicLinks.getInstance().getDynamicLink(intent.getData());
        } else {
            // The link comes from the intent's data string, or from a parcelled
            // DYNAMIC_LINK_DATA extra when present.
            linkTask = FirebaseDynamicLinks.getInstance().getDynamicLink(intent);
        }
        // Success goes to a DeepLinkHandler and failure to a separate listener. Both are
        // registered against this activity.
        DeepLinkHandler successListener = new DeepLinkHandler(this);
        linkTask.addOnSuccessListener(this, successListener);
        linkTask.addOnFailureListener(this, exception -> Log.w("MainActivity", "getDynamicLink:onFailure", exception));
    }

    /**
     * Asks the server for a product behind a website URL. Offline, a snackbar offers a retry with
     * the same arguments through ActionClickListener. Online, the spinner shows until
     * ProfileLoadCallback handles the response.
     */
    public final void openUrlChooser(String str, String parentCategory) {
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            AccessibleSnackbar snackbar = AppUtils.makeSnackbar(coordinatorLayout,
                    AppUtils2.getText(R.string.snackbar_no_connection), -2);
            snackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new ActionClickListener(this, str, parentCategory, 0));
            snackbar.showSnackbar();
        } else {
            showLoadingState();
            linkRequest = ShopUtils.createApi(0, false).getProductByUrl(str);
            linkRequest.enqueue(new ProfileLoadCallback(this, str, parentCategory, 0));
        }
    }

    /**
     * Also ends any pending payment. The delete and the SessionState reset run under the
     * databaseHelper lock, and the database is closed before the lock is released. The helper
     * itself is closed after that, and the cart badge drops to 0 when a bottom bar exists.
     */
    public final void clearShoppingCart() {
        clearPendingPayment();
        synchronized (databaseHelper) {
            SQLiteDatabase database = databaseHelper.getWritableDatabase();
            database.delete("products_shoppingcart_table", null, null);
            SessionState.reset();
            database.close();
        }
        databaseHelper.close();
        if (bottomNavigation != null) {
            bottomNavigation.updateBadge(NavItem.CART, 0);
        }
    }

    /**
     * Invoice orders just clear the cart. Otherwise, with the later-check flag set, the status is
     * checked with redirect false if the user left less than five whole minutes ago, and true
     * after that. Example: 4 min 59 s truncates to 4 and gives false; 10 min gives true. Without
     * the flag nothing happens.
     */
    public final void resumePendingPayment() {
        if ("invoice".equalsIgnoreCase(GuestPreferences.readString("purchase_order_payment_method", null))) {
            clearShoppingCart();
        } else {
            TimeUnit unit = TimeUnit.MILLISECONDS;
            if (unit.toMinutes(System.currentTimeMillis() -
                    GuestPreferences.readLong("payment_leaving_time")) < 5L &&
                    GuestPreferences.readBoolean("should_check_payment_later")) {
                checkPendingPayment(
                        GuestPreferences.readString("purchase_order_id", null),
                        GuestPreferences.readString("purchase_order_identifier", null), false);
            } else {
                if (GuestPreferences.readBoolean("should_check_payment_later")) {
                    checkPendingPayment(
                            GuestPreferences.readString("purchase_order_id", null),
                            GuestPreferences.readString("purchase_order_identifier", null), true);
                }
            }
        }
    }

    /**
     * Without a bar wrapper the view is hidden even when visibility is asked for.
     */
    public final void setBottomNavVisible(boolean flag) {
        if (bottomNavigation != null && flag) {
            bottomNavigation.navView.setVisibility(View.VISIBLE);
        } else {
            if (bottomNavigation != null && !flag) {
                bottomNavigation.navView.setVisibility(View.GONE);
            } else {
                findViewById(R.id.bottom_navigation_bar).setVisibility(View.GONE);
            }
        }
    }

    public final void setDrawerOpenable(boolean flag) {
        if (tabMenuController != null) {
            Drawer drawer = tabMenuController.drawerResult;
            if (drawer != null) {
                // DrawerLayout lock mode 0 is LOCK_MODE_UNLOCKED and 1 is LOCK_MODE_LOCKED_CLOSED.
                // Nothing happens before the drawer exists.
                drawer.getDrawerLayout().setDrawerLockMode(flag ? 0 : 1);
            }
        }
    }

    /**
     * Opens screens named by an intent: first by extras, then by data query parameters, then by
     * dynamic link resolution. Each recognized extra opens its screen, so several keys push
     * several screens in key-set order. Non-string values read as null and open nothing. For the
     * data URI, only the first parameter found, in the order tested, is used. Extras and data are
     * cleared afterwards, so a later read of the same Intent finds nothing to repeat.
     */
    public final void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                String value = intent.getExtras().getString(key);
                SessionState.reset();
                if (key.trim().equalsIgnoreCase("category_id")) {
                    openCategoryById(value);
                } else {
                    if (key.trim().equalsIgnoreCase("brand_id")) {
                        openBrandById(value);
                    } else {
                        if (key.trim().equalsIgnoreCase("product_id")) {
                            Long productId = UriUtils.parseLong(value, null);
                            if (productId != null) {
                                ManifestSessionConfig builder = new ManifestSessionConfig();
                                builder.setProductId(productId);
                                replaceFragment(builder.createProductFragment(), null);
                            }
                        } else {
                            if (key.trim().equalsIgnoreCase("page_id")) {
                                Long pageId = UriUtils.parseLong(value, null);
                                if (pageId != null) {
                                    replaceFragment(PageFragment.newInstance(pageId), null);
                                }
                            } else {
                                if (key.trim().equalsIgnoreCase("shopping_cart")) {
                                    openShoppingCart();
                                }
                            }
                        }
                    }
                }
            }
        }
        if (intent != null && intent.getData() != null) {
            if (intent.getData().getQueryParameter("category_id") != null) {
                openCategoryById(intent.getData().getQueryParameter("category_id"));
            } else {
                if (intent.getData().getQueryParameter("brand_id") != null) {
                    openBrandById(intent.getData().getQueryParameter("brand_id"));
                } else {
                    if (intent.getData().getQueryParameter("product_id") != null) {
                        Long productId = UriUtils.parseLong(intent.getData().
                                getQueryParameter("product_id"), null);
                        if (productId != null) {
                            ManifestSessionConfig builder = new ManifestSessionConfig();
                            builder.setProductId(productId);
                            replaceFragment(builder.createProductFragment(), null);
                        }
                    } else {
                        if (intent.getData().getQueryParameter("page_id") != null) {
                            Long pageId = UriUtils.parseLong(intent.getData().getQueryParameter("page_id"),
                                    null);
                            if (pageId != null) {
                                replaceFragment(PageFragment.newInstance(pageId), null);
                            }
                        } else {
                            if (intent.getData().getQueryParameter("shopping_cart") != null) {
                                openShoppingCart();
                            }
                        }
                    }
                }
            }
        }
        // Runs even after an extra or parameter already opened a screen, and for a null intent it
        // returns at once.
        handleDynamicLink(intent);
        if (intent != null) {
            intent.replaceExtras((Bundle) null);
            intent.setData(null);
        }

        newIntentReceived = false;
        receivedIntent = null;
    }

    /**
     * Mirrors showLoadingState and only acts while the spinner is not GONE. It shows the content
     * and bottom bar and unlocks the drawer.
     */
    public final void hideLoadingState() {
        if (progressBar != null && progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.VISIBLE);

            setBottomNavVisible(true);
            setDrawerOpenable(true);
        }
    }
}
