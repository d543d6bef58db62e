/*
 * Lets the platform turn a Parcel back into an OrderSummary through its Parcel constructor, and
 * gives arrays of the requested size with null slots.
 */
package nl.fentetia.app.model.gson.usermanagement;

import android.os.Parcel;
import android.os.Parcelable;

public final class OrderSummaryCreator implements Parcelable.Creator<OrderSummary> {
    @Override
    public OrderSummary createFromParcel(Parcel parcel) {
        return new OrderSummary(parcel);
    }

    @Override
    public OrderSummary[] newArray(int i) {
        return new OrderSummary[i];
    }
}
