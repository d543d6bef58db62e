/*
 * Holds the check mark, title and icon views of a payment method row without options. A tap on the
 * container goes to RowClickListener kind 20, which selects the method in the adapter and submits
 * it when all its options have values.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.font.FontLoader;
import app.font.FontWeight;

import nl.fentetia.R;

/**
 * Payment method row without options: check mark, title and icon. Clicking the container selects
 * the method.
 */
public final class PaymentMethodViewHolder2 extends RecyclerView.ViewHolder {
    /**
     * The adapter whose items and selected position kind 20 reads and changes.
     */
    public final MethodAdapter adapter;
    public final ImageButton checkedIcon;
    public final TextView title;
    public final ImageView icon;

    public PaymentMethodViewHolder2(MethodAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        LinearLayout container = (LinearLayout) itemView.findViewById(R.id.payment_method_container);
        this.checkedIcon = (ImageButton) itemView.findViewById(R.id.checked_icon);
        this.title = (TextView) itemView.findViewById(R.id.title);
        this.icon = (ImageView) itemView.findViewById(R.id.icon);
        this.title.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        // Only the container takes the tap, not the whole item view.
        container.setOnClickListener(new RowClickListener(20, this));
    }
}
