/*
 * Rebuilds MenuItem2 objects from a Parcel by calling MenuItem2's Parcel constructor, and
 * allocates MenuItem2 arrays of the requested size.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

public final class MenuItemCreator2 implements Parcelable.Creator {
    @Override
    public MenuItem2 createFromParcel(Parcel source) {
        return new MenuItem2(source);
    }

    @Override
    public MenuItem2[] newArray(int size) {
        return new MenuItem2[size];
    }
}
