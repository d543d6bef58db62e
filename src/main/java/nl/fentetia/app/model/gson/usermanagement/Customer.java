/*
 * Holds a customer's personal and company details, with JSON keys given by Gson's @SerializedName,
 * and carries them between Android components as a Parcelable or Serializable. Besides the Parcel
 * constructor there are two constructors: a short one with company, names and email, and a full
 * one with every field. writeToParcel and the Parcel constructor handle the eleven strings in one
 * shared order, and CustomerCreator, held in CREATOR, rebuilds objects from a parcel.
 * getNameFormatted picks its layout from AppConfig.getShopType2().
 */
package nl.fentetia.app.model.gson.usermanagement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import app.config.AppConfig;
import util.StringUtils;

import java.io.Serializable;

public final class Customer implements Parcelable, Serializable
{
    /**
     * Android finds the creator through a static field with exactly this name.
     */
    public static final Parcelable.Creator<Customer> CREATOR = new CustomerCreator();

    @SerializedName("cocnumber")
    private String cocNumber;
    @SerializedName("companyname")
    private String companyName;
    private String email;
    @SerializedName("firstname")
    private String firstName;
    private String gender;
    @SerializedName("idnumber")
    private String idNumber;
    @SerializedName("lastname")
    private String lastName;
    @SerializedName("middlename")
    private String middleName;
    @SerializedName("mobilephonenumber")
    private String mobilePhoneNumber;
    @SerializedName("phonenumber")
    private String phoneNumber;
    @SerializedName("vatnumber")
    private String vatNumber;

    /**
     * Leaves gender, middleName, both phone numbers, idNumber, vatNumber and cocNumber null.
     */
    public Customer(final String companyName,
                    final String firstName,
                    final String lastName,
                    final String email)
    {
        this.companyName = companyName;
        this.firstName   = firstName;
        this.lastName    = lastName;
        this.email       = email;
    }

    public Customer(final String companyName,
                    final String gender,
                    final String firstName,
                    final String middleName,
                    final String lastName,
                    final String email,
                    final String phoneNumber,
                    final String mobilePhoneNumber,
                    final String idNumber,
                    final String vatNumber,
                    final String cocNumber)
    {
        this.companyName       = companyName;
        this.gender            = gender;
        this.firstName         = firstName;
        this.middleName        = middleName;
        this.lastName          = lastName;
        this.email             = email;
        this.phoneNumber       = phoneNumber;
        this.mobilePhoneNumber = mobilePhoneNumber;
        this.idNumber          = idNumber;
        this.vatNumber         = vatNumber;
        this.cocNumber         = cocNumber;
    }

    /**
     * Reads the eleven strings in writeToParcel's order, from companyName to cocNumber; this is
     * not the field declaration order, so both methods must change together.
     */
    public Customer(final Parcel in)
    {
        this.companyName       = in.readString();
        this.gender            = in.readString();
        this.firstName         = in.readString();
        this.middleName        = in.readString();
        this.lastName          = in.readString();
        this.email             = in.readString();
        this.phoneNumber       = in.readString();
        this.mobilePhoneNumber = in.readString();
        this.idNumber          = in.readString();
        this.vatNumber         = in.readString();
        this.cocNumber         = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getCocNumber()
    {
        return cocNumber;
    }

    public String getCompanyName()
    {
        return companyName;
    }

    public String getEmail()
    {
        return email;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public String getGender()
    {
        return gender;
    }

    public String getIdNumber()
    {
        return idNumber;
    }

    public String getLastName()
    {
        return lastName;
    }

    public String getMiddleName()
    {
        return middleName;
    }

    public String getMobilePhoneNumber()
    {
        return mobilePhoneNumber;
    }

    /**
     * For LIGHTSPEED the middle name goes between first and last name only when it is non-null and
     * not blank. Its text comes from StringUtils.appendWithSeparator on a fresh StringBuilder with
     * a space separator. With a null or blank middle name, first F and last L give "F L". SHOPIFY
     * ignores the middle name, and null parts print as the text null.
     */
    public String getNameFormatted()
    {
        switch (AppConfig.getShopType2())
        {
            case LIGHTSPEED:
                return String.format("%s %s%s", firstName, middleName != null && !middleName.trim().isEmpty() ? StringUtils.appendWithSeparator(new StringBuilder(), middleName, " ") : "", lastName);
            case SHOPIFY:
                return String.format("%s %s", firstName, lastName);
        }

        // Other platform values give an empty string.
        return "";
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public String getVatNumber()
    {
        return vatNumber;
    }

    /**
     * Same order as the Parcel constructor; flags is not used.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        dest.writeString(companyName);
        dest.writeString(gender);
        dest.writeString(firstName);
        dest.writeString(middleName);
        dest.writeString(lastName);
        dest.writeString(email);
        dest.writeString(phoneNumber);
        dest.writeString(mobilePhoneNumber);
        dest.writeString(idNumber);
        dest.writeString(vatNumber);
        dest.writeString(cocNumber);
    }
}
