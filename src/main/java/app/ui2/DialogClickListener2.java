/*
 * Handles a dialog button for two kinds of owner, chosen by type. With 0 the owner is a
 * LinkWebViewClient, and the click triggers back navigation on its host's payment activity. With
 * any other type the owner is a RecentlyPurchasedFragment, and the click opens sign-in for the
 * recently purchased page. Each branch does nothing when the listener it needs is null.
 */
package app.ui2;

import android.content.DialogInterface;

import app.host.OrderStatusListener;

import nl.fentetia.app.activity.MainActivity;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int type;
    public final Object owner;

    public DialogClickListener2(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        OrderStatusListener orderStatusListener;
        AddressContract contract;
        switch (this.type) {
            case 0:
                orderStatusListener = ((LinkWebViewClient) this.owner).host.paymentHost;
                if (orderStatusListener != null) {
                    ((MainActivity) orderStatusListener).onBackPressed();
                }
                break;
            default:
                contract = ((RecentlyPurchasedFragment) this.owner).callbacks;
                if (contract != null) {
                    MainActivity activity = (MainActivity) ((WishlistTabsFragment) contract).callbacks;
                    activity.replaceFragment(SignInUpFragment.newInstance(-1L, PageType.OPEN_RECENTLY_PURCHASED, false), null);
                }
        }

    }
}
