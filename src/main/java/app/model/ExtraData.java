/*
 * ExtraData carries two strings mapped from the JSON keys data01 and data02, and it can be
 * parceled and cloned. Its Parcel constructor reads the two strings in the same order that
 * writeToParcel writes them.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.Serializable;

public final class ExtraData implements Parcelable, Serializable, Cloneable {

    @SerializedName("data01")
    private String data1;
    @SerializedName("data02")
    private String data2;

    public ExtraData(Parcel in) {
        this.data1 = in.readString();
        this.data2 = in.readString();
    }

    public String getData1() {
        return data1;
    }

    public String getData2() {
        return data2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.data1);
        dest.writeString(this.data2);
    }

    /**
     * A shallow copy is enough because both fields are immutable strings. Returns null after
     * reporting the error if cloning fails.
     */
    @Override
    public ExtraData clone() {
        ExtraData object = null;
        try {
            object = (ExtraData) super.clone();
        } catch (CloneNotSupportedException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return object;
    }

    public static final Creator<ExtraData> CREATOR = new ExtraDataCreator();
}
