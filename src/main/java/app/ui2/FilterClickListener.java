/*
 * Handles clicks on RecentlyPurchasedFragment by mode. Mode 0 opens the profile or the login
 * dialog, mode 1 repeats the order request, and modes 2, 3 and any other value send the tabs
 * parent home.
 */
package app.ui2;

import android.view.View;

import app.enumswitch.GuestPreferences;
import nl.fentetia.app.activity.MainActivity;

public final class FilterClickListener implements View.OnClickListener {
    public final int device;
    public final RecentlyPurchasedFragment last;

    public FilterClickListener(RecentlyPurchasedFragment recentlyPurchasedFragment, int device) {
        this.device = device;
        this.last = recentlyPurchasedFragment;
    }

    @Override
    public final void onClick(View view) {
        int device = this.device;
        RecentlyPurchasedFragment recentlyPurchasedFragment = this.last;
        switch (device) {
            case 0:
                int position = RecentlyPurchasedFragment.DEFAULT_POSITION;
                // A logged-in user goes to the profile (ProfileFragment) through the host activity. callbacks
                // must be a WishlistTabsFragment whose host is a MainActivity, or the casts throw.
                if (GuestPreferences.hasCustomerIdentity()) {
                    AddressContract contract = recentlyPurchasedFragment.callbacks;
                    if (contract != null) {
                        MainActivity mainActivity = (MainActivity) ((WishlistTabsFragment) contract).callbacks;
                        mainActivity.replaceFragment(ProfileFragment.newInstance(-1L), null);
                        return;
                    }
                }
                // Reached by a guest, or by a logged-in user whose callbacks is null; only the
                // guest gets the login dialog, and the other case does nothing.
                if (!GuestPreferences.hasCustomerIdentity()) {
                    recentlyPurchasedFragment.showLoginDialog();
                }
                return;
            case 1:
                // Repeats the order request with the fragment's stored order ids, loading offset
                // and customer identifiers, all passed unchanged.
                recentlyPurchasedFragment.loadOrdersByIds(recentlyPurchasedFragment.orderIds, recentlyPurchasedFragment.ordersLoadingOffset, recentlyPurchasedFragment.customerId, recentlyPurchasedFragment.customerIdentifier);
                return;
            case 2:
                // Cases 2, 3 and default behave the same: when callbacks is set it must be a
                // WishlistTabsFragment and openHome is called; when it is null the click is
                // ignored.
                AddressContract addressContract = recentlyPurchasedFragment.callbacks;
                if (addressContract != null) {
                    ((WishlistTabsFragment) addressContract).openHome();
                    return;
                }
                return;
            case 3:
                AddressContract addressContract2 = recentlyPurchasedFragment.callbacks;
                if (addressContract2 != null) {
                    ((WishlistTabsFragment) addressContract2).openHome();
                    return;
                }
                return;
            default:
                AddressContract addressContract3 = recentlyPurchasedFragment.callbacks;
                if (addressContract3 != null) {
                    ((WishlistTabsFragment) addressContract3).openHome();
                    return;
                }
                return;
        }
    }
}
