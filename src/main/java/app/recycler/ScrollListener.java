package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list scroll listener whose subclasses get the scroll as (dx, dy, list); RecyclerView's own
 * onScrolled(list, dx, dy) hands it on.
 */
public abstract class ScrollListener extends RecyclerView.OnScrollListener {

    public abstract void onScrolled(int dx, int dy, RecyclerView recyclerView);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        onScrolled(dx, dy, recyclerView);
    }
}
