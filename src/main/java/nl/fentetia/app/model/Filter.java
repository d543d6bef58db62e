/*
 * Base filter with a type, a long id and a name, extended by the category and price filters.
 * Identity is the id alone: equals also requires the exact same runtime class, hashCode mixes the
 * id's two 32-bit halves, and compareTo sorts by id ascending. Parcelling writes the type as its
 * ordinal (-1 for null), then the id and name. The Parcel constructor reads them in that order.
 */
package nl.fentetia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Filter implements Parcelable, Serializable, Comparable {
    public static final Parcelable.Creator<Filter> CREATOR = new FilterCreator();
    protected FilterType filterType;
    protected long id;
    protected String name;

    public Filter(FilterType type, long id, String name) {
        this.filterType = type;
        this.id = id;
        this.name = name;
    }

    @Override // java.lang.Comparable
    public int compareTo(Object o) {
        // Casts without a check, so comparing with a non-Filter throws ClassCastException. Unlike
        // equals it ignores the class, so filters of different classes with the same id compare as
        // 0.
        return Long.compare(this.id, ((Filter) o).id);
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Filter myObject = (Filter) o;
        return this.id == myObject.id;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public FilterType getFilterType() {
        return this.filterType;
    }

    public long getId() {
        return this.id;
    }

    public String getName() {
        String str = this.name;
        // A missing name comes back as an empty string, never null.
        return str == null ? "" : str;
    }

    @Override // java.lang.Object
    public int hashCode() {
        long j = this.id;
        // Same formula as Long.hashCode; for id 5 the result is 5.
        return (int) (j ^ (j >>> 32));
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        FilterType filterType = this.filterType;
        parcel.writeInt(filterType == null ? -1 : filterType.ordinal());
        parcel.writeLong(this.id);
        parcel.writeString(this.name);
    }

    public Filter(Parcel in) {
        int tmpFilterType = in.readInt();
        // Depends on FilterType's declaration order; reordering the enum changes what an ordinal
        // already in a parcel maps to.
        this.filterType = tmpFilterType == -1 ? null : FilterType.values()[tmpFilterType];
        this.id = in.readLong();
        this.name = in.readString();
    }
}
