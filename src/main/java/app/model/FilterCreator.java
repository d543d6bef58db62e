/*
 * Parcelable creator that rebuilds Product objects through the Product(Parcel) constructor and
 * allocates Product arrays of the requested size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class FilterCreator implements Parcelable.Creator<Product> {

    @Override
    public Product createFromParcel(Parcel source) {
        return new Product(source);
    }

    @Override
    public Product[] newArray(int size) {
        return new Product[size];
    }
}
