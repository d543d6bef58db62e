/*
 * Holds a payment's status text and error message as read from JSON, and turns the status text
 * into a PaymentState on request; both strings travel through a Parcel in the same order they are
 * written.
 */
package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Model used to deserialize a payment status and store its data
 */
public final class PaymentResult implements Parcelable, Serializable {
    public static final Parcelable.Creator<PaymentResult> CREATOR = new PaymentResultCreator();

    @SerializedName("errormessage")
    private String errorMessage;
    @SerializedName("paymentstatus")
    private String paymentStatus;

    public PaymentResult(Parcel in) {
        errorMessage = in.readString();
        paymentStatus = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Trims the raw status and matches it case-insensitively, so "Paid " gives PAID; a null, blank
     * or unknown status returns null, so callers must handle null.
     */
    public PaymentState getPaymentStatus() {
        if (paymentStatus != null && !paymentStatus.trim().isEmpty())
            for (PaymentState state : PaymentState.values())
                if (paymentStatus.trim().equalsIgnoreCase(state.value()))
                    return state;
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(errorMessage);
        dest.writeString(paymentStatus);
    }
}
