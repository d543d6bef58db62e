/*
 * Parcelable creator for OverviewPageSettings: createFromParcel calls its Parcel constructor,
 * which reads the single header string, and newArray allocates an array of null slots.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

public final class OverviewPageCreator implements Parcelable.Creator<nl.fentetia.app.model.gson.startup.OverviewPageSettings> {

	@Override
	public OverviewPageSettings createFromParcel(Parcel source) {
		return new OverviewPageSettings(source);
	}

	@Override
	public OverviewPageSettings[] newArray(int size) {
		return new OverviewPageSettings[size];
	}

}
