/*
 * Holds the views of one delivery-method row. It looks up the check icon, title, subtitle and
 * price views, and gives the three text views the regular font weight. It also attaches a
 * RowClickListener to the row container, so taps are handled together with the owning
 * MethodAdapter.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.font.FontLoader;
import app.font.FontWeight;

import nl.fentetia.R;

public final class DeliveryMethodViewHolder2 extends RecyclerView.ViewHolder {
    public static final int DEFAULT_INDEX = 0;
    public final MethodAdapter adapter;
    public final ImageButton checkedIcon;
    public final TextView price;
    public final TextView subtitle;
    public final TextView title;

    public DeliveryMethodViewHolder2(MethodAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        LinearLayout container = (LinearLayout) itemView.findViewById(R.id.delivery_method_container);
        this.checkedIcon = (ImageButton) itemView.findViewById(R.id.checked_icon);
        this.title = (TextView) itemView.findViewById(R.id.title);
        this.subtitle = (TextView) itemView.findViewById(R.id.subtitle);
        this.price = (TextView) itemView.findViewById(R.id.price);
        this.title.setTypeface(FontLoader.load(FontWeight.REGULAR));
        this.subtitle.setTypeface(FontLoader.load(FontWeight.REGULAR));
        this.price.setTypeface(FontLoader.load(FontWeight.REGULAR));
        // The listener sits on the whole container rather than on the check icon, so a tap
        // anywhere in the row reaches it. It receives this holder, which carries the adapter
        // reference.
        container.setOnClickListener(new RowClickListener(10, this));
    }
}
