/*
 * Parcel factory behind CategoryFilter.CREATOR, also used to rebuild nested subcategory lists; it
 * calls CategoryFilter's Parcel constructor and sizes typed arrays.
 */
package nl.fentetia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class CategoryFilterCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public CategoryFilter createFromParcel(Parcel parcel) {
        return new CategoryFilter(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public CategoryFilter[] newArray(int i) {
        return new CategoryFilter[i];
    }
}
