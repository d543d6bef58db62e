/*
 * Rebuilds StockInfo2 objects from a parcel through the StockInfo2(Parcel) constructor and
 * allocates typed arrays of the requested size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class StockInfoCreator2 implements Parcelable.Creator<StockInfo2> {

    @Override
    public StockInfo2 createFromParcel(Parcel source) {
        return new StockInfo2(source);
    }

    @Override
    public StockInfo2[] newArray(int size) {
        return new StockInfo2[size];
    }
}
