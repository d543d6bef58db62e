package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds PaymentOrder from a parcel. newArray returns a null-filled array of the requested size.
 */
public final class PaymentOrderCreator implements Parcelable.Creator {
    @Override
    public PaymentOrder createFromParcel(Parcel in) {
        return new PaymentOrder(in);
    }

    @Override
    public PaymentOrder[] newArray(int size) {
        return new PaymentOrder[size];
    }
}
