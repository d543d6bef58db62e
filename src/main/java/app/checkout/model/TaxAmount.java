/*
 * Pairs one tax rate with the tax amount charged at that rate, as an element of the orders'
 * taxamounts lists. Gson fills it from JSON, and it crosses Android components as two doubles in a
 * Parcel.
 */
package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Tax amount for a tax rate.
 */
public final class TaxAmount implements Parcelable, Serializable {

    @SerializedName("taxrate")
    private double taxRate;

    @SerializedName("taxamount")
    private double taxAmount;

    /**
     * Reads the rate before the amount, the same order writeToParcel uses. Swapping either side
     * would exchange the two values silently, since both are doubles.
     */
    public TaxAmount(Parcel in) {
        taxRate = in.readDouble();
        taxAmount = in.readDouble();
    }

    /**
     * Create a new instance.
     *
     * @param taxRate   The tax rate.
     * @param taxAmount The tax amount.
     */
    public TaxAmount(double taxRate,
                     double taxAmount) {
        this.taxRate = taxRate;
        this.taxAmount = taxAmount;
    }

    public static final Creator<TaxAmount> CREATOR = new TaxAmountCreator();

    public double getTaxAmount() {
        return taxAmount;
    }

    public double getTaxRate() {
        return taxRate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay rate first, then amount, to match the Parcel constructor.
        dest.writeDouble(taxRate);
        dest.writeDouble(taxAmount);
    }
}
