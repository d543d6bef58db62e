package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One tab of the bottom bar, as the startup configuration gives it: the label shown and the tab's
 * type, the text of a NavItem ("home", "search", "wishlist", ...).
 */
public final class BottomBarItem implements Parcelable, Serializable {

    private String name;
    private String type;

    public static final Parcelable.Creator CREATOR = new TabBarItemCreator();

    public BottomBarItem(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public BottomBarItem(Parcel source) {
        this.name = source.readString();
        this.type = source.readString();
    }

    public String getName() {
        return this.name;
    }

    /**
     * The NavItem whose text equals the type, ignoring case and surrounding blanks; null for an
     * unknown or missing type.
     */
    public NavItem getDestination() {
        if (this.type != null) {
            for (NavItem navItem : NavItem.values()) {
                if (this.type.trim().equalsIgnoreCase(navItem.text())) {
                    return navItem;
                }
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.type);
    }
}
