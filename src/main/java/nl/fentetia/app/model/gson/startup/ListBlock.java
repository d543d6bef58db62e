package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parsed Block Model Object
 *
 */

public final class ListBlock extends ContentBlock{


    /**
     * This value is not range-checked. Any int is kept, including one past the end of items.
     */
    private int selectedItemPosition = 0;

    private ArrayList<ContentBlock> items = new ArrayList<>();

    /**
     * The blocks are copied into this object's own list, so later changes to the argument do not
     * reach items. A null list throws.
     */
    public ListBlock(final HomeRowStyle contentBlockStyle, final HomeNumber homeNumber, final ArrayList<ContentBlock> blocks){
        super();
        this.contentBlockStyle = contentBlockStyle;
        this.homeNumber = homeNumber;
        items.addAll(blocks);
    }

    public ArrayList<ContentBlock> getItems(){
        return this.items;
    }

    public int getSelectedItemPosition(){
        return selectedItemPosition;
    }

    public void setSelectedItemPosition(int position){
        this.selectedItemPosition = position;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The position is written before the list, then the style and home number as ordinals
        // (-1 for null), as ContentBlock writes them. The Parcel constructor reads them in the
        // same order. Each item comes back through ContentBlock.CREATOR.
        dest.writeInt(selectedItemPosition);
        dest.writeTypedList(items);
        dest.writeInt(this.contentBlockStyle == null ? -1 : this.contentBlockStyle.ordinal());
        dest.writeInt(this.homeNumber == null ? -1 : this.homeNumber.ordinal());
    }

    public static final Parcelable.Creator<ListBlock> CREATOR = new ListBlockCreator();

    /**
     * Constructor that takes a Parcel and gives you an object populated with it's values
     */
    public ListBlock(Parcel par) {

        this.selectedItemPosition = par.readInt();
        items = par.createTypedArrayList(ContentBlock.CREATOR);
        int contentBlockStyleInt = par.readInt();
        this.contentBlockStyle = contentBlockStyleInt == -1 ? null : HomeRowStyle.values()[contentBlockStyleInt];
        int homeNumberInt = par.readInt();
        this.homeNumber = homeNumberInt == -1 ? null : HomeNumber.values()[homeNumberInt];
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
