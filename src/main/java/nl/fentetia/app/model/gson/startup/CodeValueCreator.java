/*
 * Lets Android rebuild CodeValue objects from a Parcel via CodeValue's Parcel constructor, and
 * allocates CodeValue arrays of a requested size.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for CodeValue
 */
public final class CodeValueCreator implements Parcelable.Creator<CodeValue> {
    @Override
    public CodeValue createFromParcel(Parcel source) {
        return new CodeValue(source);
    }

    @Override
    public CodeValue[] newArray(int size) {
        return new CodeValue[size];
    }
}
