/*
 * Recreates CustomerDetails objects from a parcel through their Parcel constructor, and allocates
 * CustomerDetails arrays of the requested size.
 */
package nl.fentetia.app.model.gson.usermanagement;

import android.os.Parcel;
import android.os.Parcelable;

public final class CustomerDetailsCreator implements Parcelable.Creator<CustomerDetails>
{
    @Override
    public CustomerDetails createFromParcel(final Parcel source)
    {
        return new CustomerDetails(source);
    }

    @Override
    public CustomerDetails[] newArray(final int size)
    {
        return new CustomerDetails[size];
    }
}
