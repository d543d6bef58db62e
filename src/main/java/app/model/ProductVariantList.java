/*
 * Stock summary over all variants of a product as a list shows it, parsed by Gson and carried as a
 * Parcelable. The Parcel constructor reads in the order writeToParcel writes, and clone builds a
 * separate copy through the field constructor.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Stock over all variants of a product in a list ("allvariants"): total stock, backorder, and the delivery messages.
 */
public final class ProductVariantList implements Parcelable, Serializable {
    @SerializedName("totalstock")
    private int totalStock;
    @SerializedName("isbackorder")
    private boolean backorder;
    @SerializedName("instockmessage")
    private String inStockMessage;
    @SerializedName("outofstockmessage")
    private String outOfStockMessage;

    public static final Parcelable.Creator<ProductVariantList> CREATOR = new Parcelable.Creator<ProductVariantList>() {
        @Override
        public ProductVariantList createFromParcel(Parcel in) {
            return new ProductVariantList(in);
        }

        @Override
        public ProductVariantList[] newArray(int size) {
            return new ProductVariantList[size];
        }
    };

    public ProductVariantList(Parcel in) {
        totalStock = in.readInt();
        // A boolean travels as one byte: any non-zero byte reads as true, matching the 1 or 0
        // writeToParcel writes.
        backorder = in.readByte() != 0;
        inStockMessage = in.readString();
        outOfStockMessage = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeInt(totalStock);
        dest.writeByte((byte) (backorder ? 1 : 0));
        dest.writeString(inStockMessage);
        dest.writeString(outOfStockMessage);
    }

    public int getTotalStock() {
        return totalStock;
    }

    public boolean isBackorder() {
        return backorder;
    }

    public String getInStockMessage() {
        return inStockMessage;
    }

    public String getOutOfStockMessage() {
        return outOfStockMessage;
    }

    /**
     * Sets all four fields as given; clone uses it to copy.
     */
    public ProductVariantList(int totalStock, boolean backorder, String inStockMessage, String outOfStockMessage) {
        this.totalStock = totalStock;
        this.backorder = backorder;
        this.inStockMessage = inStockMessage;
        this.outOfStockMessage = outOfStockMessage;
    }

    /**
     * A new object with the same stock, backorder flag and messages; the two messages are the same
     * String objects, and Strings cannot change.
     */
    @Override
    public ProductVariantList clone() {
        return new ProductVariantList(totalStock, backorder, inStockMessage, outOfStockMessage);
    }
}
