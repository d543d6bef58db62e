/*
 * Dispatches profile menu clicks by action code to MainActivity navigation. Code 0 goes back and
 * codes 1 to 6 open the password, order history, messages page, user details or address screens.
 * Any other code signs out, and every other branch casts the host's callbacks to MainActivity.
 */
package app.ui2;

import android.view.View;

import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.PlatformType;
import app.config.AppConfig;

public final class MenuClickListener implements View.OnClickListener {

    public final int action;
    public final ProfileFragment host;

    public MenuClickListener(ProfileFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // Both address branches open the screen with AddressAction.NONE.
        AddressAction addressAction = AddressAction.NONE;
        switch (action) {
            case 0:
                ((MainActivity) host.callbacks).onBackPressed();
                break;
            case 1:
                ((MainActivity) host.callbacks).replaceFragment(new ChangePasswordFragment(), null);
                break;
            case 2:
                ((MainActivity) host.callbacks).replaceFragment(new OrdersHistoryFragment(), null);
                break;
            case 3:
                // The messages page opens only if AppConfig has a page id. With null, the click
                // does nothing.
                Long pageId = AppConfig.getPageIdMessages2();
                if (pageId != null) {
                    ((MainActivity) host.callbacks).replaceFragment(PageFragment.newInstance(pageId), null);
                }
                break;
            case 4:
                // User details can be edited only for this one platform type, and only once the
                // host has user data with a customer.
                if (AppConfig.getShopType2() == PlatformType.LIGHTSPEED) {
                    if (host.userData != null && host.userData.getCustomer() != null) {
                        ((MainActivity) host.callbacks).replaceFragment(EditUserDetailsFragment.newInstance(host.userData, false), null);
                    }
                }
                break;
            case 5:
                // Action 5 opens the address screen only for this other platform type, while
                // action 6 opens it on any platform. Both need a loaded customer.
                if (AppConfig.getShopType2() == PlatformType.SHOPIFY) {
                    if (host.userData != null && host.userData.getCustomer() != null) {
                        ((MainActivity) host.callbacks).replaceFragment(AddAddressFragment.newInstance(host.userData.getCustomer(), host.userData.getAddresses(), addressAction), null);
                    }
                }
                break;
            case 6:
                if (host.userData != null && host.userData.getCustomer() != null) {
                    ((MainActivity) host.callbacks).replaceFragment(AddAddressFragment.newInstance(host.userData.getCustomer(), host.userData.getAddresses(), addressAction), null);
                }
                break;
            default:
                // Any code not listed, such as 7, signs out with false as the argument.
                host.signOut(false);
                break;
        }
    }
}
