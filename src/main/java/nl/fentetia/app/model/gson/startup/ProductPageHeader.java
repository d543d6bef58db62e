/*
 * Holds the product page header style text from JSON and, on each call, resolves it through
 * StyleParser to a HeaderLayoutType, falling back to the ShopSettings product page header default.
 * Only the raw string is written to and read from a Parcel.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class ProductPageHeader implements Parcelable, Serializable {
    public static final Parcelable.Creator<ProductPageHeader> CREATOR = new ProductPageHeaderCreator();
    @SerializedName("pageheader")
    private String pageHeader;

    public HeaderLayoutType getPageHeader() {
        return StyleParser.getHeader(this.pageHeader, ShopSettings.DEFAULT_HEADERSTYLES_PRODUCT_PAGEHEADER);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pageHeader);
    }

    public ProductPageHeader() {
    }

    public ProductPageHeader(Parcel in) {
        this.pageHeader = in.readString();
    }
}
