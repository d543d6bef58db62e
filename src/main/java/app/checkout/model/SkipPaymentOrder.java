/*
 * Holds a purchase order's VAT-split amounts and tax breakdown together with a skipPaymentPage
 * flag; it has no delivery methods. Gson fills it, and it travels between Android components as a
 * Parcel. The Parcel constructor and writeToParcel share one fixed field order that ends with the
 * flag packed into a byte. The RespectVat getters pick the including or excluding figure from
 * AppConfig.getVatMode() each time they run and return 0 for any other mode.
 */
package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import app.config.AppConfig;
import nl.fentetia.app.model.gson.startup.PriceDisplayMode;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Payment order data.
 */
public final class SkipPaymentOrder implements Parcelable, Serializable {
    @SerializedName("purchaseorderid")
    private long purchaseOrderId;

    @SerializedName("purchaseorderidentifier")
    private String purchaseOrderIdentifier;

    @SerializedName("deliverycosts")
    private double deliveryCosts;

    @SerializedName("deliverycosts_ex")
    private double deliveryCostsEx;

    @SerializedName("discountamount")
    private double discountAmount;

    /**
     * Gson matches this key exactly as spelled, so it must stay in step with the payload for the
     * ex-VAT discount to be filled.
     */
    @SerializedName("disctounamount_ex")
    private double discountAmountEx;

    @SerializedName("subtotalamount")
    private double subtotalAmount;

    @SerializedName("subtotalamount_ex")
    private double subtotalAmountEx;

    @SerializedName("totalamount")
    private double totalAmount;

    @SerializedName("totalamount_ex")
    private double totalAmountEx;

    @SerializedName("taxamounts")
    private ArrayList<TaxAmount> taxAmounts;

    /**
     * Read from JSON as a boolean. In a Parcel it is carried as a single byte.
     */
    @SerializedName("skippaymentpage")
    private boolean skipPaymentPage;

    /**
     * Reads one long, one string, eight doubles, a typed list and a byte in the order
     * writeToParcel writes them. Moving any read shifts every value after it.
     */
    public SkipPaymentOrder(Parcel in) {
        purchaseOrderId = in.readLong();
        purchaseOrderIdentifier = in.readString();
        deliveryCosts = in.readDouble();
        deliveryCostsEx = in.readDouble();
        discountAmount = in.readDouble();
        discountAmountEx = in.readDouble();
        subtotalAmount = in.readDouble();
        subtotalAmountEx = in.readDouble();
        totalAmount = in.readDouble();
        totalAmountEx = in.readDouble();
        taxAmounts = in.createTypedArrayList(TaxAmount.CREATOR);
        // Any non-zero byte reads as true, although writeToParcel only writes 1 or 0.
        skipPaymentPage = in.readByte() != 0;
    }

    public boolean isSkipPaymentPage() {
        return skipPaymentPage;
    }

    /**
     * SkipPaymentOrderCreator builds each instance through the Parcel constructor, and Android
     * finds this field by name.
     */
    public static final Creator<SkipPaymentOrder> CREATOR = new SkipPaymentOrderCreator();

    /**
     * Get subtotal amount ex VAT
     */
    public double getSubtotalAmountExclVat() {
        return subtotalAmountEx;
    }

    /**
     * Get subtotal amount in VAT.
     */
    public double getSubtotalAmountInclVat() {
        return subtotalAmount;
    }

    /**
     * subtotal amount respecting the VAT mode.
     */
    public double getSubtotalAmountRespectVat() {
        // With 121.0 including and 100.0 excluding, INCL_VAT returns 121.0, EXCL_VAT returns
        // 100.0, and any other mode returns 0.
        if (AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT)
            return getSubtotalAmountInclVat();
        else if (AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT)
            return getSubtotalAmountExclVat();
        return 0;
    }

    /**
     * the delivery costs ex VAT
     */
    public double getDeliveryCostsExclVat() {
        return deliveryCostsEx;
    }

    /**
     * the delivery costs in VAT.
     */
    public double getDeliveryCostsInclVat() {
        return deliveryCosts;
    }

    /**
     * delivery costs respecting the VAT mode.
     */
    public double getDeliveryCostsRespectVat() {
        // INCL_VAT gives deliveryCosts, EXCL_VAT gives deliveryCostsEx, and any other mode gives
        // 0.
        if (AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT)
            return getDeliveryCostsInclVat();
        else if (AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT)
            return getDeliveryCostsExclVat();
        return 0;
    }

    /**
     * the discount amount ex VAT
     */
    public double getDiscountAmountExclVat() {
        return discountAmountEx;
    }

    /**
     * the discount amount in VAT.
     */
    public double getDiscountAmountInclVat() {
        return discountAmount;
    }

    /**
     * discount amount respecting the VAT mode.
     */
    public double getDiscountAmountRespectVat() {
        // INCL_VAT gives discountAmount, EXCL_VAT gives discountAmountEx, and any other mode gives
        // 0.
        if (AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT)
            return getDiscountAmountInclVat();
        else if (AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT)
            return getDiscountAmountExclVat();
        return 0;
    }

    /**
     * the total amount ex VAT
     */
    public double getTotalAmountExclVat() {
        return totalAmountEx;
    }

    /**
     * the total amount in VAT.
     */
    public double getTotalAmountInclVat() {
        return totalAmount;
    }

    /**
     * total amount respecting the VAT mode.
     */
    public double getTotalAmountRespectVat() {
        // INCL_VAT gives totalAmount, EXCL_VAT gives totalAmountEx, and any other mode gives 0.
        if (AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT)
            return getTotalAmountInclVat();
        else if (AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT)
            return getTotalAmountExclVat();
        return 0;
    }

    /**
     * getter for field purchaseOrderId
     */
    public long getPurchaseOrderId() {
        return purchaseOrderId;
    }

    /**
     * getter for field purchaseOrderIdentifier
     */
    public String getPurchaseOrderIdentifier() {
        return purchaseOrderIdentifier;
    }

    /**
     * getter for field taxAmounts
     */
    public ArrayList<TaxAmount> getTaxAmounts() {
        return taxAmounts;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the layout the Parcel constructor reads, so new fields belong at the same
        // position in both.
        dest.writeLong(purchaseOrderId);
        dest.writeString(purchaseOrderIdentifier);
        dest.writeDouble(deliveryCosts);
        dest.writeDouble(deliveryCostsEx);
        dest.writeDouble(discountAmount);
        dest.writeDouble(discountAmountEx);
        dest.writeDouble(subtotalAmount);
        dest.writeDouble(subtotalAmountEx);
        dest.writeDouble(totalAmount);
        dest.writeDouble(totalAmountEx);
        dest.writeTypedList(taxAmounts);
        // Written last to match the final readByte: true becomes 1 and false becomes 0.
        dest.writeByte((byte) (skipPaymentPage ? 1 : 0));
    }
}
