package listeners;

/**
 * listener.CountdownListener under the package VariantAdapter names it by (kind 22, an option row).
 */
public final class CountdownListener extends listener.CountdownListener {
    public CountdownListener(Object first, int kind, Object second) {
        super(first, kind, second);
    }
}
