package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds PurchaseOrder3 from a parcel and allocates arrays of the requested size.
 */
public final class PaymentOrderCreator2 implements Parcelable.Creator<PurchaseOrder3> {
    @Override
    public PurchaseOrder3 createFromParcel(Parcel in) {
        return new PurchaseOrder3(in);
    }

    @Override
    public PurchaseOrder3[] newArray(int size) {
        return new PurchaseOrder3[size];
    }
}
