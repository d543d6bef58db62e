/*
 * Lets Android rebuild Country objects from a Parcel via Country's Parcel constructor, and
 * allocates Country arrays of a requested size.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for Country
 */
public final class CountryCreator implements Parcelable.Creator<Country> {
    @Override
    public Country createFromParcel(Parcel source) {
        return new Country(source);
    }

    @Override
    public Country[] newArray(int size) {
        return new Country[size];
    }
}
