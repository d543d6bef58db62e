package app.action;

/**
 * What the checkout does once the purchase order is updated (kind 20: continue to payment). It
 * carries the order screen (fragment) and the Context it was started with, which the order
 * update's callback reads.
 */
public final class ActionClickListener {
    public final Object fragment;
    public final int kind;
    public final Object context;

    public ActionClickListener(Object fragment, int kind, Object context) {
        this.fragment = fragment;
        this.kind = kind;
        this.context = context;
    }
}
