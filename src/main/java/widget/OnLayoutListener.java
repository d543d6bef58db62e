package widget;

/**
 * Told by LayoutedTextView after each of its layout passes, when its text lines are known.
 */
public interface OnLayoutListener {
    void onLayoutFinished();
}
