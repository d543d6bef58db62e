/*
 * Holds one checkout input field that Gson reads from JSON, including its validation strings, its
 * select-box choices and a payload that the app fills in later through setPayload. The same data
 * can be passed between Android components as a Parcelable: writeToParcel and the Parcel
 * constructor move the seven fields in one fixed order, and CREATOR rebuilds instances through
 * CheckoutFieldCreator. Equality and hashing cover every field except payload, so storing a choice
 * does not change how a field compares.
 */
package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Model used to deserialize a Checkout result Field and store its data
 */
public final class CheckoutField implements Parcelable, Serializable {
    /**
     * Android looks up this static field by name when unparcelling, for example when
     * DeliveryMethod reads its option list.
     */
    public static final Parcelable.Creator<CheckoutField> CREATOR = new CheckoutFieldCreator();

    private String key;
    private String type;
    private String name;
    private String label;
    private String[] validation;
    @SerializedName("selectboxvalues")
    private ArrayList<SelectBoxValue> selectBoxValues;
    private String payload;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * without the other mixes up the values.
     */
    public CheckoutField(Parcel in) {
        key = in.readString();
        type = in.readString();
        name = in.readString();
        label = in.readString();
        validation = in.createStringArray();
        selectBoxValues = in.createTypedArrayList(SelectBoxValue.CREATOR);
        payload = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        CheckoutField other = (CheckoutField) obj;
        return Objects.equals(key, other.key) &&
            Objects.equals(type, other.type) &&
            Objects.equals(name, other.name) &&
            Objects.equals(label, other.label) &&
            Arrays.equals(validation, other.validation) &&
            Objects.equals(selectBoxValues, other.selectBoxValues);
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getPayload() {
        return payload;
    }

    public ArrayList<SelectBoxValue> getSelectBoxValues() {
        return selectBoxValues;
    }

    /**
     * Trims the raw type and compares it case-insensitively with each FieldType, so " SelectBox "
     * yields SELECTBOX; a null, blank or unknown type also falls back to SELECTBOX.
     */
    public FieldType getType() {
        if (type != null && !type.trim().isEmpty())
            for (FieldType fieldType : FieldType.values())
                if (type.trim().equalsIgnoreCase(fieldType.type()))
                    return fieldType;
        return FieldType.SELECTBOX; // default when no type matches
    }

    public String[] getValidation() {
        return validation;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode hashes the validation contents, matching the Arrays.equals check in
        // equals so equal fields give equal hashes.
        return 31 * Objects.hash(key, type, name, label, selectBoxValues) +
            Arrays.hashCode(validation); // validation is an array
    }

    public void setPayload(String value) {
        payload = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(label);
        dest.writeStringArray(validation);
        dest.writeTypedList(selectBoxValues);
        dest.writeString(payload);
    }
}
