/*
 * Holds a customer's two identifier strings, which Gson fills from the customerid and
 * customeridentifier keys, and carries them between Android components in a Parcel. The Parcel
 * constructor must read the two strings in the same order that writeToParcel writes them.
 */
package nl.fentetia.app.model.gson.usermanagement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Customer2 implements Parcelable, Serializable {
    @SerializedName("customerid")
    private String customerId;
    @SerializedName("customeridentifier")
    private String customerIdentifier;

    public Customer2(Parcel parcel) {
        customerId = parcel.readString();
        customerIdentifier = parcel.readString();
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerIdentifier() {
        return customerIdentifier;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customerId);
        dest.writeString(customerIdentifier);
    }

    /**
     * The platform uses this creator to rebuild instances from a Parcel. CustomerCreator2 hands
     * the Parcel to the Parcel constructor.
     */
    public static final Parcelable.Creator<Customer2> CREATOR = new CustomerCreator2();
}
