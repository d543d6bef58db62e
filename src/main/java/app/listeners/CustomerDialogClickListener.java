/*
 * Dialog button handler that swaps the current MainActivity screen for an AddAddressFragment. The
 * fragment is built from the stored customer, a null second argument and the stored OrderAction.
 */
package app.listeners;

import android.content.DialogInterface;

import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.usermanagement.Customer;

import app.ui2.AddAddressFragment;
import app.ui2.OrderAction;

public final class CustomerDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final Customer customer;
    public final OrderAction mode;

    public CustomerDialogClickListener(MainActivity activity, Customer customer, OrderAction mode) {
        this.activity = activity;
        this.customer = customer;
        this.mode = mode;
    }

    /**
     * The button index is ignored, so every button wired to this listener opens the same address
     * screen. The customer and mode are passed on exactly as stored.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final int flag = MainActivity.FLAG_NONE;
        final MainActivity activity = this.activity;
        final Customer customer = this.customer;
        final OrderAction mode = this.mode;

        activity.replaceFragment(AddAddressFragment.newInstance(customer, null, mode), null);
    }
}
