/*
 * Holds a result flag together with a customer's id, identifier, Customer record, address list and
 * newsletter flag, with JSON keys given by Gson's @SerializedName, and carries them as a
 * Parcelable. The Parcel constructor and writeToParcel share one order, starting with the result
 * byte. Addresses travel as a typed list rebuilt through Address.CREATOR, and getAddresses returns
 * them filtered by AppUtils.filterValidAddresses.
 */
package nl.fentetia.app.model.gson.usermanagement;

import app.util.AppUtils;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public final class CustomerResult implements Parcelable, Serializable
{
    public static final Parcelable.Creator<CustomerResult> CREATOR = new CustomerResultCreator();

    private ArrayList<Address> addresses;

    @SerializedName("customerid")
    private String customerId;

    @SerializedName("customeridentifier")
    private String customerIdentifier;

    private Customer customer;

    private boolean newsletter;

    private boolean result;

    /**
     * The result byte comes first, before the ids, the Customer, the address list and the
     * newsletter byte; any non-zero byte reads as true.
     */
    public CustomerResult(final Parcel in)
    {
        this.result             = in.readByte() != 0;
        this.customerId         = in.readString();
        this.customerIdentifier = in.readString();
        this.customer           = in.readParcelable(Customer.class.getClassLoader());
        this.addresses          = in.createTypedArrayList(Address.CREATOR);
        this.newsletter         = in.readByte() != 0;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public ArrayList<Address> getAddresses()
    {
        return AppUtils.filterValidAddresses(addresses);
    }

    public Customer getCustomer()
    {
        return customer;
    }

    public String getCustomerId()
    {
        return customerId;
    }

    public String getCustomerIdentifier()
    {
        return customerIdentifier;
    }

    public boolean isNewsletter()
    {
        return newsletter;
    }

    public boolean isResult()
    {
        return result;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        dest.writeByte((byte) (result ? 1 : 0));
        dest.writeString(customerId);
        dest.writeString(customerIdentifier);
        dest.writeParcelable(customer, flags);
        // Writes the unfiltered stored list; getAddresses applies the filter only when read.
        dest.writeTypedList(addresses);
        dest.writeByte((byte) (newsletter ? 1 : 0));
    }
}
