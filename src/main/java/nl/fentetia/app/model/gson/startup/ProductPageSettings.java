/*
 * Holds product page display settings read by Gson from lowercase JSON keys, and turns the raw
 * strings into typed values on each getter call. String settings are resolved either through
 * StyleParser or by a trimmed, case-insensitive scan of an enum's type() keys, with a ShopSettings
 * default for null, blank or unknown text. Boolean flags are plain getters whose defaults come
 * from the instance initializer. The object moves between Android components as a Parcel, where
 * writeToParcel and the Parcel constructor must handle fields in the same order.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ProductPageSettings implements Parcelable, Serializable {

    /**
     * Kept as raw text; getPageLayout() maps it to a ProductPageType on each call, so an
     * unrecognized value falls back to the default rather than being rejected.
     */
    @SerializedName(value = "pagelayout")
    protected String pageLayout;
    /**
     * Read in two forms: getImageRatio() returns a float array and getImageRatioFormatted() a
     * string, both passing DEFAULT_PRODUCTPAGE_IMAGERATIO to StyleParser as the fallback.
     */
    @SerializedName(value = "imageratio")
    protected String imageRatio;
    @SerializedName(value = "imageresizing")
    private String imageResizing;
    @SerializedName(value = "showtabbar")
    private boolean showTabBar;
    @SerializedName(value = "showreviews")
    private boolean showReviews;
    @SerializedName(value = "showvariantpricesindropdown")
    private boolean showVariantPricesInDropdown;
    @SerializedName(value = "showvariantimagesindropdown")
    private boolean showVariantImagesInDropdown;
    @SerializedName(value = "animationstyle")
    private String animationStyle;
    @SerializedName(value = "loaderstyle")
    private String loaderStyle;
    @SerializedName(value = "stocklayout")
    private String stockLayout;
    @SerializedName(value = "showbrandname")
    private boolean showBrandName;
    @SerializedName(value = "showtextatprice")
    private boolean showTextAtPrice;
    @SerializedName(value = "folddescription")
    private boolean foldDescription;
    @SerializedName(value = "showsalelabel")
    private boolean showSaleLabel;
    @SerializedName(value = "showstock")
    private boolean showStock;
    @SerializedName(value = "showsharelinkasurl")
    private boolean showShareLinkAsUrl;
    @SerializedName(value = "showexpresscheckout")
    private boolean showExpressCheckout;
    @SerializedName(value = "includeshortdescription")
    private boolean includeShortDescription;
    /**
     * This key uses an underscore, unlike the run-together keys above, so the JSON must spell it
     * exactly as written.
     */
    @SerializedName(value = "enable_fast_loading")
    private boolean enableFastLoading;
    private String recommendations;

    {
        // Defaults for flags the JSON may omit: Gson builds the object through the no-argument
        // constructor, which runs this block, and then only overwrites keys present in the JSON.
        // So a missing "showreviews" or "includeshortdescription" stays true, while every other
        // flag stays false.
        showTabBar = false;
        showReviews = true;
        showVariantPricesInDropdown = false;
        showVariantImagesInDropdown = false;
        showBrandName = false;
        showTextAtPrice = false;
        foldDescription = false;
        showSaleLabel = false;
        showStock = false;
        showShareLinkAsUrl = false;
        showExpressCheckout = false;
        includeShortDescription = true;
        enableFastLoading = false;
    }

    /**
     * Delegates parsing to StyleParser together with the shop default to fall back on;
     * getImageResizing() and getLoaderStyle() follow the same pattern.
     */
    public AnimationStyle getAnimationStyle() {
        return StyleParser.getAnimationStyle(animationStyle, ShopSettings.DEFAULT_PRODUCTPAGE_ANIMATION_STYLE);
    }

    public float[] getImageRatio() {
        return StyleParser.getImageRatio(imageRatio, ShopSettings.DEFAULT_PRODUCTPAGE_IMAGERATIO);
    }

    public String getImageRatioFormatted() {
        return StyleParser.getImageRatioFormatted(imageRatio, ShopSettings.DEFAULT_PRODUCTPAGE_IMAGERATIO);
    }

    public ImageResizing getImageResizing() {
        return StyleParser.getImageResizing(imageResizing, ShopSettings.DEFAULT_PRODUCTPAGE_IMAGERESIZING);
    }

    public LoaderStyle getLoaderStyle() {
        return StyleParser.getLoaderStyle(loaderStyle, ShopSettings.DEFAULT_PRODUCTPAGE_LOADER_STYLE);
    }

    /**
     * Trims pageLayout and compares it case-insensitively with each ProductPageType.type(),
     * returning the first match. Null, blank or unmatched text returns DEFAULT_PRODUCTPAGE_LAYOUT;
     * for example " Layout_X " is trimmed to "Layout_X" and would match a type() of "layout_x".
     */
    public ProductPageType getPageLayout() {
        if (pageLayout == null || pageLayout.trim().isEmpty())
            return ShopSettings.DEFAULT_PRODUCTPAGE_LAYOUT;

        for (ProductPageType v : ProductPageType.values())
            if (pageLayout.trim().equalsIgnoreCase(v.type()))
             return v;

        return ShopSettings.DEFAULT_PRODUCTPAGE_LAYOUT;
    }

    /**
     * Same lookup as getPageLayout() over ProductRecommendationType, with
     * DEFAULT_PRODUCTPAGE_RECOMMENDATION as the fallback; the result is recomputed on every call.
     */
    public ProductRecommendationType getRecommendations() {
        if (recommendations == null || recommendations.trim().isEmpty())
            return ShopSettings.DEFAULT_PRODUCTPAGE_RECOMMENDATION;

        for (ProductRecommendationType v : ProductRecommendationType.values())
            if (recommendations.trim().equalsIgnoreCase(v.type()))
                return v;

        return ShopSettings.DEFAULT_PRODUCTPAGE_RECOMMENDATION;
    }

    /**
     * Same trimmed, case-insensitive scan over ProductStockLevel keys, defaulting to
     * DEFAULT_PRODUCTPAGE_STOCK_LAYOUT.
     */
    public ProductStockLevel getStockLayout() {
        if (stockLayout == null || stockLayout.trim().isEmpty())
            return ShopSettings.DEFAULT_PRODUCTPAGE_STOCK_LAYOUT;

        for (ProductStockLevel v : ProductStockLevel.values())
            if (stockLayout.trim().equalsIgnoreCase(v.type()))
                return v;

        return ShopSettings.DEFAULT_PRODUCTPAGE_STOCK_LAYOUT;
    }

    public boolean isEnableFastLoading() {
        return enableFastLoading;
    }

    public boolean isFoldDescription() {
        return foldDescription;
    }

    public boolean isIncludeShortDescription() {
        return includeShortDescription;
    }

    public boolean isShowBrandName() {
        return showBrandName;
    }

    public boolean isShowExpressCheckout() {
        return showExpressCheckout;
    }

    public boolean isShowReviews() {
        return showReviews;
    }

    public boolean isShowSaleLabel() {
        return showSaleLabel;
    }

    public boolean isShowShareLinkAsUrl() {
        return showShareLinkAsUrl;
    }

    public boolean isShowStock() {
        return showStock;
    }

    public boolean isShowTabBar() {
        return showTabBar;
    }

    public boolean isShowTextAtPrice() {
        return showTextAtPrice;
    }

    public boolean isShowVariantImagesInDropdown() {
        return showVariantImagesInDropdown;
    }

    public boolean isShowVariantPricesInDropdown() {
        return showVariantPricesInDropdown;
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel layout: three strings, four flag bytes, three strings, nine
        // flag bytes, then recommendations. The Parcel constructor must read in this same
        // sequence, or values shift into the wrong fields.
        dest.writeString(this.pageLayout);
        dest.writeString(this.imageRatio);
        dest.writeString(this.imageResizing);
        dest.writeByte(this.showTabBar ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showReviews ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showVariantPricesInDropdown ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showVariantImagesInDropdown ? (byte) 1 : (byte) 0);
        dest.writeString(this.animationStyle);
        dest.writeString(this.loaderStyle);
        dest.writeString(this.stockLayout);
        dest.writeByte(this.showBrandName ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showTextAtPrice ? (byte) 1 : (byte) 0);
        dest.writeByte(this.foldDescription ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showSaleLabel ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showStock ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showShareLinkAsUrl ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showExpressCheckout ? (byte) 1 : (byte) 0);
        dest.writeByte(this.includeShortDescription ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableFastLoading ? (byte) 1 : (byte) 0);
        dest.writeString(this.recommendations);
    }

    public ProductPageSettings() {
    }

    /**
     * Reads fields in writeToParcel's order; each flag byte counts as true when nonzero, so a
     * written 1 becomes true and 0 becomes false.
     */
    public ProductPageSettings(Parcel in) {
        this.pageLayout = in.readString();
        this.imageRatio = in.readString();
        this.imageResizing = in.readString();
        this.showTabBar = in.readByte() != 0;
        this.showReviews = in.readByte() != 0;
        this.showVariantPricesInDropdown = in.readByte() != 0;
        this.showVariantImagesInDropdown = in.readByte() != 0;
        this.animationStyle = in.readString();
        this.loaderStyle = in.readString();
        this.stockLayout = in.readString();
        this.showBrandName = in.readByte() != 0;
        this.showTextAtPrice = in.readByte() != 0;
        this.foldDescription = in.readByte() != 0;
        this.showSaleLabel = in.readByte() != 0;
        this.showStock = in.readByte() != 0;
        this.showShareLinkAsUrl = in.readByte() != 0;
        this.showExpressCheckout = in.readByte() != 0;
        this.includeShortDescription = in.readByte() != 0;
        this.enableFastLoading = in.readByte() != 0;
        this.recommendations = in.readString();
    }

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor above.
     */
    public static final Creator<ProductPageSettings> CREATOR = new Creator<ProductPageSettings>() {
        @Override
        public ProductPageSettings createFromParcel(Parcel source) {
            return new ProductPageSettings(source);
        }

        @Override
        public ProductPageSettings[] newArray(int size) {
            return new ProductPageSettings[size];
        }
    };
}
