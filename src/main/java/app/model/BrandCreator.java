/*
 * Parcelable factory that rebuilds a Brand by passing the whole parcel to Brand's parcel
 * constructor, and allocates Brand arrays of the requested length.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class BrandCreator implements Parcelable.Creator<Brand> {
    public Brand createFromParcel(Parcel parcel) {
        return new Brand(parcel);
    }

    public Brand[] newArray(int i) {
        return new Brand[i];
    }
}
