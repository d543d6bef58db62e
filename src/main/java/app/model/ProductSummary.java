/*
 * ProductSummary holds a compact product record: an id, a price, the ids of its categories and
 * filter values, and a hit count, mapped from JSON keys such as pc and pfv. Both id lists are
 * parceled as long arrays.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public final class ProductSummary implements Parcelable, Serializable {

	private long id;
	@SerializedName("price")
	private double price;
	@SerializedName("pc")
	private long[] productCategoriesIds;
	@SerializedName("pfv")
	private long[] productFilterValuesIds;
	private long hits;

	/**
	 * Reads fields in writeToParcel's order, and createLongArray rebuilds each array at the length
	 * that was written.
	 */
	public ProductSummary(Parcel in) {
		this.id = in.readLong();
		this.price = in.readDouble();
		this.productCategoriesIds = in.createLongArray();
		this.productFilterValuesIds = in.createLongArray();
		this.hits = in.readLong();
	}

	public long getHits() {
		return hits;
	}

	public long getId() {
		return id;
	}

	public double getPrice() {
		return price;
	}

	/**
	 * Returns the internal array itself, so changes made by the caller alter this object; the
	 * filter-value getter behaves the same.
	 */
	public long[] getProductCategoriesIds() {
		return productCategoriesIds;
	}

	public long[] getProductFilterValuesIds() {
		return productFilterValuesIds;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.id);
		dest.writeDouble(this.price);
		dest.writeLongArray(this.productCategoriesIds);
		dest.writeLongArray(this.productFilterValuesIds);
		dest.writeLong(this.hits);
	}

	public static final Creator<ProductSummary> CREATOR = new ProductSummaryCreator();
}
