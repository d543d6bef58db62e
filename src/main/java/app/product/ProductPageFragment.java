/*
 * Shows one product's detail page in a fragment. onCreate restores the page fields from saved
 * state or from the required arguments, and onCreateView builds the views, skeleton loaders and
 * click listeners. onResume then rebinds the held product, or calls loadProduct when there is
 * none. With fast loading and a shared image, fields passed in the arguments fill the page before
 * the full product arrives, while showProgressState and showContentState put skeletons over parts
 * of the page and take them away. productOptions, productVariants and selectedVariants are shared
 * by trackProductView, applySelectedVariants, bindVariantPrice, addToCart and showOptionDialogs,
 * which match the selected option value ids against the variants to pick the price, stock,
 * pictures and cart line. Cart and wishlist data come from a ShopDatabase opened per view, whose
 * counts feed the toolbar and activity badges.
 */
package app.product;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import com.faltenreich.skeletonlayout.Skeleton;
import app.config.AppConfig;
import app.util2.AppDataStore;
import app.ui2.SpinnerItemsDialogFragment;
import filter.BrandFilterHolder;
import app.font.FontLoader;
import app.font.FontWeight;
import app.click.AccessibleSnackbar;
import app.layout.LayoutNodeDelegate;
import listener.CountdownListener;
import com.faltenreich.skeletonlayout.SkeletonLayout;
import app.model.ImageUrls;
import app.model.OptionValue;
import app.model.Product;
import app.model.Product2;
import app.model.ProductOption;
import app.model.ProductVariant;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.AnimationStyle;
import nl.fentetia.app.model.gson.startup.LoaderStyle;
import nl.fentetia.app.model.gson.startup.ProductRecommendationType;
import nl.fentetia.app.model.gson.startup.VisibilityMode;
import shimmer.ShimmerFactory;
import app.enumswitch.ScreenType;
import app.enumswitch.ShopDatabase;
import app.enumswitch.SortFilterState;
import app.enumswitch.ToolbarBinder;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.ShopUtils;
import app.util.UriUtils;
import widget.FloatingReloadButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

public class ProductPageFragment extends BaseProductFragment {

    /**
     * Constant zero, assigned in the static initializer at the end of the class rather than at its
     * declaration.
     */
    public static final int INITIAL_FLAG;

    /**
     * Floating buttons found in onCreateView, each given a click listener there; trackProductView
     * later switches infoFab's visibility and likeFab's heart icon.
     */
    public FloatingReloadButton shareFab;

    public FloatingReloadButton infoFab;

    public FloatingReloadButton likeFab;

    /**
     * Wrapped by thumbLoader when the loader style is animated, so its contents are covered while
     * the product loads.
     */
    public LinearLayout productTitleContainer;

    /**
     * Shown only when AppConfig.isProductShowTextAtPrice() is set; its text and semi-bold typeface
     * are applied in onCreateView.
     */
    public TextView exclVatTitle;
    /** The image area and its page dots, as the loading states of this page name them. */
    public View mainImage;
    /**
     * Hidden by every showProgressState call, and no method in this class makes it visible again.
     */
    public View loadingPlaceholder;

    /**
     * Skeleton over viewPager. Like the five below, it is created only when
     * AppConfig.isLoaderStyleAnimated() holds. showProgressState and showContentState use them
     * without null checks, so those methods rely on that setting having created them.
     */
    public Skeleton pageLoader;

    /**
     * Wraps productTitleContainer. brandLoader, priceLoader, stockLoader and reviewLoader wrap
     * expressCheckoutContainer, deliveryTimeframeContainer, specificationsContainer and
     * reviewsContainer, in that order.
     */
    public SkeletonLayout thumbLoader;

    public SkeletonLayout brandLoader;

    public SkeletonLayout priceLoader;

    public SkeletonLayout stockLoader;

    public SkeletonLayout reviewLoader;

    /**
     * Option groups of the loaded product. trackProductView clears them and refills them only when
     * the product has both options and variants, so they stay empty otherwise.
     */
    public ArrayList<ProductOption> productOptions;

    /**
     * Variants that findVariantByOptions searches to match selected value ids. onCreate may fill
     * this from saved state or the arguments before any product is loaded, and it is saved under
     * the key productVariants.
     */
    public ArrayList<ProductVariant> productVariants;


    /**
     * Ids of the currently selected option values
     */
    public ArrayList<String> selectedVariants;

    /**
     * Fixed at one, matching addToCart, which always adds or increments a cart line by exactly
     * one.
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
     * Returns early when there is no progress bar or it is already visible, so repeated calls
     * change nothing. Otherwise the app bar and scroll view become INVISIBLE, keeping their layout
     * space, and any error message is removed.
     */
    @Override
    public final void showDefaultLoadingState() {
        if (progressBar == null || progressBar.getVisibility() == View.VISIBLE) {
            return;
        }

        appBarLayout.setVisibility(View.INVISIBLE);
        scrollView.setVisibility(View.INVISIBLE);
        errorMessage.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Returns early when the bar is already GONE. errorMessage is left untouched here, so an error
     * shown meanwhile by retryLoad stays visible.
     */
    @Override
    public final void hideDefaultLoadingState() {
        if (progressBar == null || progressBar.getVisibility() == View.GONE) {
            return;
        }

        progressBar.setVisibility(View.GONE);
        appBarLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Calls showOriginal only on loaders that currently show a skeleton, then shows the image area
     * again, which showProgressState may have hidden.
     */
    @Override
    public final void showContentState() {
        if (pageLoader.isSkeleton()) {
            pageLoader.showOriginal();
        }

        if (thumbLoader.isSkeleton()) {
            thumbLoader.showOriginal();
        }

        if (brandLoader.isSkeleton()) {
            brandLoader.showOriginal();
        }

        if (priceLoader.isSkeleton()) {
            priceLoader.showOriginal();
        }

        if (stockLoader.isSkeleton()) {
            stockLoader.showOriginal();
        }

        if (reviewLoader.isSkeleton()) {
            reviewLoader.showOriginal();
        }

        mainImage.setVisibility(View.VISIBLE);
    }

    /**
     * With fast loading and a shared image (hasImages), the image area stays visible so the
     * preview picture remains, and only text-area skeletons appear, chosen by loader style; a
     * style other than LOADER_3, 4 or 5 adds none. Otherwise the image area is hidden and all six
     * skeletons show. For example, fast loading on but hasImages false hides the image and takes
     * the else branch.
     */
    @Override
    public final void showProgressState() {
        // Exactly the complement of the condition below, so the image area is hidden precisely
        // when the full set of skeletons is shown.
        if (!AppConfig.isProductFastLoading() || !hasImages) {
            mainImage.setVisibility(View.GONE);
        }

        loadingPlaceholder.setVisibility(View.GONE);

        if (AppConfig.isProductFastLoading() && hasImages) {
            if (AppConfig.getProductLoaderStyle() == LoaderStyle.LOADER_3) {
                // brandLoader covers the express checkout area, so it is only turned into a
                // skeleton when express checkout is shown at all; the same rule applies in the
                // else branch.
                if (!brandLoader.isSkeleton() && AppConfig.isShowExpressCheckout()) {
                    brandLoader.showSkeleton();
                }
                if (!priceLoader.isSkeleton()) {
                    priceLoader.showSkeleton();
                }
                if (!stockLoader.isSkeleton()) {
                    stockLoader.showSkeleton();
                }
                if (!reviewLoader.isSkeleton()) {
                    reviewLoader.showSkeleton();
                }
            } else if (AppConfig.getProductLoaderStyle() == LoaderStyle.LOADER_4) {
                if (!priceLoader.isSkeleton()) {
                    priceLoader.showSkeleton();
                }
                if (!stockLoader.isSkeleton()) {
                    stockLoader.showSkeleton();
                }
                if (!reviewLoader.isSkeleton()) {
                    reviewLoader.showSkeleton();
                }
            } else if (AppConfig.getProductLoaderStyle() == LoaderStyle.LOADER_5) {
                if (!priceLoader.isSkeleton()) {
                    priceLoader.showSkeleton();
                }
                if (!stockLoader.isSkeleton()) {
                    stockLoader.showSkeleton();
                }
                if (!reviewLoader.isSkeleton()) {
                    reviewLoader.showSkeleton();
                }
            }
        } else {
            if (!pageLoader.isSkeleton()) {
                pageLoader.showSkeleton();
            }
            if (!thumbLoader.isSkeleton()) {
                thumbLoader.showSkeleton();
            }
            if (!brandLoader.isSkeleton() && AppConfig.isShowExpressCheckout()) {
                brandLoader.showSkeleton();
            }
            if (!priceLoader.isSkeleton()) {
                priceLoader.showSkeleton();
            }
            if (!stockLoader.isSkeleton()) {
                stockLoader.showSkeleton();
            }
            if (!reviewLoader.isSkeleton()) {
                reviewLoader.showSkeleton();
            }
        }
    }

    /**
     * Binds a fully loaded product after the superclass handling: texts, badge, prices, stock,
     * images, cart button, reviews, recommendations and specifications. It then resets the option
     * state, preselects values, and sets the info and heart buttons. Callers pass shareUrl != null
     * as pendingRefresh.
     */
    @Override
    public final void trackProductView(Context context, Product product, boolean pendingRefresh) {
        super.trackProductView(context, product, pendingRefresh);

        setDescriptionText(product.getName(), product.getFullTitle(), product.getBrand());
        setProductLabel(product, 15.0);
        bindBrandName(product.getBrand());
        setTitle(product.getFullTitle());

        // Set prices
        setPrices(product.getOriginalPriceRespectVat(), product.getPriceRespectVat());
        updateStockForVariants(product.getDeliveryTimeFrame(), product.getVariants());
        setImages(product.getImages());

        updateCartButton(addToCartButton, product);

        // Express checkout shows only when not every variant is out of stock and the config
        // enables it.
        setExpressCheckoutVisible(!ShopUtils.allOutOfStock(product.getVariants(), true) && AppConfig.isShowExpressCheckout());

        updateStockFromVariants(product.getVariants());
        bindExtraImage(product.getExtraData());
        updateReviews(product.getAverageRating(), product.getNumberOfReviews());

        ArrayList<Product2> recommendations = product.getRecommendations();
        setRecommendations(product.getBrand(), recommendations);
        setSpecificationsVisibility(product.getSpecifications());

        // Cleared before refilling so a repeat call from onResume does not duplicate entries.
        // Emptying selectedVariants also makes applySelectedVariants below see a change and rebind
        // the price; for example, an old selection [a, b] becomes [], then [a, b] differs from it.
        productOptions.clear();
        productVariants.clear();
        selectedVariants.clear();

        // Preselection needs both options and variants; with either missing, all three lists stay
        // empty.
        if (product.getOptions() != null && !product.getOptions().isEmpty()
                && product.getVariants() != null && !product.getVariants().isEmpty()) {
            productOptions.addAll(product.getOptions());
            productVariants.addAll(product.getVariants());

            // When opened with a shareUrl, the ids findOptionIdsByEan derives from it win. If none
            // are found, this falls back, as in the other branch, to auto-selecting single-value
            // options when the single-variant visibility is HIDE or PREVIEW.
            if (pendingRefresh) {
                final ArrayList<String> variantIds = ShopUtils.findOptionIdsByEan(shareUrl, product.getVariants());
                if (variantIds != null) {
                    applySelectedVariants(variantIds);
                } else if (ShopUtils.hasSingleValueOption(product.getOptions(), product.getVariants()) && (AppConfig.getShowSingleVariant2() == VisibilityMode.HIDE || AppConfig.getShowSingleVariant2() == VisibilityMode.PREVIEW)) {
                    applySelectedVariants(ShopUtils.getSingleValueIds(product.getOptions(), product.getVariants()));
                }
            } else if (ShopUtils.hasSingleValueOption(product.getOptions(), product.getVariants()) && (AppConfig.getShowSingleVariant2() == VisibilityMode.HIDE || AppConfig.getShowSingleVariant2() == VisibilityMode.PREVIEW)) {
                applySelectedVariants(ShopUtils.getSingleValueIds(product.getOptions(), product.getVariants()));
            }
        }

        // The info button appears only when the formatted HTML description has text.
        String description = product.getHTMLDescriptionFormatted(context, 0);

        if (!description.isEmpty()) {
            infoFab.setVisibility(View.VISIBLE);
        } else {
            infoFab.setVisibility(View.GONE);
        }

        // Both the heart icon and the toolbar binder's checked state follow whether this product
        // id is in the wishlist stored in recentlyViewedDb.
        if (recentlyViewedDb.hasWishlistItem(product.getId())) {
            likeFab.setImageResource(AppUtils.getHeartLikedIcon());
            favouriteHelper.setHeartChecked(true);
        } else {
            likeFab.setImageResource(AppUtils.getHeartEmptyIcon());
            favouriteHelper.setHeartChecked(false);
        }
    }

    @Override
    public final Fragment getHostFragment() {
        return this;
    }

    /**
     * Uses the same productVariants lookup as addToCart and applySelectedVariants, so the result
     * depends on what trackProductView or onCreate put there.
     */
    @Override
    public final ProductVariant getSelectedVariant(ArrayList selected) {
        return ShopUtils.findVariantByOptions(productVariants, selected);
    }

    /**
     * Shows a load failure: hides the content, shows the error text, and offers a retry snackbar
     * whose action is built with the ids needed to load the product again.
     */
    @Override
    public final void retryLoad(Context context, Long timestamp, String shareText, String shareUrl, String[] messages) {
        String errorMessage = AppUtils2.getText(R.string.error_loading_data_text);

        // Server messages replace the default text, joined by a comma and line break; for example,
        // {"A", "B"} becomes "A,\nB".
        if (messages != null) {
            errorMessage = TextUtils.join(",\n", messages);
        }

        this.errorMessage.setText(errorMessage);
        scrollView.setVisibility(View.INVISIBLE);
        this.errorMessage.setVisibility(View.VISIBLE);

        AccessibleSnackbar retrySnackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_request_cannot_be_processed), -2);
        retrySnackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new ProductLinkClickListener(this, context, timestamp, shareText, shareUrl, 5));
        // Kept in tertiarySnackbar so onPause can dismiss it when the page is left.
        tertiarySnackbar = retrySnackbar;
        retrySnackbar.showSnackbar();
    }

    /**
     * After recreation, fields come from the saved bundle, which also restores the adapter
     * position, both transition flags, the options and the analytics flag. On first creation they
     * come from the arguments, which must exist. Keys in the saved branch must match those
     * onSaveInstanceState writes.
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
            categoryName = savedInstanceState.getString("productBrandStr");
            sku = savedInstanceState.getString("productName");
            priceLabel = savedInstanceState.getString("productFullTitle");
            lastPrice = savedInstanceState.getDouble("productPrice");
            lastOriginalPrice = savedInstanceState.getDouble("productOriginalPrice");
            pendingRefresh = savedInstanceState.getBoolean("productIsManyPrices");
            stockInfo = savedInstanceState.getParcelable("productAllVariants");
            productVariants = savedInstanceState.getParcelableArrayList("productVariants");
            sourceName = savedInstanceState.getString("badgeProductLabelName");
            pageIndex = savedInstanceState.getInt("badgeProductLabelColor");
            hasSpecifications = savedInstanceState.getBoolean("badgeIsSale");
            sortOrder = savedInstanceState.getDouble("badgeDiscountPercentage");
            hasImages = savedInstanceState.getBoolean("supportSharedTransitionAnim");
            selectedPosition = savedInstanceState.getInt("openedItemAdapterPosition");
            // The saved booleans are wrapped in new AtomicBoolean instances, since
            // onSaveInstanceState stores only their current values.
            exitPending = new AtomicBoolean(savedInstanceState.getBoolean("isRecommendationProductWasOpened"));
            enterDone = new AtomicBoolean(savedInstanceState.getBoolean("postponedEnterTransitionStarted"));
            productOptions = savedInstanceState.getParcelableArrayList("productOptions");
            productVariants = savedInstanceState.getParcelableArrayList("productVariants");
            viewItemTracked = savedInstanceState.getBoolean("isFirebaseAnalyticsViewItemSent");
        } else {
            // A fresh page cannot work without arguments, since every field it binds or loads
            // comes from them.
            if (getArguments() == null) {
                throw new IllegalArgumentException("getArguments() == null");
            }

            timestamp = getArguments().getLong("productId");
            shareText = getArguments().getString("productUrl");
            shareUrl = getArguments().getString("productEAN");
            product = getArguments().getParcelable("loadedProduct");
            brandName = getArguments().getString("productImageUrl");
            categoryName = getArguments().getString("productBrand");
            sku = getArguments().getString("productName");
            priceLabel = getArguments().getString("productFullTitle");
            lastPrice = getArguments().getDouble("productPrice");
            lastOriginalPrice = getArguments().getDouble("productOriginalPrice");
            pendingRefresh = getArguments().getBoolean("productIsManyPrices");
            stockInfo = getArguments().getParcelable("productAllVariants");
            productVariants = getArguments().getParcelableArrayList("productVariants");
            sourceName = getArguments().getString("badgeProductLabelName");
            pageIndex = getArguments().getInt("badgeProductLabelColor");
            hasSpecifications = getArguments().getBoolean("badgeIsSale");
            sortOrder = getArguments().getDouble("badgeDiscountPercentage");
            hasImages = getArguments().getBoolean("supportSharedTransitionAnim");
        }
    }

    /**
     * Inflates the layout, sets up the toolbar and optional custom header, and binds views through
     * the superclass. It then prepares the collections and skeletons, fills the page from preview
     * fields or a loaded product, and wires the click listeners before refreshing the activity
     * badges.
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) mainCallbacks).refreshNavigationUi();

        final Context context = inflater.getContext();

        final View view = inflater.inflate(R.layout.fragment_productpage_3, container, false);

        enterDone = new AtomicBoolean();

        // Opened once per view; later used for the badge counts, the wishlist check and the cart
        // lines written by addToCart.
        recentlyViewedDb = new ShopDatabase(context);

        // The toolbar settings carry the current wishlist count in scrollOffset and the cart
        // quantity total in selectedIndex. ToolbarBinder wraps them and later receives
        // updateBadges and setHeartChecked.
        SortFilterState toolbarHelper = new SortFilterState();
        toolbarHelper.topContainer = view.findViewById(R.id.toolbar_container);
        toolbarHelper.barStyle = AppConfig.getNavigationTopBarProductPage();
        toolbarHelper.spanCount = 6;
        toolbarHelper.scrollOffset = recentlyViewedDb.getWishlistCount();
        toolbarHelper.selectedIndex = recentlyViewedDb.getCartQuantityTotal();
        toolbarHelper.primaryListener = this;
        toolbarHelper.secondaryListener = new CountdownListener(this, 27, inflater);
        toolbarHelper.headerListener = new ProductClickHolder(4, this);

        favouriteHelper = new ToolbarBinder(toolbarHelper);

        // Try to set page header
        if (AppConfig.getProductPageHeaderStyle() != null) {
            LayoutNodeDelegate customArrangement = new LayoutNodeDelegate(15);
            customArrangement.target = view.findViewById(R.id.page_header_container);
            customArrangement.key = AppConfig.getProductPageHeaderStyle();
            customArrangement.owner = ScreenType.PRODUCT;
            customArrangement.tail = new BrandFilterHolder(9, this);
            customArrangement.holder = AppDataStore.getStartupCustomContent().getHeaderStyleProductPageHeader();
            customArrangement.startSync();
        }

        // bindViews runs first because mainImage and loadingPlaceholder alias superclass views
        // (imageOverlayContainer, dotsIndicator) that are read right after it.
        super.bindViews(view);
        mainImage = imageOverlayContainer;
        loadingPlaceholder = dotsIndicator;

        shareFab = view.findViewById(R.id.share_fab);
        infoFab = view.findViewById(R.id.info_fab);
        likeFab = view.findViewById(R.id.like_fab);
        productTitleContainer = view.findViewById(R.id.product_title_container);
        exclVatTitle = view.findViewById(R.id.excl_vat_title);

        super.applyTheme(context);

        likeFab.setImageResource(AppUtils.getHeartEmptyIcon());
        infoFab.setImageResource(R.drawable.icon_info);
        shareFab.setImageResource(AppUtils.getShareIcon());
        exclVatTitle.setVisibility(AppConfig.isProductShowTextAtPrice() ? View.VISIBLE : View.GONE);

        super.bindProductViews(context);

        exclVatTitle.setText(AppUtils2.getText(R.string.ex_vat));
        exclVatTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));

        // productOptions and productVariants keep what onCreate set and start empty otherwise;
        // productVariants is copied, as the arguments' list belongs to the opened product.
        // trackProductView refills them, and applySelectedVariants fills selectedVariants.
        if (productOptions == null) {
            productOptions = new ArrayList<>();
        }
        productVariants = productVariants != null ? new ArrayList<>(productVariants) : new ArrayList<>();
        selectedVariants = new ArrayList<>();

        // Skeletons exist only under the animated loader style, which is why the showLoadingState
        // call below checks the same setting.
        if (AppConfig.isLoaderStyleAnimated()) {
            pageLoader = ShimmerFactory.createBannerLoader(viewPager);
            thumbLoader = ShopUtils.createSkeleton(productTitleContainer);
            brandLoader = ShopUtils.createSkeleton(expressCheckoutContainer);
            priceLoader = ShopUtils.createSkeleton(deliveryTimeframeContainer);
            stockLoader = ShopUtils.createSkeleton(specificationsContainer);
            reviewLoader = ShopUtils.createSkeleton(reviewsContainer);
        }

        // Preview path: with animated loaders, fast loading and a shared image but no product yet,
        // the page is filled from the argument fields. brandName is used as both the full and the
        // small image URL, so the transition shows real data while the product loads.
        if (AppConfig.isLoaderStyleAnimated() && AppConfig.isProductFastLoading() && hasImages && product == null) {
            setDescriptionText(sku, priceLabel, categoryName);
            bindProductLabel(sourceName, pageIndex, hasSpecifications, sortOrder);
            bindBrandName(categoryName);
            setTitle(priceLabel);
            setPrices(lastOriginalPrice, lastPrice);
            // An empty or null image string leaves the images unset rather than adding a blank
            // entry.
            if (brandName != null && !brandName.isEmpty()) {
                setImages(new ArrayList<>(Collections.singletonList(new ImageUrls(brandName, brandName))));
            }
            updateStockStatus(stockInfo);
            if (productVariants != null) {
                updateStockFromVariants(productVariants);
            }
        } else {
            // Otherwise an already loaded product is bound at once; with none, onResume calls
            // loadProduct instead.
            if (product != null) {
                trackProductView(getContext(), product, shareUrl != null);
            }
        }

        if (AppConfig.isLoaderStyleAnimated() && product == null) {
            showLoadingState();
        }

        // One listener class serves four buttons, told apart by the index passed in; likeFab uses
        // IndexClickListener with index 0, and addToCart's snackbar uses it with index 1.
        addToCartButton.setOnClickListener(new ButtonClickListener(this, context, 0));
        expressCheckoutButton.setOnClickListener(new ButtonClickListener(this, context, 1));
        shareFab.setOnClickListener(new ButtonClickListener(this, context, 2));
        infoFab.setOnClickListener(new ButtonClickListener(this, context, 3));
        likeFab.setOnClickListener(new IndexClickListener(this, 0));

        ((MainActivity) mainCallbacks).updateCartBadges(recentlyViewedDb.getWishlistCount(), recentlyViewedDb.getCartQuantityTotal());
        return view;
    }

    /**
     * Leaving the page dismisses the progress dialog, cancels every pending request and dismisses
     * all three snackbars. Each is null-checked because any may not have been created yet.
     */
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
            snackbar.dispatchDismiss(3);
        }

        if (secondarySnackbar != null) {
            secondarySnackbar.dispatchDismiss(3);
        }

        if (tertiarySnackbar != null) {
            tertiarySnackbar.dispatchDismiss(3);
        }
    }

    /** Loads the product page for link again, with the ids this page was opened with. */
    @Override
    public final void openLink(String link) {
        // link takes the place that shareText holds in onResume's loadProduct call.
        loadProduct(getContext(), timestamp, link, shareUrl);
    }

    /**
     * Each resume either rebinds the held product or requests it when none is loaded yet.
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
     * Writes the same keys that onCreate reads from a saved bundle, so renaming one on either side
     * breaks restoration. The atomic flags are stored as their current boolean values.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putLong("productId", timestamp);
        bundle.putString("productUrl", shareText);
        bundle.putString("productEAN", shareUrl);
        bundle.putParcelable("loadedProduct", product);
        bundle.putString("productImageUrl", brandName);
        bundle.putString("productBrandStr", categoryName);
        bundle.putString("productName", sku);
        bundle.putString("productFullTitle", priceLabel);
        bundle.putDouble("productPrice", lastPrice);
        bundle.putDouble("productOriginalPrice", lastOriginalPrice);
        bundle.putBoolean("productIsManyPrices", pendingRefresh);
        bundle.putParcelable("productAllVariants", stockInfo);
        bundle.putParcelableArrayList("productVariants", productVariants);
        bundle.putString("badgeProductLabelName", sourceName);
        bundle.putInt("badgeProductLabelColor", pageIndex);
        bundle.putBoolean("badgeIsSale", hasSpecifications);
        bundle.putDouble("badgeDiscountPercentage", sortOrder);
        bundle.putBoolean("supportSharedTransitionAnim", hasImages);
        bundle.putInt("openedItemAdapterPosition", selectedPosition);
        bundle.putBoolean("isRecommendationProductWasOpened", exitPending.get());
        bundle.putBoolean("postponedEnterTransitionStarted", enterDone.get());
        bundle.putParcelableArrayList("productOptions", productOptions);
        bundle.putParcelableArrayList("productVariants", productVariants);
        bundle.putBoolean("isFirebaseAnalyticsViewItemSent", viewItemTracked);
    }

    /**
     * Decides when the postponed enter transition starts, and only under animated loaders with
     * fast loading. With ANIMATION_2 and no recommendation opened (exitPending false) but a shared
     * image, transitions are set up and start on first creation. With ANIMATION_2 after a
     * recommendation was opened, they start only if recommendations are enabled and the loaded
     * product has some. Other styles with a shared image start on first creation only.
     */
    @Override
    public final void onViewCreated(View createdView, Bundle savedInstanceState) {
        if (AppConfig.isLoaderStyleAnimated() && AppConfig.getProductAnimationStyle() == AnimationStyle.ANIMATION_2 && AppConfig.isProductFastLoading() && hasImages && !exitPending.get()) {
            setupTransitions();

            if (savedInstanceState == null) {
                startPostponedEnterTransition();
            }
        } else if (AppConfig.isLoaderStyleAnimated() && AppConfig.getProductAnimationStyle() == AnimationStyle.ANIMATION_2 && AppConfig.isProductFastLoading() && exitPending.get()) {
            if (AppConfig.getProductRecommendations() != ProductRecommendationType.NONE && product != null && product.getRecommendations() != null && !product.getRecommendations().isEmpty()) {
                startPostponedEnterTransition();
            }
        } else if (AppConfig.isLoaderStyleAnimated() && AppConfig.isProductFastLoading() && hasImages && savedInstanceState == null) {
            startPostponedEnterTransition();
        }
    }

    /**
     * Updates the price, stock text, buttons and, unless showOldPicture is true, the pictures for
     * one variant. A null variant zeroes the prices, clears the stock message and hides notify-me,
     * express checkout and the stock title. product must already be loaded, since its images and
     * delivery time are read.
     */
    public final void bindVariantPrice(ProductVariant variant, boolean showOldPicture) {
        if (variant == null) {
            setPrices(0, 0);
            showStockMessage(null, false);
            if (!showOldPicture) {
                setImages(product.getImages());
            }

            setNotifyMeState(addToCartButton, false);

            setExpressCheckoutVisible(false);
            setStockTitleVisible(false);
        } else {
            setPrices(variant.getOriginalPriceRespectVat(), variant.getPriceRespectVat());
            showStockMessage(product.getDeliveryTimeFrame(), variant.getInStock() > 0);

            // The variant picture is used only when both img and imgS parse to URIs. Any missing
            // part falls back to the product's full gallery.
            if (!showOldPicture) {
                // Try to set variant image
                if (variant.getImage() != null) {
                    Uri img = UriUtils.parseUri(variant.getImage().getImg());

                    if (img != null) {
                        Uri imgS = UriUtils.parseUri(variant.getImage().getImgS());

                        if (imgS != null) {
                            setImages(new ArrayList<>(Collections.singletonList(
                                    new ImageUrls(img.toString(), imgS.toString()))));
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

            // There are three stock cases. No stock and no backorder shows notify-me only when
            // back-in-stock notifications are on, and hides express checkout. Stock above zero
            // enables add-to-cart with a count label. Otherwise backorder enables it with a
            // backorder label. For example, inStock 0 with backorder true fails the first two
            // tests and takes the third.
            if (variant.getInStock() <= 0 && !variant.isBackorder()) {
                setNotifyMeState(addToCartButton, AppConfig.isBackInStockNotifications2());
                setExpressCheckoutVisible(false);
                if (AppConfig.isBackInStockNotifications2()) {
                    String text = AppUtils2.getText(R.string.not_in_stock);
                    setStockText(AppConfig.getNotInStockColor(getContext()), text, true);
                } else {
                    setStockTitleVisible(false);
                }
            } else if (variant.getInStock() > 0) {
                setAddToCartState(addToCartButton);
                setExpressCheckoutVisible(AppConfig.isShowExpressCheckout());
                updateStockLabel(variant.getInStock(), AppConfig.getStockColor(getContext()), AppConfig.isProductShowStock());
            } else if (variant.isBackorder()) {
                setAddToCartState(addToCartButton);
                setExpressCheckoutVisible(AppConfig.isShowExpressCheckout());
                String text = AppUtils2.getText(R.string.backorder);
                setStockText(AppConfig.getBackorderColor(getContext()), text, AppConfig.isProductShowStock());
            }
        }
    }


    /**
     * Adds one unit of the variant matching finalVariants to the local cart. An existing line with
     * the same product, variant id and option ids is raised by one, for example quantity 2 becomes
     * 3; otherwise a new line is stored with the option value names and tax rate. With no matching
     * variant the id is empty and the tax rate is 0.0.
     */
    public final void addToCart(ArrayList<String> finalVariants) {
        ProductVariant variant = ShopUtils.findVariantByOptions(productVariants, finalVariants);
        String id = variant == null ? "" : variant.getId();
        double taxRate = variant == null ? 0.0 : variant.getTaxRate();

        nl.fentetia.app.model.Product item = recentlyViewedDb.findCartItem(product.getId(), id, finalVariants);

        if (item != null) {
            recentlyViewedDb.updateCartQuantity(product.getId(), id, finalVariants, item.getQuantity() + 1, true);
        } else {
            recentlyViewedDb.addDetailedProductToCart(product, id, finalVariants, ShopUtils.findMatchingValueNames(productOptions, finalVariants), taxRate, 1);
        }

        // Both the toolbar and the activity badges are read back from the database after the
        // write, so they reflect the stored totals.
        favouriteHelper.updateBadges(recentlyViewedDb.getWishlistCount(), recentlyViewedDb.getCartQuantityTotal());
        ((MainActivity) mainCallbacks).updateCartBadges(recentlyViewedDb.getWishlistCount(), recentlyViewedDb.getCartQuantityTotal());

        AccessibleSnackbar addedSnackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_item_added_to_cart), -1);
        addedSnackbar.setAction(AppUtils2.getText(R.string.snackbar_open), new IndexClickListener(this, 1));
        // Kept in secondarySnackbar so onPause can dismiss it.
        secondarySnackbar = addedSnackbar;
        addedSnackbar.showSnackbar();
    }

    /**
     * Replaces the selection when it differs. Both lists are sorted first so order does not
     * matter: [b, a] equals [a, b], and then nothing is rebound. The caller's list is sorted in
     * place.
     */
    public final void applySelectedVariants(ArrayList<String> option2) {
        ArrayList<String> option1 = new ArrayList<>(selectedVariants);
        Collections.sort(option2);
        Collections.sort(selectedVariants);

        if (!option2.equals(selectedVariants)) {
            selectedVariants.clear();
            selectedVariants.addAll(option2);

            // Update variant price only if all groups matched
            boolean allGroupsMatched = ShopUtils.allGroupsMatched(productOptions, selectedVariants);

            // The price is rebound only once every option group has a selected value, with
            // showOldPicture true so the current images stay.
            if (allGroupsMatched) {
                ProductVariant variant = ShopUtils.findVariantByOptions(productVariants, selectedVariants);
                bindVariantPrice(variant, true);
            }

            ProductVariant variant1 = ShopUtils.findVariantByOptions(productVariants, option1);
            if (variant1 != null) {
                variant1.getId();
            }
            ProductVariant variant2 = ShopUtils.findVariantByOptions(productVariants, selectedVariants);
            if (variant2 != null) {
                variant2.getId();
            }
            ShopUtils.findMatchingValueNames(productOptions, selectedVariants);
        }
    }

    /**
     * For the first option in productOptions for which ShopUtils.hasAnyValueIn(option,
     * finalVariants) is false, builds dialog items from its values and productVariants, marks
     * which are active, and shows a picker dialog. The break ends the loop after that first option
     * even when no items were built.
     */
    public final void showOptionDialogs(final Context context, final ArrayList<String> finalVariants, final boolean isExpd) {
        for (ProductOption option: productOptions) {
            if (!ShopUtils.hasAnyValueIn(option, finalVariants)) {
                OptionValue v = ShopUtils.findMatchingValue(option, finalVariants);
                String oldValueId = v == null ? null : v.getId();
                ArrayList dialogItems = ShopUtils.buildOptionItems(option, oldValueId, productVariants);

                if (!dialogItems.isEmpty()) {
                    // The option's current value id is removed, so step1 holds the variants found
                    // for the remaining selected ids only; removing a null id changes nothing.
                    final ArrayList<String> cleanedVariants = new ArrayList<>(finalVariants);
                    cleanedVariants.remove(oldValueId);

                    ArrayList<ProductVariant> step1 = ShopUtils.findVariantsByOptions(productVariants, cleanedVariants);
                    ShopUtils.updateItemsActive(cleanedVariants, dialogItems, productVariants, step1, 1);
                    final SpinnerItemsDialogFragment optionDialog = SpinnerItemsDialogFragment.newInstance(dialogItems, option.getName(), true);
                    optionDialog.listener = new OptionSelectListener(this, finalVariants, oldValueId, isExpd, context, option, optionDialog);

                    FragmentManager fm = getChildFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    String tag = SpinnerItemsDialogFragment.class.getSimpleName();
                    transaction.add(optionDialog, tag);
                    // commitAllowingStateLoss lets the dialog be added even after the fragment's
                    // state was saved, at the cost of losing it if the state is restored.
                    transaction.commitAllowingStateLoss();
                }

                break;
            }
        }
    }

    static {
        INITIAL_FLAG = 0;
    }
}
