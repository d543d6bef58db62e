/*
 * Holds one customer address whose JSON keys are given by Gson's @SerializedName, and carries it
 * between Android components as a Parcelable or Serializable. One object carries two field sets.
 * The first has the attention line, the extension and the billing and delivery flags. The second
 * has first and last name, region, phone and a default flag. AppConfig.getShopType2() picks at run
 * time which set equals, hashCode and getNameFormatted use. writeToParcel and the Parcel
 * constructor share one fixed field order, and AddressCreator, held in CREATOR, turns parcels back
 * into instances.
 */
package nl.fentetia.app.model.gson.usermanagement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import app.config.AppConfig;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Objects;

import java.io.Serializable;

public final class Address implements Parcelable, Serializable, Cloneable
{
    /**
     * Android looks up a static field with exactly this name to recreate instances from a Parcel;
     * it hands the parcel to the Parcel constructor below.
     */
    public static final               Parcelable.Creator<Address> CREATOR = new AddressCreator();
    private                           String      city;
    @SerializedName("companyname")
    private                           String      companyName;
    @SerializedName("countrycode")
    private                           String      countryCode;
    private                           String      extension;
    @SerializedName("firstname")
    private                           String      firstName;
    @SerializedName("housenumber")
    private                           String      houseNumber;
    private                           String      id;
    @SerializedName("isbillingaddress")
    private                           boolean     isBillingAddress;
    @SerializedName("isdefault")
    private                           boolean     isDefault;
    @SerializedName("isdeliveryaddress")
    private                           boolean     isDeliveryAddress;
    @SerializedName("lastname")
    private                           String      lastName;
    private                           String      phone;
    @SerializedName("regioncode")
    private                           String      regionCode;
    private                           String      street;
    @SerializedName("theattentionof")
    private                           String      theAttentionOf;
    @SerializedName("zipcode")
    private                           String      zipCode;

    /**
     * Sets the fields that the LIGHTSPEED branch of equals compares, plus id and the billing and
     * delivery flags; firstName, lastName, regionCode and phone stay null and isDefault stays
     * false.
     */
    public Address(final String id, final boolean billingAddress, final boolean deliveryAddress, final String companyName, final String theAttentionOf, final String street, final String houseNumber, final String extension, final String zipCode, final String city, final String countryCode)
    {
        this.id               = id;
        this.isBillingAddress = billingAddress;
        this.isDeliveryAddress = deliveryAddress;
        this.companyName      = companyName;
        this.theAttentionOf   = theAttentionOf;
        this.street           = street;
        this.houseNumber      = houseNumber;
        this.extension        = extension;
        this.zipCode          = zipCode;
        this.city             = city;
        this.countryCode      = countryCode;
    }

    /**
     * Sets the fields that the SHOPIFY branch of equals compares, plus id and isDefault;
     * theAttentionOf and extension stay null and both other flags stay false.
     */
    public Address(final String id, final boolean isDefault, final String companyName, final String firstName, final String lastName,  final String street, final String houseNumber, final String zipCode, final String city, final String countryCode, final String regionCode, final String phone)
    {
        this.id               = id;
        this.isDefault        = isDefault;
        this.companyName      = companyName;
        this.firstName        = firstName;
        this.lastName         = lastName;
        this.street           = street;
        this.houseNumber      = houseNumber;
        this.zipCode          = zipCode;
        this.city             = city;
        this.countryCode      = countryCode;
        this.regionCode       = regionCode;
        this.phone            = phone;
    }

    /**
     * Like the previous constructor but also sets the billing and delivery flags, so only
     * theAttentionOf and extension are left null.
     */
    public Address(final String id, final boolean isDefault, final boolean isBillingAddress, final boolean isDeliveryAddress, final String companyName, final String firstName, final String lastName, final String street, final String houseNumber, final String zipCode, final String city, final String countryCode, final String regionCode, final String phone)
    {
        this.id               = id;
        this.isDefault        = isDefault;
        this.isBillingAddress = isBillingAddress;
        this.isDeliveryAddress = isDeliveryAddress;
        this.companyName      = companyName;
        this.firstName        = firstName;
        this.lastName         = lastName;
        this.street           = street;
        this.houseNumber      = houseNumber;
        this.zipCode          = zipCode;
        this.city             = city;
        this.countryCode      = countryCode;
        this.regionCode       = regionCode;
        this.phone            = phone;
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, the three flags as bytes where any
     * non-zero byte means true, then twelve strings from companyName to phone. Changing the order
     * on one side only shifts every later value into the wrong field.
     */
    public Address(final Parcel in)
    {
        this.id               = in.readString();
        this.isBillingAddress = in.readByte() != 0;
        this.isDeliveryAddress = in.readByte() != 0;
        this.isDefault        = in.readByte() != 0;
        this.companyName      = in.readString();
        this.theAttentionOf   = in.readString();
        this.firstName        = in.readString();
        this.lastName         = in.readString();
        this.street           = in.readString();
        this.houseNumber      = in.readString();
        this.extension        = in.readString();
        this.zipCode          = in.readString();
        this.city             = in.readString();
        this.countryCode      = in.readString();
        this.regionCode       = in.readString();
        this.phone            = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o)                                          return true;
        // Null and objects of another class return false here, so the cast two lines down cannot
        // fail.
        if (o           == null                               ) return false;
        if (getClass() != o.getClass() && Address.class != o.getClass()) return false;
        final Address address = (Address) o;

        // The compared fields depend on the shop platform in use
        switch (AppConfig.getShopType2())
        {
            // Compares eight address fields with Objects.equals, where two nulls match; id and the
            // flags are not compared, so two entries with different ids but the same company,
            // attention line, street, number, extension, zip, city and country are equal.
            case LIGHTSPEED:
                return Objects.equals(companyName, address.companyName) && Objects.equals(theAttentionOf, address.theAttentionOf) && Objects.equals(street, address.street) && Objects.equals(houseNumber, address.houseNumber) && Objects.equals(extension, address.extension) && Objects.equals(zipCode, address.zipCode) && Objects.equals(city, address.city) && Objects.equals(countryCode, address.countryCode);
            // Compares ten fields including names, region and phone; theAttentionOf, extension, id
            // and isDefault are not part of it.
            case SHOPIFY:
                return Objects.equals(companyName, address.companyName) && Objects.equals(firstName, address.firstName) && Objects.equals(lastName, address.lastName) && Objects.equals(street, address.street) && Objects.equals(houseNumber, address.houseNumber) && Objects.equals(zipCode, address.zipCode) && Objects.equals(city, address.city) && Objects.equals(countryCode, address.countryCode) && Objects.equals(regionCode, address.regionCode) && Objects.equals(phone, address.phone);
        }

        // Any other platform value ends here, so then only the identity check at the top can
        // return true.
        return false;
    }

    public String getCity()
    {
        return city;
    }

    public String getCompanyName()
    {
        return companyName;
    }

    public String getCountryCode()
    {
        return countryCode;
    }

    public String getExtension()
    {
        return extension;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public String getHouseNumber()
    {
        return houseNumber;
    }

    public String getId()
    {
        return id;
    }

    public String getLastName()
    {
        return lastName;
    }

    /**
     * LIGHTSPEED returns the attention line as it is; SHOPIFY joins first and last name with one
     * space. String.format prints a null as the text null, so first name F with a null last name
     * gives "F null".
     */
    public String getNameFormatted()
    {
        switch (AppConfig.getShopType2())
        {
            case LIGHTSPEED:
                return theAttentionOf;
            case SHOPIFY:
                return String.format("%s %s", firstName, lastName);
        }

        // Other platform values give an empty string rather than null.
        return "";
    }

    public String getPhone()
    {
        return phone;
    }

    public String getRegionCode()
    {
        return regionCode;
    }

    public String getStreet()
    {
        return street;
    }

    public String getTheAttentionOf()
    {
        return theAttentionOf;
    }

    public String getZipCode()
    {
        return zipCode;
    }

    @Override
    public int hashCode()
    {
        // Hashes, per platform, the id, that platform's flags and its address fields with
        // Objects.hash; reordering the arguments changes every hash value.
        switch (AppConfig.getShopType2())
        {
            case LIGHTSPEED:
                return Objects.hash(id, isBillingAddress, isDeliveryAddress, companyName, theAttentionOf, street, houseNumber, extension, zipCode, city, countryCode);
            case SHOPIFY:
                return Objects.hash(id, isDefault, companyName, firstName, lastName, street, houseNumber, zipCode, city, countryCode, regionCode, phone);
        }

        // Other platform values give every instance the hash 0.
        return 0;
    }

    public boolean isBillingAddress()
    {
        return isBillingAddress;
    }

    public boolean isDefault()
    {
        return isDefault;
    }

    public boolean isDeliveryAddress()
    {
        return isDeliveryAddress;
    }

    /**
     * These setters only change the flags. Because the flags feed hashCode, changing one on an
     * Address already in a HashSet, or used as a HashMap key, leaves it filed under its old hash.
     */
    public void setBillingAddress(final boolean billingAddress)
    {
        isBillingAddress = billingAddress;
    }

    public void setDefault(final boolean aDefault)
    {
        isDefault = aDefault;
    }

    public void setDeliveryAddress(final boolean deliveryAddress)
    {
        isDeliveryAddress = deliveryAddress;
    }

    /**
     * Writes id, then the three flags as single bytes 1 or 0, then the twelve strings in the order
     * the Parcel constructor reads them; flags is not used.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        dest.writeString(id);
        dest.writeByte((byte) (isBillingAddress ? 1 : 0));
        dest.writeByte((byte) (isDeliveryAddress ? 1 : 0));
        dest.writeByte((byte) (isDefault ? 1 : 0));
        dest.writeString(companyName);
        dest.writeString(theAttentionOf);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(street);
        dest.writeString(houseNumber);
        dest.writeString(extension);
        dest.writeString(zipCode);
        dest.writeString(city);
        dest.writeString(countryCode);
        dest.writeString(regionCode);
        dest.writeString(phone);
    }

    /**
     * Object.clone gives a shallow field-by-field copy that shares the same String instances. The
     * class implements Cloneable, so the catch branch is a fallback: it records the exception in
     * Crashlytics, prints the trace and returns null.
     */
    @Override
    public Address clone()
    {
        try
        {
            return (Address) super.clone();
        }
        catch (final CloneNotSupportedException e)
        {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        return null;
    }
}
