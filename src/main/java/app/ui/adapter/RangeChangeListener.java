package app.ui.adapter;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.util.DialogUtils;
import nl.fentetia.app.model.PriceFilter;
import widget.RangeSeekBarView;

/**
 * The range bar of a price filter row (RangeFilterViewHolder): a range the user drags becomes the
 * filter's current range, shown in the row's label as SelectionListAdapter shows it. Changes made
 * from code (binding the row) leave the filter as it is.
 */
public final class RangeChangeListener implements RangeSeekBarView.OnRangeChangedListener {

    public final RangeFilterViewHolder holder;

    public RangeChangeListener(RangeFilterViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onRangeChanged(RangeSeekBarView view, double min, double max, boolean fromUser) {
        int position = holder.getAdapterPosition();
        if (!fromUser || position == -1) {
            return;
        }
        PriceFilter filter = (PriceFilter) holder.adapter.items.get(position);
        filter.setCurrentMinValue(min);
        filter.setCurrentMaxValue(max);
        holder.selectedRangeTitleView.setText(String.format("%s - %s",
                DialogUtils.formatCurrencyWhole(BigDecimal.valueOf(min).setScale(0, RoundingMode.HALF_UP).doubleValue()),
                DialogUtils.formatCurrencyWhole(BigDecimal.valueOf(max).setScale(0, RoundingMode.HALF_UP).doubleValue())));
    }
}
