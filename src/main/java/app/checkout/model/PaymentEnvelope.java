/*
 * Wraps a PaymentResult that Gson reads from the JSON key "paymentstatus", and passes it on as a
 * Parcelable by nesting the result's own parcel.
 */
package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Model used to deserialize a response wrapping a PaymentResult
 */
public final class PaymentEnvelope implements Parcelable, Serializable {
    public static final Parcelable.Creator<PaymentEnvelope> CREATOR = new PaymentEnvelopeCreator();

    @SerializedName("paymentstatus")
    private PaymentResult paymentStatus;

    public PaymentEnvelope(Parcel in) {
        // PaymentResult's class loader lets the Parcel find that class's CREATOR when rebuilding
        // the nested object.
        paymentStatus = in.readParcelable(PaymentResult.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PaymentResult getPaymentStatus() {
        return paymentStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(paymentStatus, flags);
    }
}
