/*
 * Holds the priced summary of a purchase order: its id and identifier, and the delivery, discount,
 * subtotal and total amounts, each in a VAT-included and a VAT-excluded form. It also holds the
 * tax lines and delivery methods. Gson fills it, and it is copied through a Parcel. Each
 * RespectVat getter asks AppConfig for the VAT display mode on every call and returns the matching
 * figure, so the same object can report different amounts once that mode changes. The Parcel
 * constructor and writeToParcel share one fixed field order.
 */
package app.checkout.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import app.config.AppConfig;

import java.io.Serializable;
import java.util.ArrayList;

import nl.fentetia.app.model.gson.startup.PriceDisplayMode;

public final class PurchaseOrder3 implements Parcelable, Serializable
{
    public static final Creator<PurchaseOrder3> CREATOR = new PaymentOrderCreator2();

    /**
     * Fields without a suffix hold the VAT-included figure and their _ex twins the VAT-excluded
     * one, as the InclVat and ExclVat getters show.
     */
    @SerializedName("deliverycosts")
    private double deliveryCosts;

    @SerializedName("deliverycosts_ex")
    private double deliveryCostsEx;

    @SerializedName("deliverymethods")
    private ArrayList<DeliveryMethod> deliveryMethods;

    @SerializedName("discountamount")
    private double discountAmount;

    @SerializedName("disctounamount_ex")
    private double discountAmountEx;

    @SerializedName("purchaseorderid")
    private long purchaseOrderId;

    @SerializedName("purchaseorderidentifier")
    private String purchaseOrderIdentifier;

    @SerializedName("subtotalamount")
    private double subtotalAmount;

    @SerializedName("subtotalamount_ex")
    private double subtotalAmountEx;

    @SerializedName("taxamounts")
    private ArrayList<TaxAmount> taxAmounts;

    @SerializedName("totalamount")
    private double totalAmount;

    @SerializedName("totalamount_ex")
    private double totalAmountEx;

    /**
     * Reads the id, the identifier, eight doubles in pairs (included, then excluded) and finally
     * the two lists. This must match writeToParcel step for step.
     */
    public PurchaseOrder3(Parcel in)
    {
        this.purchaseOrderId = in.readLong();
        this.purchaseOrderIdentifier = in.readString();
        this.deliveryCosts = in.readDouble();
        this.deliveryCostsEx = in.readDouble();
        this.discountAmount = in.readDouble();
        this.discountAmountEx = in.readDouble();
        this.subtotalAmount = in.readDouble();
        this.subtotalAmountEx = in.readDouble();
        this.totalAmount = in.readDouble();
        this.totalAmountEx = in.readDouble();
        this.taxAmounts = in.createTypedArrayList(TaxAmount.CREATOR);
        this.deliveryMethods = in.createTypedArrayList(DeliveryMethod.CREATOR);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public double getDeliveryCostsExclVat()
    {
        return this.deliveryCostsEx;
    }

    public double getDeliveryCostsInclVat()
    {
        return this.deliveryCosts;
    }

    /**
     * With INCL_VAT and delivery costs of 6.05 incl. and 5.00 excl., this returns 6.05; with
     * EXCL_VAT it returns 5.00. Any other mode yields 0.0.
     */
    public double getDeliveryCostsRespectVat()
    {
        if (AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT)
        {
            return this.getDeliveryCostsInclVat();
        }
        else if (AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT)
        {
            return this.getDeliveryCostsExclVat();
        }

        return 0.00d;
    }

    public ArrayList<DeliveryMethod> getDeliveryMethods()
    {
        return this.deliveryMethods;
    }

    public double getDiscountAmountExclVat()
    {
        return this.discountAmountEx;
    }

    public double getDiscountAmountInclVat()
    {
        return this.discountAmount;
    }

    /**
     * Picks the discount column the same way as the delivery costs, with 0.0 for any mode other
     * than the two checked.
     */
    public double getDiscountAmountRespectVat()
    {
        if (AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT)
        {
            return this.getDiscountAmountInclVat();
        }
        else if (AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT)
        {
            return this.getDiscountAmountExclVat();
        }

        return 0.00d;
    }

    public long getPurchaseOrderId()
    {
        return this.purchaseOrderId;
    }

    public String getPurchaseOrderIdentifier()
    {
        return this.purchaseOrderIdentifier;
    }

    public double getSubtotalAmountExclVat()
    {
        return this.subtotalAmountEx;
    }

    public double getSubtotalAmountInclVat()
    {
        return this.subtotalAmount;
    }

    /**
     * Picks the subtotal column by VAT mode; any other mode gives 0.0 rather than either stored
     * figure.
     */
    public double getSubtotalAmountRespectVat()
    {
        if (AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT)
        {
            return this.getSubtotalAmountInclVat();
        }
        else if (AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT)
        {
            return this.getSubtotalAmountExclVat();
        }

        return 0.00d;
    }

    public ArrayList<TaxAmount> getTaxAmounts()
    {
        return this.taxAmounts;
    }

    public double getTotalAmountExclVat()
    {
        return this.totalAmountEx;
    }

    public double getTotalAmountInclVat()
    {
        return this.totalAmount;
    }

    /**
     * Picks the total column by VAT mode, checking the mode once per branch. Any other mode gives
     * 0.0.
     */
    public double getTotalAmountRespectVat()
    {
        if (AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT)
        {
            return this.getTotalAmountInclVat();
        }
        else if (AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT)
        {
            return this.getTotalAmountExclVat();
        }

        return 0.00d;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Written in the exact order the Parcel constructor reads. Inserting a field here needs
        // the matching read at the same spot there.
        dest.writeLong(this.purchaseOrderId);
        dest.writeString(this.purchaseOrderIdentifier);
        dest.writeDouble(this.deliveryCosts);
        dest.writeDouble(this.deliveryCostsEx);
        dest.writeDouble(this.discountAmount);
        dest.writeDouble(this.discountAmountEx);
        dest.writeDouble(this.subtotalAmount);
        dest.writeDouble(this.subtotalAmountEx);
        dest.writeDouble(this.totalAmount);
        dest.writeDouble(this.totalAmountEx);
        // Each list element writes itself through its own writeToParcel. The constructor reads the
        // lists back with TaxAmount.CREATOR and DeliveryMethod.CREATOR in this same order.
        dest.writeTypedList(this.taxAmounts);
        dest.writeTypedList(this.deliveryMethods);
    }
}
