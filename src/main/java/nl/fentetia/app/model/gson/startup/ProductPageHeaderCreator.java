/*
 * Creates ProductPageHeader objects from a Parcel by calling their Parcel constructor, and
 * allocates typed arrays; ProductPageHeader.CREATOR uses it.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProductPageHeaderCreator implements Parcelable.Creator {
    @Override
    public ProductPageHeader createFromParcel(Parcel source) {
        return new ProductPageHeader(source);
    }

    @Override
    public ProductPageHeader[] newArray(int size) {
        return new ProductPageHeader[size];
    }
}
