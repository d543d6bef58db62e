/*
 * Click listener that sends a back press to the MainActivity held by a PaymentDetailsFragment;
 * action code 0 and every other code lead to the same onBackPressed call.
 */
package app.ui2;

import android.view.View;

import nl.fentetia.app.activity.MainActivity;

public final class BackClickListener implements View.OnClickListener {
    public final int action;
    public final PaymentDetailsFragment host;

    public BackClickListener(PaymentDetailsFragment paymentDetailsFragment, int i) {
        this.action = i;
        this.host = paymentDetailsFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        PaymentDetailsFragment paymentDetailsFragment = this.host;
        switch (i) {
            case 0:
                ((MainActivity) paymentDetailsFragment.paymentHost).onBackPressed();
                return;
            default:
                ((MainActivity) paymentDetailsFragment.paymentHost).onBackPressed();
                return;
        }
    }
}
