/*
 * Parcelable factory that builds ProductVariant objects from a parcel through ProductVariant's
 * parcel constructor and allocates ProductVariant arrays.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ColorCreator implements Parcelable.Creator<ProductVariant> {
    public final ProductVariant createFromParcel(Parcel parcel) {
        return new ProductVariant(parcel);
    }

    public ProductVariant[] newArray(int i) {
        return new ProductVariant[i];
    }
}
