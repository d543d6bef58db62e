/*
 * Rebuilds ProductPageSettings objects from a Parcel through their Parcel constructor, and
 * allocates ProductPageSettings arrays of the requested size for the framework.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

public final class OptionCreator implements Parcelable.Creator {
    @Override
    public ProductPageSettings createFromParcel(Parcel source) {
        return new ProductPageSettings(source);
    }

    @Override
    public ProductPageSettings[] newArray(int size) {
        return new ProductPageSettings[size];
    }
}
