package app.callback;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Touches on a view inside a scrolling list; kind tells the callers apart (1: the range bar of a
 * price filter row, target its RangeFilterViewHolder). While the bar is dragged the list may not
 * take the gesture over, so the bar keeps it; the bar handles the touch itself.
 */
public final class TouchListener implements View.OnTouchListener {

    public final int kind;
    public final Object target;

    public TouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            int action = event.getActionMasked();
            parent.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return false;
    }
}
