/*
 * Rebuilds AnnouncementImage objects from a parcel by calling the Parcel constructor, and makes
 * typed arrays for them.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds AnnouncementImage from a parcel.
 */
public final class AnnouncementImageCreator implements Parcelable.Creator<AnnouncementImage> {
    @Override
    public AnnouncementImage createFromParcel(Parcel in) {
        return new AnnouncementImage(in);
    }

    @Override
    public AnnouncementImage[] newArray(int size) {
        return new AnnouncementImage[size];
    }
}
