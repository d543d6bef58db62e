/*
 * Carries an image URL with its width and height; the class has no setters, and the no-argument
 * constructor leaves url null and both sizes 0.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public final class ImageSize implements Parcelable, Serializable {

    private String url;
    private float height;
    private float width;

    public ImageSize() {

    }

    public float getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }

    public float getWidth() {
        return width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Width is written before height and read back in that same order; reordering only one
        // side would swap the two dimensions.
        dest.writeString(this.url);
        dest.writeFloat(this.width);
        dest.writeFloat(this.height);
    }

    public ImageSize(Parcel in) {
        this.url = in.readString();
        this.width = in.readFloat();
        this.height = in.readFloat();
    }

    public static final Parcelable.Creator<ImageSize> CREATOR = new ImageSizeCreator();

}
