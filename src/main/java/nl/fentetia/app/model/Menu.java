/*
 * A node in a menu tree holding a level, an identifier, a name, a numeric item-type id, a url and
 * optional child menus. A node can be built from raw values, from a MenuItem2, or by giving
 * another Menu a new level and identifier, and getAsMenu converts it back to a MenuItem2. The tree
 * can be written to and read from a Parcel, deep-copied by clone, and Java-serialized.
 */
package nl.fentetia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.Serializable;
import java.util.ArrayList;

import nl.fentetia.app.model.gson.startup.MenuItem2;
import nl.fentetia.app.model.gson.startup.MenuItemType;

public class Menu implements Parcelable, Serializable, Cloneable {
    private int rootLevel;
    private long identifier;
    private String name;
    /**
     * Holds the id of a MenuItemType, which getType maps back to the constant.
     */
    private int type;
    private String url;
    private ArrayList<Menu> subMenus;

    public Menu(int rootLevel, long identifier, String name, int type, String url, ArrayList<Menu> subMenus) {
        this.rootLevel = rootLevel;
        this.identifier = identifier;
        this.name = name;
        this.type = type;
        this.url = url;
        this.subMenus = subMenus;
    }

    public Menu(int rootLevel, long identifier, MenuItem2 menuItem, ArrayList<Menu> subMenus) {
        this.rootLevel = rootLevel;
        this.identifier = identifier;
        this.name = menuItem.getName();
        this.type = menuItem.getType().id();
        this.url = menuItem.getUrl();

        this.subMenus = subMenus;
    }

    /**
     * Shares the other menu's sub-menu list object, so changes to that list show in both menus.
     * Because the type goes through getType, an unknown type id in the source becomes NONE's id
     * here.
     */
    public Menu(int rootLevel, long identifier, Menu menu) {
        this.rootLevel = rootLevel;
        this.identifier = identifier;
        this.name = menu.getName();
        this.type = menu.getType().id();
        this.url = menu.getUrl();

        this.subMenus = menu.getSubMenus();
    }

    public MenuItem2 getAsMenu() {
        return new MenuItem2(name, type, url);
    }

    public long getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public int getRootLevel() {
        return rootLevel;
    }

    public ArrayList<Menu> getSubMenus() {
        return subMenus;
    }

    /**
     * Searches the enum linearly for a constant whose id matches. An id with no match yields NONE,
     * never null.
     */
    public MenuItemType getType() {
        MenuItemType[] types = MenuItemType.values();
        for (MenuItemType t : types) {
            if (type == t.id()) {
                return t;
            }
        }
        return MenuItemType.NONE;
    }

    public String getUrl() {
        return url;
    }

    public void setSubMenus(ArrayList<Menu> subMenus) {
        this.subMenus = subMenus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rootLevel);
        dest.writeLong(identifier);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(url);
        dest.writeTypedList(subMenus);
    }
    /**
     * Makes a deep copy. super.clone copies the scalar fields and string references and keeps the
     * runtime subclass, then each sub-menu is cloned recursively into a new list, so edits to the
     * copy's tree leave the original untouched. If CloneNotSupportedException is thrown, it is
     * reported to Crashlytics and null is returned.
     */
    @Override
    public Menu clone() {
        Menu menuCopy = null;
        try {
            menuCopy = (Menu) super.clone();
            if (this.subMenus != null) {
                ArrayList<Menu> menus = new ArrayList<Menu>(this.subMenus.size());
                for (Menu m : this.subMenus) {
                    menus.add(m.clone());
                }
                menuCopy.setSubMenus(menus);
            }
        } catch (CloneNotSupportedException  e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return menuCopy;
    }

    public static final Parcelable.Creator<Menu> CREATOR = new MenuCreator();

    /**
     * Must read fields in exactly the order writeToParcel writes them, because subclasses read
     * their own extra fields right after this constructor returns.
     */
    public Menu(Parcel in) {
        this.rootLevel = in.readInt();
        this.identifier = in.readLong();
        this.name = in.readString();
        this.type = in.readInt();
        this.url = in.readString();
        this.subMenus = in.createTypedArrayList(Menu.CREATOR);
    }
}
