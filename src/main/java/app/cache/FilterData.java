/*
 * Holds the filter screen's category filters, price filter and filter groups, and writes each to a
 * Parcel behind a one-byte presence flag so that null fields survive the round trip. The Parcel
 * constructor reads the fields back in the same order as writeToParcel writes them, so the two
 * must change together.
 */
package app.cache;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import nl.fentetia.app.model.CategoryFilter;
import nl.fentetia.app.model.Filter2;
import nl.fentetia.app.model.PriceFilter;

/**
 * The filter screen's top list (AppDataStore FILTER_TOP_LIST): the category filters, the price filter
 * and the regular filter groups, kept as a Parcelable in AppCache.
 */
public final class FilterData implements Parcelable {

    public static final Parcelable.Creator<FilterData> CREATOR = new Parcelable.Creator<FilterData>() {
        @Override
        public FilterData createFromParcel(Parcel in) {
            return new FilterData(in);
        }

        @Override
        public FilterData[] newArray(int size) {
            return new FilterData[size];
        }
    };

    public ArrayList subFilters;
    public PriceFilter priceFilter;
    public ArrayList filterList;

    public FilterData(ArrayList subFilters, PriceFilter priceFilter, ArrayList filterList) {
        this.subFilters = subFilters;
        this.priceFilter = priceFilter;
        this.filterList = filterList;
    }

    public FilterData(Parcel in) {
        // Each field is read as a flag byte, followed by its value only when the flag is non-zero,
        // so a list written as null comes back null rather than empty.
        this.subFilters = in.readByte() != 0 ? in.createTypedArrayList(CategoryFilter.CREATOR) : null;
        this.priceFilter = in.readByte() != 0 ? PriceFilter.CREATOR.createFromParcel(in) : null;
        this.filterList = in.readByte() != 0 ? in.createTypedArrayList(Filter2.CREATOR) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flag 1 means a value follows and 0 means null. For example, a null priceFilter writes a
        // single 0 byte, and the reader then skips straight to the next flag.
        dest.writeByte((byte) (subFilters != null ? 1 : 0));
        if (subFilters != null) {
            // The elements must be CategoryFilter objects, because the reader rebuilds them with
            // CategoryFilter.CREATOR.
            dest.writeTypedList((ArrayList<CategoryFilter>) subFilters);
        }
        dest.writeByte((byte) (priceFilter != null ? 1 : 0));
        if (priceFilter != null) {
            priceFilter.writeToParcel(dest, flags);
        }
        dest.writeByte((byte) (filterList != null ? 1 : 0));
        if (filterList != null) {
            // The elements must be Filter2 objects to match the Filter2.CREATOR used when reading.
            dest.writeTypedList((ArrayList<Filter2>) filterList);
        }
    }
}
