package app.home.adapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import nl.fentetia.app.model.gson.startup.ListBlock;

/**
 * Remembers the page a home pager row shows on its ListBlock, so a rebind (the bind reads
 * getSelectedItemPosition) opens the row on the same page.
 */
public final class SelectedPageCallback extends ViewPager2.OnPageChangeCallback {

    public final ViewPagerViewHolder holder;
    public final ContentBlockAdapter adapter;

    public SelectedPageCallback(ViewPagerViewHolder holder, ContentBlockAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onPageSelected(int position) {
        int row = holder.getAdapterPosition();
        if (row != RecyclerView.NO_POSITION && adapter.items.get(row) instanceof ListBlock) {
            ((ListBlock) adapter.items.get(row)).setSelectedItemPosition(position);
        }
    }
}
