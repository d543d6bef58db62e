/*
 * Holds the label and container of one text option cell for OptionSelectAdapter and sends clicks
 * on the whole cell to a ClickDispatcher with code 8.
 */
package app.productlist;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.home.adapter.ClickDispatcher;


import nl.fentetia.R;

public final class OptionViewHolder extends RecyclerView.ViewHolder {

    public final OptionSelectAdapter adapter;
    public final TextView name;
    public final RelativeLayout container;

    public static final int DEFAULT_FLAG = 0;

    public OptionViewHolder(OptionSelectAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.name = view.findViewById(R.id.option_name);
        // OptionSelectAdapter colours this container and the label separately, based on the item's
        // active and selected flags.
        this.container = view.findViewById(R.id.option_container);

        view.setOnClickListener(new ClickDispatcher(8, this));
    }
}
