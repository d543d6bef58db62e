/*
 * Short listing entry for an order: id, order number, date string, item count and total, decoded
 * by Gson and passed through a Parcel. Unlike the other models here the class is not final and has
 * a no-argument constructor. The Parcel constructor reads the five fields in the order
 * writeToParcel writes them.
 */
package nl.fentetia.app.model.gson.usermanagement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderSummary implements Parcelable, Serializable {

    private String id;

    @SerializedName("ordernumber")
    private String orderNumber;

    @SerializedName("date_add")
    private String dateAdd;

    private int items;

    private double total;

    public OrderSummary() {

    }

    public String getDateAdd() {
        return dateAdd;
    }

    public String getId() {
        return id;
    }

    public int getItems() {
        return items;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public double getTotal() {
        return total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(orderNumber);
        parcel.writeString(dateAdd);
        parcel.writeInt(items);
        parcel.writeDouble(total);
    }

    /**
     * Expects exactly the layout that writeToParcel produces: three strings, then an int, then a
     * double.
     */
    public OrderSummary(Parcel source) {
        id = source.readString();
        orderNumber = source.readString();
        dateAdd = source.readString();
        items = source.readInt();
        total = source.readDouble();
    }

    /**
     * Rebuilds instances through OrderSummaryCreator, which calls the Parcel constructor.
     */
    public static final Parcelable.Creator<OrderSummary> CREATOR = new OrderSummaryCreator();
}
