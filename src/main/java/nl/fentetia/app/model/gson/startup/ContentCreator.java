/*
 * Parcelable creator that rebuilds HomepageSettings from a Parcel through its Parcel constructor
 * and allocates HomepageSettings arrays.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

final public class ContentCreator implements Parcelable.Creator {
    @Override
    public HomepageSettings createFromParcel(Parcel parcel) {
        return new HomepageSettings(parcel);
    }

    @Override
    public HomepageSettings[] newArray(int size) {
        return new HomepageSettings[size];
    }
}
