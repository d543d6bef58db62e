/*
 * Holds one style string for the gift module and resolves it to a GiftStyle, falling back to the
 * shop default; the object can move between Android components as a Parcel or be serialized.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public final class GiftModule implements Parcelable, Serializable {

    private String style;

    /**
     * Trims the stored text and compares it case-insensitively with each GiftStyle's getStyle(),
     * returning the first match; null, blank or unmatched text yields
     * ShopSettings.DEFAULT_GIFTMODULE_STYLE.
     */
    public GiftStyle getStyle() {
        if (style == null || style.trim().isEmpty())
            return ShopSettings.DEFAULT_GIFTMODULE_STYLE;

        for (GiftStyle v : GiftStyle.values()) {
            if (style.trim().equalsIgnoreCase(v.getStyle()))
                return v;
        }

        return ShopSettings.DEFAULT_GIFTMODULE_STYLE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.style);
    }

    public GiftModule() {
    }

    public GiftModule(Parcel in) {
        // Reads back the single string that writeToParcel wrote.
        this.style = in.readString();
    }

    public static final Creator<GiftModule> CREATOR = new Creator<GiftModule>() {
        @Override
        public GiftModule createFromParcel(Parcel source) {
            return new GiftModule(source);
        }

        @Override
        public GiftModule[] newArray(int size) {
            return new GiftModule[size];
        }
    };
}
