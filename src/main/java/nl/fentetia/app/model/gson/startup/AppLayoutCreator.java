/*
 * Rebuilds AppLayout objects from a Parcel for Android by handing the Parcel to AppLayout's own
 * constructor.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

public final class AppLayoutCreator implements Parcelable.Creator {
    @Override
    public AppLayout createFromParcel(Parcel parcel) {
        return new AppLayout(parcel);
    }

    @Override
    public AppLayout[] newArray(int i) {
        return new AppLayout[i];
    }
}
