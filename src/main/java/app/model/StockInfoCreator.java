/*
 * Parcelable.Creator that rebuilds StockInfo from a Parcel and allocates StockInfo arrays of the
 * requested size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class StockInfoCreator implements Parcelable.Creator {
    @Override
    public StockInfo createFromParcel(Parcel source) {
        return new StockInfo(source);
    }

    @Override
    public StockInfo[] newArray(int size) {
        return new StockInfo[size];
    }
}
