/*
 * Rebuilds ContentBlocksHomeItem objects from a parcel through their parcel constructor and
 * allocates typed arrays for the Parcelable machinery.
 */
package nl.fentetia.app.model.homepage;

import android.os.Parcel;
import android.os.Parcelable;

public final class ContentBlocksHomeItemCreator implements Parcelable.Creator {
    @Override
    public ContentBlocksHomeItem createFromParcel(Parcel source) {
        // Fields are read in the order writeToParcel wrote them.
        return new ContentBlocksHomeItem(source);
    }

    @Override
    public ContentBlocksHomeItem[] newArray(int size) {
        return new ContentBlocksHomeItem[size];
    }
}
