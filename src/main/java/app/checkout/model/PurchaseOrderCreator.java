/*
 * Rebuilds PurchaseOrder objects from a Parcel through its Parcel constructor and supplies typed
 * arrays for Android's Parcelable machinery.
 */
package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class PurchaseOrderCreator implements Parcelable.Creator {
    @Override
    public PurchaseOrder createFromParcel(Parcel in) {
        return new PurchaseOrder(in);
    }

    @Override
    public PurchaseOrder[] newArray(int size) {
        return new PurchaseOrder[size];
    }
}
