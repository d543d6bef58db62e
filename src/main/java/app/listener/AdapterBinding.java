package app.listener;

/**
 * Base for bindings that share one adapter reference.
 */
public abstract class AdapterBinding {
    public ja.d_2 adapter;
}
