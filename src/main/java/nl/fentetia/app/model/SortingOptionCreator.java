package nl.fentetia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds SortingOption objects through their parcel constructor and allocates SortingOption
 * arrays of the requested size.
 */
public final class SortingOptionCreator implements Parcelable.Creator {
    @Override
    public SortingOption createFromParcel(Parcel parcel) {
        return new SortingOption(parcel);
    }

    @Override
    public SortingOption[] newArray(int size) {
        return new SortingOption[size];
    }
}
