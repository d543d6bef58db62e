/*
 * Rebuilds GiftModule objects from a Parcel for Android by passing the Parcel to GiftModule's
 * constructor.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

public final class GiftModuleCreator implements Parcelable.Creator {

    @Override
    public GiftModule createFromParcel(Parcel parcel) {
        return new GiftModule(parcel);
    }

    @Override
    public GiftModule[] newArray(int i) {
        return new GiftModule[i];
    }
}
