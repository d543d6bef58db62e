/*
 * Parcelable and Serializable pair of an id and a count, used for the brand and category lists in
 * Category2. writeToParcel writes the long id and then the int count, and the parcel constructor
 * reads them back in that order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public final class CategoryItem implements Parcelable, Serializable {
    public static final Parcelable.Creator<CategoryItem> CREATOR = new CategoryItemCreator();
    private int count;
    private long id;

    public int describeContents() {
        return 0;
    }

    public final int getCount() {
        return this.count;
    }

    public final long getId() {
        return this.id;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.id);
        parcel.writeInt(this.count);
    }

    public CategoryItem(Parcel parcel) {
        this.id = parcel.readLong();
        this.count = parcel.readInt();
    }
}
