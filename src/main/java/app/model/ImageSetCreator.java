/*
 * Parcelable factory for ImageSet that delegates to ImageSet's parcel constructor and allocates
 * ImageSet arrays.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ImageSetCreator implements Parcelable.Creator<ImageSet> {
    public ImageSet createFromParcel(Parcel parcel) {
        return new ImageSet(parcel);
    }

    public ImageSet[] newArray(int i) {
        return new ImageSet[i];
    }
}
