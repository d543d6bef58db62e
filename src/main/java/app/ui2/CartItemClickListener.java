/*
 * Click listener that holds a ProductsOverviewFragment, a context and a set of product-loading
 * arguments, and on each click passes them unchanged to the fragment's loadProductsByIds.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

import app.api.SortingType;

public final class CartItemClickListener implements View.OnClickListener {

    public final ProductsOverviewFragment owner;
    public final Context context;
    public final long[] ids;
    public final int position;
    public final int count;
    public final SortingType filter;
    public final Long groupId;
    public final Boolean flag;
    /**
     * Mode 0 and the default branch make the same call, so this value does not change what a click
     * does.
     */
    public final int mode;

    public CartItemClickListener(ProductsOverviewFragment owner, Context context, long[] ids, int position, int count, SortingType filter, Long groupId, Boolean flag, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.context = context;
        this.ids = ids;
        this.position = position;
        this.count = count;
        this.filter = filter;
        this.groupId = groupId;
        this.flag = flag;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                owner.loadProductsByIds(context, ids, position, count, filter, groupId, flag);
                return;
            default:
                owner.loadProductsByIds(context, ids, position, count, filter, groupId, flag);
                return;
        }
    }
}
