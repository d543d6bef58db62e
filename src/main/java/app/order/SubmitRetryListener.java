package app.order;

import android.content.Context;
import android.view.View;

import app.action.ActionClickListener;
import app.ui2.OrderDetailsFragment;

/**
 * Retry action of the order page's no-connection snackbar, chosen by type: 1 submits the order
 * again with the same follow-up listener (OrderDetailsFragment.submitOrder), any other type submits
 * it with its delivery methods (submitOrderWithDeliveryMethods).
 */
public final class SubmitRetryListener implements View.OnClickListener {

    public final OrderDetailsFragment fragment;
    public final Context context;
    public final ActionClickListener listener;
    public final int type;

    public SubmitRetryListener(OrderDetailsFragment fragment, Context context, ActionClickListener listener, int type) {
        this.fragment = fragment;
        this.context = context;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        if (type == 1) {
            fragment.submitOrder(context, listener);
        } else {
            fragment.submitOrderWithDeliveryMethods(context);
        }
    }
}
