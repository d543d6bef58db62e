/*
 * Holds the dynamic link settings that Gson parses from JSON and returns each one as a non-null
 * string. It writes them to a Parcel so DynamicLinksCreator can rebuild the object.
 */
package nl.fentetia.app.model.gson.startup;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public final class DynamicLinks implements Parcelable, Serializable {

    @SerializedName("dynamiclink_domain")
    private String dynamicLinkDomain;

    @SerializedName("dynamiclink_iosibi")
    private String dynamicLinkIosIbi;

    @SerializedName("dynamiclink_androidapn")
    private String dynamicLinkAndroidApn;

    @SerializedName("dynamiclink_iosisi")
    private String dynamicLinkIosIsi;

    public DynamicLinks() {
    }

    public String getDynamicLinkAndroidApn() {
        // A field absent from the JSON stays null, so each getter turns null into an empty string
        // and callers need no null check.
        return dynamicLinkAndroidApn != null ? dynamicLinkAndroidApn : "";
    }


    public String getDynamicLinkDomain() {
        return dynamicLinkDomain != null ? dynamicLinkDomain : "";
    }

    public String getDynamicLinkIosIbi() {
        return dynamicLinkIosIbi != null ? dynamicLinkIosIbi : "";
    }

    public String getDynamicLinkIosIsi() {
        return dynamicLinkIosIsi != null ? dynamicLinkIosIsi : "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four strings are written in the same order the Parcel constructor reads them.
        // Changing one side without the other would swap values between fields, because every
        // field is a plain string with no tag.
        dest.writeString(dynamicLinkDomain);
        dest.writeString(dynamicLinkIosIbi);
        dest.writeString(dynamicLinkAndroidApn);
        dest.writeString(dynamicLinkIosIsi);
    }

    public static final Parcelable.Creator<DynamicLinks> CREATOR = new DynamicLinksCreator();

    /**
     * Constructor that takes a Parcel and gives you an object populated with it's values
     */
    public DynamicLinks(Parcel par) {

        this.dynamicLinkDomain = par.readString();
        this.dynamicLinkIosIbi = par.readString();
        this.dynamicLinkAndroidApn = par.readString();
        this.dynamicLinkIosIsi = par.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
