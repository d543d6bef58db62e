/*
 * Routes clicks on the payment confirmation screen to the next screen, chosen by the action code
 * given at construction. Actions 0, 1 and anything above 4 open the home screen. Actions 2 and 3
 * open the confirmation link from startup content. Action 4 opens order history or the paid
 * order's details, depending on the configured layout. Every branch casts fragment.callback to
 * MainActivity.
 */
package app.ui2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.config.AppConfig;
import app.util2.AppDataStore;
import navigation.NavigationCallback;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.ConfirmationPageLayout;
import nl.fentetia.app.model.gson.startup.LinkBlock;

public final class ConfirmationClickListener implements View.OnClickListener {
	public final int action;
	public final PaymentConfirmationFragment fragment;

	public ConfirmationClickListener(PaymentConfirmationFragment fragment, int action) {
		this.action = action;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		final MainActivity activity;
		switch (action) {
			case 0: {
				// continue to home
				activity = (MainActivity) fragment.callback;
				activity.showFragment(HomeFragment.newInstance(-1L));
				break;
			}
			case 1: {
				// continue to home
				activity = (MainActivity) fragment.callback;
				activity.showFragment(HomeFragment.newInstance(-1L));
				break;
			}
			case 2: {
				NavigationCallback callback = fragment.callback;
				// getStartupCustomContent() must be non-null because it is dereferenced. Only the
				// page link may be absent, and then the click does nothing.
				LinkBlock confirmationPage = AppDataStore.getStartupCustomContent().getConfirmationPage();
				activity = (MainActivity) callback;
				if (confirmationPage != null) {
					activity.openStartupLink(confirmationPage);
				}
				break;
			}
			case 3: {
				NavigationCallback callback = fragment.callback;
				LinkBlock confirmationPage = AppDataStore.getStartupCustomContent().getConfirmationPage();
				activity = (MainActivity) callback;
				if (confirmationPage != null) {
					activity.openStartupLink(confirmationPage);
				}
				break;
			}
			case 4: {
				// Layout 3 shows the full order list; every other layout shows the single order
				// just paid for.
				if (AppConfig.getConfirmationPageLayout() == ConfirmationPageLayout.CONFIRMATIONPAGE_3) {
					// go to Bestellingen
					activity = (MainActivity) fragment.callback;
					activity.replaceFragment(new OrdersHistoryFragment(), null);
				} else {
					NavigationCallback callback = fragment.callback;
					String orderId = fragment.paymentOrderId;
					activity = (MainActivity) callback;
					// Without an order id the click does nothing; otherwise the id reaches
					// OrderDetailsFragment2 as its orderId argument.
					if (orderId != null) {
						MainActivity activity1 = (MainActivity) activity;
						Fragment orderDetailsFragment = new OrderDetailsFragment2();
						Bundle bundle = new Bundle();
						bundle.putString("orderId", orderId);
						orderDetailsFragment.setArguments(bundle);
						activity1.replaceFragment(orderDetailsFragment, null);
					}
				}
				break;
			}
			default: {
				// go to home
				activity = (MainActivity) fragment.callback;
				activity.showFragment(HomeFragment.newInstance(-1L));
				break;
			}
		}
	}
}
