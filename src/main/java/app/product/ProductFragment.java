/*
 * Shows a single product page: onCreate reads the product id, URL, EAN and preview fields from
 * saved state or arguments, onCreateView builds the views, and onResume either binds the stored
 * product or starts a load. trackProductView is the full bind. It fills title, prices, stock,
 * images, options, quantity, description and the wishlist heart, then resets quantity and
 * description state. Option selection comes back through onVariantResolved, onSelectionChanged and
 * onOptionsLoaded, which redraw price, stock, images and the quantity stepper around the shared
 * selectedQuantity and optionsAdapter. Skeleton loaders exist only under the animated loader
 * style. onPause cancels pending requests, and onSaveInstanceState writes the same keys that
 * onCreate reads back.
 */
package app.product;

import retrofit2.Call;
import app.sessionconfig.ManifestSessionConfig;

import app.util.AppUtils2;
import app.util.UriUtils;
import app.util.AppUtils;
import app.util.ShopUtils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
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

import com.faltenreich.skeletonlayout.SkeletonLayout;
import app.productlist.ProductImageAdapter;
import app.productlist.VariantAdapter;
import com.faltenreich.skeletonlayout.Skeleton;
import app.ui2.RequestCallback;
import app.layout.LayoutNodeDelegate;
import listener.CountdownListener;
import app.callback.OptionListener;
import app.model.ImageUrls;
import app.model.Product;
import app.model.ProductVariant;
import app.model.QuantityDiscount;
import app.model.Product2;
import app.model.ProductOption;
import app.click.AccessibleSnackbar;
import app.click.ClickHandler;
import app.enumswitch.GuestPreferences;
import app.enumswitch.ScreenType;
import app.enumswitch.ShopDatabase;
import app.enumswitch.SortFilterState;
import app.enumswitch.ToolbarBinder;
import nl.fentetia.ApptonizeApplication;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.AnimationStyle;
import nl.fentetia.app.model.gson.startup.LoaderStyle;
import nl.fentetia.app.model.gson.startup.VisibilityMode;
import nl.fentetia.app.model.gson.startup.ProductRecommendationType;
import nl.fentetia.app.widget.DescriptionWebView;
import app.listener.ActionHandler;
import app.config.AppConfig;
import app.font.FontLoader;
import app.font.FontWeight;
import app.recycler.RecyclerUtils;
import androidx.core.content.ContextCompat;
import app.util2.AppDataStore;
import app.decoration.DividerItemDecoration;
import app.decoration.DividerStyle;

public class ProductFragment extends BaseProductFragment implements OptionListener {
    public static final int ZERO_VALUE = 0;
    /**
     * Bottom add-to-cart bar. Every loading, progress and error state hides it, and the content
     * states show it again.
     */
    public LinearLayout addToCartContainer;
    /** The configured page header's container, hidden with the content while loading. */
    public View headerContainer;
    /**
     * Always toggled together with addToCartContainer, so the shadow never shows without the bar.
     */
    public View addToCartShadow;
    public FrameLayout controlsContainer;
    /**
     * Bound only when the expandable description layout is inflated; it stays null with the other
     * layout.
     */
    public RelativeLayout productDescriptionContainer;
    public RecyclerView optionsRecyclerView;
    public TextView minusIcon;
    public TextView plusIcon;
    /**
     * updateQuantityControls writes this text, and ProductQuantityWatcher is attached to it in
     * onCreateView.
     */
    public EditText quantityValue;
    public TextView quantityErrorTitle;
    public TextView quantityDiscountsTitle;
    public LinearLayout quantityDiscountsContainer;
    public TextView productDescriptionTitle;
    public TextView readMoreTitle;
    public WebView descriptionWebView;
    /**
     * Bound only in the non-expandable description layout, where it covers the collapsed web view.
     */
    public View descriptionWebViewFade;
    public TextView priceFromTitle;
    public TextView exclVatTitle;
    public LinearLayout progressBarBackground;
    /**
     * Created in onCreateView with empty lists. The quantity, variant and option methods all call
     * it, so none of them can run before the view exists.
     */
    public VariantAdapter optionsAdapter;
    public LinearLayout productTitleContainer;
    public RelativeLayout productSubtitleContainer;
    public ImageButton shareButton;
    public ImageButton likeButton;
    /**
     * Bound only in the expandable layout. trackProductView sets its rotation back to 0 on every
     * bind.
     */
    public ImageButton productDescriptionNextIcon;
    /**
     * Starts at 1, is reset to 1 by each full bind and each cleared variant, and survives
     * recreation through the "selectedQuantity" key.
     */
    public int selectedQuantity = 1;
    /**
     * Set back to false on each bind and on restore; onSaveInstanceState never writes it.
     */
    public boolean isPriceUpdatePending = false;
    /**
     * Saved and restored with the instance state, but trackProductView resets it to false, so a
     * rebind collapses the description.
     */
    public boolean isDescriptionExpanded = false;

    /**
     * All skeletons below are assigned in onCreateView only when AppConfig.isLoaderStyleAnimated()
     * is true, and they stay null otherwise. productDescriptionLoader exists only with the
     * expandable description; webViewLoader and readMoreLoader exist only without it.
     */
    public SkeletonLayout controlsLoader;
    /**
     * Comes from ProductImageAdapter.createPagerIndicator on the image pager rather than from
     * ShopUtils.createSkeleton.
     */
    public Skeleton sliderLoader;
    public SkeletonLayout titleLoader;
    public SkeletonLayout subtitleLoader;
    public SkeletonLayout discountsInfoLoader;
    public SkeletonLayout priceLoader;
    public SkeletonLayout productDescriptionLoader;
    /**
     * Produced by AppUtils.replaceWebView, which pairs the description web view with the
     * item_product_description_skeleton layout.
     */
    public SkeletonLayout webViewLoader;
    public SkeletonLayout readMoreLoader;
    /**
     * Despite its name, this skeleton wraps specificationsContainer.
     */
    public SkeletonLayout optionsLoader;
    /**
     * Despite its name, this skeleton wraps reviewsContainer.
     */
    public SkeletonLayout addToCartLoader;

    @Override
    public final ProductVariant getSelectedVariant(ArrayList list) {
        return optionsAdapter.findVariant(list);
    }

    @Override
    public final Fragment getHostFragment() {
        return this;
    }

    @Override
    public final int getQuantity() {
        return selectedQuantity;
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
            addToCartContainer.setVisibility(View.VISIBLE);
            addToCartShadow.setVisibility(View.VISIBLE);
            headerContainer.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void showContentState() {
        // Disable shimmer loaders
        if (controlsLoader.isSkeleton()) controlsLoader.showOriginal();
        if (sliderLoader.isSkeleton()) sliderLoader.showOriginal();
        if (titleLoader.isSkeleton()) titleLoader.showOriginal();
        if (subtitleLoader.isSkeleton()) subtitleLoader.showOriginal();
        if (discountsInfoLoader.isSkeleton()) discountsInfoLoader.showOriginal();
        if (priceLoader.isSkeleton()) priceLoader.showOriginal();
        if (AppConfig.useExpandableDescription()) {
            if (productDescriptionLoader.isSkeleton()) productDescriptionLoader.showOriginal();
        } else {
            if (webViewLoader.isSkeleton()) webViewLoader.showOriginal();
            if (readMoreLoader.isSkeleton()) readMoreLoader.showOriginal();
        }
        if (optionsLoader.isSkeleton()) optionsLoader.showOriginal();
        if (addToCartLoader.isSkeleton()) addToCartLoader.showOriginal();

        // showProgressState hides the image overlay unless a fast-loading preview is showing, so
        // it is restored here unconditionally.
        imageOverlayContainer.setVisibility(View.VISIBLE);
        addToCartContainer.setVisibility(View.VISIBLE);
        addToCartShadow.setVisibility(View.VISIBLE);
    }

    @Override
    public final void trackProductView(Context context, Product loadedProduct, boolean selectByEan) {
        super.trackProductView(context, loadedProduct, selectByEan);
        setDescriptionText(loadedProduct.getName(), loadedProduct.getFullTitle(), loadedProduct.getBrand());
        // The label is bound with the size value 15.0, passed straight to bindProductLabel.
        bindProductLabel(loadedProduct, 15.0);
        bindBrandName(loadedProduct.getBrand());
        setTitle(loadedProduct.getFullTitle());
        // The product-level price; isManyPrices decides whether the "price from" caption is shown.
        setPrices(loadedProduct.getOriginalPriceRespectVat(), loadedProduct.getPriceRespectVat(), loadedProduct.isManyPrices());
        updateStockForVariants(loadedProduct.getDeliveryTimeFrame(), loadedProduct.getVariants());
        // Discounts start from the default variant that AppUtils.findDefaultVariant picks;
        // onVariantResolved replaces them once a concrete variant is chosen.
        setQuantityDiscountsInfo(AppUtils.findDefaultVariant(loadedProduct.getVariants()));
        setImages(loadedProduct.getImages());
        updateCartButton(this.addToCartButton, loadedProduct);
        // Express checkout appears only when at least one variant is not out of stock and the
        // feature is enabled in AppConfig.
        setExpressCheckoutVisible(!AppUtils.allOutOfStock(loadedProduct.getVariants(), true) && AppConfig.isExpressCheckoutEnabled());
        updateStockFromVariants(loadedProduct.getVariants());
        bindExtraImage(loadedProduct.getExtraData());
        updateReviews(loadedProduct.getAverageRating(), loadedProduct.getNumberOfReviews());
        ArrayList<Product2> recommendations = loadedProduct.getRecommendations();
        setRecommendations(loadedProduct.getBrand(), recommendations);
        bindSpecifications(loadedProduct.getSpecifications());
        ArrayList<ProductOption> options = loadedProduct.getOptions();
        // Options are shown only when both options and variants are non-empty. Otherwise the
        // adapter is cleared with nulls and the list is hidden.
        if (options != null && !loadedProduct.getOptions().isEmpty() && loadedProduct.getVariants() != null
                && !loadedProduct.getVariants().isEmpty()) {
            optionsAdapter.setItems(loadedProduct.getOptions(), loadedProduct.getVariants());
            // Preselect the option values of the variant that matches the EAN
            ArrayList eanValues = selectByEan ? AppUtils.findValuesForEan(shareUrl, loadedProduct.getVariants()) : null;
            if (eanValues != null) {
                // The list is hidden only when every option has a single value and visibility is
                // HIDE. For example, HIDE with single values gives GONE, while PREVIEW or
                // multi-value options give VISIBLE.
                optionsRecyclerView.setVisibility(AppUtils.hasOnlySingleValues(loadedProduct.getOptions(), loadedProduct.getVariants())
                        && AppConfig.getOptionsVisibility() == VisibilityMode.HIDE ? View.GONE : View.VISIBLE);
                optionsAdapter.setSelectedValues(eanValues);
            } else if (AppUtils.canPreselect(loadedProduct.getOptions(), loadedProduct.getVariants())) {
                VisibilityMode visibilityMode = AppConfig.getOptionsVisibility();
                if (visibilityMode == VisibilityMode.HIDE || AppConfig.getOptionsVisibility() == VisibilityMode.PREVIEW) {
                    optionsRecyclerView.setVisibility(AppUtils.hasOnlySingleValues(loadedProduct.getOptions(), loadedProduct.getVariants())
                            && AppConfig.getOptionsVisibility() == VisibilityMode.HIDE ? View.GONE : View.VISIBLE);
                    optionsAdapter.setSelectedValues(AppUtils.getPreselectedValues(loadedProduct.getOptions(), loadedProduct.getVariants()));
                } else {
                    optionsRecyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                optionsRecyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            optionsAdapter.setItems(null, null);
            optionsRecyclerView.setVisibility(View.GONE);
        }
        // Quantity always restarts at 1 for a freshly bound product.
        this.selectedQuantity = 1;
        // Tests the stored this.product, not loadedProduct. With no options or no variants, no
        // variant is passed. Otherwise the adapter's variant is passed only when its selection is
        // complete, and updateQuantityControls itself returns early when it is not.
        if (this.product != null && (this.product.getOptions() == null || this.product.getOptions().isEmpty() || this.product.getVariants() == null || this.product.getVariants().isEmpty())) {
            updateQuantityControls(this.selectedQuantity, null, true);
        } else {
            updateQuantityControls(this.selectedQuantity, optionsAdapter.isSelectionValid() ? optionsAdapter.findVariant(optionsAdapter.selectedIds) : null, true);
        }
        isPriceUpdatePending = false;
        isDescriptionExpanded = false;
        // In the expandable style the web view starts hidden behind the collapsed header. The
        // container click listener set in onCreateView toggles it, and the container is hidden
        // entirely for a zero-length description.
        if (AppConfig.useExpandableDescription()) {
            productDescriptionNextIcon.setRotation(0.0f);
            descriptionWebView.setVisibility(View.GONE);
            if (loadedProduct.getDescriptionLength() != 0) {
                productDescriptionContainer.setVisibility(View.VISIBLE);
                // The HTML comes from this.product rather than loadedProduct; both refer to the
                // same object when called from onCreateView or onResume.
                descriptionWebView.loadDataWithBaseURL(null, this.product.getHTMLDescriptionFormatted(context, 0), "text/html", "UTF-8", null);
            } else {
                productDescriptionContainer.setVisibility(View.GONE);
            }
        } else {
            // Each rebind restores the full fade and the "read more" caption, undoing an earlier
            // expansion.
            descriptionWebViewFade.setAlpha(1.0f);
            readMoreTitle.setText(AppUtils2.getText(R.string.read_more));
            if (loadedProduct.getDescriptionLength() != 0) {
                descriptionWebView.setVisibility(View.VISIBLE);
                descriptionWebView.loadDataWithBaseURL(null, loadedProduct.getHTMLDescriptionFormatted(context, 0), "text/html", "UTF-8", null);
                // Long descriptions start collapsed behind a fade with a "read more" toggle
                descriptionWebViewFade.setVisibility(loadedProduct.getDescriptionLength()
                        > getResources().getInteger(R.integer.webview_product_description_collapsed_char_limit) ? View.VISIBLE : View.GONE);
                readMoreTitle.setVisibility(loadedProduct.getDescriptionLength()
                        > getResources().getInteger(R.integer.webview_product_description_collapsed_char_limit) ? View.VISIBLE : View.GONE);
                descriptionWebView.getLayoutParams().height = loadedProduct.getDescriptionLength()
                        > getResources().getInteger(R.integer.webview_product_description_collapsed_char_limit)
                        ? (int) getResources().getDimension(R.dimen.webview_product_description_collapsed_height)
                        : ViewGroup.LayoutParams.WRAP_CONTENT;
                // The height was changed directly on the existing LayoutParams object, so a new
                // layout pass has to be requested for it to take effect.
                descriptionWebView.requestLayout();
            } else {
                descriptionWebView.setVisibility(View.GONE);
                descriptionWebViewFade.setVisibility(View.GONE);
                readMoreTitle.setVisibility(View.GONE);
            }
        }
        // The heart icon and the toolbar binder's checked flag are set together from the
        // ShopDatabase wishlist, so the two stay consistent.
        if (recentlyViewedDb.isInWishlist(loadedProduct.getId())) {
            likeButton.setImageResource(AppUtils.getHeartLikedIcon());
            favouriteHelper.setHeartChecked(true);
        } else {
            likeButton.setImageResource(AppUtils.getHeartEmptyIcon());
            favouriteHelper.setHeartChecked(false);
        }
    }

    @Override
    public final void retryLoad(Context context, Long productId, String productUrl, String productEan, String[] errorMessages) {
        errorMessage.setText(errorMessages == null ? AppUtils2.getText(R.string.error_loading_data_text) : TextUtils.join(",\n", errorMessages));
        scrollView.setVisibility(View.INVISIBLE);
        addToCartContainer.setVisibility(View.GONE);
        addToCartShadow.setVisibility(View.GONE);
        errorMessage.setVisibility(View.VISIBLE);
        AccessibleSnackbar retrySnackbar = AppUtils.makeSnackbar(this.coordinatorLayout, AppUtils2.getText(R.string.snackbar_request_cannot_be_processed), -2);
        retrySnackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new ProductLinkClickListener(this, context, productId, productUrl, productEan, 4));
        this.tertiarySnackbar = retrySnackbar;
        retrySnackbar.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The saved keys map onto reused fields: timestamp holds "productId", shareText holds
            // "productUrl" and shareUrl holds "productEAN". These keys must match
            // onSaveInstanceState exactly.
            this.timestamp = savedInstanceState.getLong("productId");
            this.shareText = savedInstanceState.getString("productUrl");
            this.shareUrl = savedInstanceState.getString("productEAN");
            this.product = savedInstanceState.getParcelable("loadedProduct");
            this.brandName = savedInstanceState.getString("productImageUrl");
            // Saved state reads the brand from "productBrandStr", matching onSaveInstanceState,
            // while the arguments path reads "productBrand".
            this.categoryName = savedInstanceState.getString("productBrandStr");
            this.sku = savedInstanceState.getString("productName");
            this.priceLabel = savedInstanceState.getString("productFullTitle");
            this.lastPrice = savedInstanceState.getDouble("productPrice");
            this.lastOriginalPrice = savedInstanceState.getDouble("productOriginalPrice");
            this.pendingRefresh = savedInstanceState.getBoolean("productIsManyPrices");
            this.stockInfo = savedInstanceState.getParcelable("productAllVariants");
            this.items = savedInstanceState.getParcelableArrayList("productVariants");
            this.sourceName = savedInstanceState.getString("badgeProductLabelName");
            this.pageIndex = savedInstanceState.getInt("badgeProductLabelColor");
            this.hasSpecifications = savedInstanceState.getBoolean("badgeIsSale");
            this.sortOrder = savedInstanceState.getDouble("badgeDiscountPercentage");
            this.hasImages = savedInstanceState.getBoolean("supportSharedTransitionAnim");
            this.selectedPosition = savedInstanceState.getInt("openedItemAdapterPosition");
            // Fresh AtomicBoolean objects are built from the saved primitives. onCreateView
            // replaces enterDone again with a new false instance.
            this.exitPending = new AtomicBoolean(savedInstanceState.getBoolean("isRecommendationProductWasOpened"));
            this.enterDone = new AtomicBoolean(savedInstanceState.getBoolean("postponedEnterTransitionStarted"));
            this.selectedQuantity = savedInstanceState.getInt("selectedQuantity");
            this.isPriceUpdatePending = false;
            this.isDescriptionExpanded = savedInstanceState.getBoolean("isDescriptionExpanded");
            this.viewItemTracked = savedInstanceState.getBoolean("isFirebaseAnalyticsViewItemSent");
        } else if (getArguments() != null) {
            // Arguments carry only the identifying and preview fields. The saved-only fields keep
            // whatever values they already hold.
            this.timestamp = getArguments().getLong("productId");
            this.shareText = getArguments().getString("productUrl");
            this.shareUrl = getArguments().getString("productEAN");
            this.product = getArguments().getParcelable("loadedProduct");
            this.brandName = getArguments().getString("productImageUrl");
            this.categoryName = getArguments().getString("productBrand");
            this.sku = getArguments().getString("productName");
            this.priceLabel = getArguments().getString("productFullTitle");
            this.lastPrice = getArguments().getDouble("productPrice");
            this.lastOriginalPrice = getArguments().getDouble("productOriginalPrice");
            this.pendingRefresh = getArguments().getBoolean("productIsManyPrices");
            this.stockInfo = getArguments().getParcelable("productAllVariants");
            this.items = getArguments().getParcelableArrayList("productVariants");
            this.sourceName = getArguments().getString("badgeProductLabelName");
            this.pageIndex = getArguments().getInt("badgeProductLabelColor");
            this.hasSpecifications = getArguments().getBoolean("badgeIsSale");
            this.sortOrder = getArguments().getDouble("badgeDiscountPercentage");
            this.hasImages = getArguments().getBoolean("supportSharedTransitionAnim");
        } else {
            throw new IllegalArgumentException("getArguments() == null");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        ((MainActivity) activity).refreshNavigationUi();

        // Inflated without attaching; the fragment manager adds the returned root.
        View root = layoutInflater.inflate(R.layout.fragment_productpage_20, viewGroup, false);

        // Replaced on every view creation, so any enterDone value restored in onCreate is
        // discarded here.
        enterDone = new AtomicBoolean();
        // The database supplies the wishlist and cart counts for the toolbar and badges, and the
        // wishlist check in trackProductView.
        recentlyViewedDb = new ShopDatabase(layoutInflater.getContext());

        // Apply toolbar
        SortFilterState sortFilterState = new SortFilterState();
        sortFilterState.topContainer = root.findViewById(R.id.toolbar_container);
        sortFilterState.barStyle = AppConfig.getToolbarStyle();
        sortFilterState.spanCount = 6;
        sortFilterState.scrollOffset = recentlyViewedDb.getWishlistCount();
        sortFilterState.selectedIndex = recentlyViewedDb.getCartQuantityTotal();
        sortFilterState.primaryListener = this;
        sortFilterState.secondaryListener = new CountdownListener(this, 26, layoutInflater);
        sortFilterState.headerListener = new ProductClickHolder(3, this);
        favouriteHelper = new ToolbarBinder(sortFilterState);

        // Apply dynamic page header
        if (AppConfig.getProductPageHeader() != null) {
            // The configurable header is built only when one is configured. headerContainer is
            // still looked up below because the loading states toggle it either way.
            LayoutNodeDelegate headerDelegate = new LayoutNodeDelegate(15);
            headerDelegate.container = root.findViewById(R.id.page_header_container);
            headerDelegate.header = AppConfig.getProductPageHeader();
            headerDelegate.screenType = ScreenType.PRODUCT;
            headerDelegate.actionHandler = new ActionHandler(8, this);
            headerDelegate.headerStyle = AppDataStore.getInstance().getHeaderStyleProductPageHeader();
            headerDelegate.startSync();
        }

        // The inherited views read further down, such as customerReviewsTitle,
        // specificationsTitle, viewPager, priceContainer and the cart buttons, are used only after
        // this call.
        super.bindViews(root);
        headerContainer = root.findViewById(R.id.page_header_container);
        controlsContainer = root.findViewById(R.id.controls_container);
        productTitleContainer = root.findViewById(R.id.product_title_container);
        productSubtitleContainer = root.findViewById(R.id.product_subtitle_container);
        quantityErrorTitle = root.findViewById(R.id.quantity_error_title);
        minusIcon = root.findViewById(R.id.minus_icon);
        quantityValue = root.findViewById(R.id.quantity_value);
        plusIcon = root.findViewById(R.id.plus_icon);
        shareButton = root.findViewById(R.id.share_icon);
        likeButton = root.findViewById(R.id.like_icon);
        priceFromTitle = root.findViewById(R.id.price_from_title);
        exclVatTitle = root.findViewById(R.id.excl_vat_title);
        quantityDiscountsContainer = root.findViewById(R.id.quantity_discounts_info_container);
        quantityDiscountsTitle = root.findViewById(R.id.quantity_discounts_info_title);
        optionsRecyclerView = root.findViewById(R.id.product_options_recyclerview);
        addToCartContainer = root.findViewById(R.id.add_to_cart_container);
        addToCartShadow = root.findViewById(R.id.add_to_cart_shadow);
        progressBarBackground = root.findViewById(R.id.progress_bar_dimmed_background);


        // Apply Product Description style
        View descriptionContainer = root.findViewById(R.id.description_container);
        View productDescriptionView = LayoutInflater.from(getContext()).inflate(
            AppConfig.useExpandableDescription() ? R.layout.item_productpage_description_2 : R.layout.item_productpage_description_1, null, false);
        ViewGroup parent = (ViewGroup) descriptionContainer.getParent();
        int index = parent.indexOfChild(descriptionContainer);

        // Transfer properties from the placeholder view to the inflated view
        productDescriptionView.setId(descriptionContainer.getId());
        productDescriptionView.setLayoutParams(descriptionContainer.getLayoutParams());

        // Remove the original view and add the inflated one
        parent.removeView(descriptionContainer);
        parent.addView(productDescriptionView, index);

        // Only the views of the chosen layout are bound; the others stay null. Every later use
        // branches on the same AppConfig.useExpandableDescription() flag.
        if (AppConfig.useExpandableDescription()) {
            productDescriptionContainer = root.findViewById(R.id.product_description_container);
            productDescriptionTitle = root.findViewById(R.id.product_description_title);
            productDescriptionNextIcon = root.findViewById(R.id.product_description_next_icon);
        } else {
            readMoreTitle = root.findViewById(R.id.read_more_title);
            descriptionWebViewFade = root.findViewById(R.id.description_web_view_fade);
        }
        // The description web view exists in both layouts, so it is looked up outside the branch.
        descriptionWebView = root.findViewById(R.id.description_web_view);


        // Apply theme colors
        Context context = layoutInflater.getContext();
        super.applyTheme(context);

        // Apply store colors
        addToCartContainer.setBackgroundColor(AppConfig.getAddToCartBackgroundColor(context));
        if (AppConfig.useExpandableDescription()) {
            productDescriptionNextIcon.setImageResource(R.drawable.icon_triangular_right);
        }

        likeButton.setImageResource(AppUtils.getHeartEmptyIcon());
        shareButton.setImageResource(AppUtils.getShareIcon());

        exclVatTitle.setVisibility(AppConfig.isExclVatTitleShown() ? View.VISIBLE : View.GONE);

        Context viewContext = layoutInflater.getContext();
        super.bindProductViews(viewContext);

        priceFromTitle.setText(AppUtils2.getText(R.string.price_from));
        exclVatTitle.setText(AppUtils2.getText(R.string.ex_vat));
        if (AppConfig.useExpandableDescription()) {
            productDescriptionTitle.setText(AppUtils2.getText(R.string.productdescription_title));
        } else {
            readMoreTitle.setText(AppUtils2.getText(R.string.read_more));
        }

        quantityErrorTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        priceFromTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        exclVatTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        quantityValue.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        if (AppConfig.useExpandableDescription()) {
            productDescriptionTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        } else {
            readMoreTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        }
        quantityDiscountsTitle.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        // Only the top and bottom margins change, both to activity_vertical_margin; the left and
        // right margins are kept from the current params.
        RelativeLayout.LayoutParams customerReviewsTitleParam = (RelativeLayout.LayoutParams) customerReviewsTitle.getLayoutParams();
        customerReviewsTitleParam.setMargins(customerReviewsTitleParam.leftMargin, (int) getResources().getDimension(R.dimen.activity_vertical_margin), customerReviewsTitleParam.rightMargin, (int) getResources().getDimension(R.dimen.activity_vertical_margin));
        customerReviewsTitle.setLayoutParams(customerReviewsTitleParam);
        RelativeLayout.LayoutParams specificationsTitleParam = (RelativeLayout.LayoutParams) specificationsTitle.getLayoutParams();
        specificationsTitleParam.setMargins(specificationsTitleParam.leftMargin, (int) getResources().getDimension(R.dimen.activity_vertical_margin), specificationsTitleParam.rightMargin, (int) getResources().getDimension(R.dimen.activity_vertical_margin));
        specificationsTitle.setLayoutParams(specificationsTitleParam);

        // The adapter starts with empty option and variant lists and reports back to this fragment
        // through OptionListener.
        this.optionsAdapter = new VariantAdapter(activity.getSupportFragmentManager(), new ArrayList(), new ArrayList(), 1, this);
        optionsAdapter.setHasStableIds(true);
        optionsRecyclerView.setAdapter(optionsAdapter);
        // With no item animator, rebinding the options after a selection redraws without change
        // animations.
        optionsRecyclerView.setItemAnimator(null);
        RecyclerUtils.setLinearLayoutManager(1, optionsRecyclerView);
        optionsRecyclerView.addItemDecoration(new DividerItemDecoration(viewContext, DividerStyle.DIVIDER_3.color, DividerStyle.DIVIDER_3.inset, DividerStyle.DIVIDER_3.inset));

        // Skeletons are built only for the animated loader style, which is why the fields stay
        // null otherwise.
        if (AppConfig.isLoaderStyleAnimated()) {
            if (AppConfig.getProductLoaderStyle() == LoaderStyle.LOADER_5) {
                // Placeholder option rows shown behind the skeleton
                optionsAdapter.setItems(new DefaultProductList(0), new DefaultProductList(1));
            }
            controlsLoader = ShopUtils.createSkeleton(controlsContainer);
            sliderLoader = ProductImageAdapter.createPagerIndicator(viewPager);
            titleLoader = ShopUtils.createSkeleton(productTitleContainer);
            subtitleLoader = ShopUtils.createSkeleton(productSubtitleContainer);
            discountsInfoLoader = ShopUtils.createSkeleton(quantityDiscountsContainer);
            priceLoader = ShopUtils.createSkeleton(priceContainer);
            if (AppConfig.useExpandableDescription()) {
                productDescriptionLoader = ShopUtils.createSkeleton(productDescriptionContainer);
            } else {
                // The web view skeleton is built from a dedicated layout instead of wrapping the
                // view in place.
                webViewLoader = AppUtils.replaceWebView(descriptionWebView, R.layout.item_product_description_skeleton);
                readMoreLoader = ShopUtils.createSkeleton(readMoreTitle);
            }
            optionsLoader = ShopUtils.createSkeleton(specificationsContainer);
            addToCartLoader = ShopUtils.createSkeleton(reviewsContainer);
        }

        // Fast preview: with animated loading, fast loading, the "supportSharedTransitionAnim"
        // flag set and no full product yet, the page draws from the preview fields passed in. sku
        // is the name, priceLabel the full title and categoryName the brand.
        if (AppConfig.isLoaderStyleAnimated() && AppConfig.isProductFastLoading() && hasImages && product == null) {
            setDescriptionText(sku, priceLabel, categoryName);
            setProductLabel(sourceName, pageIndex, hasSpecifications, sortOrder);
            bindBrandName(categoryName);
            setTitle(priceLabel);
            setPrices(lastOriginalPrice, lastPrice, pendingRefresh);

            String imageUrl = this.brandName;
            if (imageUrl != null && !imageUrl.isEmpty()) {
                // The single preview URL is used for both image sizes. A null or empty URL leaves
                // the images untouched.
                setImages(new ArrayList<>(Collections.singletonList(new ImageUrls(this.brandName, this.brandName))));
            }
            updateStockStatus(this.stockInfo);
            // Variant stock from the arguments is applied only when a variant list was passed.
            if (this.items != null) { updateStockFromVariants(this.items); }
        } else if (this.product != null) { trackProductView(getContext(), this.product, shareUrl != null); }
        // The skeleton loading state runs only while there is still no product to show.
        if (AppConfig.isLoaderStyleAnimated() && this.product == null) { showLoadingState(); }

        // Same quantity rule as in trackProductView; with no product and an incomplete adapter
        // selection, updateQuantityControls returns without doing anything.
        if (this.product != null && (this.product.getOptions() == null || this.product.getOptions().isEmpty() || this.product.getVariants() == null || this.product.getVariants().isEmpty())) {
            updateQuantityControls(this.selectedQuantity, null, true);
        } else {
            updateQuantityControls(this.selectedQuantity, optionsAdapter.isSelectionValid() ? optionsAdapter.findVariant(optionsAdapter.selectedIds) : null, true);
        }

        // One listener class serves several actions, told apart by the integer passed in: 0 and 1
        // here for the two quantity icons.
        minusIcon.setOnClickListener(new ProductActionClickListener(this, 0));
        plusIcon.setOnClickListener(new ProductActionClickListener(this, 1));

        quantityValue.addTextChangedListener(new ProductQuantityWatcher(this));
        addToCartButton.setOnClickListener(new CartClickListener(this, viewContext, 0));
        expressCheckoutButton.setOnClickListener(new CartClickListener(this, viewContext, 1));
        shareButton.setOnClickListener(new CartClickListener(this, viewContext, 2));
        likeButton.setOnClickListener(new ProductActionClickListener(this, 2));
        descriptionWebView.setWebViewClient(DescriptionWebView.createHelper(viewContext, new DescriptionLinkListener(16, this)));
        // A single listener instance toggles the description from either layout's clickable view.
        ProductActionClickListener productActionClickListener = new ProductActionClickListener(this, 3);
        if (AppConfig.useExpandableDescription()) { productDescriptionContainer.setOnClickListener(productActionClickListener); } else { readMoreTitle.setOnClickListener(productActionClickListener); }

        ((MainActivity) activity).updateCartBadges(recentlyViewedDb.getWishlistCount(), recentlyViewedDb.getCartQuantityTotal());
        return root;
    }

    @Override
    public final void showDefaultLoadingState() {
        if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
            headerContainer.setVisibility(View.INVISIBLE);
            scrollView.setVisibility(View.INVISIBLE);
            addToCartContainer.setVisibility(View.GONE);
            addToCartShadow.setVisibility(View.GONE);
            errorMessage.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void showProgressState() {
        // Hide specific elements immediately
        if (!AppConfig.isProductFastLoading() || !hasImages) {
            imageOverlayContainer.setVisibility(View.GONE);
        }

        dotsIndicator.setVisibility(View.INVISIBLE);
        recommendationsContainer.setVisibility(View.GONE);
        addToCartContainer.setVisibility(View.GONE);
        addToCartShadow.setVisibility(View.GONE);

        if (AppConfig.isProductFastLoading() && hasImages) {
            if (AppConfig.getProductLoaderStyle() == LoaderStyle.LOADER_3) {
                // Enable shimmer loaders
                if (!discountsInfoLoader.isSkeleton()) discountsInfoLoader.showSkeleton();
                if (!priceLoader.isSkeleton()) priceLoader.showSkeleton();
                if (AppConfig.useExpandableDescription()) {
                    if (!productDescriptionLoader.isSkeleton()) productDescriptionLoader.showSkeleton();
                } else {
                    if (!webViewLoader.isSkeleton()) webViewLoader.showSkeleton();
                    if (!readMoreLoader.isSkeleton()) readMoreLoader.showSkeleton();
                }
                if (!optionsLoader.isSkeleton()) optionsLoader.showSkeleton();
                if (!addToCartLoader.isSkeleton()) addToCartLoader.showSkeleton();
            } else if (AppConfig.getProductLoaderStyle() == LoaderStyle.LOADER_4) {
                // Hide variants immediately
                optionsRecyclerView.setVisibility(View.GONE);

                // Enable shimmer loaders
                if (!discountsInfoLoader.isSkeleton()) discountsInfoLoader.showSkeleton();
                if (!priceLoader.isSkeleton()) priceLoader.showSkeleton();
                if (AppConfig.useExpandableDescription()) {
                    if (!productDescriptionLoader.isSkeleton()) productDescriptionLoader.showSkeleton();
                } else {
                    if (!webViewLoader.isSkeleton()) webViewLoader.showSkeleton();
                    if (!readMoreLoader.isSkeleton()) readMoreLoader.showSkeleton();
                }
                if (!optionsLoader.isSkeleton()) optionsLoader.showSkeleton();
                if (!addToCartLoader.isSkeleton()) addToCartLoader.showSkeleton();
            } else if (AppConfig.getProductLoaderStyle() == LoaderStyle.LOADER_5) {
                // Enable shimmer loaders
                if (!discountsInfoLoader.isSkeleton()) discountsInfoLoader.showSkeleton();
                if (!priceLoader.isSkeleton()) priceLoader.showSkeleton();
                if (AppConfig.useExpandableDescription()) {
                    if (!productDescriptionLoader.isSkeleton()) productDescriptionLoader.showSkeleton();
                } else {
                    if (!webViewLoader.isSkeleton()) webViewLoader.showSkeleton();
                    if (!readMoreLoader.isSkeleton()) readMoreLoader.showSkeleton();
                }
                if (!optionsLoader.isSkeleton()) optionsLoader.showSkeleton();
                if (!addToCartLoader.isSkeleton()) addToCartLoader.showSkeleton();
            }
        } else {
            // Enable shimmer loaders (Simple Mode)
            if (!controlsLoader.isSkeleton()) controlsLoader.showSkeleton();
            if (!sliderLoader.isSkeleton()) sliderLoader.showSkeleton();
            if (!titleLoader.isSkeleton()) titleLoader.showSkeleton();
            if (!subtitleLoader.isSkeleton()) subtitleLoader.showSkeleton();
            if (!discountsInfoLoader.isSkeleton()) discountsInfoLoader.showSkeleton();
            if (!priceLoader.isSkeleton()) priceLoader.showSkeleton();
            if (AppConfig.useExpandableDescription()) {
                if (!productDescriptionLoader.isSkeleton()) productDescriptionLoader.showSkeleton();
            } else {
                if (!webViewLoader.isSkeleton()) webViewLoader.showSkeleton();
                if (!readMoreLoader.isSkeleton()) readMoreLoader.showSkeleton();
            }
            if (!optionsLoader.isSkeleton()) optionsLoader.showSkeleton();
            if (!addToCartLoader.isSkeleton()) addToCartLoader.showSkeleton();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        dismissProgressDialog();
        // The second and third requests: the customer account and the express checkout order.
        Call secondaryRequest = customerRequest;
        Call tertiaryRequest = addToCartRequest;
        if (productRequest != null) {
            productRequest.cancel();
        }
        if (secondaryRequest != null) {
            secondaryRequest.cancel();
        }
        if (tertiaryRequest != null) {
            tertiaryRequest.cancel();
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

    @Override
    public final void onResume() {
        super.onResume();
        if (this.product != null) { trackProductView(getContext(), this.product, shareUrl != null); }
        else { loadProduct(getContext(), this.timestamp, this.shareText, this.shareUrl); }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putLong("productId", this.timestamp);
        bundle.putString("productUrl", this.shareText);
        bundle.putString("productEAN", this.shareUrl);
        bundle.putParcelable("loadedProduct", this.product);
        bundle.putString("productImageUrl", this.brandName);
        bundle.putString("productBrandStr", this.categoryName);
        bundle.putString("productName", this.sku);
        bundle.putString("productFullTitle", this.priceLabel);
        bundle.putDouble("productPrice", this.lastPrice);
        bundle.putDouble("productOriginalPrice", this.lastOriginalPrice);
        bundle.putBoolean("productIsManyPrices", this.pendingRefresh);
        bundle.putParcelable("productAllVariants", this.stockInfo);
        bundle.putParcelableArrayList("productVariants", this.items);
        bundle.putString("badgeProductLabelName", this.sourceName);
        bundle.putInt("badgeProductLabelColor", this.pageIndex);
        bundle.putBoolean("badgeIsSale", this.hasSpecifications);
        bundle.putDouble("badgeDiscountPercentage", this.sortOrder);
        bundle.putBoolean("supportSharedTransitionAnim", this.hasImages);
        bundle.putInt("openedItemAdapterPosition", this.selectedPosition);
        bundle.putBoolean("isRecommendationProductWasOpened", this.exitPending.get());
        bundle.putBoolean("postponedEnterTransitionStarted", this.enterDone.get());
        bundle.putInt("selectedQuantity", this.selectedQuantity);
        bundle.putBoolean("isDescriptionExpanded", this.isDescriptionExpanded);
        bundle.putBoolean("isFirebaseAnalyticsViewItemSent", this.viewItemTracked);
    }

    @Override
    public final void onViewCreated(View createdView, Bundle bundle) {
        if (AppConfig.isLoaderStyleAnimated() && AppConfig.getAnimationStyle() == AnimationStyle.ANIMATION_2 && AppConfig.isProductFastLoading() && this.hasImages && !this.exitPending.get()) {
            setupTransitions();
            if (bundle == null) {
                startPostponedEnterTransition();
            }
        } else if (AppConfig.isLoaderStyleAnimated() && AppConfig.getAnimationStyle() == AnimationStyle.ANIMATION_2 && AppConfig.isProductFastLoading() && this.exitPending.get()) {
            if (AppConfig.getRecommendationType() != ProductRecommendationType.NONE && this.product != null && this.product.getRecommendations() != null && !this.product.getRecommendations().isEmpty()) {
                startPostponedEnterTransition();
            }
        } else if (AppConfig.isLoaderStyleAnimated() && AppConfig.isProductFastLoading() && this.hasImages && bundle == null) {
            startPostponedEnterTransition();
        }
    }

    @Override
    public final void onVariantResolved(ProductVariant productVariant, boolean z) {
        if (productVariant == null) {
            setPrices(0.0d, 0.0d, false);
            showStockMessage(null, false);
            setQuantityDiscountsInfo(null);
            if (!z) {
                setImages(this.product.getImages());
            }
            setNotifyMeState(this.addToCartButton, false);
            setExpressCheckoutVisible(false);
            setStockTitleVisible(false);
            this.selectedQuantity = 1;
            // productVariant is null in this branch, so both calls pass null and differ only in
            // which condition selected them.
            if (this.product != null && (this.product.getOptions() == null || this.product.getOptions().isEmpty() || this.product.getVariants() == null || this.product.getVariants().isEmpty())) {
                updateQuantityControls(this.selectedQuantity, null, true);
            } else {
                updateQuantityControls(this.selectedQuantity, productVariant, true);
            }
        } else {
            // Variant prices always hide the "price from" caption, since a single variant has one
            // price.
            setPrices(productVariant.getOriginalPriceRespectVat(), productVariant.getPriceRespectVat(), false);
            showStockMessage(this.product.getDeliveryTimeFrame(), productVariant.getInStock() > 0);
            setQuantityDiscountsInfo(productVariant);
            if (!z) {
                // The variant image replaces the gallery only when both its large and small URLs
                // parse. Any missing or unparsable URL falls back to the product's full image
                // list.
                if (productVariant.getImage() != null) {
                    Uri parseUri = UriUtils.parseUri(productVariant.getImage().getImg());
                    if (parseUri != null) {
                        Uri parseUri2 = UriUtils.parseUri(productVariant.getImage().getImgS());
                        if (parseUri2 != null) {
                            setImages(new ArrayList<>(Collections.singletonList(new ImageUrls(parseUri.toString(), parseUri2.toString()))));
                        } else {
                            setImages(this.product.getImages());
                        }
                    } else {
                        setImages(this.product.getImages());
                    }
                } else {
                    setImages(this.product.getImages());
                }
            }
            // Branch order matters: a variant with no stock that allows backorder skips the first
            // two branches and reaches the backorder branch. An out-of-stock, non-backorder
            // variant enters notify-me state only when the out-of-stock label is configured.
            if (productVariant.getInStock() <= 0 && !productVariant.isBackorder()) {
                setNotifyMeState(this.addToCartButton, AppConfig.isOutOfStockLabelShown());
                setExpressCheckoutVisible(false);
                if (AppConfig.isOutOfStockLabelShown()) {
                    String messageStr = AppUtils2.getText(R.string.not_in_stock);
                    setStockLabel(AppConfig.getOutOfStockColor(getContext()), messageStr, true);
                } else {
                    setStockTitleVisible(false);
                }
            } else if (productVariant.getInStock() > 0) {
                setAddToCartState(this.addToCartButton);
                setExpressCheckoutVisible(AppConfig.isExpressCheckoutEnabled());
                setStockText(productVariant.getInStock(), AppConfig.getInStockColor(getContext()), AppConfig.isStockIconShown());
            } else if (productVariant.isBackorder()) {
                setAddToCartState(this.addToCartButton);
                setExpressCheckoutVisible(AppConfig.isExpressCheckoutEnabled());
                String messageStr2 = AppUtils2.getText(R.string.backorder);
                setStockLabel(AppConfig.getBackorderColor(getContext()), messageStr2, AppConfig.isStockIconShown());
            }
            // The variant is passed only when the product has both options and variants, or no
            // product is stored; otherwise the stepper treats it as variant-less.
            if (this.product == null || (this.product.getOptions() != null && !this.product.getOptions().isEmpty() && this.product.getVariants() != null && !this.product.getVariants().isEmpty())) {
                updateQuantityControls(this.selectedQuantity, productVariant, true);
            } else {
                updateQuantityControls(this.selectedQuantity, null, true);
            }
            // The current quantity is checked against the new variant's limits. For example, stock
            // 3, max 5, no backorder and quantity 4 gives min(3,5)=3 < 4 with max 5 not below 4,
            // so the "only 3 items in stock" text is shown.
            setQuantityErrorMessage(getOrderLimitMessage(productVariant, this.selectedQuantity));
        }
    }

    /** Retries the product load for link (the offline snackbar's action, through ClickHandler). */
    @Override
    public final void openLink(String link) {
        loadProductByUrl(link);
    }

    /**
     * Offline, it shows a snackbar whose retry action re-enters with the same URL, stores it in
     * snackbar so onPause dismisses it, and sends no request. Online, the request goes into
     * productRequest, so onPause can cancel it, and its result arrives in RequestCallback along
     * with the URL.
     */
    public final void loadProductByUrl(String str) {
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            AccessibleSnackbar noConnectionSnackbar = AppUtils.makeSnackbar(this.coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -2);
            noConnectionSnackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new ClickHandler(this, 28, str));
            this.snackbar = noConnectionSnackbar;
            noConnectionSnackbar.show();
            return;
        }
        // The dimmed background and spinner are shown only when a progress bar exists and is not
        // already visible.
        if (!(progressBar == null || progressBar.getVisibility() == View.VISIBLE)) {
            progressBarBackground.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }

        this.productRequest = ShopUtils.createApi(0, false).getProductByUrl(str);
        productRequest.enqueue(new RequestCallback(this, 18, str));
    }

    @Override
    public final void onOptionsLoaded(String str, String str2, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3) {
        setPrices(this.product.getOriginalPriceRespectVat(), this.product.getPriceRespectVat(), this.product.isManyPrices());
        updateStockForVariants(this.product.getDeliveryTimeFrame(), this.product.getVariants());
        setQuantityDiscountsInfo(AppUtils.findDefaultVariant(this.product.getVariants()));
        setImages(this.product.getImages());
        updateCartButton(this.addToCartButton, this.product);
        setExpressCheckoutVisible(!AppUtils.allOutOfStock(this.product.getVariants(), true) && AppConfig.isExpressCheckoutEnabled());
        updateStockFromVariants(this.product.getVariants());
        this.selectedQuantity = 1;
        // The adapter's variant is passed only when its selection is complete and the product has
        // options and variants; otherwise no variant is passed.
        if (this.product == null || (this.product.getOptions() != null && !this.product.getOptions().isEmpty() && this.product.getVariants() != null && !this.product.getVariants().isEmpty())) {
            updateQuantityControls(this.selectedQuantity, this.optionsAdapter.isSelectionValid() ? this.optionsAdapter.findVariant(this.optionsAdapter.selectedIds) : null, true);
        } else {
            updateQuantityControls(this.selectedQuantity, null, true);
        }
    }

    /**
     * Active icons take the configured tint; inactive ones use the fixed iconTintNotActive colour.
     */
    public final void setIconTint(TextView textView, boolean z) {
        if (z) {
            textView.setTextColor(AppConfig.getActiveIconTint(getContext()));
        } else {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.iconTintNotActive));
        }
    }

    /**
     * Enabling restores a numeric input type (2 is InputType.TYPE_CLASS_NUMBER). Disabling drops
     * the key listener and sets TYPE_NULL, so the field takes no typing, focus or cursor.
     */
    public final void setQuantityInputEnabled(boolean z) {
        this.quantityValue.setFocusable(z);
        this.quantityValue.setFocusableInTouchMode(z);
        this.quantityValue.setCursorVisible(z);
        this.quantityValue.setClickable(z);
        if (z) {
            this.quantityValue.setInputType(2);
        } else {
            this.quantityValue.setKeyListener(null);
            this.quantityValue.setInputType(0);
        }
    }

    /**
     * A null message hides the error line; any other string, even an empty one, shows it.
     */
    public final void setQuantityErrorMessage(String message) {
        quantityErrorTitle.setText(message);
        quantityErrorTitle.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }

    /**
     * bindPrices draws the prices; manyPrices only decides whether the "price from" caption shows.
     */
    public final void setPrices(double originalPrice, double price, boolean manyPrices) {
        bindPrices(originalPrice, price);
        priceFromTitle.setVisibility(manyPrices ? View.VISIBLE : View.GONE);
    }

    /**
     * Joins each non-blank, trimmed discount description with newlines, skipping null entries. For
     * example, [" 5% off ", null, "10% off"] becomes "5% off\n10% off". The block is hidden when
     * nothing is left, or when prices need a login and the guest is not logged in.
     */
    public final void setQuantityDiscountsInfo(ProductVariant productVariant) {
        StringBuilder strBuilder = new StringBuilder();
        if (productVariant != null && productVariant.getQuantityDiscounts() != null && !productVariant.getQuantityDiscounts().isEmpty()) {
            for (QuantityDiscount quantityDiscount : productVariant.getQuantityDiscounts()) {
                if (quantityDiscount != null && quantityDiscount.getDescriptionRespectVat() != null && !quantityDiscount.getDescriptionRespectVat().trim().isEmpty()) {
                    if (strBuilder.length() == 0) {
                        strBuilder.append(quantityDiscount.getDescriptionRespectVat().trim());
                    } else {
                        strBuilder.append("\n").append(quantityDiscount.getDescriptionRespectVat().trim());
                    }
                }
            }
        }
        if (strBuilder.length() == 0 || (AppConfig.isLoginRequiredForPrices() && !GuestPreferences.isLoggedIn())) {
            quantityDiscountsContainer.setVisibility(View.GONE);
        } else {
            quantityDiscountsTitle.setText(strBuilder.toString());
            quantityDiscountsContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing while the adapter's selection is incomplete, which leaves selectedQuantity
     * unchanged. x decides whether the text field is rewritten, and every call in this class
     * passes true. With no variant, minus is active above 1 and plus always.
     */
    public final void updateQuantityControls(int quantity, ProductVariant productVariant, boolean x) {
        if (!optionsAdapter.isSelectionValid()) return;

        selectedQuantity = quantity;
        if (x) quantityValue.setText(String.valueOf(quantity));
        boolean z = false;
        if (productVariant == null) {
            selectedQuantity = quantity;
            if (x) quantityValue.setText(String.valueOf(quantity));

            setIconTint(this.minusIcon, quantity > 1);
            setIconTint(this.plusIcon, true);
            setQuantityInputEnabled(true);
            this.quantityErrorTitle.setVisibility(View.GONE);
            return;
        }
        // With a variant, minus is active above its minimum order amount. Plus is active below the
        // max order amount when backorder is allowed, or below min(stock, max) when it is not. For
        // example, min 1, max 10, stock 3, no backorder, quantity 3: minus is active and plus is
        // not.
        setIconTint(this.minusIcon, quantity > productVariant.getMinOrderAmount());

        setIconTint(this.plusIcon, productVariant.getMaxOrderAmount() > quantity && productVariant.isBackorder() ||
                Math.min(productVariant.getInStock(), productVariant.getMaxOrderAmount()) > quantity && !productVariant.isBackorder());

        // Input stays enabled whenever either icon would be active. In the example above, 3 > 1
        // keeps typing possible even though plus is off.
        setQuantityInputEnabled(quantity > productVariant.getMinOrderAmount() ||
                productVariant.getMaxOrderAmount() > quantity && productVariant.isBackorder() ||
                Math.min(productVariant.getInStock(), productVariant.getMaxOrderAmount()) > quantity && !productVariant.isBackorder() ? true : z);

        // The error line is hidden here; onVariantResolved sets the limit message afterwards where
        // needed.
        this.quantityErrorTitle.setVisibility(View.GONE);
    }

    /**
     * Returns null for no variant or when the quantity fits. Exceeding the limit reports the max
     * order amount first, then the stock level, with a special text when exactly 1 is in stock. If
     * stock is 0 or less, no stock text applies and the minimum check runs next. For example, min
     * 2 and quantity 1 gives the minimum-amount text.
     */
    public final String getOrderLimitMessage(ProductVariant productVariant, int quantity) {
        if (productVariant == null) {
            return null;
        }
        if (productVariant.getMaxOrderAmount() < quantity && productVariant.isBackorder() || Math.min(productVariant.getInStock(), productVariant.getMaxOrderAmount()) < quantity && !productVariant.isBackorder()) {
            if (productVariant.getMaxOrderAmount() < quantity) {
                return String.format(AppUtils2.getText(R.string.max_order_amount), Integer.valueOf(productVariant.getMaxOrderAmount()));
            }
            if (productVariant.getInStock() == 1) {
                return AppUtils2.getText(R.string.only_1_item_in_stock);
            }
            if (productVariant.getInStock() > 1) {
                return String.format(AppUtils2.getText(R.string.only_items_in_stock_formatted), Integer.valueOf(productVariant.getInStock()));
            }
        }
        if (productVariant.getMinOrderAmount() > quantity && productVariant.getMinOrderAmount() > quantity) {
            return String.format(AppUtils2.getText(R.string.min_order_amount), Integer.valueOf(productVariant.getMinOrderAmount()));
        }
        return null;
    }

    @Override
    public final void onSelectionChanged(ProductVariant productVariant, String str, String str2, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3, boolean z) {
        if (!z && !this.optionsAdapter.isSelectionValid()) {
            ProductVariant matchedVariant = this.optionsAdapter.findVariant(arrayList2);
            if (matchedVariant != null) {
                if (matchedVariant.getImage() != null) {
                    Uri parseUri = UriUtils.parseUri(matchedVariant.getImage().getImg());
                    if (parseUri != null) {
                        Uri parseUri2 = UriUtils.parseUri(matchedVariant.getImage().getImgS());
                        if (parseUri2 != null) {
                            setImages(new ArrayList<>(Collections.singletonList(new ImageUrls(parseUri.toString(), parseUri2.toString()))));
                        } else {
                            setImages(this.product.getImages());
                        }
                    } else {
                        setImages(this.product.getImages());
                    }
                } else {
                    setImages(this.product.getImages());
                }
            }
            setStockTitleVisible(false);
        }
    }

    /**
     * The product page for a product id, in the layout the shop uses (ManifestSessionConfig picks
     * the page class); the page loads the product itself.
     */
    public static BaseProductFragment newInstance(long productId) {
        ManifestSessionConfig config = new ManifestSessionConfig();
        config.setProductId(productId);
        return config.createProductFragment();
    }
}
