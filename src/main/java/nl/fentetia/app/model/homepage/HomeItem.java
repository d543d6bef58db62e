package nl.fentetia.app.model.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Base row of the home page. Subclasses write this type first, then their own fields.
 */
public class HomeItem implements Parcelable, Serializable {


    // Protected attributes
    protected HomeItemType homeItemType = HomeItemType.BASE;



    // Constructors
    /**
     * Home item constructor.
     *
     * @param homeItemType homeItemType.
     */
    public HomeItem(HomeItemType homeItemType) {
        this.homeItemType = homeItemType;
    }



    /**
     * Get Home Item type.
     *
     * @return Home item type.
     */
    public HomeItemType getHomeItemType() {
        return this.homeItemType;
    }



    /**
     * HomeItemType has to be serializable. Write it in a parcel dto by converting to an integer.
     *
     * @param dest  Destination parcel.
     * @param flags Flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null is written as -1 because no ordinal is negative; for example, HEADER is written as
        // 2.
        dest.writeInt(this.homeItemType == null ? -1 : this.homeItemType.ordinal());
    }



    /**
     * Constructor for deserializing.
     *
     * @param in Source parcel.
     */
    public HomeItem(Parcel in) {

        int tmpHomeItemType = in.readInt(); // Read the homeItemType.
        // -1 restores null. Any other value outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        this.homeItemType = tmpHomeItemType == -1 ? null : HomeItemType.values()[tmpHomeItemType];
    }



    @Override
    public int describeContents() {
        return 0;
    }



    public static final Creator<HomeItem> CREATOR = new HomeItemCreator();
}
