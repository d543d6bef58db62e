/*
 * Rebuilds Customer2 objects by passing the Parcel to their Parcel constructor, and gives the
 * platform arrays of the requested size with every slot null.
 */
package nl.fentetia.app.model.gson.usermanagement;

import android.os.Parcel;
import android.os.Parcelable;

public final class CustomerCreator2 implements Parcelable.Creator<Customer2> {
    public CustomerCreator2() {
    }

    public Customer2 createFromParcel(Parcel parcel) {
        return new Customer2(parcel);
    }

    public Customer2[] newArray(int i) {
        return new Customer2[i];
    }
}
