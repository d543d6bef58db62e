/*
 * Handles order responses for RecentlyPurchasedFragment in two modes fixed at construction: mode 0
 * pages through orderIds five at a time, and any other mode handles the orders listed in
 * silentOrderIds. Each response stores its Order under userKey in a map on the owner and goes on
 * only once every order of the current batch is present, so the response that completes the batch
 * builds the product list. Products are wrapped as Product2 and collected in order in a
 * LinkedHashSet. They are filtered against the deleted-products preference and the items already
 * loaded, then posted to the list.
 */
package app.ui2;

import app.enumswitch.CompatHelper;
import app.enumswitch.GuestPreferences;
import app.enumswitch.ShopDatabase;
import app.model.Product2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import nl.fentetia.app.model.gson.usermanagement.Order;
import nl.fentetia.app.model.gson.usermanagement.Product;

public final class UserProductsCallback implements retrofit2.Callback {
    /**
     * 0 selects the paged order flow; any other value selects the silent-order flow.
     */
    public final int mode;
    public final RecentlyPurchasedFragment owner;
    /**
     * Map key for this call's Order; it must equal the matching entry of orderIds or
     * silentOrderIds, or the batch check never passes.
     */
    public final String userKey;

    public UserProductsCallback(RecentlyPurchasedFragment owner, String userKey, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.userKey = userKey;
    }


	// Called on FAILURE
	@Override
	public final void onFailure(retrofit2.Call call, Throwable t) {
		// Cancelled calls are ignored in both modes; otherwise the failure is recorded and the
		// owner's failure handler for that mode runs.
		switch (this.mode) {
			case 0: {
				if (call.isCanceled()) {
					return;
				}

				t.getMessage();
				CompatHelper.reportFailure();
				FirebaseCrashlytics.getInstance().recordException(t);

				RecentlyPurchasedFragment.onOrdersLoadFailed(this.owner);
				return;
			}
			default: {
				if (call.isCanceled()) {
					return;
				}

				t.getMessage();
				CompatHelper.reportFailure();
				FirebaseCrashlytics.getInstance().recordException(t);

				RecentlyPurchasedFragment.cancelProductRequests(this.owner);
			}
		}
	}

	// Called on RESPONSE
	@Override
	public final void onResponse(retrofit2.Call call, retrofit2.Response response) {
		switch (this.mode) {
			default: {
				if (!call.isCanceled()) {
					boolean successful = response.isSuccessful();
					CompatHelper.preload();

					if (successful) {
						Order loadedData = (Order) response.body();
						if (loadedData != null) {
							this.owner.orderCache.put(this.userKey, loadedData);
							// Returns early while any silent order is still missing; only the last
							// response to arrive goes on.
							for (String orderUserKey : this.owner.silentOrderIds) {
								if (this.owner.orderCache.get(orderUserKey) == null) {
									return;
								}
							}

							LinkedHashSet productsOfAllOrders = new LinkedHashSet<>();

							final ArrayList deletedProducts;
							// The raw preference is read under the GuestPreferences class lock;
							// mode 0 reads it through getDeletedRecentlyPurchasedProducts instead.
							synchronized (GuestPreferences.class) {
								deletedProducts = ShopDatabase.parseLongList(GuestPreferences.readString("deleted_recently_purchased_products", null));
							}

							for (String orderUserKey : this.owner.silentOrderIds) {
								if (((Order) this.owner.orderCache.get(orderUserKey)).getProducts() != null) {
									for (Product product : ((Order) this.owner.orderCache.get(orderUserKey)).getProducts()) {
										// A null deleted list means no products are filtered out.
										if (deletedProducts == null || !deletedProducts.contains(product.getId())) {
											productsOfAllOrders.add(new Product2(product));
										}
									}
								}
							}

							// Drops products already shown, so only new ones are posted.
							productsOfAllOrders.removeAll(this.owner.loadedRecentlyPurchased);
							this.owner.loadedListSize = this.owner.loadedRecentlyPurchased.size() + productsOfAllOrders.size();
							this.owner.recentlyPurchasedList.post(new AddItemsRunnable(this.owner, productsOfAllOrders, 0));

							return;
						}
					}

					// Unsuccessful responses and null bodies both end the silent flow through
					// cancelProductRequests.
					RecentlyPurchasedFragment.cancelProductRequests(this.owner);
				}

				return;
			}
			case 0: {
				if (!call.isCanceled()) {
					boolean successful = response.isSuccessful();
					CompatHelper.preload();

					if (successful) {
						Order orderData = (Order) response.body();
						if (orderData != null) {
							this.owner.loadingOrderIds.put(this.userKey, orderData);
							// Checks the batch starting at ordersLoadingOffset. Example: offset 10
							// with 12 ids checks indexes 10 and 11, then breaks.
							for (int i = 0; i < 5; i++) {
								if (this.owner.ordersLoadingOffset + i >= this.owner.orderIds.length) {
									break;
								}
								if (this.owner.loadingOrderIds.get(this.owner.orderIds[this.owner.ordersLoadingOffset + i]) == null) {
									return;
								}
							}

							// Loading is marked finished before the items are built; with items
							// already shown a list update is posted, otherwise the loading state
							// is refreshed.
							this.owner.isOrdersLoading = false;
							if (!this.owner.loadedRecentlyPurchased.isEmpty()) {
								this.owner.recentlyPurchasedList.post(new ListUpdateRunnable(this.owner, 1));
							} else {
								this.owner.updateLoadingState();
							}

							LinkedHashSet productsOfFiveOrders = new LinkedHashSet<>();
							final ArrayList deletedProducts = GuestPreferences.getDeletedRecentlyPurchasedProducts();

							for (int i = 0; i < 5; i++) {
								if (this.owner.ordersLoadingOffset + i >= this.owner.orderIds.length) {
									break;
								}

								if (((Order) this.owner.loadingOrderIds.get(this.owner.orderIds[this.owner.ordersLoadingOffset + i])).getProducts() != null) {
									for (Product product : ((Order) this.owner.loadingOrderIds.get(this.owner.orderIds[this.owner.ordersLoadingOffset + i])).getProducts()) {
										if (deletedProducts == null || !deletedProducts.contains(product.getId())) {
											productsOfFiveOrders.add(new Product2(product));
										}
									}
								}
							}

							productsOfFiveOrders.removeAll(this.owner.loadedRecentlyPurchased);

							// Example: offset 10 + 5 = 15, and 15 >= 12 ids marks the order list
							// finished.
							this.owner.isOrdersListFinished = (this.owner.ordersLoadingOffset += 5) >= this.owner.orderIds.length;
							this.owner.loadedListSize = this.owner.loadedRecentlyPurchased.size() + productsOfFiveOrders.size();
							this.owner.recentlyPurchasedList.post(new AddItemsRunnable(this.owner, productsOfFiveOrders, 1));

							return;
						}
					}

					// Unsuccessful responses and null bodies end the paged flow the same way as
					// network failures.
					RecentlyPurchasedFragment.onOrdersLoadFailed(this.owner);
				}

				return;
			}
		}
	}
}
