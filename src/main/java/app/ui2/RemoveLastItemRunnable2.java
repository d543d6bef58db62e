/*
 * Drops the last product from the products overview list and tells its adapter; every action value
 * does the same.
 */
package app.ui2;

public final class RemoveLastItemRunnable2 implements Runnable {
	public final int action;
	public final ProductLoadCallback owner;
	public RemoveLastItemRunnable2(ProductLoadCallback owner, int action) {
		this.action = action;
		this.owner = owner;
	}
	@Override
	public final void run() {
		switch(action) {
			case 0:
			default: {
				ProductsOverviewFragment fragment = owner.owner;
				// Example: with 11 items, index 10 is removed and position 10 is notified. The
				// list must not be empty.
				fragment.loadedProducts.remove(fragment.loadedProducts.size() - 1);
				fragment.productsAdapter.notifyItemRemoved(fragment.loadedProducts.size());
				break;
			}
		}
	}
}
