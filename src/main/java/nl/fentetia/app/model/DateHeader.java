/*
 * An OrderSummary subclass that adds only a date string, so it can be used wherever an
 * OrderSummary is expected. Parceling writes the superclass fields first and then the date.
 */
package nl.fentetia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import nl.fentetia.app.model.gson.usermanagement.OrderSummary;

public final class DateHeader extends OrderSummary {
    private String headerDate;


    public DateHeader(String date) {
        this.headerDate = date;
    }

    public String getHeaderDate() {
        return headerDate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.headerDate);
    }

    public static final Parcelable.Creator<DateHeader> CREATOR = new DateHeaderCreator();

    /**
     * Reads the superclass fields before the date, matching the order in writeToParcel.
     */
    public DateHeader(Parcel in) {
        super(in);
        this.headerDate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
