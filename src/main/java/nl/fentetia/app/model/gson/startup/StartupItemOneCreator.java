/*
 * Recreates Announcement objects from a Parcel via their Parcel constructor and allocates
 * Announcement arrays of a given size.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

public final class StartupItemOneCreator implements Parcelable.Creator {

    @Override
    public Announcement createFromParcel(Parcel parcel) {
        return new Announcement(parcel);
    }

    @Override
    public Announcement[] newArray(int i) {
        return new Announcement[i];
    }
}
