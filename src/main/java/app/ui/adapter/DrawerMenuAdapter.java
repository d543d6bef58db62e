/*
 * Lists the navigation drawer's menu entries as one text row each, indenting sub-items and
 * sub-categories deeper than other rows and greying the row that matches the current selection.
 * setItems swaps in new entries and the selection together before rebinding every row, and row
 * clicks read the entry back from the same list.
 */
package app.ui.adapter;

import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import navdrawer.DrawerClickListener;
import navdrawer.NavigationDrawer;
import nl.fentetia.R;
import nl.fentetia.app.model.MenuEntry;
import nl.fentetia.app.model.MenuType;
import nl.fentetia.app.model.gson.startup.MenuItemType;
import app.util.ViewInflater;

public final class DrawerMenuAdapter extends RecyclerView.Adapter {

    /**
     * Elements are cast to MenuEntry when bound; the list is created once and only refilled in
     * place by setItems.
     */
    public final ArrayList items;
    public final DrawerClickListener clickListener;
    /**
     * A row is greyed if its type equals selectedMenuType or its identifier equals selectedId; a
     * null marker turns that test off.
     */
    public Long selectedId = null;
    public MenuItemType selectedMenuType = null;
    
    public DrawerMenuAdapter(NavigationDrawer clickListener) {
        items = new ArrayList();
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DrawerTabViewHolder(this, ViewInflater.inflate(parent, R.layout.item_drawer_tablayout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DrawerTabViewHolder viewHolder = (DrawerTabViewHolder) holder;
        final DrawerMenuAdapter adapter = viewHolder.adapter;
        final MenuEntry menuEntry = (MenuEntry) adapter.items.get(position);

        // Sub-items and sub-categories get 10 leading spaces and every other type gets 2, so
        // "Shoes" as a sub-item becomes ten spaces followed by "Shoes".
        if (menuEntry.getMenuType() == MenuType.SUBITEM) {
            viewHolder.titleView.setText(indent(adapter, menuEntry.getName(),10));
        } else if(menuEntry.getMenuType() == MenuType.SUBCATEGORY) {
            viewHolder.titleView.setText(indent(adapter, menuEntry.getName(),10));
        } else
            viewHolder.titleView.setText(indent(adapter, menuEntry.getName(),2));

        // Either test alone is enough; otherwise the primary drawer text color is set back, which
        // a recycled row that was greyed before needs.
        if (
            (adapter.selectedMenuType != null && MenuItemType.equals(adapter.selectedMenuType, menuEntry.getType())) ||
            (adapter.selectedId != null && adapter.selectedId.longValue() == menuEntry.getIdentifier())
        ) {
            viewHolder.titleView.setTextColor(ContextCompat.getColor(viewHolder.titleView.getContext(), R.color.color_gray));
        } else {
            viewHolder.titleView.setTextColor(ContextCompat.getColor(viewHolder.titleView.getContext(), R.color.material_drawer_primary_text));
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List items, Long selectedId, MenuItemType selectedMenuType) {
        this.items.clear();
        this.items.addAll(items);
        this.selectedId = selectedId;
        this.selectedMenuType = selectedMenuType;

        notifyDataSetChanged();
    }

    // Prefixes the text with the given number of spaces
    public static String indent(DrawerMenuAdapter adapter, String text, int level) {
        return new String(new char[level]).replace('\0', ' ') + text;
    }

    /**
     * Rebinds every row, so a selection set on the adapter's fields shows (NavigationDrawer.refreshAdapter).
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
