package app.ui.adapter;

import recycler.RecyclerHolder;

/**
 * Holder without an item view; null is passed to the base class.
 */
public final class EmptyViewHolder extends RecyclerHolder {

    protected EmptyViewHolder() {
        super(null);
    }
    
}
