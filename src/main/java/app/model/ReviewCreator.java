/*
 * Parcelable factory for Review that delegates to Review's parcel constructor and allocates Review
 * arrays.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ReviewCreator implements Parcelable.Creator<Review> {
    public Review createFromParcel(Parcel parcel) {
        return new Review(parcel);
    }

    public Review[] newArray(int i) {
        return new Review[i];
    }
}
