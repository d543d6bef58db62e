/*
 * Rebuilds MenuEntry objects through their parcel constructor and allocates MenuEntry arrays of
 * the requested size.
 */
package nl.fentetia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class MenuEntryCreator implements Parcelable.Creator {
    @Override
    public MenuEntry createFromParcel(Parcel parcel) {
        return new MenuEntry(parcel);
    }

    @Override
    public MenuEntry[] newArray(int size) {
        return new MenuEntry[size];
    }
}
