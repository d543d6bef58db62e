/*
 * Rebuilds ProductsHomeItem objects from a parcel and allocates typed arrays for the Parcelable
 * machinery.
 */
package nl.fentetia.app.model.homepage;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProductsHomeItemCreator implements Parcelable.Creator {
    @Override
    public ProductsHomeItem createFromParcel(Parcel source) {
        // Products are rebuilt through Product2's CREATOR.
        return new ProductsHomeItem(source);
    }

    @Override
    public ProductsHomeItem[] newArray(int size) {
        return new ProductsHomeItem[size];
    }
}
