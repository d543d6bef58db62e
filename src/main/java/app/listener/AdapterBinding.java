/*
 * Abstract base that holds a FastAdapter reference for subclasses to share.
 */
package app.listener;

public abstract class AdapterBinding {
    public com.mikepenz.fastadapter.FastAdapter adapter;
}
