/*
 * Holds a raw review style string and resolves it to a ReviewStyle by a trimmed, case-insensitive
 * match on getStyle(). Null, blank or unknown values fall back to
 * ShopSettings.DEFAULT_REVIEWS_STYLE.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public final class ReviewSettings implements Parcelable, Serializable {

    private String style;

    public ReviewSettings() {
    }

    public ReviewStyle getStyle() {
        if (style != null && !style.trim().isEmpty()) {
            for (final ReviewStyle item : ReviewStyle.values()) {
                if (style.trim().equalsIgnoreCase(item.getStyle()))
                    return item;
            }
            return ShopSettings.DEFAULT_REVIEWS_STYLE;
        } else
            return ShopSettings.DEFAULT_REVIEWS_STYLE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Only the raw string is parcelled, so a restored instance resolves its style in the same
        // way as the original.
        dest.writeString(style);
    }

    public ReviewSettings(final Parcel p) {
        style = p.readString();
    }

    public static final Parcelable.Creator<ReviewSettings> CREATOR = new StartupItemFourCreator();


}
