/*
 * A product option as Gson reads it and as a Parcel carries it: its id, name and list of
 * OptionValue entries, written and read in the same order by writeToParcel and the Parcel
 * constructor.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import java.util.ArrayList;

/**
 * A product option such as size or colour, with its values.
 */
public final class ProductOption implements Parcelable, Serializable {
    private String id;
    private String name;
    private ArrayList<OptionValue> values;

    public static final Parcelable.Creator<ProductOption> CREATOR = new Parcelable.Creator<ProductOption>() {
        @Override
        public ProductOption createFromParcel(Parcel in) {
            return new ProductOption(in);
        }

        @Override
        public ProductOption[] newArray(int size) {
            return new ProductOption[size];
        }
    };

    /** An empty option (no id, name or values yet). */
    public ProductOption() {
    }

    public ProductOption(Parcel in) {
        id = in.readString();
        name = in.readString();
        // Rebuilds each value through OptionValue.CREATOR; a null list written by writeTypedList
        // comes back as null.
        values = in.createTypedArrayList(OptionValue.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeTypedList(values);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returned as held, so null when no values were set, for example after the empty constructor.
     */
    public ArrayList<OptionValue> getValues() {
        return values;
    }
}
