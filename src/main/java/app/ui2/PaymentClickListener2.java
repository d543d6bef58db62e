/*
 * Click handler for an OrderDetailsFragment2 whose mode chooses the action: mode 0 calls
 * onBackPressed on the fragment's listener, and any other mode opens the loaded order's payment
 * URL. AppConfig's external link mode decides the target, with BROWSER opening the URL in a
 * browser and any other mode opening it in the app; both routes cast the listener to MainActivity.
 */
package app.ui2;

import app.util.BrowserLauncher;

import android.view.View;

import app.listener.MainActivityHost2;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.ExternalLinkMode;
import app.config.AppConfig;

public final class PaymentClickListener2 implements View.OnClickListener {

    public final OrderDetailsFragment2 host;
    public final int mode;

    public PaymentClickListener2(OrderDetailsFragment2 host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        OrderDetailsFragment2 host = this.host;
        switch (mode) {
            case 0:
                ((MainActivity) host.listener).onBackPressed();
                return;
            default:
                MainActivityHost2 listener = host.listener;
                // host.loadedOrder must be set before this click, or reading the URL throws.
                String paymentUrl = host.loadedOrder.getPaymentUrl();
                // getClass() throws NullPointerException when the listener is null, before any
                // link is opened.
                listener.getClass();
                if (AppConfig.getExternalLinkMode() == ExternalLinkMode.BROWSER) {
                    BrowserLauncher.openInBrowser((MainActivity)listener, paymentUrl);
                } else {
                    BrowserLauncher.openInApp((MainActivity)listener, paymentUrl);
                }
                return;
        }
    }
}
