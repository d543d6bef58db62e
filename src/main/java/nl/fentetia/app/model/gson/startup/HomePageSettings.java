/*
 * Holds the raw header style strings for the home page header, the footer and five home sections.
 * Each getter turns its string into a HeaderLayoutType on request through StyleParser.getHeader,
 * using its own ShopSettings default. The strings pass through a Parcel in one fixed order shared
 * by writeToParcel and the Parcel constructor.
 */
package nl.fentetia.app.model.gson.startup;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public final class HomePageSettings implements Parcelable, Serializable {

	@SerializedName("pageheader")
	private String pageHeader;

	@SerializedName("pagefooter")
	private String pageFooter;

	/**
	 * With no SerializedName, Gson maps home1 through home5 to JSON keys of the same names.
	 */
	private String home1;

	private String home2;

	private String home3;

	private String home4;

	private String home5;

    public static final Parcelable.Creator<HomePageSettings> CREATOR = new EntryCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.pageHeader);
		parcel.writeString(this.pageFooter);
		parcel.writeString(this.home1);
		parcel.writeString(this.home2);
		parcel.writeString(this.home3);
		parcel.writeString(this.home4);
		parcel.writeString(this.home5);
	}

	/**
	 * Must read the seven strings in the same order writeToParcel writes them.
	 */
	public HomePageSettings(Parcel parcel) {
		this.pageHeader = parcel.readString();
		this.pageFooter = parcel.readString();
		this.home1 = parcel.readString();
		this.home2 = parcel.readString();
		this.home3 = parcel.readString();
		this.home4 = parcel.readString();
		this.home5 = parcel.readString();
	}

	public HomePageSettings() {
		super();
	}

	/**
	 * Each getter hands the stored string, which may be null, to StyleParser together with its
	 * matching default, so no parsing happens when the JSON is loaded.
	 */
	public HeaderLayoutType getPageHeader() {
		return StyleParser.getHeader(this.pageHeader, ShopSettings.DEFAULT_HEADERSTYLES_HOME_PAGEHEADER);
	}

	public HeaderLayoutType getPageFooter() {
		return StyleParser.getHeader(this.pageFooter, ShopSettings.DEFAULT_HEADERSTYLES_HOME_PAGEFOOTER);
	}

	public HeaderLayoutType getHome1() {
		return StyleParser.getHeader(this.home1, ShopSettings.DEFAULT_HEADERSTYLES_HOME_HOME1);
	}

	public HeaderLayoutType getHome2() {
		return StyleParser.getHeader(this.home2, ShopSettings.DEFAULT_HEADERSTYLES_HOME_HOME2);
	}

	public HeaderLayoutType getHome3() {
		return StyleParser.getHeader(this.home3, ShopSettings.DEFAULT_HEADERSTYLES_HOME_HOME3);
	}

	public HeaderLayoutType getHome4() {
		return StyleParser.getHeader(this.home4, ShopSettings.DEFAULT_HEADERSTYLES_HOME_HOME4);
	}

	public HeaderLayoutType getHome5() {
		return StyleParser.getHeader(this.home5, ShopSettings.DEFAULT_HEADERSTYLES_HOME_HOME5);
	}

}
