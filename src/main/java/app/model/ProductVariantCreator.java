/*
 * Parcelable.Creator that rebuilds ProductFilterValue objects from a Parcel and allocates
 * ProductFilterValue arrays of the requested size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProductVariantCreator implements Parcelable.Creator {
    @Override
    public ProductFilterValue createFromParcel(Parcel source) {
        return new ProductFilterValue(source);
    }

    @Override
    public ProductFilterValue[] newArray(int size) {
        return new ProductFilterValue[size];
    }
}
