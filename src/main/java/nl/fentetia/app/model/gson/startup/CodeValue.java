/*
 * Holds a code/value string pair that can travel between Android components as a Parcelable or
 * through Java serialization.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Code Value
 */
public final class CodeValue implements Parcelable, Serializable {

    private String  code;

    private String  value;

    public CodeValue() {

    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written code first, then value, and the Parcel constructor must read them in
        // that same order.
        dest.writeString(this.code);
        dest.writeString(this.value);
    }

    public CodeValue(Parcel in) {
        this.code = in.readString();
        this.value = in.readString();
    }

    /**
     * Android looks up this field when unparcelling.
     */
    public static final Parcelable.Creator<CodeValue> CREATOR = new CodeValueCreator();

    } // END final class CodeValue
