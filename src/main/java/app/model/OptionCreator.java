/*
 * Parcelable creator that rebuilds ProductCatalog objects through ProductCatalog(Parcel) and
 * allocates ProductCatalog arrays of the requested size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class OptionCreator implements Parcelable.Creator<ProductCatalog> {

	@Override
	public ProductCatalog createFromParcel(Parcel source) {
		return new ProductCatalog(source);
	}

	@Override
	public ProductCatalog[] newArray(int size) {
		return new ProductCatalog[size];
	}
}
