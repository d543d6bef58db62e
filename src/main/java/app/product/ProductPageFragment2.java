/*
 * Shows one product's detail page and keeps it in step with option choices, stock and the
 * wishlist. onCreate reads the product id, URL, EAN, an optional parceled Product and preview
 * fields from saved state or, on first creation, from the arguments. onCreateView builds the
 * views, skeleton placeholders and click listeners and may draw a fast preview; onResume then
 * either rebinds the held Product through trackProductView or starts loadProduct. The
 * VariantAdapter reports option changes back through onVariantResolved, onSelectionChanged and
 * onOptionsLoaded, which update price, stock text, images and the cart buttons. onPause cancels
 * open requests and dismisses snackbars, and onSaveInstanceState writes the same keys the restore
 * path in onCreate reads.
 */
package app.product;

import filter.BrandFilterHolder;

import app.click.AccessibleSnackbar;
import app.click.ClickHandler;

import app.config.AppConfig;

import app.util2.AppDataStore;

import app.decoration.DividerItemDecoration;
import app.decoration.DividerStyle;

import app.enumswitch.ScreenType;
import app.enumswitch.ShopDatabase;
import app.enumswitch.SortFilterState;
import app.enumswitch.ToolbarBinder;

import app.font.FontLoader;
import app.font.FontWeight;

import app.layout.LayoutNodeDelegate;

import app.callback.OptionListener;

import app.model.ImageUrls;
import app.model.Product;
import app.model.Product2;
import app.model.ProductVariant;

import com.faltenreich.skeletonlayout.Skeleton;

import app.productlist.ProductImageAdapter;
import app.productlist.VariantAdapter;

import app.recycler.RecyclerUtils;

import com.faltenreich.skeletonlayout.SkeletonLayout;

import listener.CountdownListener;

import app.ui2.DefaultItemList;
import app.ui2.RequestCallback;

import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.ShopUtils;
import app.util.UriUtils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import nl.fentetia.ApptonizeApplication;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.AnimationStyle;
import nl.fentetia.app.model.gson.startup.LoaderStyle;
import nl.fentetia.app.model.gson.startup.VisibilityMode;
import nl.fentetia.app.model.gson.startup.ProductRecommendationType;
import nl.fentetia.app.widget.DescriptionWebView;

/**
 * Overrides hooks of BaseProductFragment and OptionListener; the variant callbacks come from the
 * VariantAdapter built in onCreateView, which gets this fragment as its listener. mainCallbacks
 * must be a MainActivity, since onCreateView casts it directly twice.
 */
public class ProductPageFragment2 extends BaseProductFragment implements OptionListener {
    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_FLAGS = 0;
    /** The snackbar of the last add-to-cart (CartButtonListener); dismissed with the others. */
    public AccessibleSnackbar loadErrorSnackbar;
    /**
     * The wishlist store and the product on show under the names the top bar's heart button reads
     * (ActionClickListener); it points them at recentlyViewedDb and product before each toggle.
     */
    public ShopDatabase toolbarController;
    public Product loadedProduct;

    /**
     * Argument keys, read only in onCreate when there is no saved state. Their strings mostly
     * equal the KEY_ names below, but the brand is read from arguments under "productBrand" and
     * saved under "productBrandStr".
     */
    private static final String ARG_EXTRA_DATA_PRODUCT_BRAND = "productBrand";
    private static final String ARG_EXTRA_DATA_PRODUCT_FULL_TITLE = "productFullTitle";
    private static final String ARG_EXTRA_DATA_PRODUCT_NAME = "productName";
    private static final String ARG_EXTRA_DATA_PRODUCT_PRICE = "productPrice";
    private static final String ARG_EXTRA_DATA_PRODUCT_ORIG_PRICE = "productOriginalPrice";
    private static final String ARG_EXTRA_DATA_PRODUCT_IS_MANY_PRICES = "productIsManyPrices";
    private static final String ARG_EXTRA_DATA_PRODUCT_VARIANTS = "productVariants";
    private static final String ARG_EXTRA_DATA_PRODUCT_ALL_VARIANTS = "productAllVariants";
    private static final String ARG_EXTRA_DATA_PRODUCT_BADGE_NAME = "badgeProductLabelName";
    private static final String ARG_EXTRA_DATA_PRODUCT_BADGE_COLOR = "badgeProductLabelColor";
    private static final String ARG_EXTRA_DATA_PRODUCT_BADGE_IS_SALE = "badgeIsSale";
    private static final String ARG_EXTRA_DATA_PRODUCT_BADGE_DISCOUNT_PERCENTAGE = "badgeDiscountPercentage";

    /**
     * Its value lands in hasImages, which gates the fast preview in onCreateView, the fast-loading
     * branches of showProgressState and the enter transition in onViewCreated.
     */
    private static final String ARG_SUPPORT_SHARED_ELEMENT_ANIM = "supportSharedTransitionAnim";

    /**
     * Saved-state keys, each written by onSaveInstanceState and read back into the same field by
     * onCreate; KEY_PRODUCT_ID, KEY_PRODUCT_URL, KEY_PRODUCT_EAN, KEY_PRODUCT and
     * KEY_PRODUCT_EXTRA_IMAGE_URL also serve as argument keys. Changing a string on only one side
     * yields Bundle defaults (0, false or null) after recreation.
     */
    private static final String KEY_OPENED_ITEM_ADAPTER_POSITION = "openedItemAdapterPosition";
    private static final String KEY_IS_RECOMMENDATION_PRODUCT_WAS_OPENED = "isRecommendationProductWasOpened";
    private static final String KEY_PRODUCT = "loadedProduct";
    private static final String KEY_IS_POST_ENTER_TRANSITION_STARTED = "postponedEnterTransitionStarted";
    private static final String KEY_PRODUCT_EXTRA_IMAGE_URL = "productImageUrl";
    private static final String KEY_PRODUCT_EXTRA_BRAND = "productBrandStr";
    private static final String KEY_PRODUCT_EXTRA_NAME = "productName";
    private static final String KEY_PRODUCT_EXTRA_FULL_TITLE = "productFullTitle";
    private static final String KEY_PRODUCT_EXTRA_PRICE = "productPrice";
    private static final String KEY_PRODUCT_EXTRA_ORIG_PRICE = "productOriginalPrice";
    private static final String KEY_PRODUCT_IS_MANY_PRICES = "productIsManyPrices";
    private static final String KEY_PRODUCT_EXTRA_VARIANTS = "productVariants";
    private static final String KEY_PRODUCT_ALL_VARIANTS = "productAllVariants";
    private static final String KEY_PRODUCT_EXTRA_BADGE_NAME = "badgeProductLabelName";
    private static final String KEY_PRODUCT_EXTRA_BADGE_COLOR = "badgeProductLabelColor";
    private static final String KEY_PRODUCT_EXTRA_BADGE_IS_SALE = "badgeIsSale";
    private static final String KEY_PRODUCT_EXTRA_BADGE_DISCOUNT_PERCENTAGE = "badgeDiscountPercentage";
    private static final String KEY_SUPPORT_SHARED_ELEMENT_ANIM = "supportSharedTransitionAnim";
    private static final String KEY_IS_FIREBASE_ANALYTICS_VIEW_ITEM_SENT = "isFirebaseAnalyticsViewItemSent";
    private static final String KEY_PRODUCT_ID = "productId";
    private static final String KEY_PRODUCT_URL = "productUrl";
    private static final String KEY_PRODUCT_EAN = "productEAN";
    private static final String KEY_IS_DESCRIPTION_EXPANDED = "isDescriptionExpanded";
    /**
     * Null until onCreateView creates it, so getSelectedVariant and trackProductView rely on the
     * view having been built first.
     */
    public VariantAdapter optionsAdapter;
    public LinearLayout productTitleContainer;
    public RelativeLayout productSubtitleContainer;
    /**
     * The "price from" label, shown by updatePrice only when the product has many prices.
     */
    public TextView priceFromTitle;
    public TextView exclVatTitle;
    public RecyclerView optionsRecyclerView;
    public FrameLayout addToCartContainer;
    /**
     * Low-stock line; updateStockInfo alone sets its text and visibility.
     */
    public TextView extraItemsInStockInfo;
    public LinearLayout buttonsContainer;
    public ImageButton shareIcon;
    public ImageButton likeIcon;
    public RelativeLayout productDescriptionContainer;
    public ImageButton productDescriptionNextIcon;
    public WebView descriptionWebView;
    public TextView readMoreTitle;
    public View descriptionWebViewFade;
    /**
     * Dim layer shown together with the progress bar when requestProduct starts a request.
     */
    public LinearLayout progressBarDimmedBackground;
    /**
     * Reset to false whenever a product is bound or state is restored; it is never carried across
     * recreation.
     */
    public boolean descriptionSwitchPending = false;
    /**
     * Saved and restored across recreation, but trackProductView resets it to false, so each bind
     * starts collapsed.
     */
    public boolean isDescriptionExpanded = false;
    public TextView productDescriptionTitle;
    /**
     * These placeholders exist only when AppConfig.isLoaderStyleAnimated() held in onCreateView.
     * Of the description ones, only descriptionAnimator (fold mode) or webViewAnimator with
     * readMoreAnimator (inline mode) is created, and showContentState and showProgressState follow
     * the same split.
     */
    public Skeleton pageAnimator;
    public SkeletonLayout titleAnimator;
    public SkeletonLayout subtitleAnimator;
    public Skeleton optionsAnimator;
    public SkeletonLayout addToCartAnimator;
    public SkeletonLayout priceAnimator;
    public SkeletonLayout stockInfoAnimator;
    public SkeletonLayout buttonsAnimator;
    public SkeletonLayout shareButtonsAnimator;
    public SkeletonLayout descriptionAnimator;
    public SkeletonLayout webViewAnimator;
    public SkeletonLayout readMoreAnimator;
    public SkeletonLayout extraAnimator;
    public SkeletonLayout footerAnimator;

    @Override
    public final ProductVariant getSelectedVariant(ArrayList selection) {
        return optionsAdapter.findVariant(selection);
    }

    @Override
    public final Fragment getHostFragment() {
        return this;
    }

    @Override
    public final int getQuantity() {
        return 1;
    }

    @Override
    public final boolean isStockVisible() {
        return true;
    }

    @Override
    public final boolean isSpecificationsEnabled() {
        return true;
    }

    @Override
    public final void hideDefaultLoadingState() {
        if (progressBar != null && progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void showContentState() {
        if (pageAnimator.isSkeleton()) {
            pageAnimator.showOriginal();
        }
        if (titleAnimator.isSkeleton()) {
            titleAnimator.showOriginal();
        }
        if (subtitleAnimator.isSkeleton()) {
            subtitleAnimator.showOriginal();
        }
        if (optionsAnimator.isSkeleton()) {
            optionsAnimator.showOriginal();
        }
        if (addToCartAnimator.isSkeleton()) {
            addToCartAnimator.showOriginal();
        }
        if (priceAnimator.isSkeleton()) {
            priceAnimator.showOriginal();
        }
        if (stockInfoAnimator.isSkeleton()) {
            stockInfoAnimator.showOriginal();
        }
        if (buttonsAnimator.isSkeleton()) {
            buttonsAnimator.showOriginal();
        }
        if (shareButtonsAnimator.isSkeleton()) {
            shareButtonsAnimator.showOriginal();
        }
        // Only the description placeholders created for the current mode are touched; the ones for
        // the other mode are null.
        if (AppConfig.isProductFoldDescription()) {
            if (descriptionAnimator.isSkeleton()) {
                descriptionAnimator.showOriginal();
            }
        } else {
            if (webViewAnimator.isSkeleton()) {
                webViewAnimator.showOriginal();
            }
            if (readMoreAnimator.isSkeleton()) {
                readMoreAnimator.showOriginal();
            }
        }
        if (extraAnimator.isSkeleton()) {
            extraAnimator.showOriginal();
        }
        if (footerAnimator.isSkeleton()) {
            footerAnimator.showOriginal();
        }
        // showProgressState hides this overlay unless a fast preview is on screen, so it is made
        // visible again here.
        imageOverlayContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void trackProductView(Context context, Product resource, boolean fromScan) {
        super.trackProductView(context, resource, fromScan);
        setDescriptionText(resource.getName(), resource.getFullTitle(), resource.getBrand());
        bindProductLabel(resource, 15.0);
        bindBrandName(resource.getBrand());
        setTitle(resource.getFullTitle());
        // The "from" label follows the product's many-prices flag here; onVariantResolved later
        // passes false for a single variant.
        updatePrice(resource.getOriginalPriceRespectVat(), resource.getPriceRespectVat(), resource.isManyPrices());
        updateStockForVariants(resource.getDeliveryTimeFrame(), resource.getVariants());
        setImages(resource.getImages());
        updateCartButton(addToCartButton, resource);
        // Express checkout shows only when ShopUtils.allOutOfStock reports false for the variants
        // and the config enables it.
        setExpressCheckoutVisible(!ShopUtils.allOutOfStock(
                resource.getVariants(), true) && AppConfig.isShowExpressCheckout());
        // Cleared first; only the options branch below may fill it again from a variant.
        updateStockInfo(null);
        updateStockFromVariants(resource.getVariants());
        bindExtraImage(resource.getExtraData());
        updateReviews(resource.getAverageRating(), resource.getNumberOfReviews());
        ArrayList<Product2> recommendations = resource.getRecommendations();
        setRecommendations(resource.getBrand(), recommendations);
        setSpecificationsVisibility(resource.getSpecifications());
        // Options are bound only when both options and variants are non-null and non-empty;
        // otherwise the adapter is emptied and the list hidden.
        if (resource.getOptions() != null && !resource.getOptions().isEmpty() && resource.getVariants() != null && !resource.getVariants().isEmpty()) {
            optionsAdapter.setItems(resource.getOptions(), resource.getVariants());
            boolean handled = false;
            if (fromScan) {
                ArrayList<ProductVariant> variants = resource.getVariants();
                // shareUrl holds the value read under productEAN, which is matched against the
                // variants to find their option ids.
                String ean = shareUrl;
                ArrayList scannedValues = ShopUtils.findOptionIdsByEan(ean, variants);
                // A null result means no variant matched the EAN, and the default selection below
                // applies instead.
                if (scannedValues != null) {
                    handled = true;
                    // The list is hidden only when hasOnlySingleValueOptions holds and the
                    // single-variant setting is HIDE; any other combination keeps it visible.
                    optionsRecyclerView.setVisibility(ShopUtils.hasOnlySingleValueOptions(resource.getOptions(), resource.getVariants()) && AppConfig.getShowSingleVariant2() == VisibilityMode.HIDE ? View.GONE : View.VISIBLE);
                    optionsAdapter.updateSelection(scannedValues);
                }
            }
            if (!handled) {
                // With a single-value option and the setting HIDE or PREVIEW, those values are
                // preselected. Example: PREVIEW with hasOnlySingleValueOptions true gives VISIBLE
                // on the next line, because GONE needs HIDE; HIDE with the same product gives
                // GONE.
                if (ShopUtils.hasSingleValueOption(resource.getOptions(), resource.getVariants())
                        && (AppConfig.getShowSingleVariant2() == VisibilityMode.HIDE || AppConfig.getShowSingleVariant2() == VisibilityMode.PREVIEW)) {
                    optionsRecyclerView.setVisibility(ShopUtils.hasOnlySingleValueOptions(resource.getOptions(), resource.getVariants()) && AppConfig.getShowSingleVariant2() == VisibilityMode.HIDE ? View.GONE : View.VISIBLE);
                    optionsAdapter.updateSelection(ShopUtils.getSingleValueIds(resource.getOptions(), resource.getVariants()));
                } else {
                    // Any other setting, or no single-value option, always shows the list; when
                    // hasOnlySingleValueOptions holds, the first variant drives the low-stock
                    // line, and get(0) cannot fail because the variants list was checked
                    // non-empty.
                    optionsRecyclerView.setVisibility(View.VISIBLE);
                    if (ShopUtils.hasOnlySingleValueOptions(resource.getOptions(), resource.getVariants())) {
                        updateStockInfo((ProductVariant) resource.getVariants().get(0));
                    }
                }
            }
        } else {
            optionsAdapter.setItems(null, null);
            optionsRecyclerView.setVisibility(View.GONE);
        }
        // Description state starts collapsed on every bind, overriding any expanded state restored
        // in onCreate.
        descriptionSwitchPending = false;
        isDescriptionExpanded = false;
        // Fold mode: the arrow goes back to rotation 0 and the web view is hidden; the container
        // shows only for a non-empty description, and the HTML is loaded now even though the web
        // view stays hidden.
        if (AppConfig.isProductFoldDescription()) {
            productDescriptionNextIcon.setRotation(0);
            descriptionWebView.setVisibility(View.GONE);
            if (resource.getDescriptionLength() != 0) {
                productDescriptionContainer.setVisibility(View.VISIBLE);
                descriptionWebView.loadDataWithBaseURL(null, product.getHTMLDescriptionFormatted(context, 0), "text/html", "UTF-8", null);
            } else {
                productDescriptionContainer.setVisibility(View.GONE);
            }
        } else {
            // Inline mode: the fade is made fully opaque and the label reset to "read more" before
            // the length check decides what shows.
            descriptionWebViewFade.setAlpha(1);
            readMoreTitle.setText(AppUtils2.getText(R.string.read_more));
            if (resource.getDescriptionLength() != 0) {
                descriptionWebView.setVisibility(View.VISIBLE);
                descriptionWebView.loadDataWithBaseURL(null, resource.getHTMLDescriptionFormatted(context, 0), "text/html", "UTF-8", null);
                // A length above the collapsed_char_limit integer resource clamps the view to the
                // collapsed height and shows the fade and the read-more label; at or below it the
                // view wraps its content. Example with a limit of 500: length 500 wraps, 501 is
                // clamped.
                descriptionWebViewFade.setVisibility(resource.getDescriptionLength() > getResources().getInteger(R.integer.webview_product_description_collapsed_char_limit) ? View.VISIBLE : View.GONE);
                readMoreTitle.setVisibility(resource.getDescriptionLength() > getResources().getInteger(R.integer.webview_product_description_collapsed_char_limit) ? View.VISIBLE : View.GONE);
                descriptionWebView.getLayoutParams().height = resource.getDescriptionLength() > getResources().getInteger(R.integer.webview_product_description_collapsed_char_limit) ? (int) getResources().getDimension(R.dimen.webview_product_description_collapsed_height) : LinearLayout.LayoutParams.WRAP_CONTENT;
                // Needed because the height was changed on the existing layout params object
                // rather than through setLayoutParams.
                descriptionWebView.requestLayout();
            } else {
                descriptionWebView.setVisibility(View.GONE);
                descriptionWebViewFade.setVisibility(View.GONE);
                readMoreTitle.setVisibility(View.GONE);
            }
        }
        // The heart icon and the toolbar's heart state both follow whether the product id is in
        // the wishlist store.
        if (recentlyViewedDb.hasWishlistItem(resource.getId())) {
            likeIcon.setImageResource(AppUtils.getHeartLikedIcon());
            favouriteHelper.setHeartChecked(true);
        } else {
            likeIcon.setImageResource(AppUtils.getHeartEmptyIcon());
            favouriteHelper.setHeartChecked(false);
        }
    }

    @Override
    public final void retryLoad(Context context, Long timestamp, String shareText, String shareUrl, String[] errors) {
        errorMessage.setText(errors == null ? AppUtils2.getText(R.string.error_loading_data_text) : TextUtils.join(",\n", errors));
        scrollView.setVisibility(View.INVISIBLE);
        errorMessage.setVisibility(View.VISIBLE);
        // -2 is the same duration value requestProduct passes for its offline snackbar.
        AccessibleSnackbar retrySnackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_request_cannot_be_processed), -2);
        // The retry action carries the same id, URL and EAN that this load used.
        retrySnackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new ProductLinkClickListener(this, context, timestamp, shareText, shareUrl, 1));
        // Kept in tertiarySnackbar so that onPause dismisses it.
        tertiarySnackbar = retrySnackbar;
        retrySnackbar.showSnackbar();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            this.timestamp = savedInstanceState.getLong(KEY_PRODUCT_ID);
            this.shareText = savedInstanceState.getString(KEY_PRODUCT_URL);
            this.shareUrl = savedInstanceState.getString(KEY_PRODUCT_EAN);
            // A restored Product lets onResume rebind without a new request.
            this.product = savedInstanceState.getParcelable(KEY_PRODUCT);
            // Field names differ from what they hold: brandName is the preview image URL,
            // categoryName the brand, sku the name, priceLabel the full title and pendingRefresh
            // the many-prices flag, as the preview in onCreateView uses them.
            this.brandName = savedInstanceState.getString(KEY_PRODUCT_EXTRA_IMAGE_URL);
            this.categoryName = savedInstanceState.getString(KEY_PRODUCT_EXTRA_BRAND);
            this.sku = savedInstanceState.getString(KEY_PRODUCT_EXTRA_NAME);
            this.priceLabel = savedInstanceState.getString(KEY_PRODUCT_EXTRA_FULL_TITLE);
            this.lastPrice = savedInstanceState.getDouble(KEY_PRODUCT_EXTRA_PRICE);
            this.lastOriginalPrice = savedInstanceState.getDouble(KEY_PRODUCT_EXTRA_ORIG_PRICE);
            this.pendingRefresh = savedInstanceState.getBoolean(KEY_PRODUCT_IS_MANY_PRICES);
            this.stockInfo = savedInstanceState.getParcelable(KEY_PRODUCT_ALL_VARIANTS);
            this.items = savedInstanceState.getParcelableArrayList(KEY_PRODUCT_EXTRA_VARIANTS);
            this.sourceName = savedInstanceState.getString(KEY_PRODUCT_EXTRA_BADGE_NAME);
            // pageIndex holds the badge colour, hasSpecifications the sale flag and sortOrder the
            // discount percentage; all three go to setProductLabel for the preview.
            this.pageIndex = savedInstanceState.getInt(KEY_PRODUCT_EXTRA_BADGE_COLOR);
            this.hasSpecifications = savedInstanceState.getBoolean(KEY_PRODUCT_EXTRA_BADGE_IS_SALE);
            this.sortOrder = savedInstanceState.getDouble(KEY_PRODUCT_EXTRA_BADGE_DISCOUNT_PERCENTAGE);
            this.hasImages = savedInstanceState.getBoolean(KEY_SUPPORT_SHARED_ELEMENT_ANIM);
            this.selectedPosition = savedInstanceState.getInt(KEY_OPENED_ITEM_ADAPTER_POSITION);
            // The two transition flags are restored only from saved state; the argument branch
            // leaves them as they are.
            this.exitPending = new AtomicBoolean(savedInstanceState.getBoolean(KEY_IS_RECOMMENDATION_PRODUCT_WAS_OPENED));
            this.enterDone = new AtomicBoolean(savedInstanceState.getBoolean(KEY_IS_POST_ENTER_TRANSITION_STARTED));
            // A pending description switch is never restored, while the expanded flag is.
            this.descriptionSwitchPending = false;
            this.isDescriptionExpanded = savedInstanceState.getBoolean(KEY_IS_DESCRIPTION_EXPANDED);
            this.viewItemTracked = savedInstanceState.getBoolean(KEY_IS_FIREBASE_ANALYTICS_VIEW_ITEM_SENT);
        } else {
            Bundle args = getArguments();
            if (args != null) {
                this.timestamp = args.getLong(KEY_PRODUCT_ID);
                this.shareText = args.getString(KEY_PRODUCT_URL);
                this.shareUrl = args.getString(KEY_PRODUCT_EAN);
                this.product = args.getParcelable(KEY_PRODUCT);
                this.brandName = args.getString(KEY_PRODUCT_EXTRA_IMAGE_URL);
                this.categoryName = args.getString(ARG_EXTRA_DATA_PRODUCT_BRAND);
                this.sku = args.getString(ARG_EXTRA_DATA_PRODUCT_NAME);
                this.priceLabel = args.getString(ARG_EXTRA_DATA_PRODUCT_FULL_TITLE);
                this.lastPrice = args.getDouble(ARG_EXTRA_DATA_PRODUCT_PRICE);
                this.lastOriginalPrice = args.getDouble(ARG_EXTRA_DATA_PRODUCT_ORIG_PRICE);
                this.pendingRefresh = args.getBoolean(ARG_EXTRA_DATA_PRODUCT_IS_MANY_PRICES);
                this.stockInfo = args.getParcelable(ARG_EXTRA_DATA_PRODUCT_ALL_VARIANTS);
                this.items = args.getParcelableArrayList(ARG_EXTRA_DATA_PRODUCT_VARIANTS);
                this.sourceName = args.getString(ARG_EXTRA_DATA_PRODUCT_BADGE_NAME);
                this.pageIndex = args.getInt(ARG_EXTRA_DATA_PRODUCT_BADGE_COLOR);
                this.hasSpecifications = args.getBoolean(ARG_EXTRA_DATA_PRODUCT_BADGE_IS_SALE);
                this.sortOrder = args.getDouble(ARG_EXTRA_DATA_PRODUCT_BADGE_DISCOUNT_PERCENTAGE);
                this.hasImages = args.getBoolean(ARG_SUPPORT_SHARED_ELEMENT_ANIM);
            } else {
                throw new IllegalArgumentException("getArguments() == null");
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        ((MainActivity) mainCallbacks).refreshNavigationUi();
        View root = inflater.inflate(R.layout.fragment_productpage_17, parent, false);
        enterDone = new AtomicBoolean();
        // A new store for each view creation; its wishlist count and cart quantity total seed the
        // toolbar and, at the end, the activity's badges.
        recentlyViewedDb = new ShopDatabase(inflater.getContext());
        SortFilterState state = new SortFilterState();
        state.topContainer = (ViewGroup) root.findViewById(R.id.toolbar_container);
        state.barStyle = AppConfig.getNavigationTopBarProductPage();
        state.spanCount = 6;
        state.scrollOffset = recentlyViewedDb.getWishlistCount();
        state.selectedIndex = recentlyViewedDb.getCartQuantityTotal();
        state.primaryListener = this;
        state.secondaryListener = new CountdownListener(this, 23, inflater);
        state.headerListener = new ProductClickHolder(0, this);
        // favouriteHelper is the toolbar binder built from this state; trackProductView later sets
        // its heart state.
        this.favouriteHelper = new ToolbarBinder(state);
        // The page header is built only when a header style is configured; the delegate gets its
        // container, style, screen type and startup header content before startSync is called.
        if (AppConfig.getProductPageHeaderStyle() != null) {
            LayoutNodeDelegate binder = new LayoutNodeDelegate(15);
            binder.target = (ViewGroup) root.findViewById(R.id.page_header_container);
            binder.key = AppConfig.getProductPageHeaderStyle();
            binder.owner = ScreenType.PRODUCT;
            binder.tail = new BrandFilterHolder(7, this);
            binder.holder = AppDataStore.getStartupCustomContent().getHeaderStyleProductPageHeader();
            binder.startSync();
        }
        // Base views are bound before this class's own lookups and before base fields such as
        // customerReviewsTitle and viewPager are used below.
        super.bindViews(root);
        productTitleContainer = (LinearLayout) root.findViewById(R.id.product_title_container);
        productSubtitleContainer = (RelativeLayout) root.findViewById(R.id.product_subtitle_container);
        priceFromTitle = (TextView) root.findViewById(R.id.price_from_title);
        exclVatTitle = (TextView) root.findViewById(R.id.excl_vat_title);
        optionsRecyclerView = (RecyclerView) root.findViewById(R.id.product_options_recyclerview);
        addToCartContainer = (FrameLayout) root.findViewById(R.id.add_to_cart_container);
        extraItemsInStockInfo = (TextView) root.findViewById(R.id.extra_items_in_stock_info);
        buttonsContainer = (LinearLayout) root.findViewById(R.id.buttons_container);
        shareIcon = (ImageButton) root.findViewById(R.id.share_icon);
        likeIcon = (ImageButton) root.findViewById(R.id.like_icon);
        progressBarDimmedBackground = (LinearLayout) root.findViewById(R.id.progress_bar_dimmed_background);
        // Replace the description placeholder with the layout for the configured description style
        View oldView = root.findViewById(R.id.description_container);
        // Inflated without a parent, so it has no layout params of its own until the old view's
        // are copied below.
        View newView = LayoutInflater.from(getContext()).inflate(AppConfig.isProductFoldDescription() ? R.layout.item_productpage_description_2 : R.layout.item_productpage_description_1, null, false);
        ViewGroup parentView = (ViewGroup) oldView.getParent();
        int index = parentView.indexOfChild(oldView);
        // The new view takes the old id, layout params and child index, so later lookups by id and
        // the parent's layout rules keep working.
        newView.setId(oldView.getId());
        newView.setLayoutParams(oldView.getLayoutParams());
        parentView.removeView(oldView);
        parentView.addView(newView, index);
        // Views of the other description mode stay null, so every later use of them is guarded by
        // the same isProductFoldDescription check.
        if (AppConfig.isProductFoldDescription()) {
            productDescriptionContainer = (RelativeLayout) root.findViewById(R.id.product_description_container);
            productDescriptionTitle = (TextView) root.findViewById(R.id.product_description_title);
            productDescriptionNextIcon = (ImageButton) root.findViewById(R.id.product_description_next_icon);
        } else {
            readMoreTitle = (TextView) root.findViewById(R.id.read_more_title);
            descriptionWebViewFade = root.findViewById(R.id.description_web_view_fade);
        }
        descriptionWebView = (WebView) root.findViewById(R.id.description_web_view);
        super.applyTheme(inflater.getContext());
        if (AppConfig.isProductFoldDescription()) {
            productDescriptionNextIcon.setImageResource(R.drawable.icon_triangular_right);
        }
        likeIcon.setImageResource(AppUtils.getHeartEmptyIcon());
        shareIcon.setImageResource(AppUtils.getShareIcon());
        // The "excl. VAT" label shows only when the price-text setting is on.
        exclVatTitle.setVisibility(AppConfig.isProductShowTextAtPrice() ? View.VISIBLE : View.GONE);
        Context viewContext = inflater.getContext();
        super.bindProductViews(viewContext);
        priceFromTitle.setText(AppUtils2.getText(R.string.price_from));
        exclVatTitle.setText(AppUtils2.getText(R.string.ex_vat));
        if (AppConfig.isProductFoldDescription()) {
            productDescriptionTitle.setText(AppUtils2.getText(R.string.productdescription_title));
        } else {
            readMoreTitle.setText(AppUtils2.getText(R.string.read_more));
        }
        priceFromTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        exclVatTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        extraItemsInStockInfo.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        if (AppConfig.isProductFoldDescription()) {
            productDescriptionTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        } else {
            readMoreTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        }
        // The reviews and specifications titles get activity_vertical_margin above and below,
        // keeping their left and right margins.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.customerReviewsTitle.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, (int) getResources().getDimension(R.dimen.activity_vertical_margin), layoutParams.rightMargin, (int) getResources().getDimension(R.dimen.activity_vertical_margin));
        this.customerReviewsTitle.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParamsForSpecifications = (RelativeLayout.LayoutParams) this.specificationsTitle.getLayoutParams();
        layoutParamsForSpecifications.setMargins(layoutParamsForSpecifications.leftMargin, (int) getResources().getDimension(R.dimen.activity_vertical_margin), layoutParamsForSpecifications.rightMargin, (int) getResources().getDimension(R.dimen.activity_vertical_margin));
        this.specificationsTitle.setLayoutParams(layoutParamsForSpecifications);
        // Starts with empty option and variant lists that trackProductView fills; with stable ids
        // and a null item animator, updates redraw rows without change animations.
        this.optionsAdapter = new VariantAdapter(this.activity.getSupportFragmentManager(), new ArrayList(), new ArrayList(), 1, this);
        this.optionsAdapter.setHasStableIds(true);
        this.optionsRecyclerView.setAdapter(this.optionsAdapter);
        this.optionsRecyclerView.setItemAnimator(null);
        RecyclerUtils.setLinearLayoutManager(1, this.optionsRecyclerView);
        this.optionsRecyclerView.addItemDecoration(new DividerItemDecoration(viewContext, DividerStyle.DIVIDER_3.color, DividerStyle.DIVIDER_3.size, DividerStyle.DIVIDER_3.size));
        // LOADER_5 fills the list with two DefaultItemList placeholders before the skeleton wraps
        // it below.
        if (AppConfig.isLoaderStyleAnimated()) {
            if (AppConfig.getProductLoaderStyle() == LoaderStyle.LOADER_5) {
                optionsAdapter.setItems(
                        new DefaultItemList(0),
                        new DefaultItemList(1)
                );
            }
            // One placeholder per area: image pager, title, subtitle, options list, add-to-cart
            // container, express checkout container (priceAnimator), low-stock line, delivery time
            // frame container (buttonsAnimator), share and like buttons (shareButtonsAnimator),
            // specifications (extraAnimator) and reviews (footerAnimator).
            this.pageAnimator = ProductImageAdapter.createPagerIndicator(this.viewPager);
            this.titleAnimator = ShopUtils.createSkeleton(this.productTitleContainer);
            this.subtitleAnimator = ShopUtils.createSkeleton(this.productSubtitleContainer);
            this.optionsAnimator = VariantAdapter.createSkeleton(this.optionsRecyclerView);
            this.addToCartAnimator = ShopUtils.createSkeleton(this.addToCartContainer);
            this.priceAnimator = ShopUtils.createSkeleton(this.expressCheckoutContainer);
            this.stockInfoAnimator = ShopUtils.createSkeleton(this.extraItemsInStockInfo);
            this.buttonsAnimator = ShopUtils.createSkeleton(this.deliveryTimeframeContainer);
            this.shareButtonsAnimator = ShopUtils.createSkeleton(this.buttonsContainer);
            if (AppConfig.isProductFoldDescription()) {
                descriptionAnimator = ShopUtils.createSkeleton(productDescriptionContainer);
            } else {
                // Inline mode builds its web-view placeholder from
                // item_product_description_skeleton through ShopUtils.replaceWebView instead of
                // createSkeleton.
                webViewAnimator = ShopUtils.replaceWebView(descriptionWebView, R.layout.item_product_description_skeleton);
                readMoreAnimator = ShopUtils.createSkeleton(readMoreTitle);
            }
            this.extraAnimator = ShopUtils.createSkeleton(this.specificationsContainer);
            this.footerAnimator = ShopUtils.createSkeleton(this.reviewsContainer);
        }
        // Fast preview: with an animated loader, fast loading, hasImages and no full Product yet,
        // the passed-in fields are drawn at once; the single preview image URL serves as both
        // image sizes and is skipped when null or empty.
        if (AppConfig.isLoaderStyleAnimated() && AppConfig.isProductFastLoading() && this.hasImages && this.product == null) {
            setDescriptionText(sku, priceLabel, categoryName);
            setProductLabel(sourceName, pageIndex, hasSpecifications, sortOrder);
            bindBrandName(categoryName);
            setTitle(priceLabel);
            updatePrice(lastOriginalPrice, lastPrice, pendingRefresh);
            if (this.brandName != null && !this.brandName.isEmpty()) {
                setImages(new ArrayList<>(Collections.singletonList(new ImageUrls(this.brandName, this.brandName))));
            }
            updateStockStatus(this.stockInfo);
            if (this.items != null) {
                updateStockFromVariants(this.items);
            }
        } else if (product != null) {
            // With a restored or passed Product the page binds fully, and a held EAN marks it as
            // scanned.
            trackProductView(getContext(), product, shareUrl != null);
        }
        // Skeletons are shown whenever the loader is animated and no Product is held, including
        // after a fast preview.
        if (AppConfig.isLoaderStyleAnimated() && this.product == null) {
            showLoadingState();
        }
        // One CartButtonListener per button, told apart by the last argument: 0 add to cart, 1
        // express checkout, 2 share.
        addToCartButton.setOnClickListener(new CartButtonListener(this, viewContext, 0));
        expressCheckoutButton.setOnClickListener(new CartButtonListener(this, viewContext, 1));
        shareIcon.setOnClickListener(new CartButtonListener(this, viewContext, 2));
        // The heart uses ProductDetailClickListener 0; number 1 is the show-more-or-less action
        // bound below to whichever control the description mode provides.
        likeIcon.setOnClickListener(new ProductDetailClickListener(this, 0));
        // Links inside the description web view go through DescriptionLinkListener.
        descriptionWebView.setWebViewClient(DescriptionWebView.createHelper(viewContext, new DescriptionLinkListener(10, this)));
        ProductDetailClickListener onDescriptionShowMoreOrLess = new ProductDetailClickListener(this, 1);
        if (AppConfig.isProductFoldDescription()) {
            productDescriptionContainer.setOnClickListener(onDescriptionShowMoreOrLess);
        } else {
            readMoreTitle.setOnClickListener(onDescriptionShowMoreOrLess);
        }
        ((MainActivity) this.mainCallbacks).updateCartBadges(recentlyViewedDb.getWishlistCount(), recentlyViewedDb.getCartQuantityTotal());
        return root;
    }

    @Override
    public final void showDefaultLoadingState() {
        if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
            appBarLayout.setVisibility(View.INVISIBLE);
            scrollView.setVisibility(View.INVISIBLE);
            errorMessage.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void showProgressState() {
        // The image overlay stays visible only while a fast preview is on screen.
        if (!AppConfig.isProductFastLoading() || !this.hasImages) {
            this.imageOverlayContainer.setVisibility(View.GONE);
        }
        this.recommendationsContainer.setVisibility(View.GONE);
        // A loader style other than 3, 4 or 5 matches no branch here, so nothing shimmers in the
        // fast-preview case.
        if (AppConfig.isProductFastLoading() && this.hasImages) {
            // LOADER_3 shimmers every non-preview area; express checkout shimmers only when it is
            // enabled.
            if (AppConfig.getProductLoaderStyle() == LoaderStyle.LOADER_3) {
                if (!optionsAnimator.isSkeleton()) {
                    optionsAnimator.showSkeleton();
                }
                if (!addToCartAnimator.isSkeleton()) {
                    addToCartAnimator.showSkeleton();
                }
                if (!priceAnimator.isSkeleton() && AppConfig.isShowExpressCheckout()) {
                    priceAnimator.showSkeleton();
                }
                if (!stockInfoAnimator.isSkeleton()) {
                    stockInfoAnimator.showSkeleton();
                }
                if (!buttonsAnimator.isSkeleton()) {
                    buttonsAnimator.showSkeleton();
                }
                if (!shareButtonsAnimator.isSkeleton()) {
                    shareButtonsAnimator.showSkeleton();
                }
                if (AppConfig.isProductFoldDescription()) {
                    if (!descriptionAnimator.isSkeleton()) {
                        descriptionAnimator.showSkeleton();
                    }
                } else {
                    if (!webViewAnimator.isSkeleton()) {
                        webViewAnimator.showSkeleton();
                    }
                    if (!readMoreAnimator.isSkeleton()) {
                        readMoreAnimator.showSkeleton();
                    }
                }
                if (!extraAnimator.isSkeleton()) {
                    extraAnimator.showSkeleton();
                }
                if (!footerAnimator.isSkeleton()) {
                    footerAnimator.showSkeleton();
                }
            } else if (AppConfig.getProductLoaderStyle() == LoaderStyle.LOADER_4) {
                this.optionsRecyclerView.setVisibility(View.GONE);
                if (!stockInfoAnimator.isSkeleton()) {
                    stockInfoAnimator.showSkeleton();
                }
                if (!buttonsAnimator.isSkeleton()) {
                    buttonsAnimator.showSkeleton();
                }
                if (!shareButtonsAnimator.isSkeleton()) {
                    shareButtonsAnimator.showSkeleton();
                }
                if (AppConfig.isProductFoldDescription()) {
                    if (!descriptionAnimator.isSkeleton()) {
                        descriptionAnimator.showSkeleton();
                    }
                } else {
                    if (!webViewAnimator.isSkeleton()) {
                        webViewAnimator.showSkeleton();
                    }
                    if (!readMoreAnimator.isSkeleton()) {
                        readMoreAnimator.showSkeleton();
                    }
                }
                if (!extraAnimator.isSkeleton()) {
                    extraAnimator.showSkeleton();
                }
                if (!footerAnimator.isSkeleton()) {
                    footerAnimator.showSkeleton();
                }
            } else if (AppConfig.getProductLoaderStyle() == LoaderStyle.LOADER_5) {
                if (!stockInfoAnimator.isSkeleton()) {
                    stockInfoAnimator.showSkeleton();
                }
                if (!buttonsAnimator.isSkeleton()) {
                    buttonsAnimator.showSkeleton();
                }
                if (!shareButtonsAnimator.isSkeleton()) {
                    shareButtonsAnimator.showSkeleton();
                }
                if (AppConfig.isProductFoldDescription()) {
                    if (!descriptionAnimator.isSkeleton()) {
                        descriptionAnimator.showSkeleton();
                    }
                } else {
                    if (!webViewAnimator.isSkeleton()) {
                        webViewAnimator.showSkeleton();
                    }
                    if (!readMoreAnimator.isSkeleton()) {
                        readMoreAnimator.showSkeleton();
                    }
                }
                if (!extraAnimator.isSkeleton()) {
                    extraAnimator.showSkeleton();
                }
                if (!footerAnimator.isSkeleton()) {
                    footerAnimator.showSkeleton();
                }
            }
        } else {
            if (!pageAnimator.isSkeleton()) {
                pageAnimator.showSkeleton();
            }
            if (!titleAnimator.isSkeleton()) {
                titleAnimator.showSkeleton();
            }
            if (!subtitleAnimator.isSkeleton()) {
                subtitleAnimator.showSkeleton();
            }
            if (!optionsAnimator.isSkeleton()) {
                optionsAnimator.showSkeleton();
            }
            if (!addToCartAnimator.isSkeleton()) {
                addToCartAnimator.showSkeleton();
            }
            if (!priceAnimator.isSkeleton() && AppConfig.isShowExpressCheckout()) {
                priceAnimator.showSkeleton();
            }
            if (!stockInfoAnimator.isSkeleton()) {
                stockInfoAnimator.showSkeleton();
            }
            if (!buttonsAnimator.isSkeleton()) {
                buttonsAnimator.showSkeleton();
            }
            if (!shareButtonsAnimator.isSkeleton()) {
                shareButtonsAnimator.showSkeleton();
            }
            if (AppConfig.isProductFoldDescription()) {
                if (!descriptionAnimator.isSkeleton()) {
                    descriptionAnimator.showSkeleton();
                }
            } else {
                if (!webViewAnimator.isSkeleton()) {
                    webViewAnimator.showSkeleton();
                }
                if (!readMoreAnimator.isSkeleton()) {
                    readMoreAnimator.showSkeleton();
                }
            }
            if (!extraAnimator.isSkeleton()) {
                extraAnimator.showSkeleton();
            }
            if (!footerAnimator.isSkeleton()) {
                footerAnimator.showSkeleton();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        dismissProgressDialog();
        if (productRequest != null) {
            productRequest.cancel();
        }
        if (customerRequest != null) {
            customerRequest.cancel();
        }
        if (addToCartRequest != null) {
            addToCartRequest.cancel();
        }
        if (snackbar != null) {
            snackbar.dismiss(3);
        }
        if (secondarySnackbar != null) {
            secondarySnackbar.dismiss(3);
        }
        if (tertiarySnackbar != null) {
            tertiarySnackbar.dismiss(3);
        }
        if (loadErrorSnackbar != null) {
            loadErrorSnackbar.dismiss(3);
        }
    }

    @Override
    public final void onResume() {
        // Each resume rebinds the whole page from a held Product, or starts loadProduct with the
        // id, URL and EAN when none is held.
        super.onResume();
        if (this.product != null) {
            trackProductView(getContext(), product, shareUrl != null);
        } else {
            loadProduct(getContext(), timestamp, shareText, shareUrl);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putLong(KEY_PRODUCT_ID, this.timestamp);
        outState.putString(KEY_PRODUCT_URL, this.shareText);
        outState.putString(KEY_PRODUCT_EAN, this.shareUrl);
        outState.putParcelable(KEY_PRODUCT, this.product);
        outState.putString(KEY_PRODUCT_EXTRA_IMAGE_URL, this.brandName);
        outState.putString(KEY_PRODUCT_EXTRA_BRAND, this.categoryName);
        outState.putString(KEY_PRODUCT_EXTRA_NAME, this.sku);
        outState.putString(KEY_PRODUCT_EXTRA_FULL_TITLE, this.priceLabel);
        outState.putDouble(KEY_PRODUCT_EXTRA_PRICE, this.lastPrice);
        outState.putDouble(KEY_PRODUCT_EXTRA_ORIG_PRICE, this.lastOriginalPrice);
        outState.putBoolean(KEY_PRODUCT_IS_MANY_PRICES, this.pendingRefresh);
        outState.putParcelable(KEY_PRODUCT_ALL_VARIANTS, this.stockInfo);
        outState.putParcelableArrayList(KEY_PRODUCT_EXTRA_VARIANTS, this.items);
        outState.putString(KEY_PRODUCT_EXTRA_BADGE_NAME, this.sourceName);
        outState.putInt(KEY_PRODUCT_EXTRA_BADGE_COLOR, this.pageIndex);
        outState.putBoolean(KEY_PRODUCT_EXTRA_BADGE_IS_SALE, this.hasSpecifications);
        outState.putDouble(KEY_PRODUCT_EXTRA_BADGE_DISCOUNT_PERCENTAGE, this.sortOrder);
        outState.putBoolean(KEY_SUPPORT_SHARED_ELEMENT_ANIM, this.hasImages);
        outState.putInt(KEY_OPENED_ITEM_ADAPTER_POSITION, this.selectedPosition);
        outState.putBoolean(KEY_IS_RECOMMENDATION_PRODUCT_WAS_OPENED, this.exitPending.get());
        outState.putBoolean(KEY_IS_POST_ENTER_TRANSITION_STARTED, this.enterDone.get());
        outState.putBoolean(KEY_IS_DESCRIPTION_EXPANDED, isDescriptionExpanded);
        outState.putBoolean(KEY_IS_FIREBASE_ANALYTICS_VIEW_ITEM_SENT, viewItemTracked);
    }

    @Override
    public final void onViewCreated(View createdView, Bundle savedInstanceState) {
        if (AppConfig.isLoaderStyleAnimated() && AppConfig.getProductAnimationStyle() == AnimationStyle.ANIMATION_2 && AppConfig.isProductFastLoading() && this.hasImages && !this.exitPending.get()) {
            setupTransitions();
            if (savedInstanceState == null) {
                startPostponedEnterTransition();
            }
        } else if (AppConfig.isLoaderStyleAnimated() && AppConfig.getProductAnimationStyle() == AnimationStyle.ANIMATION_2 && AppConfig.isProductFastLoading() && this.exitPending.get()) {
            if (AppConfig.getProductRecommendations() != ProductRecommendationType.NONE) {
                if (this.product != null && this.product.getRecommendations() != null && !this.product.getRecommendations().isEmpty()) {
                    startPostponedEnterTransition();
                }
            }
        } else if (AppConfig.isLoaderStyleAnimated() && AppConfig.isProductFastLoading() && this.hasImages && savedInstanceState == null) {
            startPostponedEnterTransition();
        }
    }

    @Override
    public final void onVariantResolved(ProductVariant variant, boolean shouldLoadImages) {
        if (variant == null) {
            updatePrice(0.0d, 0.0d, false);
            updateStockInfo(null);
            showStockMessage(null, false);
            if (!shouldLoadImages) {
                setImages(product.getImages());
            }
            setNotifyMeState(addToCartButton, false);
            setExpressCheckoutVisible(false);
            setStockTitleVisible(false);
            return;
        }
        // Prices follow the variant, and many-prices is false because one variant has one price.
        updatePrice(variant.getOriginalPriceRespectVat(), variant.getPriceRespectVat(), false);
        // The low-stock line follows the variant only for products where hasOnlySingleValueOptions
        // holds.
        if (ShopUtils.hasOnlySingleValueOptions(product.getOptions(), product.getVariants())) {
            updateStockInfo(variant);
        } else {
            updateStockInfo(null);
        }
        // Delivery text uses the product's time frame; the flag is whether this variant has stock.
        showStockMessage(product.getDeliveryTimeFrame(), variant.getInStock() > 0);
        if (!shouldLoadImages) {
            // The variant image is used only when both its large and small URLs parse; any failure
            // falls back to the product's images.
            if (variant.getImage() != null) {
                Uri img = UriUtils.parseUri(variant.getImage().getImg());
                if (img != null) {
                    Uri imgS = UriUtils.parseUri(variant.getImage().getImgS());
                    if (imgS != null) {
                        setImages(new ArrayList<>(Collections.singletonList(new ImageUrls(img.toString(), imgS.toString()))));
                    } else {
                        setImages(product.getImages());
                    }
                } else {
                    setImages(product.getImages());
                }
            } else {
                setImages(product.getImages());
            }
        }
        // Out of stock without backorder: notify-me follows the back-in-stock setting, express
        // checkout is hidden, and the "not in stock" text shows only when that setting is on.
        // Example: inStock 0 with isBackorder false ends here.
        if (variant.getInStock() <= 0 && !variant.isBackorder()) {
            setNotifyMeState(this.addToCartButton, AppConfig.isBackInStockNotifications2());
            setExpressCheckoutVisible(false);
            if (AppConfig.isBackInStockNotifications2()) {
                String stockTitle = AppUtils2.getText(R.string.not_in_stock);
                setStockText(AppConfig.getNotInStockColor(getContext()), stockTitle, true);
            } else {
                setStockTitleVisible(false);
            }
            return;
        }
        // In stock shows the count label; a backorder variant with inStock 0 or below gets add to
        // cart with the backorder text instead. Example: inStock 0 with isBackorder true skips the
        // block above and lands on the backorder branch.
        if (variant.getInStock() > 0) {
            setAddToCartState(this.addToCartButton);
            setExpressCheckoutVisible(AppConfig.isShowExpressCheckout());
            updateStockLabel(variant.getInStock(), AppConfig.getStockColor(getContext()), AppConfig.isProductShowStock());
        } else if (variant.isBackorder()) {
            setAddToCartState(this.addToCartButton);
            setExpressCheckoutVisible(AppConfig.isShowExpressCheckout());
            String stockTitle = AppUtils2.getText(R.string.backorder);
            setStockText(AppConfig.getBackorderColor(getContext()), stockTitle, AppConfig.isProductShowStock());
        }
    }

    /** Retries the product load for link (the offline snackbar's action, through ClickHandler). */
    @Override
    public final void openLink(String link) {
        requestProduct(link);
    }

    /**
     * Offline, only a no-connection snackbar with a retry action is shown and no request is made.
     * Online, the dimmed background and progress bar appear unless the bar is already visible, and
     * the product is fetched by URL into productRequest, which onPause cancels.
     */
    public final void requestProduct(final String shareText) {
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            // Stored in snackbar so that onPause dismisses it; retryLoad passes the same -2
            // duration.
            AccessibleSnackbar offlineSnackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -2);
            offlineSnackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new ClickHandler(this, 25, shareText));
            snackbar = offlineSnackbar;
            offlineSnackbar.showSnackbar();
            return;
        }
        if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
            progressBarDimmedBackground.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }
        productRequest = ShopUtils.createApi(0, false)
                .getProductByUrl(shareText);
        productRequest.enqueue(new RequestCallback(this, 15, shareText));
    }

    @Override
    public final void onOptionsLoaded(String oldBaseUrl, String oldVarUrl,
                                        ArrayList options,
                                        ArrayList parentSelection,
                                        ArrayList selectedOptions) {
        updatePrice(product.getOriginalPriceRespectVat(), product.getPriceRespectVat(), product.isManyPrices());
        updateStockInfo(null);
        updateStockForVariants(product.getDeliveryTimeFrame(), product.getVariants());
        setImages(product.getImages());
        updateCartButton(addToCartButton, product);
        setExpressCheckoutVisible(!ShopUtils.allOutOfStock(
                product.getVariants(), true) && AppConfig.isShowExpressCheckout());
        updateStockFromVariants(product.getVariants());
    }

    public final void updateStockInfo(ProductVariant variant) {
        // Only stock layouts 2, 3 and 5 show the line, and only for low stock: exactly 1 gives the
        // single-item text, 2 or 3 the formatted count, and anything else or a null variant hides
        // it. Example: 3 gives the formatted text with 3, while 4 hides it. Every other layout
        // always hides it.
        switch (AppConfig.getProductStockLayout()) {
            case PRODUCT_STOCK_2:
            case PRODUCT_STOCK_3:
            case PRODUCT_STOCK_5:
                if (variant != null && variant.getInStock() == 1) {
                    extraItemsInStockInfo.setText(AppUtils2.getText(R.string.only_1_item_in_stock));
                    extraItemsInStockInfo.setVisibility(View.VISIBLE);
                } else if (variant != null && variant.getInStock() >= 2 && variant.getInStock() <= 3) {
                    extraItemsInStockInfo.setText(String.format(AppUtils2.getText(R.string.only_items_in_stock_formatted), variant.getInStock()));
                    extraItemsInStockInfo.setVisibility(View.VISIBLE);
                } else {
                    extraItemsInStockInfo.setVisibility(View.GONE);
                }
                break;
            default:
                extraItemsInStockInfo.setVisibility(View.GONE);
                break;
        }
    }

    public final void updatePrice(double originalPrice, double price, boolean isManyPrices) {
        // The "from" label shows only when isManyPrices is true; setPrices in the base class draws
        // the amounts.
        setPrices(originalPrice, price);
        priceFromTitle.setVisibility(isManyPrices ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onSelectionChanged(ProductVariant variant,
                                       String selectedIds,
                                       String defaultOptionIds,
                                       ArrayList options,
                                       ArrayList parentSelection,
                                       ArrayList parentOptionValues,
                                       boolean fromRestore) {
        // Acts only for changes not caused by a restore, and only while the adapter reports the
        // selection as not valid. It shows the image of the variant matching parentSelection,
        // using both image URLs or else the product images, then hides the stock title. When no
        // variant matches, the images stay but the stock title is still hidden.
        if (!fromRestore) {
            if (!optionsAdapter.isSelectionValid()) {
                ProductVariant selectedVariant = optionsAdapter.findVariant(parentSelection);
                if (selectedVariant != null) {
                    if (selectedVariant.getImage() != null) {
                        Uri img = UriUtils.parseUri(selectedVariant.getImage().getImg());
                        if (img != null) {
                            Uri imgS = UriUtils.parseUri(selectedVariant.getImage().getImgS());
                            if (imgS != null) {
                                setImages(new ArrayList<>(Collections.singletonList(new ImageUrls(img.toString(), imgS.toString()))));
                            } else {
                                setImages(product.getImages());
                            }
                        } else {
                            setImages(product.getImages());
                        }
                    } else {
                        setImages(product.getImages());
                    }
                }
                setStockTitleVisible(false);
            }
        }
    }
}
