/*
 * Lets the platform turn a Parcel back into a Product through its Parcel constructor, and
 * allocates null-filled Product arrays.
 */
package nl.fentetia.app.model.gson.usermanagement;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProductCreator implements Parcelable.Creator<Product> {
    @Override
    public Product createFromParcel(Parcel parcel) {
        return new Product(parcel);
    }

    @Override
    public Product[] newArray(int i) {
        return new Product[i];
    }
}
