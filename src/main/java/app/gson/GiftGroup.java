package app.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A free-gift offer (API shoppingcart/check "gifts"): from a cart amount of fromamount on, the
 * customer may choose one of its products.
 */
public final class GiftGroup implements Parcelable {

    public static final Parcelable.Creator<GiftGroup> CREATOR = new Parcelable.Creator<GiftGroup>() {
        @Override
        public GiftGroup createFromParcel(Parcel in) {
            return new GiftGroup(in);
        }

        @Override
        public GiftGroup[] newArray(int size) {
            return new GiftGroup[size];
        }
    };

    @SerializedName("id")
    private long id;
    @SerializedName("fromamount")
    private double fromAmount;
    @SerializedName("products")
    private ArrayList<GiftProduct> products;

    /** A copy with its own product list, so products can be removed from it. */
    public GiftGroup(GiftGroup other) {
        this.id = other.id;
        this.fromAmount = other.fromAmount;
        this.products = other.products == null ? new ArrayList<GiftProduct>() : new ArrayList<>(other.products);
    }

    public GiftGroup(Parcel in) {
        id = in.readLong();
        fromAmount = in.readDouble();
        products = in.createTypedArrayList(GiftProduct.CREATOR);
    }

    public long getId() {
        return id;
    }

    public double getFromAmount() {
        return fromAmount;
    }

    public ArrayList<GiftProduct> getProducts() {
        return products;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeDouble(fromAmount);
        dest.writeTypedList(products);
    }
}
