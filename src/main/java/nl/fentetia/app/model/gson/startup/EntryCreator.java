/*
 * Rebuilds HomePageSettings objects from a Parcel through their Parcel constructor and allocates
 * HomePageSettings arrays of the requested size.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

public final class EntryCreator implements Parcelable.Creator {

    @Override
    public HomePageSettings createFromParcel(final Parcel source) {
        return new HomePageSettings(source);
    }

    @Override
    public HomePageSettings[] newArray(final int size) {
        return new HomePageSettings[size];
    }

}
