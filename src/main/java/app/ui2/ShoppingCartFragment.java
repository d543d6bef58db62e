/*
 * Shows the cart kept in the local ShopDatabase, brings it in line with product details and gift
 * groups from the shop, and starts checkout. onResume either runs syncCart again on the variant
 * and gift lists already held in fields or calls loadProducts, which sends a checkShoppingCart
 * request for the cart's product ids. syncCart rewrites each database row and rebuilds
 * cartProducts. updateTotals and updateGiftHeader then recompute the sums from the database rows
 * and set up the summary views and the gift banner. The loaded lists, the displayed items and the
 * total survive recreation through AppCache, under random UUID keys saved in the state bundle.
 */
package app.ui2;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import app.util.AppUtils;
import app.util.UriUtils;
import app.util.AppUtils2;
import app.util.HtmlUtils;
import app.util.AppUtils3;
import app.util.DialogUtils;
import app.util.ShopUtils;

import app.ui.adapter.ShoppingCartAdapter;
import app.ui.adapter.VatRateAdapter;
import app.ui.adapter.ProductFilter;
import app.ui.adapter.CollectionSupplier;
import app.home.adapter.ClickDispatcher;
import app.layout.NodeComparator;
import app.model.QuantityDiscount;
import app.model.ProductVariant;
import app.model.OptionValue;
import app.checkout.model.TaxAmount;
import app.click.ClickHandler;
import app.click.AccessibleSnackbar;
import app.click.BaseSnackbar;
import app.enumswitch.ShopDatabase;
import app.enumswitch.CompatHelper;
import app.enumswitch.GuestPreferences;
import app.enumswitch.ToolbarBinder;
import app.enumswitch.SortFilterState;
import app.enumswitch.BottomNavMenu;
import app.enumswitch.LifecycleListener;
import app.config.AppConfig;
import app.util2.AppDataStore;

import app.host.CartHost;
import cart.CartNavigationListener;
import retrofit2.Call;
import app.gson.GiftGroup;
import app.gson.GiftProduct;
import details.ProductDetails;
import com.google.android.material.progressindicator.BaseProgressIndicator;
import com.faltenreich.skeletonlayout.SkeletonLayout;
import com.faltenreich.skeletonlayout.Skeleton;
import app.helper.ActivityUiHelper;
import androidx.recyclerview.widget.LinearSmoothScroller;
import app.recycler.RecyclerUtils;
import app.decoration.DividerStyle;
import app.decoration.DividerItemDecoration;
import app.font.FontWeight;
import app.font.FontLoader;
import cache.AppCache;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.ColorStateList;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import nl.fentetia.ApptonizeApplication;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.Product;
import nl.fentetia.app.model.gson.startup.CartPage;
import nl.fentetia.app.model.gson.startup.CartPageSettings;
import nl.fentetia.app.model.gson.startup.OpeningPageType;
import nl.fentetia.app.model.gson.startup.AnimationStyle;
import nl.fentetia.app.model.gson.startup.PlatformType;
import nl.fentetia.app.model.gson.startup.LoaderStyle;
import nl.fentetia.app.model.gson.startup.VisibilityMode;
import nl.fentetia.app.model.gson.startup.NavItem;
import nl.fentetia.app.model.gson.startup.PriceDisplayMode;
import nl.fentetia.app.model.gson.startup.MenuItemType;
import nl.fentetia.app.model.gson.usermanagement.Address;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Toolbar callbacks arrive through the CartNavigationListener overrides further down, because
 * onCreateView passes this fragment to ToolbarBinder as filterState.primaryListener. Several
 * methods cast cartHost to MainActivity, so the host activity has to be a MainActivity as well as
 * a CartHost.
 */
public class ShoppingCartFragment extends Fragment implements CartNavigationListener, LifecycleListener {
    /**
     * Built in onCreateView on the same list object that cartProducts holds. Changes made to
     * cartProducts, followed by notifyDataSetChanged, therefore show up in the list; reassigning
     * cartProducts would leave the adapter on the old list.
     */
    public ShoppingCartAdapter cartAdapter;
    /**
     * In-memory rows for the list: the database cart items first, then the gift items that
     * syncCart appends. onCreate restores it from AppCache, but onCreateView replaces it with a
     * new empty list, and syncCart fills that list in place.
     */
    public ArrayList<Product> cartProducts;
    /**
     * Opened in onCreateView. The totals, badges and empty checks read counts and rows from here,
     * not from cartProducts, so they also cover rows that are not displayed.
     */
    public ShopDatabase cartDatabase;
    /**
     * Set from the activity in onAttach and set to null in onDetach.
     */
    public CartHost cartHost;
    public FragmentActivity activityRef;
    public RelativeLayout parentLayout;
    public CoordinatorLayout coordinatorLayout, fragmentCoordinator;
    public LinearLayout checkoutContainer, giftHeaderOne, giftHeaderTwo;
    public View checkoutShadow, discountGroup, dividerView;
    public TextView subtotalExclVatTitle, subtotalExclVatValue;
    public RecyclerView vatValuesRecyclerView, cartRecyclerView;
    public VatRateAdapter vatAdapter;
    public TextView freeShippingFromTitle, freeShippingFromValue;
    public TextView totalTitle, totalValue;
    public FrameLayout expressCheckoutContainer;
    public Button checkoutButton, expressCheckoutButton, chooseGiftButton;
    public TextView checkoutDisabledTitle, errorMessage, gettingGiftText, spendMoreText, cartExtraInformation;
    public BaseProgressIndicator progressBar, expressCheckoutProgress;
    public AppBarLayout appBarLayout;

    /**
     * Held so that onPause can cancel whichever of the three requests is still running: the cart
     * check from loadProducts, the purchase order from submitOrder, and the account lookup from
     * express checkout.
     */
    public Call requestCartRequestId, requestOrderRequestId, requestCheckoutRequestId;

    /**
     * Compared with the id passed to onItemReady, so that only the row that opened a product page
     * can start the postponed transition. Saved under "openedItemAdapterPosition".
     */
    public int openedItemPosition = 0;
    /**
     * Set when a row opens a product page and read by onViewCreated to decide whether to postpone
     * the enter transition. onItemReady clears it with getAndSet(false), so one opening starts the
     * postponed transition at most once.
     */
    public AtomicBoolean productOpened = new AtomicBoolean();
    /** productOpened under the name ClickHandler's row click sets it by (the same object, kept so on restore). */
    public AtomicBoolean isAnimating = productOpened;
    /** The host the row click opens the product page through (the activity, set in onAttach). */
    public navigation.WishlistNavigator navigator;
    /**
     * Guards startPostponedEnterTransition with getAndSet(true). onCreateView replaces it with a
     * fresh false flag on every view creation, so a value restored in onCreate does not carry over
     * once the view is rebuilt.
     */
    public AtomicBoolean transitionStarted = new AtomicBoolean();

    /**
     * Written to and read from the state bundle as a single Parcelable, unlike the lists, which go
     * through AppCache.
     */
    public Product lastDeletedProduct = null;

    /**
     * Recomputed from the database rows by both updateTotals and updateGiftHeader. It uses the
     * excl-VAT sum only for CARTPAGE_10 with EXCL_VAT mode and the incl-VAT sum otherwise. The
     * free-shipping and gift thresholds compare against this value.
     */
    public double totalAmount;

    public TextView discountTitle, discountValue;

    /**
     * When loadedVariants and loadedGifts are both non-null, onCreateView and onResume call
     * syncCart on them directly instead of fetching again.
     */
    public ArrayList<ProductDetails> loadedVariants;
    public ArrayList<GiftGroup> loadedGifts;
    /**
     * Built by syncCart from the loaded gift groups after removing gift products that are already
     * regular cart items; groups left with no products are dropped. It stays null until the first
     * syncCart, and updateGiftHeader then hides the banner without clearing the stored gifts.
     */
    public ArrayList<GiftGroup> giftsWithoutCartProducts;

    /**
     * Kept so that onPause can dismiss any of them that is still showing.
     */
    public AccessibleSnackbar noConnectionSnackbar, deletedItemSnackbar, retrySnackbar;
    /**
     * The two skeletons are shown and hidden only when the cart loader style is LOADER_3; the
     * other styles use progressBar or plain visibility changes.
     */
    public SkeletonLayout loadingIndicator;
    public Skeleton shimmerLoader;

    public ToolbarBinder toolbarView;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.activityRef = getActivity();

        try {
            this.cartHost = (CartHost) getActivity();
            navigator = (navigation.WishlistNavigator) getActivity();
        } catch (ClassCastException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            throw new ClassCastException(getActivity().toString() + " must implement " + CartHost.class.getSimpleName());
        }
    }

    public static final int zeroFlag = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            this.openedItemPosition = savedInstanceState.getInt("openedItemAdapterPosition");
            this.productOpened = new AtomicBoolean(savedInstanceState.getBoolean("isProductWasOpened"));
            // productOpened was just replaced by a new object, so the alias has to be reassigned,
            // or writes through isAnimating would reach a flag nobody reads.
            isAnimating = productOpened;
            this.transitionStarted = new AtomicBoolean(savedInstanceState.getBoolean("postponedEnterTransitionStarted"));

            this.cartProducts = AppCache.getParcelableList(savedInstanceState.getString("shoppingCartProducts-uuid"), Product.CREATOR, true, null);
            this.lastDeletedProduct = savedInstanceState.getParcelable("lastDeletedProduct");

            this.loadedVariants = AppCache.getParcelableList(savedInstanceState.getString("loadedProductVariants-uuid"), ProductDetails.CREATOR, true, null);
            this.loadedGifts = AppCache.getParcelableList(savedInstanceState.getString("loadedGifts-uuid"), GiftGroup.CREATOR, true, null);
            this.giftsWithoutCartProducts = AppCache.getParcelableList(savedInstanceState.getString("loadedGiftsWithoutShopCartProducts-uuid"), GiftGroup.CREATOR, true, null);

            this.totalAmount = savedInstanceState.getDouble("totalPrice");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = 1;
        MainActivity mainActivity = ((MainActivity) this.cartHost);

        // The second argument is true when the configured top bar style is flagged or the bottom
        // navigation has a MENU destination. The activity then marks the cart as the selected menu
        // entry and tab.
        ActivityUiHelper.configureActivity(mainActivity, (ToolbarBinder.isFlaggedStyle(AppConfig.getNavigationTopBar()) || (mainActivity.bottomNavigation != null && mainActivity.bottomNavigation.hasDestination(NavItem.MENU))), true, layout);
        mainActivity.setMenuSelection(-1L, MenuItemType.URL_CART);
        mainActivity.selectTab(NavItem.CART);

        int MainScreenContainer = R.layout.fragment_shopping_cart;
        View view = inflater.inflate(MainScreenContainer, container, false);
        this.transitionStarted = new AtomicBoolean();

        this.cartDatabase = new ShopDatabase(inflater.getContext());

        SortFilterState filterState = new SortFilterState();
        filterState.topContainer = view.findViewById(R.id.toolbar_container);
        filterState.barStyle = AppConfig.getNavigationTopBar();
        filterState.spanCount = 1;
        // Both counts are read from the database that was opened just above, so the toolbar is
        // built with the current wishlist and cart numbers.
        filterState.scrollOffset = this.cartDatabase.getWishlistCount();
        filterState.selectedIndex = this.cartDatabase.getCartQuantityTotal();
        filterState.primaryListener = this;
        this.toolbarView = new ToolbarBinder(filterState);

        // Looked up in the activity rather than in the inflated view. Every snackbar in this class
        // is anchored to it.
        this.fragmentCoordinator = getActivity().findViewById(R.id.fragment_coordinator_layout);
        this.parentLayout = view.findViewById(R.id.parent_layout);
        this.coordinatorLayout = view.findViewById(R.id.coordinator_layout);
        this.checkoutContainer = view.findViewById(R.id.checkout_container);
        this.checkoutShadow = view.findViewById(R.id.checkout_shadow);
        this.subtotalExclVatTitle = view.findViewById(R.id.subtotal_excl_vat_title);
        this.subtotalExclVatValue = view.findViewById(R.id.subtotal_excl_vat_value);
        this.vatValuesRecyclerView = view.findViewById(R.id.vat_values_recyclerview);
        this.freeShippingFromTitle = view.findViewById(R.id.free_shipping_from_title);
        this.freeShippingFromValue = view.findViewById(R.id.free_shipping_from_value);
        this.totalTitle = view.findViewById(R.id.total_title);
        this.totalValue = view.findViewById(R.id.total_value);
        this.checkoutDisabledTitle = view.findViewById(R.id.checkout_disabled_title);
        this.checkoutButton = view.findViewById(R.id.checkout);
        this.expressCheckoutContainer = view.findViewById(R.id.express_checkout_container);
        this.expressCheckoutButton = view.findViewById(R.id.express_checkout);
        this.expressCheckoutProgress = view.findViewById(R.id.express_checkout_progress_bar);
        this.cartRecyclerView = view.findViewById(R.id.shopping_cart_recyclerview);
        this.errorMessage = view.findViewById(R.id.error_message);
        this.appBarLayout = view.findViewById(R.id.appbar_layout);
        this.giftHeaderOne = view.findViewById(R.id.gift_header_1);
        this.gettingGiftText = view.findViewById(R.id.getting_gift);
        this.spendMoreText = view.findViewById(R.id.spend_more);
        this.chooseGiftButton = view.findViewById(R.id.choose_gift);
        this.giftHeaderTwo = view.findViewById(R.id.gift_header_2);
        this.cartExtraInformation = view.findViewById(R.id.cart_extra_information);
        this.progressBar = view.findViewById(R.id.progress_bar);
        this.discountTitle = view.findViewById(R.id.discount_title);
        this.discountValue = view.findViewById(R.id.discount_value);
        this.discountGroup = view.findViewById(R.id.discount_group);
        this.dividerView = view.findViewById(R.id.divider_view);

        Context context = inflater.getContext();
        this.parentLayout.setBackgroundColor(AppConfig.getBackgroundColor(context));
        this.checkoutContainer.setBackgroundColor(AppConfig.getBackgroundColor(context));
        CartPageSettings cartPage = AppDataStore.getStartupSettings().getCartPage();
        // Express checkout appears only when the platform is not LIGHTSPEED and the startup cart
        // settings enable it.
        this.expressCheckoutContainer.setVisibility(AppConfig.getShopType2() != PlatformType.LIGHTSPEED && cartPage.isShowExpressCheckout() ? View.VISIBLE : View.GONE);
        this.expressCheckoutButton.setTextColor(AppConfig.getCartButtonColor(context));
        this.freeShippingFromTitle.setTextColor(AppDataStore.getStartupSettings().getLayout().getFreeShippingTextColorInt(context));
        this.freeShippingFromValue.setTextColor(AppDataStore.getStartupSettings().getLayout().getFreeShippingTextColorInt(context));

        // In CARTPAGE_9 the checkout button is made INVISIBLE rather than GONE, so it keeps its
        // space in the layout while the disabled title is shown in its place.
        if (AppConfig.getCartPageLayout() == CartPage.CARTPAGE_9) {
            this.checkoutButton.setVisibility(View.INVISIBLE);
            this.checkoutDisabledTitle.setVisibility(View.VISIBLE);
        } else {
            this.checkoutButton.setVisibility(View.VISIBLE);
            this.checkoutDisabledTitle.setVisibility(View.GONE);
        }

        context = inflater.getContext();
        this.toolbarView.setTitle(AppUtils2.getText(R.string.shopping_cart_title));
        this.subtotalExclVatTitle.setText(AppUtils2.getText(R.string.subtotal_excl_vat));

        // Uses the same condition as the totalAmount rule in updateTotals, so the label says excl
        // VAT exactly when the figure below it is the excl-VAT sum.
        this.totalTitle.setText(AppUtils2.getText((AppConfig.getCartPageLayout() == CartPage.CARTPAGE_10 && AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT) ? R.string.total_excl_vat : R.string.total_incl_vat));
        this.checkoutDisabledTitle.setText(AppUtils2.getText(R.string.cart_checkout_disabled));
        this.checkoutButton.setText(AppUtils2.getText(R.string.checkout));
        this.gettingGiftText.setText(AppUtils2.getText(R.string.you_are_getting_gift));
        this.chooseGiftButton.setText(AppUtils2.getText(R.string.choose_gift));
        this.discountTitle.setText(AppUtils2.getText(R.string.discount));
        this.expressCheckoutButton.setText(AppUtils2.getText(R.string.cart_express_checkout_button));

        this.subtotalExclVatTitle.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        this.subtotalExclVatValue.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        this.discountTitle.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        this.discountValue.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        this.freeShippingFromTitle.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        this.freeShippingFromValue.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        this.totalTitle.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        this.totalValue.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        this.checkoutDisabledTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        this.checkoutButton.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        this.expressCheckoutButton.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        this.errorMessage.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        this.gettingGiftText.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        this.spendMoreText.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        this.chooseGiftButton.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        this.cartExtraInformation.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        // Shopping cart.
        this.cartProducts = new ArrayList<>();
        this.cartAdapter = new ShoppingCartAdapter(this.activityRef.getSupportFragmentManager(), this.cartProducts, this);
        // Stable ids let the RecyclerView match rows across notifyDataSetChanged. With the item
        // animator removed, full refreshes after syncCart or a gift removal redraw without change
        // animations.
        this.cartAdapter.setHasStableIds(true);
        this.cartRecyclerView.setAdapter(this.cartAdapter);
        this.cartRecyclerView.setItemAnimator(null);

        RecyclerUtils.setLinearLayoutManager(1, this.cartRecyclerView);

        this.cartRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerStyle.DEFAULT.color, DividerStyle.DEFAULT.inset, DividerStyle.DEFAULT.inset));

        ArrayList<TaxAmount> values = new ArrayList<>();
        // Starts empty. updateTotals later replaces the contents of vatAdapter.items in place and
        // notifies the adapter.
        this.vatAdapter = new VatRateAdapter(values);
        this.vatAdapter.setHasStableIds(true);
        this.vatValuesRecyclerView.setAdapter(this.vatAdapter);
        this.vatValuesRecyclerView.setItemAnimator(null);

        RecyclerUtils.setLinearLayoutManager(1, this.vatValuesRecyclerView);

        // Restore the cart from the already loaded product details.
        if (this.loadedVariants != null && this.loadedGifts != null)
            this.syncCart(this.loadedVariants, this.loadedGifts);

        this.updateTotals();
        this.updateGiftHeader();

        this.loadingIndicator = ShopUtils.createSkeleton(this.coordinatorLayout);
        // The number of placeholder rows comes from the database's cart quantity total at the time
        // the view is built.
        this.shimmerLoader = ShopUtils.createRecyclerSkeleton(R.layout.item_shopping_cart, this.cartDatabase.getCartQuantityTotal(), this.cartRecyclerView);

        // Both checkout buttons use ToggleClickListener; only the trailing argument differs
        // between them, 0 for the normal button and 1 for express.
        this.checkoutButton.setOnClickListener(new ToggleClickListener(this, context, 0));
        this.expressCheckoutButton.setOnClickListener(new ToggleClickListener(this, context, 1));
        this.chooseGiftButton.setOnClickListener(new ClickDispatcher(20, this));

        return view;
    }

    /**
     * For each database row: a product the shop did not return is removed. If the selected options
     * still lead to the stored variant, the image, prices, tax rate and option values are
     * refreshed. Otherwise a product with options and variants is either moved to its single-value
     * variant or reset to no variant with quantity 1, and any other product is reset without a
     * price change. After that the list is rebuilt from the database and the stored gifts are
     * checked against the loaded gift groups.
     */
    public final void syncCart(final ArrayList<ProductDetails> productVariants, ArrayList<GiftGroup> gifts) {
        // Iterate shopping cart products.
        for (Product product : this.cartDatabase.getShoppingCartItems()) {
            // Searching all product variants in loaded products by product id.
            boolean isFound = false;
            for (ProductDetails productVariant : productVariants) {
                if (product.getId() == productVariant.getId()) {
                    isFound = true;

                    // Copies fresh images, variants and options onto the in-memory row object
                    // only. The database columns are written further down through the update
                    // calls.
                    product.setImgUrl(productVariant.getImgUrl());
                    product.setImgUrlSmall(productVariant.getImgUrlSmall());
                    product.setVariants(productVariant.getVariants());
                    product.setOptions(productVariant.getOptions());
                    break;
                }
            }

            // The product was not returned by the shop.
            if (!isFound) {
                this.cartDatabase.removeFromCart(product, false);
                continue;
            }

            // Find suitable variant.
            ProductVariant foundVariant = findMatchingVariant(product.getVariants(), product.getSelectedOptionsIds());

            // The selected variant still matches the selected options.
            if ((foundVariant != null) && (foundVariant.getId().equalsIgnoreCase(product.getSelectedVariantId()))) {
                QuantityDiscount quantityDiscount = null;

                // Get img uri.
                Uri imgUri = null;

                // Finds the stored variant again to get its quantity discount for the row's
                // current quantity and its small image.
                if (product.getVariants() != null && !product.getVariants().isEmpty()) {
                    for (ProductVariant variant : product.getVariants()) {
                        if (!product.getSelectedVariantId().equalsIgnoreCase(variant.getId()))
                            continue;

                        quantityDiscount = variant.getQuantityDiscountByQty(product.getQuantity());

                        // Set image of the selected variant if it is present in the shop.
                        if (variant.getImage() != null)
                            imgUri = UriUtils.toUri(variant.getImage().getImgS());
                        break;
                    }
                }

                // Falls back to the product's small image. An empty string is stored when neither
                // source gives a Uri.
                if (imgUri == null)
                    imgUri = UriUtils.toUri(product.getImgUrlSmall());

                // Set image in the small resolution as it used in the shopping cart.
                this.cartDatabase.updateCartImages(
                        product.getId(),
                        product.getSelectedVariantId(),
                        product.getSelectedOptionsIds(),
                        product.getImgUrl(),
                        product.getImgUrlSmall(),
                        imgUri == null ? "" : imgUri.toString()
                );

                // Update prices.
                if (quantityDiscount != null) {
                    // When getQuantityDiscountByQty returns a discount for the row's quantity, its
                    // four prices replace the variant's base prices. Otherwise the matched
                    // variant's prices are written.
                    this.cartDatabase.updateCartPrices(
                            product.getId(),
                            product.getSelectedVariantId(),
                            product.getSelectedOptionsIds(),
                            quantityDiscount.getPriceInclVat(),
                            quantityDiscount.getPriceExclVat(),
                            quantityDiscount.getOriginalPriceInclVat(),
                            quantityDiscount.getOriginalPriceExclVat()
                    );
                } else
                    this.cartDatabase.updateCartPrices(
                            product.getId(),
                            product.getSelectedVariantId(),
                            product.getSelectedOptionsIds(),
                            foundVariant.getPriceInclVat(),
                            foundVariant.getPriceExclVat(),
                            foundVariant.getOriginalPriceInclVat(),
                            foundVariant.getOriginalPriceExclVat()
                    );

                // Update the tax rate of the cart item.
                double taxRate = foundVariant.getTaxRate();
                // The tax rate always comes from the matched variant, so it is written the same
                // way whichever price branch ran above.
                synchronized (this.cartDatabase) {
                    SQLiteDatabase writableDatabase = this.cartDatabase.getWritableDatabase();
                    ContentValues taxValues = new ContentValues();
                    taxValues.put("product_tax_rate", Double.valueOf(taxRate));
                    // Cart rows are identified by product id, selected variant id and the joined
                    // selected option ids. The option list must be joined with
                    // ShopDatabase.serializeList so it matches the stored column format. This
                    // update bypasses the ShopDatabase helpers, so it holds the lock on
                    // cartDatabase and closes the writable database itself.
                    writableDatabase.update("products_shoppingcart_table", taxValues,
                            String.format("%s = ? AND %s = ? AND %s = ?", "product_id",
                                    "product_selected_variant_id", "product_selected_options_ids"),
                            new String[]{String.valueOf(product.getId()), product.getSelectedVariantId(),
                                    ShopDatabase.serializeList(product.getSelectedOptionsIds())});
                    CompatHelper.preload();
                    writableDatabase.close();
                }

                // Update options and options values.
                if (product.getOptions() != null && !product.getSelectedOptionsIds().isEmpty()) {
                    ArrayList<String> optionValuesIds = new ArrayList<>();

                    // Find options values by options and selected options values ids.
                    ArrayList<OptionValue> matchingValues = ShopUtils.findMatchingValues(product.getOptions(), product.getSelectedOptionsIds());

                    for (OptionValue matchingValue : matchingValues)
                        optionValuesIds.add(matchingValue.getId());

                    this.cartDatabase.updateCartOptions(
                            product.getId(),
                            product.getSelectedVariantId(),
                            product.getSelectedOptionsIds(),
                            optionValuesIds,
                            product.getSelectedOptionsValues()
                    );
                }

                // The selected variant no longer matches the selected options.
            } else if (product.getOptions() != null && !product.getOptions().isEmpty() && product.getVariants() != null && !product.getVariants().isEmpty()) {
                // A variant is chosen automatically only when every option has a single value and
                // the single-variant setting is HIDE or PREVIEW. Any other case resets the row and
                // prices it from the default variant.
                if (ShopUtils.hasOnlySingleValueOptions(product.getOptions(), product.getVariants())
                        && (AppConfig.getShowSingleVariant2() == VisibilityMode.HIDE || AppConfig.getShowSingleVariant2() == VisibilityMode.PREVIEW)) {
                    // Get img uri.
                    Uri imgUri = null;

                    // Get only single value in each option and try to find variant.
                    ArrayList<String> singleOptionValues = ShopUtils.getSingleValueIds(product.getOptions(), product.getVariants());

                    // Find the variant by the single values of the options.
                    foundVariant = findMatchingVariant(product.getVariants(), singleOptionValues);

                    // An empty id stands for no variant, and the single value ids become the row's
                    // new option selection.
                    String variantId = foundVariant == null ? "" : foundVariant.getId();
                    ArrayList<String> selectedOptionValuesNames = ShopUtils.findMatchingValueNames(product.getOptions(), singleOptionValues);

                    // Identify quantity that will be applied when selecting a suitable variant or default approach.
                    int quantity = product.getQuantity();

                    // Limit the quantity to what the found variant allows.
                    if (foundVariant != null) {
                        // Clamps the quantity to what the chosen variant allows. Not backordered,
                        // stock 3, max 10, quantity 6: min(3,10)=3<6, max 10 is not below 6, stock
                        // is above 1, so the quantity becomes 3. Backordered with max 4 and
                        // quantity 6, it becomes 4. With min order 2 and quantity 1 it becomes 2.
                        // With no variant the quantity is 1.
                        if ((foundVariant.getMaxOrderAmount() < product.getQuantity() && foundVariant.isBackorder()) ||
                                (Math.min(foundVariant.getInStock(), foundVariant.getMaxOrderAmount()) < product.getQuantity() && !foundVariant.isBackorder())) {
                            if (foundVariant.getMaxOrderAmount() < product.getQuantity())
                                quantity = foundVariant.getMaxOrderAmount();
                            else if (foundVariant.getInStock() == 1)
                                quantity = foundVariant.getInStock();
                            else if (foundVariant.getInStock() > 1)
                                quantity = foundVariant.getInStock();
                        } else if (foundVariant.getMinOrderAmount() > product.getQuantity() && foundVariant.getMinOrderAmount() > product.getQuantity()) {
                            quantity = foundVariant.getMinOrderAmount();
                        }
                    } else
                        quantity = 1;

                    // Set image of the variant and the product if they are present in the shop.
                    imgUri = (foundVariant != null && foundVariant.getImage() != null) ? UriUtils.toUri(foundVariant.getImage().getImgS()) : null;

                    if (imgUri == null)
                        imgUri = UriUtils.toUri(product.getImgUrlSmall());

                    // Get quantity discount in a corresponding variant.
                    QuantityDiscount quantityDiscount = (foundVariant != null) ? foundVariant.getQuantityDiscountByQty(quantity) : null;

                    // Update cart with the selected options.
                    this.cartDatabase.updateCartItem(product.getId(), product.getSelectedVariantId(), variantId, product.getSelectedOptionsIds(), singleOptionValues, selectedOptionValuesNames, quantity, false);

                    // Set image in the small resolution as it used in the shopping cart.
                    this.cartDatabase.updateCartImages(
                            product.getId(),
                            variantId,
                            singleOptionValues,
                            product.getImgUrl(),
                            product.getImgUrlSmall(),
                            imgUri == null ? "" : imgUri.toString()
                    );

                    // Update prices.
                    if (quantityDiscount != null)
                        this.cartDatabase.updateCartPrices(
                                product.getId(),
                                variantId,
                                singleOptionValues,
                                quantityDiscount.getPriceInclVat(),
                                quantityDiscount.getPriceExclVat(),
                                quantityDiscount.getOriginalPriceInclVat(),
                                quantityDiscount.getOriginalPriceExclVat()
                        );
                } else {
                    // Do not set any values and leave a single quantity.
                    ArrayList<String> singleOptionValues = new ArrayList<>();
                    ArrayList<String> singleOptionValuesNames = new ArrayList<>();
                    this.cartDatabase.updateCartItem(product.getId(), product.getSelectedVariantId(), "", product.getSelectedOptionsIds(), singleOptionValues, singleOptionValuesNames, 1, false);
                    this.cartDatabase.updateCartImages(product.getId(), "", singleOptionValues, product.getImgUrl(), product.getImgUrlSmall(), product.getImgUrlSmall());

                    final ProductVariant variant = ShopUtils.findDefaultVariant(product.getVariants());
                    final QuantityDiscount quantityDiscount = variant != null ? variant.getQuantityDiscountByQty(1) : null;

                    if (variant == null)
                        this.cartDatabase.updateCartPrices(product.getId(), "", singleOptionValues, 0.0, 0.0, 0.0, 0.0);
                    else if (quantityDiscount != null)
                        this.cartDatabase.updateCartPrices(
                                product.getId(),
                                "",
                                singleOptionValues,
                                quantityDiscount.getPriceInclVat(),
                                quantityDiscount.getPriceExclVat(),
                                quantityDiscount.getOriginalPriceInclVat(),
                                quantityDiscount.getOriginalPriceExclVat()
                        );
                    else
                        this.cartDatabase.updateCartPrices(
                                product.getId(),
                                "",
                                singleOptionValues,
                                variant.getPriceInclVat(),
                                variant.getPriceExclVat(),
                                variant.getOriginalPriceInclVat(),
                                variant.getOriginalPriceExclVat()
                        );
                }
            } else {
                // Do not set any values and leave a single quantity.
                ArrayList<String> singleOptionValues = new ArrayList<>();
                ArrayList<String> singleOptionValuesNames = new ArrayList<>();
                this.cartDatabase.updateCartItem(product.getId(), product.getSelectedVariantId(), "", product.getSelectedOptionsIds(), singleOptionValues, singleOptionValuesNames, 1, false);
                this.cartDatabase.updateCartImages(product.getId(), "", singleOptionValues, product.getImgUrl(), product.getImgUrlSmall(), product.getImgUrlSmall());
            }
        }

        // Update shopping cart after sync.
        this.cartProducts.clear();
        this.cartProducts.addAll(this.cartDatabase.getShoppingCartItems());

        // Sync gifts.

        this.giftsWithoutCartProducts = new ArrayList<>();

        // Remove any gift products that exist in the shopping cart.
        for (GiftGroup gift : gifts) {
            GiftGroup newGift = new GiftGroup(gift);

            for (Iterator<GiftProduct> iterator = newGift.getProducts().iterator(); iterator.hasNext(); ) {
                GiftProduct giftProduct = iterator.next();

                for (Product product : this.cartProducts) {
                    if (giftProduct.getId() == product.getId()) {
                        iterator.remove();
                        break;
                    }
                }
            }

            if (!newGift.getProducts().isEmpty()) {
                this.giftsWithoutCartProducts.add(newGift);
            }
        }

        // A stored gift item is kept only when its id is in some remaining group, its stock covers
        // the quantity or it is backordered, and its stored variant id equals the variant matched
        // from its options. Ids are compared ignoring case, and a missing variant on either side
        // counts as an empty string.
        ArrayList<Product> giftItems = this.cartDatabase.getGiftItems();

        // Search matching gifts.
        for (Product giftProduct : giftItems) {
            boolean isFound = false;

            for (GiftGroup gift : this.giftsWithoutCartProducts) {
                if (gift.getProducts() == null || gift.getProducts().isEmpty())
                    continue;

                for (GiftProduct product : gift.getProducts()) {
                    if (giftProduct.getId() == product.getId()) {
                        isFound = true;

                        // Update product variants and options.
                        giftProduct.setVariants(product.getVariants());
                        giftProduct.setOptions(product.getOptions());
                        break;
                    }
                }

                if (isFound)
                    break;
            }

            // Delete product if it doesn't exist in the gifts.
            if (!isFound) {
                this.cartDatabase.removeGift(giftProduct);
                continue;
            }

            // Check if the product variant is no longer in the stock.
            ProductVariant variant = findMatchingVariant(giftProduct.getVariants(), giftProduct.getSelectedOptionsIds());
            if (variant != null && !variant.isBackorder() && variant.getInStock() < giftProduct.getQuantity()) {
                this.cartDatabase.removeGift(giftProduct);
                continue;
            }

            String cartVariantId = giftProduct.getSelectedVariantId() == null ? "" : giftProduct.getSelectedVariantId();
            String newVariantId = variant == null ? "" : variant.getId();

            // Delete if variants are not equal.
            if (!cartVariantId.equalsIgnoreCase(newVariantId)) {
                this.cartDatabase.removeGift(giftProduct);
            } else if (variant != null && !variant.isBackorder() && variant.getInStock() < giftProduct.getQuantity()) {
                this.cartDatabase.removeGift(giftProduct);
            }
        }

        // Reloads the gifts after the removals above. Each survivor is appended after the regular
        // items, with the from-amount of the group it belongs to, which updateGiftHeader later
        // compares with the total.
        giftItems.clear();
        giftItems.addAll(this.cartDatabase.getGiftItems());

        for (Product giftProduct : giftItems) {
            boolean isFound = false;

            for (GiftGroup gift : this.giftsWithoutCartProducts) {
                if (gift.getProducts() == null || gift.getProducts().isEmpty())
                    continue;

                for (GiftProduct product : gift.getProducts()) {
                    if (giftProduct.getId() == product.getId()) {
                        isFound = true;
                        giftProduct.setGiftFromAmount(gift.getFromAmount());
                        this.cartProducts.add(giftProduct);
                        break;
                    }
                }

                if (isFound)
                    break;
            }
        }

        // Find product variants for displaying.
        for (Product product : this.cartProducts) {
            for (ProductDetails productVariant : productVariants) {
                if (product.getId() != productVariant.getId())
                    continue;

                // Set the variants and all the options for displaying.
                product.setVariants(productVariant.getVariants());
                product.setOptions(productVariant.getOptions());
                break;
            }
        }

        this.cartAdapter.notifyDataSetChanged();

        // Update views when the cart became empty.
        if (this.cartDatabase.getCartQuantityTotal() == 0) {
            this.setEmptyState(true);
            this.cartDatabase.clearGifts();
        }

        this.updateTotals();
        this.updateGiftHeader();
    }

    /**
     * Returns null for null or empty variants or option ids, without calling ShopUtils. Callers
     * treat null as no variant selected.
     */
    public static ProductVariant findMatchingVariant(ArrayList<ProductVariant> variants, ArrayList<String> optionsIds) {
        if (variants == null || variants.isEmpty() || optionsIds == null || optionsIds.isEmpty())
            return null;

        return ShopUtils.findVariantByOptions(variants, optionsIds);
    }

    /**
     * Passing false does not reset errorMessage's text; it only hides the message and shows the
     * summary, shadow and list.
     */
    public final void setEmptyState(boolean isEmpty) {
        if (!isEmpty) {
            this.errorMessage.setVisibility(View.GONE);
            this.checkoutContainer.setVisibility(View.VISIBLE);
            this.checkoutShadow.setVisibility(View.VISIBLE);
            this.cartRecyclerView.setVisibility(View.VISIBLE);
        } else {
            this.checkoutContainer.setVisibility(View.GONE);
            this.checkoutShadow.setVisibility(View.GONE);
            this.cartRecyclerView.setVisibility(View.GONE);
            this.errorMessage.setText(AppUtils2.getText(R.string.empty_shopping_cart));
            this.errorMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sums price times quantity over the database rows. VAT amounts are grouped by rate: excl
     * 10.00 × 2 and excl 5.00 × 1, both at rate 0.21, give the single entry 0.21 × 20 + 0.21 × 5 =
     * 5.25. Rows at rate 0.0 are summed but get no VAT line.
     */
    public final void updateTotals() { // При обновлении итогов в корзине.
        double inclVatTotalAmount = 0.0;
        double exclVatTotalAmount = 0.0;

        Map<Double, Double> vatRateValues = new HashMap<>();

        for (Product product : this.cartDatabase.getShoppingCartItems()) {
            exclVatTotalAmount += product.getPriceExclVat() * product.getQuantity();
            inclVatTotalAmount += product.getPriceInclVat() * product.getQuantity();

            if (vatRateValues.get(product.getTaxRateManually()) == null) // If the same vat does not exist, it is added.
                vatRateValues.put(product.getTaxRateManually(), product.getTaxRateManually() * (product.getPriceExclVat() * product.getQuantity())); // Tax rate multiplied by the price excl vat.
            else { // If the same vat exists, only its value is increased.
                double value = vatRateValues.get(product.getTaxRateManually());
                vatRateValues.put(product.getTaxRateManually(), value + product.getTaxRateManually() * (product.getPriceExclVat() * product.getQuantity()));
            }
        }

        CartPage cartPage = AppConfig.getCartPageLayout();

        if (cartPage == CartPage.CARTPAGE_10 && AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT) // The total excludes vat for this layout.
            this.totalAmount = exclVatTotalAmount;
        else
            this.totalAmount = inclVatTotalAmount;

        // The excl-VAT subtotal line shows only when it differs from the incl-VAT sum and the
        // layout is neither CARTPAGE_2 nor CARTPAGE_10. Its text is also emptied when it is
        // hidden.
        if ((exclVatTotalAmount != inclVatTotalAmount) && (AppConfig.getCartPageLayout() != CartPage.CARTPAGE_2 && AppConfig.getCartPageLayout() != CartPage.CARTPAGE_10)) {
            this.subtotalExclVatTitle.setVisibility(View.VISIBLE);
            this.subtotalExclVatValue.setVisibility(View.VISIBLE);
            this.subtotalExclVatValue.setText(DialogUtils.formatCurrency(exclVatTotalAmount));
        } else {
            this.subtotalExclVatTitle.setVisibility(View.GONE);
            this.subtotalExclVatValue.setVisibility(View.GONE);
            this.subtotalExclVatValue.setText("");
        }

        // A threshold of 0 hides the free-shipping lines. With a threshold of 50 and a total of
        // 35.50, the value shows 14.50 and the title is visible. With a total of 60, the value
        // shows the free_shipping text and the title turns INVISIBLE, so it keeps its space.
        if (AppConfig.getFreeShippingFrom2() == 0.0d) {
            this.freeShippingFromTitle.setVisibility(View.GONE);
            this.freeShippingFromValue.setVisibility(View.GONE);
        } else {
            this.freeShippingFromTitle.setText(AppUtils2.getText(R.string.free_shipping_from));
            this.freeShippingFromValue.setText(this.totalAmount < AppConfig.getFreeShippingFrom2() ? DialogUtils.formatCurrency(AppConfig.getFreeShippingFrom2() - this.totalAmount) : AppUtils2.getText(R.string.free_shipping));
            this.freeShippingFromTitle.setVisibility(this.totalAmount < AppConfig.getFreeShippingFrom2() ? View.VISIBLE : View.INVISIBLE);
            this.freeShippingFromValue.setVisibility(View.VISIBLE);
        }

        if (!vatRateValues.isEmpty() && (AppConfig.getCartPageLayout() != CartPage.CARTPAGE_2 && AppConfig.getCartPageLayout() != CartPage.CARTPAGE_10)) {
            // Building a list of costs.
            ArrayList<TaxAmount> values = new ArrayList<>();

            for (Map.Entry<Double, Double> vat : vatRateValues.entrySet()) {
                // Zero-rate groups are skipped, so a cart whose rows are all VAT-free shows an
                // empty but visible VAT list on the layouts that show it.
                if (vat.getKey() == 0.0)
                    continue;

                values.add(new TaxAmount(vat.getKey(), vat.getValue()));
            }

            this.vatValuesRecyclerView.setVisibility(View.VISIBLE);
            this.vatAdapter.items.clear();
            this.vatAdapter.items.addAll(values);
            this.vatAdapter.notifyDataSetChanged();
        } else
            this.vatValuesRecyclerView.setVisibility(View.GONE);

        // Only on CARTPAGE_5 from a total of 75 up. A total of 80 shows 2%, a discount of 1.60 and
        // a total of 78.40; a total of 120 shows 4%, 4.80 and 115.20. totalAmount itself keeps the
        // undiscounted sum, which the free-shipping and gift checks use.
        if (this.totalAmount >= 75 && AppConfig.getCartPageLayout() == CartPage.CARTPAGE_5) {
            discountGroup.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);

            if (this.totalAmount >= 100) {
                this.discountValue.setText(DialogUtils.formatCurrency(this.totalAmount * 0.04f));
                this.totalValue.setText(DialogUtils.formatCurrency(this.totalAmount - (this.totalAmount * 0.04f)));
            } else {
                this.discountValue.setText(DialogUtils.formatCurrency(this.totalAmount * 0.02f));
                this.totalValue.setText(DialogUtils.formatCurrency(this.totalAmount - (this.totalAmount * 0.02f)));
            }
        } else {
            discountGroup.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            this.totalValue.setText(DialogUtils.formatCurrency(this.totalAmount));
        }

        // Badge counts are read from the database again, so they include rows that syncCart
        // removed or changed.
        this.toolbarView.updateBadges(this.cartDatabase.getWishlistCount(), this.cartDatabase.getCartQuantityTotal());
        this.toolbarView.setItemCount(this.cartDatabase.getCartQuantityTotal());

        // Update the badges of the bottom navigation.
        int wishlistCount = this.cartDatabase.getWishlistCount();
        int cartCount = this.cartDatabase.getCartQuantityTotal();
        MainActivity mainActivity = (MainActivity) this.cartHost;
        BottomNavMenu bottomNavigation = mainActivity.bottomNavigation;
        if (bottomNavigation != null) {
            bottomNavigation.updateBadge(NavItem.WISHLIST, wishlistCount);
            mainActivity.bottomNavigation.updateBadge(NavItem.CART, cartCount);
        }
    }

    /**
     * Computes totalAmount by the same rule as updateTotals. A total of zero or less hides the
     * banner and clears the stored gifts. The switch then styles the banner per layout: CARTPAGE_6
     * and 9 show the extra-information text, CARTPAGE_1, 3 and 7 hide it and clear gifts, and only
     * CARTPAGE_2, 4, 5 and 10 go on to the gift offer below.
     */
    public final void updateGiftHeader() { // Обновление хэдэра
        CartPage cartPage = AppConfig.getCartPageLayout();
        Map<Double, Double> vatRateValues = new HashMap<>();

        double inclVatTotalAmount = 0.0;
        double exclVatTotalAmount = 0.0;

        for (Product product : this.cartDatabase.getShoppingCartItems()) {
            exclVatTotalAmount += product.getPriceExclVat() * product.getQuantity();
            inclVatTotalAmount += product.getPriceInclVat() * product.getQuantity();
        }

        if (AppConfig.getCartPageLayout() == CartPage.CARTPAGE_10 && AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT)
            this.totalAmount = exclVatTotalAmount;
        else
            this.totalAmount = inclVatTotalAmount;

        if (this.totalAmount <= 0.0) {
            this.clearGiftHeader(true);
            this.giftHeaderTwo.setVisibility(View.GONE);
            return;
        }

        switch (cartPage) {
            case CARTPAGE_6:
            case CARTPAGE_9:
                // The cast to LinearLayout.LayoutParams assumes the banner's parent is a
                // LinearLayout; any other parent would throw a ClassCastException here.
                ViewGroup.MarginLayoutParams marginLayoutParams = (LinearLayout.LayoutParams) this.giftHeaderOne.getLayoutParams();
                marginLayoutParams.setMargins((int) AppDataStore.dpToPx(16), (int) AppDataStore.dpToPx(8), (int) AppDataStore.dpToPx(16), (int) AppDataStore.dpToPx(8));

                this.giftHeaderOne.setLayoutParams(marginLayoutParams);
                this.giftHeaderOne.setBackgroundResource(R.drawable.background_gift_header_2);

                this.spendMoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                this.spendMoreText.setTextColor(Color.BLACK);
                this.spendMoreText.setMaxLines(4);
                this.giftHeaderOne.setVisibility(View.VISIBLE);

                this.spendMoreText.setVisibility(View.VISIBLE);
                this.gettingGiftText.setVisibility(View.GONE);
                this.chooseGiftButton.setVisibility(View.GONE);
                this.spendMoreText.setText(AppUtils2.getText(R.string.cart_extra_information));
                this.giftHeaderTwo.setVisibility(View.GONE);
                break;
            case CARTPAGE_3:
                this.clearGiftHeader(true);
                this.giftHeaderTwo.setVisibility(View.GONE);
                break;
            case CARTPAGE_7:
                this.clearGiftHeader(true);
                this.giftHeaderTwo.setVisibility(View.GONE);
                break;
            case CARTPAGE_1:
                this.clearGiftHeader(true);
                this.giftHeaderTwo.setVisibility(View.GONE);
                break;
            case CARTPAGE_2:
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.giftHeaderOne.getLayoutParams();

                // Only the horizontal margins change here; the top and bottom margins keep
                // whatever the layout params already hold.
                layoutParams.setMargins((int) AppDataStore.dpToPx(4), layoutParams.topMargin, (int) AppDataStore.dpToPx(4), layoutParams.bottomMargin);
                this.giftHeaderOne.setLayoutParams(layoutParams);
                this.giftHeaderOne.setBackgroundResource(R.drawable.background_gift_header_1);
                this.giftHeaderOne.setBackgroundTintList(ColorStateList.valueOf(AppUtils3.lightenColor(0.90f, AppConfig.getCartButtonColor(getContext()))));
                this.giftHeaderOne.setBackgroundTintMode(PorterDuff.Mode.SRC_ATOP);

                this.gettingGiftText.setTextColor(AppConfig.getCartButtonColor(getContext()));
                this.spendMoreText.setTextColor(AppConfig.getCartButtonColor(getContext()));
                this.chooseGiftButton.setTextColor(Color.WHITE);
                this.chooseGiftButton.setBackgroundResource(R.drawable.background_button_rectangle_main);
                break;
            case CARTPAGE_4:
            case CARTPAGE_5:
            case CARTPAGE_10:
                ViewGroup.MarginLayoutParams layout = (LinearLayout.LayoutParams) this.giftHeaderOne.getLayoutParams();
                layout.setMargins((int) AppDataStore.dpToPx(16), (int) AppDataStore.dpToPx(8), (int) AppDataStore.dpToPx(16), (int) AppDataStore.dpToPx(8));

                this.giftHeaderOne.setLayoutParams(layout);
                this.giftHeaderOne.setBackgroundResource(R.drawable.background_gift_header_2);

                this.gettingGiftText.setTextColor(Color.BLACK);
                this.spendMoreText.setTextColor(Color.BLACK);
                this.chooseGiftButton.setTextColor(Color.WHITE);
                this.chooseGiftButton.setBackgroundResource(R.drawable.background_button_rectangle_main);
                break;
            default:
                break;
        }

        if (cartPage == CartPage.CARTPAGE_2 || cartPage == CartPage.CARTPAGE_4 || cartPage == CartPage.CARTPAGE_5 || cartPage == CartPage.CARTPAGE_10) {
            this.chooseGiftButton.setBackgroundTintList(ColorStateList.valueOf(AppConfig.getCartButtonColor(getContext())));

            // The second header appears only on CARTPAGE_2 and 4, and only when the
            // extra-information string is not blank after trimming.
            if ((cartPage == CartPage.CARTPAGE_2 || cartPage == CartPage.CARTPAGE_4) && !AppUtils2.getText(R.string.cart_extra_information).trim().isEmpty()) {
                ViewGroup.MarginLayoutParams layout = (LinearLayout.LayoutParams) this.giftHeaderTwo.getLayoutParams();
                layout.setMargins((int) AppDataStore.dpToPx(16), (int) AppDataStore.dpToPx(8), (int) AppDataStore.dpToPx(16), (int) AppDataStore.dpToPx(8));

                this.giftHeaderTwo.setLayoutParams(layout);
                this.giftHeaderTwo.setBackgroundResource(R.drawable.background_gift_header_2);

                this.cartExtraInformation.setTextColor(Color.BLACK);
                this.giftHeaderTwo.setVisibility(View.VISIBLE);
                this.cartExtraInformation.setText(AppUtils2.getText(R.string.cart_extra_information));
            } else
                this.giftHeaderTwo.setVisibility(View.GONE);

            // Before the first syncCart there is no gift data, so the banner is hidden but the
            // stored gifts are kept; clearGiftHeader(false) skips the database clear.
            if (this.giftsWithoutCartProducts == null) {
                this.clearGiftHeader(false);
                this.giftHeaderTwo.setVisibility(View.GONE);
                return;
            }

            if (!this.giftsWithoutCartProducts.isEmpty()) {
                // Only the first group after sorting drives the banner's threshold and texts.
                Collections.sort(this.giftsWithoutCartProducts, new NodeComparator(5));

                GiftGroup gift = this.giftsWithoutCartProducts.get(0);

                ArrayList<Product> listGiftItems = (ArrayList<Product>) this.cartProducts.stream().filter(new ProductFilter(1)).collect(Collectors.toCollection(new CollectionSupplier(1)));

                double currentTotal = this.totalAmount;

                // Is there a gift item that should be deleted?
                boolean shouldBeDeleted = listGiftItems.stream().anyMatch(product -> product.getGiftFromAmount() > currentTotal);

                // If any collected gift item's from-amount exceeds the current total, all
                // collected items leave the list and every stored gift is cleared. For example, a
                // gift from 50 goes away when the total drops to 45.
                if (shouldBeDeleted) {
                    this.cartProducts.removeAll(listGiftItems);
                    this.cartAdapter.notifyDataSetChanged();
                    this.cartDatabase.clearGifts();
                }

                this.giftHeaderOne.setVisibility(View.VISIBLE);

                // At or above the group's from-amount the banner offers the gift. Below it, the
                // difference is shown: from 50 with a total of 42.30, the string gets 7.70 and is
                // rendered as HTML.
                if (this.totalAmount >= gift.getFromAmount()) {
                    this.spendMoreText.setVisibility(View.GONE);

                    this.gettingGiftText.setVisibility(View.VISIBLE);
                    this.chooseGiftButton.setVisibility(View.VISIBLE);
                } else {
                    double leftToSpend = this.totalAmount;
                    double diff = gift.getFromAmount() - leftToSpend;

                    final String diffString = DialogUtils.formatCurrency(diff);
                    this.spendMoreText.setText(HtmlUtils.fromHtml(String.format(AppUtils2.getText(R.string.spend_another_for_gift), diffString)));

                    this.spendMoreText.setVisibility(View.VISIBLE);
                    this.gettingGiftText.setVisibility(View.GONE);
                    this.chooseGiftButton.setVisibility(View.GONE);
                }
            } else
                this.clearGiftHeader(true);
        }
    }

    /**
     * Always hides the first banner; the stored gifts are cleared from the database only when the
     * flag is true.
     */
    public final void clearGiftHeader(boolean shouldBeDeleted) {
        this.giftHeaderOne.setVisibility(View.GONE);

        if (!shouldBeDeleted)
            return;

        this.cartDatabase.clearGifts();
    }

    public final void updateCartItem(Product updatedProduct, ProductVariant variant) { // Обновление количества и цены товаров в корзине

        // The quantity is written first, and the prices then follow the new quantity: the
        // variant's discount at that quantity, else the variant's base prices, else the prices
        // already on the product for rows with no variant. Totals and gift header are recomputed
        // last, so they read the updated rows.
        this.cartDatabase.updateCartQuantity(updatedProduct.getId(), updatedProduct.getSelectedVariantId(), updatedProduct.getSelectedOptionsIds(), updatedProduct.getQuantity(), true);
        QuantityDiscount qtyDiscount = null;
        if (variant == null) {
            qtyDiscount = null;
        } else {
            qtyDiscount = variant.getQuantityDiscountByQty(updatedProduct.getQuantity());
        }

        if (qtyDiscount != null) // handling quantity discount price correctly.
            this.cartDatabase.updateCartPrices(updatedProduct.getId(), updatedProduct.getSelectedVariantId(), updatedProduct.getSelectedOptionsIds(), qtyDiscount.getPriceInclVat(), qtyDiscount.getPriceExclVat(), qtyDiscount.getOriginalPriceInclVat(), qtyDiscount.getOriginalPriceExclVat());
        else if (variant != null)
            this.cartDatabase.updateCartPrices(updatedProduct.getId(), updatedProduct.getSelectedVariantId(), updatedProduct.getSelectedOptionsIds(), variant.getPriceInclVat(), variant.getPriceExclVat(), variant.getOriginalPriceInclVat(), variant.getOriginalPriceExclVat());
        else // Products without a variant keep their own prices.
            this.cartDatabase.updateCartPrices(updatedProduct.getId(), updatedProduct.getSelectedVariantId(), updatedProduct.getSelectedOptionsIds(), updatedProduct.getPriceInclVat(), updatedProduct.getPriceExclVat(), updatedProduct.getOriginalPriceInclVat(), updatedProduct.getOriginalPriceExclVat());

        this.updateTotals();
        this.updateGiftHeader();
    }

    public final void showItemDeletedSnackbar(Product deletedProduct) {
        AccessibleSnackbar snackbar = AppUtils.makeSnackbar(this.fragmentCoordinator, AppUtils2.getText(R.string.snackbar_item_deleted), Snackbar.LENGTH_LONG);
        // The undo action is a ClickHandler carrying the deleted product. The snackbar is kept so
        // onPause can dismiss it.
        snackbar.setAction(AppUtils2.getText(R.string.snackbar_undo), new ClickHandler(this, 20, deletedProduct));
        this.deletedItemSnackbar = snackbar;
        snackbar.showSnackbar();
    }

    public final void loadProducts(Set<Long> shoppingCartProductsIds) {
        // Offline, an indefinite snackbar offers a retry with the same id set. Online, the loader
        // for the configured style is shown, and the ids are joined with commas: the TreeSet {12,
        // 7} from onResume becomes "7,12". The call is kept for cancellation and its result
        // handled by RequestCallback.
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            AccessibleSnackbar snackbar = AppUtils.makeSnackbar(this.fragmentCoordinator, AppUtils2.getText(R.string.snackbar_no_connection), Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new SetClickListener(this, shoppingCartProductsIds, 0));
            this.noConnectionSnackbar = snackbar;
            snackbar.showSnackbar();
        } else {
            // LOADER_3 shows both skeletons and hides the app bar and checkout area. LOADER_1
            // hides the content and the progress bar. Other styles hide the content and show the
            // progress bar, unless it is already visible.
            if (AppConfig.getCartLoaderStyle() == LoaderStyle.LOADER_3) {
                if (!this.loadingIndicator.isSkeleton())
                    this.loadingIndicator.showSkeleton();

                if (!this.shimmerLoader.isSkeleton())
                    this.shimmerLoader.showSkeleton();

                this.appBarLayout.setVisibility(View.GONE);
                this.checkoutContainer.setVisibility(View.GONE);
                this.checkoutShadow.setVisibility(View.GONE);
            } else if (AppConfig.getCartLoaderStyle() == LoaderStyle.LOADER_1) {
                this.checkoutContainer.setVisibility(View.GONE);
                this.checkoutShadow.setVisibility(View.GONE);
                this.cartRecyclerView.setVisibility(View.GONE);
                this.errorMessage.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.GONE);
            } else {
                if (this.progressBar != null && this.progressBar.getVisibility() != View.VISIBLE) {
                    this.checkoutContainer.setVisibility(View.GONE);
                    this.checkoutShadow.setVisibility(View.GONE);
                    this.cartRecyclerView.setVisibility(View.GONE);
                    this.errorMessage.setVisibility(View.GONE);
                    this.progressBar.setVisibility(View.VISIBLE);
                }
            }

            String joinedShoppingCartProductsIds = TextUtils.join(",", shoppingCartProductsIds);

            Call call = ShopUtils.createApi(10, false).checkShoppingCart(joinedShoppingCartProductsIds);
            this.requestCartRequestId = call;
            call.enqueue(new RequestCallback(this, 11, shoppingCartProductsIds));
        }
    }

    // The loader state after a cart load: the same as hideLoader.
    public static void applyLoaderState(ShoppingCartFragment fragment) {
        hideLoader(fragment);
    }

    // Hides the loading state after the cart products have been loaded.
    public static void hideLoader(ShoppingCartFragment fragment) {
        // Undoes the state set by loadProducts for the same loader style. In the default style it
        // acts only while the progress bar is not GONE, so a second call changes nothing.
        if (AppConfig.getCartLoaderStyle() == LoaderStyle.LOADER_3) {
            SkeletonLayout loadingIndicator = fragment.loadingIndicator;
            if (loadingIndicator.isSkeleton())
                loadingIndicator.showOriginal();

            if (fragment.shimmerLoader.isSkeleton())
                fragment.shimmerLoader.showOriginal();

            fragment.appBarLayout.setVisibility(View.VISIBLE);
            fragment.checkoutContainer.setVisibility(View.VISIBLE);
            fragment.checkoutShadow.setVisibility(View.VISIBLE);
        } else if (AppConfig.getCartLoaderStyle() == LoaderStyle.LOADER_1) {
            fragment.checkoutContainer.setVisibility(View.VISIBLE);
            fragment.checkoutShadow.setVisibility(View.VISIBLE);
            fragment.cartRecyclerView.setVisibility(View.VISIBLE);
        } else if (fragment.progressBar != null && fragment.progressBar.getVisibility() != View.GONE) {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.checkoutContainer.setVisibility(View.VISIBLE);
            fragment.checkoutShadow.setVisibility(View.VISIBLE);
            fragment.cartRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    public static void showLoadError(ShoppingCartFragment fragment, Set<Long> shoppingCartProductsIds, String[] messages) {
        // A null message array shows the generic loading error. Otherwise the server messages are
        // joined with a comma and a line break. The retry snackbar reuses the same id set and
        // passes 1 to SetClickListener, where the offline path passes 0.
        String errorMessageText = messages == null ? AppUtils2.getText(R.string.error_loading_data_text) : TextUtils.join(",\n", messages);
        fragment.errorMessage.setText(errorMessageText);

        fragment.checkoutContainer.setVisibility(View.GONE);
        fragment.checkoutShadow.setVisibility(View.GONE);
        fragment.cartRecyclerView.setVisibility(View.GONE);
        fragment.errorMessage.setVisibility(View.VISIBLE);

        AccessibleSnackbar snackbar = AppUtils.makeSnackbar(fragment.fragmentCoordinator, AppUtils2.getText(R.string.snackbar_request_cannot_be_processed), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new SetClickListener(fragment, shoppingCartProductsIds, 1));
        fragment.retrySnackbar = snackbar;
        snackbar.showSnackbar();
    }

    public final void onItemReady(int localItemId) {
        // The checks run in this order: a different item returns before any flag changes.
        // transitionStarted is set to true before productOpened is read, so it stays true even
        // when that last check returns.
        if(this.openedItemPosition != localItemId) { // Checking if the current list item is opening.
            return;
        }

        if(this.transitionStarted.getAndSet(true)) { // The transition was already started.
            return;
        }

        if(!this.productOpened.getAndSet(false)) { // No product was opened.
            return;
        }

        startPostponedEnterTransition();
    }

    @Override
    public final void onViewCreated(View createdView, Bundle savedInstanceState) {
        // The enter transition is postponed only when a product page was opened, the loader is
        // animated, the product animation is ANIMATION_2 with fast loading, and the cart has items
        // and loaded data; onItemReady then starts it. In every other case the transition runs
        // immediately.
        if (this.productOpened.get()
                && AppConfig.isLoaderStyleAnimated()
                && AppConfig.getProductAnimationStyle() == AnimationStyle.ANIMATION_2
                && AppConfig.isProductFastLoading()
        ) {
            if(!(this.cartDatabase.getCartQuantityTotal() != 0 && this.loadedVariants != null && this.loadedGifts != null)) {
                return; // Nothing to open while the cart is empty or not loaded yet.
            }

            postponeEnterTransition();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Each list is put into AppCache under a new random UUID, and only that key goes into the
        // bundle, which keeps the bundle small. The key names must stay the same as the ones
        // onCreate reads.
        outState.putInt("openedItemAdapterPosition", this.openedItemPosition);
        outState.putBoolean("isProductWasOpened", this.productOpened.get());
        outState.putBoolean("postponedEnterTransitionStarted", this.transitionStarted.get());

        outState.putString("shoppingCartProducts-uuid", UUID.randomUUID().toString());
        AppCache.putParcelableList(outState.getString("shoppingCartProducts-uuid"), this.cartProducts);

        outState.putParcelable("lastDeletedProduct", this.lastDeletedProduct);

        outState.putString("loadedProductVariants-uuid", UUID.randomUUID().toString());
        AppCache.putParcelableList(outState.getString("loadedProductVariants-uuid"), this.loadedVariants);

        outState.putString("loadedGifts-uuid", UUID.randomUUID().toString());
        AppCache.putParcelableList(outState.getString("loadedGifts-uuid"), this.loadedGifts);

        outState.putString("loadedGiftsWithoutShopCartProducts-uuid", UUID.randomUUID().toString());
        AppCache.putParcelableList(outState.getString("loadedGiftsWithoutShopCartProducts-uuid"), this.giftsWithoutCartProducts);

        outState.putDouble("totalPrice", this.totalAmount);
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (this.requestCartRequestId != null) {
            this.requestCartRequestId.cancel();
        }

        if (this.requestCheckoutRequestId != null) {
            this.requestCheckoutRequestId.cancel();
        }

        if (this.requestOrderRequestId != null) {
            this.requestOrderRequestId.cancel();
        }

        BaseSnackbar noConnection = this.noConnectionSnackbar;
        if (noConnection != null) {
            noConnection.dismiss(3);
        }

        BaseSnackbar deletedItem = this.deletedItemSnackbar;
        if (deletedItem != null) {
            deletedItem.dismiss(3);
        }

        BaseSnackbar retry = this.retrySnackbar;
        if (retry != null) {
            retry.dismiss(3);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();

        this.setEmptyState(this.cartDatabase.getCartQuantityTotal() == 0);
        int shoppingCartItemsCount = this.cartDatabase.getCartQuantityTotal();

        if (shoppingCartItemsCount == 0) {
            this.cartDatabase.clearGifts();
        } else {
            if (this.loadedVariants != null && this.loadedGifts != null) {
                this.syncCart(this.loadedVariants, this.loadedGifts);
            } else {
                // The TreeSet removes duplicates and sorts the ids. A product stored as two rows
                // with different variants is requested once.
                Set<Long> ids = new TreeSet<>();

                for (Product shoppingCartItem : this.cartDatabase.getShoppingCartItems()) {
                    ids.add(shoppingCartItem.getId());
                }

                this.loadProducts(ids);
            }
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        this.cartHost = null;
    }

    @Override
    public final void onBackClick() {
        ((MainActivity) this.cartHost).onBackPressed();
    }

    @Override
    public final void onFavouritesClick() {
        // Replaces the current screen with a new wishlist tabs fragment; the second argument is
        // null.
        MainActivity mainActivity = (MainActivity) this.cartHost;

        mainActivity.replaceFragment(new WishlistTabsFragment(), null);
    }

    @Override
    public final void onLogoClick() {

    }

    @Override
    public final void onSearchClick() {
        // Search opens with the EAN-search setting taken from AppConfig at click time.
        MainActivity mainActivity = (MainActivity) this.cartHost;
        mainActivity.replaceFragment(SearchFragment.newInstance(AppConfig.isEnableEanSearch2()), null);
    }

    @Override
    public final void onMenuClick() {
        ((MainActivity) this.cartHost).tabMenuController.openDrawer();
    }

    @Override
    public final void onCartClick() {

    }

    /**
     * Offline, any express progress is hidden and a short snackbar is shown. Online, the order is
     * sent as JSON: a "customer" object when the guest has an identity, address ids per platform,
     * and a "products" array. For example {"id":12,"numberofitems":2,"variantid":"a1"}, with
     * variantid left out when it is blank. A JSONException is logged, not rethrown.
     */
    public final void submitOrder(final Context context, ArrayList<Product> products, ArrayList<Address> addresses) {
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            this.hideExpressProgress();

            this.noConnectionSnackbar = AppUtils.makeSnackbar(this.fragmentCoordinator, AppUtils2.getText(R.string.snackbar_no_connection), Snackbar.LENGTH_SHORT);
            this.noConnectionSnackbar.showSnackbar();
        } else {
            this.showExpressProgress();

            JSONObject root = new JSONObject();

            try {
                if (GuestPreferences.hasCustomerIdentity()) {
                    root.put("customer", new AddressJson());
                    if (AppConfig.getShopType2() == PlatformType.LIGHTSPEED) {
                        root.put("billingaddressid", "billingaddress");
                        root.put("deliveryaddressid", "deliveryaddress");
                    } else if (AppConfig.getShopType2() == PlatformType.SHOPIFY) {
                        Address billingAddress = AppUtils.findBillingAddress(addresses);
                        Address deliveryAddress = AppUtils.findDeliveryAddress(addresses);
                        // org.json's put removes the key when the value is null, so a missing
                        // billing or delivery address leaves that id out of the JSON.
                        root.put("billingaddressid", billingAddress == null ? null : billingAddress.getId());
                        root.put("deliveryaddressid", deliveryAddress == null ? null : deliveryAddress.getId());
                    }
                }

                JSONArray orderProducts = new JSONArray();

                for (Product product : products) {
                    // Gift rows are not entries in "products"; each one writes the "gift" object
                    // instead. With several gift rows, the last one written stays.
                    if (!product.isGift()) {
                        JSONObject orderProduct = new JSONObject();

                        orderProduct.put("id", product.getId());
                        orderProduct.put("numberofitems", product.getQuantity());

                        if (!product.getSelectedVariantId().trim().isEmpty())
                            orderProduct.put("variantid", product.getSelectedVariantId());

                        orderProducts.put(orderProduct);
                    } else {
                        JSONObject outerObject = new JSONObject();

                        outerObject.put("giftid", product.getGiftId());
                        outerObject.put("productid", product.getId());

                        root.put("gift", outerObject);
                    }
                }

                root.put("products", orderProducts);
            } catch (JSONException e) {
                ActivityUiHelper.logException(e);
            }

            String jsonRoot = root.toString();

            CompatHelper.preload();

            // Reads the media type pattern before the body is built.
            RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), jsonRoot);
            Call call = ShopUtils.createApi(0, false).createPurchaseOrder(body);
            this.requestOrderRequestId = call;
            // The response goes to AccountCallback with 1; the express account lookup in checkout
            // uses 0.
            call.enqueue(new AccountCallback(this, context, 1));
        }
    }

    // Shows a progress during a request to order or checkout.
    public final void showExpressProgress() {
        // Does nothing when there is no progress view or it is already visible, so repeated calls
        // are harmless. Emptying the button text leaves room for the progress bar, and both
        // buttons stop taking clicks while a request runs.
        if (this.expressCheckoutProgress == null || this.expressCheckoutProgress.getVisibility() == View.VISIBLE)
            return;

        this.expressCheckoutButton.setText("");
        this.expressCheckoutButton.setClickable(false);
        this.checkoutButton.setClickable(false);

        this.expressCheckoutProgress.setVisibility(View.VISIBLE);
    }

    // Hides a progress during a request to order or checkout.
    public final void hideExpressProgress() {
        // Reverses showExpressProgress and does nothing when the progress bar is already GONE. The
        // button text is set again from the string resource.
        if (this.expressCheckoutProgress == null || this.expressCheckoutProgress.getVisibility() == View.GONE)
            return;

        this.expressCheckoutProgress.setVisibility(View.GONE);
        this.expressCheckoutButton.setText(AppUtils2.getText(R.string.cart_express_checkout_button));
        this.expressCheckoutButton.setClickable(true);
        this.checkoutButton.setClickable(true);
    }

    /**
     * Checks the rows in list order and stops at the first problem: unselected options get a
     * dialog listing the option names, and a quantity that cannot be ordered gets a reason dialog.
     * The list then scrolls to that row. Next the amount is compared with the minimum order value.
     * Last, normal checkout opens order details or sign-in, and express checkout looks up the
     * account or submits the order directly.
     */
    public final void checkout(Context context, boolean isExpressCheckout) {
        // Verify all products in cart.
        int incorrectProductIndex = -1;

        for (int i = 0; i < this.cartProducts.size(); i++) {
            Product cartProduct = this.cartProducts.get(i);

            // Find not selected options values if product variant is not selected.
            ArrayList<String> emptyOptionsNames = new ArrayList<>();

            // Names are collected when no option ids are selected or their count differs from the
            // number of options, and then only for products with both options and variants.
            if ((cartProduct.getSelectedOptionsIds() == null || cartProduct.getSelectedOptionsIds().isEmpty()) || (cartProduct.getOptions() != null && cartProduct.getOptions().size() != cartProduct.getSelectedOptionsIds().size())) {
                if (cartProduct.getOptions() != null && !cartProduct.getOptions().isEmpty() && cartProduct.getVariants() != null && !cartProduct.getVariants().isEmpty())
                    emptyOptionsNames = ShopUtils.getUnmatchedGroupNames(cartProduct.getOptions(), cartProduct.getSelectedOptionsIds());
            }

            ProductVariant selectedVariant = findMatchingVariant(cartProduct.getVariants(), cartProduct.getSelectedOptionsIds());
            String reason = null;

            if (!cartProduct.isGift()) {
                // Determine why the quantity cannot be ordered.
                if (selectedVariant != null) {
                    // Gift rows skip these checks. Max 3 with quantity 5 gives the
                    // max_order_amount text with 3. Not backordered, stock 1 and quantity 2 gives
                    // only_1_item_in_stock. When no limit is hit, min 2 with quantity 1 gives
                    // min_order_amount with 2.
                    if ((selectedVariant.getMaxOrderAmount() < cartProduct.getQuantity() && selectedVariant.isBackorder()) || (Math.min(selectedVariant.getInStock(), selectedVariant.getMaxOrderAmount()) < cartProduct.getQuantity() && !selectedVariant.isBackorder())) {
                        if (selectedVariant.getMaxOrderAmount() < cartProduct.getQuantity()) {
                            reason = String.format(AppUtils2.getText(R.string.max_order_amount), selectedVariant.getMaxOrderAmount());
                        } else if (selectedVariant.getInStock() == 1) {
                            reason = AppUtils2.getText(R.string.only_1_item_in_stock);
                        } else if (selectedVariant.getInStock() > 1) {
                            reason = String.format(AppUtils2.getText(R.string.only_items_in_stock_formatted), selectedVariant.getInStock());
                        }
                    }

                    if (reason == null && selectedVariant.getMinOrderAmount() > cartProduct.getQuantity() && selectedVariant.getMinOrderAmount() > cartProduct.getQuantity())
                        reason = String.format(AppUtils2.getText(R.string.min_order_amount), selectedVariant.getMinOrderAmount());
                }
            }

            // If user didn't select options values.
            if (!emptyOptionsNames.isEmpty()) {
                DialogUtils.createCloseDialog(context, String.format("%s: %s", AppUtils2.getText(R.string.please_select), TextUtils.join(", ", emptyOptionsNames.toArray(new String[]{})))).show();

                incorrectProductIndex = i;
                break;
            } else if (!(reason == null)) {
                DialogUtils.createCloseDialog(context, reason).show();
                incorrectProductIndex = i;
                break;
            }
        }

        // Scroll to incorrect product.
        if (incorrectProductIndex != -1) {
            LinearSmoothScroller action = new LinearSmoothScroller(context);
            action.setTargetPosition(incorrectProductIndex);
            this.cartRecyclerView.getLayoutManager().startSmoothScroll(action);
            return;
        }

        // Calculate amount.
        double amount = 0.0d;
        // Sums every listed row, gift items included, at getPriceRespectVat times quantity, and
        // compares the result with the minimum order value from the startup settings.
        for (Product cartProduct : this.cartProducts) {
            amount += cartProduct.getPriceRespectVat() * cartProduct.getQuantity();
        }

        if (amount < AppDataStore.getStartupSettings().getCartPage().getMinimumOrderValue()) {
            ActivityUiHelper.showToast(R.string.minimum_order_amount, context);
            return;
        }

        // A customer with an identity goes straight to order details. Anyone else gets the sign-in
        // screen with OPEN_ORDER_DETAILS as the target, and the last argument is false only for
        // OPENINGPAGE_5 and 7.
        if (!isExpressCheckout) { // Sign in if customer did not login yet.
            MainActivity mainActivity = (MainActivity) this.cartHost;

            if (GuestPreferences.hasCustomerIdentity()) {
                mainActivity.openOrderDetails();
            } else {
                mainActivity.replaceFragment(SignInUpFragment.newInstance(-1L, PageType.OPEN_ORDER_DETAILS, !(AppConfig.getOpeningPageLayout2() == OpeningPageType.OPENINGPAGE_5 || AppConfig.getOpeningPageLayout2() == OpeningPageType.OPENINGPAGE_7)), null);
            }
            return;
        }

        // Express checkout.
        if (isExpressCheckout) {
            // A customer with an identity has their account fetched using the stored customer id
            // and identifier, and AccountCallback takes over. A guest's order is submitted
            // directly with null addresses, so no address ids are sent.
            if (GuestPreferences.hasCustomerIdentity()) {
                if (ApptonizeApplication.instance.isNetworkAvailable()) {
                    this.showExpressProgress();

                    final String customerId = GuestPreferences.readString("customer_id", null);
                    final String customerIdentifier = GuestPreferences.readString("customer_identifier", null);
                    Call call = ShopUtils.createApi(0, false).getAccount(customerId, customerIdentifier);
                    this.requestCheckoutRequestId = call;
                    call.enqueue(new AccountCallback(this, context, 0));
                } else {
                    this.noConnectionSnackbar = AppUtils.makeSnackbar(this.fragmentCoordinator, AppUtils2.getText(R.string.snackbar_no_connection), Snackbar.LENGTH_SHORT);
                    this.noConnectionSnackbar.showSnackbar();
                }
            } else
                this.submitOrder(context, this.cartProducts, null);
        }
    }
}
