/*
 * A choice in a list, with an id, a title, a selection flag, an active flag with an optional
 * description, and an optional product variant. Items start active with no description, and
 * setActive changes the flag and the description together. Parceling writes the fields in a fixed
 * order that the parcel constructor reads back identically.
 */
package nl.fentetia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import app.model.ProductVariant;

public final class SelectableItem implements Parcelable, Serializable {
    private String id, title;
    private boolean isSelected, isActive;
    private String description;
    private ProductVariant productVariant;

    /**
     * Leaves the product variant null.
     */
    public SelectableItem(String id, String title, boolean isSelected) {
        this(id, title, isSelected, null);
    }

    public SelectableItem(String id, String title, boolean isSelected, ProductVariant productVaraint) {
        this.id = id;
        this.title = title;
        this.isSelected = isSelected;
        this.isActive = true;
        this.description = null;
        this.productVariant = productVaraint;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public ProductVariant getProductVariant() {
        return productVariant;
    }

    public String getTitle() {
        return title;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Sets both values at once, so passing null for the description clears any earlier one, even
     * when the item is deactivated.
     */
    public void setActive(boolean active, String description) {
        this.isActive = active;
        this.description = description;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        // Booleans are stored as single bytes, 1 for true and 0 for false, and read back as any
        // nonzero byte meaning true.
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeString(this.description);
        dest.writeParcelable(this.productVariant, flags);
    }

    public static final Parcelable.Creator<SelectableItem> CREATOR = new SelectableItemCreator();

    public SelectableItem(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.isSelected = in.readByte() != 0;
        this.isActive = in.readByte() != 0;
        this.description = in.readString();
        // Uses ProductVariant's class loader so the nested parcelable's class can be resolved.
        // This read must stay last, matching writeToParcel.
        this.productVariant = in.readParcelable(ProductVariant.class.getClassLoader());
    }
}
