package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public final class ImageSet implements Parcelable, Serializable {
    public static final Parcelable.Creator<ImageSet> CREATOR = new ImageSetCreator();
    @o9.b_2("img")
    private String img;
    @o9.b_2("img_s")
    private String imgS;
    @o9.b_2("img_t")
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
     * The order img, imgT, imgS differs from the field declaration order. The Parcel constructor
     * reads this same sequence, so both must change together.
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
