/*
 * Recreates Customer objects from a parcel through Customer's Parcel constructor, and allocates
 * Customer arrays of the requested size.
 */
package nl.fentetia.app.model.gson.usermanagement;

import android.os.Parcel;
import android.os.Parcelable;

public final class CustomerCreator implements Parcelable.Creator<Customer>
{
    @Override
    public Customer createFromParcel(final Parcel source)
    {
        return new Customer(source);
    }

    @Override
    public Customer[] newArray(final int size)
    {
        return new Customer[size];
    }
}
