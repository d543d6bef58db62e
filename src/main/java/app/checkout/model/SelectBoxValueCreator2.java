/*
 * Rebuilds FilterOption objects through FilterOption's Parcel constructor and allocates
 * FilterOption arrays of the requested size.
 */
package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class SelectBoxValueCreator2 implements Parcelable.Creator<FilterOption>
{
    @Override
    public FilterOption createFromParcel(Parcel in)
    {
        return new FilterOption(in);
    }

    @Override
    public FilterOption[] newArray(int size)
    {
        return new FilterOption[size];
    }
}
