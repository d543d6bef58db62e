/*
 * Holds a customer's id, identifier, Customer record, address list and newsletter flag, with JSON
 * keys given by Gson's @SerializedName, and carries them as a Parcelable. The only constructor
 * reads a Parcel. It shares one field order with writeToParcel: the Customer goes as a nested
 * Parcelable and the addresses as a typed list read back through Address.CREATOR. getAddresses
 * passes the stored list through AppUtils.filterValidAddresses on each call.
 */
package nl.fentetia.app.model.gson.usermanagement;

import app.util.AppUtils;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public final class CustomerDetails implements Parcelable, Serializable
{
    public static final Parcelable.Creator<CustomerDetails> CREATOR = new CustomerDetailsCreator();
    private             ArrayList<Address>                  addresses;
    @SerializedName("customerid")
    private             String                              customerId;
    @SerializedName("customeridentifier")
    private             String                              customerIdentifier;
    private             Customer customer;
    private             boolean  newsletter;

    /**
     * Reads in writeToParcel's order: both ids, the Customer through its class loader, the address
     * list, then the newsletter byte, where any non-zero value means true.
     */
    public CustomerDetails(final Parcel in)
    {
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

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        dest.writeString(customerId);
        dest.writeString(customerIdentifier);
        dest.writeParcelable(customer, flags);
        // Writes the full stored list, not the filtered result that getAddresses returns.
        dest.writeTypedList(addresses);
        dest.writeByte((byte) (newsletter ? 1 : 0));
    }
}
