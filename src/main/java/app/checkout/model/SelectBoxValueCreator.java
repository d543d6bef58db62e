/*
 * Rebuilds SelectBoxValue objects from a Parcel through their Parcel constructor and supplies
 * typed arrays for Android's Parcelable machinery.
 */
package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class SelectBoxValueCreator implements Parcelable.Creator {
    @Override
    public SelectBoxValue createFromParcel(Parcel in) {
        return new SelectBoxValue(in);
    }

    @Override
    public SelectBoxValue[] newArray(int size) {
        return new SelectBoxValue[size];
    }
}
