/*
 * A Menu subclass that carries only a button kind: back, close, or both. Every inherited menu
 * field is fixed to zero or null, and parceling appends the button kind after the fields that Menu
 * writes.
 */
package nl.fentetia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ButtonMenu extends Menu {
    private ButtonType buttonType;

    public ButtonMenu(ButtonType buttonType) {
        super(0, 0, null, 0, null, null);
        this.buttonType = buttonType;
    }

    public ButtonType getButtonType() {
        return buttonType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The kind is written after the Menu fields, so the parcel constructor must call super(in)
        // first. Null is stored as -1 and any other value as its ordinal, so reordering ButtonType
        // constants changes how stored values decode.
        dest.writeInt(this.buttonType == null ? -1 : this.buttonType.ordinal());
    }

    public static final Parcelable.Creator<ButtonMenu> CREATOR = new ButtonMenuCreator();

    public ButtonMenu(Parcel in) {
        super(in);
        int tmpButtonType = in.readInt();
        this.buttonType = tmpButtonType == -1 ? null : ButtonType.values()[tmpButtonType];
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
