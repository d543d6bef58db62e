/*
 * Rebuilds Payment objects through their Parcel constructor and allocates Payment arrays of the
 * requested size.
 */
package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class PaymentCreator implements Parcelable.Creator<Payment>
{
    @Override
    public Payment createFromParcel(Parcel source)
    {
        return new Payment(source);
    }

    @Override
    public Payment[] newArray(int size)
    {
        return new Payment[size];
    }
}
