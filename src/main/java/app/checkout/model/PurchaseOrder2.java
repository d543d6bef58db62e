/*
 * Carries a purchase order's VAT-split amounts, tax breakdown and delivery methods, parsed by Gson
 * and passed between Android components as a Parcel. The RespectVat getters choose the including
 * or excluding figure from AppConfig.getVatMode() at call time and return 0 for any other mode.
 * getDeliveryMethods can clear the selection on every method in place before handing back the
 * list. isDeliveryMethodsEquals compares a caller's list with the held one, so callers can tell
 * whether the offered methods differ.
 */
package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import app.config.AppConfig;
import nl.fentetia.app.model.gson.startup.PriceDisplayMode;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Purchase order as updatePurchaseOrder returns it, with its delivery methods compared and reset
 * by the order details screen.
 */
public final class PurchaseOrder2 implements Parcelable, Serializable {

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

    @SerializedName("deliverymethods")
    private ArrayList<DeliveryMethod> deliveryMethods;

    /**
     * The only declared constructor. It reads one long, one string, eight doubles and two typed
     * lists in the order writeToParcel writes them, so a shift on either side misreads every later
     * field.
     */
    public PurchaseOrder2(Parcel in) {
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

    /**
     * Android looks up this public static field by name when unparceling.
     */
    public static final Creator<PurchaseOrder2> CREATOR = new TaxRateCreator();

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
     * Get subtotal amount respecting the VAT mode.
     */
    public double getSubtotalAmountRespectVat() {
        // With 60.5 including and 50.0 excluding, INCL_VAT returns 60.5, EXCL_VAT returns 50.0,
        // and any other mode returns 0.
        if (AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT)
            return getSubtotalAmountInclVat();
        else if (AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT)
            return getSubtotalAmountExclVat();
        return 0;
    }

    /**
     * Get delivery costs ex VAT
     */
    public double getDeliveryCostsExclVat() {
        return deliveryCostsEx;
    }

    /**
     * Get delivery costs in VAT.
     */
    public double getDeliveryCostsInclVat() {
        return deliveryCosts;
    }

    /**
     * Get delivery costs respecting the VAT mode.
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
     * Get discount amount ex VAT
     */
    public double getDiscountAmountExclVat() {
        return discountAmountEx;
    }

    /**
     * Get discount amount in VAT.
     */
    public double getDiscountAmountInclVat() {
        return discountAmount;
    }

    /**
     * Get discount amount respecting the VAT mode.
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
     * Get total amount ex VAT
     */
    public double getTotalAmountExclVat() {
        return totalAmountEx;
    }

    /**
     * Get total amount in VAT.
     */
    public double getTotalAmountInclVat() {
        return totalAmount;
    }

    /**
     * Get total amount respecting the VAT mode.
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
     * Getter for field purchaseOrderId
     */
    public long getPurchaseOrderId() {
        return purchaseOrderId;
    }

    /**
     * Getter for field purchaseOrderIdentifier
     */
    public String getPurchaseOrderIdentifier() {
        return purchaseOrderIdentifier;
    }

    /**
     * Getter for field taxAmounts
     */
    public ArrayList<TaxAmount> getTaxAmounts() {
        return taxAmounts;
    }

    /**
     * Getter for field deliveryMethods
     */
    public ArrayList<DeliveryMethod> getDeliveryMethods(boolean unSelect) {
        // Set all unselected.

        if (unSelect && deliveryMethods != null) {
            // Changes the DeliveryMethod objects this order holds, not copies, so every holder of
            // this list sees each method deselected and its options reset. With unSelect false or
            // a null list, nothing changes.
            for (DeliveryMethod deliveryMethod : deliveryMethods) {
                deliveryMethod.setSelected(false);
                deliveryMethod.resetSelectedOptions();
            }
        }

        // Returns the held list itself, possibly null, so a caller that edits it edits this order.
        return deliveryMethods;
    }

    /**
     * True when both references are the same or both are null. Otherwise ArrayList.equals needs
     * equal sizes and elements equal pair by pair under DeliveryMethod.equals, in the same order,
     * so the same methods in another order compare unequal.
     */
    public boolean isDeliveryMethodsEquals(ArrayList<DeliveryMethod> deliveryMethods) {
        return this.deliveryMethods == deliveryMethods || Objects.equals(this.deliveryMethods, deliveryMethods);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the layout the Parcel constructor reads, so a new field must be added
        // at the same place in both.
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
        // The list of delivery methods is the last value. No URL follows, unlike
        // CheckoutPurchaseOrder.
        dest.writeTypedList(deliveryMethods);
    }
}
