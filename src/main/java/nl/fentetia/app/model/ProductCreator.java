/*
 * Parcel factory behind Product.CREATOR: rebuilds a Product through its Parcel constructor and
 * allocates Product arrays of the requested size.
 */
package nl.fentetia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProductCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public Product createFromParcel(Parcel parcel) {
        return new Product(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public Product[] newArray(int size) {
        return new Product[size];
    }
}
