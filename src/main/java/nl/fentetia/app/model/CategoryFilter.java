/*
 * Category tree node used as a filter. Besides the base type, id and name, it holds child
 * categories, a selection flag that starts false, and a root level. Children are CategoryFilters
 * themselves, so writeToParcel writes the whole subtree: base fields, typed child list, flag byte
 * and level. The Parcel constructor reads them back in that exact order. Equality and hashing come
 * from Filter, by id and exact class.
 */
package nl.fentetia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class CategoryFilter extends Filter {
    public static final Parcelable.Creator<CategoryFilter> CREATOR = new CategoryFilterCreator();
    private boolean isSelected;
    private int rootLevel;
    private ArrayList<CategoryFilter> subCategories;
    public static final long ROOT_ID = -1001;

    public CategoryFilter(FilterType filterType, long id, String name, int rootLevel) {
        super(filterType, id, name);
        this.subCategories = new ArrayList<>();
        this.isSelected = false;
        this.rootLevel = rootLevel;
    }

    /**
     * Keeps the given list itself. It may be null, which addSubFilter and addSubFilters handle by
     * creating a list on first use.
     */
    public CategoryFilter(FilterType filterType, long id, String name, ArrayList<CategoryFilter> subCategory, int rootLevel) {
        super(filterType, id, name);
        this.subCategories = subCategory;
        this.isSelected = false;
        this.rootLevel = rootLevel;
    }

    public void addSubFilter(CategoryFilter subFilter) {
        if (this.subCategories == null) {
            this.subCategories = new ArrayList<>();
        }
        this.subCategories.add(subFilter);
    }

    public void addSubFilters(ArrayList<CategoryFilter> categoryFilterList) {
        if (this.subCategories == null) {
            this.subCategories = new ArrayList<>();
        }
        this.subCategories.addAll(categoryFilterList);
    }

    public int getRootLevel() {
        return this.rootLevel;
    }

    /**
     * Returns the live list, so a caller's changes affect this filter. It can be null when built
     * from a null list and never added to.
     */
    public ArrayList<CategoryFilter> getSubFilters() {
        return this.subCategories;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setRootLevel(int rootLevel) {
        this.rootLevel = rootLevel;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    @Override // nl.fentetia.app.model.Filter, android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // Each child is written by its own writeToParcel, so the whole subtree goes into the
        // parcel.
        parcel.writeTypedList(this.subCategories);
        parcel.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.rootLevel);
    }

    public CategoryFilter(Parcel in) {
        super(in);
        // Uses CREATOR to rebuild every child recursively. It must stay after super(in) and before
        // the flag and level, mirroring the write order.
        this.subCategories = in.createTypedArrayList(CategoryFilter.CREATOR);
        this.isSelected = in.readByte() != 0;
        this.rootLevel = in.readInt();
    }

    @Override // nl.fentetia.app.model.Filter, android.os.Parcelable
    public int describeContents() {
        return 0;
    }
}
