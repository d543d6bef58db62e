/*
 * Text view that, after each layout pass and once the superclass has positioned its content, calls
 * an optional OnLayoutListener, so callers can act on sizes that exist only after layout.
 */
package nl.fentetia.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import widget.OnLayoutListener;

public class LayoutedTextView extends androidx.appcompat.widget.AppCompatTextView {

    public OnLayoutListener onLayoutListener;

    public LayoutedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Read into a local once, so the null check and the call use the same reference.
        OnLayoutListener listener = this.onLayoutListener;
        if (listener != null) {
            listener.onLayoutFinished();
        }
    }

    public void setOnLayoutListener(OnLayoutListener listener) {
        this.onLayoutListener = listener;
    }
}
