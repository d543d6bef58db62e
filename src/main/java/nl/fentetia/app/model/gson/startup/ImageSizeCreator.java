/*
 * Rebuilds ImageSize objects from a Parcel through ImageSize's Parcel constructor and allocates
 * ImageSize arrays for the framework.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

public final class ImageSizeCreator implements Parcelable.Creator {
    @Override
    public ImageSize createFromParcel(Parcel source) {
        return new ImageSize(source);
    }

    @Override
    public ImageSize[] newArray(int size) {
        return new ImageSize[size];
    }
}
