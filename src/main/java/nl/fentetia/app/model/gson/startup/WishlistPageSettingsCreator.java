/*
 * Parcel creator that rebuilds WishlistPageSettings through its Parcel constructor and allocates
 * arrays of the requested size; WishlistPageSettings.CREATOR holds an instance.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

public final class WishlistPageSettingsCreator implements Parcelable.Creator {
    @Override
    public WishlistPageSettings createFromParcel(Parcel source) {
        return new WishlistPageSettings(source);
    }

    @Override
    public WishlistPageSettings[] newArray(int size) {
        return new WishlistPageSettings[size];
    }
}
