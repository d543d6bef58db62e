/*
 * Forwards a fixed set of payment values to the payment details page when clicked, so each button
 * carries its own arguments.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

import java.util.Map;

public final class PaymentClickListener implements View.OnClickListener {
    public final PaymentDetailsFragment page;
    public final Context context;
    public final String firstArg;
    public final String secondArg;
    public final String thirdArg;
    public final String fourthArg;
    public final boolean flag;
    public final Map extras;

    public PaymentClickListener(PaymentDetailsFragment page, Context context, String firstArg, String secondArg, String thirdArg, String fourthArg, boolean flag, Map extras) {
        this.page = page;
        this.context = context;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.flag = flag;
        this.extras = extras;
    }

    @Override
    public final void onClick(View view) {
        // The values passed are the ones captured at construction, not values read from the page
        // at the moment of the click.
        page.submitPayment(context, firstArg, secondArg, thirdArg, fourthArg, flag, extras);
    }
}
