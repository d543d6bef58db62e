/*
 * Recreates Address objects from a parcel through Address's Parcel constructor, and allocates
 * Address arrays of the requested size.
 */
package nl.fentetia.app.model.gson.usermanagement;

import android.os.Parcel;
import android.os.Parcelable;

public final class AddressCreator implements Parcelable.Creator<Address>
{
    @Override
    public Address createFromParcel(final Parcel source)
    {
        return new Address(source);
    }

    @Override
    public Address[] newArray(final int size)
    {
        return new Address[size];
    }
}
