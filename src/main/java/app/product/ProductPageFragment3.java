/*
 * Drives a product detail screen. onCreate takes the product id, URL, EAN and preview fields from
 * saved state or, on first creation, from the fragment arguments. onCreateView builds the toolbar,
 * the optional header, a description layout chosen by the fold-description setting, the options
 * list and, in animated loader mode, the skeleton loaders. It then shows either the preview fields
 * or the loaded product. onResume rebinds a product already in memory through trackProductView, or
 * else calls loadProduct. Variant callbacks from VariantAdapter update prices, stock text, images
 * and express checkout, while onPause cancels pending requests and onSaveInstanceState writes back
 * the keys onCreate reads.
 */
package app.product;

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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.ShopUtils;
import app.util.UriUtils;
import app.util2.AppDataStore;
import app.click.AccessibleSnackbar;
import app.click.ClickHandler;
import app.config.AppConfig;
import app.enumswitch.ScreenType;
import app.enumswitch.ShopDatabase;
import app.enumswitch.ToolbarBinder;
import app.enumswitch.SortFilterState;
import app.layout.LayoutNodeDelegate;
import app.model.Product;
import app.model.Product2;
import app.model.ImageUrls;
import app.model.ProductVariant;
import app.productlist.ProductImageAdapter;
import app.productlist.VariantAdapter;
import app.ui2.RequestCallback;

import com.faltenreich.skeletonlayout.SkeletonLayout;
import com.faltenreich.skeletonlayout.Skeleton;
import listener.CountdownListener;
import app.callback.OptionListener;
import app.font.FontLoader;
import app.font.FontWeight;
import gallery.GalleryActionListener;
import app.recycler.RecyclerUtils;
import app.decoration.DividerItemDecoration;
import app.decoration.DividerStyle;

import nl.fentetia.ApptonizeApplication;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.AnimationStyle;
import nl.fentetia.app.model.gson.startup.LoaderStyle;
import nl.fentetia.app.model.gson.startup.VisibilityMode;
import nl.fentetia.app.model.gson.startup.ProductRecommendationType;
import nl.fentetia.app.widget.DescriptionWebView;

public class ProductPageFragment3 extends BaseProductFragment implements OptionListener {
    /**
     * Assigned 0 in the static block rather than inline, so by Java's rules it is not a
     * compile-time constant and is not inlined into classes that read it.
     */
    public static final int DEFAULT_POSITION;
    public static final int INITIAL_INDEX = 0;
    public static final int DEFAULT_FLAGS = 0;
    public ImageButton shareButton;
    public LinearLayout titleContainer;
    public RelativeLayout subtitleContainer;
    public TextView exclVatTitle;
    /**
     * Set only in onCreateView, together with optionsAdapter, so getSelectedVariant and every
     * options branch need the view to exist first.
     */
    public RecyclerView optionsRecyclerView;
    public VariantAdapter optionsAdapter;
    public ConstraintLayout addToCartContainer;
    public FrameLayout likeIconContainer;
    public ImageButton likeIcon;
    public TextView extraItemsInStockInfo;
    public RelativeLayout productDescriptionContainer;
    public TextView productDescriptionTitle;
    public ImageButton productDescriptionNextIcon;
    public WebView descriptionWebView;
    public View descriptionWebViewFade;
    public TextView readMoreTitle;
    public LinearLayout progressBarDimmedBackground;

    /**
     * All skeletons are created in onCreateView only when AppConfig.isLoaderStyleAnimated() is
     * true. Of the description loaders, descriptionContainerLoader exists in fold mode and
     * descriptionSkeletonLoader plus readMoreLoader exist otherwise. showContentState and
     * showProgressState pick between them with the same flag.
     */
    public Skeleton optionsLoader;
    public SkeletonLayout titleLoader;
    public SkeletonLayout subtitleLoader;
    public Skeleton optionsAdapterLoader;
    public SkeletonLayout addToCartLoader;
    public SkeletonLayout stockLoader;
    public SkeletonLayout extraItemsLoader;
    public SkeletonLayout priceLoader;
    public SkeletonLayout descriptionContainerLoader;
    public SkeletonLayout descriptionSkeletonLoader;
    public SkeletonLayout readMoreLoader;
    public SkeletonLayout imagesLoader;
    public SkeletonLayout breadcrumbLoader;

    /**
     * trackProductView sets both flags to false on every bind, so an expanded state restored in
     * onCreate lasts only until the next bind.
     */
    public boolean isDescriptionAnimating = false;
    public boolean isDescriptionExpanded = false;

    static {
        DEFAULT_POSITION = 0;
    }

    /**
     * Delegates to the options adapter, which matches the given list against its variants; this
     * needs onCreateView to have created the adapter.
     */
    @Override
    public final ProductVariant getSelectedVariant(ArrayList list) {
        return optionsAdapter.findVariant(list);
    }

    @Override
    public final androidx.fragment.app.Fragment getHostFragment() {
        return this;
    }

    /**
     * Fixed at one item for this layout; nothing on this screen changes it.
     */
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

    /**
     * Acts only when the progress bar exists and is not already gone, so repeated calls are
     * no-ops. It reveals the app bar and scroll view that showDefaultLoadingState hid.
     */
    @Override
    public final void hideDefaultLoadingState() {
        if (progressBar != null && progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps each skeleton back to its real view, but only if it is currently showing, so it is
     * harmless after a partial showProgressState. The description branch must use the same
     * fold-description flag that chose which description loaders were created. Last, it reshows
     * the image overlay that showProgressState may have hidden.
     */
    @Override
    public final void showContentState() {
        if (optionsLoader.isSkeleton()) {
            optionsLoader.showOriginal();
        }
        if (titleLoader.isSkeleton()) {
            titleLoader.showOriginal();
        }
        if (subtitleLoader.isSkeleton()) {
            subtitleLoader.showOriginal();
        }
        if (optionsAdapterLoader.isSkeleton()) {
            optionsAdapterLoader.showOriginal();
        }
        if (addToCartLoader.isSkeleton()) {
            addToCartLoader.showOriginal();
        }
        if (stockLoader.isSkeleton()) {
            stockLoader.showOriginal();
        }
        if (extraItemsLoader.isSkeleton()) {
            extraItemsLoader.showOriginal();
        }
        if (priceLoader.isSkeleton()) {
            priceLoader.showOriginal();
        }
        if (AppConfig.isProductFoldDescription()) {
            if (descriptionContainerLoader.isSkeleton()) {
                descriptionContainerLoader.showOriginal();
            }
        } else {
            if (descriptionSkeletonLoader.isSkeleton()) {
                descriptionSkeletonLoader.showOriginal();
            }
            if (readMoreLoader.isSkeleton()) {
                readMoreLoader.showOriginal();
            }
        }
        if (imagesLoader.isSkeleton()) {
            imagesLoader.showOriginal();
        }
        if (breadcrumbLoader.isSkeleton()) {
            breadcrumbLoader.showOriginal();
        }
        imageOverlayContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Binds a fully loaded product. The base class runs first, then header texts, prices, stock,
     * images, express checkout, reviews, recommendations and specifications, then options,
     * description and the wishlist heart. It runs from onCreateView and from every onResume once a
     * product is present.
     */
    @Override
    public final void trackProductView(Context context, Product product, boolean isEAN) {
        super.trackProductView(context, product, isEAN);

        setDescriptionText(product.getName(), product.getFullTitle(), product.getBrand());
        bindProductLabel(product, 15.0);
        bindBrandName(product.getBrand());
        setTitle(product.getFullTitle());
        setPrices(product.getOriginalPriceRespectVat(), product.getPriceRespectVat());

        updateStockForVariants(product.getDeliveryTimeFrame(), product.getVariants());

        setImages(product.getImages());
        // Express checkout shows only when ShopUtils.allOutOfStock returns false for the variants
        // and the config enables it.
        setExpressCheckoutVisible((!ShopUtils.allOutOfStock(product.getVariants(), true) && AppConfig.isShowExpressCheckout()));
        // Clears the low-stock line first; the options branch below may set it again from the
        // first variant.
        setStockInfo(null);
        updateStockFromVariants(product.getVariants());

        bindExtraImage(product.getExtraData());
        updateReviews(product.getAverageRating(), product.getNumberOfReviews());
        ArrayList<Product2> recommendations = product.getRecommendations();
        setRecommendations(product.getBrand(), recommendations);
        setSpecificationsVisibility(product.getSpecifications());

        // Options are bound only when both options and variants are non-null and non-empty;
        // otherwise the adapter is emptied and the list hidden.
        if (product.getOptions() != null && !product.getOptions().isEmpty() && product.getVariants() != null && !product.getVariants().isEmpty()) {
            optionsAdapter.setItems(product.getOptions(), product.getVariants());

            // shareUrl holds the value read under the "productEAN" key. When the page was opened
            // by EAN, it is used to find the option ids to preselect; otherwise eanIds stays null
            // and the next branches decide.
            final ArrayList<String> eanIds = isEAN ? ShopUtils.findOptionIdsByEan(shareUrl, product.getVariants()) : null;
            if (isEAN && eanIds != null) {
                // The list hides only when hasOnlySingleValueOptions is true and the
                // single-variant setting is HIDE; in every other case it stays visible while the
                // EAN selection is applied.
                optionsRecyclerView.setVisibility((ShopUtils.hasOnlySingleValueOptions(product.getOptions(), product.getVariants()) && AppConfig.getShowSingleVariant2() == VisibilityMode.HIDE) ? View.GONE : View.VISIBLE);
                optionsAdapter.updateSelection(eanIds);
            } else if (ShopUtils.hasSingleValueOption(product.getOptions(), product.getVariants()) && (AppConfig.getShowSingleVariant2() == VisibilityMode.HIDE || AppConfig.getShowSingleVariant2() == VisibilityMode.PREVIEW)) {
                optionsRecyclerView.setVisibility((ShopUtils.hasOnlySingleValueOptions(product.getOptions(), product.getVariants()) && AppConfig.getShowSingleVariant2() == VisibilityMode.HIDE) ? View.GONE : View.VISIBLE);
                optionsAdapter.updateSelection(ShopUtils.getSingleValueIds(product.getOptions(), product.getVariants()));
            } else {
                // In the default case the list is always shown and nothing is preselected. When
                // hasOnlySingleValueOptions holds, the low-stock line is taken from the first
                // variant, which the earlier non-empty check guarantees exists.
                optionsRecyclerView.setVisibility(View.VISIBLE);
                if (ShopUtils.hasOnlySingleValueOptions(product.getOptions(), product.getVariants())) {
                    setStockInfo(product.getVariants().get(0));
                }
            }
        } else {
            // Empties the adapter so rows from an earlier bind do not stay on screen for a product
            // without options.
            optionsAdapter.setItems(null, null);
            optionsRecyclerView.setVisibility(View.GONE);
        }

        // Every bind starts with the description collapsed and not animating, matching the
        // rotation and height reset below.
        isDescriptionAnimating = false;
        isDescriptionExpanded = false;
        // Fold mode starts with the arrow at rotation 0 and the WebView gone. The HTML is loaded
        // while the view is hidden, and the whole container is hidden when the description length
        // is 0.
        if (AppConfig.isProductFoldDescription()) {
            productDescriptionNextIcon.setRotation(0);
            descriptionWebView.setVisibility(View.GONE);
            if (product.getDescriptionLength() != 0) {
                productDescriptionContainer.setVisibility(View.VISIBLE);
                descriptionWebView.loadDataWithBaseURL(null, this.product.getHTMLDescriptionFormatted(context, 0), "text/html", "UTF-8", null);
            } else {
                productDescriptionContainer.setVisibility(View.GONE);
            }
        } else {
            // Inline mode resets the fade to fully opaque and the read-more label to its default
            // text. Then it decides collapsed or full height from one comparison.
            descriptionWebViewFade.setAlpha(1);
            readMoreTitle.setText(AppUtils2.getText(nl.fentetia.R.string.read_more));
            if (product.getDescriptionLength() != 0) {
                descriptionWebView.setVisibility(View.VISIBLE);
                descriptionWebView.loadDataWithBaseURL(null, product.getHTMLDescriptionFormatted(context, 0), "text/html", "UTF-8", null);
                // The fade, the read-more label and the height all use the same test: description
                // length greater than the integer resource limit. If the limit were 300, a length
                // of 450 shows fade and label and fixes the height to the collapsed dimension. A
                // length of 200 hides both and uses WRAP_CONTENT.
                descriptionWebViewFade.setVisibility(
                        (product.getDescriptionLength()) > (getResources().getInteger(nl.fentetia.R.integer.webview_product_description_collapsed_char_limit))
                                ? View.VISIBLE : View.GONE
                );
                readMoreTitle.setVisibility(
                        (product.getDescriptionLength()) > (getResources().getInteger(nl.fentetia.R.integer.webview_product_description_collapsed_char_limit))
                                ? View.VISIBLE : View.GONE
                );
                descriptionWebView.getLayoutParams().height = (product.getDescriptionLength()) > (getResources().getInteger(nl.fentetia.R.integer.webview_product_description_collapsed_char_limit))
                        ? (int) getResources().getDimension(nl.fentetia.R.dimen.webview_product_description_collapsed_height)
                        : ViewGroup.LayoutParams.WRAP_CONTENT;
                // The height was changed on the existing LayoutParams object directly, so a layout
                // request is needed for the new height to take effect.
                descriptionWebView.requestLayout();
            } else {
                descriptionWebView.setVisibility(View.GONE);
                descriptionWebViewFade.setVisibility(View.GONE);
                readMoreTitle.setVisibility(View.GONE);
            }
        }

        // The heart icon and favouriteHelper's checked state are read from the local database on
        // each bind, so they agree with what was stored since the last resume.
        if (recentlyViewedDb.hasWishlistItem(product.getId())) {
            likeIcon.setImageResource(AppUtils.getHeartLikedIcon());
            favouriteHelper.setHeartChecked(true);
        } else {
            likeIcon.setImageResource(AppUtils.getHeartEmptyIcon());
            favouriteHelper.setHeartChecked(false);
        }
    }

    /**
     * Shows the load error in place of the content. errors are joined with a comma and newline, so
     * {"A","B"} becomes "A,\nB"; a null array uses the default error text. INVISIBLE keeps the
     * scroll view's space in the layout. The retry snackbar is kept in tertiarySnackbar so onPause
     * can dismiss it.
     */
    @Override
    public final void retryLoad(Context context, Long timestamp, String url, String ean, String[] errors) {
        errorMessage.setText((errors == null) ? AppUtils2.getText(nl.fentetia.R.string.error_loading_data_text) : TextUtils.join(",\n", errors));
        scrollView.setVisibility(View.INVISIBLE);
        errorMessage.setVisibility(View.VISIBLE);

        AccessibleSnackbar retrySnackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(nl.fentetia.R.string.snackbar_request_cannot_be_processed), -2);
        retrySnackbar.setAction(AppUtils2.getText(nl.fentetia.R.string.snackbar_retry), new ProductLinkClickListener(ProductPageFragment3.this, context, timestamp, url, ean, 2));
        tertiarySnackbar = retrySnackbar;
        retrySnackbar.showSnackbar();
    }

    /**
     * Saved state wins over arguments, and arguments are required on first creation or an
     * IllegalArgumentException is thrown. Only the saved-state path restores the adapter position,
     * the two transition flags, the description flag and the analytics flag; on first creation
     * these keep their defaults. The key names do not match the field names, so for example
     * brandName is what onCreateView later uses as the preview image URL.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            timestamp = savedInstanceState.getLong("productId");
            shareText = savedInstanceState.getString("productUrl");
            shareUrl = savedInstanceState.getString("productEAN");
            product = savedInstanceState.getParcelable("loadedProduct");
            brandName = savedInstanceState.getString("productImageUrl");
            // Saved state reads "productBrandStr", the key onSaveInstanceState writes, while first
            // creation reads "productBrand" from the arguments.
            categoryName = savedInstanceState.getString("productBrandStr");
            sku = savedInstanceState.getString("productName");
            priceLabel = savedInstanceState.getString("productFullTitle");
            lastPrice = savedInstanceState.getDouble("productPrice");
            lastOriginalPrice = savedInstanceState.getDouble("productOriginalPrice");
            pendingRefresh = savedInstanceState.getBoolean("productIsManyPrices");
            stockInfo = savedInstanceState.getParcelable("productAllVariants");
            items = savedInstanceState.getParcelableArrayList("productVariants");
            sourceName = savedInstanceState.getString("badgeProductLabelName");
            pageIndex = savedInstanceState.getInt("badgeProductLabelColor");
            hasSpecifications = savedInstanceState.getBoolean("badgeIsSale");
            sortOrder = savedInstanceState.getDouble("badgeDiscountPercentage");
            hasImages = savedInstanceState.getBoolean("supportSharedTransitionAnim");
            selectedPosition = savedInstanceState.getInt("openedItemAdapterPosition");
            // Both flags are rebuilt from saved booleans; onCreateView later replaces enterDone
            // with a fresh false value.
            exitPending = new AtomicBoolean(savedInstanceState.getBoolean("isRecommendationProductWasOpened"));
            enterDone = new AtomicBoolean(savedInstanceState.getBoolean("postponedEnterTransitionStarted"));
            isDescriptionAnimating = false;
            isDescriptionExpanded = savedInstanceState.getBoolean("isDescriptionExpanded");
            viewItemTracked = savedInstanceState.getBoolean("isFirebaseAnalyticsViewItemSent");
        } else {
            Bundle bundle = getArguments();
            if (bundle == null) {
                throw new IllegalArgumentException("getArguments() == null");
            }

            timestamp = bundle.getLong("productId");
            shareText = bundle.getString("productUrl");
            shareUrl = bundle.getString("productEAN");
            product = bundle.getParcelable("loadedProduct");
            brandName = bundle.getString("productImageUrl");
            // Arguments use "productBrand" here, unlike the "productBrandStr" key used for saved
            // state.
            categoryName = bundle.getString("productBrand");
            sku = bundle.getString("productName");
            priceLabel = bundle.getString("productFullTitle");
            lastPrice = bundle.getDouble("productPrice");
            lastOriginalPrice = bundle.getDouble("productOriginalPrice");
            pendingRefresh = bundle.getBoolean("productIsManyPrices");
            stockInfo = bundle.getParcelable("productAllVariants");
            items = bundle.getParcelableArrayList("productVariants");
            sourceName = bundle.getString("badgeProductLabelName");
            pageIndex = bundle.getInt("badgeProductLabelColor");
            hasSpecifications = bundle.getBoolean("badgeIsSale");
            sortOrder = bundle.getDouble("badgeDiscountPercentage");
            hasImages = bundle.getBoolean("supportSharedTransitionAnim");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) mainCallbacks).refreshNavigationUi();

        // Inflated without attaching; the fragment framework adds the returned view to container.
        final View rootView = inflater.inflate(nl.fentetia.R.layout.fragment_productpage_18, container, false);

        // Reset on every view creation, so whatever onCreate restored for this flag is replaced
        // here.
        enterDone = new AtomicBoolean(false);
        // One database helper per view. It feeds the toolbar counts, the heart state in
        // trackProductView and the cart badges at the end of this method.
        recentlyViewedDb = new ShopDatabase(inflater.getContext());

        // The wishlist count and cart quantity total go into the scrollOffset and selectedIndex
        // fields of the toolbar config. The resulting ToolbarBinder is kept as favouriteHelper,
        // which trackProductView later checks and unchecks.
        SortFilterState toolbarConfig = new SortFilterState();
        toolbarConfig.topContainer = (ViewGroup) rootView.findViewById(nl.fentetia.R.id.toolbar_container);
        toolbarConfig.barStyle = AppConfig.getNavigationTopBarProductPage();
        toolbarConfig.spanCount = 6;
        toolbarConfig.scrollOffset = recentlyViewedDb.getWishlistCount();
        toolbarConfig.selectedIndex = recentlyViewedDb.getCartQuantityTotal();
        toolbarConfig.primaryListener = this;
        toolbarConfig.secondaryListener = new CountdownListener(ProductPageFragment3.this, 24, inflater);
        toolbarConfig.headerListener = new ProductClickHolder(1, ProductPageFragment3.this);
        favouriteHelper = new ToolbarBinder(toolbarConfig);

        // The custom header is built only when the config supplies a header style; otherwise
        // page_header_container is left as inflated.
        if (AppConfig.getProductPageHeaderStyle() != null) {
            LayoutNodeDelegate headerDelegate = new LayoutNodeDelegate(15);
            headerDelegate.target = (ViewGroup) rootView.findViewById(nl.fentetia.R.id.page_header_container);
            headerDelegate.key = AppConfig.getProductPageHeaderStyle();
            headerDelegate.source = ScreenType.PRODUCT;
            headerDelegate.closeListener = new GalleryActionListener(7, ProductPageFragment3.this);
            headerDelegate.holder = AppDataStore.getStartupCustomContent().getHeaderStyleProductPageHeader();
            headerDelegate.bind();
        }

        // The base class binds its shared views first, because the code below uses fields such as
        // progressBar, priceContainer and the loader target containers.
        super.bindViews(rootView);
        shareButton = rootView.findViewById(nl.fentetia.R.id.share_icon);
        titleContainer = rootView.findViewById(nl.fentetia.R.id.product_title_container);
        subtitleContainer = rootView.findViewById(nl.fentetia.R.id.product_subtitle_container);
        exclVatTitle = rootView.findViewById(nl.fentetia.R.id.excl_vat_title);
        optionsRecyclerView = rootView.findViewById(nl.fentetia.R.id.product_options_recyclerview);
        addToCartContainer = rootView.findViewById(nl.fentetia.R.id.add_to_cart_container);
        likeIconContainer = rootView.findViewById(nl.fentetia.R.id.like_icon_container);
        likeIcon = rootView.findViewById(nl.fentetia.R.id.like_icon);
        extraItemsInStockInfo = rootView.findViewById(nl.fentetia.R.id.extra_items_in_stock_info);
        progressBarDimmedBackground = rootView.findViewById(nl.fentetia.R.id.progress_bar_dimmed_background);

        // Replace the placeholder description view with the configured description layout
        View oldDescView = rootView.findViewById(nl.fentetia.R.id.description_container);
        View newDescView = LayoutInflater.from(getContext()).inflate(
                AppConfig.isProductFoldDescription() ? nl.fentetia.R.layout.item_productpage_description_2 : nl.fentetia.R.layout.item_productpage_description_1,
                null, false
        );
        // The replacement takes the old view's id, layout params and child index, so siblings and
        // later lookups by that id still find it in the same place. The lookups below for the
        // description views must run after this swap, since those views exist only in the inflated
        // replacement.
        ViewGroup parent = (ViewGroup) oldDescView.getParent();
        int index = parent.indexOfChild(oldDescView);
        newDescView.setId(oldDescView.getId());
        newDescView.setLayoutParams(oldDescView.getLayoutParams());
        parent.removeView(oldDescView);
        parent.addView(newDescView, index);

        // Only the views of the active description mode are looked up; the others stay null, so
        // every later use of them is guarded by the same flag.
        if (AppConfig.isProductFoldDescription()) {
            productDescriptionContainer = rootView.findViewById(nl.fentetia.R.id.product_description_container);
            productDescriptionTitle = rootView.findViewById(nl.fentetia.R.id.product_description_title);
            productDescriptionNextIcon = rootView.findViewById(nl.fentetia.R.id.product_description_next_icon);
        } else {
            readMoreTitle = rootView.findViewById(nl.fentetia.R.id.read_more_title);
            descriptionWebViewFade = rootView.findViewById(nl.fentetia.R.id.description_web_view_fade);
        }
        descriptionWebView = rootView.findViewById(nl.fentetia.R.id.description_web_view);

        // Theming runs after all views are found so it can reach them.
        super.applyTheme(inflater.getContext());

        likeIcon.setImageResource(AppUtils.getHeartEmptyIcon());
        shareButton.setImageResource(AppUtils.getShareIcon());
        if (AppConfig.isProductFoldDescription()) {
            productDescriptionNextIcon.setImageResource(nl.fentetia.R.drawable.icon_triangular_right);
        }
        exclVatTitle.setVisibility(AppConfig.isProductShowTextAtPrice() ? View.VISIBLE : View.GONE);
        final Context context = inflater.getContext();
        super.bindProductViews(context);

        // The price container is hidden unconditionally in this layout.
        priceContainer.setVisibility(View.GONE);

        exclVatTitle.setText(AppUtils2.getText(nl.fentetia.R.string.ex_vat));
        if (AppConfig.isProductFoldDescription()) {
            productDescriptionTitle.setText(AppUtils2.getText(nl.fentetia.R.string.productdescription_title));
        } else {
            readMoreTitle.setText(AppUtils2.getText(nl.fentetia.R.string.read_more));
        }
        addToCartButton.setText(AppUtils2.getText(nl.fentetia.R.string.watch_tv));
        exclVatTitle.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));
        extraItemsInStockInfo.setTypeface(FontLoader.load(FontWeight.REGULAR));
        if (AppConfig.isProductFoldDescription()) {
            productDescriptionTitle.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));
        } else {
            readMoreTitle.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));
        }

        // The rows have stable ids (their option ids); the adapter reports selected variants back
        // through this fragment.
        optionsAdapter = new VariantAdapter(activity.getSupportFragmentManager(), new ArrayList<>(), new ArrayList<>(), RecyclerView.VERTICAL, this);
        optionsAdapter.setHasStableIds(true);
        optionsRecyclerView.setAdapter(optionsAdapter);
        // A null item animator turns off change animations when rows are rebound, for example
        // after updateSelection.
        optionsRecyclerView.setItemAnimator(null);
        RecyclerUtils.setLinearLayoutManager(RecyclerView.VERTICAL, optionsRecyclerView);
        optionsRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerStyle.DIVIDER_3.color, DividerStyle.DIVIDER_3.margin, DividerStyle.DIVIDER_3.margin));

        // Skeletons exist only in animated loader mode. With LOADER_5 the adapter is first given
        // two ProductList instances, so the list already holds rows when its skeleton is attached.
        if (AppConfig.isLoaderStyleAnimated()) {
            if (AppConfig.getProductLoaderStyle() == LoaderStyle.LOADER_5) {
                optionsAdapter.setItems(new ProductList(0), new ProductList(1));
            }

            optionsLoader = ProductImageAdapter.createPagerIndicator(viewPager);
            titleLoader = ShopUtils.createSkeleton(titleContainer);
            subtitleLoader = ShopUtils.createSkeleton(subtitleContainer);
            optionsAdapterLoader = VariantAdapter.createSkeleton(optionsRecyclerView);
            addToCartLoader = ShopUtils.createSkeleton(addToCartContainer);
            stockLoader = ShopUtils.createSkeleton(expressCheckoutContainer);
            extraItemsLoader = ShopUtils.createSkeleton(extraItemsInStockInfo);
            priceLoader = ShopUtils.createSkeleton(deliveryTimeframeContainer);
            if (AppConfig.isProductFoldDescription()) {
                descriptionContainerLoader = ShopUtils.createSkeleton(productDescriptionContainer);
            } else {
                // In inline mode the WebView gets a skeleton from a dedicated layout resource
                // through ShopUtils.replaceWebView, not the generic createSkeleton.
                descriptionSkeletonLoader = ShopUtils.replaceWebView(descriptionWebView, nl.fentetia.R.layout.item_product_description_skeleton);
                readMoreLoader = ShopUtils.createSkeleton(readMoreTitle);
            }
            imagesLoader = ShopUtils.createSkeleton(specificationsContainer);
            breadcrumbLoader = ShopUtils.createSkeleton(reviewsContainer);
        }

        // Fast-loading preview applies when the animated loader is on, fast loading is enabled,
        // hasImages is set and no product was passed or restored. It shows the fields from the
        // arguments: texts, label, brand, title, prices and, when brandName is non-empty, a single
        // image built from it. Otherwise a product already present is fully bound through
        // trackProductView.
        if (AppConfig.isLoaderStyleAnimated() && AppConfig.isProductFastLoading() && hasImages && product == null) {
            setDescriptionText(sku, priceLabel, categoryName);
            setProductLabel(sourceName, pageIndex, hasSpecifications, sortOrder);
            bindBrandName(categoryName);
            setTitle(priceLabel);
            setPrices(lastOriginalPrice, lastPrice);
            if (brandName != null && !brandName.isEmpty()) {
                setImages(new ArrayList<>(Collections.singletonList(new ImageUrls(brandName, brandName))));
            }
            updateStockStatus(stockInfo);
            if (items != null) {
                updateStockFromVariants(items);
            }
        } else if (product != null) {
            trackProductView(getContext(), product, shareUrl != null);
        }

        // Skeletons are shown only while no product is available; how much is covered depends on
        // fast loading and the loader style in showProgressState.
        if (AppConfig.isLoaderStyleAnimated() && product == null) {
            showLoadingState();
        }

        addToCartButton.setOnClickListener(new ProductPageClickListener(ProductPageFragment3.this, 0));
        expressCheckoutButton.setOnClickListener(new ProductSelectClickListener(ProductPageFragment3.this, context, 0));
        shareButton.setOnClickListener(new ProductSelectClickListener(ProductPageFragment3.this, context, 1));
        likeIconContainer.setOnClickListener(new ProductPageClickListener(ProductPageFragment3.this, 1));
        // Links inside the description WebView go through the DescriptionWebView helper and a
        // DescriptionLinkListener.
        descriptionWebView.setWebViewClient(DescriptionWebView.createHelper(context, new DescriptionLinkListener(15, ProductPageFragment3.this)));
        // One listener instance serves the expand action, attached to whichever view the active
        // description mode created.
        ProductPageClickListener readMoreClickListener = new ProductPageClickListener(ProductPageFragment3.this, 2);
        if (AppConfig.isProductFoldDescription()) {
            productDescriptionContainer.setOnClickListener(readMoreClickListener);
        } else {
            readMoreTitle.setOnClickListener(readMoreClickListener);
        }

        ((MainActivity) mainCallbacks).updateCartBadges(recentlyViewedDb.getWishlistCount(), recentlyViewedDb.getCartQuantityTotal());
        // The toolbar badges are refreshed from the same database just before the view is
        // returned.
        return rootView;
    }

    /**
     * Mirror of hideDefaultLoadingState. It acts only if the progress bar exists and is not yet
     * visible, and it clears any error message from a failed load.
     */
    @Override
    public final void showDefaultLoadingState() {
        if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
            appBarLayout.setVisibility(View.INVISIBLE);
            scrollView.setVisibility(View.INVISIBLE);
            errorMessage.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without the fast-loading preview, the image overlay is hidden, and showContentState shows it
     * again. Recommendations are always hidden while loading.
     */
    @Override
    public final void showProgressState() {
        if (!AppConfig.isProductFastLoading() || !hasImages) {
            imageOverlayContainer.setVisibility(View.GONE);
        }
        recommendationsContainer.setVisibility(View.GONE);

        // With the preview, title, subtitle and image pager skeletons stay off because the preview
        // fields are already shown. LOADER_3 also covers options, add to cart and express
        // checkout. LOADER_4 instead hides the options list. LOADER_5 leaves the list, which was
        // seeded with ProductList instances, visible. Any other style shows no skeletons here.
        if (AppConfig.isProductFastLoading() && hasImages) {
            if (AppConfig.getProductLoaderStyle() == LoaderStyle.LOADER_3) {
                if (!optionsAdapterLoader.isSkeleton()) {
                    optionsAdapterLoader.showSkeleton();
                }
                if (!addToCartLoader.isSkeleton()) {
                    addToCartLoader.showSkeleton();
                }
                // The express checkout skeleton is shown only when express checkout is enabled, so
                // a hidden feature does not flash a placeholder.
                if (!stockLoader.isSkeleton() && AppConfig.isShowExpressCheckout()) {
                    stockLoader.showSkeleton();
                }
                if (!extraItemsLoader.isSkeleton()) {
                    extraItemsLoader.showSkeleton();
                }
                if (!priceLoader.isSkeleton()) {
                    priceLoader.showSkeleton();
                }
                if (AppConfig.isProductFoldDescription()) {
                    if (!descriptionContainerLoader.isSkeleton()) {
                        descriptionContainerLoader.showSkeleton();
                    }
                } else {
                    if (!descriptionSkeletonLoader.isSkeleton()) {
                        descriptionSkeletonLoader.showSkeleton();
                    }
                    if (!readMoreLoader.isSkeleton()) {
                        readMoreLoader.showSkeleton();
                    }
                }
                if (!imagesLoader.isSkeleton()) {
                    imagesLoader.showSkeleton();
                }
                if (!breadcrumbLoader.isSkeleton()) {
                    breadcrumbLoader.showSkeleton();
                }
            } else if (AppConfig.getProductLoaderStyle() == LoaderStyle.LOADER_4) {
                optionsRecyclerView.setVisibility(View.GONE);

                if (!extraItemsLoader.isSkeleton()) {
                    extraItemsLoader.showSkeleton();
                }
                if (!priceLoader.isSkeleton()) {
                    priceLoader.showSkeleton();
                }
                if (AppConfig.isProductFoldDescription()) {
                    if (!descriptionContainerLoader.isSkeleton()) {
                        descriptionContainerLoader.showSkeleton();
                    }
                } else {
                    if (!descriptionSkeletonLoader.isSkeleton()) {
                        descriptionSkeletonLoader.showSkeleton();
                    }
                    if (!readMoreLoader.isSkeleton()) {
                        readMoreLoader.showSkeleton();
                    }
                }
                if (!imagesLoader.isSkeleton()) {
                    imagesLoader.showSkeleton();
                }
                if (!breadcrumbLoader.isSkeleton()) {
                    breadcrumbLoader.showSkeleton();
                }
            } else if (AppConfig.getProductLoaderStyle() == LoaderStyle.LOADER_5) {
                if (!extraItemsLoader.isSkeleton()) {
                    extraItemsLoader.showSkeleton();
                }
                if (!priceLoader.isSkeleton()) {
                    priceLoader.showSkeleton();
                }
                if (AppConfig.isProductFoldDescription()) {
                    if (!descriptionContainerLoader.isSkeleton()) {
                        descriptionContainerLoader.showSkeleton();
                    }
                } else {
                    if (!descriptionSkeletonLoader.isSkeleton()) {
                        descriptionSkeletonLoader.showSkeleton();
                    }
                    if (!readMoreLoader.isSkeleton()) {
                        readMoreLoader.showSkeleton();
                    }
                }
                if (!imagesLoader.isSkeleton()) {
                    imagesLoader.showSkeleton();
                }
                if (!breadcrumbLoader.isSkeleton()) {
                    breadcrumbLoader.showSkeleton();
                }
            }
        } else {
            // Without the preview, every skeleton is shown, with the same express checkout and
            // description-mode conditions as above.
            if (!optionsLoader.isSkeleton()) {
                optionsLoader.showSkeleton();
            }
            if (!titleLoader.isSkeleton()) {
                titleLoader.showSkeleton();
            }
            if (!subtitleLoader.isSkeleton()) {
                subtitleLoader.showSkeleton();
            }
            if (!optionsAdapterLoader.isSkeleton()) {
                optionsAdapterLoader.showSkeleton();
            }
            if (!addToCartLoader.isSkeleton()) {
                addToCartLoader.showSkeleton();
            }
            if (!stockLoader.isSkeleton() && AppConfig.isShowExpressCheckout()) {
                stockLoader.showSkeleton();
            }
            if (!extraItemsLoader.isSkeleton()) {
                extraItemsLoader.showSkeleton();
            }
            if (!priceLoader.isSkeleton()) {
                priceLoader.showSkeleton();
            }
            if (AppConfig.isProductFoldDescription()) {
                if (!descriptionContainerLoader.isSkeleton()) {
                    descriptionContainerLoader.showSkeleton();
                }
            } else {
                if (!descriptionSkeletonLoader.isSkeleton()) {
                    descriptionSkeletonLoader.showSkeleton();
                }
                if (!readMoreLoader.isSkeleton()) {
                    readMoreLoader.showSkeleton();
                }
            }
            if (!imagesLoader.isSkeleton()) {
                imagesLoader.showSkeleton();
            }
            if (!breadcrumbLoader.isSkeleton()) {
                breadcrumbLoader.showSkeleton();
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
    }

    /**
     * A product already in memory is rebound on every resume, which also resets the description
     * flags and heart state. Without one, the load starts from the id, URL and EAN kept since
     * onCreate.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (product != null) {
            trackProductView(getContext(), product, shareUrl != null);
        } else {
            loadProduct(getContext(), timestamp, shareText, shareUrl);
        }
    }

    /**
     * Writes exactly the keys the saved-state branch of onCreate reads, including
     * "productBrandStr". A key renamed in only one of the two methods restores a default value.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putLong("productId", timestamp);
        outState.putString("productUrl", shareText);
        outState.putString("productEAN", shareUrl);
        outState.putParcelable("loadedProduct", product);
        outState.putString("productImageUrl", brandName);
        outState.putString("productBrandStr", categoryName);
        outState.putString("productName", sku);
        outState.putString("productFullTitle", priceLabel);
        outState.putDouble("productPrice", lastPrice);
        outState.putDouble("productOriginalPrice", lastOriginalPrice);
        outState.putBoolean("productIsManyPrices", pendingRefresh);
        outState.putParcelable("productAllVariants", stockInfo);
        outState.putParcelableArrayList("productVariants", items);
        outState.putString("badgeProductLabelName", sourceName);
        outState.putInt("badgeProductLabelColor", pageIndex);
        outState.putBoolean("badgeIsSale", hasSpecifications);
        outState.putDouble("badgeDiscountPercentage", sortOrder);
        outState.putBoolean("supportSharedTransitionAnim", hasImages);
        outState.putInt("openedItemAdapterPosition", selectedPosition);
        outState.putBoolean("isRecommendationProductWasOpened", exitPending.get());
        outState.putBoolean("postponedEnterTransitionStarted", enterDone.get());
        outState.putBoolean("isDescriptionExpanded", isDescriptionExpanded);
        outState.putBoolean("isFirebaseAnalyticsViewItemSent", viewItemTracked);
    }

    /**
     * Three cases, all requiring the animated loader and fast loading. With ANIMATION_2, hasImages
     * set and no recommendation opened, transitions are set up, and the postponed enter transition
     * starts only on first creation. With ANIMATION_2 after a recommendation was opened, it starts
     * only if recommendations are configured and the product has a non-empty recommendation list.
     * Otherwise, with hasImages set, it starts on first creation.
     */
    @Override
    public final void onViewCreated(View createdView, Bundle savedInstanceState) {
        if (AppConfig.isLoaderStyleAnimated() && AppConfig.getProductAnimationStyle() == AnimationStyle.ANIMATION_2 && AppConfig.isProductFastLoading() && hasImages && !exitPending.get()) {
            setupTransitions();
            if (savedInstanceState == null) {
                startPostponedEnterTransition();
            }
        } else if (AppConfig.isLoaderStyleAnimated() && AppConfig.getProductAnimationStyle() == AnimationStyle.ANIMATION_2 && AppConfig.isProductFastLoading() && exitPending.get()) {
            if (AppConfig.getProductRecommendations() != ProductRecommendationType.NONE) {
                if (product != null && product.getRecommendations() != null && !product.getRecommendations().isEmpty()) {
                    startPostponedEnterTransition();
                }
            }
        } else if (AppConfig.isLoaderStyleAnimated() && AppConfig.isProductFastLoading() && hasImages && savedInstanceState == null) {
            startPostponedEnterTransition();
        }
    }

    /**
     * Called with the variant resolved from the current option selection. A null variant clears
     * prices to 0, removes stock texts and hides express checkout. It restores the product images
     * unless keepImages is set, and it needs product to be loaded.
     */
    @Override
    public final void onVariantResolved(ProductVariant variant, boolean keepImages) {
        if (variant == null) {
            setPrices(0, 0);
            setStockInfo(null);
            showStockMessage(null, false);
            if (!keepImages) {
                setImages(product.getImages());
            }
            setExpressCheckoutVisible(false);
            setStockTitleVisible(false);
            return;
        }

        setPrices(variant.getOriginalPriceRespectVat(), variant.getPriceRespectVat());
        // The low-stock line tracks the variant only when hasOnlySingleValueOptions holds;
        // otherwise it is cleared.
        if (ShopUtils.hasOnlySingleValueOptions(product.getOptions(), product.getVariants())) {
            setStockInfo(variant);
        } else {
            setStockInfo(null);
        }
        showStockMessage(product.getDeliveryTimeFrame(), variant.getInStock() > 0);

        // The variant image replaces the gallery only when both its full and small URLs parse
        // through UriUtils.toUri. If either is missing or fails, the product's own images are
        // shown.
        if (!keepImages) {
            if (variant.getImage() != null) {
                Uri imgUri = UriUtils.toUri(variant.getImage().getImg());
                if (imgUri != null) {
                    Uri smImgUri = UriUtils.toUri(variant.getImage().getImgS());
                    if (smImgUri != null) {
                        setImages(new ArrayList<>(Collections.singletonList(new ImageUrls(imgUri.toString(), smImgUri.toString()))));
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

        // Stock cases: inStock 0 without backorder hides express checkout and shows the
        // not-in-stock text only if back-in-stock notifications are on. inStock 5 shows the stock
        // label with count 5. inStock 0 with backorder shows the backorder text, and express
        // checkout follows the config in both of the last two cases.
        if (variant.getInStock() <= 0 && !variant.isBackorder()) {
            setExpressCheckoutVisible(false);
            if (AppConfig.isBackInStockNotifications2()) {
                String message = AppUtils2.getText(nl.fentetia.R.string.not_in_stock);
                setStockText(AppConfig.getNotInStockColor(getContext()), message, true);
            } else {
                setStockTitleVisible(false);
            }
        } else if (variant.getInStock() > 0) {
            setExpressCheckoutVisible(AppConfig.isShowExpressCheckout());
            updateStockLabel(variant.getInStock(), AppConfig.getStockColor(getContext()), AppConfig.isProductShowStock());
        } else if (variant.isBackorder()) {
            setExpressCheckoutVisible(AppConfig.isShowExpressCheckout());
            String message = AppUtils2.getText(nl.fentetia.R.string.backorder);
            setStockText(AppConfig.getBackorderColor(getContext()), message, AppConfig.isProductShowStock());
        }
    }

    /** Retries the product load for link (the offline snackbar's action, through ClickHandler). */
    @Override
    public final void openLink(String link) {
        requestProduct(link);
    }

    /**
     * When offline, an indefinite-action snackbar offers retry through a ClickHandler carrying
     * url, and it is kept in snackbar for onPause. When online, the dimmed background and progress
     * bar are shown only if the bar is not already visible.
     */
    public final void requestProduct(String url) {
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            AccessibleSnackbar noConnectionSnackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(nl.fentetia.R.string.snackbar_no_connection), -2);
            noConnectionSnackbar.setAction(AppUtils2.getText(nl.fentetia.R.string.snackbar_retry), new ClickHandler(ProductPageFragment3.this, 26, url));
            snackbar = noConnectionSnackbar;
            noConnectionSnackbar.showSnackbar();
        } else {
            if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
                progressBarDimmedBackground.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            }
            // Stored in productRequest so onPause can cancel it; RequestCallback receives url
            // along with this fragment.
            productRequest = ShopUtils.createApi(0, false).getProductByUrl(url);
            productRequest.enqueue(new RequestCallback(ProductPageFragment3.this, 16, url));
        }
    }

    /**
     * Resets the page to product-level prices, stock and images. It uses only the loaded product,
     * not the arguments passed in.
     */
    @Override
    public final void onOptionsLoaded(String name, String fullTitle, ArrayList imgUrl, ArrayList images, ArrayList options) {
        setPrices(product.getOriginalPriceRespectVat(), product.getPriceRespectVat());
        setStockInfo(null);
        updateStockForVariants(product.getDeliveryTimeFrame(), product.getVariants());
        setImages(product.getImages());
        setExpressCheckoutVisible((!ShopUtils.allOutOfStock(product.getVariants(), true) && AppConfig.isShowExpressCheckout()));
        updateStockFromVariants(product.getVariants());
    }

    /**
     * Only stock layouts 2, 3 and 5 show a low-stock line. An inStock of 1 gives the single-item
     * text, and 2 or 3 gives the formatted text with the count. A null variant, 0, negative values
     * or 4 and up hide it, and every other layout always hides it.
     */
    public final void setStockInfo(ProductVariant variant) {
        switch (AppConfig.getProductStockLayout()) {
            case PRODUCT_STOCK_2:
            case PRODUCT_STOCK_3:
            case PRODUCT_STOCK_5: {
                if (variant != null && variant.getInStock() == 1) {
                    extraItemsInStockInfo.setText(AppUtils2.getText(nl.fentetia.R.string.only_1_item_in_stock));
                    extraItemsInStockInfo.setVisibility(View.VISIBLE);
                } else if (variant != null && variant.getInStock() >= 2 && variant.getInStock() <= 3) {
                    extraItemsInStockInfo.setText(String.format(AppUtils2.getText(nl.fentetia.R.string.only_items_in_stock_formatted), variant.getInStock()));
                    extraItemsInStockInfo.setVisibility(View.VISIBLE);
                } else {
                    extraItemsInStockInfo.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                extraItemsInStockInfo.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * Acts only when images are not being kept and the adapter reports the selection as not valid.
     * It then looks up a variant from productSkus and shows its image under the same both-URLs
     * rule as onVariantResolved. The stock title is hidden even when no variant is found.
     */
    @Override
    public final void onSelectionChanged(ProductVariant variant, String productId, String modificationTime, ArrayList productImages, ArrayList productSkus, ArrayList options, boolean keepImages) {
        if (!keepImages && !optionsAdapter.isSelectionValid()) {
            ProductVariant productVariant = optionsAdapter.findVariant(productSkus);
            if (productVariant != null) {
                if (productVariant.getImage() != null) {
                    Uri imgUrl = UriUtils.toUri(productVariant.getImage().getImg());
                    if (imgUrl != null) {
                        Uri thumbUrl = UriUtils.toUri(productVariant.getImage().getImgS());
                        if (thumbUrl != null) {
                            setImages(new ArrayList<>(Collections.singletonList(new ImageUrls(imgUrl.toString(), thumbUrl.toString()))));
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
