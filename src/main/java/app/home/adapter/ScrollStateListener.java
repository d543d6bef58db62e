/*
 * Saves the layout manager state of a nested scrolling list into a map held by an owning adapter
 * each time scrolling comes to rest. The state is keyed by the row position that was captured when
 * the listener was made. Mode 0 writes a featured-products holder's state into its parent
 * adapter's layoutStates, mode 1 writes a recently-viewed holder's state into its adapter's
 * layoutStates, and any other mode writes an option row's state into scrollStates.
 */
package app.home.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.productlist.OptionRowViewHolder;


public final class ScrollStateListener extends RecyclerView.OnScrollListener {
    public final int mode;

    public final RecyclerView.ViewHolder holder;

    /**
     * Captured once at construction; it is the key under which every later save is stored.
     */
    public final int position;

    public ScrollStateListener(RecyclerView.ViewHolder holder, int position, int mode) {
        super();

        this.mode = mode;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        int position = this.position;
        RecyclerView.ViewHolder holder = this.holder;
        switch (mode) {
            case 0:
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the state is saved once when a
                // scroll settles rather than on every frame.
                if (newState == 0) {
                    FeaturedProductsViewHolder viewHolder = (FeaturedProductsViewHolder) holder;
                    // A recycler with no layout manager has nothing to save, so the map is left
                    // unchanged.
                    if (viewHolder.recyclerView.getLayoutManager() != null) {
                        viewHolder.parentAdapter.layoutStates.put(position, viewHolder.recyclerView.getLayoutManager().onSaveInstanceState());
                    }
                }
                return;
            case 1:
                if (newState == 0) {
                    RecentlyViewedViewHolder viewHolder = (RecentlyViewedViewHolder) holder;
                    if (viewHolder.recyclerView.getLayoutManager() != null) {
                        viewHolder.adapter.layoutStates.put(position, viewHolder.recyclerView.getLayoutManager().onSaveInstanceState());
                    }
                }
                return;
            default:
                if (newState == 0) {
                    OptionRowViewHolder viewHolder = (OptionRowViewHolder) holder;
                    if (viewHolder.optionRecyclerView.getLayoutManager() != null) {
                        viewHolder.adapter.scrollStates.put(position, viewHolder.optionRecyclerView.getLayoutManager().onSaveInstanceState());
                    }
                }
                return;
        }
    }
}
