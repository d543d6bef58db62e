/*
 * A user review holding an id, a star value, an author, text and a timestamp string. Gson fills
 * it, taking the timestamp from "datetime", and it can be sent as a Parcel through ReviewCreator.
 * getDateTimeFormatted reformats the timestamp for display with Joda-Time and falls back to the
 * raw string when that fails. In both directions the parcel layout is id, stars, author, content,
 * dateTime.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import org.joda.time.format.DateTimeFormat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.Serializable;

public final class Review implements Parcelable, Serializable {
    public static final Parcelable.Creator<Review> CREATOR = new ReviewCreator();
    private String author;
    private String content;
    @SerializedName("datetime")
    private String dateTime;
    private long id;
    private float stars;

    public int describeContents() {
        return 0;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getDateTime() {
        return this.dateTime;
    }

    /**
     * Parses dateTime with the pattern yyyy-MM-dd HH:mm:ss and prints it as dd-MM-yy, so the time
     * of day is dropped and the year is cut to two digits.
     */
    public final String getDateTimeFormatted() {
        try {
            return DateTimeFormat.forPattern("dd-MM-yy").print(DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(this.dateTime));
        } catch (UnsupportedOperationException | IllegalArgumentException | NullPointerException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return this.dateTime;
        }
    }

    public final long getId() {
        return this.id;
    }

    public final float getStars() {
        return this.stars;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.id);
        parcel.writeFloat(this.stars);
        parcel.writeString(this.author);
        parcel.writeString(this.content);
        parcel.writeString(this.dateTime);
    }

    public Review(Parcel parcel) {
        this.id = parcel.readLong();
        this.stars = parcel.readFloat();
        this.author = parcel.readString();
        this.content = parcel.readString();
        this.dateTime = parcel.readString();
    }
}
