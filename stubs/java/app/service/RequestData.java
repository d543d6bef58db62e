package app.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the request a Google Play services call sends (not served); it carries no fields.
 */
public class RequestData implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
