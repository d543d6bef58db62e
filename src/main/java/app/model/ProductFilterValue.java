/*
 * A filter value read by Gson from the API's id and name keys and passed between screens as a
 * Parcelable.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One value of a product filter (e.g. "Red" of "Colour").
 */
public final class ProductFilterValue implements Parcelable {

    public static final Parcelable.Creator<ProductFilterValue> CREATOR = new ProductVariantCreator();

    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;

    /**
     * Reads id then name, the order writeToParcel writes them; changing one without the other
     * misreads the parcel.
     */
    public ProductFilterValue(Parcel in) {
        id = in.readLong();
        name = in.readString();
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
    }
}
