/*
 * Holds one option row of a CheckoutAdapter list. It looks up the option name and label views and
 * sets both to the regular font. Taps on the label view only, not the whole row, go to a
 * RowClickListener built with 11 and this holder.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import app.font.FontLoader;
import app.font.FontWeight;

import android.view.View;
import android.widget.TextView;

import nl.fentetia.R;

public final class OptionViewHolder3 extends RecyclerView.ViewHolder {
    public final CheckoutAdapter adapter;
    public final TextView optionName;
    public final TextView optionLabel;

    public OptionViewHolder3(CheckoutAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        optionName = (TextView) itemView.findViewById(R.id.option_name);
        optionLabel = (TextView) itemView.findViewById(R.id.option_label);
        optionName.setTypeface(FontLoader.load(FontWeight.REGULAR));
        optionLabel.setTypeface(FontLoader.load(FontWeight.REGULAR));
        optionLabel.setOnClickListener(new RowClickListener(11, this));
    }
}
