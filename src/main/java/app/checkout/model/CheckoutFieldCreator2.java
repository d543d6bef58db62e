/*
 * Rebuilds CheckoutField2 objects through their Parcel constructor and gives the framework empty
 * arrays of the requested size.
 */
package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class CheckoutFieldCreator2 implements Parcelable.Creator<CheckoutField2>
{
    @Override
    public CheckoutField2 createFromParcel(Parcel source)
    {
        return new CheckoutField2(source);
    }

    @Override
    public CheckoutField2[] newArray(int size)
    {
        return new CheckoutField2[size];
    }
}
