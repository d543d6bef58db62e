/*
 * One quantity tier of a variant's price, parsed by Gson from quantitydiscounts and carried as a
 * Parcelable. It holds prices, original prices and descriptions in VAT-inclusive and VAT-exclusive
 * pairs; the RespectVat getters choose one of each pair from the display mode in AppConfig at call
 * time, and ProductVariant.getQuantityDiscountByQty picks a tier by comparing an order quantity
 * with getQuantity.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.config.AppConfig;
import nl.fentetia.app.model.gson.startup.PriceDisplayMode;

/**
 * Price of a variant from a quantity on ("quantitydiscounts"), with and without VAT.
 */
public final class QuantityDiscount implements Parcelable, Serializable {
    /**
     * The smallest order quantity from which this tier applies.
     */
    private int quantity;
    private double price;
    @SerializedName("price_ex")
    private double priceEx;
    @SerializedName("originalprice")
    private double originalPrice;
    @SerializedName("originalprice_ex")
    private double originalPriceEx;
    @SerializedName("taxrate")
    private double taxRate;
    private String description;
    @SerializedName("description_ex")
    private String descriptionEx;

    public static final Parcelable.Creator<QuantityDiscount> CREATOR = new Parcelable.Creator<QuantityDiscount>() {
        @Override
        public QuantityDiscount createFromParcel(Parcel in) {
            return new QuantityDiscount(in);
        }

        @Override
        public QuantityDiscount[] newArray(int size) {
            return new QuantityDiscount[size];
        }
    };

    /**
     * Reads the eight fields in the order writeToParcel writes them; adding a field means adding
     * it at the same place in both.
     */
    public QuantityDiscount(Parcel in) {
        quantity = in.readInt();
        price = in.readDouble();
        priceEx = in.readDouble();
        originalPrice = in.readDouble();
        originalPriceEx = in.readDouble();
        taxRate = in.readDouble();
        description = in.readString();
        descriptionEx = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeInt(quantity);
        dest.writeDouble(price);
        dest.writeDouble(priceEx);
        dest.writeDouble(originalPrice);
        dest.writeDouble(originalPriceEx);
        dest.writeDouble(taxRate);
        dest.writeString(description);
        dest.writeString(descriptionEx);
    }

    public int getQuantity() {
        return quantity;
    }

    public double getPriceInclVat() {
        return price;
    }

    public double getPriceExclVat() {
        return priceEx;
    }

    public double getOriginalPriceInclVat() {
        return originalPrice;
    }

    public double getOriginalPriceExclVat() {
        return originalPriceEx;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public String getDescriptionInclVat() {
        return description;
    }

    public String getDescriptionExclVat() {
        return descriptionEx;
    }

    /**
     * Incl. VAT mode gives price, excl. VAT mode gives price_ex; any other mode gives 0, so a
     * display shows zero rather than failing.
     */
    public double getPriceRespectVat() {
        if (AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT) {
            return getPriceInclVat();
        } else if (AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT) {
            return getPriceExclVat();
        }
        return 0;
    }

    /**
     * Same choice for the original price pair; 0 outside the two modes.
     */
    public double getOriginalPriceRespectVat() {
        if (AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT) {
            return getOriginalPriceInclVat();
        } else if (AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT) {
            return getOriginalPriceExclVat();
        }
        return 0;
    }

    /**
     * Unlike the price getters, a mode outside the two gives null here, so a caller showing the
     * text must allow for no description; it is also null when the chosen field was absent.
     */
    public String getDescriptionRespectVat() {
        if (AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT) {
            return getDescriptionInclVat();
        } else if (AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT) {
            return getDescriptionExclVat();
        }
        return null;
    }
}
