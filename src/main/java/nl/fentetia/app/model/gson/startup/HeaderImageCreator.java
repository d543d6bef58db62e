/*
 * Parcelable creator that rebuilds HeaderImage through its Parcel constructor, which reads the
 * image ratio and then the resizing string, and allocates HeaderImage arrays.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

public final class HeaderImageCreator implements Parcelable.Creator{

    @Override
    public HeaderImage createFromParcel(Parcel source) {
        return new HeaderImage(source);
    }

    @Override
    public HeaderImage[] newArray(int size) {
        return new HeaderImage[size];
    }
}
