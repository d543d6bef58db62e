/*
 * Rebuilds HeaderHomeItem objects from a parcel and allocates typed arrays for the Parcelable
 * machinery.
 */
package nl.fentetia.app.model.homepage;

import android.os.Parcel;
import android.os.Parcelable;

public final class HeaderHomeItemCreator implements Parcelable.Creator {
    @Override
    public HeaderHomeItem createFromParcel(Parcel source) {
        // A style ordinal of -1 comes back as null.
        return new HeaderHomeItem(source);
    }

    @Override
    public HeaderHomeItem[] newArray(int size) {
        return new HeaderHomeItem[size];
    }
}
