/*
 * StockInfo2 describes one stock state with an id, a name, a description, an in-stock message and
 * an out-of-stock message, the last two mapped from the JSON keys instockmessage and
 * outofstockmessage. It is parceled as a long followed by four strings, and the Parcel constructor
 * reads them back in that same order, so the two methods must change together.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public final class StockInfo2 implements Parcelable, Serializable {

    private long id;
    private String name;
    private String description;
    @SerializedName("instockmessage")
    private String inStockMessage;
    @SerializedName("outofstockmessage")
    private String outOfStockMessage;

    public StockInfo2(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.description = in.readString();
        this.inStockMessage = in.readString();
        this.outOfStockMessage = in.readString();
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    public String getInStockMessage() {
        return inStockMessage;
    }

    public String getName() {
        return name;
    }

    public String getOutOfStockMessage() {
        return outOfStockMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel format: the id, then the name, description, in-stock message and out-of-stock
     * message.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.inStockMessage);
        dest.writeString(this.outOfStockMessage);
    }

    public static final Creator<StockInfo2> CREATOR = new StockInfoCreator2();
}
