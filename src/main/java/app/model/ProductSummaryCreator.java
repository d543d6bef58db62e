/*
 * Rebuilds ProductSummary objects from a parcel through the ProductSummary(Parcel) constructor and
 * allocates typed arrays of the requested size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProductSummaryCreator implements Parcelable.Creator<ProductSummary> {

	@Override
	public ProductSummary createFromParcel(Parcel source) {
		return new ProductSummary(source);
	}

	@Override
	public ProductSummary[] newArray(int size) {
		return new ProductSummary[size];
	}
}
