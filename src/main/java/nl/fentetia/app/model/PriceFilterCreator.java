/*
 * Parcel factory behind PriceFilter.CREATOR: rebuilds a PriceFilter through its Parcel
 * constructor, which reads the base fields and then four doubles.
 */
package nl.fentetia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class PriceFilterCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public PriceFilter createFromParcel(Parcel parcel) {
        return new PriceFilter(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public PriceFilter[] newArray(int i) {
        return new PriceFilter[i];
    }
}
