package nl.fentetia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a BrandFilter from a parcel through its Parcel constructor.
 */
public final class BrandFilterCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public BrandFilter createFromParcel(Parcel parcel) {
        return new BrandFilter(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public BrandFilter[] newArray(int i) {
        return new BrandFilter[i];
    }
}
