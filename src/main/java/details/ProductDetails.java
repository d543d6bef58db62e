/*
 * Gson fills the fields from the JSON keys named in @SerializedName. Parcelable lets the object go
 * through bundles and AppCache. The Parcel constructor reads the fields back in exactly the order
 * writeToParcel writes them.
 */
package details;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.model.ProductOption;
import app.model.ProductVariant;

/**
 * A product with its options and variants (stock per variant), as product/variants and
 * shoppingcart/check return it.
 */
public final class ProductDetails implements Parcelable {

    /**
     * Parcels and AppCache.getParcelable use this creator to rebuild an object from its marshalled
     * form.
     */
    public static final Parcelable.Creator<ProductDetails> CREATOR = new Parcelable.Creator<ProductDetails>() {
        @Override
        public ProductDetails createFromParcel(Parcel in) {
            return new ProductDetails(in);
        }

        @Override
        public ProductDetails[] newArray(int size) {
            return new ProductDetails[size];
        }
    };

    @SerializedName("id")
    private long id;
    @SerializedName("img")
    private String imgUrl;
    @SerializedName("img_s")
    private String imgUrlSmall;
    @SerializedName("options")
    private ArrayList<ProductOption> options;
    @SerializedName("variants")
    private ArrayList<ProductVariant> variants;

    /**
     * Reads id, then the two image strings, then options, then variants; reordering either this or
     * writeToParcel would misread every later field. A null list is written by writeTypedList as
     * -1 and read back here as null, so null survives the round trip.
     */
    public ProductDetails(Parcel in) {
        id = in.readLong();
        imgUrl = in.readString();
        imgUrlSmall = in.readString();
        options = in.createTypedArrayList(ProductOption.CREATOR);
        variants = in.createTypedArrayList(ProductVariant.CREATOR);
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

    /**
     * Hands out the stored list itself, so a caller's changes to it change this product.
     */
    public ArrayList<ProductOption> getOptions() {
        return options;
    }

    public ArrayList<ProductVariant> getVariants() {
        return variants;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(imgUrl);
        dest.writeString(imgUrlSmall);
        dest.writeTypedList(options);
        dest.writeTypedList(variants);
    }
}
