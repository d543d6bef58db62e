/*
 * Removes the last entry from the products overview's loaded list and passes the new size to its
 * adapter when run.
 */
package app.ui2;

public final class LastItemRemover implements Runnable {
	public final int type;
	public final ProductPageCallback callback;

	public LastItemRemover(ProductPageCallback callback, int type) {
		this.type = type;
		this.callback = callback;
	}

	@Override
	public final void run() {
		// Both branches do the same work, so type does not change the outcome. The list must hold
		// at least one entry, since an empty list gives index -1.
		switch (type) {
		case 0: {
			ProductsOverviewFragment fragment = callback.fragment;
			fragment.loadedProducts.remove(fragment.loadedProducts.size() - 1);
			fragment.productsAdapter.notifyItemCount(fragment.loadedProducts.size());
			break;
		}
		default: {
			ProductsOverviewFragment fragment = callback.fragment;
			fragment.loadedProducts.remove(fragment.loadedProducts.size() - 1);
			fragment.productsAdapter.notifyItemCount(fragment.loadedProducts.size());
			break;
		}
		}
	}
}
