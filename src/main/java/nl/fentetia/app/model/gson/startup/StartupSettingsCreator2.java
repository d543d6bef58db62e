/*
 * Parcelable creator that rebuilds HeaderStyles objects through their Parcel constructor and
 * allocates HeaderStyles arrays.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

public final class StartupSettingsCreator2 implements Parcelable.Creator<HeaderStyles>
{
    @Override
    public HeaderStyles createFromParcel(Parcel source) {
        return new HeaderStyles(source);
    }

    @Override
    public HeaderStyles[] newArray(int size) {
        return new HeaderStyles[size];
    }
}
