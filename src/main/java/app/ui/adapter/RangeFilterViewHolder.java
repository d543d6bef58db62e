/*
 * Shows the price filter as a title, a label with the selected range, and a RangeBar. The
 * constructor reads the bounds from the first PriceFilter in the adapter's items and sets up the
 * bar once. onRangeChanged then writes user drags back into the PriceFilter at the holder's
 * position and updates the label.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.callback.TouchListener;
import app.font.FontLoader;
import app.font.FontWeight;
import app.picker.DatePickerModel;
import app.widget.RangeBar;
import nl.fentetia.R;
import app.util.DialogUtils;
import widget.RangeSeekBarView;
import nl.fentetia.app.model.Filter;
import nl.fentetia.app.model.PriceFilter;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class RangeFilterViewHolder extends RecyclerView.ViewHolder implements RangeSeekBarView.OnRangeChangedListener {

    public final SelectionListAdapter adapter;
    public final TextView titleView;
    public final TextView selectedRangeTitleView;
    public final RangeBar rangeBar;
    public static final int VIEW_TYPE = 0;

    public RangeFilterViewHolder(final SelectionListAdapter adapter, final View itemView) {

        super(itemView);

        this.adapter = adapter;

        titleView = itemView.findViewById(R.id.title);
        selectedRangeTitleView = itemView.findViewById(R.id.selected_range_title);
        rangeBar = itemView.findViewById(R.id.range_bar);

        titleView.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        selectedRangeTitleView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        // These defaults, 0.0 to 1.01 with the same selected range, are used when the items hold
        // no PriceFilter.
        double minValue = 0.0;
        double maxValue = 1.01;
        double currentMinValue = 0.0;
        double currentMaxValue = 1.01;

        // Only the first PriceFilter found is used; filters of other types are skipped.
        for (Object item : adapter.items) {

            Filter f = (Filter) item;

            if (!(f instanceof PriceFilter)) {

              continue;
            }

            PriceFilter filter = (PriceFilter) f;
            minValue = filter.getMinValue();
            maxValue = filter.getMaxValue();
            currentMinValue = filter.getCurrentMinValue();
            currentMaxValue = filter.getCurrentMaxValue();
            break;
        }

        double increment = 1.0;

        // Values are rounded half up to two decimals before they reach the bar; for example,
        // 12.345 becomes 12.35 and 9.999 becomes 10.0.
        minValue = BigDecimal.valueOf(minValue).setScale(2, RoundingMode.HALF_UP).doubleValue();
        maxValue = BigDecimal.valueOf(maxValue).setScale(2, RoundingMode.HALF_UP).doubleValue();
        currentMinValue = BigDecimal.valueOf(currentMinValue).setScale(2, RoundingMode.HALF_UP).doubleValue();
        currentMaxValue = BigDecimal.valueOf(currentMaxValue).setScale(2, RoundingMode.HALF_UP).doubleValue();

        rangeBar.setRange(minValue, maxValue, increment, 1);
        rangeBar.setSelectedRange(currentMinValue, currentMaxValue);
        rangeBar.setOnRangeChangedListener(new DatePickerModel(RangeFilterViewHolder.this, 17, adapter));
        rangeBar.setOnTouchListener(new TouchListener(1, RangeFilterViewHolder.this));
    }

    /**
     * A range the user drags becomes the price filter's current range, shown in the label as
     * SelectionListAdapter shows it. Changes made from code (binding the row) leave the filter as
     * it is.
     */
    @Override
    public final void onRangeChanged(RangeSeekBarView view, double min, double max, boolean fromUser) {
        int position = getAdapterPosition();
        // -1 is RecyclerView.NO_POSITION, so a drag on a row without an adapter position changes
        // nothing.
        if (!fromUser || position == -1) {
            return;
        }
        // The item at this holder's position must be a PriceFilter, or the cast throws
        // ClassCastException.
        PriceFilter filter = (PriceFilter) adapter.items.get(position);
        filter.setCurrentMinValue(min);
        filter.setCurrentMaxValue(max);
        // Each bound is rounded half up to a whole number before formatting; for example, a drag
        // to 12.5 and 99.4 formats the amounts 13 and 99.
        selectedRangeTitleView.setText(String.format("%s - %s",
                DialogUtils.formatCurrencyWhole(BigDecimal.valueOf(min).setScale(0, RoundingMode.HALF_UP).doubleValue()),
                DialogUtils.formatCurrencyWhole(BigDecimal.valueOf(max).setScale(0, RoundingMode.HALF_UP).doubleValue())));
    }
}
