package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A category a product belongs to, as the product page lists it ("productcategories": id, name, visibility).
 */
public final class Brand implements Parcelable, Serializable {
    private long id;
    private String name;
    private boolean visibility;

    public static final Parcelable.Creator<Brand> CREATOR = new BrandCreator();

    public Brand(Parcel in) {
        id = in.readLong();
        name = in.readString();
        visibility = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeByte((byte) (visibility ? 1 : 0));
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isVisibility() {
        return visibility;
    }
}
