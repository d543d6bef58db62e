/*
 * Pairs a list of ProductSummary entries, which Gson reads from "productsdata", with a list of
 * Category entries, and can be sent as a Parcel as well. writeToParcel writes productsData before
 * categories, and the parcel constructor reads them in that same order through each element type's
 * CREATOR. A list that was null when written comes back as null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public final class ProductCatalog implements Parcelable, Serializable {
    public static final Parcelable.Creator<ProductCatalog> CREATOR = new OptionCreator();
    private ArrayList<Category> categories;
    @SerializedName("productsdata")
    private ArrayList<ProductSummary> productsData;

    public ProductCatalog() {
    }

    public int describeContents() {
        return 0;
    }

    public final ArrayList<Category> getCategories() {
        return this.categories;
    }

    public final ArrayList<ProductSummary> getProductsData() {
        return this.productsData;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(this.productsData);
        parcel.writeTypedList(this.categories);
    }

    public ProductCatalog(Parcel parcel) {
        this.productsData = parcel.createTypedArrayList(ProductSummary.CREATOR);
        this.categories = parcel.createTypedArrayList(Category.CREATOR);
    }
}
