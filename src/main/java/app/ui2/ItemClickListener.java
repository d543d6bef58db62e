/*
 * Reloads a page of products in ProductsOverviewFragment when its view is clicked. The id, page,
 * pageSize and sorting are fixed at construction, so each click repeats the same request.
 * switching_field 1 or 2 calls loadBrandProducts, and 0 or any other value calls
 * loadCategoryProducts.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

import app.api.SortingType;

public final class ItemClickListener implements View.OnClickListener {
    public final int switching_field;
    public final ProductsOverviewFragment fragment;
    public final Context context;
    public final long id;
    public final int page;
    public final int pageSize;
    public final SortingType sortingType;

    public ItemClickListener(ProductsOverviewFragment productsOverviewFragment, Context context, long id, int page, int pageSize, SortingType sortingType, int i) {
        this.switching_field = i;
        this.fragment = productsOverviewFragment;
        this.context = context;
        this.id = id;
        this.page = page;
        this.pageSize = pageSize;
        this.sortingType = sortingType;
    }

    @Override
    public final void onClick(View view) {
        switch (this.switching_field) {
            case 0:
                this.fragment.loadCategoryProducts(this.context, this.id, this.page, this.pageSize, this.sortingType);
                return;
            case 1:
                this.fragment.loadBrandProducts(this.context, this.id, this.page, this.pageSize, this.sortingType);
                return;
            case 2:
                this.fragment.loadBrandProducts(this.context, this.id, this.page, this.pageSize, this.sortingType);
                return;
            default:
                this.fragment.loadCategoryProducts(this.context, this.id, this.page, this.pageSize, this.sortingType);
                return;
        }
    }
}
