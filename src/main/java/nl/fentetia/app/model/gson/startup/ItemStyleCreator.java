/*
 * Parcelable creator that rebuilds OverviewPageSettings2 from a Parcel through its Parcel
 * constructor and allocates OverviewPageSettings2 arrays.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

public final class ItemStyleCreator implements Parcelable.Creator {
    @Override
    public OverviewPageSettings2 createFromParcel(Parcel parcel) {
        return new OverviewPageSettings2(parcel);
    }

    @Override
    public OverviewPageSettings2[] newArray(int size) {
        return new OverviewPageSettings2[size];
    }
}
