/*
 * Lets the platform turn a Parcel back into a ProductVariant through its Parcel constructor, and
 * allocates null-filled arrays of the requested size.
 */
package nl.fentetia.app.model.gson.usermanagement;

import android.os.Parcel;
import android.os.Parcelable;

public final class VariantCreator implements Parcelable.Creator<ProductVariant> {
    @Override
    public ProductVariant createFromParcel(Parcel parcel) {
        return new ProductVariant(parcel);
    }

    @Override
    public ProductVariant[] newArray(int i) {return new ProductVariant[i];}
}
