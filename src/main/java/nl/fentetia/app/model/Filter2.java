/*
 * A Filter that forms a tree, where each node holds child filters, a selection flag and the set of
 * product ids it matches. Callers build the tree with addSubFilter, addSubFilters or
 * setSubFilters, and toggle selection on each node. The count and selection queries look only one
 * level down. The whole tree, including each id set, is written to and restored from a Parcel,
 * with a marker byte recording whether the set is null.
 */
package nl.fentetia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class Filter2 extends Filter {
    private ArrayList<Filter2> subFilters;
    private boolean isSelected;
    /**
     * May be null when passed through the full constructor or read from a parcel with the null
     * marker. The counting methods guard against that, but getFilteredProductsIds returns it as
     * is.
     */
    private Set<Long> filteredProductsIds;

    public Filter2(FilterType type, long id, String name) {
        super(type, id, name);
        subFilters = new ArrayList<>();
        isSelected = false;
        filteredProductsIds = new HashSet<>();
    }

    /**
     * Keeps the given list and set by reference instead of copying them. A null list is replaced
     * lazily by the add methods.
     */
    public Filter2(FilterType type, long id, String name, ArrayList<Filter2> subFilters, Set<Long> productIds) {
        super(type, id, name);
        this.subFilters = subFilters;
        isSelected = false;

        this.filteredProductsIds = productIds;
    }

    public void addSubFilter(Filter2 subFilter) {
        if (subFilters == null) {
            subFilters = new ArrayList<>();
        }
        subFilters.add(subFilter);
    }

    public void addSubFilters(ArrayList<Filter2> subFilters) {
        if (this.subFilters == null) {
            this.subFilters = new ArrayList<>();
        }
        this.subFilters.addAll(subFilters);
    }

    public Set<Long> getFilteredProductsIds() {
        return filteredProductsIds;
    }

    public int getNumberOfFilteredProducts() {
        return  this.filteredProductsIds == null ? 0 :  this.filteredProductsIds.size();
    }

    public ArrayList<Filter2> getSubFilters() {
        return subFilters;
    }

    /**
     * Sums the id-set sizes of direct children only, excluding this node's own ids and any
     * grandchildren. For example, children with 3 ids, a null set and 2 ids give 5. An id held by
     * two children is counted twice.
     */
    public int getTotalNumberOfFilteredProducts() {
        int productCount = 0;
        if (subFilters != null && !subFilters.isEmpty()) {
            for (Filter2 f : subFilters) {
                productCount += f.getFilteredProductsIds() == null ? 0 : f.getFilteredProductsIds().size();
            }

            return productCount;
        } else {
            return 0;
        }
    }

    /**
     * Returns true as soon as any direct child is selected. Deeper descendants are not checked.
     */
    public boolean hasSelectedSubfilters() {
        if (subFilters != null && !subFilters.isEmpty()) {
            for (Filter2 f : subFilters) {
                if (f.isSelected()) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSubFilters(ArrayList<Filter2> subFilters) {
        this.subFilters = subFilters;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(subFilters);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        // Marker 1 precedes the count and the ids, and marker 0 stands for a null set, so the
        // reader can tell a null set from an empty one.
        if (filteredProductsIds != null) {
            dest.writeByte((byte) 1);
            dest.writeInt(this.filteredProductsIds.size());
            for (Long l : filteredProductsIds) {
                dest.writeLong(l);
            }
        } else {
            dest.writeByte((byte) 0);
        }
    }

    public static final Parcelable.Creator<Filter2> CREATOR = new BrandFilterCreator();

    public Filter2(Parcel in) {
        super(in);
        // Reads in the write order: children, then the selected byte, then the id marker. Children
        // are rebuilt with this class's own CREATOR, mirroring writeTypedList.
        this.subFilters = in.createTypedArrayList(Filter2.CREATOR);
        this.isSelected = in.readByte() != 0;
        if (in.readByte() != 0) {
            this.filteredProductsIds = new HashSet<>();
            int size = in.readInt();
            for (int i = 0; i < size; i++) {
                filteredProductsIds.add(in.readLong());
            }
        } else {
            this.filteredProductsIds = null;
        }
    }
}
