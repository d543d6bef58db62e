/*
 * Rebuilds ReviewSettings objects from a Parcel through their Parcel constructor and allocates
 * ReviewSettings arrays, using the raw Parcelable.Creator type.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

public final class StartupItemFourCreator implements Parcelable.Creator {

    @Override
    public ReviewSettings createFromParcel(Parcel parcel) {
        return new ReviewSettings(parcel);
    }

    @Override
    public ReviewSettings[] newArray(int i) {
        return new ReviewSettings[i];
    }
}
