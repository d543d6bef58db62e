/*
 * Click listener that stores a ProductsOverviewFragment, a context and an entry id, and on each
 * click passes the id and context to the fragment's loadLookbookProducts.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

public final class ItemRemoveClickListener implements View.OnClickListener {

    public final ProductsOverviewFragment owner;
    public final Context context;
    public final long entryId;
    /**
     * Mode 0 and every other value make the same call, so the mode has no effect on a click.
     */
    public final int mode;

    public ItemRemoveClickListener(ProductsOverviewFragment owner, Context context, long entryId, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.context = context;
        this.entryId = entryId;
    }

    @Override
    public final void onClick(View v) {
        long entryId = this.entryId;
        Context context = this.context;

        switch (this.mode) {
            case 0:
                owner.loadLookbookProducts(context, entryId);
                return;
            default:
                owner.loadLookbookProducts(context, entryId);
        }
    }
}
