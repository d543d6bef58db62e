/*
 * Holds the title and the nested option list of one inline option row that VariantAdapter builds;
 * the nested list gets a new adapter on each bind.
 */
package app.productlist;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import nl.fentetia.R;

import app.font.FontLoader;
import app.font.FontWeight;

public final class OptionRowViewHolder extends RecyclerView.ViewHolder {

    public final VariantAdapter adapter;
    public final TextView title;
    public final RecyclerView optionRecyclerView;
    /**
     * Not final, because VariantAdapter replaces it with a fresh OptionSelectAdapter on every
     * bind.
     */
    public OptionSelectAdapter optionAdapter;

    public OptionRowViewHolder(VariantAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.title = view.findViewById(R.id.title);
        this.optionRecyclerView = view.findViewById(R.id.option_recycler_view);
        // With no item animator, the nested list redraws changes without animating them.
        this.optionRecyclerView.setItemAnimator(null);
        this.title.setTypeface(FontLoader.load(FontWeight.REGULAR));
    }
}
