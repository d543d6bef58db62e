/*
 * Parcelable factory for Category2 that hands each parcel to Category2's parcel constructor and
 * allocates Category2 arrays.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class CategoryCreator2 implements Parcelable.Creator<Category2> {
    public Category2 createFromParcel(Parcel parcel) {
        return new Category2(parcel);
    }

    public Category2[] newArray(int i) {
        return new Category2[i];
    }
}
