/*
 * Rebuilds AnnouncementImage objects from a Parcel through their Parcel constructor and supplies
 * AnnouncementImage arrays of the size asked for.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

public final class StartupItemZeroCreator implements Parcelable.Creator {

    @Override
    public AnnouncementImage createFromParcel(Parcel parcel) {
        return new AnnouncementImage(parcel);
    }

    @Override
    public AnnouncementImage[] newArray(int i) {
        return new AnnouncementImage[i];
    }
}
