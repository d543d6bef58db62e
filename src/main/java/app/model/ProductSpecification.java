/*
 * One name and value line of a product specification, parsed by Gson and carried across screens as
 * a Parcelable.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One specification line of a product ("specifications": name and value).
 */
public final class ProductSpecification implements Parcelable, Serializable {
    private String name;
    private String value;

    public static final Parcelable.Creator<ProductSpecification> CREATOR = new SizeCreator();

    /**
     * Reads name before value, the order writeToParcel uses; either string comes back null if it
     * was null when written.
     */
    public ProductSpecification(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(name);
        dest.writeString(value);
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
