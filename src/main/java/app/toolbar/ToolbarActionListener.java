package app.toolbar;

import listener.CountdownListener;

/**
 * listener.CountdownListener under the name ProductPageFragment2 uses for its top bar's share action
 * (kind 23: the page and its LayoutInflater).
 */
public final class ToolbarActionListener extends CountdownListener {
    public ToolbarActionListener(Object first, int kind, Object second) {
        super(first, kind, second);
    }
}
