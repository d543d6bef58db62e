/*
 * Rebuilds CountdownHomeItem objects from a parcel and allocates typed arrays for the Parcelable
 * machinery.
 */
package nl.fentetia.app.model.homepage;

import android.os.Parcel;
import android.os.Parcelable;

public final class CountdownHomeItemCreator implements Parcelable.Creator {
    @Override
    public CountdownHomeItem createFromParcel(Parcel source) {
        // The handler stays null after unparceling until startTimer creates one.
        return new CountdownHomeItem(source);
    }

    @Override
    public CountdownHomeItem[] newArray(int size) {
        return new CountdownHomeItem[size];
    }
}
