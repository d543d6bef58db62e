/*
 * Holds an image's URL and its width and height in pixels, and can be sent as a Parcelable or a
 * Serializable. The Parcel constructor reads fields in the order writeToParcel writes them: url,
 * width, then height.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The image of a brand or announcement: its URL and size in pixels.
 */
public final class AnnouncementImage implements Parcelable, Serializable {
    private String url;
    private int width;
    private int height;

    /**
     * Parcel rebuilding goes through a separate creator class that calls the Parcel constructor.
     */
    public static final Parcelable.Creator<AnnouncementImage> CREATOR = new AnnouncementImageCreator();

    public AnnouncementImage(Parcel in) {
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
