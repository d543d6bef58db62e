/*
 * Holds one featured products group that Gson fills through the SerializedName keys, and carries
 * it between Android components as a Parcelable. The Parcel constructor and writeToParcel must
 * read and write the same fields in the same order: id, name, position, product selection,
 * categories, datetimeTo and then products. The two enums travel as int ordinals, with -1 standing
 * for null, so both sides must agree on each enum's constant order.
 */
package featured;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.featured.FeaturedPosition;
import app.featured.ProductSelectionType;
import app.model.Product2;

/**
 * One featured products group (API featuredproducts and the startup's featuredproducts): a named
 * row of products shown at a position on the home page, optionally until datetimeto.
 */
public final class FeaturedGroup implements Parcelable {

    public static final Parcelable.Creator<FeaturedGroup> CREATOR = new Parcelable.Creator<FeaturedGroup>() {
        @Override
        public FeaturedGroup createFromParcel(Parcel in) {
            return new FeaturedGroup(in);
        }

        @Override
        public FeaturedGroup[] newArray(int size) {
            return new FeaturedGroup[size];
        }
    };

    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("position")
    private FeaturedPosition position;
    @SerializedName("productselection")
    private ProductSelectionType productSelection;
    @SerializedName("productcategories")
    private long[] productCategories;
    @SerializedName("datetimeto")
    private String datetimeTo;
    @SerializedName("products")
    private ArrayList<Product2> products;

    public FeaturedGroup(Parcel in) {
        id = in.readLong();
        name = in.readString();
        int positionIndex = in.readInt();
        // A stored -1 comes back as null. Any other number indexes FeaturedPosition.values(), so
        // ordinal 2 yields the enum's third constant.
        position = positionIndex == -1 ? null : FeaturedPosition.values()[positionIndex];
        int selectionIndex = in.readInt();
        productSelection = selectionIndex == -1 ? null : ProductSelectionType.values()[selectionIndex];
        productCategories = in.createLongArray();
        datetimeTo = in.readString();
        // Product2.CREATOR rebuilds each entry that writeTypedList wrote. A null list written
        // there comes back as null here.
        products = in.createTypedArrayList(Product2.CREATOR);
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public FeaturedPosition getPosition() {
        return position;
    }

    public ProductSelectionType getProductSelection() {
        return productSelection;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements changes this group.
     */
    public long[] getProductCategories() {
        return productCategories;
    }

    public String getDatetimeTo() {
        return datetimeTo;
    }

    /**
     * False for both a null list and an empty one.
     */
    public boolean hasProducts() {
        return products != null && !products.isEmpty();
    }

    /** The group's products, never null. */
    public ArrayList<Product2> getProductsFormatted() {
        // For a null list this returns a new empty list on each call, so anything added to it is
        // not kept; otherwise it returns the stored list itself.
        return products == null ? new ArrayList<Product2>() : products;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        // A null position is written as -1 and read back as null; otherwise the ordinal is
        // written.
        dest.writeInt(position == null ? -1 : position.ordinal());
        dest.writeInt(productSelection == null ? -1 : productSelection.ordinal());
        dest.writeLongArray(productCategories);
        dest.writeString(datetimeTo);
        dest.writeTypedList(products);
    }
}
