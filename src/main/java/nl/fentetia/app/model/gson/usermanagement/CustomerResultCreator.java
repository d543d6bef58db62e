/*
 * Recreates CustomerResult objects from a parcel through their Parcel constructor, and allocates
 * CustomerResult arrays of the requested size.
 */
package nl.fentetia.app.model.gson.usermanagement;

import android.os.Parcel;
import android.os.Parcelable;

public final class CustomerResultCreator implements Parcelable.Creator<CustomerResult>
{
    @Override
    public CustomerResult createFromParcel(final Parcel source)
    {
        return new CustomerResult(source);
    }

    @Override
    public CustomerResult[] newArray(final int size)
    {
        return new CustomerResult[size];
    }
}
