/*
 * Marks every long click as handled, so the view's default long-press behaviour does not run.
 */
package widget;

import android.view.View;

public final class LongClickConsumer implements View.OnLongClickListener {
    // Consumes the long click.
    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View v) {
        return true;
    }
}
