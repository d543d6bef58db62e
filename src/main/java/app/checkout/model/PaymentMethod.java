/*
 * Describes one payment method offered at checkout: provider and method ids, name, icon, costs
 * with and without VAT, tax rate, the option fields it requires, and whether it is selected. The
 * user's choices sit in a string map that getSelectedOptions creates when first needed.
 * resetSelectedOptions empties that map and clears each option's payload. In a Parcel round trip,
 * the fields keep a fixed order and the nullable map is written as a presence byte, a count, and
 * then key and value pairs.
 */
package app.checkout.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import app.config.AppConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.fentetia.app.model.gson.startup.PriceDisplayMode;

public final class PaymentMethod implements Parcelable, Serializable
{
    public static final Creator<PaymentMethod> CREATOR = new PaymentMethodCreator();

    private String icon;

    @SerializedName("methodid")
    private String methodId;

    private String name;

    private ArrayList<CheckoutField2> options;

    @SerializedName("paymentcosts")
    private double paymentCosts;

    @SerializedName("paymentcosts_ex")
    private double paymentCostsEx;

    @SerializedName("providerid")
    private String providerId;

    private boolean selected;

    private HashMap<String, String> selectedOptions;

    @SerializedName("taxrate")
    private double taxRate;

    /**
     * The read order must match writeToParcel field for field, including the byte for selected and
     * the map encoding that follows it.
     */
    public PaymentMethod(Parcel in)
    {
        this.providerId = in.readString();
        this.methodId = in.readString();
        this.name = in.readString();
        this.icon = in.readString();
        this.paymentCosts = in.readDouble();
        this.paymentCostsEx = in.readDouble();
        this.taxRate = in.readDouble();
        this.options = in.createTypedArrayList(CheckoutField2.CREATOR);
        this.selected = in.readByte() != 0;

        // A presence byte tells a null map apart from an empty one. A 0 leaves the field null, and
        // getSelectedOptions later replaces it with an empty map.
        if (in.readByte() != 0)
        {
            this.selectedOptions = new HashMap<>();
            int size = in.readInt();

            for (int i = 0; i < size; i++)
            {
                String key = in.readString();
                String value = in.readString();
                this.selectedOptions.put(key, value);
            }
        }
        else
        {
            this.selectedOptions = null;
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getIcon()
    {
        return this.icon;
    }

    public String getMethodId()
    {
        return this.methodId;
    }

    public String getName()
    {
        return this.name;
    }

    public ArrayList<CheckoutField2> getOptions()
    {
        return this.options;
    }

    public double getPaymentCostsExclVat()
    {
        return this.paymentCostsEx;
    }

    public double getPaymentCostsInclVat()
    {
        return this.paymentCosts;
    }

    public double getPaymentCostsRespectVat()
    {
        // Reads the app-wide VAT mode on every call. With INCL_VAT and costs of 1.21 incl. and
        // 1.00 excl., the result is 1.21. In any mode other than the two checked here, it returns
        // 0.0.
        if (AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT)
        {
            return this.getPaymentCostsInclVat();
        }
        else if (AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT)
        {
            return this.getPaymentCostsExclVat();
        }

        return 0.00d;
    }

    public String getProviderId()
    {
        return this.providerId;
    }

    /**
     * Returns the stored instance itself, so callers can add choices to it directly. A null field
     * is replaced first, so the result is never null.
     */
    public HashMap<String, String> getSelectedOptions()
    {
        if (this.selectedOptions == null)
        {
            this.selectedOptions = new HashMap<>();
        }

        return this.selectedOptions;
    }

    public double getTaxRate()
    {
        return this.taxRate;
    }

    public boolean isAllOptionsSelected()
    {
        // Compares counts only, not which keys are present. For example, 2 options with 2 map
        // entries gives true. A null options list always gives true.
        return this.options == null || this.getSelectedOptions().size() == this.options.size();
    }

    public boolean isSelected()
    {
        return this.selected;
    }

    /**
     * Clears the choices kept in the map and the payload on each option, so both stay in step. A
     * null options list is skipped.
     */
    public void resetSelectedOptions()
    {
        this.getSelectedOptions().clear();

        if (this.options != null)
        {
            for (CheckoutField2 option : this.options)
            {
                option.setPayload(null);
            }
        }
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.providerId);
        dest.writeString(this.methodId);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeDouble(this.paymentCosts);
        dest.writeDouble(this.paymentCostsEx);
        dest.writeDouble(this.taxRate);
        dest.writeTypedList(this.options);
        dest.writeByte((byte) (this.selected ? 1 : 0));

        // Mirrors the constructor: writes 1, the entry count, and then each key and value; or
        // writes a single 0 for a null map.
        if (this.selectedOptions != null)
        {
            dest.writeByte((byte) 1);
            dest.writeInt(this.selectedOptions.size());

            Iterator<Map.Entry<String, String>> iterator = this.selectedOptions.entrySet().iterator();

            while (iterator.hasNext())
            {
                Map.Entry<String, String> entry = iterator.next();
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
        else
        {
            dest.writeByte((byte) 0);
        }
    }
}
