/*
 * Turns a parcel into an Order through Order's Parcel constructor, and allocates Order arrays of
 * the requested size.
 */
package nl.fentetia.app.model.gson.usermanagement;

import android.os.Parcel;
import android.os.Parcelable;

public final class PayloadCreator implements Parcelable.Creator<Order>
{
    @Override
    public Order createFromParcel(final Parcel source)
    {
        return new Order(source);
    }

    @Override
    public Order[] newArray(final int size)
    {
        return new Order[size];
    }
}
