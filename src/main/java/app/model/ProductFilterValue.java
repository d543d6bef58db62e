package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One value of a product filter (a colour, a size); products list the ids of the values they carry.
 */
public final class ProductFilterValue implements Parcelable, Serializable {

    public static final Parcelable.Creator<ProductFilterValue> CREATOR = new ProductVariantCreator();

    private long id;
    private String name;

    public ProductFilterValue(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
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
