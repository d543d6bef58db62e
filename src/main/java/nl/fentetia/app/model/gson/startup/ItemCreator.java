/*
 * Rebuilds NavigationSettings objects from a Parcel through their Parcel constructor and allocates
 * NavigationSettings arrays of the requested size.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

public final class ItemCreator implements Parcelable.Creator {

    @Override
    public NavigationSettings createFromParcel(final Parcel source) {
        return new NavigationSettings(source);
    }

    @Override
    public NavigationSettings[] newArray(final int size) {
        return new NavigationSettings[size];
    }

}
