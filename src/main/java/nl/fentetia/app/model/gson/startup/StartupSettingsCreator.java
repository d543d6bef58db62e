/*
 * Parcel creator for OrderPage: it rebuilds instances through OrderPage's Parcel constructor and
 * allocates OrderPage arrays of the requested size.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

public final class StartupSettingsCreator implements Parcelable.Creator {
    @Override
    public OrderPage createFromParcel(Parcel source) {
        return new OrderPage(source);
    }

    @Override
    public OrderPage[] newArray(int size) {
        return new OrderPage[size];
    }
}
