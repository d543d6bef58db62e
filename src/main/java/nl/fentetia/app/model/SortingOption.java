/*
 * A named sort choice with a checked flag and the sort type it applies. Parceling writes the name,
 * then the flag as a byte, then the sort type as its ordinal, or -1 when it is null.
 */
package nl.fentetia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import app.api.SortingType;

public final class SortingOption implements Parcelable, Serializable {
    private String name;
    private boolean isChecked;
    private SortingType sortingType;

    public SortingOption(String name, boolean isChecked, SortingType sortingType) {
        this.name = name;
        this.isChecked = isChecked;
        this.sortingType = sortingType;
    }

    public String getName() {
        return name;
    }

    public SortingType getSortingType() {
        return sortingType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        // Storing the ordinal ties existing parcels to the declaration order of SortingType
        // constants, and -1 is restored as null.
        dest.writeInt(this.sortingType == null ? -1 : this.sortingType.ordinal());
    }

    public static final Parcelable.Creator<SortingOption> CREATOR = new SortingOptionCreator();

    /**
     * Reads back in the exact write order: name, flag byte, then type ordinal.
     */
    public SortingOption(Parcel in) {
        this.name = in.readString();
        this.isChecked = in.readByte() != 0;
        int tmpSortingType = in.readInt();
        this.sortingType = tmpSortingType == -1 ? null : SortingType.values()[tmpSortingType];
    }
}
