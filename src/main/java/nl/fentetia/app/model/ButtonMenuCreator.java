/*
 * Rebuilds ButtonMenu objects through their parcel constructor and allocates ButtonMenu arrays of
 * the requested size.
 */
package nl.fentetia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ButtonMenuCreator implements Parcelable.Creator {
    @Override
    public ButtonMenu createFromParcel(Parcel parcel) {
        return new ButtonMenu(parcel);
    }

    @Override
    public ButtonMenu[] newArray(int size) {
        return new ButtonMenu[size];
    }
}
