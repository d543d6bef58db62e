/*
 * Rebuilds BottomBarItem objects from a Parcel through their Parcel constructor and allocates
 * BottomBarItem arrays of the requested size.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

public final class TabBarItemCreator implements Parcelable.Creator {
    @Override
    public BottomBarItem createFromParcel(Parcel source) {
        return new BottomBarItem(source);
    }

    @Override
    public BottomBarItem[] newArray(int size) {
        return new BottomBarItem[size];
    }
}
