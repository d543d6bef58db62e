/*
 * Sets the customer type on the business details form from a popup menu choice: item id 1 gives
 * personal and item id 2 gives business.
 */
package app.ui2;

import android.content.Context;
import android.view.MenuItem;
import android.widget.PopupMenu;

public final class TypeMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final EditBusinessDetailsFragment fragment;

    public TypeMenuItemClickListener(EditBusinessDetailsFragment fragment, Context context) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        EditBusinessDetailsFragment fragment = this.fragment;
        switch (item.getItemId()) {
            case 1:
                fragment.setCustomerType(CustomerType.PERSONAL);
                return true;
            case 2:
                fragment.setCustomerType(CustomerType.BUSINESS);
                return true;
            // Any other id returns false, so the click is reported as not handled.
            default:
                return false;
        }
    }
}
