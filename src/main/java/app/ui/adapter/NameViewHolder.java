/*
 * Holds the name label of one row in a SelectionListAdapter list, sets its regular font once, and
 * sends clicks on the whole row to ItemClickListener with action 4.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.font.FontLoader;
import app.font.FontWeight;
import nl.fentetia.R;

public final class NameViewHolder extends RecyclerView.ViewHolder {

    public final SelectionListAdapter adapter;
    public final TextView nameView;
    public static final int VIEW_TYPE = 0;

    public NameViewHolder(final SelectionListAdapter adapter, final View itemView) {

        super(itemView);

        this.adapter = adapter;

        this.nameView = itemView.findViewById(R.id.name);
        this.nameView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        itemView.setOnClickListener(new ItemClickListener(NameViewHolder.this, 4));
    }
}
