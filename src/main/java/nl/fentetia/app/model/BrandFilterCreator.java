package nl.fentetia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Filter2 from a parcel through its Parcel constructor.
 */
public final class BrandFilterCreator implements Parcelable.Creator<Filter2> {
    @Override // android.os.Parcelable.Creator
    public Filter2 createFromParcel(Parcel parcel) {
        return new Filter2(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public Filter2[] newArray(int i) {
        return new Filter2[i];
    }
}
