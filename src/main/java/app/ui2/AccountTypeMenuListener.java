/*
 * Handles a click on a registration popup menu. In mode 0, item id 1 sets the fragment's customer
 * type to personal and id 2 sets it to business. Any other mode copies the clicked item's title
 * into the gender field. Both paths return false for an unknown id, so the click is not consumed.
 */
package app.ui2;

import android.view.MenuItem;
import android.widget.PopupMenu;

public final class AccountTypeMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final int mode;

    public final RegisterFragment fragment;

    public AccountTypeMenuListener(RegisterFragment registerFragment, int mode) {
        this.mode = mode;
        this.fragment = registerFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int mode = this.mode;
        RegisterFragment fragment = this.fragment;
        // Modes other than 0 all take the gender path.
        switch (mode) {
            case 0:
                int initialIndex = RegisterFragment.INITIAL_INDEX;
                fragment.getClass();
                int itemId = menuItem.getItemId();
                if (itemId == 1) {
                    fragment.setCustomerType(CustomerType.PERSONAL);
                } else if (itemId != 2) {
                    return false;
                } else {
                    fragment.setCustomerType(CustomerType.BUSINESS);
                }
                return true;
            default:
                int initialIndex2 = RegisterFragment.INITIAL_INDEX;
                fragment.getClass();
                int itemId2 = menuItem.getItemId();
                // Ids 1 and 2 are the only gender entries accepted; other ids leave the field
                // untouched.
                if (itemId2 != 1 && itemId2 != 2) {
                    return false;
                }
                fragment.genderValue.setText(menuItem.getTitle());
                // Clearing the error removes any earlier warning that the field was empty.
                fragment.genderValue.setError(null);
                return true;
        }
    }
}
