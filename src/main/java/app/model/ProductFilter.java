/*
 * A product filter as Gson reads it from the API and as a Parcel carries it between screens; the
 * Parcel constructor reads id, name and the typed value list in the order writeToParcel writes
 * them.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A product filter (API productfiltervalues): its id, name and values.
 */
public final class ProductFilter implements Parcelable {

    public static final Parcelable.Creator<ProductFilter> CREATOR = new ProductOptionCreator();

    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("productfiltervalues")
    private ArrayList<ProductFilterValue> productFilterValues;

    public ProductFilter(Parcel in) {
        id = in.readLong();
        name = in.readString();
        productFilterValues = in.createTypedArrayList(ProductFilterValue.CREATOR);
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Never null: when the field is null a new empty list is returned and not stored, so callers
     * can iterate it, and adding to that list leaves the filter unchanged.
     */
    public ArrayList<ProductFilterValue> getProductFilterValues() {
        return productFilterValues == null ? new ArrayList<ProductFilterValue>() : productFilterValues;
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
