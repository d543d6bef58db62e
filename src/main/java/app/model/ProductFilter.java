package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One product filter of the shop (GET productfiltervalues), such as a colour or a size, with the
 * values a product can carry.
 */
public final class ProductFilter implements Parcelable, Serializable {

    public static final Parcelable.Creator<ProductFilter> CREATOR = new ProductOptionCreator();

    private long id;
    private String name;
    @SerializedName("productfiltervalues")
    private ArrayList<ProductFilterValue> productFilterValues;

    public ProductFilter(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.productFilterValues = in.createTypedArrayList(ProductFilterValue.CREATOR);
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<ProductFilterValue> getProductFilterValues() {
        return productFilterValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeTypedList(productFilterValues);
    }
}
