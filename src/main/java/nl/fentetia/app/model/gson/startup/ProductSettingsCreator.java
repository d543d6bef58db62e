/*
 * Parcelable creator that rebuilds ImageSettings objects through their Parcel constructor and
 * allocates ImageSettings arrays.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProductSettingsCreator implements Parcelable.Creator<ImageSettings>
{
    @Override
    public ImageSettings createFromParcel(Parcel source) {
        return new ImageSettings(source);
    }

    @Override
    public ImageSettings[] newArray(int size) {
        return new ImageSettings[size];
    }
}
