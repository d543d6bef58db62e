/*
 * Rebuilds CheckoutField objects from a Parcel through its Parcel constructor and supplies typed
 * arrays for Android's Parcelable machinery.
 */
package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class CheckoutFieldCreator implements Parcelable.Creator {
    @Override
    public CheckoutField createFromParcel(Parcel in) {
        return new CheckoutField(in);
    }

    @Override
    public CheckoutField[] newArray(int size) {
        return new CheckoutField[size];
    }
}
