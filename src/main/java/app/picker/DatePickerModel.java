package app.picker;

import widget.RangeSeekBarView;

/**
 * Carries a screen to the code that calls back into it, with one value the call needs; kind tells
 * the callers' roles apart (20: the SplashFragment whose font family of size key finished loading;
 * 17: the price filter row whose range bar changed, key its list's adapter).
 */
public final class DatePickerModel implements RangeSeekBarView.OnRangeChangedListener {

    public final Object target;
    public final int kind;
    public final Object key;

    public DatePickerModel(Object target, int kind, Object key) {
        this.target = target;
        this.kind = kind;
        this.key = key;
    }

    /** Kind 17: the range bar's change goes to the row (target) that shows it. */
    @Override
    public final void onRangeChanged(RangeSeekBarView view, double min, double max, boolean fromUser) {
        if (target instanceof RangeSeekBarView.OnRangeChangedListener) {
            ((RangeSeekBarView.OnRangeChangedListener) target).onRangeChanged(view, min, max, fromUser);
        }
    }
}
