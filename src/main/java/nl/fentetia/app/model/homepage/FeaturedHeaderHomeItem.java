package nl.fentetia.app.model.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import app.featured.FeaturedPosition;
import nl.fentetia.app.model.gson.startup.FeaturedProductSlot;

/**
 * Header row above a featured products section, with an optional category id.
 */
public final class FeaturedHeaderHomeItem extends HomeItem {


    // Private attributes
    private FeaturedPosition position;
    private FeaturedProductSlot featuredProductStyle;
    private String title;
    /**
     * Nullable. It is parcelled behind a presence byte.
     */
    private Long categoryId;



    // Constructors
    /**
     * Featured header home item constructor.
     *
     * @param homeItemType       homeItemType.
     * @param position           FeaturedPosition.
     * @param featuredProductStyle FeaturedProductSlot.
     * @param title              Header text.
     * @param categoryId         Category id.
     */
    public FeaturedHeaderHomeItem(HomeItemType homeItemType,
                                  FeaturedPosition position,
                                  FeaturedProductSlot featuredProductStyle,
                                  String title,
                                  Long categoryId) {
        super(homeItemType);
        this.position = position;
        this.featuredProductStyle = featuredProductStyle;
        this.title = title;
        this.categoryId = categoryId;
    }



    /**
     * Get category id.
     *
     * @return category id.
     */
    public Long getCategoryId() {
        return this.categoryId;
    }



    /**
     * Get FeaturedProductSlot
     *
     * @return FeaturedProductSlot
     */
    public FeaturedProductSlot getFeaturedProductStyle() {
        return this.featuredProductStyle;
    }



    /**
     * Get my position.
     *
     * @return position.
     */
    public FeaturedPosition getPosition() {
        return this.position;
    }



    /**
     * Get header text.
     *
     * @return header text.
     */
    public String getTitle() {
        return this.title;
    }



    /**
     * Send data to Parcel object.
     *
     * @param dest  Destination parcel.
     * @param flags Flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor, so both must change
        // together.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.position == null ? -1 : this.position.ordinal());
        dest.writeInt(this.featuredProductStyle == null ? -1 : this.featuredProductStyle.ordinal());
        dest.writeString(this.title);
        // Null writes a single 0 byte. A value writes byte 1 and then the long.
        if (this.categoryId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.categoryId);
        }

    }



    /**
     * Constructor for deserializing.
     *
     * @param in Source parcel.
     */
    public FeaturedHeaderHomeItem(Parcel in) {
        // Enum fields use -1 for null. Other values index values() and throw when out of range.
        super(in);
        int tmpPosition = in.readInt();
        this.position = tmpPosition == -1 ? null : FeaturedPosition.values()[tmpPosition];
        int tmpFeaturedProductStyle = in.readInt();
        this.featuredProductStyle = tmpFeaturedProductStyle == -1 ? null : FeaturedProductSlot.values()[tmpFeaturedProductStyle];
        this.title = in.readString();
        // A zero flag means no id follows, so nothing more is read for it.
        if (in.readByte() == 0) {
            this.categoryId = null;
        } else {
            this.categoryId = in.readLong();
        }
    }



    @Override
    public int describeContents() {
        return 0;
    }



    public static final Creator<FeaturedHeaderHomeItem> CREATOR = new FeaturedHeaderHomeItemCreator();
}
