/*
 * Parcelable creator for Country: rebuilds instances through the Country(Parcel) constructor and
 * allocates Country arrays of the requested size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import nl.fentetia.app.model.gson.startup.Country;

public final class ProductFragment implements Parcelable.Creator<Country> {

    @Override
    public Country createFromParcel(Parcel source) {
        return new Country(source);
    }

    @Override
    public Country[] newArray(int size) {
        return new Country[size];
    }
}
