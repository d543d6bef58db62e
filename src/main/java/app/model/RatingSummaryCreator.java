/*
 * Parcelable factory for RatingSummary that passes each parcel to its decoding constructor and
 * allocates RatingSummary arrays.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class RatingSummaryCreator implements Parcelable.Creator<RatingSummary> {
    public RatingSummary createFromParcel(Parcel parcel) {
        return new RatingSummary(parcel);
    }

    public RatingSummary[] newArray(int i) {
        return new RatingSummary[i];
    }
}
