/*
 * Supplies the typed Parcelable.Creator that Android uses to unparcel StartupConfig. Because it is
 * generic, callers get StartupConfig without casts.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds StartupConfig objects through the StartupConfig Parcel
 * constructor.
 */
public final class StartupConfigCreator implements Parcelable.Creator<StartupConfig> {

    @Override
    public StartupConfig createFromParcel(Parcel source) {
        return new StartupConfig(source);
    }

    @Override
    public StartupConfig[] newArray(int size) {
        // Only allocates the array; every slot starts as null.
        return new StartupConfig[size];
    }
}
