package app.product;

import app.callbacks.HomeCallbacks2;
import app.home.adapter.ContentBlockAdapter;
import app.home.adapter.RecyclerViewHolder;
import app.home.adapter.ViewPagerViewHolder;
import nl.fentetia.app.model.gson.startup.ContentBlock;

/**
 * Passes a tapped block of a home carousel (action 26, holder a RecyclerViewHolder) or pager
 * (action 27, holder a ViewPagerViewHolder) to the home screen that the row's ContentBlockAdapter
 * reports to, which opens it like any other content block.
 */
public final class ProductClickListener implements ProductClickHandler {

    public final int action;
    public final Object holder;

    public ProductClickListener(int action, Object holder) {
        this.action = action;
        this.holder = holder;
    }

    public final void onContentBlockClick(ContentBlock contentBlock) {
        ContentBlockAdapter adapter = action == 26 ? ((RecyclerViewHolder) holder).adapter : ((ViewPagerViewHolder) holder).adapter;
        ((HomeCallbacks2) adapter.clickHandler).onContentBlockClick(contentBlock);
    }

    @Override
    public final void onViewMore(ContentBlock contentBlock) {
        onContentBlockClick(contentBlock);
    }
}
