package nl.fentetia.app.model.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import nl.fentetia.app.model.gson.startup.HeaderLayoutType;
import nl.fentetia.app.model.gson.startup.LinkBlock;

/**
 * Top header row: a layout type plus one LinkBlock of content.
 */
public final class HeaderHomeItem extends HomeItem {


    // Private attributes
    private HeaderLayoutType headerStyleType;
    private LinkBlock content;



    // Constructors
    /**
     * Header home item constructor.
     * @param homeItemType homeItemType.
     * @param headerStyleType HeaderLayoutType.
     * @param content Header content.
     */
    public HeaderHomeItem(HomeItemType homeItemType, HeaderLayoutType headerStyleType, LinkBlock content) {
        super(homeItemType);
        this.headerStyleType = headerStyleType;
        this.content = content;
    }



    /**
     * Get header content
     * @return LinkBlock's content.
     */
    public LinkBlock getContent() {
        return this.content;
    }



    /**
     * Get HeaderLayoutType
     * @return HeaderLayoutType's type.
     */
    public HeaderLayoutType getHeaderStyleType() {
        return this.headerStyleType;
    }



    /**
     * Send data to Parcel object.
     * @param dest Destination parcel.
     * @param flags Flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.headerStyleType == null ? -1 : this.headerStyleType.ordinal());
        // writeParcelable records the class name before the content. A null content is also
        // accepted and reads back as null.
        dest.writeParcelable(this.content, flags);
    }



    /**
     * Constructor for deserializing.
     *
     * @param in Source parcel.
     */
    public HeaderHomeItem(Parcel in) {
        super(in);
        int tmpHeaderStyleType = in.readInt();
        this.headerStyleType = tmpHeaderStyleType == -1 ? null : HeaderLayoutType.values()[tmpHeaderStyleType];
        // LinkBlock's class loader lets readParcelable resolve the recorded class name; the cast
        // expects a LinkBlock.
        this.content = (LinkBlock) in.readParcelable(LinkBlock.class.getClassLoader());
    }



    @Override
    public int describeContents() {
        return 0;
    }



    public static final Creator<HeaderHomeItem> CREATOR = new HeaderHomeItemCreator();
}
