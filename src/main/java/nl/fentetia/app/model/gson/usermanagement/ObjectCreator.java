/*
 * Rebuilds OrderAddress objects by handing the parcel to the OrderAddress Parcel constructor, and
 * allocates OrderAddress arrays of a given size.
 */
package nl.fentetia.app.model.gson.usermanagement;

import android.os.Parcel;
import android.os.Parcelable;

public final class ObjectCreator implements Parcelable.Creator<OrderAddress>
{
    @Override
    public OrderAddress createFromParcel(final Parcel source)
    {
        return new OrderAddress(source);
    }

    @Override
    public OrderAddress[] newArray(final int size)
    {
        return new OrderAddress[size];
    }
}
