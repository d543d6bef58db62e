package app.product;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.HomeCallbacks2;
import nl.fentetia.app.model.gson.startup.ContentBlock;

/**
 * Passes a tapped block of a home carousel (action 26, holder the carousel's RecyclerViewHolder)
 * or pager (action 27, holder the pager's ViewPagerViewHolder) to the home screen that shows the
 * row, which opens it like any other content block.
 */
public final class ProductClickListener implements ProductClickHandler {

    public final int action;
    public final Object holder;

    public ProductClickListener(int action, Object holder) {
        this.action = action;
        this.holder = holder;
    }

    public final void onContentBlockClick(ContentBlock contentBlock) {
        // The row lies in the home screen's list, so the fragment that holds its view is the home
        // screen (HomeFragment).
        RecyclerView.ViewHolder row = (RecyclerView.ViewHolder) holder;
        ((HomeCallbacks2) FragmentManager.findFragment(row.itemView)).onContentBlockClick(contentBlock);
    }

    @Override
    public final void onViewMore(ContentBlock contentBlock) {
        onContentBlockClick(contentBlock);
    }
}
