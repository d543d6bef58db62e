/*
 * Removes the last entry from the products overview's loaded list and reports the removal to its
 * adapter. Both branches of the switch do the same work, so the index only chooses between
 * identical paths.
 */
package app.ui2;

import java.util.ArrayList;

public final class RemoveLastItemRunnable3 implements Runnable {
    public final int index;
    public final SearchCallback owner;

    public RemoveLastItemRunnable3(SearchCallback owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0:
                {
                    SearchCallback callback = this.owner;
                    ProductsOverviewFragment fragment = callback.fragment;

                    ArrayList loadedItems = fragment.loadedProducts;

                    //Remove last item
                    int itemIndex = loadedItems.size() - 1;
                    // After removal the size equals the removed index. For example, with 5 items
                    // index 4 is removed, the size becomes 4, and position 4 is reported to the
                    // adapter.
                    loadedItems.remove(itemIndex);

                    //Notify adapter
                    fragment.productsAdapter.notifyItemRemoved(fragment.loadedProducts.size());
                    return;
                }
            default:
                {
                    SearchCallback callback = this.owner;
                    ProductsOverviewFragment fragment = callback.fragment;

                    ArrayList loadedItems = fragment.loadedProducts;

                    //Remove last item
                    int itemIndex = loadedItems.size() - 1;
                    // The list must not be empty: with no items itemIndex is -1, and remove throws
                    // IndexOutOfBoundsException.
                    loadedItems.remove(itemIndex);

                    //Notify adapter
                    fragment.productsAdapter.notifyItemRemoved(fragment.loadedProducts.size());
                    return;
                }
        }
    }
}
