/*
 * Parcelable creator that rebuilds DynamicLinks from a Parcel through its Parcel constructor and
 * allocates DynamicLinks arrays.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

public final class DynamicLinksCreator implements Parcelable.Creator {
    @Override
    public DynamicLinks createFromParcel(Parcel parcel) {
        return new DynamicLinks(parcel);
    }

    @Override
    public DynamicLinks[] newArray(int size) {
        return new DynamicLinks[size];
    }
}
