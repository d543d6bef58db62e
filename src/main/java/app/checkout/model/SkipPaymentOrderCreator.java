/*
 * Rebuilds SkipPaymentOrder objects from a Parcel through their Parcel constructor and allocates
 * typed arrays of the size Android requests.
 */
package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class SkipPaymentOrderCreator implements Parcelable.Creator {
    @Override
    public SkipPaymentOrder createFromParcel(Parcel in) {
        return new SkipPaymentOrder(in);
    }

    @Override
    public SkipPaymentOrder[] newArray(int size) {
        return new SkipPaymentOrder[size];
    }
}
