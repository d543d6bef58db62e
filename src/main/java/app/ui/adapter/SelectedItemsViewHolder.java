/*
 * Holds a row with a semi-bold title, a regular-weight label for the selected items, and a
 * right-pointing triangle icon; clicks on the whole row go to RowClickListener with action 15.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import nl.fentetia.R;
import app.font.FontLoader;
import app.font.FontWeight;

public final class SelectedItemsViewHolder extends RecyclerView.ViewHolder {

    public final SelectionListAdapter adapter;
    public final TextView titleView;
    public final TextView selectedItemsView;
    public static final int VIEW_TYPE = 0;

    public SelectedItemsViewHolder(final SelectionListAdapter adapter, final View itemView) {

        super(itemView);

        this.adapter = adapter;

        titleView = itemView.findViewById(R.id.title);
        selectedItemsView = itemView.findViewById(R.id.selected_items);

        // The icon is only given its image here and is not kept as a field.
        final ImageButton nextIcon = itemView.findViewById(R.id.next_icon);
        nextIcon.setImageResource(R.drawable.icon_triangular_right);

        titleView.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        selectedItemsView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        itemView.setOnClickListener(new RowClickListener(15, SelectedItemsViewHolder.this));
    }
}
