/*
 * Models one node of a menu tree that Gson parses, with nested children under the JSON key
 * submenu, and passes it between components as a Parcelable. getType works out the item's kind
 * from its URL text first and then from its numeric type. clone copies the whole subtree.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public final class MenuItem2 implements Cloneable, Parcelable, Serializable {

    private String name, url;
    private int type;
    @SerializedName("submenu")
    private ArrayList<MenuItem2> subMenus;

    public static final Parcelable.Creator<MenuItem2> CREATOR = new MenuItemCreator2();

    public String getName() {
        return this.name;
    }

    public ArrayList<MenuItem2> getSubMenus() {
        return this.subMenus;
    }

    public MenuItemType getType() {
        // check for custom type

        for (MenuItemType menuItemType : MenuItemType.values()) {
            // A URL match wins over the numeric type: a url of " Cart " trims to a match with
            // URL_CART's text cart, even when type holds 4.
            if ((this.url != null) && (this.url.trim().equalsIgnoreCase(menuItemType.text()))) {
                return menuItemType;
            }
        }

        // Without a URL match, the numeric id decides. Type 2 has no constant, so such an item
        // resolves to NONE.
        for (MenuItemType menuItemType : MenuItemType.values()) {
            if (this.type == menuItemType.id()) {
                return menuItemType;
            }
        }

        return MenuItemType.NONE;
    }

    public String getUrl() {
        return this.url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubMenus(ArrayList<MenuItem2> menuItems) {
        this.subMenus = menuItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order name, type, url, subMenus must match the Parcel constructor. writeTypedList
        // writes each child through its own writeToParcel, so the whole tree is written
        // recursively.
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeString(this.url);
        dest.writeTypedList(this.subMenus);
    }

    public MenuItem2(Parcel parcel) {
        this.name = parcel.readString();
        this.type = parcel.readInt();
        this.url = parcel.readString();
        // Children are rebuilt through MenuItem2.CREATOR, so nested levels are read back in the
        // same recursive order.
        this.subMenus = parcel.createTypedArrayList(MenuItem2.CREATOR);
    }

    @Override
    public MenuItem2 clone() {
        MenuItem2 menuItem = null;

        try {
            // super.clone copies fields shallowly and shares the subMenus list. The loop below
            // replaces that list with cloned children, so edits to the copy leave the original
            // tree intact.
            menuItem = (MenuItem2) super.clone();

            if (this.subMenus != null) {
                ArrayList<MenuItem2> menuItems = new ArrayList<MenuItem2>(this.subMenus.size());

                for (MenuItem2 subMenu : this.subMenus) {
                    menuItems.add(subMenu.clone());
                }

                menuItem.setSubMenus(menuItems);
            }

        } catch (CloneNotSupportedException exception) {
            // The exception is recorded and printed rather than thrown, so this path returns null.
            FirebaseCrashlytics.getInstance().recordException(exception);
            exception.printStackTrace();
        }

        return menuItem;
    }

    /**
     * url and subMenus stay null here, so getType relies on the numeric type alone.
     */
    public MenuItem2(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public MenuItem2(String name, int type, String url) {
        this.name = name;
        this.type = type;
        this.url = url;
    }
}
