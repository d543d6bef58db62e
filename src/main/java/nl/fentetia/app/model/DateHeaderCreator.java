/*
 * Rebuilds DateHeader objects through their parcel constructor and allocates DateHeader arrays of
 * the requested size.
 */
package nl.fentetia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class DateHeaderCreator implements Parcelable.Creator {
    @Override
    public DateHeader createFromParcel(Parcel parcel) {
        return new DateHeader(parcel);
    }

    @Override
    public DateHeader[] newArray(int size) {
        return new DateHeader[size];
    }
}
