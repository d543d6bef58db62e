/*
 * Holds one order row of the order history list, keeping the owning OrderHistoryAdapter and the
 * total price and order number text views. The constructor sets the right-pointing arrow image on
 * the next icon and both fonts once per holder. Taps anywhere on the row go to a RowClickListener
 * created with 18 and this holder.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import app.font.FontLoader;
import app.font.FontWeight;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import nl.fentetia.R;

public final class OrderViewHolder extends RecyclerView.ViewHolder {
    public final OrderHistoryAdapter adapter;
    public final TextView totalPrice;
    public final TextView orderNumberTitle;

    public OrderViewHolder(OrderHistoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        totalPrice = (TextView) itemView.findViewById(R.id.total_price);
        orderNumberTitle = (TextView) itemView.findViewById(R.id.order_number_title);
        ((ImageButton) itemView.findViewById(R.id.next_icon)).setImageResource(R.drawable.icon_triangular_right);
        totalPrice.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));
        orderNumberTitle.setTypeface(FontLoader.load(FontWeight.REGULAR));
        itemView.setOnClickListener(new RowClickListener(18, this));
    }
}
