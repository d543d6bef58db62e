/*
 * Holds one content block of the startup configuration, with texts, images, a link and a video,
 * filled by Gson or by the full constructor, and passable through an Android Parcel. Most getters
 * return stored fields as they are. getLinkType derives a LinkType from the link URL text or the
 * numeric type, and getVideoUrl hides blank values. The style and home number start as ROW_1_1 and
 * HOME_1 and can be reassigned through their setters.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ContentBlock implements Parcelable, Serializable {
    public static final Parcelable.Creator<ContentBlock> CREATOR = new ContentBlockCreator2();
    private String name;
    private String text1;
    private String text2;
    @SerializedName("linktype")
    private int linkType;
    @SerializedName("linkurl")
    private String linkUrl;
    @SerializedName("videourl")
    private String videoUrl;
    @SerializedName("img")
    private String imgUrl;
    @SerializedName("img_s")
    private String imgUrlSmall;
    @SerializedName("firebaseconditionvalue")
    private String firebaseConditionValue;
    protected HomeRowStyle contentBlockStyle = HomeRowStyle.ROW_1_1;
    protected HomeNumber homeNumber = HomeNumber.HOME_1;

    public ContentBlock() {
    }

    public HomeRowStyle getContentBlockStyle() {
        return contentBlockStyle;
    }

    public String getFirebaseConditionValue() {
        return firebaseConditionValue;
    }

    public HomeNumber getHomeNumber() {
        return homeNumber;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgUrlSmall() {
        return imgUrlSmall;
    }

    /**
     * A text match wins over the numeric id: linkUrl " Cart " with linkType 2 gives URL_CART, not
     * PRODUCT. Only when no text() matches does linkType select by id(), and an id that no
     * constant has gives NONE. Because linkType defaults to 0 and NONE has id 0, a missing type
     * also ends at NONE.
     */
    public LinkType getLinkType() {
        for(LinkType type : LinkType.values()) {
            if(this.linkUrl != null && this.linkUrl.trim().equalsIgnoreCase(type.text())) {
                return type;
            }
        }
        for(LinkType type : LinkType.values()) {
            if(this.linkType == type.id()) {
                return type;
            }
        }

        return LinkType.NONE;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getName() {
        return name;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public String getVideoUrl() {
        // Null, empty and whitespace-only URLs all come back as null, so callers only need a null
        // check. Non-blank values are returned untrimmed.
        if (videoUrl != null && !videoUrl.trim().isEmpty()) return videoUrl;
        return null;
    }

    public void setContentBlockStyle(HomeRowStyle s) {
        contentBlockStyle = s;
    }

    public void setHomeNumber(HomeNumber n) {
        homeNumber = n;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.text1);
        dest.writeString(this.text2);
        dest.writeInt(this.linkType);
        dest.writeString(this.linkUrl);
        dest.writeString(this.videoUrl);
        dest.writeString(this.imgUrl);
        dest.writeString(this.imgUrlSmall);
        dest.writeString(this.firebaseConditionValue);
        // Enums travel as ordinals, with -1 standing for null. Reordering the HomeRowStyle or
        // HomeNumber constants changes what an already written parcel reads back as.
        dest.writeInt(this.contentBlockStyle == null ? -1 : this.contentBlockStyle.ordinal());
        dest.writeInt(this.homeNumber == null ? -1 : this.homeNumber.ordinal());
    }

    public ContentBlock(String name, String text1, String text2, int linkType, String linkUrl, String videoUrl, String imgUrl, String imgUrlSmall, String firebaseConditionValue, HomeRowStyle contentBlockStyle, HomeNumber homeNumber) {
        this.name = name;
        this.text1 = text1;
        this.text2 = text2;
        this.linkType = linkType;
        this.linkUrl = linkUrl;
        this.videoUrl = videoUrl;
        this.imgUrl = imgUrl;
        this.imgUrlSmall = imgUrlSmall;
        this.firebaseConditionValue = firebaseConditionValue;
        this.contentBlockStyle = contentBlockStyle;
        this.homeNumber = homeNumber;
    }

    public ContentBlock(Parcel in) {
        this.name = in.readString();
        this.text1 = in.readString();
        this.text2 = in.readString();
        this.linkType = in.readInt();
        this.linkUrl = in.readString();
        this.videoUrl = in.readString();
        this.imgUrl = in.readString();
        this.imgUrlSmall = in.readString();
        this.firebaseConditionValue = in.readString();
        // The read order must match writeToParcel exactly. A value of -1 restores null, and any
        // other value is used as an index into values().
        int contentBlockStyleInt = in.readInt();
        this.contentBlockStyle = contentBlockStyleInt == -1 ? null : HomeRowStyle.values()[contentBlockStyleInt];
        int homeNumberInt = in.readInt();
        this.homeNumber = homeNumberInt == -1 ? null : HomeNumber.values()[homeNumberInt];
    }
}
