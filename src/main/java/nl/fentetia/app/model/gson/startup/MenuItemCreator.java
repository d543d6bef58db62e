/*
 * Parcelable creator for HomeSections: createFromParcel rebuilds one through its Parcel
 * constructor, and newArray allocates an array of the given size with null slots.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

public final class MenuItemCreator implements Parcelable.Creator<nl.fentetia.app.model.gson.startup.HomeSections> {

	@Override
	public HomeSections createFromParcel(Parcel source) {
		return new HomeSections(source);
	}

	@Override
	public HomeSections[] newArray(int size) {
		return new HomeSections[size];
	}

}
