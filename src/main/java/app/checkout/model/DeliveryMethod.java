/*
 * Describes one delivery option of a checkout, read from JSON by Gson: its identifier, texts,
 * costs with and without VAT, whether it is selected, its option fields as CheckoutField objects
 * and a map from option key to chosen value. Callers check and clear choices through
 * isOptionSelected, isAllOptionsSelected and resetSelectedOptions, all of which reach the map
 * through getSelectedOptions, so a missing map is created on first use. The object travels between
 * Android components as a Parcelable, with writeToParcel and the Parcel constructor sharing one
 * field order. Equality and hashing ignore the selected flag and the chosen values.
 */
package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.config.AppConfig;
import nl.fentetia.app.model.gson.startup.PriceDisplayMode;

/**
 * Model used to deserialize a Checkout result DeliveryMethod and store its data
 */
public final class DeliveryMethod implements Parcelable, Serializable {
    public static final Parcelable.Creator<DeliveryMethod> CREATOR = new DeliveryMethodCreator();

    @SerializedName("deliverymethodid")
    private String deliveryMethodId;
    private String name;
    private String description;
    @SerializedName("deliverycosts")
    private double deliveryCosts;
    @SerializedName("deliverycosts_ex")
    private double deliveryCostsEx;
    private boolean selected;
    private ArrayList<CheckoutField> options;
    /**
     * Keyed by CheckoutField.getKey(); may be null after deserialization, so read it through
     * getSelectedOptions.
     */
    private HashMap<String, String> selectedOptions;

    public DeliveryMethod(Parcel in) {
        deliveryMethodId = in.readString();
        name = in.readString();
        description = in.readString();
        deliveryCosts = in.readDouble();
        deliveryCostsEx = in.readDouble();
        selected = in.readByte() != 0;
        options = in.createTypedArrayList(CheckoutField.CREATOR);
        // A leading byte of 1 means a map follows as a count and then that many key/value string
        // pairs; 0 means the map was null and stays null.
        if (in.readByte() != 0) {
            selectedOptions = new HashMap<String, String>();
            int len = in.readInt();
            for (int i = 0; i < len; i++) {
                String key = in.readString();
                String value = in.readString();
                selectedOptions.put(key, value);
            }
        } else {
            selectedOptions = null;
        }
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
        DeliveryMethod other = (DeliveryMethod) obj;
        return (Double.compare(other.deliveryCosts, deliveryCosts) == 0) &&
            (Double.compare(other.deliveryCostsEx, deliveryCostsEx) == 0) &&
            Objects.equals(deliveryMethodId, other.deliveryMethodId) &&
            Objects.equals(name, other.name) &&
            Objects.equals(description, other.description) &&
            Objects.equals(options, other.options); // also compares list content
    }

    public double getDeliveryCostsExclVat() {
        return deliveryCostsEx;
    }

    public double getDeliveryCostsInclVat() {
        return deliveryCosts;
    }

    /**
     * Picks the including-VAT or excluding-VAT cost by the app-wide VAT mode; any other mode gives
     * 0.
     */
    public double getDeliveryCostsRespectVat() {
        if (AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT) {
            return getDeliveryCostsInclVat();
        } else if (AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT) {
            return getDeliveryCostsExclVat();
        } else return 0;
    }

    public String getDeliveryMethodId() {
        return deliveryMethodId;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public ArrayList<CheckoutField> getOptions() {
        return options;
    }

    /**
     * Creates the map on first call, so callers never get null, and returns the live map, so
     * entries put into it are kept by this object.
     */
    public HashMap<String, String> getSelectedOptions() {
        if (selectedOptions == null) {
            selectedOptions = new HashMap<String,String>();
        }
        return selectedOptions;
    }

    @Override
    public int hashCode() {
        return Objects.hash(deliveryMethodId, name, description,
            deliveryCosts, deliveryCostsEx, options);
    }

    /**
     * True when there are no options or every option has a non-null value; with options keyed "a"
     * and "b" and a map holding only "a", it returns false.
     */
    public boolean isAllOptionsSelected() {
        if (options != null) {
            for (CheckoutField field : options) {
                if (!isOptionSelected(field))
                    return false;
            }
        }
        return true;
    }

    public boolean isOptionSelected(CheckoutField field) {
        return getSelectedOptions().get(field.getKey()) != null;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Clears the chosen values and also the payload of each option field, so both stores start
     * empty.
     */
    public void resetSelectedOptions() {
        getSelectedOptions().clear();
        if (options != null) {
            for (CheckoutField field : options) {
                field.setPayload(null);
            }
        }
    }

    public void setSelected(boolean value) {
        selected = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deliveryMethodId);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeDouble(deliveryCosts);
        dest.writeDouble(deliveryCostsEx);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeTypedList(options);
        // Writes the presence byte read back by the Parcel constructor, keeping a null map
        // distinct from an empty one.
        if (selectedOptions != null) {
            dest.writeByte((byte) (1));
            dest.writeInt(selectedOptions.size());
            for (Map.Entry<String, String> entry : selectedOptions.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        } else {
            dest.writeByte((byte) (0));
        }
    }
}
