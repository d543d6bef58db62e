package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder without an item view; null is passed to the base class.
 */
public final class EmptyViewHolder extends RecyclerView.ViewHolder {

    protected EmptyViewHolder() {
        super(null);
    }
    
}
