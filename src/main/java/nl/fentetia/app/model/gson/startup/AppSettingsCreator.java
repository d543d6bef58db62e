/*
 * Lets Android rebuild AppSettings objects from a Parcel via the AppSettings Parcel constructor.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for AppSettings
 */
public final class AppSettingsCreator implements Parcelable.Creator<AppSettings> {
    @Override
    public AppSettings createFromParcel(Parcel source) {
        return new AppSettings(source);
    }

    @Override
    public AppSettings[] newArray(int size) {
        // Returns an array whose elements all start as null.
        return new AppSettings[size];
    }
}
