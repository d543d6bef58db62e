/*
 * Parcelable.Creator that builds ProductFilter objects from a Parcel and allocates ProductFilter
 * arrays of a given size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProductOptionCreator implements Parcelable.Creator {
    @Override
    public ProductFilter createFromParcel(Parcel source) {
        return new ProductFilter(source);
    }

    @Override
    public ProductFilter[] newArray(int size) {
        return new ProductFilter[size];
    }
}
