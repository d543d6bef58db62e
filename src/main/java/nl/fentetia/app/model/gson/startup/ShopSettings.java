/*
 * Holds the shop's startup configuration as a tree of section objects (general, layout, images,
 * page, header, navigation, module and text settings) that Gson fills from JSON and that Android
 * can pass between components as a Parcelable or a Java Serializable. Next to the sections sit
 * package-visible and public default constants, many of them chained so that one default is copied
 * into the next. Each getter creates an empty section the first time it is asked for one the JSON
 * lacked, so no getter here ever returns null. Parceling writes the eighteen section fields in one
 * fixed order, and the Parcel constructor reads them back in that same order.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.api.SortingType;

import java.io.Serializable;

/**
 * Implements both Parcelable and Serializable. The Parcelable path goes through writeToParcel and
 * the Parcel constructor below. The Serializable path uses default Java serialization of the
 * instance fields, so every non-null section must itself be serializable or writing throws
 * NotSerializableException. Static defaults are never serialized by either path.
 */
public final class ShopSettings implements Parcelable, Serializable {

    /** --------------------------------------------------------------------------------------------
     *  ---------------------------- general --------------------------
     *  ------------------------------------------------------------------------------------------- */

    // shopType
    static final PlatformType DEFAULT_GENERAL_SHOPTYPE = PlatformType.SHOPIFY;

    /**
     * Public, unlike most defaults here, so code outside this package can read it; the value is 15
     * as a double.
     */
    public static final double MINIMUM_DISCOUNT_PERCENTAGE = 15D;
    /**
     * Package-private like most non-boolean defaults in this class, so only classes in the same
     * package can read it.
     */
    static final VisibilityMode DEFAULT_GENERAL_SHOW_SINGLE_VARIANT = VisibilityMode.HIDE;

    /**
     * Public but null, so anything that reads it must null-check it before treating it as a colour
     * string.
     */
    public static final String DEFAULT_LAYOUT_PRODUCT_LABEL_COLOR = null;
    static final LoyaltyType DEFAULT_GENERAL_PHONENUMBER_FORMAT = LoyaltyType.DEFAULT;

    // sorting search
    static final SortingType DEFAULT_GENERAL_SORTING_SEARCH = SortingType.MOSTVIEWED;

    static final PriceDisplayMode DEFAULT_GENERAL_VAT = PriceDisplayMode.INCL_VAT;

    /**
     * Private boolean defaults such as this one are visible only inside this class, unlike the
     * package-private enum and colour defaults.
     */
    private static final boolean DEFAULT_GENERAL_BACK_INSTOCK_NOTIFICATIONS = false;

    private static final boolean DEFAULT_GENERAL_PREVIEW_APP = false;

    // showwebpagesviawebview
    private static final boolean DEFAULT_GENERAL_SHOW_WEBPAGES_VIA_WEBVIEW = false;

    // showmenumessages
    private static final boolean DEFAULT_GENERAL_SHOW_MESSAGES_PAGE = false;

    private static final boolean DEFAULT_GENERAL_PHONENUMBER_REQUIRED = false;

    // gquestcheckout
    private static final boolean DEFAULT_GENERAL_GUEST_ORDER_VIA_BROWSER = false;

    // paymentflowredirect
    static final ExternalLinkMode DEFAULT_GENERAL_PAYMENT_FLOW = ExternalLinkMode.BROWSER;

    // showcorporateaccount
    private static final boolean DEFAULT_GENERAL_CORPORATE_ACCOUNT = false;

    /**
     * Defaults to false like most general booleans; the in-app payment page default just below is
     * one of the few that is true.
     */
    private static final boolean DEFAULT_GENERAL_ADD_COMPANYNAME_TO_DELIVERYADDRESS = false;

    // inappcheckout
    private static final boolean DEFAULT_GENERAL_SHOW_IN_APP_PAYMENT_PAGE = true;

    private static final boolean DEFAULT_GENERAL_ENABLE_EAN_SEARCH = false;

    // genderrequired
    private static final boolean DEFAULT_GENERAL_GENDER_REQUIRED = false;

    // mobilephone
    private static final boolean DEFAULT_GENERAL_MOBILE_PHONENUMBER_REQUIRED = false;

    /**
     * Defaults to the first opening-page layout.
     */
    static final OpeningPageType DEFAULT_GENERAL_OPENINGPAGE_LAYOUT = OpeningPageType.OPENINGPAGE_1;

    // update
    static final ValidationMode DEFAULT_GENERAL_UPDATEWARNING = ValidationMode.NONE;

    /** --------------------------------------------------------------------------------------------
     *  ---------------------------- layout --------------------------
     *  ------------------------------------------------------------------------------------------- */

    static final String DEFAULT_LAYOUT_FONT = null;
    /**
     * Every layout colour default from here through the original-price text colour is null, so
     * none of them carries a colour value, and any reader must null-check it before use.
     */
    static final String DEFAULT_LAYOUT_MAIN_COLOR = null;
    static final String DEFAULT_LAYOUT_BACKGROUND_COLOR = null;
    static final String DEFAULT_LAYOUT_TOPBAR_COLOR = null;
    static final String DEFAULT_LAYOUT_TABBAR_COLOR = null;
    static final String DEFAULT_LAYOUT_REGULAR_ICONS_COLOR = null;
    static final String DEFAULT_LAYOUT_TOPBAR_ICONS_COLOR = null;
    static final String DEFAULT_LAYOUT_TABBAR_ICONS_ACTIVE_COLOR = null;
    static final String DEFAULT_LAYOUT_TABBAR_ICONS_INACTIVE_COLOR = null;
    static final String DEFAULT_LAYOUT_TOPBAR_CIRCLE_BACKGROUND_COLOR = null;
    static final String DEFAULT_LAYOUT_TOPBAR_CIRCLE_COLOR = null;
    static final String DEFAULT_LAYOUT_TOPBAR_TEXT_COLOR = null;
    static final String DEFAULT_LAYOUT_TABBAR_CIRCLE_BACKGROUND_COLOR = null;
    static final String DEFAULT_LAYOUT_TABBAR_CIRCLE_COLOR = null;
    static final String DEFAULT_LAYOUT_TABBAR_TEXT_COLOR = null;
    static final String DEFAULT_LAYOUT_SORT_FILTER_COLOR = null;
    static final String DEFAULT_LAYOUT_VIEW_SELECTION_COLOR = null;
    static final String DEFAULT_LAYOUT_CART_BUTTON_COLOR = null;
    static final String DEFAULT_LAYOUT_ADD_TO_WISHLIST_BUTTON_COLOR = null;
    static final String DEFAULT_LAYOUT_ACTION_TEXT_COLOR = null;
    static final String DEFAULT_LAYOUT_HOME1_TEXT_COLOR = null;
    static final String DEFAULT_LAYOUT_HOME1_BUTTON_BACKGROUND_COLOR = null;
    static final String DEFAULT_LAYOUT_RATINGBAR_STAR_COLOR = null;
    static final String DEFAULT_LAYOUT_SALE_LABEL_COLOR = null;
    static final String DEFAULT_LAYOUT_FREE_SHIPPING_TEXT_COLOR = null;
    static final String DEFAULT_LAYOUT_STOCK_COLOR = null;
    static final String DEFAULT_LAYOUT_NOT_IN_STOCK_COLOR = null;
    static final String DEFAULT_LAYOUT_BACKORDER_COLOR = null;
    static final String DEFAULT_LAYOUT_DELIVERY_TIME_FRAME_COLOR = null;
    static final String DEFAULT_LAYOUT_ORIGINAL_PRICE_TEXT_COLOR = null;

    /**
     * Not a String like the colour defaults above but a ThemeMode, and it is DARK rather than
     * null.
     */
    static final ThemeMode DEFAULT_SYSTEM_TRAY_COLOR = ThemeMode.DARK;
    /**
     * Public int default of 1, readable outside this package.
     */
    public static final int DEFAULT_LAYOUT_ICON_SET = 1;

    /** --------------------------------------------------------------------------------------------
     *  ---------------------------- images --------------------------
     *  ------------------------------------------------------------------------------------------- */

    static final float[] DEFAULT_IMAGES_IMAGERATIO = {1F, 1F};
    /**
     * Root of the image-resizing chain. The home-row, recently viewed, featured product, overview,
     * header, product, category, wishlist and cart resizing defaults each copy the previous link
     * in turn, so all of them resolve to FIT_CENTER, and changing this one value changes every one
     * of them.
     */
    public static final ImageResizing DEFAULT_IMAGES_IMAGERESIZING = ImageResizing.FIT_CENTER;

    /** --------------------------------------------------------------------------------------------
     *  ---------------------------- home --------------------------
     *  ------------------------------------------------------------------------------------------- */

    static final SearchType DEFAULT_HOMEPAGE_SEARCH_TYPE = SearchType.SEARCH_1;

    /**
     * Root of the home-row style chain: HOME2 copies HOME1, HOME3 copies HOME2, and so on, so all
     * five rows default to ROW_1_1.
     */
    static final HomeRowStyle DEFAULT_HOMEPAGE_HOME1 = HomeRowStyle.ROW_1_1;

    /**
     * Each image-ratio default is its own two-element array {1, 1} rather than a shared reference,
     * so writing into one leaves the others unchanged; final fixes only the reference, not the
     * array contents.
     */
    static final float[] DEFAULT_HOMEPAGE_HOME1_IMAGERATIO = {1F, 1F};
    /**
     * Copies DEFAULT_IMAGES_IMAGERESIZING, which must stay declared above it. These enum values
     * are not compile-time constants, and Java rejects reading a static field by its simple name
     * in an initializer placed before that field's declaration.
     */
    static final ImageResizing DEFAULT_HOMEPAGE_HOME1_IMAGERESIZING = DEFAULT_IMAGES_IMAGERESIZING;

    /**
     * Takes HOME1's value at class initialization. Reordering these declarations so that HOME2
     * came before HOME1 would no longer compile.
     */
    static final HomeRowStyle DEFAULT_HOMEPAGE_HOME2 = DEFAULT_HOMEPAGE_HOME1;
    static final float[] DEFAULT_HOMEPAGE_HOME2_IMAGERATIO = {1F, 1F};
    static final ImageResizing DEFAULT_HOMEPAGE_HOME2_IMAGERESIZING = DEFAULT_HOMEPAGE_HOME1_IMAGERESIZING;

    static final HomeRowStyle DEFAULT_HOMEPAGE_HOME3 = DEFAULT_HOMEPAGE_HOME2;
    static final float[] DEFAULT_HOMEPAGE_HOME3_IMAGERATIO = {1F, 1F};
    static final ImageResizing DEFAULT_HOMEPAGE_HOME3_IMAGERESIZING = DEFAULT_HOMEPAGE_HOME2_IMAGERESIZING;

    static final HomeRowStyle DEFAULT_HOMEPAGE_HOME4 = DEFAULT_HOMEPAGE_HOME3;
    static final float[] DEFAULT_HOMEPAGE_HOME4_IMAGERATIO = {1F, 1F};
    static final ImageResizing DEFAULT_HOMEPAGE_HOME4_IMAGERESIZING = DEFAULT_HOMEPAGE_HOME3_IMAGERESIZING;

    static final HomeRowStyle DEFAULT_HOMEPAGE_HOME5 = DEFAULT_HOMEPAGE_HOME4;
    static final float[] DEFAULT_HOMEPAGE_HOME5_IMAGERATIO = {1F, 1F};
    /**
     * Fifth link of the resizing chain; the recently viewed default below copies this one rather
     * than the base images default.
     */
    static final ImageResizing DEFAULT_HOMEPAGE_HOME5_IMAGERESIZING = DEFAULT_HOMEPAGE_HOME4_IMAGERESIZING;

    // marginsettings
    static final MarginType DEFAULT_HOMEPAGE_MARGIN_TYPE = MarginType.MARGIN_1;

    private static final boolean DEFAULT_HOMEPAGE_CHECK_FEATUREDPRODUCTS = false;
    private static final boolean DEFAULT_HOMEPAGE_BLUR_IMAGES_WHEN_NOT_IN_STOCK = false;

    // recentlyviewedstyles
    static final RecentlyViewedType DEFAULT_HOMEPAGE_RECENTLYVIEWED_STYLE = RecentlyViewedType.RECENTLY_VIEWED_1;
    /**
     * A separate {1, 1} array, independent of the home-row ratio arrays above.
     */
    static final float[] DEFAULT_HOMEPAGE_RECENTLYVIEWED_IMAGERATIO = {1F, 1F};
    /**
     * Still FIT_CENTER, because every earlier link in the chain holds that value; a change to any
     * earlier link reaches this default too.
     */
    static final ImageResizing DEFAULT_HOMEPAGE_RECENTLYVIEWED_IMAGERESIZING = DEFAULT_HOMEPAGE_HOME5_IMAGERESIZING;

    // featuredproductsstyle
    static final FeaturedProductSlot DEFAULT_HOMEPAGE_FEATUREDPRODUCT_STYLE_BELOW_HOME1 = FeaturedProductSlot.FEATURED_PRODUCT_1;
    /**
     * The featured-product slots below home rows 2 and 3 copy the slot below row 1, so all three
     * default to FEATURED_PRODUCT_1.
     */
    static final FeaturedProductSlot DEFAULT_HOMEPAGE_FEATUREDPRODUCT_STYLE_BELOW_HOME2 = DEFAULT_HOMEPAGE_FEATUREDPRODUCT_STYLE_BELOW_HOME1;
    static final FeaturedProductSlot DEFAULT_HOMEPAGE_FEATUREDPRODUCT_STYLE_BELOW_HOME3 = DEFAULT_HOMEPAGE_FEATUREDPRODUCT_STYLE_BELOW_HOME2;
    static final float[] DEFAULT_HOMEPAGE_FEATUREDPRODUCT_IMAGERATIO = {1F, 1F};
    /**
     * Continues the resizing chain into the featured products; the overview page default then
     * copies this value.
     */
    static final ImageResizing DEFAULT_HOMEPAGE_FEATUREDPRODUCT_IMAGERESIZING = DEFAULT_HOMEPAGE_RECENTLYVIEWED_IMAGERESIZING;

    /** --------------------------------------------------------------------------------------------
     *  ---------------------------- overviewpage --------------------------
     *  ------------------------------------------------------------------------------------------- */

    static final SearchType DEFAULT_OVERVIEWPAGE_SEARCH_TYPE = DEFAULT_HOMEPAGE_SEARCH_TYPE;

    // showstockleft
    private static final boolean DEFAULT_OVERVIEWPAGE_SHOW_STOCK = false;

    // blurlowstockphoto
    private static final boolean DEFAULT_OVERVIEWPAGE_BLUR_IMAGES_WHEN_NOT_IN_STOCK = false;

    // showsalelabel
    private static final boolean DEFAULT_OVERVIEWPAGE_SHOW_SALE_LABEL = false;

    // showcontent
    private static final boolean DEFAULT_OVERVIEWPAGE_SHOW_CONTENT = false;

    // showreview
    private static final boolean DEFAULT_OVERVIEWPAGE_SHOW_REVIEWS = false;

    /**
     * Overview page sort/filter and view defaults each use their type's first style.
     */
    static final SortFilterType DEFAULT_OVERVIEWPAGE_SORTFILTER = SortFilterType.SORTFILTER_1;
    static final ViewStyle DEFAULT_OVERVIEWPAGE_VIEWSELECTION = ViewStyle.VIEW_1;

    // showaddtowishlist
    private static final boolean DEFAULT_OVERVIEWPAGE_ADDTOWISHLIST = false;

    // showbrandname
    private static final boolean DEFAULT_OVERVIEWPAGE_SHOW_BRAND_NAME = false;

    // showitemcount
    private static final boolean DEFAULT_OVERVIEWPAGE_SHOWNUMBEROFITEMS = false;

    static final float[] DEFAULT_OVERVIEWPAGE_IMAGERATIO = {1F, 1F};
    /**
     * Link of the resizing chain taken from the featured-product default; the header default
     * copies it next.
     */
    static final ImageResizing DEFAULT_OVERVIEWPAGE_IMAGERESIZING = DEFAULT_HOMEPAGE_FEATUREDPRODUCT_IMAGERESIZING;
    /**
     * One-element array whose first entry seeds the special-view default on the next line.
     */
    static final OverviewStyle[] DEFAULT_OVERVIEWPAGE_AVAILABLEVIEWS = {OverviewStyle.OVERVIEW_IMAGELEFT_1};
    /**
     * Reads index 0 during class initialization. If the array above were emptied, the static
     * initializer would throw ArrayIndexOutOfBoundsException, which surfaces as
     * ExceptionInInitializerError the first time the class is used.
     */
    static final OverviewStyle DEFAULT_OVERVIEWPAGE_SPECIALVIEW = DEFAULT_OVERVIEWPAGE_AVAILABLEVIEWS[0];
    /**
     * The product page default copies this animation style, so both default to ANIMATION_1.
     */
    static final AnimationStyle DEFAULT_OVERVIEWPAGE_ANIMATION_STYLE = AnimationStyle.ANIMATION_1;
    static final FilterType DEFAULT_OVERVIEWPAGE_FILTER_STYLE = FilterType.FILTER_1;
    /**
     * LOADER_2 seeds a loader chain: the product page default copies it, the wishlist default
     * copies the product one, and the cart default copies the wishlist one, so all four are
     * LOADER_2.
     */
    static final LoaderStyle DEFAULT_OVERVIEWPAGE_LOADER_STYLE = LoaderStyle.LOADER_2;

    /** --------------------------------------------------------------------------------------------
     *  ---------------------------- headerstyles --------------------------
     *  ------------------------------------------------------------------------------------------- */

    static final HeaderLayoutType DEFAULT_HEADERSTYLES_HOME_PAGEHEADER = null;
    /**
     * Like the page header default, every header-style default in this section is null, so no
     * header layout type is set by default and readers must null-check these values.
     */
    static final HeaderLayoutType DEFAULT_HEADERSTYLES_HOME_PAGEFOOTER = null;

    static final HeaderLayoutType DEFAULT_HEADERSTYLES_HOME_HOME1 = null;
    static final HeaderLayoutType DEFAULT_HEADERSTYLES_HOME_HOME2 = null;
    static final HeaderLayoutType DEFAULT_HEADERSTYLES_HOME_HOME3 = null;
    static final HeaderLayoutType DEFAULT_HEADERSTYLES_HOME_HOME4 = null;
    static final HeaderLayoutType DEFAULT_HEADERSTYLES_HOME_HOME5 = null;

    static final HeaderLayoutType DEFAULT_HEADERSTYLES_OVERVIEW_PAGEHEADER = null;
    static final HeaderLayoutType DEFAULT_HEADERSTYLES_PRODUCT_PAGEHEADER = null;

    static final float[] DEFAULT_HEADERS_IMAGERATIO = {1F, 1F};
    /**
     * The header resizing default copies the overview page one; the product page default copies
     * this in turn.
     */
    static final ImageResizing DEFAULT_HEADERS_IMAGERESIZING = DEFAULT_OVERVIEWPAGE_IMAGERESIZING;

    /** --------------------------------------------------------------------------------------------
     *  ---------------------------- productpage --------------------------
     *  ------------------------------------------------------------------------------------------- */

    // tabbar
    private static final boolean DEFAULT_PRODUCTPAGE_SHOW_TABBAR = false;

    // showbrandname
    private static final boolean DEFAULT_PRODUCTPAGE_SHOW_BRAND_NAME = false;

    /**
     * Product page defaults start from the first layout and, below, the first stock layout.
     */
    static final ProductPageType DEFAULT_PRODUCTPAGE_LAYOUT = ProductPageType.PRODUCT_PAGE_1;

    // showproductsale
    private static final boolean DEFAULT_PRODUCTPAGE_SHOW_SALE_LABEL = false;

    // expresscheckout
    private static final boolean DEFAULT_PRODUCTPAGE_SHOW_EXPRESS_CHECKOUT = false;

    /**
     * Shares the overview page animation style, ANIMATION_1.
     */
    static final AnimationStyle DEFAULT_PRODUCTPAGE_ANIMATION_STYLE = DEFAULT_OVERVIEWPAGE_ANIMATION_STYLE;
    /**
     * Middle link of the loader chain that the wishlist and cart defaults continue.
     */
    static final LoaderStyle DEFAULT_PRODUCTPAGE_LOADER_STYLE = DEFAULT_OVERVIEWPAGE_LOADER_STYLE;

    static final ProductStockLevel DEFAULT_PRODUCTPAGE_STOCK_LAYOUT = ProductStockLevel.PRODUCT_STOCK_1;

    /**
     * Variant dropdown images and prices, and product stock, all default to false.
     */
    private static final boolean DEFAULT_PRODUCTPAGE_SHOW_VARIANT_IMAGES_IN_DROPDOWN = false;
    private static final boolean DEFAULT_PRODUCTPAGE_SHOW_VARIANT_PRICES_IN_DROPDOWN = false;
    private static final boolean DEFAULT_PRODUCTPAGE_SHOW_STOCK = false;

    // showproductshortdescription
    private static final boolean DEFAULT_PRODUCTPAGE_INCLUDE_SHORT_DESCRIPTION = true;

    /**
     * Folding defaults to false, while the short-description and reviews defaults around it are
     * true, unlike most product page booleans.
     */
    private static final boolean DEFAULT_PRODUCTPAGE_FOLD_DESCRIPTION = false;

    // showreviews
    private static final boolean DEFAULT_PRODUCTPAGE_SHOW_REVIEWS = true;

    // recommendations
    static final ProductRecommendationType DEFAULT_PRODUCTPAGE_RECOMMENDATION = ProductRecommendationType.NONE;

    // showsharinglink
    private static final boolean DEFAULT_PRODUCTPAGE_SHOW_SHARELINK_AS_URL = false;

    /**
     * Defaults to false, as do the share-link and fast-loading defaults nearby.
     */
    private static final boolean DEFAULT_PRODUCTPAGE_SHOW_TEXT_AT_PRICE = false;

    // fastloading
    private static final boolean DEFAULT_PRODUCTPAGE_ENABLE_FAST_LOADING = false;

    static final float[] DEFAULT_PRODUCTPAGE_IMAGERATIO = {1F, 1F};
    /**
     * The product page resizing default; the category default copies it next.
     */
    static final ImageResizing DEFAULT_PRODUCTPAGE_IMAGERESIZING = DEFAULT_HEADERS_IMAGERESIZING;

    /** --------------------------------------------------------------------------------------------
     *  ---------------------------- categorypage --------------------------
     *  ------------------------------------------------------------------------------------------- */

    static final CategoryPageStyle DEFAULT_CATEGORYPAGE_LAYOUT = CategoryPageStyle.CATEGORYPAGE_1;

    /**
     * Category content is hidden by default, matching the overview page's show-content default.
     */
    private static final boolean DEFAULT_CATEGORYPAGE_SHOW_CONTENT = false;

    static final float[] DEFAULT_CATEGORYPAGE_IMAGERATIO = {1F, 1F};
    /**
     * The category resizing default, copied next by the wishlist default.
     */
    static final ImageResizing DEFAULT_CATEGORYPAGE_IMAGERESIZING = DEFAULT_PRODUCTPAGE_IMAGERESIZING;

    /** --------------------------------------------------------------------------------------------
     *  ---------------------------- wishlistpage --------------------------
     *  ------------------------------------------------------------------------------------------- */

    // showbrandname
    private static final boolean DEFAULT_WISHLISTPAGE_SHOW_BRAND_NAME = false;

    static final WishlistPageLayout DEFAULT_WISHLISTPAGE_LAYOUT = WishlistPageLayout.WISHLISTPAGE_1;

    static final float[] DEFAULT_WISHLISTPAGE_IMAGERATIO = {1F, 1F};
    static final ImageResizing DEFAULT_WISHLISTPAGE_IMAGERESIZING = DEFAULT_CATEGORYPAGE_IMAGERESIZING;

    /**
     * Copies the product page loader default, which itself came from the overview page, so the
     * value is LOADER_2.
     */
    static final LoaderStyle DEFAULT_WISHLISTPAGE_LOADER_STYLE = DEFAULT_PRODUCTPAGE_LOADER_STYLE;

    /** --------------------------------------------------------------------------------------------
     *  ---------------------------- cartpage --------------------------
     *  ------------------------------------------------------------------------------------------- */

    static final CartPage DEFAULT_CARTPAGE_LAYOUT = CartPage.CARTPAGE_1;
    /**
     * Brand-name display on the cart page defaults to false, while emptying the cart after payment
     * defaults to true just below.
     */
    private static final boolean DEFAULT_CARTPAGE_SHOW_BRAND_NAME = false;

    // empty cart after successful pay
    private static final boolean DEFAULT_CARTPAGE_EMPTY_AFTER_PAID = true;

    // loader style
    static final LoaderStyle DEFAULT_CARTPAGE_LOADER_STYLE = DEFAULT_WISHLISTPAGE_LOADER_STYLE;

    // stocklevel
    static final CartStockLevel DEFAULT_CARTPAGE_STOCK_LAYOUT = CartStockLevel.CART_STOCK_1;

    /**
     * Another independent {1, 1} ratio array.
     */
    static final float[] DEFAULT_CARTPAGE_IMAGERATIO = {1F, 1F};
    /**
     * Last link of the resizing chain, still FIT_CENTER.
     */
    static final ImageResizing DEFAULT_CARTPAGE_IMAGERESIZING = DEFAULT_WISHLISTPAGE_IMAGERESIZING;

    // shows cartpage express checkout
    private static final boolean DEFAULT_CARTPAGE_SHOW_EXPRESS_CHECKOUT = true;

    // min order value
    private static final double DEFAULT_CARTPAGE_MINIMUM_ORDER_VALUE = 0D;

    /**
     * Free-shipping threshold default of 0, matching the minimum order value default above it.
     */
    private static final double DEFAULT_CARTPAGE_FREE_SHIPPING_FROM = 0D;

    /** --------------------------------------------------------------------------------------------
     *  ---------------------------- orderpage --------------------------
     *  ------------------------------------------------------------------------------------------- */

    static final OrderPageLayout DEFAULT_ORDERPAGE_LAYOUT = OrderPageLayout.ORDERPAGE_1;

    /** --------------------------------------------------------------------------------------------
     *  ---------------------------- confirmationpage --------------------------
     *  ------------------------------------------------------------------------------------------- */

    static final ConfirmationPageLayout DEFAULT_CONFIRMATIONPAGE_LAYOUT = ConfirmationPageLayout.CONFIRMATIONPAGE_1;

    /** --------------------------------------------------------------------------------------------
     *  ---------------------------- navigation --------------------------
     *  ------------------------------------------------------------------------------------------- */

    static final MenuStyle DEFAULT_NAVIGATION_MENU = MenuStyle.MENU_1;

    /**
     * The tab bar defaults to TABBAR_5 rather than the first style, unlike most style defaults
     * here.
     */
    static final TabBarStyle DEFAULT_NAVIGATION_TABBAR = TabBarStyle.TABBAR_5;

    // showtabbartext
    private static final boolean DEFAULT_NAVIGATION_TABBAR_SHOW_TEXT = false;

    /**
     * Root of the top bar chain: the home, category, overview and product page defaults each copy
     * the previous one, so all of them are TOPBAR_1.
     */
    static final TopBarStyle DEFAULT_NAVIGATION_TOPBAR = TopBarStyle.TOPBAR_1;
    static final TopBarStyle DEFAULT_NAVIGATION_TOPBAR_HOME = DEFAULT_NAVIGATION_TOPBAR;
    static final TopBarStyle DEFAULT_NAVIGATION_TOPBAR_CATEGORYPAGE = DEFAULT_NAVIGATION_TOPBAR_HOME;
    static final TopBarStyle DEFAULT_NAVIGATION_TOPBAR_OVERVIEWPAGE = DEFAULT_NAVIGATION_TOPBAR_CATEGORYPAGE;
    static final TopBarStyle DEFAULT_NAVIGATION_TOPBAR_PRODUCTPAGE = DEFAULT_NAVIGATION_TOPBAR_OVERVIEWPAGE;

    /** --------------------------------------------------------------------------------------------
     *  ---------------------------- giftmodule --------------------------
     *  ------------------------------------------------------------------------------------------- */

    // giftmodule
    static final GiftStyle DEFAULT_GIFTMODULE_STYLE = GiftStyle.GIFT_1;

    /** --------------------------------------------------------------------------------------------
     *  ---------------------------- reviewsmodule --------------------------
     *  ------------------------------------------------------------------------------------------- */

    // reviewsmodule
    static final ReviewStyle DEFAULT_REVIEWS_STYLE = ReviewStyle.REVIEWS_1;

    /** --------------------------------------------------------------------------------------------
     *  ---------------------------- other --------------------------
     *  ------------------------------------------------------------------------------------------- */

    private AppSettings general;
    /**
     * Like general above, each section field stays null when its JSON key is absent. Gson sets
     * only the keys it finds, and the no-arg constructor assigns nothing, so the matching getter
     * fills the field on first access.
     */
    private AppLayout layout;
    private StartupImages images;
    /**
     * The annotation maps the JSON key "homepage" onto homePage. Fields without an annotation,
     * such as general, layout and images, are matched by their own names under Gson's default
     * naming.
     */
    @SerializedName("homepage")
    private HomepageSettings homePage;
    @SerializedName("overviewpage")
    private OverviewPageSettings2 overviewPage;
    @SerializedName("headerstyles")
    private PageConfig headerStyles;
    /**
     * Matched by its field name, so the key is "headers"; the annotated field above uses
     * "headerstyles".
     */
    private HeaderImage headers;
    @SerializedName("productpage")
    private ProductPageSettings productPage;
    @SerializedName("categorypage")
    private CategoryPageSettings categoryPage;
    @SerializedName("wishlistpage")
    private WishlistPageSettings wishlistPage;
    @SerializedName("cartpage")
    private CartPageSettings cartPage;
    @SerializedName("orderpage")
    private OrderPage orderPage;
    @SerializedName("confirmationpage")
    private ConfirmationPage confirmationPage;
    private NavigationSettings navigation;
    /**
     * The JSON key is "reviews"; since the annotation replaces the field name as the key,
     * "reviewsModule" itself is not matched.
     */
    @SerializedName("reviews")
    private ReviewSettings reviewsModule;
    @SerializedName("giftmodule")
    private GiftModule giftModule;
    /**
     * Holds a DynamicLinks object under the key "firebase", matched by field name.
     */
    private DynamicLinks firebase;
    private TextSettings texts;

    /**
     * Creates an empty CartPageSettings when the JSON had no cart page and stores it in the field.
     * Every later call therefore returns the same instance, changes made through it stay on this
     * object, and the section is no longer null when the object is parceled.
     */
    public CartPageSettings getCartPage() {
        if (cartPage == null) {
            cartPage = new CartPageSettings();
        }

        return cartPage;
    }

    /**
     * Same create-and-store pattern as getCartPage, applied to the category page section.
     */
    public CategoryPageSettings getCategoryPage() {
        if (categoryPage == null) {
            categoryPage = new CategoryPageSettings();
        }
        
        return categoryPage;
    }

    public ConfirmationPage getConfirmationPage() {
        if (confirmationPage == null) {
            confirmationPage = new ConfirmationPage();
        }

        return confirmationPage;
    }

    /**
     * Same pattern; the section stored under the key "firebase" is a DynamicLinks object.
     */
    public DynamicLinks getFirebase() {
        if (firebase == null) {
            firebase = new DynamicLinks();
        }

        return firebase;
    }

    /**
     * The general section is created empty when it is missing, so callers can read general
     * settings without a null check.
     */
    public AppSettings getGeneral() {
        if (general == null) {
            general = new AppSettings();
        }

        return general;
    }

    public GiftModule getGiftModule() {
        if (giftModule == null) {
            giftModule = new GiftModule();
        }

        return giftModule;
    }

    public PageConfig getHeaderStyles() {
        if (headerStyles == null) {
            headerStyles = new PageConfig();
        }

        return headerStyles;
    }

    /**
     * Returns the headers section, which is distinct from the header styles section returned by
     * getHeaderStyles.
     */
    public HeaderImage getHeaders() {
        if (headers == null) {
            headers = new HeaderImage();
        }

        return headers;
    }

    /**
     * Same pattern for the section read from the "homepage" key.
     */
    public HomepageSettings getHomePage() {
        if (homePage == null) {
            homePage = new HomepageSettings();
        }
        
        return homePage;
    }

    public StartupImages getImages() {
        if (images == null) {
            images = new StartupImages();
        }

        return images;
    }

    public AppLayout getLayout() {
        if (layout == null) {
            layout = new AppLayout();
        }

        return layout;
    }

    public NavigationSettings getNavigation() {
        if (navigation == null) {
            navigation = new NavigationSettings();
        }

        return navigation;
    }

    public OrderPage getOrderPage() {
        if (orderPage == null) {
            orderPage = new OrderPage();
        }

        return orderPage;
    }

    /**
     * Returns the OverviewPageSettings2 section read from the "overviewpage" key, creating it if
     * that key was absent.
     */
    public OverviewPageSettings2 getOverviewPage() {
        if (overviewPage == null) {
            overviewPage = new OverviewPageSettings2();
        }

        return overviewPage;
    }

    public ProductPageSettings getProductPage() {
        if (productPage == null) {
            productPage = new ProductPageSettings();
        }

        return productPage;
    }

    /**
     * Returns the section read from the "reviews" key, creating it if the key was absent.
     */
    public ReviewSettings getReviewsModule() {
        if (reviewsModule == null) {
            reviewsModule = new ReviewSettings();
        }

        return reviewsModule;
    }

    public TextSettings getTexts() {
        if (texts == null) {
            texts = new TextSettings();
        }

        return texts;
    }

    /**
     * Last lazy getter; like the others, it is the only place in this class where a missing
     * section is replaced.
     */
    public WishlistPageSettings getWishlistPage() {
        if (wishlistPage == null) {
            wishlistPage = new WishlistPageSettings();
        }
        
        return wishlistPage;
    }

    /**
     * Android finds this public static field by the exact name CREATOR when unparceling;
     * ShopSettingsCreator is the object it calls.
     */
    public static final Creator<ShopSettings> CREATOR = new ShopSettingsCreator();

    @Override
    public int describeContents() {
        // Returns 0, so the parcel is not flagged as holding file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the sections in a fixed order that the Parcel constructor must mirror exactly;
        // reordering lines here without the same change there would hand each read the wrong
        // section's data. Null fields are written as null and read back as null, after which the
        // getters recreate them empty. The flags argument is passed unchanged to each nested
        // write.
        parcel.writeParcelable(general, i);
        parcel.writeParcelable(layout, i);
        parcel.writeParcelable(images, i);
        parcel.writeParcelable(homePage, i);
        parcel.writeParcelable(overviewPage, i);
        parcel.writeParcelable(headerStyles, i);
        parcel.writeParcelable(headers, i);
        parcel.writeParcelable(productPage, i);
        parcel.writeParcelable(categoryPage, i);
        parcel.writeParcelable(wishlistPage, i);
        parcel.writeParcelable(cartPage, i);
        parcel.writeParcelable(orderPage, i);
        parcel.writeParcelable(confirmationPage, i);
        parcel.writeParcelable(navigation, i);
        parcel.writeParcelable(reviewsModule, i);
        parcel.writeParcelable(giftModule, i);
        parcel.writeParcelable(firebase, i);
        // Texts are written last; a new section must be appended both here and at the end of the
        // Parcel constructor.
        parcel.writeParcelable(texts, i);
    }

    /**
     * Leaves every section null. Gson can build the object through this constructor, and the
     * getters supply empty sections on demand.
     */
    public ShopSettings() {

    }

    /**
     * Rebuilds the object from a parcel in the same order writeToParcel used. Each read passes the
     * section type's class loader so the nested Parcelable class can be resolved.
     */
    public ShopSettings(Parcel parcel) {
        general = parcel.readParcelable(AppSettings.class.getClassLoader());
        layout = parcel.readParcelable(AppLayout.class.getClassLoader());
        images = parcel.readParcelable(StartupImages.class.getClassLoader());
        homePage = parcel.readParcelable(HomepageSettings.class.getClassLoader());
        overviewPage = parcel.readParcelable(OverviewPageSettings2.class.getClassLoader());
        headerStyles = parcel.readParcelable(PageConfig.class.getClassLoader());
        headers = parcel.readParcelable(HeaderImage.class.getClassLoader());
        productPage = parcel.readParcelable(ProductPageSettings.class.getClassLoader());
        categoryPage = parcel.readParcelable(CategoryPageSettings.class.getClassLoader());
        wishlistPage = parcel.readParcelable(WishlistPageSettings.class.getClassLoader());
        cartPage = parcel.readParcelable(CartPageSettings.class.getClassLoader());
        orderPage = parcel.readParcelable(OrderPage.class.getClassLoader());
        confirmationPage = parcel.readParcelable(ConfirmationPage.class.getClassLoader());
        navigation = parcel.readParcelable(NavigationSettings.class.getClassLoader());
        reviewsModule = parcel.readParcelable(ReviewSettings.class.getClassLoader());
        giftModule = parcel.readParcelable(GiftModule.class.getClassLoader());
        firebase = parcel.readParcelable(DynamicLinks.class.getClassLoader());
        // Matches the final write of texts; reading past this point would consume data that
        // belongs to whatever follows in the parcel.
        texts = parcel.readParcelable(TextSettings.class.getClassLoader());
    }
}
