/*
 * Rebuilds FeaturedHeaderHomeItem objects from a parcel and allocates typed arrays for the
 * Parcelable machinery.
 */
package nl.fentetia.app.model.homepage;

import android.os.Parcel;
import android.os.Parcelable;

public final class FeaturedHeaderHomeItemCreator implements Parcelable.Creator {
    @Override
    public FeaturedHeaderHomeItem createFromParcel(Parcel source) {
        // A zero marker byte restores a null category id.
        return new FeaturedHeaderHomeItem(source);
    }

    @Override
    public FeaturedHeaderHomeItem[] newArray(int size) {
        return new FeaturedHeaderHomeItem[size];
    }
}
