/*
 * Holds one drawer row: it finds the title label, sets an extra-bold face, and on click passes the
 * name, identifier, menu type and type of the entry at its row to the adapter's click listener.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.font.FontLoader;
import app.font.FontWeight;
import nl.fentetia.R;
import nl.fentetia.app.model.MenuEntry;

public final class DrawerTabViewHolder extends RecyclerView.ViewHolder {

    public static final int ZERO_VIEW_TYPE = 0;
    public final DrawerMenuAdapter adapter;
    public final TextView titleView;

    public DrawerTabViewHolder(DrawerMenuAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        titleView = itemView.findViewById(R.id.title);

        titleView.setTypeface(FontLoader.getTypeface(FontWeight.EXTRA_BOLD));
        // The position is read when the click happens, not at construction, so a reused holder
        // reports the entry it currently shows.
        itemView.setOnClickListener(view -> adapter.clickListener.onItemClick(
            ((MenuEntry) adapter.items.get(getBindingAdapterPosition())).getName(),
            ((MenuEntry) adapter.items.get(getBindingAdapterPosition())).getIdentifier(),
            ((MenuEntry) adapter.items.get(getBindingAdapterPosition())).getMenuType(),
            ((MenuEntry) adapter.items.get(getBindingAdapterPosition())).getType()
        ));
    }
    
}
