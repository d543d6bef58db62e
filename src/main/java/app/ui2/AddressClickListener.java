/*
 * Click listener that calls pollPaymentStatus on the given PaymentDetailsFragment, passing the two
 * strings and the flag fixed at construction, the same three values on every click.
 */
package app.ui2;

import android.view.View;

public final class AddressClickListener implements View.OnClickListener {
    public final String primary;
    public final String secondary;

    public final PaymentDetailsFragment host;
    public final boolean enabled;

    public AddressClickListener(String str, String str2, PaymentDetailsFragment paymentDetailsFragment, boolean z) {
        this.primary = str;
        this.secondary = str2;
        this.host = paymentDetailsFragment;
        this.enabled = z;
    }

    @Override
    public final void onClick(View view) {
        int defaultValue = PaymentDetailsFragment.DEFAULT_VALUE;
        this.host.pollPaymentStatus(this.primary, this.secondary, this.enabled);
    }
}
