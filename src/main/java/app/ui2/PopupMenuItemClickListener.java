/*
 * Popup menu listener that writes the chosen gender item into the genderValue field of one of
 * three fragments, picked by menuAction: 0 for AddGuestAddressFragment, 1 for
 * EditGuestAddressFragment and any other value for PersonalDetailsFragment. The fragment passed in
 * must match that code, because it is cast without a check. For item ids 1 and 2, the item's title
 * becomes the field text, the field's error is cleared and the method returns true. Any other id
 * leaves the field untouched and returns false, so the menu event is not consumed.
 */
package app.ui2;

import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;

public final class PopupMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final int menuAction;
    public final Fragment fragment;

    public PopupMenuItemClickListener(int i, Fragment u2) {
        this.menuAction = i;
        this.fragment = u2;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        boolean z = true;
        int i = this.menuAction;
        Fragment u2 = this.fragment;
        switch (i) {
            case 0:
                AddGuestAddressFragment addGuestAddressFragment = (AddGuestAddressFragment) u2;
                int i2 = AddGuestAddressFragment.DEFAULT_VALUE;
                addGuestAddressFragment.getClass();
                int itemId = menuItem.getItemId();
                // Example: tapping the item with id 2 copies its title into genderValue and
                // returns true, while id 3 returns false.
                if (itemId == 1 || itemId == 2) {
                    addGuestAddressFragment.genderValue.setText(menuItem.getTitle());
                    addGuestAddressFragment.genderValue.setError(null);
                } else {
                    z = false;
                }
                return z;
            case 1:
                EditGuestAddressFragment editGuestAddressFragment = (EditGuestAddressFragment) u2;
                int i3 = EditGuestAddressFragment.DEFAULT_FLAG;
                editGuestAddressFragment.getClass();
                int itemId2 = menuItem.getItemId();
                if (itemId2 == 1 || itemId2 == 2) {
                    editGuestAddressFragment.genderValue.setText(menuItem.getTitle());
                    editGuestAddressFragment.genderValue.setError(null);
                } else {
                    z = false;
                }
                return z;
            default:
                PersonalDetailsFragment personalDetailsFragment = (PersonalDetailsFragment) u2;
                int i4 = PersonalDetailsFragment.DEFAULT_FLAG;
                personalDetailsFragment.getClass();
                int itemId3 = menuItem.getItemId();
                if (itemId3 == 1 || itemId3 == 2) {
                    personalDetailsFragment.genderValue.setText(menuItem.getTitle());
                    personalDetailsFragment.genderValue.setError(null);
                } else {
                    z = false;
                }
                return z;
        }
    }
}
