/*
 * Rebuilds ExtraData objects from a parcel through the ExtraData(Parcel) constructor and allocates
 * typed arrays of the requested size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ExtraDataCreator implements Parcelable.Creator<ExtraData> {

    @Override
    public ExtraData createFromParcel(Parcel source) {
        return new ExtraData(source);
    }

    @Override
    public ExtraData[] newArray(int size) {
        return new ExtraData[size];
    }
}
