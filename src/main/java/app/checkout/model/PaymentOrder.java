/*
 * Holds the order that checkout returns for payment: order id and number, amount due and payment
 * URL, read from JSON by Gson and passed between Android components as a Parcelable.
 */
package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Model used to deserialize a Checkout result and store its data
 */
public final class PaymentOrder implements Parcelable, Serializable {
    public static final Parcelable.Creator<PaymentOrder> CREATOR = new PaymentOrderCreator();

    @SerializedName("datasourceorderid")
    private String orderId;
    @SerializedName("ordernumber")
    private String orderNumber;
    @SerializedName("paymentamount")
    private double paymentAmount;
    @SerializedName("paymenturl")
    private String paymentUrl;

    /**
     * The parcel order is order number, amount, URL, then order id, which differs from the field
     * order; writeToParcel must keep exactly this sequence or values land in the wrong fields.
     */
    public PaymentOrder(Parcel in) {
        orderNumber = in.readString();
        paymentAmount = in.readDouble();
        paymentUrl = in.readString();
        orderId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderNumber);
        dest.writeDouble(paymentAmount);
        dest.writeString(paymentUrl);
        dest.writeString(orderId);
    }
}
