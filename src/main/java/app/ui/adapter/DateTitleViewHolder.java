/*
 * Holds the date heading row of the order history list: it keeps the owning OrderHistoryAdapter,
 * looks up the date_title text view once per holder and sets that view to the semi-bold font.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import app.font.FontLoader;
import app.font.FontWeight;

import android.view.View;
import android.widget.TextView;

import nl.fentetia.R;

public final class DateTitleViewHolder extends RecyclerView.ViewHolder {
    public final OrderHistoryAdapter adapter;
    public final TextView dateTitle;

    public DateTitleViewHolder(OrderHistoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.dateTitle = (TextView) itemView.findViewById(R.id.date_title);
        this.dateTitle.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));
    }
}
