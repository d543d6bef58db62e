/*
 * Parcel factory behind Filter.CREATOR: builds a plain Filter through its Parcel constructor and
 * allocates arrays of the requested size.
 */
package nl.fentetia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class FilterCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public Filter createFromParcel(Parcel parcel) {
        return new Filter(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public Filter[] newArray(int i) {
        return new Filter[i];
    }
}
