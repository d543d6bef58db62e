package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Product2 from a parcel and allocates arrays of the requested size.
 */
public final class Product2Creator implements Parcelable.Creator<Product2> {
    @Override
    public Product2 createFromParcel(Parcel in) {
        return new Product2(in);
    }

    @Override
    public Product2[] newArray(int size) {
        return new Product2[size];
    }
}
