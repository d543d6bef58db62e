/*
 * Rebuilds DeliveryMethod objects from a Parcel through its Parcel constructor and supplies typed
 * arrays for Android's Parcelable machinery.
 */
package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class DeliveryMethodCreator implements Parcelable.Creator {
    @Override
    public DeliveryMethod createFromParcel(Parcel in) {
        return new DeliveryMethod(in);
    }

    @Override
    public DeliveryMethod[] newArray(int size) {
        return new DeliveryMethod[size];
    }
}
