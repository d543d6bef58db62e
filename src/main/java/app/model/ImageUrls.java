/*
 * ImageUrls pairs a full-size and a small image URL, mapped from the JSON keys img and img_s, and
 * can be passed through a parcel. Writing and reading keep the same order: the large URL first,
 * then the small one.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public final class ImageUrls implements Parcelable, Serializable {

    @SerializedName("img")
    private String imgUrl;
    @SerializedName("img_s")
    private String imgUrlSmall;

    public ImageUrls(String imgUrl, String imgUrlSmall) {
        this.imgUrl = imgUrl;
        this.imgUrlSmall = imgUrlSmall;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgUrlSmall() {
        return imgUrlSmall;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgUrl);
        dest.writeString(this.imgUrlSmall);
    }

    public static final Creator<ImageUrls> CREATOR = new ImageUrlsCreator();


    /**
     * Reads in writeToParcel's order, so the two methods must change together.
     */
    public ImageUrls(Parcel in) {
        this.imgUrl = in.readString();
        this.imgUrlSmall = in.readString();
    }
}
