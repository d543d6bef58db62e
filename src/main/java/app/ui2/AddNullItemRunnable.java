/*
 * A Runnable that appends one null entry to the fragment's loadedProducts list and reports the new
 * row to productsAdapter, so the list and the adapter stay in step. All four mode branches in run
 * do the same work.
 */
package app.ui2;

// Appends a null placeholder item and notifies the adapter of the insertion
public final class AddNullItemRunnable implements Runnable {
    /**
     * Fragment whose loadedProducts list and productsAdapter are changed by run.
     */
    public final ProductsOverviewFragment owner;

    public AddNullItemRunnable(ProductsOverviewFragment productsOverviewFragment, int ii) {
        mode = ii;
        owner = productsOverviewFragment;
    }
    /**
     * Selects a branch in run, but any int gives the same result.
     */
    public final int mode;

    public final void run() {
        switch (mode) {
            case 0: {
                ProductsOverviewFragment productsOverviewFragment = owner;
                productsOverviewFragment.loadedProducts.add(null);
                // The element is added before the adapter is notified, so size() - 1 is the index
                // of the new last row. For example, a list of 20 grows to 21 and position 20 is
                // reported as inserted.
                productsOverviewFragment.productsAdapter.notifyItemInserted(productsOverviewFragment.loadedProducts.size() - 1);
                return;
            }
            case 1: {
                ProductsOverviewFragment productsOverviewFragment2 = owner;
                productsOverviewFragment2.loadedProducts.add(null);
                productsOverviewFragment2.productsAdapter.notifyItemInserted(productsOverviewFragment2.loadedProducts.size() - 1);
                return;
            }
            case 2: {
                ProductsOverviewFragment productsOverviewFragment3 = owner;
                productsOverviewFragment3.loadedProducts.add(null);
                productsOverviewFragment3.productsAdapter.notifyItemInserted(productsOverviewFragment3.loadedProducts.size() - 1);
                return;
            }
            default: {
                ProductsOverviewFragment productsOverviewFragment4 = owner;
                productsOverviewFragment4.loadedProducts.add(null);
                productsOverviewFragment4.productsAdapter.notifyItemInserted(productsOverviewFragment4.loadedProducts.size() - 1);
                return;
            }
        }
    }
}
