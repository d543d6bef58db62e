/*
 * Carries the amount to pay and the offered PaymentMethod list, which Gson fills from the
 * paymentamount and paymentmethods keys. The Parcel constructor reads the amount and then the
 * list, in the same order that writeToParcel writes them.
 */
package app.checkout.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public final class Payment implements Parcelable, Serializable
{
    public static final Creator<Payment> CREATOR = new PaymentCreator();

    @SerializedName("paymentamount")
    private double paymentAmount;

    @SerializedName("paymentmethods")
    private ArrayList<PaymentMethod> paymentMethods;

    public Payment(Parcel in)
    {
        this.paymentAmount = in.readDouble();
        // Each element is rebuilt by PaymentMethod.CREATOR. That works only because writeToParcel
        // stores the list with writeTypedList.
        this.paymentMethods = in.createTypedArrayList(PaymentMethod.CREATOR);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public double getPaymentAmount()
    {
        return this.paymentAmount;
    }

    public ArrayList<PaymentMethod> getPaymentMethods()
    {
        return this.paymentMethods;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeDouble(this.paymentAmount);
        dest.writeTypedList(this.paymentMethods);
    }
}
