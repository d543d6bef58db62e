/*
 * Parcelable creator that rebuilds LinkBlock objects through their Parcel constructor and
 * allocates LinkBlock arrays.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

public final class ThemeSettingsCreator implements Parcelable.Creator<LinkBlock>
{
    @Override
    public LinkBlock createFromParcel(Parcel source)
    {
        return new LinkBlock(source);
    }

    @Override
    public LinkBlock[] newArray(int size)
    {
        return new LinkBlock[size];
    }
}
