/*
 * Carries an option's id and name through a Parcel; the parcel constructor and writeToParcel form
 * a matched pair, and the getters only read back.
 */
package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One choice of a checkout field's select box (id sent back, name shown).
 */
public final class FilterOption implements Parcelable, Serializable {
    private String id;
    private String name;

    public static final Parcelable.Creator<FilterOption> CREATOR = new SelectBoxValueCreator2();

    /**
     * Reads id then name, the order writeToParcel writes; reordering one side swaps them.
     */
    public FilterOption(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
