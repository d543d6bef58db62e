/*
 * Parcelable factory that builds OptionValue instances through OptionValue's parcel constructor
 * and allocates OptionValue arrays.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProductCreator implements Parcelable.Creator<OptionValue> {
    public final OptionValue createFromParcel(Parcel parcel) {
        return new OptionValue(parcel);
    }

    public OptionValue[] newArray(int i) {
        return new OptionValue[i];
    }
}
