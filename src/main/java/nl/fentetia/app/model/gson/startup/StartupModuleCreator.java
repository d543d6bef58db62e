/*
 * Parcel creator for ConfirmationPage: it rebuilds each instance through ConfirmationPage's Parcel
 * constructor and allocates ConfirmationPage arrays of the requested size.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

public final class StartupModuleCreator implements Parcelable.Creator {
    @Override
    public ConfirmationPage createFromParcel(Parcel source) {
        return new ConfirmationPage(source);
    }

    @Override
    public ConfirmationPage[] newArray(int size) {
        return new ConfirmationPage[size];
    }
}
