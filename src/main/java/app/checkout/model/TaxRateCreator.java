/*
 * Rebuilds PurchaseOrder2 objects from a Parcel through their Parcel constructor and supplies
 * typed arrays for Android's Parcelable machinery.
 */
package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class TaxRateCreator implements Parcelable.Creator {
    @Override
    public PurchaseOrder2 createFromParcel(Parcel in) {
        return new PurchaseOrder2(in);
    }

    @Override
    public PurchaseOrder2[] newArray(int size) {
        return new PurchaseOrder2[size];
    }
}
