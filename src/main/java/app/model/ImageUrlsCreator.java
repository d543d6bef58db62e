/*
 * Rebuilds ImageUrls objects from a parcel through the ImageUrls(Parcel) constructor and allocates
 * typed arrays of the requested size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ImageUrlsCreator implements Parcelable.Creator<ImageUrls> {

    @Override
    public ImageUrls createFromParcel(Parcel source) {
        return new ImageUrls(source);
    }

    @Override
    public ImageUrls[] newArray(int size) {
        return new ImageUrls[size];
    }
}
