/*
 * On a long press, runs binder.shareData's execute and returns true, which tells Android the press
 * was handled, so no click event follows it.
 */
package app.enumswitch;

import android.view.View;

public final class FilterLongClickListener implements View.OnLongClickListener {

    public final ToolbarBinder binder;

    public FilterLongClickListener(ToolbarBinder binder) {
        this.binder = binder;
    }

    @Override
    public final boolean onLongClick(View view) {
        binder.shareData.execute();
        // Consume the long-click event
        return true;
    }
}
