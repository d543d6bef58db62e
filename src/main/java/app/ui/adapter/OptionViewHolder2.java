/*
 * A base row for a checkout option: it finds the name view, sets its regular font and fills it
 * with the label of the adapter item at a given position.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.checkout.model.CheckoutField2;
import app.font.FontLoader;
import app.font.FontWeight;
import nl.fentetia.R;

public abstract class OptionViewHolder2 extends RecyclerView.ViewHolder {

    public final TextView nameView;

    public final CheckoutAdapter adapter;

    public OptionViewHolder2(CheckoutAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        nameView = itemView.findViewById(R.id.option_name);

        nameView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
    }

    public void bindLabel(final int position) {
        // The adapter item at position must be a CheckoutField2 or this cast throws; a null label
        // shows as empty text.
        final CheckoutField2 option = (CheckoutField2) adapter.items.get(position);
        final String label = option.getLabel();
        nameView.setText(label);
    }
}
