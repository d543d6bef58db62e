/*
 * Runs a shop product detail page as a fragment. onCreateView builds and wires the views and, when
 * fast loading is on, fills them from the launch arguments so content shows before the product
 * arrives; onResume then either renders the loaded Product through trackProductView or starts a
 * load. Loading, content and error states are switched by toggling skeleton placeholders, a
 * progress bar and an error message. The options adapter reports selections back through the
 * listener callbacks, which update prices, images, stock state and the quantity stepper. The
 * argument bundle and the saved-state bundle share most keys, so onCreate and onSaveInstanceState
 * must stay in step.
 */
package app.product;

import com.faltenreich.skeletonlayout.Skeleton;
import app.callback.OptionListener;
import app.click.AccessibleSnackbar;
import gallery.GalleryActionListener;
import app.click.BaseSnackbar;
import app.click.ClickHandler;
import androidx.core.content.ContextCompat;
import app.config.AppConfig;
import app.decoration.DividerItemDecoration;
import app.decoration.DividerStyle;
import app.enumswitch.ScreenType;
import app.enumswitch.ShopDatabase;
import app.enumswitch.SortFilterState;
import app.enumswitch.ToolbarBinder;
import app.font.FontLoader;
import app.font.FontWeight;
import listener.CountdownListener;
import app.layout.LayoutNodeDelegate;
import app.listener.ActionHandler;
import com.faltenreich.skeletonlayout.SkeletonLayout;
import app.model.ImageUrls;
import app.model.Product;
import app.model.Product2;
import app.model.ProductOption;
import app.model.ProductVariant;
import app.productlist.ProductImageAdapter;
import app.productlist.VariantAdapter;
import app.recycler.RecyclerUtils;
import app.ui2.RequestCallback;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.ShopUtils;
import app.util.UriUtils;
import app.util2.AppDataStore;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import nl.fentetia.ApptonizeApplication;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.AnimationStyle;
import nl.fentetia.app.model.gson.startup.LoaderStyle;
import nl.fentetia.app.model.gson.startup.ProductRecommendationType;
import nl.fentetia.app.model.gson.startup.VisibilityMode;
import nl.fentetia.app.widget.DescriptionWebView;

/**
 * Most state used here (product, requests, snackbars and many views) lives in BaseProductFragment.
 * Implementing OptionListener lets this fragment be passed to VariantAdapter in onCreateView, so
 * the adapter's selection events come back to the methods below.
 */
public class ProductFragment2 extends BaseProductFragment implements OptionListener {
    /**
     * Passed as the second argument to getHTMLDescriptionFormatted in both description layouts.
     */
    public static final int NONE_VALUE = 0;

    public ImageButton likeIcon;
    public TextView quantityErrorTitle;
    public TextView minusIcon;
    public TextView quantityValue;
    public TextView plusIcon;
    public ImageButton shareIcon;
    public TextView inclVatTitle;
    public RecyclerView optionsRecyclerView;
    public VariantAdapter optionsAdapter;
    public ConstraintLayout controlsContainer;
    public LinearLayout productTitleContainer;
    /**
     * Every SkeletonLayout and the banner Skeleton are created in onCreateView only when the
     * loader style is animated and stay null otherwise. showContentState and showProgressState use
     * them without null checks, so those two methods belong to the animated mode only.
     */
    public SkeletonLayout controlsLoader;
    public SkeletonLayout titleLoader;
    public SkeletonLayout quantityLoader;
    public SkeletonLayout descriptionSkeletonLoader;
    public SkeletonLayout similarLoader;
    /**
     * True when the option list is hidden and the price container is shown instead; set in
     * trackProductView and kept in saved state. It gates every setPrices call in the option
     * callbacks, so variant prices are written only while that container is visible.
     */
    public boolean isPriceTextVisible;
    /**
     * Reset to 1 when a product or its options load, and to the variant's minimum order amount
     * when a variant resolves. getQuantity returns it, and it survives recreation through saved
     * state.
     */
    public int selectedQuantity = 1;
    public boolean isWaitingForReload = false;
    /**
     * Saved and restored with the instance state; trackProductView sets it back to false for every
     * product it renders.
     */
    public boolean isDescriptionExpanded = false;
    /**
     * These three views exist only in the folded description layout
     * (item_productpage_description_2) and stay null otherwise; every use is guarded by
     * isProductFoldDescription.
     */
    public RelativeLayout productDescriptionContainer;
    public TextView productDescriptionTitle;
    public ImageButton productDescriptionNextIcon;

    /**
     * Only one of the two description skeleton sets exists: descriptionLoader in folded mode, and
     * descriptionSkeletonLoader plus readMoreLoader in the unfolded mode. The same branch on
     * isProductFoldDescription must be used wherever they are touched.
     */
    public SkeletonLayout descriptionLoader;
    public Skeleton bannerLoader;
    public SkeletonLayout readMoreLoader;
    public SkeletonLayout reviewsLoader;
    public LinearLayout progressBarDimmedBackground;

    // Youtube
    public YouTubePlayerView youtubePlayerView;

    // Add to cart
    public LinearLayout addToCartContainer;
    /** The quantity controls and the recommendations block, which the loading skeletons cover. */
    public View quantityContainer;
    /**
     * Holds the same view object as recommendationsContainer and is assigned right after
     * bindViews. Its skeleton therefore covers the recommendations block, and showProgressState
     * also hides that block directly.
     */
    public View similarContainer;
    public View addToCartShadow;

    // Description
    public WebView descriptionWebView;
    /**
     * Present only in the unfolded description layout (item_productpage_description_1); in folded
     * mode these stay null.
     */
    public View descriptionWebViewFade;
    public TextView readMoreTitle;

    /**
     * The order of steps matters: the base views are bound before they are aliased, the
     * description placeholder is swapped before its children are looked up, skeletons are created
     * before any loading state is shown, and the quantity stepper is set up before its click
     * listeners are attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) mainCallbacks).refreshNavigationUi();
        final View v;
        v = inflater.inflate(R.layout.fragment_productpage_9, container, false);
        // Each new view starts with a fresh flag that is not yet set.
        enterDone = new AtomicBoolean();
        Context context = inflater.getContext();
        // The local database is opened before anything that reads from it: the toolbar counts
        // below, the badge update at the end of this method and the wishlist lookup in
        // trackProductView.
        recentlyViewedDb = new ShopDatabase(context);

        // The toolbar settings are collected into one state object and handed to ToolbarBinder,
        // which is kept as favouriteHelper so trackProductView can later switch its heart state.
        // The wishlist and cart counts are read once, at view creation.
        SortFilterState toolbar = new SortFilterState();
        toolbar.container = v.findViewById(R.id.toolbar_container);
        toolbar.topBar = AppConfig.getNavigationTopBarProductPage();
        toolbar.pageType = 6;
        toolbar.wishlistCount = recentlyViewedDb.getWishlistCount();
        toolbar.cartCount = recentlyViewedDb.getCartQuantityTotal();
        toolbar.host = this;
        toolbar.secondaryListener = new CountdownListener(this, 28, inflater);
        toolbar.headerListener = new ProductClickHolder(5, this);
        favouriteHelper = new ToolbarBinder(toolbar);

        // The custom page header is built only when a header style is configured; otherwise
        // page_header_container keeps its inflated content.
        if (AppConfig.getProductPageHeaderStyle() != null) {
            LayoutNodeDelegate header = new LayoutNodeDelegate(15);
            header.target = v.findViewById(R.id.page_header_container);
            header.key = AppConfig.getProductPageHeaderStyle();
            header.owner = ScreenType.PRODUCT;
            header.tail = new GalleryActionListener(12, this);
            header.holder = AppDataStore.getStartupCustomContent().getHeaderStyleProductPageHeader();
            header.startSync();
        }

        // bindViews fills the base-class view fields. The next line copies
        // recommendationsContainer, so it must run after this call.
        super.bindViews(v);
        quantityContainer = v.findViewById(R.id.quantity_container);
        similarContainer = recommendationsContainer;

        controlsContainer = v.findViewById(R.id.controls_container);
        productTitleContainer = v.findViewById(R.id.product_title_container);
        quantityErrorTitle = v.findViewById(R.id.quantity_error_title);
        minusIcon = v.findViewById(R.id.minus_icon);
        quantityValue = v.findViewById(R.id.quantity_value);
        plusIcon = v.findViewById(R.id.plus_icon);
        likeIcon = v.findViewById(R.id.like_icon);
        shareIcon = v.findViewById(R.id.share_icon);
        inclVatTitle = v.findViewById(R.id.incl_vat_title);
        optionsRecyclerView = v.findViewById(R.id.product_options_recyclerview);
        addToCartContainer = v.findViewById(R.id.add_to_cart_container);
        addToCartShadow = v.findViewById(R.id.add_to_cart_shadow);
        youtubePlayerView = v.findViewById(R.id.youtube_player_view);
        progressBarDimmedBackground = v.findViewById(R.id.progress_bar_dimmed_background);

        // Replace the description placeholder with the configured layout
        View originalLayout = v.findViewById(R.id.description_container);
        // The replacement keeps the placeholder's index, id and layout params. That way it sits at
        // the same position among its siblings, lookups by that id still find it, and the parent
        // lays it out the same way. It is inflated with a null root, so it has no params of its
        // own until they are copied.
        ViewGroup parent = ((ViewGroup) originalLayout.getParent());
        int index = parent.indexOfChild(originalLayout);
        View inflatedLayout = LayoutInflater.from(getContext()).inflate(
                AppConfig.isProductFoldDescription() ? R.layout.item_productpage_description_2 : R.layout.item_productpage_description_1, null, false);
        inflatedLayout.setId(originalLayout.getId());
        inflatedLayout.setLayoutParams(originalLayout.getLayoutParams());

        parent.removeView(originalLayout);
        parent.addView(inflatedLayout, index);

        // These lookups run only after the swap, so findViewById on v reaches views inside the
        // newly inserted description layout.
        if (AppConfig.isProductFoldDescription()) {
            productDescriptionContainer = v.findViewById(R.id.product_description_container);
            productDescriptionTitle = v.findViewById(R.id.product_description_title);
            productDescriptionNextIcon = v.findViewById(R.id.product_description_next_icon);
        } else {
            readMoreTitle = v.findViewById(R.id.read_more_title);
            descriptionWebViewFade = v.findViewById(R.id.description_web_view_fade);
        }

        // Looked up in both modes, so both description layouts must contain description_web_view.
        descriptionWebView = v.findViewById(R.id.description_web_view);

        super.applyTheme(inflater.getContext());

        addToCartContainer.setBackgroundColor(AppConfig.getBackgroundColor(context));
        likeIcon.setImageResource(AppUtils.getHeartEmptyIcon());
        shareIcon.setImageResource(AppUtils.getShareIcon());
        if (AppConfig.isProductFoldDescription()) {
            productDescriptionNextIcon.setImageResource(R.drawable.icon_triangular_right);
        }

        super.bindProductViews(inflater.getContext());
        // Registering the player as a lifecycle observer lets it follow the fragment's lifecycle
        // events.
        getLifecycle().addObserver(youtubePlayerView);

        if (AppConfig.isProductFoldDescription()) {
            productDescriptionTitle.setText(AppUtils2.getText(R.string.productdescription_title));
        } else {
            readMoreTitle.setText(AppUtils2.getText(R.string.read_more));
        }
        inclVatTitle.setText(AppUtils2.getText(R.string.price_incl_vat));
        quantityErrorTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        inclVatTitle.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        originalPrice.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        quantityValue.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        if (AppConfig.isProductFoldDescription()) {
            productDescriptionTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        } else {
            readMoreTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        }

        // The adapter starts with empty option and variant lists; trackProductView fills it once a
        // product is available. Stable ids are enabled before the adapter is attached to the list.
        optionsAdapter = new VariantAdapter(activity.getSupportFragmentManager(), new ArrayList<>(), new ArrayList<>(), 1, this);
        optionsAdapter.setHasStableIds(true);
        optionsRecyclerView.setAdapter(optionsAdapter);
        // With no item animator, rows that rebind after a selection change update in place without
        // animated transitions.
        optionsRecyclerView.setItemAnimator(null);
        RecyclerUtils.setLinearLayoutManager(1, optionsRecyclerView);
        optionsRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerStyle.DIVIDER_3.color, DividerStyle.DIVIDER_3.margin, DividerStyle.DIVIDER_3.margin));

        if (AppConfig.isLoaderStyleAnimated()) {
            // Create gray images
            if (AppConfig.getProductLoaderStyle() == LoaderStyle.LOADER_5) {
                // With LOADER_5, two placeholder rows fill the options list so it shows grey cards
                // while loading.
                optionsAdapter.setItems(
                    new ProductList(0),
                    new ProductList(1)
                );
            }

            // Create below gray views
            controlsLoader = ShopUtils.createSkeleton(controlsContainer);
            // The banner skeleton wraps the image pager's indicator and is shown and hidden with
            // the other loaders.
            bannerLoader = ProductImageAdapter.createPagerIndicator(viewPager);
            titleLoader = ShopUtils.createSkeleton(productTitleContainer);
            quantityLoader = ShopUtils.createSkeleton(quantityContainer);
            if (AppConfig.isProductFoldDescription()) {
                descriptionLoader = ShopUtils.createSkeleton(productDescriptionContainer);
            } else {
                // In unfolded mode the description web view is swapped for a skeleton layout
                // inflated from item_product_description_skeleton, rather than wrapped like the
                // other containers.
                descriptionSkeletonLoader = ShopUtils.replaceWebView(descriptionWebView, R.layout.item_product_description_skeleton);
                readMoreLoader = ShopUtils.createSkeleton(readMoreTitle);
            }
            reviewsLoader = ShopUtils.createSkeleton(reviewsContainer);
            similarLoader = ShopUtils.createSkeleton(similarContainer);
        }

        // Fast-loading pre-fill: when the animated loader and fast loading are on, the launch
        // allows shared transitions and no product has loaded yet, the page is filled from
        // argument values. The same setters that trackProductView later feeds from the loaded
        // Product are used here.
        if (AppConfig.isLoaderStyleAnimated() && (AppConfig.isProductFastLoading() && hasImages) && product == null) {
            // Product is not loaded yet: show the values passed with the arguments
            setDescriptionText(sku, priceLabel, categoryName);
            setProductLabel(sourceName, pageIndex, hasSpecifications, sortOrder);
            bindBrandName(categoryName);
            setTitle(priceLabel);
            setPrices(lastOriginalPrice, lastPrice);
            // brandName holds the "productImageUrl" argument and serves as both the full-size and
            // the thumbnail URL. A null or empty value leaves the image pager untouched.
            if (brandName != null && !brandName.isEmpty()) {
                setImages(new ArrayList<>(Collections.singletonList(new ImageUrls(brandName, brandName))));
            }
            updateStockStatus(stockInfo);
            // items is the "productVariants" list and may be absent, so stock is refined from it
            // only when present.
            if (items != null) {
                updateStockFromVariants(items);
            }
        } else if (product != null) {
            trackProductView(getContext(), product, shareUrl != null);
        }

        // Skeletons are shown only while no product is available; a product passed in skips the
        // loading state entirely.
        if (AppConfig.isLoaderStyleAnimated() && product == null) {
            showLoadingState();
        }

        // A product with no options or no variants gets a plain counter. Otherwise the stepper is
        // checked against the selected variant, or against null when the selection is incomplete,
        // which greys out both buttons. While product is still null, the variant branch runs
        // against the still-empty adapter.
        if (product != null && (product.getOptions() == null || product.getOptions().isEmpty() || product.getVariants() == null || product.getVariants().isEmpty())) {
            updateQuantityNoVariant(selectedQuantity);
        } else {
            updateQuantity(selectedQuantity, optionsAdapter.isSelectionValid() ? optionsAdapter.findVariant(optionsAdapter.selectedIds) : null, true);
        }

        minusIcon.setOnClickListener(new ProductQuantityListener(this,0));
        plusIcon.setOnClickListener(new ProductQuantityListener(this,1));
        addToCartButton.setOnClickListener(new AddToCartListener(this, context,0));
        expressCheckoutButton.setOnClickListener(new AddToCartListener(this, context,1));
        shareIcon.setOnClickListener(new AddToCartListener(this, context,2));
        likeIcon.setOnClickListener(new ProductQuantityListener(this,2));
        descriptionWebView.setWebViewClient(DescriptionWebView.createHelper(context, new ActionHandler(9, this)));

        // One listener instance serves whichever description toggle exists in the active layout:
        // the folded container or the read-more title.
        ProductQuantityListener common = new ProductQuantityListener(this,3);
        if (AppConfig.isProductFoldDescription()) {
            productDescriptionContainer.setOnClickListener(common);
        } else {
            readMoreTitle.setOnClickListener(common);
        }

        ((MainActivity) mainCallbacks).updateCartBadges(recentlyViewedDb.getWishlistCount(), recentlyViewedDb.getCartQuantityTotal());

        return v;
    }

    /**
     * Decides whether to start the postponed enter transition. The first branch covers a fresh
     * open that can animate: it prepares transitions and starts at once unless the fragment is
     * being restored. The second covers a return after a recommended product was opened. The third
     * covers fast loading with images but another animation style. In every other case nothing is
     * started here.
     */
    @Override
    public void onViewCreated(View createdView, Bundle bundle) {
        if (AppConfig.isLoaderStyleAnimated() && AppConfig.getProductAnimationStyle() == AnimationStyle.ANIMATION_2 && AppConfig.isProductFastLoading() && hasImages && !exitPending.get()) {
            setupTransitions();

            if (bundle == null) {
                // Started only on first creation. A restored fragment (non-null bundle) sets up
                // transitions but does not start the enter transition here.
                startPostponedEnterTransition();
            }
        } else if (AppConfig.isLoaderStyleAnimated() && AppConfig.getProductAnimationStyle() == AnimationStyle.ANIMATION_2 && AppConfig.isProductFastLoading() && exitPending.get()) {
            // Product was previously opened
            // We need to prepare correct views for reentry transition
            if (AppConfig.getProductRecommendations() != ProductRecommendationType.NONE &&
                        product != null && product.getRecommendations() != null && !product.getRecommendations().isEmpty()) {
                 // On return from a recommendation, the transition starts only if the loaded
                 // product has recommendations to show and recommendations are enabled, because
                 // the reentry targets a view in that list.
                 startPostponedEnterTransition();
            }
        } else if (AppConfig.isLoaderStyleAnimated() && (AppConfig.isProductFastLoading() && hasImages) && bundle == null) {
            startPostponedEnterTransition();
        }
    }

    /**
     * On first creation the launch arguments are required and copied into fields. On recreation
     * the same fields come from the saved bundle, along with page state that the arguments never
     * carry.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            if (getArguments() != null) {
                // Input parameters
                timestamp = getArguments().getLong("productId");
                shareText = getArguments().getString("productUrl");
                shareUrl = getArguments().getString("productEAN");
                // May be null. In that case the product is fetched in onResume and the fields
                // below serve only for the in-progress display.
                product = getArguments().getParcelable("loadedProduct");

                // Useful values for IN PROGRESS state
                brandName = getArguments().getString("productImageUrl");
                categoryName = getArguments().getString("productBrand");
                sku = getArguments().getString("productName");
                priceLabel = getArguments().getString("productFullTitle");
                lastPrice = getArguments().getDouble("productPrice");
                lastOriginalPrice = getArguments().getDouble("productOriginalPrice");
                pendingRefresh = getArguments().getBoolean("productIsManyPrices");
                stockInfo = getArguments().getParcelable("productAllVariants");
                items = getArguments().getParcelableArrayList("productVariants");

                // Badge
                sourceName = getArguments().getString("badgeProductLabelName");
                pageIndex = getArguments().getInt("badgeProductLabelColor");
                hasSpecifications = getArguments().getBoolean("badgeIsSale");
                sortOrder = getArguments().getDouble("badgeDiscountPercentage");

                // Gates both the fast-loading pre-fill in onCreateView and the shared-transition
                // branches in onViewCreated and showProgressState.
                hasImages = getArguments().getBoolean("supportSharedTransitionAnim");
            } else {
                // Opening this page without an arguments bundle is a programming error and fails
                // immediately.
                throw new IllegalArgumentException("getArguments() == null");
            }
        } else {
            // State
            timestamp = savedInstanceState.getLong("productId");
            shareText = savedInstanceState.getString("productUrl");
            shareUrl = savedInstanceState.getString("productEAN");
            product = savedInstanceState.getParcelable("loadedProduct");

            // Useful values for IN PROGRESS state
            brandName = savedInstanceState.getString("productImageUrl");
            // The saved state uses "productBrandStr" for this value while the launch arguments use
            // "productBrand"; each branch must read its own key.
            categoryName = savedInstanceState.getString("productBrandStr");
            sku = savedInstanceState.getString("productName");
            priceLabel = savedInstanceState.getString("productFullTitle");
            lastPrice = savedInstanceState.getDouble("productPrice");
            lastOriginalPrice = savedInstanceState.getDouble("productOriginalPrice");
            pendingRefresh = savedInstanceState.getBoolean("productIsManyPrices");
            stockInfo = savedInstanceState.getParcelable("productAllVariants");
            items = savedInstanceState.getParcelableArrayList("productVariants");

            // Badge
            sourceName = savedInstanceState.getString("badgeProductLabelName");
            pageIndex = savedInstanceState.getInt("badgeProductLabelColor");
            hasSpecifications = savedInstanceState.getBoolean("badgeIsSale");
            sortOrder = savedInstanceState.getDouble("badgeDiscountPercentage");

            // Restored only on recreation; on first creation these keep the values the fragment
            // starts with.
            isPriceTextVisible = savedInstanceState.getBoolean("isPriceTextVisible");

            hasImages = savedInstanceState.getBoolean("supportSharedTransitionAnim");

            selectedPosition = savedInstanceState.getInt("openedItemAdapterPosition");
            // New AtomicBoolean instances wrap the saved values, so the flags restart from what
            // was true when the state was saved.
            exitPending = new AtomicBoolean(savedInstanceState.getBoolean("isRecommendationProductWasOpened"));
            enterDone = new AtomicBoolean(savedInstanceState.getBoolean("postponedEnterTransitionStarted"));

            // The restored quantity is applied to the stepper in onCreateView until a product
            // render resets it.
            selectedQuantity = savedInstanceState.getInt("selectedQuantity");
            isWaitingForReload = false; // reset
            isDescriptionExpanded = savedInstanceState.getBoolean("isDescriptionExpanded");

            viewItemTracked = savedInstanceState.getBoolean("isFirebaseAnalyticsViewItemSent");
        }
    }

    /**
     * Each key here must match the saved-state branch of onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isPriceTextVisible", isPriceTextVisible);
        outState.putLong("productId", timestamp);
        outState.putString("productUrl", shareText);
        outState.putString("productEAN", shareUrl);
        outState.putParcelable("loadedProduct", product);

        outState.putString("productImageUrl", brandName);
        // Stored under "productBrandStr", the key the saved-state branch of onCreate reads.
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
        // The atomic flags are saved by their current values and wrapped anew on restore.
        outState.putBoolean("isRecommendationProductWasOpened", exitPending.get());
        outState.putBoolean("postponedEnterTransitionStarted", enterDone.get());

        outState.putInt("selectedQuantity", selectedQuantity);
        outState.putBoolean("isDescriptionExpanded", isDescriptionExpanded);
        outState.putBoolean("isFirebaseAnalyticsViewItemSent", viewItemTracked);
    }

    /**
     * Clears everything that belongs to the visible page: the progress dialog, in-flight requests
     * and snackbars. When the page resumes, onResume reloads the product if it is still missing.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Dismiss dialog
        dismissProgressDialog();

        // Cancel old requests
        if (productRequest != null) {
            // A cancelled product request leaves product null, so onResume starts the load again.
            productRequest.cancel();
        }

        if (customerRequest != null) {
            customerRequest.cancel();
        }

        if (addToCartRequest != null) {
            addToCartRequest.cancel();
        }

        // Hide snackbars
        if (snackbar != null) {
            // The retry snackbars from fetchProduct and retryLoad are stored in these fields, so
            // pausing dismisses them.
            snackbar.dispatchDismiss(3);
        }

        if (secondarySnackbar != null) {
            secondarySnackbar.dispatchDismiss(3);
        }

        if (tertiarySnackbar != null) {
            tertiarySnackbar.dispatchDismiss(3);
        }
    }

    /**
     * Runs on every resume. A loaded product is rendered again; otherwise a load starts with the
     * id and share values taken from the arguments or saved state.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (product != null) {
            trackProductView(getContext(), product, shareUrl != null);
        } else {
            loadProduct(getContext(), this.timestamp, this.shareText, this.shareUrl);
        }
    }

    @Override
    public void showDefaultLoadingState() {
        // 0 is View.VISIBLE, so this returns early when the progress bar is missing or already
        // showing, and repeated calls do nothing.
        if (progressBar == null || progressBar.getVisibility() == 0) return;
        appBarLayout.setVisibility(View.INVISIBLE);
        scrollView.setVisibility(View.INVISIBLE);
        addToCartContainer.setVisibility(View.GONE);
        addToCartShadow.setVisibility(View.GONE);
        errorMessage.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDefaultLoadingState() {
        // Mirror of showDefaultLoadingState: it returns early when there is no progress bar or it
        // is already gone.
        if (progressBar == null || progressBar.getVisibility() == View.GONE) return;
        progressBar.setVisibility(View.GONE);
        addToCartContainer.setVisibility(View.VISIBLE);
        addToCartShadow.setVisibility(View.VISIBLE);
        appBarLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Each loader is switched back only if it is currently a skeleton, so calling this more than
     * once has no further effect.
     */
    @Override
    public void showContentState() {
        if (controlsLoader.isSkeleton()) controlsLoader.showOriginal();
        if (bannerLoader.isSkeleton()) bannerLoader.showOriginal();
        if (titleLoader.isSkeleton()) titleLoader.showOriginal();
        if (quantityLoader.isSkeleton()) quantityLoader.showOriginal();
        if (AppConfig.isProductFoldDescription()) {
            if (descriptionLoader.isSkeleton()) descriptionLoader.showOriginal();
        } else {
            if (descriptionSkeletonLoader.isSkeleton()) descriptionSkeletonLoader.showOriginal();
            if (readMoreLoader.isSkeleton()) readMoreLoader.showOriginal();
        }
        if (reviewsLoader.isSkeleton()) reviewsLoader.showOriginal();
        if (similarLoader.isSkeleton()) similarLoader.showOriginal();

        // Restores the views that showProgressState may have hidden, including the image overlay,
        // which is hidden when fast loading does not apply.
        imageOverlayContainer.setVisibility(View.VISIBLE);
        addToCartContainer.setVisibility(View.VISIBLE);
        addToCartShadow.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgressState() {
        // Hide unneeded views
        if (!AppConfig.isProductFastLoading() || !hasImages) {
            // With fast loading and a shared image, the overlay stays visible because the image
            // from the arguments is already shown under it.
            imageOverlayContainer.setVisibility(View.GONE);
        }

        dotsIndicator.setVisibility(View.INVISIBLE);
        youtubePlayerView.setVisibility(View.GONE);
        recommendationsContainer.setVisibility(View.GONE);

        addToCartContainer.setVisibility(View.GONE);
        addToCartShadow.setVisibility(View.GONE);

        // In fast-loading mode the image, title and controls already show argument values, so only
        // the description and recommendations get skeletons. LOADER_4 also hides the option list.
        // Any other loader style in this mode shows no skeletons.
        if (AppConfig.isProductFastLoading() && hasImages) {
            if (AppConfig.getProductLoaderStyle() == LoaderStyle.LOADER_3) {
                if (AppConfig.isProductFoldDescription()) {
                    if (!descriptionLoader.isSkeleton()) descriptionLoader.showSkeleton();
                } else {
                    if (!descriptionSkeletonLoader.isSkeleton()) descriptionSkeletonLoader.showSkeleton();
                    if (!readMoreLoader.isSkeleton()) readMoreLoader.showSkeleton();
                }
                if (!similarLoader.isSkeleton()) similarLoader.showSkeleton();
            } else if (AppConfig.getProductLoaderStyle() == LoaderStyle.LOADER_4) {
                optionsRecyclerView.setVisibility(View.GONE);

                if (AppConfig.isProductFoldDescription()) {
                    if (!descriptionLoader.isSkeleton()) descriptionLoader.showSkeleton();
                } else {
                    if (!descriptionSkeletonLoader.isSkeleton()) descriptionSkeletonLoader.showSkeleton();
                    if (!readMoreLoader.isSkeleton()) readMoreLoader.showSkeleton();
                }
                if (!similarLoader.isSkeleton()) similarLoader.showSkeleton();
            } else if (AppConfig.getProductLoaderStyle() == LoaderStyle.LOADER_5) {
                if (AppConfig.isProductFoldDescription()) {
                    if (!descriptionLoader.isSkeleton()) descriptionLoader.showSkeleton();
                } else {
                    if (!descriptionSkeletonLoader.isSkeleton()) descriptionSkeletonLoader.showSkeleton();
                    if (!readMoreLoader.isSkeleton()) readMoreLoader.showSkeleton();
                }
                if (!similarLoader.isSkeleton()) similarLoader.showSkeleton();
            }
        } else {
            // Show all loader views and hide original native views while loading
            if (!controlsLoader.isSkeleton()) controlsLoader.showSkeleton();
            // Without pre-filled data, the controls, banner, title, description and
            // recommendations are all covered by skeletons.
            if (!bannerLoader.isSkeleton()) bannerLoader.showSkeleton();
            if (!titleLoader.isSkeleton()) titleLoader.showSkeleton();
            if (AppConfig.isProductFoldDescription()) {
                if (!descriptionLoader.isSkeleton()) descriptionLoader.showSkeleton();
            } else {
                if (!descriptionSkeletonLoader.isSkeleton()) descriptionSkeletonLoader.showSkeleton();
                if (!readMoreLoader.isSkeleton()) readMoreLoader.showSkeleton();
            }
            if (!similarLoader.isSkeleton()) similarLoader.showSkeleton();
        }
    }

    /** Retries the product load for link (the offline snackbar's action, through ClickHandler). */
    @Override
    public final void openLink(String link) {
        fetchProduct(link);
    }

    /**
     * Offline, this shows a snackbar whose retry action calls openLink with the same EAN, which
     * runs this method again. Online, it dims the page and shows the progress bar if that is not
     * already visible, then requests the product by EAN. The request is kept in productRequest so
     * onPause can cancel it.
     */
    public void fetchProduct(String productEan) {
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            AccessibleSnackbar make = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -2);
            make.setAction(AppUtils2.getText(R.string.snackbar_retry), new ClickHandler(this, 29, productEan));
            snackbar = make;
            make.showSnackbar();
        } else {
            if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
                progressBarDimmedBackground.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            }

            // Fetch fresh product data
            productRequest = ShopUtils.createApi(0, false).getProductByEan(productEan);
            productRequest.enqueue(new RequestCallback(this, 19, productEan));
        }
    }

    /**
     * Ignores its arguments and refreshes from the product field: prices (only when price text is
     * visible), images, the cart button, express checkout availability and stock. It then resets
     * the stepper to 1 with the same no-variant test used in onCreateView.
     */
    @Override
    public void onOptionsLoaded(String productImage, String optionName, ArrayList optionIds, ArrayList productOptions, ArrayList variants) {
        if (isPriceTextVisible) {
            setPrices(product.getOriginalPriceRespectVat(), product.getPriceRespectVat());
        }

        setImages(product.getImages());

        updateCartButton(addToCartButton, product);
        setExpressCheckoutVisible(!ShopUtils.allOutOfStock(product.getVariants(), true) && AppConfig.isShowExpressCheckout());
        updateStockFromVariants(product.getVariants());

        // Quantity restarts at 1 whenever options load; the variant branch then checks it against
        // the current selection.
        selectedQuantity = 1;
        if (product != null && (product.getOptions() == null || product.getOptions().isEmpty() || product.getVariants() == null || product.getVariants().isEmpty())) {
            updateQuantityNoVariant(selectedQuantity);
        } else {
            updateQuantity(selectedQuantity, optionsAdapter.isSelectionValid() ? optionsAdapter.findVariant(optionsAdapter.selectedIds) : null, true);
        }
    }

    @Override
    public Fragment getHostFragment() {
        return this;
    }

    @Override
    public int getQuantity() {
        return selectedQuantity;
    }

    /**
     * Passing null hides the error line; any other text shows it.
     */
    public void setQuantityErrorText(String message) {
        quantityErrorTitle.setText(message);
        quantityErrorTitle.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Stores and shows the new quantity and tints the buttons: minus is active above the variant's
     * minimum, and plus is active while below the effective ceiling. The error line is always
     * hidden here; setQuantityErrorText shows it again when needed.
     */
    public void updateQuantity(int newQuantityValue, ProductVariant variant, boolean showOnly) {
        selectedQuantity = newQuantityValue;
        quantityValue.setText(String.valueOf(newQuantityValue));

        if (variant == null) {
            tintIcon(minusIcon, false);
            tintIcon(plusIcon, false);
        } else {
            tintIcon(minusIcon, newQuantityValue > variant.getMinOrderAmount());
            // Without backorder the ceiling is the smaller of stock and the maximum order amount;
            // with backorder it is the maximum alone. For example, stock 3, maximum 10, no
            // backorder: at quantity 2 plus is active (3 > 2), and at quantity 3 it greys out.
            tintIcon(plusIcon, (variant.getMaxOrderAmount() > newQuantityValue && variant.isBackorder()) || (Math.min(variant.getInStock(), variant.getMaxOrderAmount()) > newQuantityValue && !variant.isBackorder()));
        }

        quantityErrorTitle.setVisibility(View.GONE);
    }

    /**
     * Active icons use the configured regular icon colour; inactive ones use the iconTintNotActive
     * resource.
     */
    public void tintIcon(TextView iconTextView, boolean condition) {
        if (condition) {
            iconTextView.setTextColor(AppConfig.getRegularIconsColor(getContext()));
        } else {
            iconTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.iconTintNotActive));
        }
    }

    /**
     * For products without variants: minus is active above 1, and plus is always active because no
     * stock or order limit applies.
     */
    public void updateQuantityNoVariant(int newQuantityValue) {
        selectedQuantity = newQuantityValue;
        quantityValue.setText(String.valueOf(newQuantityValue));

        tintIcon(minusIcon, newQuantityValue > 1);
        tintIcon(plusIcon, true);

        quantityErrorTitle.setVisibility(View.GONE);
    }

    /**
     * Returns the message for a quantity outside the variant's limits, or null. Limit breaches are
     * checked before the minimum, so that message wins when both apply.
     */
    public String getQuantityMessage(ProductVariant selectedVariant, int selectedQuantity) {
        if (selectedVariant == null) return null;

        // Uses the same ceiling as updateQuantity. For example, maximum 5 with backorder and
        // quantity 6 gives the maximum-order message with 5. Stock 1, maximum 10 and quantity 2
        // without backorder gives the single-item message.
        if ((selectedVariant.getMaxOrderAmount() < selectedQuantity && selectedVariant.isBackorder()) || (Math.min(selectedVariant.getInStock(), selectedVariant.getMaxOrderAmount()) < selectedQuantity && !selectedVariant.isBackorder())) {
            if (selectedVariant.getMaxOrderAmount() < selectedQuantity) {
                return String.format(AppUtils2.getText(R.string.max_order_amount), selectedVariant.getMaxOrderAmount());
            } else {
                // When stock is 0 or below, neither stock message applies and the method falls
                // through to the minimum check.
                if (selectedVariant.getInStock() == 1) {
                    return AppUtils2.getText(R.string.only_1_item_in_stock);
                } else if (selectedVariant.getInStock() > 1) {
                    return String.format(AppUtils2.getText(R.string.only_items_in_stock_formatted), selectedVariant.getInStock());
                }
            }
        }

        // For example, minimum 3 and quantity 1 gives the minimum-order message with 3.
        if (selectedVariant.getMinOrderAmount() > selectedQuantity && selectedVariant.getMinOrderAmount() > selectedQuantity) {
            return String.format(AppUtils2.getText(R.string.min_order_amount), selectedVariant.getMinOrderAmount());
        }

        return null;
    }

    /**
     * Applies a fully resolved selection. A null variant means no matching variant: prices are
     * zeroed, buying is disabled and the quantity returns to 1. Otherwise prices, image, stock
     * state and quantity follow the variant. When skipImages is true, the image pager is left as
     * it is.
     */
    @Override
    public void onVariantResolved(ProductVariant variant, boolean skipImages) {
        if (variant == null) {
            if (isPriceTextVisible) {
                setPrices(0.0, 0.0);
            }
            if (!skipImages) {
                setImages(product.getImages());
            }
            setNotifyMeState(addToCartButton, false);
            setExpressCheckoutVisible(false);
            setAddToCartState(false);
            selectedQuantity = 1;
            if (product != null && (product.getOptions() == null || product.getOptions().isEmpty() || product.getVariants() == null || product.getVariants().isEmpty())) {
                updateQuantityNoVariant(selectedQuantity);
            } else {
                updateQuantity(selectedQuantity, variant, true);
            }
        } else {
            if (isPriceTextVisible) {
                setPrices(variant.getOriginalPriceRespectVat(), variant.getPriceRespectVat());
            }
            if (!skipImages) {
                // The variant image is used only when both the full and thumbnail URLs parse; in
                // every other case the product's own images are shown.
                if (variant.getImage() != null) {
                    Uri img = UriUtils.parseUri(variant.getImage().getImg());
                    if (img != null) {
                        Uri thumbnail = UriUtils.parseUri(variant.getImage().getImgS());
                        if (thumbnail != null) {
                            setImages(new ArrayList<>(Collections.singletonList(new ImageUrls(img.toString(), thumbnail.toString()))));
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

            // Stock state
            if (variant.getInStock() <= 0 && !variant.isBackorder()) {
                setNotifyMeState(addToCartButton, AppConfig.isOutOfStockLabelShown());
                setExpressCheckoutVisible(false);
                if (AppConfig.isOutOfStockLabelShown()) {
                    String text = AppUtils2.getText(R.string.not_in_stock);
                    setStockText(AppConfig.getOutOfStockColor(getContext()), text, true);
                } else {
                    setAddToCartState(false);
                }
            } else if (variant.getInStock() > 0) {
                setAddToCartState(addToCartButton);
                setExpressCheckoutVisible(AppConfig.isShowExpressCheckout());
                setStockCount(variant.getInStock(), AppConfig.getInStockColor(getContext()), AppConfig.isStockLabelEnabled());
            } else if (variant.isBackorder()) {
                setAddToCartState(addToCartButton);
                setExpressCheckoutVisible(AppConfig.isShowExpressCheckout());
                String text = AppUtils2.getText(R.string.backorder);
                setStockText(AppConfig.getBackorderColor(getContext()), text, AppConfig.isStockLabelEnabled());
            }

            // The quantity starts at the variant's minimum order amount and is then checked at
            // once. For example, minimum 3, stock 2, maximum 10, no backorder: the quantity is 3,
            // the ceiling is min(2, 10) = 2, so the "only 2 items in stock" message appears.
            selectedQuantity = variant.getMinOrderAmount();
            if (product != null && (product.getOptions() == null || product.getOptions().isEmpty() || product.getVariants() == null || product.getVariants().isEmpty())) {
                updateQuantityNoVariant(selectedQuantity);
            } else {
                updateQuantity(selectedQuantity, variant, true);
            }
            setQuantityErrorText(getQuantityMessage(variant, selectedQuantity));
        }
    }

    /**
     * Acts only on incomplete, non-forced selections: it previews the image of the variant matched
     * by optionIds and keeps add to cart disabled until a full selection resolves. Complete or
     * forced selections are left to onVariantResolved.
     */
    @Override
    public void onSelectionChanged(ProductVariant selected, String optionName, String valueName, ArrayList selectedIds, ArrayList optionIds, ArrayList variants, boolean force) {
        if (!force && !optionsAdapter.isSelectionValid()) {
            // The match uses optionIds, so a partial pick can still preview a variant's image.
            // When nothing matches, the pager keeps its current images.
            ProductVariant nonSelectedVariant = optionsAdapter.findVariant(optionIds);
            if (nonSelectedVariant != null) {
                // Preview also some data that user will see when selection is completed

                if (nonSelectedVariant.getImage() != null) {
                    Uri img = UriUtils.parseUri(nonSelectedVariant.getImage().getImg());
                    if (img != null) {
                        Uri thumbnail = UriUtils.parseUri(nonSelectedVariant.getImage().getImgS());
                        if (thumbnail != null) {
                            setImages(new ArrayList<>(Collections.singletonList(new ImageUrls(img.toString(), thumbnail.toString()))));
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

            setAddToCartState(false);
        }
    }

    /**
     * Delegates to the options adapter; unmatched selections give whatever findVariant returns for
     * them.
     */
    @Override
    public ProductVariant getSelectedVariant(ArrayList selectedTypesAndValues) {
        return optionsAdapter.findVariant(selectedTypesAndValues);
    }

    /**
     * This page returns false from both of these flags.
     */
    @Override
    public boolean isStockVisible() {
        return false;
    }

    @Override
    public boolean isSpecificationsEnabled() {
        return false;
    }

    /**
     * Shows the load failure. A null message array gives the generic error text; otherwise the
     * entries are joined with ",\n", so {"A", "B"} becomes "A" and "B" on two lines. The retry
     * snackbar carries the original load parameters and is kept in tertiarySnackbar so onPause
     * dismisses it.
     */
    @Override
    public void retryLoad(Context context, Long timestamp, String shareText, String shareUrl, String[] errorMessage) {
        // Create error
        this.errorMessage.setText(errorMessage == null ? AppUtils2.getText(R.string.error_loading_data_text) : TextUtils.join(",\n", errorMessage));

        // Show error
        scrollView.setVisibility(View.INVISIBLE);
        // The purchase bar is hidden with the content so no buy action is offered without a
        // product.
        addToCartContainer.setVisibility(View.GONE);
        addToCartShadow.setVisibility(View.GONE);
        this.errorMessage.setVisibility(View.VISIBLE);

        // Show snackbar with retry option
        AccessibleSnackbar make = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_request_cannot_be_processed), -2);
        make.setAction(AppUtils2.getText(R.string.snackbar_retry), new ProductLinkClickListener(this, context, timestamp, shareText, shareUrl, 6));
        tertiarySnackbar = make;
        make.showSnackbar();
    }

    /**
     * Renders a loaded product. Callers pass fromShare as shareUrl != null, so options can be
     * preselected from the shared EAN. The steps run in order: base tracking, texts, stock,
     * images, cart controls, reviews, recommendations, specifications, options, quantity,
     * description, video and wishlist state.
     */
    @Override
    public void trackProductView(Context context, Product productData, boolean fromShare) {
        // The base implementation runs first; the rest of this method only updates views.
        super.trackProductView(context, productData, fromShare);

        setDescriptionText(productData.getName(), productData.getFullTitle(), productData.getBrand());

        bindProductLabel(productData, 0.0);
        bindBrandName(productData.getBrand());
        setTitle(productData.getName());

        // Process state
        updateStockForVariants(productData.getDeliveryTimeFrame(), productData.getVariants());

        // Update images
        setImages(productData.getImages());

        // Add to cart button
        updateCartButton(addToCartButton, productData);
        // Express checkout is offered only when the configuration allows it and at least one
        // variant is not out of stock, as ShopUtils.allOutOfStock decides.
        setExpressCheckoutVisible(!ShopUtils.allOutOfStock(productData.getVariants(), true) && AppConfig.isShowExpressCheckout());
        updateStockFromVariants(productData.getVariants());

        bindExtraImage(productData.getExtraData());

        // Setup Reviews
        updateReviews(productData.getAverageRating(), productData.getNumberOfReviews());

        // Product recommendations
        ArrayList<Product2> recommendations = productData.getRecommendations();
        setRecommendations(productData.getBrand(), recommendations);

        // Setup specifications
        setSpecificationsVisibility(productData.getSpecifications());

         // Option selection is used only when the product has both options and variants. Otherwise
         // the list is cleared and the product's own prices are shown.
         if (productData.getOptions() != null && !productData.getOptions().isEmpty() &&
                productData.getVariants() != null && !productData.getVariants().isEmpty()) {
            // Init options
            optionsAdapter.setItems(productData.getOptions(), productData.getVariants());

            // Applies when some option has a single value and single variants are set to HIDE or
            // PREVIEW. Price text replaces the option list only when every option is single-valued
            // and the mode is HIDE; PREVIEW keeps the list visible with those values preselected.
            if (ShopUtils.hasSingleValueOption(productData.getOptions(), productData.getVariants()) && (AppConfig.getShowSingleVariant2() == VisibilityMode.HIDE || AppConfig.getShowSingleVariant2() == VisibilityMode.PREVIEW)) {
                // Show
                isPriceTextVisible = ShopUtils.hasOnlySingleValueOptions(productData.getOptions(), productData.getVariants()) && AppConfig.getShowSingleVariant2() == VisibilityMode.HIDE;

                // The option list and the price container are always opposite in visibility, both
                // driven by isPriceTextVisible.
                optionsRecyclerView.setVisibility(isPriceTextVisible ? View.GONE : View.VISIBLE);
                priceContainer.setVisibility(isPriceTextVisible ? View.VISIBLE : View.GONE);

                // Restore selection
                if (fromShare) {
                    // A shared link's EAN selects the matching variant's options. When nothing
                    // matches, the single-valued options are selected instead.
                    ArrayList<String> selectedOptionsIds = ShopUtils.findOptionIdsByEan(shareUrl, productData.getVariants());
                    if (selectedOptionsIds != null) {
                        // Select options so card will change state to selected
                        optionsAdapter.updateSelection(selectedOptionsIds);
                    } else {
                        // Select options with regular logic
                        optionsAdapter.updateSelection(ShopUtils.getSingleValueIds(productData.getOptions(), productData.getVariants()));
                    }
                } else {
                    optionsAdapter.updateSelection(ShopUtils.getSingleValueIds(productData.getOptions(), productData.getVariants()));
                }
            } else {
                // In the general case the list is always shown. Selection comes from the shared
                // EAN when possible, and otherwise from the first suitable variant found in the
                // loop below.
                isPriceTextVisible = false;

                optionsRecyclerView.setVisibility(View.VISIBLE);
                priceContainer.setVisibility(isPriceTextVisible ? View.VISIBLE : View.GONE);

                // Restore selection
                ArrayList<String> selectedOptionsIds = null;
                if (fromShare) {
                    selectedOptionsIds = ShopUtils.findOptionIdsByEan(shareUrl, productData.getVariants());
                }
                if (selectedOptionsIds != null) {
                    // Select options so card will change state to selected
                    optionsAdapter.updateSelection(selectedOptionsIds);
                } else {
                    // Picks the first default variant that is available (in stock or on
                    // backorder), or else the first available variant. For example, [A
                    // unavailable, B available, C default and available]: B is taken as the
                    // fallback, then C replaces it and the loop stops. With no available variant,
                    // nothing is preselected.
                    ProductVariant variantToSelect = null;
                    for (ProductVariant variant : productData.getVariants()) {
                        if (variant.isDefault() && (variant.getInStock() > 0 || variant.isBackorder())) {
                            variantToSelect = variant;
                            break;
                        }

                        if (variantToSelect == null && (variant.getInStock() > 0 || variant.isBackorder())) {
                            variantToSelect = variant;
                        }
                    }

                    if (variantToSelect != null) {
                        optionsAdapter.updateSelection(variantToSelect.getOptionIds());
                    }
                }
            }
        } else {
            // With no options or variants, the adapter is cleared and prices come straight from
            // the product.
            isPriceTextVisible = true;
            optionsAdapter.setItems(null, null);

            optionsRecyclerView.setVisibility(isPriceTextVisible ? View.GONE : View.VISIBLE);
            priceContainer.setVisibility(isPriceTextVisible ? View.VISIBLE : View.GONE);

            setPrices(productData.getOriginalPriceRespectVat(), productData.getPriceRespectVat());
        }

        // Setup quantity
        selectedQuantity = 1;
        // The stepper starts at 1 again. A product without options or variants gets the plain
        // counter; otherwise the limits come from the variant chosen above, or none when the
        // selection is incomplete.
        if (product != null && (product.getOptions() == null || product.getOptions().isEmpty() || product.getVariants() == null || product.getVariants().isEmpty())) {
            updateQuantityNoVariant(selectedQuantity);
        } else {
            updateQuantity(selectedQuantity, optionsAdapter.isSelectionValid() ? optionsAdapter.findVariant(optionsAdapter.selectedIds) : null, true);
        }

        // Reset values
        isWaitingForReload = false;
        // A new product always starts with the description collapsed.
        isDescriptionExpanded = false;

        // Product description
        if (AppConfig.isProductFoldDescription()) {
            // Folded mode starts collapsed: the arrow is unrotated and the web view hidden. The
            // HTML is still loaded so it is ready when the section is opened, and an empty
            // description hides the whole section.
            productDescriptionNextIcon.setRotation(0f);
            descriptionWebView.setVisibility(View.GONE);
            // With a null base URL, the WebView loads the HTML under about:blank.
            if (productData.getDescriptionLength() != 0) {
                productDescriptionContainer.setVisibility(View.VISIBLE);
                descriptionWebView.loadDataWithBaseURL(null, product.getHTMLDescriptionFormatted(context, NONE_VALUE), "text/html", "UTF-8", null);
            } else {
                productDescriptionContainer.setVisibility(View.GONE);
            }
        } else {
            descriptionWebViewFade.setAlpha(1.0f);
            readMoreTitle.setText(AppUtils2.getText(R.string.read_more));
            if (productData.getDescriptionLength() != 0) {
                // Show
                descriptionWebView.setVisibility(View.VISIBLE);
                descriptionWebView.loadDataWithBaseURL(null, productData.getHTMLDescriptionFormatted(context, NONE_VALUE), "text/html", "UTF-8", null);
                // Descriptions longer than the collapsed character limit get a fixed collapsed
                // height, the fade and the read-more link; shorter ones wrap their content. For
                // instance, with a limit of 300 a 500-character description is collapsed, while a
                // 200-character one is shown in full.
                descriptionWebViewFade.setVisibility(productData.getDescriptionLength() > getResources().getInteger(R.integer.webview_product_description_collapsed_char_limit) ? View.VISIBLE : View.GONE);
                readMoreTitle.setVisibility(productData.getDescriptionLength() > getResources().getInteger(R.integer.webview_product_description_collapsed_char_limit) ? View.VISIBLE : View.GONE);
                descriptionWebView.getLayoutParams().height = productData.getDescriptionLength() > getResources().getInteger(R.integer.webview_product_description_collapsed_char_limit) ? (int) getResources().getDimension(R.dimen.webview_product_description_collapsed_height) : ViewGroup.LayoutParams.WRAP_CONTENT;
                // The height is changed on the existing layout params object, so a new layout pass
                // must be requested for it to take effect.
                descriptionWebView.requestLayout();
            } else {
                // Hide
                descriptionWebView.setVisibility(View.GONE);
                descriptionWebViewFade.setVisibility(View.GONE);
                readMoreTitle.setVisibility(View.GONE);
            }
        }

        // Setup Youtube player
        if (productData.getExtraData() != null && productData.getExtraData().getData2() != null && !productData.getExtraData().getData2().trim().isEmpty()) {
            // The player is shown only when the extra data's video field is non-blank after
            // trimming; VideoIdExtractor receives the product once the player is ready.
            youtubePlayerView.setVisibility(View.VISIBLE);
            youtubePlayerView.getYouTubePlayerWhenReady(new VideoIdExtractor(productData));
        } else {
            // Hide unwanted
            youtubePlayerView.setVisibility(View.GONE);
        }

        // Setup wishlist icon
        if (recentlyViewedDb.hasWishlistItem(productData.getId())) {
            // The page icon and the toolbar heart are both set from the local wishlist, so they
            // always agree for this product id.
            likeIcon.setImageResource(AppUtils.getHeartLikedIcon());
            favouriteHelper.setHeartChecked(true);
        } else {
            likeIcon.setImageResource(AppUtils.getHeartEmptyIcon());
            favouriteHelper.setHeartChecked(false);
        }
    }
}
