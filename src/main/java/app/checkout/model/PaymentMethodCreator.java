/*
 * Rebuilds PaymentMethod objects through their Parcel constructor and allocates PaymentMethod
 * arrays of the requested size.
 */
package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class PaymentMethodCreator implements Parcelable.Creator<PaymentMethod>
{
    @Override
    public PaymentMethod createFromParcel(Parcel source)
    {
        return new PaymentMethod(source);
    }

    @Override
    public PaymentMethod[] newArray(int size)
    {
        return new PaymentMethod[size];
    }
}
