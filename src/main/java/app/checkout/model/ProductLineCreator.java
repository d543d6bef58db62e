/*
 * Rebuilds CheckoutPurchaseOrder objects from a Parcel through their Parcel constructor and
 * creates typed arrays of them for Android's Parcelable machinery.
 */
package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProductLineCreator implements Parcelable.Creator {
    @Override
    public CheckoutPurchaseOrder createFromParcel(Parcel in) {
        return new CheckoutPurchaseOrder(in);
    }

    @Override
    public CheckoutPurchaseOrder[] newArray(int size) {
        return new CheckoutPurchaseOrder[size];
    }
}
