/*
 * Rebuilds ShopSettings from a Parcel through ShopSettings' Parcel constructor. newArray only
 * allocates an array of empty slots.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShopSettingsCreator implements Parcelable.Creator {

    @Override
    public ShopSettings createFromParcel(Parcel parcel) {
        return new ShopSettings(parcel);
    }

    @Override
    public ShopSettings[] newArray(int i) {
        return new ShopSettings[i];
    }
}
