package nl.fentetia.app.model.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import nl.fentetia.app.model.gson.startup.RecentlyViewedType;
import nl.fentetia.app.model.gson.startup.ImageResizing;
import app.model.Product2;

/**
 * Recently viewed row. It holds both the loaded products and the raw product ids.
 */
public final class RecentlyViewedHomeItem extends HomeItem {


    // Private attributes
    private RecentlyViewedType recentlyViewedStyle;
    private ArrayList<Product2> products;
    /**
     * Its length may differ from products; nothing in this class keeps the two in step.
     */
    private long[] productsIds;
    private ImageResizing imageResizingType;
    private String imageRatioFormatted;
    private boolean enableAddToWishlist;
    private boolean enableSaleBadge;


    // Constructors
    /**
     * Recently viewed home item constructor.
     * @param homeItemType homeItemType.
     * @param recentlyViewedStyle Style.
     * @param products Products.
     * @param productsIds Product ids.
     * @param imageResizingType Image resizing.
     * @param imageRatioFormatted Image ratio.
     * @param enableAddToWishlist Enable add to wishlist.
     * @param enableSaleBadge Enable sale badge.
     */
    public RecentlyViewedHomeItem(HomeItemType homeItemType,
                                  RecentlyViewedType recentlyViewedStyle,
                                  ArrayList<Product2> products,
                                  long[] productsIds,
                                  ImageResizing imageResizingType,
                                  String imageRatioFormatted,
                                  boolean enableAddToWishlist,
                                  boolean enableSaleBadge) {
        super(homeItemType);
        this.recentlyViewedStyle = recentlyViewedStyle;
        this.products = products;
        this.productsIds = productsIds;
        this.imageResizingType = imageResizingType;
        this.imageRatioFormatted = imageRatioFormatted;
        this.enableAddToWishlist = enableAddToWishlist;
        this.enableSaleBadge = enableSaleBadge;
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
     * @return ImageResizingType's type.
     */
    public ImageResizing getImageResizingType() {
        return this.imageResizingType;
    }



    /**
     * Get products
     * @return ArrayList with products.
     */
    public ArrayList<Product2> getProducts() {
        return this.products == null ? new ArrayList<>() : this.products;
    }



    /**
     * Get product ids.
     * @return Product ids, never null.
     */
    public long[] getProductsIds() {
        // Never returns null. A missing array yields a new array of length 0 that is not stored.
        return this.productsIds == null ? new long[0] : this.productsIds;
    }



    /**
     * Get RecentlyViewedType
     * @return RecentlyViewedType
     */
    public RecentlyViewedType getRecentlyViewedStyle() {
        return this.recentlyViewedStyle;
    }



    /**
     * Enable add to whislist.
     * @return True if adding to the wishlist is enabled.
     */
    public boolean isEnableAddToWishlist() {
        return this.enableAddToWishlist;
    }



    /**
     * Enable sale badge.
     * @return True if the sale badge is enabled.
     */
    public boolean isEnableSaleBadge() {
        return this.enableSaleBadge;
    }



    /**
     * Send data to Parcel object.
     * @param dest Destination parcel.
     * @param flags Flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor field for field.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.recentlyViewedStyle == null ? -1 : this.recentlyViewedStyle.ordinal());
        dest.writeTypedList(this.products);
        // Writes the length, then the values; for example, {5, 9} becomes 2, 5, 9. Null is written
        // as -1, and createLongArray reads it back as null.
        dest.writeLongArray(this.productsIds);
        dest.writeInt(this.imageResizingType == null ? -1 : this.imageResizingType.ordinal());
        dest.writeString(this.imageRatioFormatted);
        dest.writeByte((byte) (this.enableAddToWishlist ? 1 : 0));
        dest.writeByte((byte) (this.enableSaleBadge ? 1 : 0));
    }



    /**
     * Constructor for deserializing.
     *
     * @param in Source parcel.
     */
    public RecentlyViewedHomeItem(Parcel in) {
        super(in);
        int tmpRecentlyViewedStyle = in.readInt();
        // -1 restores null. Other values outside the enum's range throw.
        this.recentlyViewedStyle = tmpRecentlyViewedStyle == -1 ? null : RecentlyViewedType.values()[tmpRecentlyViewedStyle];
        // Products are read before ids, matching the write order.
        this.products = in.createTypedArrayList(Product2.CREATOR);
        this.productsIds = in.createLongArray();
        int tmpImageResizingType = in.readInt();
        this.imageResizingType = tmpImageResizingType == -1 ? null : ImageResizing.values()[tmpImageResizingType];
        this.imageRatioFormatted = in.readString();
        this.enableAddToWishlist = in.readByte() != 0;
        this.enableSaleBadge = in.readByte() != 0;
    }



    @Override
    public int describeContents() {
        return 0;
    }



    public static final Creator<RecentlyViewedHomeItem> CREATOR = new RecentlyViewedHomeItemCreator();
}
