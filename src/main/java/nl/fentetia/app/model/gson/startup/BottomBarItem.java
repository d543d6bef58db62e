package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One tab of the bottom bar from the startup payload ("tabbar": name and type). The type is the
 * text() of a NavItem; getDestination resolves it, null for an unknown type.
 */
public final class BottomBarItem implements Parcelable, Serializable {

    private String name;
    private String type;

    public static final Parcelable.Creator<BottomBarItem> CREATOR = new TabBarItemCreator();

    public BottomBarItem(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public BottomBarItem(Parcel parcel) {
        this.name = parcel.readString();
        this.type = parcel.readString();
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public NavItem getDestination() {
        if (type != null) {
            for (NavItem item : NavItem.values()) {
                if (item.text().equalsIgnoreCase(type.trim())) {
                    return item;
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
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeString(type);
    }
}
