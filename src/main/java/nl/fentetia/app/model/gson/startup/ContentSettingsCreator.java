/*
 * Parcelable creator that rebuilds StartupImages objects through their Parcel constructor and
 * allocates StartupImages arrays.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

public final class ContentSettingsCreator implements Parcelable.Creator<StartupImages>
{
    @Override
    public StartupImages createFromParcel(Parcel source) {
        return new StartupImages(source);
    }

    @Override
    public StartupImages[] newArray(int size) {
        return new StartupImages[size];
    }
}
