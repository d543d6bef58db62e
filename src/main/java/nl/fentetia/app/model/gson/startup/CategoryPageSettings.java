/*
 * Holds category page display settings parsed from JSON by Gson, and turns the raw strings into
 * typed values on each getter call. Image ratio and image resizing are resolved by StyleParser,
 * and the layout is matched here against CategoryPageStyle; each falls back to its ShopSettings
 * category page default. The four fields also pass through an Android Parcel, and the write and
 * read order must match.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class CategoryPageSettings implements Parcelable, Serializable {
    public static final Parcelable.Creator<CategoryPageSettings> CREATOR = new ContentBlockCreator();
    @SerializedName("showcontent")
    private boolean showContent = false;
    @SerializedName("pagelayout")
    protected String pageLayout;
    @SerializedName("imageratio")
    protected String imageRatio;
    @SerializedName("imageresizing")
    private String imageResizing;

    public float[] getImageRatio() {
        return StyleParser.getImageRatio(this.imageRatio, ShopSettings.DEFAULT_CATEGORYPAGE_IMAGERATIO);
    }

    public String getImageRatioFormatted() {
        return StyleParser.getImageRatioFormatted(this.imageRatio, ShopSettings.DEFAULT_CATEGORYPAGE_IMAGERATIO);
    }

    public ImageResizing getImageResizing() {
        return StyleParser.getImageResizing(this.imageResizing, ShopSettings.DEFAULT_CATEGORYPAGE_IMAGERESIZING);
    }

    /**
     * The text is trimmed and compared case-insensitively with each style's value(). Null or blank
     * text takes the else branch, and text that matches no style falls out of the loop, so both
     * paths return DEFAULT_CATEGORYPAGE_LAYOUT.
     */
    public CategoryPageStyle getPageLayout() {
        if (pageLayout != null && !pageLayout.trim().isEmpty()) {
            CategoryPageStyle[] values = CategoryPageStyle.values();
            for (CategoryPageStyle style : values) {
                if (pageLayout.trim().equalsIgnoreCase(style.value())) return style;
            }
            return ShopSettings.DEFAULT_CATEGORYPAGE_LAYOUT;
        } else {
            return ShopSettings.DEFAULT_CATEGORYPAGE_LAYOUT;
        }
    }

    public boolean isShowContent() {
        return showContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must mirror the Parcel constructor; showContent goes last as a
        // single byte, 1 for true.
        dest.writeString(this.pageLayout);
        dest.writeString(this.imageRatio);
        dest.writeString(this.imageResizing);
        dest.writeByte((byte) (this.showContent ? 1 : 0));
    }

    public CategoryPageSettings() {
    }

    public CategoryPageSettings(Parcel in) {
        this.pageLayout = in.readString();
        this.imageRatio = in.readString();
        this.imageResizing = in.readString();
        // Any nonzero byte reads back as true.
        this.showContent = in.readByte() != 0;
    }
}
