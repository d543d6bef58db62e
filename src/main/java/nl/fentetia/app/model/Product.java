/*
 * Product entry with inclusive and exclusive VAT prices (current and original), images, available
 * options and variants, the chosen variant and option values, a quantity and gift data. It is
 * built from explicit values including the chosen selection and quantity, from a GiftProduct as a
 * gift entry, or from a parcel written by writeToParcel. Identity ignores prices and quantity:
 * equals and hashCode use only the id, the selected variant id and the selected option ids. The
 * RespectVat getters choose the inclusive or exclusive price by AppConfig's current VAT mode.
 */
package nl.fentetia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

import app.model.ProductOption;
import app.model.ProductVariant;

import app.config.AppConfig;

import nl.fentetia.app.model.gson.startup.PriceDisplayMode;

import app.gson.GiftProduct;

public final class Product implements Parcelable, Serializable, WishlistItem {
    public static final Parcelable.Creator<Product> CREATOR = new ProductCreator();
    private String brand;
    private String categoryName;
    /**
     * Stays -1.0 unless the gift constructor or setGiftFromAmount sets it.
     */
    private double giftFromAmount = -1.0d;
    private long giftId;
    private long id;
    private String imgUrl;
    private String imgUrlSmall;
    private boolean isGift;
    private String name;
    private ArrayList<ProductOption> options;
    private double originalPrice;
    private double originalPriceEx;
    private double price;
    private double priceEx;
    /**
     * Set only by the first constructor or setQuantity; the gift constructor leaves it at 0.
     */
    private int quantity;
    private ArrayList<String> selectedOptionsIds;
    private ArrayList<String> selectedOptionsValues;
    private String selectedVariantId;
    private String selectedVariantImgUrl;
    private double taxRate;
    private ArrayList<ProductVariant> variants;

    /**
     * Builds a chosen product entry with its selection and quantity. Options, variants and gift
     * fields stay unset until their setters run, so giftFromAmount keeps -1.0 and isGift stays
     * false.
     */
    public Product(long id, String name, String brand, double price, double priceEx, double originalPrice, double originalPriceEx, String imgUrl, String imgUrlSmall, double tax, String categoryName, String selectedVariantImgUrl, String selectedVariantId, ArrayList<String> selectedOptionsIds, ArrayList<String> selectedOptionsValues, int quantity) {
        this.id = id;
        this.name = name;
        this.brand = brand;
        this.price = price;
        this.priceEx = priceEx;
        this.originalPrice = originalPrice;
        this.originalPriceEx = originalPriceEx;
        this.imgUrl = imgUrl;
        this.imgUrlSmall = imgUrlSmall;
        this.taxRate = tax;
        this.categoryName = categoryName;
        this.selectedVariantImgUrl = selectedVariantImgUrl;
        this.selectedVariantId = selectedVariantId;
        // The lists are stored as given, not copied. They also take part in equals and hashCode,
        // so changing them changes this product's identity inside hashed collections.
        this.selectedOptionsIds = selectedOptionsIds;
        this.selectedOptionsValues = selectedOptionsValues;
        this.quantity = quantity;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Product myObject = (Product) o;
        // Two entries match only when the id, variant id and option-id list all match.
        // Objects.equals treats two nulls as equal. The lists must hold the same ids in the same
        // order, so [a, b] and [b, a] differ.
        return this.id == myObject.id && Objects.equals(this.selectedVariantId, myObject.selectedVariantId) && Objects.equals(this.selectedOptionsIds, myObject.selectedOptionsIds);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String getBrand() {
        return this.brand;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public double getGiftFromAmount() {
        return this.giftFromAmount;
    }

    public long getGiftId() {
        return this.giftId;
    }

    public long getId() {
        return this.id;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getImgUrlSmall() {
        return this.imgUrlSmall;
    }

    public String getName() {
        return this.name;
    }

    public ArrayList<ProductOption> getOptions() {
        return this.options;
    }

    public double getOriginalPriceExclVat() {
        return this.originalPriceEx;
    }

    public double getOriginalPriceInclVat() {
        return this.originalPrice;
    }

    public double getOriginalPriceRespectVat() {
        if (AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT) {
            return getOriginalPriceInclVat();
        }
        if (AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT) {
            return getOriginalPriceExclVat();
        }
        // Reached for any VAT mode other than INCL_VAT or EXCL_VAT, which yields 0.0.
        return 0.0d;
    }

    public double getPriceExclVat() {
        return this.priceEx;
    }

    public double getPriceInclVat() {
        return this.price;
    }

    /**
     * Same choice as getOriginalPriceRespectVat, applied to the current price; the mode is read
     * from AppConfig on each call.
     */
    public double getPriceRespectVat() {
        if (AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT) {
            return getPriceInclVat();
        }
        if (AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT) {
            return getPriceExclVat();
        }
        return 0.0d;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public ArrayList<String> getSelectedOptionsIds() {
        return this.selectedOptionsIds;
    }

    public ArrayList<String> getSelectedOptionsValues() {
        return this.selectedOptionsValues;
    }

    public String getSelectedVariantId() {
        return this.selectedVariantId;
    }

    public String getSelectedVariantImgUrl() {
        return this.selectedVariantImgUrl;
    }

    /**
     * Derives the rate from the two prices rather than the stored taxRate: (price - priceEx) /
     * priceEx, rounded to two decimals with rounding mode 4 (half up). For a price of 12.10 and
     * priceEx of 10.00 it gives 0.21.
     */
    public double getTaxRateManually() {
        double d = this.priceEx;
        // A zero exclusive price would make the division infinite or NaN, which BigDecimal.valueOf
        // rejects, so 0.0 is returned instead.
        if (d != 0.0d) {
            return BigDecimal.valueOf((this.price - d) / d).setScale(2, 4).doubleValue();
        }
        return 0.0d;
    }

    public ArrayList<ProductVariant> getVariants() {
        return this.variants;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same three fields that equals compares, keeping the two consistent.
        return Objects.hash(Long.valueOf(this.id), this.selectedVariantId, this.selectedOptionsIds);
    }

    public boolean isGift() {
        return this.isGift;
    }

    public void setGift(boolean gift) {
        this.isGift = gift;
    }

    public void setGiftFromAmount(double giftFromAmount) {
        this.giftFromAmount = giftFromAmount;
    }

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgUrlSmall(String imgUrlSmall) {
        this.imgUrlSmall = imgUrlSmall;
    }

    public void setOptions(ArrayList<ProductOption> options) {
        this.options = options;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSelectedOptionsIds(ArrayList<String> selectedOptionsIds) {
        this.selectedOptionsIds = selectedOptionsIds;
    }

    public void setSelectedVariantId(String selectedVariantId) {
        this.selectedVariantId = selectedVariantId;
    }

    public void setVariants(ArrayList<ProductVariant> variants) {
        this.variants = variants;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Writes 21 values in a fixed order. The Parcel constructor reads each back in exactly
        // this sequence, so a field added here must be added there at the same position.
        parcel.writeLong(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.brand);
        parcel.writeDouble(this.price);
        parcel.writeDouble(this.priceEx);
        parcel.writeDouble(this.originalPrice);
        parcel.writeDouble(this.originalPriceEx);
        parcel.writeString(this.imgUrl);
        parcel.writeString(this.imgUrlSmall);
        parcel.writeTypedList(this.options);
        parcel.writeTypedList(this.variants);
        parcel.writeDouble(this.taxRate);
        parcel.writeString(this.categoryName);
        parcel.writeString(this.selectedVariantImgUrl);
        parcel.writeString(this.selectedVariantId);
        parcel.writeStringList(this.selectedOptionsIds);
        parcel.writeStringList(this.selectedOptionsValues);
        parcel.writeInt(this.quantity);
        // The boolean travels as a single byte, 1 or 0, and reading treats any non-zero byte as
        // true.
        parcel.writeByte(this.isGift ? (byte) 1 : (byte) 0);
        parcel.writeLong(this.giftId);
        parcel.writeDouble(this.giftFromAmount);
    }

    /**
     * Turns a GiftProduct into a gift entry: prices, images, options, variants and tax rate are
     * taken over, isGift is set, giftId takes cartGiftId and giftFromAmount takes minCartAmount.
     * Category, selection and quantity stay unset.
     */
    public Product(GiftProduct giftProduct, long cartGiftId, double minCartAmount) {
        this.id = giftProduct.getId();
        this.name = giftProduct.getName();
        this.brand = giftProduct.getBrand();
        this.price = giftProduct.getPriceInclVat();
        this.priceEx = giftProduct.getPriceExclVat();
        this.originalPrice = giftProduct.getOriginalPriceInclVat();
        this.originalPriceEx = giftProduct.getOriginalPriceExclVat();
        this.imgUrl = giftProduct.getImgUrl();
        this.imgUrlSmall = giftProduct.getImgUrlSmall();
        this.options = giftProduct.getOptions();
        this.variants = giftProduct.getVariants();
        this.taxRate = giftProduct.getTaxRate();
        this.isGift = true;
        this.giftId = cartGiftId;
        this.giftFromAmount = minCartAmount;
    }

    public Product(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.brand = in.readString();
        this.price = in.readDouble();
        this.priceEx = in.readDouble();
        this.originalPrice = in.readDouble();
        this.originalPriceEx = in.readDouble();
        this.imgUrl = in.readString();
        this.imgUrlSmall = in.readString();
        // Nested lists are rebuilt through ProductOption.CREATOR and ProductVariant.CREATOR.
        this.options = in.createTypedArrayList(ProductOption.CREATOR);
        this.variants = in.createTypedArrayList(ProductVariant.CREATOR);
        this.taxRate = in.readDouble();
        this.categoryName = in.readString();
        this.selectedVariantImgUrl = in.readString();
        this.selectedVariantId = in.readString();
        this.selectedOptionsIds = in.createStringArrayList();
        this.selectedOptionsValues = in.createStringArrayList();
        this.quantity = in.readInt();
        this.isGift = in.readByte() != 0;
        this.giftId = in.readLong();
        this.giftFromAmount = in.readDouble();
    }
}
