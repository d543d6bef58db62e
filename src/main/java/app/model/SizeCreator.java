/*
 * Parcelable factory that builds ProductSpecification objects through that class's parcel
 * constructor and allocates ProductSpecification arrays of the requested length.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class SizeCreator implements Parcelable.Creator<ProductSpecification> {
    public final ProductSpecification createFromParcel(Parcel parcel) {
        return new ProductSpecification(parcel);
    }

    public ProductSpecification[] newArray(int i) {
        return new ProductSpecification[i];
    }
}
