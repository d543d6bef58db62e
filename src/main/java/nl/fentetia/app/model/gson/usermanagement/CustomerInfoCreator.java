/*
 * Recreates CustomerInfo objects from a parcel through their Parcel constructor, and allocates
 * CustomerInfo arrays of the requested size.
 */
package nl.fentetia.app.model.gson.usermanagement;

import android.os.Parcel;
import android.os.Parcelable;

public final class CustomerInfoCreator implements Parcelable.Creator<CustomerInfo>
{
    @Override
    public CustomerInfo createFromParcel(final Parcel source)
    {
        return new CustomerInfo(source);
    }

    @Override
    public CustomerInfo[] newArray(final int size)
    {
        return new CustomerInfo[size];
    }
}
