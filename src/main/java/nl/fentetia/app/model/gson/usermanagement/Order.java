/*
 * Holds one customer order as Gson decodes it: id, date and number, billing and delivery
 * addresses, ordered products, amounts both including and excluding VAT, per-rate tax amounts and
 * status strings. The RespectVat getters read the app-wide VAT display mode from AppConfig on
 * every call, so the same order shows different amounts if that mode changes. The two raw status
 * strings are also offered as PaymentStatus and ShippingStatus constants, found by matching each
 * constant's value(). The Parcel constructor and writeToParcel must handle all twenty fields in
 * one identical order.
 */
package nl.fentetia.app.model.gson.usermanagement;

import android.os.Parcel;
import android.os.Parcelable;

import app.checkout.model.TaxAmount;

import com.google.gson.annotations.SerializedName;

import app.config.AppConfig;

import java.io.Serializable;
import java.util.ArrayList;

import nl.fentetia.app.model.gson.startup.PriceDisplayMode;

public final class Order implements Parcelable, Serializable {

    private String id;

    @SerializedName("date_add")
    private String dateAdd;

    @SerializedName("ordernumber")
    private String orderNumber;

    @SerializedName("billingaddress")
    private OrderAddress billingAddress;

    @SerializedName("deliveryaddress")
    private OrderAddress deliveryAddress;

    private ArrayList<Product> products;

    /**
     * Each amount comes in a pair: the bare key holds the figure including VAT and the _ex key the
     * figure excluding VAT, as the InclVat and ExclVat getters show.
     */
    @SerializedName("deliverycosts")
    private double deliveryCosts;

    @SerializedName("deliverycosts_ex")
    private double deliveryCostsEx;

    @SerializedName("discountamount")
    private double discountAmount;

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

    @SerializedName("paymentstatus")
    private String paymentStatus;

    @SerializedName("paymentdetails")
    private String paymentDetails;

    @SerializedName("shippingstatus")
    private String shippingStatus;

    @SerializedName("usercomments")
    private String userComments;

    @SerializedName("paymenturl")
    private String paymentUrl;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; one swapped step would
     * shift every later value. Each address is loaded with OrderAddress's class loader, which
     * readParcelable needs to find the class.
     */
    public Order(Parcel source) {
        id = source.readString();
        dateAdd = source.readString();
        orderNumber = source.readString();
        billingAddress = source.readParcelable(OrderAddress.class.getClassLoader());
        deliveryAddress = source.readParcelable(OrderAddress.class.getClassLoader());
        // createTypedArrayList returns null when a null list was written, so a null products or
        // taxAmounts list survives the round trip as null.
        products = source.createTypedArrayList(Product.CREATOR);
        deliveryCosts = source.readDouble();
        deliveryCostsEx = source.readDouble();
        discountAmount = source.readDouble();
        discountAmountEx = source.readDouble();
        subtotalAmount = source.readDouble();
        subtotalAmountEx = source.readDouble();
        totalAmount = source.readDouble();
        totalAmountEx = source.readDouble();
        taxAmounts = source.createTypedArrayList(TaxAmount.CREATOR);
        paymentStatus = source.readString();
        paymentDetails = source.readString();
        shippingStatus = source.readString();
        userComments = source.readString();
        paymentUrl = source.readString();
    }

    public OrderAddress getBillingAddress() {
        return billingAddress;
    }
    public String getDateAdd() {return dateAdd;}
    public OrderAddress getDeliveryAddress() {
        return deliveryAddress;
    }
    public double getDeliveryCostsExclVat() {
        return deliveryCostsEx;
    }
    public double getDeliveryCostsInclVat() {
        return deliveryCosts;
    }

    /**
     * Respecting current VAT price display mode in the app
     */
    public double getDeliveryCostsRespectVat() {
        // Any mode that is neither INCL_VAT nor EXCL_VAT, null included, gives 0, so callers
        // cannot tell that case from a real zero amount.
        if (AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT) return getDeliveryCostsInclVat();
        else if (AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT) return getDeliveryCostsExclVat();
        else return 0;
    }

    public double getDiscountAmountExclVat() {
        return discountAmountEx;
    }
    public double getDiscountAmountInclVat() {
        return discountAmount;
    }

    /**
     * Respecting current VAT price display mode in the app
     */
    public double getDiscountAmountRespectVat() {
        if (AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT) return getDiscountAmountInclVat();
        else if (AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT) return getDiscountAmountExclVat();
        else return 0;
    }
    public String getId() {
        return id;
    }
    public String getOrderNumber() {
        return orderNumber;
    }
    public String getPaymentDetails() {
        return paymentDetails;
    }
    public String getPaymentStatus() {
        return paymentStatus;
    }
    /**
     * Returns null for a null or blank status. Otherwise it trims the text and compares it with
     * each PaymentStatus value() ignoring case, so " Paid " gives PAID and an unlisted word such
     * as "refunded" gives null.
     */
    public PaymentStatus getPaymentStatusParsed() {
        if (paymentStatus == null || paymentStatus.trim().isEmpty()) {
            return null;
        } else {
            for (PaymentStatus status : PaymentStatus.values()) {
                if (paymentStatus.trim().equalsIgnoreCase(status.value())) {
                    return status;
                }
            }
        }
        return null;
    }

    public String getPaymentUrl() {return paymentUrl;}

    public ArrayList<Product> getProducts() {
        return products;
    }
    public String getShippingStatus() {
        return shippingStatus;
    }
    /**
     * Uses the same lookup against ShippingStatus: "NotShipped" matches NOTSHIPPED, and null,
     * blank or unlisted text returns null.
     */
    public ShippingStatus getShippingStatusParsed() {
        if (shippingStatus == null || shippingStatus.trim().isEmpty()) {
            return null;
        } else {
            for (ShippingStatus status : ShippingStatus.values()) {
                if (shippingStatus.trim().equalsIgnoreCase(status.value())) {
                    return status;
                }
            }
        }
        return null;
    }
    public double getSubtotalAmountExclVat() {
        return subtotalAmountEx;
    }
    public double getSubtotalAmountInclVat() {
        return subtotalAmount;
    }

    /**
     * Respecting current VAT price display mode in the app
     */
    public double getSubtotalAmountRespectVat() {
        if (AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT) return getSubtotalAmountInclVat();
        else if (AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT) return getSubtotalAmountExclVat();
        else return 0;
    }
    public ArrayList<TaxAmount> getTaxAmounts() {return taxAmounts;}
    public double getTotalAmountExclVat() {

        return totalAmountEx;
    }
    public double getTotalAmountInclVat() {
        return totalAmount;
    }

    /**
     * Respecting current VAT price display mode in the app
     */
    public double getTotalAmountRespectVat() {
        // Makes the same choice as the other RespectVat getters. With totalAmount 121.0 and
        // totalAmountEx 100.0, INCL_VAT gives 121.0, EXCL_VAT gives 100.0 and any other mode gives
        // 0.
        if (AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT) return getTotalAmountInclVat();
        else if (AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT) return getTotalAmountExclVat();
        else return 0;
    }

    public String getUserComments() {
        return userComments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must mirror the Parcel constructor. writeParcelable stores each
        // address's class name so that readParcelable can recreate it, and writeTypedList handles
        // null lists.
        parcel.writeString(id);
        parcel.writeString(dateAdd);
        parcel.writeString(orderNumber);
        parcel.writeParcelable(billingAddress, i);
        parcel.writeParcelable(deliveryAddress, i);
        parcel.writeTypedList(products);
        parcel.writeDouble(deliveryCosts);
        parcel.writeDouble(deliveryCostsEx);
        parcel.writeDouble(discountAmount);
        parcel.writeDouble(discountAmountEx);
        parcel.writeDouble(subtotalAmount);
        parcel.writeDouble(subtotalAmountEx);
        parcel.writeDouble(totalAmount);
        parcel.writeDouble(totalAmountEx);
        parcel.writeTypedList(taxAmounts);
        parcel.writeString(paymentStatus);
        parcel.writeString(paymentDetails);
        parcel.writeString(shippingStatus);
        parcel.writeString(userComments);
        parcel.writeString(paymentUrl);
    }

    /**
     * The platform uses this creator to rebuild an Order from a Parcel.
     */
    public static final Parcelable.Creator<Order> CREATOR = new PayloadCreator();
}
