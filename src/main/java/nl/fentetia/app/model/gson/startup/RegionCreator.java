/*
 * Lets Android rebuild Region objects from a Parcel via Region's Parcel constructor, and allocates
 * Region arrays of a requested size.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for Region
 */
public final class RegionCreator implements Parcelable.Creator<Region> {
    @Override
    public Region createFromParcel(Parcel source) {
        return new Region(source);
    }

    @Override
    public Region[] newArray(int size) {
        return new Region[size];
    }
}
