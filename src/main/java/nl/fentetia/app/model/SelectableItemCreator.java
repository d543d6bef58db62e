/*
 * Rebuilds SelectableItem objects through their parcel constructor and allocates SelectableItem
 * arrays of the requested size.
 */
package nl.fentetia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class SelectableItemCreator implements Parcelable.Creator {
    @Override
    public SelectableItem createFromParcel(Parcel parcel) {
        return new SelectableItem(parcel);
    }

    @Override
    public SelectableItem[] newArray(int size) {
        return new SelectableItem[size];
    }
}
