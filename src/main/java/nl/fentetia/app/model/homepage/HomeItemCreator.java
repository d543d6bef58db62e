/*
 * Rebuilds plain HomeItem objects, which carry only the item type, from a parcel and allocates
 * typed arrays.
 */
package nl.fentetia.app.model.homepage;

import android.os.Parcel;
import android.os.Parcelable;

public final class HomeItemCreator implements Parcelable.Creator {
    @Override
    public HomeItem createFromParcel(Parcel source) {
        return new HomeItem(source);
    }

    @Override
    public HomeItem[] newArray(int size) {
        return new HomeItem[size];
    }
}
