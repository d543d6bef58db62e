/*
 * A horizontal seek bar with two thumbs that select a sub-range of a numeric range. Each thumb
 * stores its position as a progress from 0 to 1 along the track. Values are worked out from
 * progress as minValue + progress × (maxValue − minValue). setRange sets the rules and resets the
 * thumbs to both ends. setSelectedRange and touch both move the thumbs. Both go through snap and
 * clamp and keep the reserve gap, then call notifyListener. onSizeChanged must run before touch or
 * drawing, because it fixes the track position and length.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Seek bar with two thumbs that select a range between a minimum and a maximum value. The thumbs
 * keep at least the reserve apart; with more than one cell the thumbs snap to cell borders. The
 * listener hears every change, from code and from touch.
 */
public class RangeSeekBarView extends View implements app.widget.RangeBar {

    /**
     * Told the selected range after every change.
     */
    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBarView view, double min, double max, boolean fromUser);
    }

    /**
     * One Paint is reused by each draw for both the grey track and the selected segment. Only its
     * colour and stroke change.
     */
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SeekBarThumb leftThumb;
    private final SeekBarThumb rightThumb;
    private SeekBarThumb touchedThumb;
    private OnRangeChangedListener listener;

    private int colorLineEdge = 0xFFD7D7D7;
    private int colorLineSelected = 0xFF4BD962;
    private double minValue = 0.0;
    private double maxValue = 100.0;
    /**
     * The least distance, in value units, kept between the two selected values. It becomes a
     * progress gap once divided by the span.
     */
    private double reserve = 0.0;
    private int cells = 1;
    private int lineLeft;
    /**
     * The length of the track in pixels, taken from the right thumb after configure. It stays 0
     * until the first size change, which makes onTouchEvent ignore touches.
     */
    private int lineTravel;
    private int lineY;

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftThumb = new SeekBarThumb(this);
        rightThumb = new SeekBarThumb(this);
        // The thumbs start at both ends, so the whole default range 0..100 is selected.
        rightThumb.progress = 1.0;
    }

    public void setColorLineSelected(int color) {
        this.colorLineSelected = color;
        invalidate();
    }

    public void setColorLineEdge(int color) {
        this.colorLineEdge = color;
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the value bounds, the least distance kept between the two values, and the number of
     * cells (1: no snapping). The selection is reset to the whole range.
     */
    public void setRange(double min, double max, double reserve, int cells) {
        // The reserve must be smaller than the span, so the thumbs always have room to be that far
        // apart. For example, 0..100 with reserve 10 gives a gap of 0.1 of the track.
        if (max <= min) {
            throw new IllegalArgumentException("max must be greater than min");
        }
        if (reserve < 0 || reserve >= max - min) {
            throw new IllegalArgumentException("reserve must be at least 0 and less than max - min");
        }
        if (cells < 1) {
            throw new IllegalArgumentException("cells must be at least 1");
        }
        this.minValue = min;
        this.maxValue = max;
        this.reserve = reserve;
        this.cells = cells;
        // The selection is reset to the whole range without calling the listener. Callers that
        // need a narrower range call setSelectedRange afterwards, as onRestoreInstanceState does.
        leftThumb.progress = 0.0;
        rightThumb.progress = 1.0;
        requestLayout();
        invalidate();
    }

    /**
     * Selects min..max, each clamped to the bounds and kept the reserve apart.
     */
    public void setSelectedRange(double min, double max) {
        double span = maxValue - minValue;
        // Each value becomes a progress and is clamped to 0..1, then snapped to a cell border when
        // there is more than one cell.
        double left = snap(clamp((min - minValue) / span, 0.0, 1.0));
        double right = snap(clamp((max - minValue) / span, 0.0, 1.0));
        double gap = reserve / span;
        // If the values are closer than the gap, the right value is pushed right. The left value
        // is pulled left only when pushing right would pass the end. For example, with a gap of
        // 0.1 and both at 0.95, left becomes 0.85.
        if (right - left < gap) {
            if (left + gap <= 1.0) {
                right = left + gap;
            } else {
                left = right - gap;
            }
        }
        leftThumb.progress = left;
        rightThumb.progress = right;
        invalidate();
        // Changes made from code reach the listener with fromUser false.
        notifyListener(false);
    }

    public double getSelectedMinValue() {
        // For example, with bounds 0..100 and progress 0.25, this returns 25.
        return minValue + leftThumb.progress * (maxValue - minValue);
    }

    public double getSelectedMaxValue() {
        return minValue + rightThumb.progress * (maxValue - minValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default height is 36 dp plus vertical padding. resolveSize then fits it to the
        // parent's height spec.
        int defaultHeight = (int) (36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The thumb is as tall as the content area and 0.8 as wide. The track starts half a thumb
        // width in, so a thumb at progress 0 stays inside the padding. For example, a 100 px
        // content height gives an 80 px thumb and a track starting at paddingLeft + 40.
        int thumbHeight = Math.max(1, h - getPaddingTop() - getPaddingBottom());
        int thumbWidth = (int) (thumbHeight * 0.8f);
        int lineWidth = Math.max(thumbWidth, w - getPaddingLeft() - getPaddingRight());
        lineLeft = getPaddingLeft() + thumbWidth / 2;
        lineY = getPaddingTop() + thumbHeight / 2;
        // Snapping mode is only passed to the thumbs when there is more than one cell.
        boolean cellsMode = cells > 1;
        leftThumb.configure(lineLeft, lineY, thumbHeight, lineWidth, cellsMode, 0, getContext());
        rightThumb.configure(lineLeft, lineY, thumbHeight, lineWidth, cellsMode, 0, getContext());
        lineTravel = rightThumb.trackWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a twelfth of the view height, and at least 2 px. For example, a view 96 px
        // high gets an 8 px line.
        float stroke = Math.max(2f, getHeight() / 12f);
        linePaint.setStrokeWidth(stroke);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(colorLineEdge);
        canvas.drawLine(lineLeft, lineY, lineLeft + lineTravel, lineY, linePaint);
        linePaint.setColor(colorLineSelected);
        // The selected segment is drawn over the grey track. Its ends are each thumb's progress
        // scaled to the track length.
        canvas.drawLine((float) (lineLeft + lineTravel * leftThumb.progress), lineY,
                (float) (lineLeft + lineTravel * rightThumb.progress), lineY, linePaint);
        leftThumb.draw(canvas);
        rightThumb.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are refused when the bar is disabled, or before its first layout when lineTravel
        // would divide by zero.
        if (!isEnabled() || lineTravel <= 0) {
            return false;
        }
        // The touch x is turned into a progress along the track. For example, lineLeft 40,
        // lineTravel 400 and x 240 give 0.5.
        double progress = clamp((event.getX() - lineLeft) / (double) lineTravel, 0.0, 1.0);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // When both thumbs sit under the finger at the right end, the left thumb is
                // chosen. The right one cannot move further right, so picking it would leave the
                // user stuck.
                if (rightThumb.hitTest(event) && !(leftThumb.hitTest(event) && rightThumb.progress >= 1.0)) {
                    touchedThumb = rightThumb;
                } else if (leftThumb.hitTest(event)) {
                    touchedThumb = leftThumb;
                } else {
                    // A touch on neither thumb takes the nearer thumb, and a tie goes to the left
                    // one. That thumb then jumps to the touch point.
                    touchedThumb = Math.abs(progress - leftThumb.progress) <= Math.abs(progress - rightThumb.progress)
                            ? leftThumb : rightThumb;
                }
                if (getParent() != null) {
                    // This stops a scrolling parent from taking over the drag while a thumb is
                    // held.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveTouchedThumb(progress);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTouchedThumb(progress);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The last position is applied before the touched thumb is released. The parent
                // may intercept again afterwards.
                moveTouchedThumb(progress);
                touchedThumb = null;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTouchedThumb(double progress) {
        if (touchedThumb == null) {
            return;
        }
        // The touched thumb is snapped first, then clamped so it stays the gap away from the other
        // thumb. A snapped value can therefore be pulled back off a cell border by the clamp.
        double gap = reserve / (maxValue - minValue);
        double p = snap(progress);
        if (touchedThumb == leftThumb) {
            p = clamp(p, 0.0, rightThumb.progress - gap);
        } else {
            p = clamp(p, leftThumb.progress + gap, 1.0);
        }
        // The listener hears only real moves, so a drag within the same snapped cell sends
        // nothing.
        if (p != touchedThumb.progress) {
            touchedThumb.progress = p;
            invalidate();
            notifyListener(true);
        }
    }

    private double snap(double progress) {
        // For example, with 4 cells, a progress of 0.3 gives round(1.2) = 1, which is 0.25.
        return cells > 1 ? Math.round(progress * cells) / (double) cells : progress;
    }

    private static double clamp(double value, double low, double high) {
        return Math.max(low, Math.min(high, value));
    }

    private void notifyListener(boolean fromUser) {
        if (listener != null) {
            listener.onRangeChanged(this, getSelectedMinValue(), getSelectedMaxValue(), fromUser);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Saved as the bar's rules and values: bounds, reserve (in normalizedMin), cells (in
        // activeThumb), then the selected min and max values.
        RangeSeekBarState state = new RangeSeekBarState(super.onSaveInstanceState());
        state.rangeMin = minValue;
        state.rangeMax = maxValue;
        state.normalizedMin = reserve;
        state.activeThumb = cells;
        state.normalizedMax = getSelectedMinValue();
        state.normalizedValue = getSelectedMaxValue();
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcelable) {
        if (!(parcelable instanceof RangeSeekBarState)) {
            super.onRestoreInstanceState(parcelable);
            return;
        }
        RangeSeekBarState state = (RangeSeekBarState) parcelable;
        super.onRestoreInstanceState(state.getSuperState());
        // The rules are restored before the values, because setRange resets the thumbs.
        // setSelectedRange then puts them back and notifies the listener with fromUser false.
        setRange(state.rangeMin, state.rangeMax, state.normalizedMin, state.activeThumb);
        setSelectedRange(state.normalizedMax, state.normalizedValue);
    }
}
