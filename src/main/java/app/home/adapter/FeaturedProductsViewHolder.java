/*
 * Holds the nested recycler for the featured-products row; ScrollStateListener mode 0 saves this
 * recycler's scroll state into the parent adapter, and the span lookup with kind 1 reads
 * featuredAdapter.
 */
package app.home.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.productlist.ProductAdapter;


import nl.fentetia.R;

public final class FeaturedProductsViewHolder extends RecyclerView.ViewHolder {

    public final HomeAdapter parentAdapter;

    public final RecyclerView recyclerView;

    /**
     * Null until assigned, and HomepageSpanSizeLookup kind 1 dereferences it without a check.
     */
    public ProductAdapter featuredAdapter;

    public FeaturedProductsViewHolder(HomeAdapter parentAdapter, View view) {
        super(view);

        this.parentAdapter = parentAdapter;
        LinearLayout container = view.findViewById(R.id.featured_products_recyclerview_container);
        RecyclerView recyclerViewFeatured = view.findViewById(R.id.recyclerview);
        this.recyclerView = recyclerViewFeatured;
    }
}
