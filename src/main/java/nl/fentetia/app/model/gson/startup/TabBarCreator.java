/*
 * Parcelable creator for TextSettings: createFromParcel uses its Parcel constructor, and newArray
 * returns an array of null slots.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

public final class TabBarCreator implements Parcelable.Creator<TextSettings> {

	@Override
	public TextSettings createFromParcel(Parcel source) {
		return new TextSettings(source);
	}

	@Override
	public TextSettings[] newArray(int size) {
		return new TextSettings[size];
	}

}
