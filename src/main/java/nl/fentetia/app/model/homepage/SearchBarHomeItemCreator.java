/*
 * Rebuilds SearchBarHomeItem objects from a parcel and allocates typed arrays for the Parcelable
 * machinery.
 */
package nl.fentetia.app.model.homepage;

import android.os.Parcel;
import android.os.Parcelable;

public final class SearchBarHomeItemCreator implements Parcelable.Creator {
    @Override
    public SearchBarHomeItem createFromParcel(Parcel source) {
        // Reads the base item type, then the search type ordinal.
        return new SearchBarHomeItem(source);
    }

    @Override
    public SearchBarHomeItem[] newArray(int size) {
        return new SearchBarHomeItem[size];
    }
}
