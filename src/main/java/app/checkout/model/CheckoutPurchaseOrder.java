/*
 * Holds one purchase order as the checkout receives it. Each money figure is kept twice, including
 * and excluding VAT, alongside the tax breakdown, the delivery methods on offer and a checkout
 * URL. Gson fills the fields through their SerializedName keys. Android rebuilds the object
 * through the Parcel constructor, which must read the fields in the same order writeToParcel
 * writes them. The RespectVat getters read AppConfig.getVatMode() on every call and pick the
 * matching figure, so one object can show different amounts if that mode changes between calls.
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
 * Purchase order data.
 */
public final class CheckoutPurchaseOrder implements Parcelable, Serializable {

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
     * Gson matches this key exactly as spelled, so changing it on either side would leave the
     * ex-VAT discount unfilled when the payload is parsed.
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

    /**
     * Each entry pairs one tax rate with its amount. A null list survives parceling, because
     * writeTypedList writes a marker that createTypedArrayList turns back into null.
     */
    @SerializedName("taxamounts")
    private ArrayList<TaxAmount> taxAmounts;

    @SerializedName("deliverymethods")
    private ArrayList<DeliveryMethod> deliveryMethods;

    /**
     * Only Gson or the Parcel constructor fill this. The field constructor leaves it null, and
     * there is no setter.
     */
    @SerializedName("checkouturl")
    private String checkoutUrl;

    /**
     * Stores both lists by reference without copying them, so later changes the caller makes to
     * those lists show through here.
     */
    public CheckoutPurchaseOrder(long purchaseOrderId, String purchaseOrderIdentifier, double deliveryCosts, double deliveryCostsEx,
                                 double discountAmount, double discountAmountEx, double subtotalAmount,
                                 double subtotalAmountEx, double totalAmount, double totalAmountEx,
                                 ArrayList<TaxAmount> taxAmounts, ArrayList<DeliveryMethod> deliveryMethods) {
        this.purchaseOrderId = purchaseOrderId;
        this.purchaseOrderIdentifier = purchaseOrderIdentifier;
        this.deliveryCosts = deliveryCosts;
        this.deliveryCostsEx = deliveryCostsEx;
        this.discountAmount = discountAmount;
        this.discountAmountEx = discountAmountEx;
        this.subtotalAmount = subtotalAmount;
        this.subtotalAmountEx = subtotalAmountEx;
        this.totalAmount = totalAmount;
        this.totalAmountEx = totalAmountEx;
        this.taxAmounts = taxAmounts;
        this.deliveryMethods = deliveryMethods;
    }

    /**
     * Reads one long, one string, eight doubles in including/excluding pairs, two typed lists and
     * the URL, in exactly the sequence writeToParcel writes them. Adding or moving a field on one
     * side only shifts every later read onto the wrong bytes.
     */
    public CheckoutPurchaseOrder(Parcel in) {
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
        checkoutUrl = in.readString();
    }

    /**
     * Android looks up this public static field by name when rebuilding the object from a Parcel.
     */
    public static final Creator<CheckoutPurchaseOrder> CREATOR = new ProductLineCreator();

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
        // Reads the VAT mode up to twice. With 121.0 including and 100.0 excluding, INCL_VAT gives
        // 121.0, EXCL_VAT gives 100.0, and any other mode falls through to 0.
        if (AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT)
            return getSubtotalAmountInclVat();
        else if (AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT)
            return getSubtotalAmountExclVat();
        // Reached for every mode other than the two checked, null included, so callers get 0
        // rather than an exception.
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
        // Follows the same selection as the subtotal: deliveryCosts for INCL_VAT, deliveryCostsEx
        // for EXCL_VAT, and 0 otherwise.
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
        // Callers that show a total therefore depend on the VAT mode being one of these two.
        if (AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT)
            return getTotalAmountInclVat();
        else if (AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT)
            return getTotalAmountExclVat();
        return 0;
    }

    /**
     * setter for field purchaseOrderId
     */
    public void setPurchaseOrderId(long purchaseOrderId) {
        this.purchaseOrderId = purchaseOrderId;
    }

    /**
     * Getter for field purchaseOrderId
     */
    public long getPurchaseOrderId() {
        return purchaseOrderId;
    }

    /**
     * setter for field purchaseOrderIdentifier
     */
    public void setPurchaseOrderIdentifier(String purchaseOrderIdentifier) {
        this.purchaseOrderIdentifier = purchaseOrderIdentifier;
    }

    /**
     * Getter for field purchaseOrderIdentifier
     */
    public String getPurchaseOrderIdentifier() {
        return purchaseOrderIdentifier;
    }

    /**
     * setter for field deliveryCostsEx
     */
    public void setDeliveryCostsExclVat(double deliveryCostsEx) {
        // The including and excluding values are separate fields. Setting one never recomputes the
        // other, so callers must set both to keep a pair consistent.
        this.deliveryCostsEx = deliveryCostsEx;
    }

    /**
     * setter for field deliveryCosts
     */
    public void setDeliveryCostsInclVat(double deliveryCosts) {
        this.deliveryCosts = deliveryCosts;
    }

    /**
     * setter for field discountAmountEx
     */
    public void setDiscountAmountExclVat(double discountAmountEx) {
        this.discountAmountEx = discountAmountEx;
    }

    /**
     * setter for field discountAmount
     */
    public void setDiscountAmountInclVat(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    /**
     * setter for field subtotalAmountEx
     */
    public void setSubtotalAmountExclVat(double subtotalAmountEx) {
        this.subtotalAmountEx = subtotalAmountEx;
    }

    /**
     * setter for field subtotalAmount
     */
    public void setSubtotalAmountInclVat(double subtotalAmount) {
        this.subtotalAmount = subtotalAmount;
    }

    /**
     * Setter for field totalAmountEx
     */
    public void setTotalAmountExclVat(double totalAmountEx) {
        this.totalAmountEx = totalAmountEx;
    }

    /**
     * setter for field totalAmount
     */
    public void setTotalAmountInclVat(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * setter for field taxAmounts
     */
    public void setTaxAmounts(ArrayList<TaxAmount> taxAmounts) {
        // Replaces the list reference without copying. Null is accepted and is carried through a
        // Parcel as null.
        this.taxAmounts = taxAmounts;
    }

    /**
     * getter for field taxAmounts
     */
    public ArrayList<TaxAmount> getTaxAmounts() {
        return taxAmounts;
    }

    /**
     * setter for field deliveryMethods
     */
    public void setDeliveryMethods(ArrayList<DeliveryMethod> deliveryMethods) {
        this.deliveryMethods = deliveryMethods;
    }

    /**
     * getter for field deliveryMethods
     */
    public ArrayList<DeliveryMethod> getDeliveryMethods() {
        return deliveryMethods;
    }

    /**
     * getter for field checkoutUrl
     */
    public String getCheckoutUrl() {
        return checkoutUrl;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the layout the Parcel constructor reads back, so a new field must go
        // at the same position in both.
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
        // Written last to match the final readString in the Parcel constructor. A null URL is kept
        // as null.
        dest.writeString(checkoutUrl);
    }
}
