package app.widget;

import android.view.View;

import widget.RangeSeekBarView;

/**
 * The range bar of a price filter row (RangeSeekBarView; item_filter_rangebar holds it as
 * ApptonizeRangeSeekBar): its bounds, its selected range, who hears its changes and its touches.
 */
public interface RangeBar {

    void setRange(double min, double max, double reserve, int cells);

    void setSelectedRange(double min, double max);

    void setOnRangeChangedListener(RangeSeekBarView.OnRangeChangedListener listener);

    void setOnTouchListener(View.OnTouchListener listener);
}
