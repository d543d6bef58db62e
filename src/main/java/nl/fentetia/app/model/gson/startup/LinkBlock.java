/*
 * Describes one linked block: two texts, a full and a small image URL, and a link given both as a
 * numeric type and as a URL. getLinkType resolves these to a LinkType2. The block is parcelled
 * field by field in the same order the Parcel constructor reads.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class LinkBlock implements Parcelable, Serializable {

    private String text1;
    private String text2;
    @SerializedName("linktype")
    private int linkType;
    @SerializedName("linkurl")
    private String linkUrl;
    @SerializedName("img")
    private String imgUrl;
    @SerializedName("img_s")
    private String imgUrlSmall;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgUrlSmall() {
        return imgUrlSmall;
    }

    /**
     * The URL wins over the number: a trimmed, case-insensitive match on a type's text is tried
     * first, so " Lookbooks " gives URL_LOOKBOOKS whatever linkType holds. Otherwise linkType
     * picks by id, so 2 gives PRODUCT, and an id such as 7 that matches nothing gives NONE.
     */
    public LinkType2 getLinkType() {
        for (LinkType2 type : LinkType2.values()) {
            if (linkUrl != null && linkUrl.trim().equalsIgnoreCase(type.text()))
                return type;
        }

        for (LinkType2 type : LinkType2.values()) {
            if (linkType == type.id())
                return type;
        }

        return LinkType2.NONE;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text1);
        dest.writeString(this.text2);
        dest.writeInt(this.linkType);
        dest.writeString(this.linkUrl);
        dest.writeString(this.imgUrl);
        dest.writeString(this.imgUrlSmall);
    }

    public LinkBlock(Parcel in) {
        this.text1 = in.readString();
        this.text2 = in.readString();
        this.linkType = in.readInt();
        this.linkUrl = in.readString();
        this.imgUrl = in.readString();
        this.imgUrlSmall = in.readString();
    }

    public static final Parcelable.Creator<LinkBlock> CREATOR = new ThemeSettingsCreator();

}
