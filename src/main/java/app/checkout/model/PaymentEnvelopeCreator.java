/*
 * Serves as the Parcelable.Creator Android uses to rebuild PaymentEnvelope values and arrays of
 * them when unparcelling.
 */
package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a PaymentEnvelope through its Parcel constructor.
 */
public final class PaymentEnvelopeCreator implements Parcelable.Creator<PaymentEnvelope>
{
    @Override
    public PaymentEnvelope createFromParcel(Parcel source)
    {
        return new PaymentEnvelope(source);
    }

    @Override
    public PaymentEnvelope[] newArray(int size)
    {
        // Slots start null; nothing is unparcelled here.
        return new PaymentEnvelope[size];
    }
}
