/*
 * Recreates CartPageSettings from a Parcel by calling its Parcel constructor, and allocates
 * CartPageSettings arrays for Android's Parcelable machinery.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

public final class StartupItemTwoCreator implements Parcelable.Creator {

    @Override
    public CartPageSettings createFromParcel(Parcel parcel) {
        return new CartPageSettings(parcel);
    }

    @Override
    public CartPageSettings[] newArray(int i) {
        return new CartPageSettings[i];
    }
}
