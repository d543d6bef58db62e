/*
 * Product2 models one shop product as read from JSON through Gson: identity, brand, labels, stock
 * variants, prices with and without VAT, images, ratings and extra data, plus a quantity that
 * defaults to 1. The RespectVat getters choose the incl- or excl-VAT value according to the
 * app-wide mode from AppConfig. Objects are parceled field by field in a fixed order. clone copies
 * the variant and extra-data objects so a clone can be changed on its own. Equality and hashing
 * depend only on id and name.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.Serializable;

import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.ShopSettings;
import nl.fentetia.app.model.gson.startup.StyleParser;
import nl.fentetia.app.model.gson.startup.PriceDisplayMode;
import app.config.AppConfig;

public final class Product2 implements Parcelable, Serializable, Cloneable, product.Product {

    private long id;
    private String name;
    @SerializedName("fulltitle")
    private String fullTitle;
    @SerializedName("brandid")
    private long brandId;
    private String brand;
    @SerializedName("websiteurl")
    private String websiteUrl;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("productlabel_name")
    private String productLabelName;
    @SerializedName("productlabel_color")
    private String productLabelColor;
    private long views;
    /**
     * Gson maps defaultvariant and allvariants to these nested objects, and clone copies each one
     * separately.
     */
    @SerializedName("defaultvariant")
    private StockInfo defaultVariant;
    @SerializedName("allvariants")
    private ProductVariantList allVariants;
    /**
     * getPriceInclVat returns price and getPriceExclVat returns priceEx; the original-price pair
     * below works the same way, and the RespectVat getters choose between them.
     */
    private double price;
    @SerializedName("price_ex")
    private double priceEx;
    @SerializedName("many_prices")
    private boolean manyPrices;
    @SerializedName("originalprice")
    private double originalPrice;
    @SerializedName("originalprice_ex")
    private double originalPriceEx;
    /**
     * isSale compares this value with a threshold divided by 100, so a threshold of 25 tests it
     * against 0.25.
     */
    @SerializedName("discountpercentage")
    private double discountPercentage;
    @SerializedName("taxrate")
    private double taxRate;

    @SerializedName("img")
    private String imgUrl;
    @SerializedName("img_s")
    private String imgUrlSmall;
    @SerializedName("deliverytimeframeid")
    private long deliveryTimeFrameId;
    @SerializedName("averagerating")
    private float averageRating;
    @SerializedName("numberofratings")
    private int numberOfRatings;
    @SerializedName("extradata")
    private ExtraData extraData;

    /**
     * Has no SerializedName. The no-argument constructor sets it to 1, and the Parcel constructor
     * restores it from the parcel.
     */
    private int quantity;

    /**
     * Gson can use this constructor, so quantity starts at 1 unless the JSON supplies a quantity
     * key.
     */
    public Product2() {
        quantity = 1;
    }

    /**
     * Two products are equal when both id and name match, with two null names counting as equal.
     * Prices, variants and quantity are ignored, so the same product with different quantities
     * compares equal.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        } else {
            Product2 other = (Product2) o;
            if (id == other.id) {
                return name != null ? name.equals(other.name) : other.name == null;
            } else {
                return false;
            }
        }
    }

    /**
     * Folds the 64-bit id into an int by XOR-ing its two halves, then adds the name hash; for id 5
     * and a null name the result is 31 * 5 = 155. It uses the same fields as equals, so equal
     * products hash alike.
     */
    @Override
    public int hashCode() {

        return 31 * (int) (id ^ (id >>> 32)) + (name != null ? name.hashCode() : 0);
    }

    public ProductVariantList getAllVariants() {
        return allVariants;
    }

    public float getAverageRating() {
        return averageRating;
    }

    public String getBrand() {
        return brand;
    }

    public long getBrandId() {
        return brandId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public StockInfo getDefaultVariant() {
        return defaultVariant;
    }

    public long getDeliveryTimeFrameId() {
        return deliveryTimeFrameId;
    }

    public double getDiscountPercentage() {
        return discountPercentage;
    }

    public ExtraData getExtraData() {
        return extraData;
    }

    public String getFullTitle() {
        return fullTitle;
    }

    public long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgUrlSmall() {
        return imgUrlSmall;
    }

    public String getName() {
        return name;
    }

    public int getNumberOfRatings() {
        return numberOfRatings;
    }

    public double getOriginalPriceExclVat() {
        return originalPriceEx;
    }

    public double getOriginalPriceInclVat() {
        return originalPrice;
    }

    /**
     * Returns the original price that matches AppConfig's VAT mode, and 0 for any mode other than
     * INCL_VAT or EXCL_VAT.
     */
    public double getOriginalPriceRespectVat() {
        if (AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT) {
            return getOriginalPriceInclVat();
        } else if (AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT) {
            return getOriginalPriceExclVat();
        } else {
            return 0;
        }
    }

    public double getPriceExclVat() {
        return priceEx;
    }

    public double getPriceInclVat() {
        return price;
    }

    /**
     * Makes the same choice as the original-price version: the incl-VAT price, the excl-VAT price,
     * or 0 when the mode is neither.
     */
    public double getPriceRespectVat() {
        if (AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT) {
            return getPriceInclVat();
        } else if (AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT) {
            return getPriceExclVat();
        } else {
            return 0;
        }
    }

    public String getProductLabelColor() {
        return productLabelColor;
    }

    /**
     * Resolves the label color string through StyleParser, passing the shop default and the
     * productLabel color resource as fallbacks.
     */
    public int getProductLabelColorInt(Context context) {
        return StyleParser.getColorInt(context, productLabelColor, ShopSettings.DEFAULT_LAYOUT_PRODUCT_LABEL_COLOR, R.color.productLabel);
    }

    public String getProductLabelName() {
        return productLabelName;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public long getViews() {
        return views;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    /**
     * A product whose id is 0 counts as unavailable.
     */
    public boolean isAvailable() {
        return id != 0;
    }

    public boolean isManyPrices() {
        return manyPrices;
    }

    /**
     * With a zero threshold, any positive discount counts as a sale. Otherwise the threshold is
     * treated as a whole percentage and scaled down: 25 becomes 0.25, so a discountPercentage of
     * 0.3 is a sale and 0.2 is not.
     */
    public boolean isSale(double salePercentageThreshold) {
        //allSales
        if (salePercentageThreshold == 0) {
            return discountPercentage > salePercentageThreshold;
        }
        return discountPercentage >= salePercentageThreshold / 100;
    }

    public void setAllVariants(ProductVariantList allVariants) {
        this.allVariants = allVariants;
    }

    public void setDefaultVariant(StockInfo defaultVariant) {
        this.defaultVariant = defaultVariant;
    }

    public void setExtraData(ExtraData extraData) {
        this.extraData = extraData;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the parcel format; the Parcel constructor must read the same fields
     * in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.fullTitle);
        dest.writeLong(this.brandId);
        dest.writeString(this.brand);
        dest.writeString(this.websiteUrl);
        dest.writeString(this.categoryName);
        dest.writeString(this.productLabelName);
        dest.writeString(this.productLabelColor);
        dest.writeLong(this.views);
        // writeParcelable records each nested object's class so that readParcelable can rebuild
        // it.
        dest.writeParcelable(this.defaultVariant, flags);
        dest.writeParcelable(this.allVariants, flags);
        dest.writeDouble(this.price);
        dest.writeDouble(this.priceEx);
        // A boolean is written as one byte, 1 or 0, and read back with != 0.
        dest.writeByte((byte) (this.manyPrices ? 1 : 0));
        dest.writeDouble(this.originalPrice);
        dest.writeDouble(this.originalPriceEx);
        dest.writeDouble(this.discountPercentage);
        dest.writeDouble(this.taxRate);
        dest.writeString(this.imgUrl);
        dest.writeString(this.imgUrlSmall);
        dest.writeLong(this.deliveryTimeFrameId);
        dest.writeFloat(this.averageRating);
        dest.writeInt(this.numberOfRatings);
        dest.writeParcelable(this.extraData, flags);
        dest.writeInt(this.quantity);
    }

    /**
     * Starts from a shallow super.clone, then replaces defaultVariant, allVariants and extraData
     * with their own clones so that edits to the copy do not reach the original. Strings and
     * primitives need no copy. Returns null after reporting the error if cloning fails.
     */
    @Override
    public Product2 clone() {
        Product2 product = null;
        try {
            product = (Product2) super.clone();
            if (defaultVariant != null) {
                product.setDefaultVariant(defaultVariant.clone());
            }
            if (allVariants != null) {
                product.setAllVariants(allVariants.clone());
            }
            if (extraData != null) {
                product.setExtraData(extraData.clone());
            }

        } catch (CloneNotSupportedException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return product;
    }

    public static final Creator<Product2> CREATOR = new Product2Creator();

    /**
     * Converts a user-management product. It calls this() so quantity is 1, copies id, name,
     * brand, both prices, tax rate and images, and sets every other field to null, zero or false.
     */
    public Product2(nl.fentetia.app.model.gson.usermanagement.Product product) {
        this();
        this.id = product.getId();
        this.name = product.getName();
        this.fullTitle = null;
        this.brand = product.getBrand();
        this.brandId = 0;
        this.websiteUrl = null;
        this.categoryName = null;
        this.productLabelName = null;
        this.productLabelColor = null;
        this.views = 0;
        this.defaultVariant = null;
        this.allVariants = null;
        this.price = product.getPriceInclVat();
        this.priceEx = product.getPriceExclVat();
        this.manyPrices = false;
        this.originalPrice = 0;
        this.originalPriceEx = 0;
        this.discountPercentage = 0;
        this.taxRate = product.getTaxRate();
        this.imgUrl = product.getImgUrl();
        this.imgUrlSmall = product.getImgUrlSmall();
        this.deliveryTimeFrameId = 0;
        this.averageRating = 0;
        this.numberOfRatings = 0;
        this.extraData = null;
    }

    /**
     * Sets every field from its arguments but does not call this(), so quantity starts at 0 until
     * setQuantity is called.
     */
    public Product2(long id, String name, String fullTitle, long brandId, String brand, String websiteUrl, String categoryName, String productLabelName, String productLabelColor, long views, StockInfo defaultVariant, ProductVariantList allVariants, double price, double priceEx, boolean manyPrices, double originalPrice, double originalPriceEx, double discountPercentage, double taxRate, String imgUrl, String imgUrlSmall, long deliveryTimeFrameId, float averageRating, int numberOfRatings, ExtraData extraData) {
        this.id = id;
        this.name = name;
        this.fullTitle = fullTitle;
        this.brandId = brandId;
        this.brand = brand;
        this.websiteUrl = websiteUrl;
        this.categoryName = categoryName;
        this.productLabelName = productLabelName;
        this.productLabelColor = productLabelColor;
        this.views = views;
        this.defaultVariant = defaultVariant;
        this.allVariants = allVariants;
        this.price = price;
        this.priceEx = priceEx;
        this.manyPrices = manyPrices;
        this.originalPrice = originalPrice;
        this.originalPriceEx = originalPriceEx;
        this.discountPercentage = discountPercentage;
        this.taxRate = taxRate;
        this.imgUrl = imgUrl;
        this.imgUrlSmall = imgUrlSmall;
        this.deliveryTimeFrameId = deliveryTimeFrameId;
        this.averageRating = averageRating;
        this.numberOfRatings = numberOfRatings;
        this.extraData = extraData;
    }

    /**
     * Reads the fields in writeToParcel's order. quantity comes last and is taken from the parcel
     * instead of defaulting to 1.
     */
    public Product2(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.fullTitle = in.readString();
        this.brandId = in.readLong();
        this.brand = in.readString();
        this.websiteUrl = in.readString();
        this.categoryName = in.readString();
        this.productLabelName = in.readString();
        this.productLabelColor = in.readString();
        this.views = in.readLong();
        // Each nested object is read with its own class's loader so that readParcelable can find
        // the Parcelable type.
        this.defaultVariant = in.readParcelable(StockInfo.class.getClassLoader());
        this.allVariants = in.readParcelable(ProductVariantList.class.getClassLoader());
        this.price = in.readDouble();
        this.priceEx = in.readDouble();
        this.manyPrices = in.readByte() != 0;
        this.originalPrice = in.readDouble();
        this.originalPriceEx = in.readDouble();
        this.discountPercentage = in.readDouble();
        this.taxRate = in.readDouble();
        this.imgUrl = in.readString();
        this.imgUrlSmall = in.readString();
        this.deliveryTimeFrameId = in.readLong();
        this.averageRating = in.readFloat();
        this.numberOfRatings = in.readInt();
        this.extraData = in.readParcelable(ExtraData.class.getClassLoader());
        this.quantity = in.readInt();
    }
}
