/*
 * Forwards a click to one of two payment calls on a PaymentDetailsFragment. The context, key and
 * id given at construction are passed through unchanged.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    
    public final PaymentDetailsFragment owner;
    public final Context context;
    public final String key;
    public final String id;
    public final int action;
    
    public ActionClickListener(PaymentDetailsFragment owner, Context context, String key, String id, int action) {
        this.owner = owner;
        this.context = context;
        this.key = key;
        this.id = id;
        this.action = action;
    }
    
    @Override
    public final void onClick(View view) {
        // The action code picks the call. Codes 0 and 2 call checkPaymentStatus. Code 1 and any
        // other value, including negative ones, call loadPaymentMethods.
        switch (action) {
            case 0: {
                int state = PaymentDetailsFragment.DEFAULT_STATE;
                owner.checkPaymentStatus(context, key, id);
            } break;
            case 1: {
                int state = PaymentDetailsFragment.DEFAULT_STATE;
                owner.loadPaymentMethods(context, key, id);
            } break;
            case 2: {
                int state = PaymentDetailsFragment.DEFAULT_STATE;
                owner.checkPaymentStatus(context, key, id);
            } break;
            default: {
                int state = PaymentDetailsFragment.DEFAULT_STATE;
                owner.loadPaymentMethods(context, key, id);
            } break;
        }
    }
    
}
