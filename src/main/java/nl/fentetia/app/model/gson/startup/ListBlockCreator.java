/*
 * Typed Parcelable creator that rebuilds a ListBlock, with its selected position, child blocks,
 * style and home number, through its Parcel constructor.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

public final class ListBlockCreator implements Parcelable.Creator<ListBlock> {

    @Override
    public ListBlock createFromParcel(Parcel source) {
        return new ListBlock(source);
    }

    @Override
    public ListBlock[] newArray(int size) {
        return new ListBlock[size];
    }
}
