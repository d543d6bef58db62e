/*
 * Rebuilds Menu objects through their parcel constructor and allocates Menu arrays of the
 * requested size.
 */
package nl.fentetia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class MenuCreator implements Parcelable.Creator {
    @Override
    public Menu createFromParcel(Parcel parcel) {
        return new Menu(parcel);
    }

    @Override
    public Menu[] newArray(int size) {
        return new Menu[size];
    }
}
