/*
 * Rating statistics that Gson reads from "averagerating", "numberofratings" and
 * "numberofratingsperscore", with a hand-written Parcel form. No typed-list helper applies to the
 * per-score map, so writeToParcel encodes it as a presence byte, an entry count and then key/value
 * pairs, and the parcel constructor decodes that same layout. On both sides the field order is the
 * rating count, then the map block, then the average.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class RatingSummary implements Parcelable, Serializable {
    public static final Parcelable.Creator<RatingSummary> CREATOR = new RatingSummaryCreator();
    @SerializedName("averagerating")
    private float averageRating;
    @SerializedName("numberofratings")
    private int numberOfRatings;
    @SerializedName("numberofratingsperscore")
    private HashMap<String, Integer> numberOfRatingsPerScore;

    public int describeContents() {
        return 0;
    }

    public final float getAverageRating() {
        return this.averageRating;
    }

    public final int getNumberOfRatings() {
        return this.numberOfRatings;
    }

    /**
     * Returns the stored map itself, not a copy, so changes made through the result alter this
     * object. It is null after unparcelling when the marker byte was 0.
     */
    public final Map<String, Integer> getNumberOfRatingsPerScore() {
        return this.numberOfRatingsPerScore;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.numberOfRatings);
        // A marker byte tells the reader whether the map follows.
        if (this.numberOfRatingsPerScore != null) {
            parcel.writeByte((byte) 1);
            HashMap<String, Integer> counts = this.numberOfRatingsPerScore;
            // For example, the map {"5"=3, "4"=1} is written as byte 1, int 2, then "5", 3, "4",
            // 1, following the map's iteration order.
            parcel.writeInt(counts.size());
            HashMap<String, Integer> entries = this.numberOfRatingsPerScore;
            for (Map.Entry<String, Integer> entry : entries.entrySet()) {
                parcel.writeString(entry.getKey());
                parcel.writeInt(entry.getValue().intValue());
            }
        } else {
            parcel.writeByte((byte) 0);
        }
        parcel.writeFloat(this.averageRating);
    }

    public RatingSummary(Parcel parcel) {
        this.numberOfRatings = parcel.readInt();
        // Any non-zero marker means a map follows. The loop reads exactly size string/int pairs,
        // and if a key repeats, only the last value put is kept.
        if (parcel.readByte() != 0) {
            HashMap<String, Integer> map = new HashMap<>();
            this.numberOfRatingsPerScore = map;
            int size = parcel.readInt();
            int i = 0;
            while (i < size) {
                HashMap<String, Integer> target = this.numberOfRatingsPerScore;
                target.put(parcel.readString(), Integer.valueOf(parcel.readInt()));
                i++;
            }
        } else {
            this.numberOfRatingsPerScore = null;
        }
        // The average is read last because writeToParcel writes it after the map block.
        this.averageRating = parcel.readFloat();
    }
}
