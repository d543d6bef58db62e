package nl.fentetia.app.model.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import nl.fentetia.app.model.gson.startup.ContentBlock;
import nl.fentetia.app.model.gson.startup.HomeNumber;
import nl.fentetia.app.model.gson.startup.HomeRowStyle;
import nl.fentetia.app.model.gson.startup.ImageResizing;

/**
 * Home row holding content blocks together with their style, image sizing, divider flags and an
 * optional text color.
 */
public final class ContentBlocksHomeItem extends HomeItem {


    // Private attributes
    private HomeNumber homeNumber;
    private HomeRowStyle contentBlockStyle;
    private ArrayList<ContentBlock> items;
    private ImageResizing imageResizingType;
    private String imageRatioFormatted;
    private boolean hasTopDivider;
    private boolean hasBottomDivider;
    /**
     * Nullable. It is parcelled as a presence byte, followed by the int only when a value is
     * present.
     */
    private Integer customTextColor;



    // Constructors
    /**
     * Contentblocks home item constructor.
     *
     * @param homeItemType       homeItemType.
     * @param homeNumber         HomeNumber.
     * @param contentBlockStyle  HomeRowStyle, which is the style.
     * @param items              ContentBlock items.
     * @param imageResizingType  ImageResizingType.
     * @param imageRatioFormatted Image ratio.
     * @param hasTopDivider      Show top divider.
     * @param hasBottomDivider   Show bottom divider.
     * @param customTextColor    Custom text color.
     */
    public ContentBlocksHomeItem(HomeItemType homeItemType,
                                 HomeNumber homeNumber,
                                 HomeRowStyle contentBlockStyle,
                                 ArrayList<ContentBlock> items,
                                 ImageResizing imageResizingType,
                                 String imageRatioFormatted,
                                 boolean hasTopDivider,
                                 boolean hasBottomDivider,
                                 Integer customTextColor) {
        super(homeItemType);
        this.homeNumber = homeNumber;
        this.contentBlockStyle = contentBlockStyle;
        this.items = items;
        this.imageResizingType = imageResizingType;
        this.imageRatioFormatted = imageRatioFormatted;
        this.hasTopDivider = hasTopDivider;
        this.hasBottomDivider = hasBottomDivider;
        this.customTextColor = customTextColor;
    }



    /**
     * Get ContentBlock style
     *
     * @return ContentBlock style.
     */
    public HomeRowStyle getContentBlockStyle() {
        return this.contentBlockStyle;
    }



    /**
     * Get custom text color.
     *
     * @return Custom text color, or null.
     */
    public Integer getCustomTextColor() {
        return this.customTextColor;
    }



    /**
     * Get HomeNumber
     *
     * @return HomeNumber.
     */
    public HomeNumber getHomeNumber() {
        return this.homeNumber;
    }



    /**
     * Get image ratio.
     *
     * @return Image ratio.
     */
    public String getImageRatioFormatted() {
        return this.imageRatioFormatted;
    }



    /**
     * Get ImageResizingType
     *
     * @return ImageResizingType's type.
     */
    public ImageResizing getImageResizingType() {
        return this.imageResizingType;
    }



    /**
     * Get ContentBlock items.
     *
     * @return ArrayList with ContentBlock items.
     */
    public ArrayList<ContentBlock> getItems() {
        // Never returns null. A missing list yields a fresh empty list that is not stored, so
        // additions to it are lost. Otherwise the stored list itself is returned.
        return this.items == null ? new ArrayList<>() : this.items;
    }



    /**
     * Show bottom divider.
     *
     * @return True if the bottom divider is shown.
     */
    public boolean hasBottomDivider() {
        return this.hasBottomDivider;
    }



    /**
     * Show top divider.
     *
     * @return True if the top divider is shown.
     */
    public boolean hasTopDivider() {
        return this.hasTopDivider;
    }



    /**
     * Send data to Parcel object.
     *
     * @param dest  Destination parcel.
     * @param flags Flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base type goes first. The Parcel constructor reads in exactly this order, so any new
        // field must be read back at the same position.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.homeNumber == null ? -1 : this.homeNumber.ordinal());
        dest.writeInt(this.contentBlockStyle == null ? -1 : this.contentBlockStyle.ordinal());
        // A null list is written as length -1 and reads back as null, which getItems then hides.
        dest.writeTypedList(this.items);
        dest.writeInt(this.imageResizingType == null ? -1 : this.imageResizingType.ordinal());
        dest.writeString(this.imageRatioFormatted);
        dest.writeByte((byte) (this.hasTopDivider ? 1 : 0));
        dest.writeByte((byte) (this.hasBottomDivider ? 1 : 0));
        // Presence byte: null writes only 0, while a color writes 1 and then the int value.
        if (this.customTextColor == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.customTextColor);
        }
    }



    /**
     * Constructor for deserializing.
     *
     * @param in Source parcel.
     */
    public ContentBlocksHomeItem(Parcel in) {
        // Reads mirror writeToParcel field for field. One mismatch shifts every later read.
        super(in);
        int tmpHomeNumber = in.readInt();
        this.homeNumber = tmpHomeNumber == -1 ? null : HomeNumber.values()[tmpHomeNumber];
        int contentBlockStyleTmp = in.readInt();
        this.contentBlockStyle = contentBlockStyleTmp == -1 ? null : HomeRowStyle.values()[contentBlockStyleTmp];
        this.items = in.createTypedArrayList(ContentBlock.CREATOR);
        int tmpImageResizingType = in.readInt();
        this.imageResizingType = tmpImageResizingType == -1 ? null : ImageResizing.values()[tmpImageResizingType];
        this.imageRatioFormatted = in.readString();
        this.hasTopDivider = in.readByte() != 0;
        this.hasBottomDivider = in.readByte() != 0;
        // Any nonzero presence byte means an int follows.
        if (in.readByte() == 0) {
            this.customTextColor = null;
        } else {
            this.customTextColor = in.readInt();
        }
    }



    @Override
    public int describeContents() {
        return 0;
    }



    public static final Creator<ContentBlocksHomeItem> CREATOR = new ContentBlocksHomeItemCreator();
}
