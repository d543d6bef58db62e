/*
 * Holds a single message string and carries it as a Parcelable or Serializable. The Parcel
 * constructor reads back the one string that writeToParcel writes, and StatusMessageCreator, held
 * in CREATOR, rebuilds instances.
 */
package nl.fentetia.app.model.gson.usermanagement;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public final class StatusMessage implements Parcelable, Serializable
{
    public static final Parcelable.Creator<StatusMessage> CREATOR = new StatusMessageCreator();

    private String               message;

    public StatusMessage(final Parcel in)
    {
        message = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getMessage()
    {
        return message;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        dest.writeString(message);
    }
}
