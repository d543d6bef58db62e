package nl.fentetia.app.model.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.featured.FeaturedPosition;
import nl.fentetia.app.model.gson.startup.FeaturedProductSlot;
import nl.fentetia.app.model.gson.startup.ImageResizing;
import app.model.Product2;

/**
 * Featured products row: a product list with style, image sizing, and wishlist and sale badge
 * flags.
 */
public final class ProductsHomeItem extends HomeItem {


    // Private attributes
    private FeaturedPosition position;
    private FeaturedProductSlot featuredProductStyle;
    private ArrayList<Product2> products;
    private ImageResizing imageResizingType;
    private String imageRatioFormatted;
    private boolean enableAddToWishlist;
    private boolean enableSaleBadge;


    // Constructors
    /**
     * Products home item constructor.
     * @param homeItemType homeItemType.
     * @param position FeaturedPosition.
     * @param featuredProductStyle Style.
     * @param products Products.
     * @param imageResizingType Image resizing.
     * @param imageRatioFormatted Image ratio.
     * @param enableAddToWishlist Enable add to wishlist.
     * @param enableSaleBadge Enable sale badge.
     */
    public ProductsHomeItem(HomeItemType homeItemType,
                            FeaturedPosition position,
                            FeaturedProductSlot featuredProductStyle,
                            ArrayList<Product2> products,
                            ImageResizing imageResizingType,
                            String imageRatioFormatted,
                            boolean enableAddToWishlist,
                            boolean enableSaleBadge) {
        super(homeItemType);
        this.position = position;
        this.featuredProductStyle = featuredProductStyle;
        this.products = products;
        this.imageResizingType = imageResizingType;
        this.imageRatioFormatted = imageRatioFormatted;
        this.enableAddToWishlist = enableAddToWishlist;
        this.enableSaleBadge = enableSaleBadge;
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
     * Get my position.
     *
     * @return position.
     */
    public FeaturedPosition getPosition() {
        return this.position;
    }



    /**
     * Get products
     *
     * @return ArrayList with products.
     */
    public ArrayList<Product2> getProducts() {
        // Never returns null. A missing list yields a new empty list that is not stored, so
        // changes to it are lost.
        return this.products == null ? new ArrayList<>() : this.products;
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
        // Field order must match the Parcel constructor exactly. Enums travel as ordinals, so
        // reordering FeaturedPosition, FeaturedProductSlot or ImageResizing changes what a parcel
        // decodes to.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.position == null ? -1 : this.position.ordinal());
        dest.writeInt(this.featuredProductStyle == null ? -1 : this.featuredProductStyle.ordinal());
        // Each Product2 is written by its own writeToParcel. A null list is written as length -1.
        dest.writeTypedList(this.products);
        dest.writeInt(this.imageResizingType == null ? -1 : this.imageResizingType.ordinal());
        dest.writeString(this.imageRatioFormatted);
        // Booleans travel as bytes, 1 for true and 0 for false.
        dest.writeByte((byte) (this.enableAddToWishlist ? 1 : 0));
        dest.writeByte((byte) (this.enableSaleBadge ? 1 : 0));
    }



    /**
     * Constructor for deserializing.
     *
     * @param in Source parcel.
     */
    public ProductsHomeItem(Parcel in) {
        super(in);
        int tmpPosition = in.readInt();
        this.position = tmpPosition == -1 ? null : FeaturedPosition.values()[tmpPosition];
        int tmpFeaturedProductStyle = in.readInt();
        this.featuredProductStyle = tmpFeaturedProductStyle == -1 ? null : FeaturedProductSlot.values()[tmpFeaturedProductStyle];
        // Uses Product2.CREATOR, so Product2's own read and write orders must also match. A null
        // list comes back as null.
        this.products = in.createTypedArrayList(Product2.CREATOR);
        int tmpImageResizingType = in.readInt();
        this.imageResizingType = tmpImageResizingType == -1 ? null : ImageResizing.values()[tmpImageResizingType];
        this.imageRatioFormatted = in.readString();
        // Any nonzero byte reads as true.
        this.enableAddToWishlist = in.readByte() != 0;
        this.enableSaleBadge = in.readByte() != 0;
    }



    @Override
    public int describeContents() {
        return 0;
    }



    public static final Creator<ProductsHomeItem> CREATOR = new ProductsHomeItemCreator();
}
