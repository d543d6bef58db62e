/*
 * Android Parcelable creator for CategoryPageSettings: createFromParcel delegates to its Parcel
 * constructor, and newArray allocates an array of the given size whose slots start null.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

public final class ContentBlockCreator implements Parcelable.Creator<nl.fentetia.app.model.gson.startup.CategoryPageSettings> {

	@Override
	public CategoryPageSettings createFromParcel(Parcel source) {
		return new CategoryPageSettings(source);
	}

	@Override
	public CategoryPageSettings[] newArray(int size) {
		return new CategoryPageSettings[size];
	}

}
