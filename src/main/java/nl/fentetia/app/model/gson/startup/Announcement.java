/*
 * Holds one announcement's id, title, content, visibility flag and image, which are read only
 * through getters, and carries them across a Parcel: writeToParcel writes the five values in the
 * same order that the Parcel constructor reads them back.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public final class Announcement implements Parcelable, Serializable {

    private long id;

    private String title;

    private String content;

    private boolean visibility;

    private AnnouncementImage image;

    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }

    public AnnouncementImage getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public boolean isVisibility() {
        return visibility;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(content);
        // The flag is stored as one byte, 1 or 0, and the constructor treats any nonzero byte as
        // true.
        dest.writeByte(visibility ? (byte) 1 : (byte) 0);
        dest.writeParcelable(image, flags);
    }

    public Announcement(final Parcel p) {
        id = p.readLong();
        title = p.readString();
        content = p.readString();
        visibility = p.readByte() != 0;
        // The class loader is passed so that the nested AnnouncementImage can be recreated from
        // the Parcel.
        image = p.readParcelable(AnnouncementImage.class.getClassLoader());
    }

    public static final Parcelable.Creator<Announcement> CREATOR = new StartupItemOneCreator();

}
