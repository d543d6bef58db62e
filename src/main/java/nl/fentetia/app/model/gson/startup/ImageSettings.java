/*
 * Holds image settings parsed from JSON: a default ImageSize plus a ratio string and a resizing
 * string. The two strings stay raw until read, when StyleParser turns them into typed values and
 * falls back to ShopSettings defaults. The object is parcelled field by field in the order the
 * Parcel constructor reads.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ImageSettings implements Parcelable, Serializable {

    @SerializedName("default")
    private ImageSize mDefault;
    @SerializedName("imageratio")
    private String imageRatio;
    @SerializedName("imageresizing")
    private String imageResizing;

    public ImageSettings(ImageSize mDefault, String imageRatio, String imageResizing) {
        this.mDefault = mDefault;
        this.imageRatio = imageRatio;
        this.imageResizing = imageResizing;
    }

    /**
     * Creates and stores an empty ImageSize the first time the field is null, so callers never get
     * null, and later calls and parcelling see that same object.
     */
    public ImageSize getDefault() {
        if (mDefault == null)
            mDefault = new ImageSize();
        return mDefault;
    }

    /**
     * Parsed again on every call; "4 : 3" gives {4.0, 3.0}, while null, blank or unparsable text
     * gives the default array.
     */
    public float[] getImageRatio() {
        return StyleParser.getImageRatio(imageRatio, ShopSettings.DEFAULT_IMAGES_IMAGERATIO);
    }

    public String getImageRatioFormatted() {
        return StyleParser.getImageRatioFormatted(imageRatio, ShopSettings.DEFAULT_IMAGES_IMAGERATIO);
    }

    public ImageResizing getImageResizing() {
        return StyleParser.getImageResizing(imageResizing, ShopSettings.DEFAULT_IMAGES_IMAGERESIZING);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mDefault, flags);
        dest.writeString(this.imageRatio);
        dest.writeString(this.imageResizing);
    }

    public ImageSettings(Parcel in) {
        this.mDefault = in.readParcelable(ImageSize.class.getClassLoader());
        this.imageRatio = in.readString();
        this.imageResizing = in.readString();
    }

    public static final Parcelable.Creator<ImageSettings> CREATOR = new ProductSettingsCreator();

}
