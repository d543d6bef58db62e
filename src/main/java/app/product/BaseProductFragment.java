/*
 * Android fragment base for product detail pages: it binds view fields, styles them from app
 * configuration, and fills them with a product's prices, badges, stock lines, images, reviews and
 * recommendations. It also runs network work: loading a product by id, URL code or barcode;
 * posting a purchase order for express checkout, first fetching the account for known customers;
 * and building a share link. Subclasses supply the layout, the loading and content states, the
 * selected variant and the quantity. onAttach must run first, then bindViews, before
 * bindProductViews, applyTheme or any setter, since all of them dereference the bound fields.
 * Shared-element transitions between product pages are coordinated through selectedPosition,
 * exitPending and enterDone.
 */
package app.product;

import app.analytics.Analytics;
import app.api.ShopApi;
import app.click.AccessibleSnackbar;
import app.config.AppConfig;
import app.decoration.DividerItemDecoration;
import app.decoration.DividerStyle;
import logging.DebugLog;
import app.enumswitch.GuestPreferences;
import app.enumswitch.LifecycleListener;
import app.enumswitch.ShopDatabase;
import app.enumswitch.ToolbarBinder;
import app.featured.FeaturedPosition;
import app.font.FontLoader;
import app.font.FontWeight;
import app.host.ActivityHost;
import app.host.FavouriteHost;
import app.host.ProductOpenListener;
import app.listeners.ProfileLoadCallback;
import app.model.Brand;
import app.model.ExtraData;
import app.model.ImageUrls;
import app.model.Product;
import app.model.Product2;
import app.model.ProductVariant;
import app.model.ProductVariantList;
import app.model.StockInfo2;
import app.sessionconfig.ManifestSessionConfig;
import retrofit2.Call;
import app.pager.PageChangeListener;
import app.productlist.ProductAdapter;
import app.productlist.ProductImageAdapter;
import app.productlist.ProductListStyle;
import com.google.android.material.progressindicator.BaseProgressIndicator;
import app.recycler.RecyclerUtils;
import androidx.appcompat.app.AlertDialog;
import app.helper.ActivityUiHelper;
import app.ui2.AddressJson;
import app.ui2.OrderFormParams;
import app.ui2.RequestCallback;
import app.ui2.ShareLinkCallback;
import app.ui2.WebViewFragment;
import app.ui2.WishlistTabsFragment;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.DialogUtils;
import app.util.ShopUtils;
import app.util.UriUtils;
import app.util2.AppDataStore;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import nl.fentetia.ApptonizeApplication;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.LoaderStyle;
import nl.fentetia.app.model.gson.startup.AnimationStyle;
import nl.fentetia.app.model.gson.startup.ProductPageType;
import nl.fentetia.app.model.gson.startup.RecentlyViewedType;
import nl.fentetia.app.model.gson.startup.ProductRecommendationType;
import nl.fentetia.app.model.gson.startup.PlatformType;
import nl.fentetia.app.model.gson.startup.ProductStockLevel;
import nl.fentetia.app.model.gson.startup.TopBarStyle;
import nl.fentetia.app.model.gson.usermanagement.Address;
import nl.fentetia.app.widget.apptonize.ApptonizeRatingBar;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base fragment for product screens.
 */
public abstract class BaseProductFragment extends Fragment implements ProductOpenListener, FavouriteHost, LifecycleListener,
        home.HomeBannerFragment, home.HomeGridFragment, home.HomeListFragment, home.HomeSliderFragment, home.HomeTilesFragment {

    public static final int NO_FLAGS = 0;

    public TextView stockTitle;
    /**
     * Pending product lookup created by loadProduct; its callback receives the requested id, code
     * and barcode.
     */
    public Call productRequest;
    public LinearLayout priceContainer;
    /**
     * Account lookup started by addProductToCart for a known customer before the express checkout
     * order is placed.
     */
    public Call customerRequest;
    public TextView originalPrice;
    /**
     * Purchase-order request enqueued by addToCart for express checkout.
     */
    public Call addToCartRequest;
    public TextView price;
    /** Reference to the activity. */
    public FragmentActivity activity;
    public Button addToCartButton;
    /** Callback used to request logic from the host activity. */
    public ActivityHost mainCallbacks;
    public FrameLayout expressCheckoutContainer;
    public Button expressCheckoutButton;
    public BaseProgressIndicator expressCheckoutProgressBar;
    public LinearLayout deliveryTimeframeContainer;
    public TextView deliveryTimeframeTitle;
    public RelativeLayout specificationsContainer;
    public TextView specificationsTitle;
    public ImageButton specificationsNextIcon;
    public TextView customerReviewsTitle;
    public ImageButton customerReviewsNextIcon;
    public LinearLayout recommendationsContainer;
    public TextView recommendationsTitle;
    public TextView recommendationsButton;
    public RecyclerView recommendationsRecyclerView;
    /**
     * Built in bindProductViews; setRecommendations later replaces the contents of its products
     * list in place rather than creating a new adapter.
     */
    public ProductAdapter recommendationsAdapter;
    public ApptonizeRatingBar ratingBar;
    public RelativeLayout reviewsContainer;
    public TextView errorMessage;
    public BaseProgressIndicator progressBar;
    /**
     * Dialog shown while a short share link is generated; shareProductLink dismisses any earlier
     * one before replacing this reference.
     */
    public AlertDialog progressDialog;
    /** Used to show short error messages. */
    public AccessibleSnackbar snackbar;
    public AccessibleSnackbar secondarySnackbar;
    public AccessibleSnackbar tertiarySnackbar;
    /**
     * Toolbar helper used for the wishlist and cart badges and for the title and subtitle; it must
     * be assigned before toggleFavourite or setDescriptionText run.
     */
    public ToolbarBinder favouriteHelper;
    public long timestamp;
    public String shareUrl;
    public String sku;
    /** The product that is shown on this fragment. */
    public Product product;
    public String categoryName;
    public String brandName;
    public String shareText;
    public String priceLabel;
    public boolean pendingRefresh;
    public int pageIndex;
    public boolean hasSpecifications;
    public double sortOrder;
    public double lastPrice;
    public CoordinatorLayout coordinatorLayout;
    public double lastOriginalPrice;
    public AppBarLayout appBarLayout;
    public boolean wishlistUpdated;
    public ConstraintLayout imageOverlayContainer;
    public ProductVariantList stockInfo;
    public RelativeLayout parentLayout;
    public ArrayList items;
    public NestedScrollView scrollView;
    public String sourceName;
    /** ConstraintLayout with view pager and dots indicator. */
    public ConstraintLayout viewPagerContainer;
    public int reviewCount;
    /** View pager. */
    public ViewPager2 viewPager;
    public boolean showError;
    /** Dots indicator for view pager. */
    public DotsIndicator dotsIndicator;
    public double priceInclVat;
    /**
     * Created empty in bindProductViews; setImages rewrites its images list and refreshes it.
     */
    public ProductImageAdapter imageAdapter;
    public boolean hasImages;
    public TextView firstBadge;
    public TextView secondBadge;
    public ImageView productImage;
    public TextView productBrand;
    public TextView productTitle;
    /**
     * Backs view counts, the recently viewed table, wishlist membership and cart totals. Nothing
     * here assigns it, so it must be set before trackProductView, toggleFavourite or isFavourite
     * is called.
     */
    public ShopDatabase recentlyViewedDb;
    /** The position of the product that was clicked in the product list. */
    public int selectedPosition = 0;
    /** Whether an exit transition towards another product page is pending. */
    public AtomicBoolean exitPending = new AtomicBoolean();
    /** Whether the postponed enter transition has already been started. */
    public AtomicBoolean enterDone = new AtomicBoolean();
    /**
     * Set to true if the analytics event for view_item has already been recorded.
     * Prevents duplicate events for the same product view.
     */
    public boolean viewItemTracked = false;

    /**
     * -1 is the ARGB int 0xFFFFFFFF, opaque white. The button is always re-enabled, so this also
     * restores a button left disabled by setNotifyMeState.
     */
    public static void setAddToCartState(Button button) {
        button.setEnabled(true);
        button.setTextColor(-1);
        button.setText(AppUtils2.getText(R.string.add_to_cart));
    }

    /**
     * When enabled, it shows white "notify me" text. When disabled, the text takes the cart button
     * colour and reads not in stock, and the button cannot be tapped.
     */
    public static void setNotifyMeState(Button button, boolean enabled) {
        button.setEnabled(enabled);
        button.setTextColor(enabled ? -1 : AppConfig.getCartButtonColor(button.getContext()));
        button.setText(AppUtils2.getText(enabled ? R.string.notify_me : R.string.not_in_stock_button));
    }

    /**
     * If ShopUtils.allOutOfStock (flag true) says some variant is still available, the button
     * becomes add-to-cart. Otherwise it becomes notify-me, enabled only when back-in-stock
     * notifications are configured.
     */
    public static void updateCartButton(Button cartButton, Product product) {
        if (!ShopUtils.allOutOfStock(product.getVariants(), true)) {
            setAddToCartState(cartButton);
        } else {
            setNotifyMeState(cartButton, AppConfig.isBackInStockNotifications());
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden stock line takes no space in the layout.
     */
    public final void setStockTitleVisible(boolean visible) {
        stockTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Must run after the view is inflated and while the fragment is attached. The coordinator
     * layout comes from the activity, not from the fragment view, and every other field comes from
     * the passed view.
     */
    public void bindViews(View view) {
        // Snackbars are anchored on this activity-level layout.
        coordinatorLayout = (CoordinatorLayout) getActivity().findViewById(R.id.fragment_coordinator_layout);
        appBarLayout = view.findViewById(R.id.appbar_layout);
        imageOverlayContainer = view.findViewById(R.id.image_overlay_container);
        parentLayout = view.findViewById(R.id.parent_layout);
        scrollView = view.findViewById(R.id.productpage_scroll_view);
        expressCheckoutContainer = view.findViewById(R.id.express_checkout_container);
        stockTitle = view.findViewById(R.id.stock_title);
        deliveryTimeframeContainer = view.findViewById(R.id.deliverytimeframe_info_container);
        deliveryTimeframeTitle = view.findViewById(R.id.deliverytimeframe_info_title);
        specificationsContainer = view.findViewById(R.id.specifications_container);
        specificationsTitle = view.findViewById(R.id.specifications_title);
        specificationsNextIcon = view.findViewById(R.id.specifications_next_icon);
        customerReviewsTitle = view.findViewById(R.id.customer_reviews_title);
        customerReviewsNextIcon = view.findViewById(R.id.customer_reviews_next_icon);

        recommendationsContainer = view.findViewById(R.id.recommendations_container);
        recommendationsTitle = view.findViewById(R.id.recommendations_title);
        recommendationsButton = view.findViewById(R.id.recommendations_button);
        recommendationsRecyclerView = view.findViewById(R.id.recommendations_recyclerview);
        productImage = view.findViewById(R.id.data01_image);
        productBrand = view.findViewById(R.id.product_brand);
        productTitle = view.findViewById(R.id.product_title);
        errorMessage = view.findViewById(R.id.error_message);
        progressBar = view.findViewById(R.id.progress_bar);
        dotsIndicator = view.findViewById(R.id.view_pager_dots_indicator);
        viewPagerContainer = view.findViewById(R.id.view_pager_container);
        viewPager = view.findViewById(R.id.view_pager);
        firstBadge = view.findViewById(R.id.first_badge);
        secondBadge = view.findViewById(R.id.second_badge);
        priceContainer = view.findViewById(R.id.price_container);
        originalPrice = view.findViewById(R.id.original_price);
        price = view.findViewById(R.id.price);
        addToCartButton = view.findViewById(R.id.add_to_cart);
        expressCheckoutButton = view.findViewById(R.id.express_checkout);
        expressCheckoutProgressBar = view.findViewById(R.id.express_checkout_progress_bar);
        ratingBar = view.findViewById(R.id.rating_bar);
        reviewsContainer = view.findViewById(R.id.reviews_container);
    }

    /**
     * Reverses showExpressCheckoutProgress. The visibility guard makes a repeated call a no-op,
     * and the null check lets layouts without the progress bar id pass through.
     */
    public final void hideExpressCheckoutProgress() {
        if (expressCheckoutProgressBar != null && expressCheckoutProgressBar.getVisibility() != View.GONE) {
            expressCheckoutProgressBar.setVisibility(View.GONE);
            expressCheckoutButton.setText(AppUtils2.getText(R.string.product_express_checkout_button));
            expressCheckoutButton.setClickable(true);
        }
    }

    /**
     * Mirrors showLoadingState. For the animated loader it switches to content; for LOADER_1 it
     * only reveals the scroll view that showLoadingState made invisible; for any other style it
     * delegates to the subclass.
     */
    public final void hideLoadingState() {
        if (AppConfig.isLoaderStyleAnimated()) {
            showContentState();
        } else if (AppConfig.getProductLoaderStyle() == LoaderStyle.LOADER_1) {
            scrollView.setVisibility(View.VISIBLE);
        } else {
            hideDefaultLoadingState();
        }
    }

    public final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Stores the product as the fragment's current product, then records the view in two places.
     * The analytics event and view counts are written once per instance. The recently viewed table
     * is written on every call unless the recently viewed style is RECENTLY_VIEWED_1.
     */
    public void trackProductView(Context context, Product product, boolean initialAdd) {
        this.product = product;

        if (!viewItemTracked) {
            Bundle bundle = new Bundle();
            bundle.putString("content_type", "product");
            bundle.putString("item_id", String.valueOf(this.product.getId()));
            bundle.putString("item_name", this.product.getName());
            bundle.putString("item_brand", String.valueOf(this.product.getBrandId()));
            bundle.putString("item_brand_name", this.product.getBrand());
            // The category name is added only when the product has a category to pick. Otherwise
            // the event is sent without item_category_name.
            Brand randomCategory = this.product.getRandomProductCategory();
            if (randomCategory != null) {
                bundle.putString("item_category_name", randomCategory.getName());
            }
            Analytics.logEvent(context, "view_item", bundle);

            // Track views of the product (1), its categories (2) and its brand (3)
            recentlyViewedDb.recordViewed(this.product.getId(), 1);
            // A brand id of zero or less is not recorded, so products without a brand add no brand
            // view.
            if (this.product.getBrandId() > 0L) {
                recentlyViewedDb.recordViewed(this.product.getBrandId(), 3);
            }
            if (this.product.getProductCategories() != null && !this.product.getProductCategories().isEmpty()) {
                for (Brand category : this.product.getProductCategories()) {
                    // Categories with a non-positive id are skipped in the same way.
                    if (category.getId() > 0L) {
                        recentlyViewedDb.recordViewed(category.getId(), 2);
                    }
                }
            }
            viewItemTracked = true;
        }

        if (AppConfig.getRecentlyViewedStyle() != RecentlyViewedType.RECENTLY_VIEWED_1) {
            ShopDatabase database = this.recentlyViewedDb;
            Product viewed = this.product;
            // Insert the product into the recently viewed table, or refresh its existing row
            synchronized (database) {
                // A new product gets a full row including product_id. A known one gets the same
                // columns rewritten and its timestamp moved to now.
                if (!database.hasRecentlyViewed(viewed.getId())) {
                    ContentValues values = new ContentValues();
                    SQLiteDatabase writableDatabase = database.getWritableDatabase();
                    // Epoch milliseconds of this view.
                    values.put("date_time_ms", Long.valueOf(System.currentTimeMillis()));
                    values.put("product_id", Long.valueOf(viewed.getId()));
                    values.put("product_name", viewed.getName());
                    values.put("product_brand", viewed.getBrand());
                    Brand randomCategory = viewed.getRandomProductCategory();
                    if (randomCategory != null) {
                        values.put("product_category", randomCategory.getName());
                    }
                    values.put("product_label_name", viewed.getProductLabelName());
                    values.put("product_label_color", viewed.getProductLabelColor());
                    values.put("product_price", Double.valueOf(viewed.getPriceInclVat()));
                    values.put("product_price_ex", Double.valueOf(viewed.getPriceExclVat()));
                    values.put("product_original_price", Double.valueOf(viewed.getOriginalPriceInclVat()));
                    values.put("product_original_price_ex", Double.valueOf(viewed.getOriginalPriceExclVat()));
                    // Empty strings are stored when the product has no images, so the image
                    // columns are filled rather than left out.
                    String imageUrl = "";
                    String imageUrlSmall = "";
                    if (viewed.getImages() != null && !viewed.getImages().isEmpty()) {
                        imageUrl = ((ImageUrls) viewed.getImages().get(0)).getImgUrl();
                        imageUrlSmall = ((ImageUrls) viewed.getImages().get(0)).getImgUrlSmall();
                    }
                    values.put("product_image_url", imageUrl);
                    values.put("product_image_url_small", imageUrlSmall);
                    // The writable handle is closed right after each write inside the lock.
                    writableDatabase.insert("products_recently_viewed_table", null, values);
                    DebugLog.log();
                    writableDatabase.close();
                } else {
                    // Same columns as the insert except product_id, which is used instead in the
                    // WHERE clause.
                    SQLiteDatabase writableDatabase = database.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("date_time_ms", Long.valueOf(System.currentTimeMillis()));
                    values.put("product_name", viewed.getName());
                    values.put("product_brand", viewed.getBrand());
                    Brand randomCategory = viewed.getRandomProductCategory();
                    if (randomCategory != null) {
                        values.put("product_category", randomCategory.getName());
                    }
                    values.put("product_label_name", viewed.getProductLabelName());
                    values.put("product_label_color", viewed.getProductLabelColor());
                    values.put("product_price", Double.valueOf(viewed.getPriceInclVat()));
                    values.put("product_price_ex", Double.valueOf(viewed.getPriceExclVat()));
                    values.put("product_original_price", Double.valueOf(viewed.getOriginalPriceInclVat()));
                    values.put("product_original_price_ex", Double.valueOf(viewed.getOriginalPriceExclVat()));
                    String imageUrl = "";
                    String imageUrlSmall = "";
                    if (viewed.getImages() != null && !viewed.getImages().isEmpty()) {
                        imageUrl = ((ImageUrls) viewed.getImages().get(0)).getImgUrl();
                        imageUrlSmall = ((ImageUrls) viewed.getImages().get(0)).getImgUrlSmall();
                    }
                    values.put("product_image_url", imageUrl);
                    values.put("product_image_url_small", imageUrlSmall);
                    // The WHERE clause expands to "product_id = ?" with the product id bound as
                    // its only argument, so only that product's row changes.
                    writableDatabase.update("products_recently_viewed_table", values,
                            String.format("%s = ?", "product_id"), new String[]{String.valueOf(viewed.getId())});
                    DebugLog.log();
                    writableDatabase.close();
                }
            }
        }
    }

    /**
     * Both the shared-element enter transition and the enter callback go on getHostFragment(),
     * which need not be this fragment. The listener and callback take a kind code (1 and 0 here)
     * that selects their behaviour.
     */
    public final void setupTransitions() {
        Transition sharedElementEnter = TransitionInflater.from(getContext())
                .inflateTransition(R.transition.image_shared_element_enter_transition);
        sharedElementEnter.addListener(new TransitionFadeListener(this, 1));
        getHostFragment().setSharedElementEnterTransition(sharedElementEnter);
        Fragment hostFragment = getHostFragment();
        ProductSharedElementCallback callback = new ProductSharedElementCallback(this, 0);
        hostFragment.setEnterSharedElementCallback(callback);
    }

    /**
     * Applies configured texts and fonts and builds both adapters. It expects bindViews to have
     * run and may run before the product is loaded. Recommendation modes other than the three
     * handled keep whatever text the layout defines.
     */
    public void bindProductViews(Context context) {
        if (AppConfig.getRecommendationMode() == ProductRecommendationType.RELATED_PRODUCTS
                || AppConfig.getRecommendationMode() == ProductRecommendationType.ARTICLE_CODE) {
            recommendationsTitle.setText(AppUtils2.getText(R.string.also_something_for_you));
            recommendationsButton.setText(AppUtils2.getText(R.string.see_also));
        } else if (AppConfig.getRecommendationMode() == ProductRecommendationType.SAME_BRAND) {
            recommendationsTitle.setText(AppUtils2.getText(R.string.more_from));
            recommendationsButton.setText(AppUtils2.getText(R.string.show_all));
        }
        specificationsTitle.setText(AppUtils2.getText(R.string.specifications));
        customerReviewsTitle.setText(AppUtils2.getText(R.string.customer_reviews));
        expressCheckoutButton.setText(AppUtils2.getText(R.string.product_express_checkout_button));
        // PRODUCT_PAGE_18 leaves the cart button as the layout or subclass set it.
        if (AppConfig.getProductPageLayout() != ProductPageType.PRODUCT_PAGE_18) {
            setAddToCartState(addToCartButton);
        }
        setExpressCheckoutVisible(AppConfig.isShowExpressCheckout());
        setStockTitleVisible(AppConfig.isProductShowStock());

        // showStockMessage(null, false) falls through to its last branch and hides the delivery
        // timeframe line.
        if (!isStockVisible()) {
            showStockMessage(null, false);
        }

        if (!isSpecificationsEnabled()) {
            specificationsContainer.setVisibility(View.GONE);
        }

        firstBadge.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        secondBadge.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        productBrand.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        productTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        stockTitle.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
        originalPrice.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        price.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        addToCartButton.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        expressCheckoutButton.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        deliveryTimeframeTitle.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        specificationsTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        customerReviewsTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        recommendationsTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        recommendationsButton.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        errorMessage.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        // Starts with an empty image list; setImages fills it once data arrives.
        imageAdapter = new ProductImageAdapter(new ArrayList(), this);
        imageAdapter.setListener(new PageChangeListener(4, this));
        viewPager.setAdapter(imageAdapter);
        viewPager.setCurrentItem(0, false);
        // Keeps one page on each side of the current image built and ready.
        viewPager.setOffscreenPageLimit(1);
        dotsIndicator.setViewPager2(viewPager);

        // The product may still be null here, in which case the recommendation list starts empty
        // and setRecommendations fills it later.
        ArrayList recommendations = new ArrayList();
        if (AppConfig.getRecommendationMode() != ProductRecommendationType.NONE
                && product != null
                && product.getRecommendations() != null
                && !product.getRecommendations().isEmpty()) {
            recommendations.addAll(product.getRecommendations());
        }
        recommendationsAdapter = new ProductAdapter(
                recommendations,
                ProductListStyle.RECOMMENDATION,
                null,
                false,
                false,
                AppDataStore.getStartupSettings().getHomePage().getRecentlyViewedImageResizing(),
                AppDataStore.getStartupSettings().getHomePage().getRecentlyViewedImageRatioFormatted(),
                this);
        // Stable ids, together with the null item animator below, avoid change animations when the
        // whole list is replaced and notifyDataSetChanged runs.
        recommendationsAdapter.setHasStableIds(true);
        recommendationsRecyclerView.setAdapter(recommendationsAdapter);
        recommendationsRecyclerView.setItemAnimator(null);
        RecyclerUtils.setLinearLayoutManager(RecyclerView.HORIZONTAL, recommendationsRecyclerView);
        recommendationsRecyclerView
                .addItemDecoration(new DividerItemDecoration(
                        context,
                        DividerStyle.DIVIDER_2.color,
                        DividerStyle.DIVIDER_2.size,
                        DividerStyle.DIVIDER_2.size));

        // The same listener class serves four targets, picked by the index 0 to 3: brand,
        // specifications, reviews and the recommendations button.
        productBrand.setOnClickListener(new ProductNavClickListener(this, 0));
        specificationsContainer.setOnClickListener(new ProductNavClickListener(this, 1));
        reviewsContainer.setOnClickListener(new ProductNavClickListener(this, 2));
        recommendationsButton.setOnClickListener(new ProductNavClickListener(this, 3));
    }

    /**
     * Logs a share analytics event for the current product, then opens the system chooser with the
     * URL as plain text. product must be set.
     */
    public final void shareProduct(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "product");
        bundle.putString("item_id", String.valueOf(product.getId()));
        bundle.putString("item_name", product.getName());
        Analytics.logEvent(context, "share", bundle);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        // Needed when the context used to start the activity is not an activity; it asks Android
        // to start the activity in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(
                intent, AppUtils2.getText(R.string.share_with)));
    }

    /**
     * The host activity must implement ActivityHost. Otherwise the ClassCastException is recorded
     * in Crashlytics and rethrown with a clearer message. Several click handlers additionally cast
     * the host to MainActivity.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
        try {
            mainCallbacks = (ActivityHost) getActivity();
        } catch (ClassCastException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            throw new ClassCastException(getActivity().toString()
                    + " must implement " + ActivityHost.class.getSimpleName());
        }
    }

    /**
     * Clearing the text and making the button unclickable leaves only the spinner visible and
     * stops a second tap while the request runs. hideExpressCheckoutProgress restores both.
     */
    public final void showExpressCheckoutProgress() {
        if (expressCheckoutProgressBar != null && expressCheckoutProgressBar.getVisibility() != View.VISIBLE) {
            expressCheckoutButton.setText("");
            expressCheckoutButton.setClickable(false);
            expressCheckoutProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * LOADER_1 hides the scroll view with INVISIBLE, so it keeps its size, and hides both the
     * error text and the progress bar. The animated loader and other styles delegate to subclass
     * states.
     */
    public final void showLoadingState() {
        if (AppConfig.isLoaderStyleAnimated()) {
            showProgressState();
        } else {
            if (AppConfig.getProductLoaderStyle() == LoaderStyle.LOADER_1) {
                scrollView.setVisibility(View.INVISIBLE);
                errorMessage.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            } else {
                showDefaultLoadingState();
            }
        }
    }

    /**
     * Returning null gives a fragment no UI, so a concrete page has to override this to inflate
     * its layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * After detach the host reference is cleared. Any handler that casts mainCallbacks to
     * MainActivity would then fail, so those handlers must only run while attached.
     */
    @Override
    public final void onDetach() {
        super.onDetach();
        mainCallbacks = null;
    }

    /**
     * The first badge holds the label when there is one, and the sale percentage then moves to the
     * second badge. Example: label "New" with isSale true and sale labels enabled shows "New" plus
     * the percentage. A blank label with isSale true shows only the percentage, in the first
     * badge.
     */
    public final void setProductLabel(String labelName, int labelColor, boolean isSale, double discountPercentage) {
        firstBadge.setVisibility(labelName != null && !labelName.trim().isEmpty()
                ? View.VISIBLE : View.GONE);
        // Text and colour are set even when the badge ends up hidden.
        firstBadge.setText(labelName);
        firstBadge.setBackgroundColor(labelColor);
        // Whitespace-only labels count as empty, the same test as the visibility check above.
        if (labelName != null && !labelName.trim().isEmpty()) {
            secondBadge.setVisibility(AppDataStore.getStartupSettings().getProductPage().isShowSaleLabel() && isSale
                    ? View.VISIBLE : View.GONE);
            secondBadge.setText(DialogUtils.formatPercent(discountPercentage));
            secondBadge.setBackgroundColor(AppConfig.getSaleLabelColor(secondBadge.getContext()));
        } else {
            firstBadge.setVisibility(AppDataStore.getStartupSettings().getProductPage().isShowSaleLabel() && isSale
                    ? View.VISIBLE : View.GONE);
            firstBadge.setText(DialogUtils.formatPercent(discountPercentage));
            firstBadge.setBackgroundColor(AppConfig.getSaleLabelColor(firstBadge.getContext()));
            secondBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the given price into Product.isSale, so the sale badge depends on the price the
     * caller supplies.
     */
    public final void bindProductLabel(Product product, double priceInclVat) {
        setProductLabel(
                product.getProductLabelName(),
                product.getProductLabelColorInt(firstBadge.getContext()),
                product.isSale(priceInclVat),
                product.getDiscountPercentage());
    }

    /**
     * The brand is shown only when the product page setting allows it and the name is not blank.
     * Otherwise the view is removed from layout.
     */
    public final void bindBrandName(String brandName) {
        if (AppDataStore.getStartupSettings().getProductPage().isShowBrandName() &&
                brandName != null && !brandName.trim().isEmpty()) {
            productBrand.setText(brandName);
            productBrand.setVisibility(View.VISIBLE);
        } else {
            productBrand.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onBackClick() {
        ((MainActivity) mainCallbacks).onBackPressed();
    }

    /**
     * The reviews resource string is used as a format pattern with the count as its single
     * argument. The rating and count are ignored when reviews are switched off in settings.
     */
    public final void updateReviews(float rating, int reviewCount) {
        if (AppDataStore.getStartupSettings().getProductPage().isShowReviews()) {
            this.ratingBar.setRating(rating);
            this.customerReviewsTitle.setText(String.format(
                    AppUtils2.getText(R.string.reviews), Integer.valueOf(reviewCount)));
            this.reviewsContainer.setVisibility(View.VISIBLE);
        } else {
            this.reviewsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Flips wishlist membership for the product id, then pushes fresh wishlist and cart totals to
     * both the toolbar helper and the host activity, so the two badge sets match.
     */
    @Override
    public final void toggleFavourite(Product2 product) {
        if (recentlyViewedDb.hasWishlistItem(product.getId())) {
            recentlyViewedDb.removeFromWishlist(product.getId());
        } else {
            recentlyViewedDb.addToWishlist(product);
        }

        favouriteHelper.updateBadges(recentlyViewedDb.getWishlistCount(), recentlyViewedDb.getCartQuantityTotal());

        ActivityHost host = mainCallbacks;
        int wishlistCount = recentlyViewedDb.getWishlistCount();
        int cartQuantityTotal = recentlyViewedDb.getCartQuantityTotal();
        ((MainActivity) host).updateCartBadges(wishlistCount, cartQuantityTotal);
    }

    /**
     * The first variant with a positive getInStock() selects the in-stock message and stops the
     * scan. Example: stock values 0 and 3 give the in-stock message, and all zeros give the
     * out-of-stock message. Null inputs or a hidden stock setting hide the line.
     */
    public final void updateStockForVariations(StockInfo2 stockInfo, ArrayList variations) {
        if (isStockVisible() && stockInfo != null && variations != null) {
            for (Object item : variations) {
                ProductVariant variant = (ProductVariant) item;
                if (variant.getInStock() > 0) {
                    showStockMessage(stockInfo, true);
                    return;
                }
            }
            showStockMessage(stockInfo, false);
        } else {
            showStockMessage(null, false);
        }
    }

    @Override
    public final void onCartClick() {
        ((MainActivity) mainCallbacks).openShoppingCart();
    }

    /**
     * status picks which message to use. A null info or a blank chosen message hides the delivery
     * timeframe container instead of showing an empty line.
     */
    public final void showStockMessage(StockInfo2 stockInfo, boolean status) {
        if (status && stockInfo != null &&
                stockInfo.getInStockMessage() != null &&
                !stockInfo.getInStockMessage().trim().isEmpty()) {
            deliveryTimeframeTitle.setText(stockInfo.getInStockMessage());
            deliveryTimeframeContainer.setVisibility(View.VISIBLE);
        } else if (!status && stockInfo != null &&
                stockInfo.getOutOfStockMessage() != null &&
                !stockInfo.getOutOfStockMessage().trim().isEmpty()) {
            deliveryTimeframeTitle.setText(stockInfo.getOutOfStockMessage());
            deliveryTimeframeContainer.setVisibility(View.VISIBLE);
        } else {
            deliveryTimeframeContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean isFavourite(long id) {
        return recentlyViewedDb.hasWishlistItem(id);
    }

    /**
     * With stock layout PRODUCT_STOCK_5 and a positive count, the format string is "%s " followed
     * by the product_stock_value resource. The in-stock text fills %s and the count is the next
     * argument. Otherwise, including a count of 0, the plain in-stock text is used. showOutOfStock
     * only controls visibility.
     */
    public final void updateLegacyStockLabel(int status, int color, boolean showOutOfStock) {
        if (AppConfig.getProductStockLayout() == ProductStockLevel.PRODUCT_STOCK_5 && status > 0) {
            String labelText = String.format(
                    "%s " + AppUtils2.getText(R.string.product_stock_value),
                    AppUtils2.getText(R.string.in_stock),
                    Integer.valueOf(status));
            setStockText(color, labelText, showOutOfStock);
        } else {
            String labelText = AppUtils2.getText(R.string.in_stock);
            setStockText(color, labelText, showOutOfStock);
        }
    }

    /**
     * Visibility is decided by the third argument, not by whether the text is empty.
     */
    public final void setStockText(int color, String text, boolean showOutOfStock) {
        stockTitle.setText(text);
        stockTitle.setTextColor(color);
        setStockTitleVisible(showOutOfStock);
    }

    /**
     * Checked in order: not all out of stock with flag false gives the in-stock colour and text;
     * with flag true it gives backorder; otherwise, with back-in-stock notifications on, not in
     * stock is shown whatever the show-stock setting. With notifications off the line is hidden.
     */
    public final void updateStockFromVariants(ArrayList variants) {
        if (!ShopUtils.allOutOfStock(variants, false)) {
            String labelText = AppUtils2.getText(R.string.in_stock);
            setStockText(AppConfig.getStockColor(getContext()), labelText, AppConfig.isProductShowStock());
        } else if (!ShopUtils.allOutOfStock(variants, true)) {
            String labelText = AppUtils2.getText(R.string.backorder);
            setStockText(AppConfig.getBackorderColor(getContext()), labelText, AppConfig.isProductShowStock());
        } else if (AppConfig.isBackInStockNotifications()) {
            String labelText = AppUtils2.getText(R.string.not_in_stock);
            setStockText(AppConfig.getNotInStockColor(getContext()), labelText, true);
        } else {
            setStockTitleVisible(false);
        }
    }

    /**
     * Starts the host's postponed enter transition only when three guards pass: the position is
     * the one last clicked, the transition has not been started, and an exit was armed. enterDone
     * is set before exitPending is checked, so after the first matching call later calls do
     * nothing.
     */
    @Override
    public final void onRecommendationSelected(int position, ProductListStyle style, FeaturedPosition featuredPosition) {
        if (selectedPosition != position) {
            return;
        }
        if (enterDone.getAndSet(true)) {
            return;
        }
        if (!exitPending.getAndSet(false)) {
            return;
        }
        getHostFragment().startPostponedEnterTransition();
    }

    /**
     * A positive total shows in stock and a backorder shows backorder, both following the
     * show-stock setting. Zero stock without backorder shows not in stock only when notifications
     * are on. A null list or any other case hides the line.
     */
    public final void updateStockStatus(ProductVariantList stockInfo) {
        if (stockInfo != null && stockInfo.getTotalStock() > 0) {
            String labelText = AppUtils2.getText(R.string.in_stock);
            setStockText(AppConfig.getStockColor(getContext()), labelText, AppConfig.isProductShowStock());
        } else if (stockInfo != null && stockInfo.isBackorder()) {
            String labelText = AppUtils2.getText(R.string.backorder);
            setStockText(AppConfig.getBackorderColor(getContext()), labelText, AppConfig.isProductShowStock());
        } else if (stockInfo != null && stockInfo.getTotalStock() <= 0 && !stockInfo.isBackorder()
                && AppConfig.isBackInStockNotifications()) {
            String labelText = AppUtils2.getText(R.string.not_in_stock);
            setStockText(AppConfig.getNotInStockColor(getContext()), labelText, true);
        } else {
            setStockTitleVisible(false);
        }
    }

    /**
     * Opens the shop website in a WebViewFragment through the host, passing the configured URL
     * under the "url" argument key.
     */
    @Override
    public final void onSearchClick() {
        MainActivity mainActivity = (MainActivity) mainCallbacks;
        WebViewFragment shopPage = new WebViewFragment();
        Bundle shopPageArguments = new Bundle();
        shopPageArguments.putString("url", AppConfig.getWebsiteUrl());
        shopPage.setArguments(shopPageArguments);
        mainActivity.replaceFragment(shopPage, null);
    }

    /**
     * The original price is shown only when it is non-zero and, if registered users see prices
     * excluding VAT, the customer has an identity. Example: 0.0 hides it. Both texts are formatted
     * as currency either way.
     */
    public final void setPrices(double lastOriginalPrice, double lastPrice) {
        boolean showOriginalPrice = lastOriginalPrice != 0.0 && (!AppConfig.isRegisteredUsersExclVat() || GuestPreferences.hasCustomerIdentity());
        originalPrice.setVisibility(showOriginalPrice ? View.VISIBLE : View.GONE);
        originalPrice.setText(DialogUtils.formatCurrency(lastOriginalPrice));
        price.setText(DialogUtils.formatCurrency(lastPrice));
    }

    /**
     * The adapter's own list is cleared and refilled in place, so the adapter keeps its reference.
     * A null or empty input yields one placeholder so the pager still has a page, and the pager
     * jumps back to the first image.
     */
    public final void setImages(ArrayList imgUrls) {
        ProductImageAdapter adapter = this.imageAdapter;
        ArrayList images = adapter.images;
        images.clear();
        if (imgUrls != null && !imgUrls.isEmpty()) {
            images.addAll(imgUrls);
        } else {
            // Placeholder entry so the pager still shows a page
            images.add(new ImageUrls("", ""));
        }
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
    }

    public final void setTitle(String title) {
        // Null becomes an empty title.
        productTitle.setText(title == null ? "" : title);
    }

    /**
     * In SAME_BRAND mode the title becomes two lines, the "more from" text and then the given
     * name. Items are shown only when recommendations are enabled and the list is non-empty.
     * Otherwise the adapter is emptied and the section hidden.
     */
    public final void setRecommendations(String sameBrandTitle, ArrayList items) {
        if (AppConfig.getRecommendationMode() == ProductRecommendationType.SAME_BRAND) {
            recommendationsTitle.setText(String.format("%s\n%s", AppUtils2.getText(R.string.more_from), sameBrandTitle));
        }
        if (AppConfig.getRecommendationMode() != ProductRecommendationType.NONE && items != null && !items.isEmpty()) {
            ProductAdapter adapter = recommendationsAdapter;
            ArrayList products = adapter.products;
            products.clear();
            products.addAll(items);
            adapter.notifyDataSetChanged();
            recommendationsContainer.setVisibility(View.VISIBLE);
        } else {
            ProductAdapter adapter = recommendationsAdapter;
            adapter.products.clear();
            adapter.notifyDataSetChanged();
            recommendationsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Specifications appear only when the subclass enables them and there is at least one entry.
     */
    public final void setSpecificationsVisibility(ArrayList items) {
        if (isSpecificationsEnabled() && items != null && !items.isEmpty()) {
            specificationsContainer.setVisibility(View.VISIBLE);
        } else {
            specificationsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Top bars 20, 21 and 28 put title into the toolbar title. Other top bars use text, except in
     * toolbar mode 6 with style 2, 6, 32 or 35, where description is kept. Example: mode 6 with
     * TOPBAR_6 shows description. The subtitle is always set to title.
     */
    public final void setDescriptionText(String description, String text, String title) {
        if (AppConfig.getNavigationTopBarProductPage() != TopBarStyle.TOPBAR_20
                && AppConfig.getNavigationTopBarProductPage() != TopBarStyle.TOPBAR_21
                && AppConfig.getNavigationTopBarProductPage() != TopBarStyle.TOPBAR_28_DUPLICATE_OF_TOPBAR_21) {
            ToolbarBinder toolbar = this.favouriteHelper;
            if (toolbar.mode == 6) {
                switch (toolbar.style) {
                    case TOPBAR_2:
                    case TOPBAR_6:
                    case TOPBAR_32_DUPLICATE_OF_TOPBAR_2:
                    case TOPBAR_35:
                        break;
                    default:
                        description = text;
                        break;
                }
            } else {
                description = text;
            }
            toolbar.setTitle(description);
        } else {
            this.favouriteHelper.setTitle(title);
        }
        this.favouriteHelper.setSubtitle(title);
    }

    @Override
    public final void onFavouritesClick() {
        MainActivity mainActivity = (MainActivity) mainCallbacks;
        mainActivity.replaceFragment(new WishlistTabsFragment(), null);
    }

    /**
     * Remembers the clicked position, and arms the exit transition only with the animated loader,
     * ANIMATION_2 and fast loading all on. It then passes the list item's data into the new
     * product page so it can show before its own load finishes.
     */
    @Override
    public final void onProductClicked(Product2 product, String logo, int position, View view, ProductListStyle style, FeaturedPosition featuredPosition) {
        this.selectedPosition = position;
        if (AppConfig.isLoaderStyleAnimated() && AppConfig.getProductAnimationStyle() == AnimationStyle.ANIMATION_2 && AppConfig.isProductFastLoading()) {
            exitPending.set(true);
            getHostFragment().setExitSharedElementCallback(new ProductSharedElementCallback(this, 1));
            Transition slideFadeTransition = TransitionInflater.from(getContext()).inflateTransition(R.transition.fragment_exit_transition);
            slideFadeTransition.addListener(new TransitionFadeListener(this, 0));
            getHostFragment().setExitTransition(slideFadeTransition);
        }
        // view must contain an ImageView with the id image; its transition name and the view
        // itself go to the host for the shared-element swap.
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        ActivityHost host = mainCallbacks;
        long id = product.getId();
        String brand = product.getBrand();
        String name = product.getName();
        String fullTitle = product.getFullTitle();
        double priceRespectVat = product.getPriceRespectVat();
        double originalPriceRespectVat = product.getOriginalPriceRespectVat();
        boolean manyPrices = product.isManyPrices();
        String productLabelName = product.getProductLabelName();
        int productLabelColorInt = product.getProductLabelColorInt(getContext());
        // isSale receives 0.0 for PRODUCT_PAGE_9 and 15.0 otherwise.
        boolean sale = product.isSale(AppConfig.getProductPageLayout() == ProductPageType.PRODUCT_PAGE_9 ? 0.0 : 15.0);
        double discountPercentage = product.getDiscountPercentage();
        ProductVariantList allVariants = product.getAllVariants();
        String transitionName = imageView.getTransitionName();
        MainActivity mainActivity = (MainActivity) host;
        ManifestSessionConfig builder = new ManifestSessionConfig();
        builder.setProductId(id);
        builder.setProductImageUrl(logo);
        builder.setProductBrand(brand);
        builder.setProductName(name);
        builder.setProductFullTitle(fullTitle);
        builder.setProductPrice(priceRespectVat);
        builder.setProductOriginalPrice(originalPriceRespectVat);
        builder.setProductIsManyPrices(manyPrices);
        builder.setProductAllVariants(allVariants);
        builder.setBadgeProductLabelName(productLabelName);
        builder.setBadgeProductLabelColor(productLabelColorInt);
        builder.setBadgeIsSale(sale);
        builder.setBadgeDiscountPercentage(discountPercentage);
        builder.enableSharedTransitionAnim();
        mainActivity.replaceFragment(builder.createProductFragment(), new OrderFormParams(transitionName, imageView, 2));
    }

    /**
     * Applies configured colours and the image aspect ratio. bindViews must have run first.
     */
    public void applyTheme(Context context) {
        parentLayout.setBackgroundColor(AppConfig.getBackgroundColor(context));
        dotsIndicator.setSelectedDotColor(AppConfig.getSelectedDotColor(context));
        expressCheckoutButton.setTextColor(AppConfig.getCartButtonColor(context));
        deliveryTimeframeTitle.setTextColor(AppDataStore.getStartupSettings().getLayout().getDeliveryTimeFrameColorInt(context));
        originalPrice.setTextColor(AppConfig.getOriginalPriceColor(originalPrice.getContext()));
        ((GradientDrawable) originalPrice.getBackground().mutate())
                .setStroke((int) originalPrice.getResources().getDimension(R.dimen.price_strikethrough_size),
                        AppConfig.getOriginalPriceColor(originalPrice.getContext()));
        specificationsNextIcon.setImageResource(R.drawable.icon_triangular_right);
        customerReviewsNextIcon.setImageResource(R.drawable.icon_triangular_right);
        // Copies the container's current constraints, changes only the pager's dimension ratio,
        // and applies them back.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(viewPagerContainer);
        constraintSet.setDimensionRatio(R.id.view_pager, AppDataStore.getStartupSettings().getProductPage().getImageRatioFormatted());
        constraintSet.applyTo(viewPagerContainer);
    }

    /**
     * Offline, it clears any spinner and shows a no-connection snackbar. Online, it builds the
     * order JSON and posts it. Known customers get a customer object and address ids; on
     * Lightspeed the ids are fixed strings, on Shopify they come from the given addresses.
     */
    public final void addToCart(Context context, long productId, int amount, String variantId, ArrayList addresses) {
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            hideExpressCheckoutProgress();
            snackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -1);
            snackbar.showSnackbar();
        } else {
            showExpressCheckoutProgress();
            JSONObject jsonObject = new JSONObject();
            try {
                if (GuestPreferences.hasCustomerIdentity()) {
                    jsonObject.put("customer", new AddressJson(0));
                    if (AppConfig.getShopType() == PlatformType.LIGHTSPEED) {
                        jsonObject.put("billingaddressid", "billingaddress");
                        jsonObject.put("deliveryaddressid", "deliveryaddress");
                    } else if (AppConfig.getShopType() == PlatformType.SHOPIFY) {
                        Address billingAddress = AppUtils.findBillingAddress(addresses);
                        Address deliveryAddress = AppUtils.findDeliveryAddress(addresses);
                        // With org.json, putting a null value removes the key, so a missing
                        // address leaves that id out of the request.
                        jsonObject.put("billingaddressid", billingAddress == null ? null : billingAddress.getId());
                        jsonObject.put("deliveryaddressid", deliveryAddress != null ? deliveryAddress.getId() : null);
                    }
                }
                // The products array always holds a single entry built from id, amount and variant
                // id.
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(new AddressJson(productId, amount, variantId));
                jsonObject.put("products", jsonArray);
            } catch (JSONException e) {
                ActivityUiHelper.logException(e);
            }
            jsonObject.toString();
            DebugLog.log();
            String requestString = jsonObject.toString();
            // The body is sent as UTF-8 JSON. The callback kind 14 and the context go to
            // RequestCallback, which handles the response.
            RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), requestString);
            addToCartRequest = ShopUtils.createApi(0, false).createPurchaseOrder(body);
            addToCartRequest.enqueue(new RequestCallback(this, 14, context));
        }
    }

    /**
     * Guests go straight to addToCart with the selected variant's id, or an empty string when none
     * is selected, and no addresses. Known customers first need a network connection, then their
     * account is fetched, and ProfileLoadCallback receives the variations.
     */
    public final void addProductToCart(Context context, ArrayList variations) {
        if (!GuestPreferences.hasCustomerIdentity()) {
            ProductVariant selectedVariant = getSelectedVariant(variations);
            String variantId = selectedVariant == null ? "" : selectedVariant.getId();
            addToCart(context, product.getId(), getQuantity(), variantId, null);
        } else if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            snackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -1);
            snackbar.showSnackbar();
        } else {
            showExpressCheckoutProgress();
            customerRequest = ShopUtils.createApi(0, false).getAccount(
                    GuestPreferences.readString("customer_id", null),
                    GuestPreferences.readString("customer_identifier", null));
            customerRequest.enqueue(new ProfileLoadCallback(this, context, variations, 1));
        }
    }

    @Override
    public final void onLogoClick() {
    }

    /**
     * Data1 is treated as an image URL. The image is loaded without transformation or animation
     * and cached in every disk cache form; a null or blank value hides the view.
     */
    public final void bindExtraImage(ExtraData extraData) {
        if (extraData != null && extraData.getData1() != null && !extraData.getData1().trim().isEmpty()) {
            productImage.setVisibility(View.VISIBLE);
            Glide.with(productImage.getContext()).load(extraData.getData1())
                    .apply(((RequestOptions) new RequestOptions().dontTransform()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)).into(productImage);
        } else {
            productImage.setVisibility(View.GONE);
        }
    }

    /**
     * Offline, it shows an indefinite-style snackbar whose retry action carries the same lookup
     * keys. Online, the lookup order is a positive id first, then articleCode by URL, then
     * barecode by EAN. Example: id 0, no code and a barcode gives getProductByEan.
     */
    public final void loadProduct(Context context, Long productId, String articleCode, String barecode) {
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            AccessibleSnackbar retrySnackbar = AppUtils.makeSnackbar(
                    coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -2);
            retrySnackbar.setAction(AppUtils2.getText(R.string.snackbar_retry),
                    new ProductLinkClickListener(this, context, productId, articleCode, barecode, 0));
            snackbar = retrySnackbar;
            retrySnackbar.showSnackbar();
        } else {
            showLoadingState();
            ShopApi api = ShopUtils.createApi(0, false);
            if (productId != null && productId > 0L) {
                productRequest = api.getProductById(productId);
            } else if (articleCode != null) {
                productRequest = api.getProductByUrl(articleCode);
            } else {
                // With no usable key, the loading state is undone and the subclass decides what to
                // do through retryLoad, with no URL.
                if (barecode == null) {
                    // Nothing to look the product up by
                    hideLoadingState();
                    retryLoad(context, productId, articleCode, barecode, null);
                    return;
                }
                productRequest = api.getProductByEan(barecode);
            }
            productRequest.enqueue(new ProductLoadCallback(this, articleCode, context, productId, barecode));
        }
    }

    /**
     * A website URL that does not parse ends the call silently. Otherwise the plain URL is shared
     * if settings ask for it. Without that setting, a missing dynamic link domain shows a toast
     * and no connection shows a snackbar. In all other cases a long link is built and then
     * shortened asynchronously.
     */
    public final void shareProductLink(Context context) {
        Uri productUrl = UriUtils.parseUri(product.getWebsiteUrl());
        if (productUrl == null) {
            return;
        }
        if (AppDataStore.getStartupSettings().getProductPage().isShowShareLinkAsUrl()) {
            shareProduct(context, productUrl.toString());
        } else if (AppConfig.getDynamicLinkDomain().isEmpty()) {
            ActivityUiHelper.showToast(R.string.error_fdl_domain_missing, context);
        } else if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            snackbar = AppUtils.makeSnackbar(
                    coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -1);
            snackbar.showSnackbar();
        } else {
            Uri imageUri;
            if (product.getImages() != null && !product.getImages().isEmpty()) {
                imageUri = UriUtils.parseUri(((ImageUrls) product.getImages().get(0)).getImgUrlSmall());
            } else {
                imageUri = null;
            }
            DynamicLink dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(productUrl)
                    .setDomainUriPrefix(AppConfig.getDynamicLinkDomain())
                    .setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build())
                    .setIosParameters(new DynamicLink.IosParameters.Builder(
                            AppDataStore.getStartupSettings().getFirebase().getDynamicLinkIosIbi())
                            .setAppStoreId(AppDataStore.getStartupSettings().getFirebase().getDynamicLinkIosIsi())
                            .build())
                    .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder()
                            .setTitle(product.getFullTitle())
                            .setDescription(product.getShortDescription())
                            .setImageUrl(imageUri == null ? Uri.EMPTY : imageUri)
                            .build())
                    .buildDynamicLink();
            String message = AppUtils2.getText(R.string.creating_short_link);
            // Any dialog still showing is closed before the reference is replaced.
            dismissProgressDialog();
            progressDialog = Analytics.createProgressDialog(getContext(), message);
            progressDialog.show();
            // ShareLinkCallback receives the long link as well, along with the shortening result.
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLongLink(dynamicLink.getUri())
                    .buildShortDynamicLink()
                    .addOnCompleteListener(new ShareLinkCallback(this, context, dynamicLink, 1));
        }
    }

    @Override
    public final void onMenuClick() {
        ((MainActivity) mainCallbacks).tabMenuController.openDrawer();
    }

    /**
     * Shows or hides the express checkout feature.
     */
    public final void setExpressCheckoutVisible(boolean visible) {
        // Any running spinner is cleared first, so a hidden and later reshown container starts
        // with the normal button text.
        hideExpressCheckoutProgress();
        expressCheckoutContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /*
     * The names and shapes under which the page fragments call the members above.
     */
    public final void updateStockForVariants(StockInfo2 stockInfo, ArrayList variants) {
        updateStockForVariations(stockInfo, variants);
    }

    public final void bindPrices(double originalPrice, double price) {
        setPrices(originalPrice, price);
    }

    public final void bindSpecifications(ArrayList specifications) {
        setSpecificationsVisibility(specifications);
    }

    public final void setSpecifications(ArrayList specifications) {
        setSpecificationsVisibility(specifications);
    }

    public final void setStockLabel(int color, String text, boolean showOutOfStock) {
        setStockText(color, text, showOutOfStock);
    }

    /** The in-stock line for a stock count (updateLegacyStockLabel). */
    public final void updateStockLabel(int inStock, int color, boolean showOutOfStock) {
        updateLegacyStockLabel(inStock, color, showOutOfStock);
    }

    /**
     * Same name as setStockText(int, String, boolean): a String second argument sets an arbitrary
     * label, while an int routes to the legacy stock-count line.
     */
    public final void setStockText(int inStock, int color, boolean showOutOfStock) {
        updateLegacyStockLabel(inStock, color, showOutOfStock);
    }

    public final void setStockCount(int inStock, int color, boolean showOutOfStock) {
        updateLegacyStockLabel(inStock, color, showOutOfStock);
    }

    public final void setStockCountText(int inStock, int color, boolean showOutOfStock) {
        updateLegacyStockLabel(inStock, color, showOutOfStock);
    }

    /** Shows or hides the stock line (ProductFragment2 hides it for an unavailable variant). */
    public final void setAddToCartState(boolean stockTitleVisible) {
        setStockTitleVisible(stockTitleVisible);
    }

    /**
     * Overload resolution picks this form for a product and price, and the four-argument form for
     * raw badge values.
     */
    public final void setProductLabel(Product product, double priceInclVat) {
        bindProductLabel(product, priceInclVat);
    }

    public final void bindProductLabel(String labelName, int labelColor, boolean isSale, double discountPercentage) {
        setProductLabel(labelName, labelColor, isSale, discountPercentage);
    }

    /**
     * May return null; addProductToCart then sends an empty variant id.
     */
    public abstract ProductVariant getSelectedVariant(ArrayList variations);

    /**
     * The fragment on which shared-element and exit transitions are set and the postponed enter
     * transition is started.
     */
    public abstract Fragment getHostFragment();

    /**
     * Amount placed in the products entry for a guest express checkout.
     */
    public abstract int getQuantity();

    /**
     * When false, bindProductViews hides the delivery line and updateStockForVariations always
     * hides it.
     */
    public abstract boolean isStockVisible();

    public abstract boolean isSpecificationsEnabled();

    public abstract void hideDefaultLoadingState();

    public abstract void showContentState();

    /**
     * Called by loadProduct with a null productUrl when there is no id, code or barcode to look
     * up.
     */
    public abstract void retryLoad(Context productContext, Long productId, String articleCode, String barecode, String[] productUrl);

    public abstract void showDefaultLoadingState();

    /**
     * Used by showLoadingState when the animated loader is configured; showContentState is its
     * counterpart.
     */
    public abstract void showProgressState();
}
