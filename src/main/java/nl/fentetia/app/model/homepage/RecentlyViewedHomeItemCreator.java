/*
 * Rebuilds RecentlyViewedHomeItem objects from a parcel and allocates typed arrays for the
 * Parcelable machinery.
 */
package nl.fentetia.app.model.homepage;

import android.os.Parcel;
import android.os.Parcelable;

public final class RecentlyViewedHomeItemCreator implements Parcelable.Creator {
    @Override
    public RecentlyViewedHomeItem createFromParcel(Parcel source) {
        // Restores both the product objects and the raw id array.
        return new RecentlyViewedHomeItem(source);
    }

    @Override
    public RecentlyViewedHomeItem[] newArray(int size) {
        return new RecentlyViewedHomeItem[size];
    }
}
