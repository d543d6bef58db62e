/*
 * Three image strings that Gson fills from the keys "img", "img_t" and "img_s", and that can also
 * be sent as a Parcel through ImageSetCreator.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public final class ImageSet implements Parcelable, Serializable {
    public static final Parcelable.Creator<ImageSet> CREATOR = new ImageSetCreator();
    @SerializedName("img")
    private String img;
    @SerializedName("img_s")
    private String imgS;
    @SerializedName("img_t")
    private String imgT;

    public int describeContents() {
        return 0;
    }

    public final String getImg() {
        return this.img;
    }

    public final String getImgS() {
        return this.imgS;
    }

    public final String getImgT() {
        return this.imgT;
    }

    /**
     * Writes img, imgT, then imgS. The parcel constructor reads in this same order; if the last
     * two were swapped on one side only, their values would be exchanged without any error.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.img);
        parcel.writeString(this.imgT);
        parcel.writeString(this.imgS);
    }

    public ImageSet(Parcel parcel) {
        this.img = parcel.readString();
        this.imgT = parcel.readString();
        this.imgS = parcel.readString();
    }
}
