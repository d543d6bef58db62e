/*
 * Rebuilds PaymentResult objects from a Parcel through its Parcel constructor and supplies typed
 * arrays for Android's Parcelable machinery.
 */
package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class PaymentResultCreator implements Parcelable.Creator {
    @Override
    public PaymentResult createFromParcel(Parcel in) {
        return new PaymentResult(in);
    }

    @Override
    public PaymentResult[] newArray(int size) {
        return new PaymentResult[size];
    }
}
