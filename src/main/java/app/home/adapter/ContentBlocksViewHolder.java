/*
 * Holds the nested recycler for one row of content blocks on the home list; HomepageSpanSizeLookup
 * with kind 0 reads this holder's adapter to size the grid cells.
 */
package app.home.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;


import nl.fentetia.R;

public final class ContentBlocksViewHolder extends RecyclerView.ViewHolder {

    public final HomeAdapter parentAdapter;

    public final RecyclerView contentBlocksRecycler;

    /**
     * Not final and null until assigned; the span lookup dereferences it, so it must be set first.
     */
    public ContentBlockAdapter adapter;

    public ContentBlocksViewHolder(HomeAdapter parentAdapter, View view) {
        super(view);

        this.parentAdapter = parentAdapter;
        LinearLayout container = view.findViewById(R.id.contentblocks_recyclerview_container);
        RecyclerView contentBlockRView = view.findViewById(R.id.recyclerview);
        this.contentBlocksRecycler = contentBlockRView;
    }
}
