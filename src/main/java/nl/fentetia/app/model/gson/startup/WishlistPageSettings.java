/*
 * Holds wishlist page display settings from JSON: the layout, image ratio, image resizing, loader
 * style, and whether to show brand names. The ratio, resizing and loader style strings go to
 * StyleParser together with the matching ShopSettings wishlist default, and the layout is matched
 * here against WishlistPageLayout. Each getter parses on every call and never stores the result.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class WishlistPageSettings implements Parcelable, Serializable {
    public static final Parcelable.Creator<WishlistPageSettings> CREATOR = new WishlistPageSettingsCreator();
    @SerializedName("showbrandname")
    private boolean showBrandName = false;
    @SerializedName("pagelayout")
    protected String pageLayout;
    @SerializedName("imageratio")
    protected String imageRatio;
    @SerializedName("imageresizing")
    private String imageResizing;
    @SerializedName("wishlist_loaderstyle")
    private String loaderStyle;

    public float[] getImageRatio() {
        return StyleParser.getImageRatio(this.imageRatio, ShopSettings.DEFAULT_WISHLISTPAGE_IMAGERATIO);
    }

    public String getImageRatioFormatted() {
        return StyleParser.getImageRatioFormatted(this.imageRatio, ShopSettings.DEFAULT_WISHLISTPAGE_IMAGERATIO);
    }

    public ImageResizing getImageResizing() {
        return StyleParser.getImageResizing(this.imageResizing, ShopSettings.DEFAULT_WISHLISTPAGE_IMAGERESIZING);
    }

    public LoaderStyle getLoaderStyle() {
        return StyleParser.getLoaderStyle(this.loaderStyle, ShopSettings.DEFAULT_WISHLISTPAGE_LOADER_STYLE);
    }

    /**
     * Uses a trimmed, case-insensitive match on value(), so " Wishlist_3 " gives
     * WISHLISTPAGE_3_DEMO. Null, blank and unknown text, such as "wishlist_4", all return
     * DEFAULT_WISHLISTPAGE_LAYOUT.
     */
    public WishlistPageLayout getPageLayout() {
        if (pageLayout != null && !pageLayout.trim().isEmpty()) {
            WishlistPageLayout[] values = WishlistPageLayout.values();
            for (WishlistPageLayout layout : values) {
                if (pageLayout.trim().equalsIgnoreCase(layout.value())) {
                    return layout;
                }
            }
            return ShopSettings.DEFAULT_WISHLISTPAGE_LAYOUT;
        } else {
            return ShopSettings.DEFAULT_WISHLISTPAGE_LAYOUT;
        }
    }

    public boolean isShowBrandName() {
        return showBrandName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor, with the brand flag last as a single byte;
        // any nonzero byte reads back as true.
        dest.writeString(this.pageLayout);
        dest.writeString(this.imageRatio);
        dest.writeString(this.imageResizing);
        dest.writeString(this.loaderStyle);
        dest.writeByte((byte) (this.showBrandName ? 1 : 0));
    }

    public WishlistPageSettings() {
    }

    public WishlistPageSettings(Parcel in) {
        this.pageLayout = in.readString();
        this.imageRatio = in.readString();
        this.imageResizing = in.readString();
        this.loaderStyle = in.readString();
        this.showBrandName = in.readByte() != 0;
    }
}
