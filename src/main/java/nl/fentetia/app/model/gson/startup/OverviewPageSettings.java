/*
 * Carries one raw header style string for the overview page, read from the "pageheader" JSON key
 * and parcelled as a single string. StyleParser.getHeader resolves it on demand, using the
 * overview default.
 */
package nl.fentetia.app.model.gson.startup;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public final class OverviewPageSettings implements Parcelable, Serializable {

	@SerializedName("pageheader")
    private String pageHeader;

    public static final Parcelable.Creator<OverviewPageSettings> CREATOR = new OverviewPageCreator();

	@Override
    public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.pageHeader);
	}

    public OverviewPageSettings() {
		super();
	}

	/**
	 * Reads the one string that writeToParcel writes.
	 */
	public OverviewPageSettings(Parcel parcel) {
		this.pageHeader = parcel.readString();
	}

	public HeaderLayoutType getPageHeader() {
		return StyleParser.getHeader(this.pageHeader, ShopSettings.DEFAULT_HEADERSTYLES_OVERVIEW_PAGEHEADER);
	}

}
