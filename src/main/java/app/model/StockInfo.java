/*
 * Holds the backorder flag and stock count for a product, filled from JSON keys, from the
 * constructor or from a Parcel. It is also Serializable and Cloneable.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class StockInfo implements Parcelable, Serializable, Cloneable {

    @SerializedName("isbackorder")
    private boolean isBackorder;

    @SerializedName("instock")
    private int inStock;


    public static final Parcelable.Creator<StockInfo> CREATOR = new StockInfoCreator();

    public StockInfo(boolean isBackOrder, int inStock) {
        this.isBackorder = isBackOrder;
        this.inStock = inStock;
    }

    public boolean isBackorder() {
        return isBackorder;
    }

    /**
     * Negative stored counts are reported as 0, so -3 reads as 0. The raw value is still what gets
     * parceled.
     */
    public int getInStock() {
        return inStock < 0 ? 0 : inStock;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Written as byte then int; the Parcel constructor must read them in that same order.
        dest.writeByte((byte) (isBackorder ? 1 : 0));
        dest.writeInt(inStock);
    }

    public StockInfo(final Parcel in) {
        isBackorder = in.readByte() != 0;
        inStock = in.readInt();
    }

    @Override
    public StockInfo clone() {
        StockInfo clone = null;
        try {
            clone = (StockInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // does not occur because we implement Cloneable
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return clone;
    }

}
