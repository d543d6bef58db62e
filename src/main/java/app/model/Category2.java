/*
 * Holds a product-listing result that Gson fills from JSON keys such as "categoryname" and
 * "productcategories", and that can also be sent as a Parcel through CategoryCreator2.
 * writeToParcel and the parcel constructor handle the same eight fields in the same order, so a
 * new field has to go at the same position in both. The nested CategoryItem and Product2 lists are
 * encoded through those classes' own CREATOR objects.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public final class Category2 implements Parcelable, Serializable, ProductListResult {
    public static final Parcelable.Creator<Category2> CREATOR = new CategoryCreator2();
    @SerializedName("brandname")
    private String brandName;
    private ArrayList<CategoryItem> brands;
    @SerializedName("categoryname")
    private String categoryName;
    @SerializedName("maxprice")
    private double maxPrice;
    @SerializedName("minprice")
    private double minPrice;
    @SerializedName("numberofproducts")
    private int numberOfProducts;
    @SerializedName("productcategories")
    private ArrayList<CategoryItem> productCategories;
    private ArrayList<Product2> products;

    public Category2() {
    }

    public int describeContents() {
        return 0;
    }

    public final String getBrandName() {
        return this.brandName;
    }

    public final ArrayList<CategoryItem> getBrands() {
        return this.brands;
    }

    public final String getCategoryName() {
        return this.categoryName;
    }

    public final double getMaxPrice() {
        return this.maxPrice;
    }

    public final double getMinPrice() {
        return this.minPrice;
    }

    public final int getNumberOfProducts() {
        return this.numberOfProducts;
    }

    public final ArrayList<CategoryItem> getProductCategories() {
        return this.productCategories;
    }

    /**
     * When products is null, creates an empty list and stores it, so a caller can add to the
     * returned list and the additions stay on this object; later calls return that same instance.
     */
    public final ArrayList<Product2> getProducts() {
        ArrayList<Product2> existing = this.products;
        if (existing != null) {
            return existing;
        }
        ArrayList<Product2> created = new ArrayList<>();
        this.products = created;
        return created;
    }

    /**
     * A null argument is replaced by a new empty list, so getProductCategories does not return
     * null after this call.
     */
    public final void setProductCategories(ArrayList<CategoryItem> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        this.productCategories = list;
    }

    /**
     * The order here must match Category2(Parcel): two strings, two doubles, two typed lists, an
     * int, then one more typed list.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.categoryName);
        parcel.writeString(this.brandName);
        parcel.writeDouble(this.minPrice);
        parcel.writeDouble(this.maxPrice);
        parcel.writeTypedList(this.productCategories);
        parcel.writeTypedList(this.brands);
        parcel.writeInt(this.numberOfProducts);
        parcel.writeTypedList(this.products);
    }

    /**
     * A null list written with writeTypedList comes back as null from createTypedArrayList, so
     * products can still be null here until getProducts is first called.
     */
    public Category2(Parcel parcel) {
        this.categoryName = parcel.readString();
        this.brandName = parcel.readString();
        this.minPrice = parcel.readDouble();
        this.maxPrice = parcel.readDouble();
        this.productCategories = parcel.createTypedArrayList(CategoryItem.CREATOR);
        this.brands = parcel.createTypedArrayList(CategoryItem.CREATOR);
        this.numberOfProducts = parcel.readInt();
        this.products = parcel.createTypedArrayList(Product2.CREATOR);
    }
}
