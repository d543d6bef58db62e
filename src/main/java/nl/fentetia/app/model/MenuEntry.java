/*
 * A Menu built from a MenuItem2 that also records which kind of entry it is, such as home,
 * settings or item. The entry always starts with an empty, non-null sub-menu list. Parceling
 * appends the kind's ordinal, or -1 for null, after the Menu fields, and the parcel constructor
 * reads it back in that same position.
 */
package nl.fentetia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import nl.fentetia.app.model.gson.startup.MenuItem2;

public final class MenuEntry extends Menu {
    private MenuType menuType;

    public MenuEntry(int rootLevel, long identifier, MenuItem2 menuItem, MenuType menuType) {
        super(rootLevel, identifier, menuItem, new ArrayList<Menu>());
        this.menuType = menuType;
    }

    public MenuType getMenuType() {
        return menuType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.menuType == null ? -1 : this.menuType.ordinal());
    }

    public static final Parcelable.Creator<MenuEntry> CREATOR = new MenuEntryCreator();

    public MenuEntry(Parcel in) {
        super(in);
        int tmpMenuType = in.readInt();
        this.menuType = tmpMenuType == -1 ? null : MenuType.values()[tmpMenuType];
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
