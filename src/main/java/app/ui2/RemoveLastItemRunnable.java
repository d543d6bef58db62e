/*
 * Drops the last entry of a ProductsOverviewFragment's product list, reached through
 * ProductPageCallback, and tells the adapter which row went away.
 */
package app.ui2;

import java.util.ArrayList;

public final class RemoveLastItemRunnable implements Runnable {
    public final int type;
    public final ProductPageCallback callback;

    public RemoveLastItemRunnable(ProductPageCallback productPageCallback, int type) {
        this.type = type;
        this.callback = productPageCallback;
    }

    @Override
    public final void run() {
        int type = this.type;
        ProductPageCallback productPageCallback = this.callback;
        switch (type) {
            case 0:
                ProductsOverviewFragment productsOverviewFragment = productPageCallback.fragment;
                ArrayList products = productsOverviewFragment.loadedProducts;
                // The list must not be empty, or remove(-1) throws. After removal the new size
                // equals the old last index: with 5 items, index 4 is removed and
                // notifyItemRemoved(4) is sent.
                products.remove(products.size() - 1);
                productsOverviewFragment.productsAdapter.notifyItemRemoved(productsOverviewFragment.loadedProducts.size());
                return;
            // Any other type does the same.
            default:
                ProductsOverviewFragment productsOverviewFragment2 = productPageCallback.fragment;
                ArrayList products2 = productsOverviewFragment2.loadedProducts;
                products2.remove(products2.size() - 1);
                productsOverviewFragment2.productsAdapter.notifyItemRemoved(productsOverviewFragment2.loadedProducts.size());
                return;
        }
    }
}
