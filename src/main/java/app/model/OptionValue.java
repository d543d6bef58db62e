package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One choosable value of a product option (id, name); variants name the values they stand for by id.
 */
public final class OptionValue implements Parcelable, Serializable {
    private String id;
    private String name;

    public static final Parcelable.Creator<OptionValue> CREATOR = new ProductCreator();

    public OptionValue(Parcel in) {
        id = in.readString();
        name = in.readString();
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
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
