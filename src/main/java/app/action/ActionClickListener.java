package app.action;

/**
 * What the order screen does once its order update has gone through (OrderDetailsFragment.submitOrder
 * hands it to the update's callback): action 20 goes on to payment. It keeps the screen and the
 * context to go on with.
 */
public final class ActionClickListener {

    public final Object fragment;
    public final int action;
    public final Object context;

    public ActionClickListener(Object fragment, int action, Object context) {
        this.fragment = fragment;
        this.action = action;
        this.context = context;
    }
}
