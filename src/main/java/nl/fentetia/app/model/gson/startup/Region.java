/*
 * Holds a country region's code and name, and can be sent as a Parcelable or a Serializable. Both
 * strings are parcelled code first, then name. RegionCreator rebuilds a Region from a parcel
 * through the Parcel constructor.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A region of a country (code, name), as the address forms offer them.
 */
public final class Region implements Parcelable, Serializable {
    private String code;
    private String name;

    public static final Parcelable.Creator<Region> CREATOR = new RegionCreator();

    /**
     * Must read in the order writeToParcel writes, or code and name would be swapped.
     */
    public Region(Parcel in) {
        code = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
