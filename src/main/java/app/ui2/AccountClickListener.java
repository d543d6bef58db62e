/*
 * Handles clicks on the address picker screen. Action 0 goes back through the host's listener, and
 * any other action opens the add-address screen for the signed-in customer.
 */
package app.ui2;

import android.view.View;

import nl.fentetia.app.activity.MainActivity;

public final class AccountClickListener implements View.OnClickListener {

    public final int action;
    public final AddressesPickerFragment host;

    public AccountClickListener(AddressesPickerFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                ((MainActivity) host.listener).onBackPressed();
                break;
            default:
                // Nothing opens until the host has user data with a customer. The screen gets that
                // customer, its addresses and AddressAction.NONE, and host.listener must be a
                // MainActivity.
                if (host.userData != null && host.userData.getCustomer() != null)
                    ((MainActivity) host.listener).replaceFragment(AddAddressFragment.newInstance(host.userData.getCustomer(), host.userData.getAddresses(), AddressAction.NONE), null);
                break;
        }
    }
}
