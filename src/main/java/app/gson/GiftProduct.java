/*
 * Holds one gift product as Gson reads it from the API and carries it between screens in a Parcel.
 * The Parcel constructor reads the fields in exactly the order writeToParcel writes them. Options
 * and variants go through their own CREATORs as typed lists.
 */
package app.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.model.ProductOption;
import app.model.ProductVariant;

/**
 * A product offered as a free gift in a gift group (API shoppingcart/check "gifts").
 */
public final class GiftProduct implements Parcelable {

    /**
     * Android looks this field up by name to rebuild the object from a Parcel, and
     * createFromParcel passes the Parcel to the Parcel constructor.
     */
    public static final Parcelable.Creator<GiftProduct> CREATOR = new Parcelable.Creator<GiftProduct>() {
        @Override
        public GiftProduct createFromParcel(Parcel in) {
            return new GiftProduct(in);
        }

        @Override
        public GiftProduct[] newArray(int size) {
            return new GiftProduct[size];
        }
    };

    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("brand")
    private String brand;
    /**
     * price and price_ex are the prices with and without VAT, as the getters name them, and the
     * originalprice pair follows the same split.
     */
    @SerializedName("price")
    private double price;
    @SerializedName("price_ex")
    private double priceEx;
    @SerializedName("originalprice")
    private double originalPrice;
    @SerializedName("originalprice_ex")
    private double originalPriceEx;
    @SerializedName("taxrate")
    private double taxRate;
    @SerializedName("img")
    private String imgUrl;
    @SerializedName("img_s")
    private String imgUrlSmall;
    @SerializedName("options")
    private ArrayList<ProductOption> options;
    @SerializedName("variants")
    private ArrayList<ProductVariant> variants;

    /**
     * The order is one long, two strings, five doubles, two strings and two typed lists. Changing
     * the order here or in writeToParcel without the other shifts every later field.
     */
    public GiftProduct(Parcel in) {
        id = in.readLong();
        name = in.readString();
        brand = in.readString();
        price = in.readDouble();
        priceEx = in.readDouble();
        originalPrice = in.readDouble();
        originalPriceEx = in.readDouble();
        taxRate = in.readDouble();
        imgUrl = in.readString();
        imgUrlSmall = in.readString();
        // createTypedArrayList returns null when writeTypedList was given null, so missing options
        // or variants stay null after a round trip.
        options = in.createTypedArrayList(ProductOption.CREATOR);
        variants = in.createTypedArrayList(ProductVariant.CREATOR);
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBrand() {
        return brand;
    }

    public double getPriceInclVat() {
        return price;
    }

    public double getPriceExclVat() {
        return priceEx;
    }

    public double getOriginalPriceInclVat() {
        return originalPrice;
    }

    public double getOriginalPriceExclVat() {
        return originalPriceEx;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgUrlSmall() {
        return imgUrlSmall;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes this
     * product.
     */
    public ArrayList<ProductOption> getOptions() {
        return options;
    }

    public ArrayList<ProductVariant> getVariants() {
        return variants;
    }

    @Override
    public int describeContents() {
        // Zero means the Parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(brand);
        dest.writeDouble(price);
        dest.writeDouble(priceEx);
        dest.writeDouble(originalPrice);
        dest.writeDouble(originalPriceEx);
        dest.writeDouble(taxRate);
        dest.writeString(imgUrl);
        dest.writeString(imgUrlSmall);
        // These two lists are written last, matching the last two reads in the Parcel constructor.
        dest.writeTypedList(options);
        dest.writeTypedList(variants);
    }
}
