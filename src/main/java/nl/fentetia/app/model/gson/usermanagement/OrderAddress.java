/*
 * Holds one postal address of an order as Gson decodes it, and passes its ten strings through a
 * Parcel in one fixed order. equals and hashCode read the shop type from AppConfig on every call.
 * For LIGHTSPEED they count the house-number extension but not region or phone; for SHOPIFY they
 * count region and phone but not the extension. Both methods use the same field set for each shop
 * type, so equal addresses share a hash code as long as the shop type stays the same between the
 * calls.
 */
package nl.fentetia.app.model.gson.usermanagement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.config.AppConfig;

import java.util.Objects;

import java.io.Serializable;

public final class OrderAddress implements Parcelable, Serializable {

    @SerializedName("companyname")
    private String companyName;
    @SerializedName("theattentionof")
    private String theAttentionOf;
    private String street;
    @SerializedName("housenumber")
    private String houseNumber;
    private String extension;
    @SerializedName("zipcode")
    private String zipCode;
    private String city;
    @SerializedName("countrycode")
    private String countryCode;
    @SerializedName("regioncode")
    private String regionCode;
    private String phone;

    /**
     * Reads the ten strings in the order writeToParcel writes them; one mismatch would shift every
     * later field.
     */
    public OrderAddress(Parcel source) {
        companyName = source.readString();
        theAttentionOf = source.readString();
        street = source.readString();
        houseNumber = source.readString();
        extension = source.readString();
        zipCode = source.readString();
        city = source.readString();
        countryCode = source.readString();
        regionCode = source.readString();
        phone = source.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OrderAddress address = (OrderAddress) o;
        // For LIGHTSPEED eight fields count and regionCode and phone are ignored, so two addresses
        // that differ only in phone are equal.
        switch (AppConfig.getShopType2()) {
            case LIGHTSPEED:
                return Objects.equals(companyName, address.companyName) &&
                        Objects.equals(theAttentionOf, address.theAttentionOf) &&
                        Objects.equals(street, address.street) &&
                        Objects.equals(houseNumber, address.houseNumber) &&
                        Objects.equals(extension, address.extension) &&
                        Objects.equals(zipCode, address.zipCode) &&
                        Objects.equals(city, address.city) &&
                        Objects.equals(countryCode, address.countryCode);
            // For SHOPIFY nine fields count and extension is ignored, so "12A" and "12B" style
            // extensions alone do not make addresses differ.
            case SHOPIFY:
                return Objects.equals(companyName, address.companyName) &&
                        Objects.equals(theAttentionOf, address.theAttentionOf) &&
                        Objects.equals(street, address.street) &&
                        Objects.equals(houseNumber, address.houseNumber) &&
                        Objects.equals(zipCode, address.zipCode) &&
                        Objects.equals(city, address.city) &&
                        Objects.equals(countryCode, address.countryCode) &&
                        Objects.equals(regionCode, address.regionCode) &&
                        Objects.equals(phone, address.phone);
            // With any other shop type, distinct instances are never equal even when every field
            // matches; only the identity check above returns true.
            default:
                return false;
        }
    }

    public String getCity() {
        return city;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getExtension() {
        return extension;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    /**
     * Both known shop types return theAttentionOf, which may be null. Any other shop type gets an
     * empty string.
     */
    public String getNameFormatted() {
        switch (AppConfig.getShopType2()) {
            case LIGHTSPEED:
                return theAttentionOf;
            case SHOPIFY:
                return theAttentionOf;
            default:
                return "";
        }
    }

    /**
     * (!!!) Shopify-specific
     */
    public String getPhone() {
        return phone;
    }

    public String getRegionCode() {return regionCode;}
    public String getStreet() {
        return street;
    }

    public String getTheAttentionOf() {
        return theAttentionOf;
    }

    public String getZipCode() {
        return zipCode;
    }

    /**
     * Hashes exactly the fields that equals compares for the same shop type. The default of 0
     * still agrees with equals, which then treats only the same instance as equal.
     */
    @Override
    public int hashCode() {
        switch (AppConfig.getShopType2()) {
            case LIGHTSPEED:
                return Objects.hash(companyName, theAttentionOf, street, houseNumber, extension, zipCode, city, countryCode);
            case SHOPIFY:
                return Objects.hash(companyName, theAttentionOf, street, houseNumber, zipCode, city, countryCode, regionCode, phone);
            default:
                return 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(companyName);
        parcel.writeString(theAttentionOf);
        parcel.writeString(street);
        parcel.writeString(houseNumber);
        parcel.writeString(extension);
        parcel.writeString(zipCode);
        parcel.writeString(city);
        parcel.writeString(countryCode);
        parcel.writeString(regionCode);
        parcel.writeString(phone);
    }

    /**
     * The platform uses this creator to rebuild an OrderAddress from a Parcel.
     */
    public static final Parcelable.Creator<OrderAddress> CREATOR = new ObjectCreator();
}
