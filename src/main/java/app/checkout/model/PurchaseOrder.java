/*
 * Holds the totals of a checkout's purchase order as read from JSON by Gson, together with its tax
 * amounts and the delivery methods to choose from. Delivery costs, discount, subtotal and total
 * each come in two stored forms, including VAT under the plain JSON key and excluding VAT under
 * the "_ex" key, and each has a RespectVat getter that picks one by the app-wide VAT mode. The
 * order is passed between Android components as a Parcelable, which also carries each nested
 * TaxAmount and DeliveryMethod with its options and chosen values.
 */
package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import app.config.AppConfig;
import nl.fentetia.app.model.gson.startup.PriceDisplayMode;

/**
 * Model used to deserialize a Checkout result and store its data
 */
public final class PurchaseOrder implements Parcelable, Serializable {
    /**
     * Android reads this static field by name to rebuild orders through PurchaseOrderCreator.
     */
    public static final Parcelable.Creator<PurchaseOrder> CREATOR = new PurchaseOrderCreator();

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
    /**
     * A numeric id, parcelled as a long; purchaseOrderIdentifier is a separate string.
     */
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
     * Reads the id, the identifier, the eight amounts as including/excluding VAT pairs, and then
     * the tax amounts and delivery methods, in the same order writeToParcel writes them.
     */
    public PurchaseOrder(Parcel in) {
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
        deliveryMethods = in.createTypedArrayList(DeliveryMethod.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public double getDeliveryCostsExclVat() {
        return deliveryCostsEx;
    }

    public double getDeliveryCostsInclVat() {
        return deliveryCosts;
    }

    /**
     * Returns the including-VAT cost in INCL_VAT mode, the excluding-VAT cost in EXCL_VAT mode,
     * and 0 for any other mode; the other RespectVat getters follow the same rule.
     */
    public double getDeliveryCostsRespectVat() {
        if (AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT) {
            return getDeliveryCostsInclVat();
        } else if (AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT) {
            return getDeliveryCostsExclVat();
        } else return 0;
    }

    public ArrayList<DeliveryMethod> getDeliveryMethods() {
        return deliveryMethods;
    }

    public double getDiscountAmountExclVat() {
        return discountAmountEx;
    }

    public double getDiscountAmountInclVat() {
        return discountAmount;
    }

    /**
     * With the mode set to EXCL_VAT, a discount stored as 5.00 including and 4.13 excluding VAT
     * comes back as 4.13.
     */
    public double getDiscountAmountRespectVat() {
        if (AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT) {
            return getDiscountAmountInclVat();
        } else if (AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT) {
            return getDiscountAmountExclVat();
        } else return 0;
    }

    public long getPurchaseOrderId() {
        return purchaseOrderId;
    }

    public String getPurchaseOrderIdentifier() {
        return purchaseOrderIdentifier;
    }

    public double getSubtotalAmountExclVat() {
        return subtotalAmountEx;
    }

    public double getSubtotalAmountInclVat() {
        return subtotalAmount;
    }

    public double getSubtotalAmountRespectVat() {
        if (AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT) {
            return getSubtotalAmountInclVat();
        } else if (AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT) {
            return getSubtotalAmountExclVat();
        } else return 0;
    }

    public ArrayList<TaxAmount> getTaxAmounts() {
        return taxAmounts;
    }

    public double getTotalAmountExclVat() {
        return totalAmountEx;
    }

    public double getTotalAmountInclVat() {
        return totalAmount;
    }

    /**
     * Chooses between the stored totals only; it does not add delivery costs or subtract the
     * discount itself.
     */
    public double getTotalAmountRespectVat() {
        if (AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT) {
            return getTotalAmountInclVat();
        } else if (AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT) {
            return getTotalAmountExclVat();
        } else return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two lists go last, after the fixed-size values, so the constructor must read them
        // last as well.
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
        dest.writeTypedList(deliveryMethods);
    }
}
