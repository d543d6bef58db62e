/*
 * Parcelable factory for CategoryItem that passes each parcel to CategoryItem's parcel constructor
 * and sizes CategoryItem arrays on request.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class CategoryItemCreator implements Parcelable.Creator<CategoryItem> {
    public CategoryItem createFromParcel(Parcel parcel) {
        return new CategoryItem(parcel);
    }

    public CategoryItem[] newArray(int i) {
        return new CategoryItem[i];
    }
}
