/*
 * Rebuilds TaxAmount objects from a Parcel through their Parcel constructor and supplies typed
 * arrays for Android's Parcelable machinery.
 */
package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class TaxAmountCreator implements Parcelable.Creator {
    @Override
    public TaxAmount createFromParcel(Parcel in) {
        return new TaxAmount(in);
    }

    @Override
    public TaxAmount[] newArray(int size) {
        return new TaxAmount[size];
    }
}
