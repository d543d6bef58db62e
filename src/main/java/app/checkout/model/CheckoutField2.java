/*
 * Holds one checkout form field as filled by Gson from JSON and carried between Android components
 * in a Parcel. The Parcel constructor and writeToParcel must handle the fields in the same order.
 * Equality and hashing look only at key. getType turns the raw type string into a FieldType2 and
 * falls back to SELECTBOX. Payload is the only field that can change after construction, through
 * setPayload.
 */
package app.checkout.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import java.io.Serializable;
import java.util.ArrayList;

public final class CheckoutField2 implements Parcelable, Serializable
{
    /**
     * The Android framework finds this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<CheckoutField2> CREATOR = new CheckoutFieldCreator2();

    private String key;

    private String type;

    private String name;

    private String label;

    private String[] validation;

    @SerializedName("selectboxvalues")
    private ArrayList<FilterOption> selectBoxValues;

    private String payload;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering only one side shifts
     * every later read onto the wrong value.
     */
    public CheckoutField2(Parcel in)
    {
        this.key = in.readString();
        this.type = in.readString();
        this.name = in.readString();
        this.label = in.readString();
        this.validation = in.createStringArray();
        this.selectBoxValues = in.createTypedArrayList(FilterOption.CREATOR);
        this.payload = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null || this.getClass() != obj.getClass())
        {
            return false;
        }
        CheckoutField2 that = (CheckoutField2) obj;
        // Two fields with the same key are equal even if their payloads differ, which keeps this
        // consistent with hashCode.
        return Objects.equals(this.key, that.key);
    }

    public String getKey()
    {
        return this.key;
    }

    public String getLabel()
    {
        return this.label;
    }

    public String getName()
    {
        return this.name;
    }

    public String getPayload()
    {
        return this.payload;
    }

    public ArrayList<FilterOption> getSelectBoxValues()
    {
        return this.selectBoxValues;
    }

    public FieldType2 getType()
    {
        // A null or blank type gives SELECTBOX. For example, " Checkbox " is trimmed and matched
        // ignoring case to CHECK, while "radio" matches nothing and also falls through to
        // SELECTBOX.
        if (this.type == null || this.type.trim().isEmpty())
        {
            return FieldType2.SELECTBOX;
        }

        FieldType2[] types = FieldType2.values();

        for (FieldType2 type : types)
        {
            if (this.type.trim().equalsIgnoreCase(type.type()))
            {
                return type;
            }
        }

        return FieldType2.SELECTBOX;
    }

    public String[] getValidation()
    {
        return this.validation;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(this.key);
    }

    /**
     * PaymentMethod.resetSelectedOptions passes null here to clear a user's entry.
     */
    public void setPayload(String payload)
    {
        this.payload = payload;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.key);
        dest.writeString(this.type);
        dest.writeString(this.name);
        dest.writeString(this.label);
        dest.writeStringArray(this.validation);
        dest.writeTypedList(this.selectBoxValues);
        dest.writeString(this.payload);
    }
}
