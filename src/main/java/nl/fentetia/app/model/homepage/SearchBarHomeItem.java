package nl.fentetia.app.model.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import nl.fentetia.app.model.gson.startup.SearchType;

/**
 * Search bar row. It adds only the search type to the base type.
 */
public final class SearchBarHomeItem extends HomeItem {


    // Private attributes
    private SearchType searchType;



    // Constructors
    /**
     * Search bar home item constructor.
     * @param homeItemType homeItemType.
     * @param searchType SearchType.
     */
    public SearchBarHomeItem(HomeItemType homeItemType, SearchType searchType) {
        super(homeItemType);
        this.searchType = searchType;
    }



    /**
     * Get SearchType
     * @return Search type.
     */
    public SearchType getSearchType() {
        return this.searchType;
    }



    /**
     * Send data to Parcel object.
     * @param dest Destination parcel.
     * @param flags Flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Null becomes -1. Reordering SearchType constants changes what stored parcels decode to.
        dest.writeInt(this.searchType == null ? -1 : this.searchType.ordinal());
    }



    /**
     * Constructor for deserializing.
     *
     * @param in Source parcel.
     */
    public SearchBarHomeItem(Parcel in) {
        super(in);
        int tmpSearchType = in.readInt();
        // Read after the base type, as written. Out-of-range values throw.
        this.searchType = tmpSearchType == -1 ? null : SearchType.values()[tmpSearchType];
    }



    @Override
    public int describeContents() {
        return 0;
    }



    public static final Creator<SearchBarHomeItem> CREATOR = new SearchBarHomeItemCreator();
}
