/*
 * Rebuilds PageConfig objects by passing the Parcel to their constructor, and creates PageConfig
 * arrays of the requested length.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

public final class StartupItemThreeCreator implements Parcelable.Creator {

    @Override
    public PageConfig createFromParcel(Parcel parcel) {
        return new PageConfig(parcel);
    }

    @Override
    public PageConfig[] newArray(int i) {
        return new PageConfig[i];
    }
}
