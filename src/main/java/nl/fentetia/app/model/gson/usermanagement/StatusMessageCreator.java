/*
 * Recreates StatusMessage objects from a parcel through their Parcel constructor, and allocates
 * StatusMessage arrays of the requested size.
 */
package nl.fentetia.app.model.gson.usermanagement;

import android.os.Parcel;
import android.os.Parcelable;

public final class StatusMessageCreator implements Parcelable.Creator<StatusMessage>
{
    @Override
    public StatusMessage createFromParcel(final Parcel source)
    {
        return new StatusMessage(source);
    }

    @Override
    public StatusMessage[] newArray(final int size)
    {
        return new StatusMessage[size];
    }
}
