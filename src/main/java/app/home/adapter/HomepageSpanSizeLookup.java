/*
 * Tells a GridLayoutManager how many columns each position spans, for three kinds of list chosen
 * by kind. data is cast to the owner that matches: 0 is a content-blocks row holder, 1 is a
 * featured-products holder, and any other value is a products overview fragment. Every path that
 * finds no special case returns one span.
 */
package app.home.adapter;

import adapter.CartAdapter2;

import androidx.recyclerview.widget.GridLayoutManager;

import app.productlist.ProductAdapter;

import app.ui2.ProductsOverviewFragment;

import nl.fentetia.app.model.gson.startup.ContentBlock;
import nl.fentetia.app.model.gson.startup.OverviewStyle;

public final class HomepageSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final int kind;

    public final Object data;

    public HomepageSpanSizeLookup(int kind, Object data) {
        super();

        this.kind = kind;
        this.data = data;
    }

    @Override
    public final int getSpanSize(int position) {
        int result = 1;
        switch (kind) {
            case 0:
                ContentBlockAdapter adapter = ((ContentBlocksViewHolder) data).adapter;
                // Items of view type 0 keep one span; other items take the span size of their own
                // block's style, read at the same position in the adapter's items.
                if (adapter.getItemViewType(position) != 0) {
                    result = ((ContentBlock) adapter.items.get(position)).getContentBlockStyle().spanSize();
                }
                break;
            case 1:
                ProductAdapter productAdapter = ((FeaturedProductsViewHolder) data).featuredAdapter;
                if (productAdapter.getItemViewType(position) == 1) {
                    // Items of view type 1 span as many columns as the adapter's current list
                    // style gives.
                    result = ProductAdapter.getSpanCount(productAdapter.listStyle);
                }
                break;
            default:
                ProductsOverviewFragment fragment = ((ProductsOverviewFragment) data);
                // An empty adapter returns one span without asking for a view type.
                if (fragment.productsAdapter.getItemCount() != 0) {
                    CartAdapter2 cartAdapter = fragment.productsAdapter;
                    // View type 0 items, and position 0 when a lookbook is shown, span the full
                    // count of the current row type.
                    if (cartAdapter.getItemViewType(position) == 0 || (cartAdapter.showLookbook && position == 0)) {
                        result = cartAdapter.rowType.spanCount();
                    } else if (cartAdapter.rowType == OverviewStyle.OVERVIEW_S_ROW_1) {
                        // For OVERVIEW_S_ROW_1, large slots use the span count of OVERVIEW_2_ROW_7
                        // and all other slots that of OVERVIEW_1_ROW_1.
                        OverviewStyle style = cartAdapter.isLargeSlot(position) ? OverviewStyle.OVERVIEW_2_ROW_7 : OverviewStyle.OVERVIEW_1_ROW_1;
                        result = style.spanCount();
                    }
                }
                break;
        }
        return result;
    }
}
