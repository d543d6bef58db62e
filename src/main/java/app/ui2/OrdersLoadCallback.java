/*
 * Handles responses for the user's order list on the recently purchased screen. Phase 0 is the
 * first load: it sorts orders, resets the fragment's paging state, starts loading order items by
 * ID and then enqueues a second request whose callback runs in phase 1. Phase 1 compares the fresh
 * list against the IDs already loaded and fetches details only for unseen orders. If nothing was
 * loaded yet, it behaves like a first load instead. Canceled calls are ignored in both phases and
 * both callbacks.
 */
package app.ui2;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import app.listeners.OrderDateComparator;
import errors.ErrorReporter;
import app.net.ResponseHooks;
import app.dateformat.DateFormats;
import dates.DateFormatter;
import app.util.AppUtils2;
import app.util.AppUtils3;
import app.util.ShopUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import nl.fentetia.R;
import nl.fentetia.app.model.gson.usermanagement.OrderSummary;

public final class OrdersLoadCallback implements Callback <ArrayList<OrderSummary>> {

    /**
     * 0 for the initial load, any other value for the follow-up check; it only selects the branch
     * in each callback.
     */
    public final int phase;
    public final RecentlyPurchasedFragment fragment;
    public final String userName;
    /**
     * userName and userKey are passed unchanged to every follow-up request and to showLoadFailure.
     */
    public final String userKey;

    public OrdersLoadCallback(RecentlyPurchasedFragment fragment, String userName, String userKey, int phase) {
        this.phase = phase;
        this.fragment = fragment;
        this.userName = userName;
        this.userKey = userKey;
    }

    @Override public void onFailure(Call<ArrayList<OrderSummary>> call, Throwable throwable) {

        final int switchVariable = phase;
        final String userName = this.userName;
        final String userKey = this.userKey;
        final RecentlyPurchasedFragment fragment = this.fragment;

        switch (switchVariable) {
            case 0:
                // A canceled call is neither reported nor shown to the user.
                if (!call.isCanceled()) {
                    ErrorReporter.report(throwable, throwable);

                    fragment.updateLoadingState();

                    // Show the load failure without a server message
                    String errorMessage = null;
                    // Passes a null message, unlike the unsuccessful-response path, which passes
                    // the parsed message array.
                    RecentlyPurchasedFragment.showLoadFailure(fragment, userName, userKey, errorMessage);
                }
            break;
            default:

                // In the follow-up phase failures are only reported; the list already on screen
                // stays as it is.
                if (!call.isCanceled()) {
                    ErrorReporter.report(throwable, throwable);
                }

            break;
        }
    }

    @Override public void onResponse(Call<ArrayList<OrderSummary>> call, Response<ArrayList<OrderSummary>> response) {

        final int switchVariable = phase;
        final String userName = this.userName;
        final String userKey = this.userKey;
        final RecentlyPurchasedFragment fragment = this.fragment;

        switch (switchVariable) {
            case 0:
                if (!call.isCanceled()) {

                    ResponseHooks.afterResponse();
                    // Runs before the success check, so the loading state is updated for
                    // unsuccessful responses too.
                    fragment.updateLoadingState();

                    if (response.isSuccessful() && response.body() != null) {
                        ArrayList<OrderSummary> orders = response.body();

                        // Sort received orders by the order date
                        DateFormatter formatter = DateFormats.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
                        // reverseOrder inverts the comparator, so the sort runs opposite to
                        // OrderDateComparator's own ordering.
                        Collections.sort(orders, Collections.reverseOrder(new OrderDateComparator(formatter, 2)));

                        // Extract all order IDs from result list
                        ArrayList<String> orderIds = new ArrayList<>();
                        for (OrderSummary orderSummary : orders) {
                            String orderId = orderSummary.getId();
                            orderIds.add(orderId);
                        }

                        // Order list is not empty, start loading products
                        if (!orderIds.isEmpty()) {

                            // Store order IDs
                            fragment.loadedListSize = 0;
                            // Resetting size, offset and the three flags before storing the IDs
                            // makes paging start again at the first ID and drops items from any
                            // earlier load.
                            fragment.loadedRecentlyPurchased.clear();
                            fragment.ordersLoadingOffset = 0;
                            fragment.isOrdersLoading = false;
                            fragment.isOrdersLoadingFailed = false;
                            fragment.isOrdersListFinished = false;
                            fragment.orderIds = orderIds.toArray(new String[orderIds.size()]);

                            // Change state to loading products
                            fragment.setEmptyState(false);

                            // Get Order Items
                            fragment.loadOrdersByIds(fragment.orderIds, fragment.ordersLoadingOffset, userName, userKey);
                        } else {
                            // A null ID array marks that no orders exist; the follow-up phase
                            // checks for this to choose between a diff and a full load.
                            fragment.orderIds = null;
                            fragment.setEmptyState(true);
                        }

                        // Start silent load check for newly arrived orders
                        fragment.silentLoadRequest = ShopUtils.createApi(525600, true).getOrders(userName, userKey);
                        // Enqueued in both the empty and non-empty cases, so new orders are picked
                        // up even when the first list was empty.
                        fragment.silentLoadRequest.enqueue(new OrdersLoadCallback(fragment, userName, userKey, 1));
                    } else {

                        // Show the load failure with the server message, if any
                        String[] errorMessage = AppUtils3.loadConfig(response, AppUtils2.getText(R.string.orders_load_failed)).getErrorMessage();
                        // orders_load_failed is handed to loadConfig as the default text for the
                        // error message.
                        RecentlyPurchasedFragment.showLoadFailure(fragment, userName, userKey, errorMessage);
                    }
                }
            break;
            default:

                if (!call.isCanceled()) {
                    ResponseHooks.afterResponse();
                    // In this phase an unsuccessful or empty-bodied response is dropped without
                    // any message.
                    if (response.isSuccessful() && response.body() != null) {
                        ArrayList<OrderSummary> orders = response.body();

                        // Sort received orders by the order date
                        DateFormatter formatter = DateFormats.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
                        Collections.sort(orders, Collections.reverseOrder(new OrderDateComparator(formatter, 2)));

                        // Extract all order IDs from result list
                        ArrayList<String> orderIds = new ArrayList<>();
                        for (OrderSummary orderSummary : orders) {
                            String orderId = orderSummary.getId();
                            orderIds.add(orderId);
                        }

                        // Get list with newly arrived orders, if any
                        if (!orderIds.isEmpty()) {

                            // Check loaded orders count before comparing the order IDs
                            String[] loadedIds = fragment.orderIds;
                            // Example: loaded IDs [A, B] and a fresh list [C, A, B] leave [C]
                            // after removeAll, so only C is fetched.
                            if (loadedIds != null && loadedIds.length != 0) {

                                // Keep only the orders that are not loaded yet
                                orderIds.removeAll(Arrays.asList(loadedIds));

                                // Load the details of the new orders
                                if (!orderIds.isEmpty()) {

                                    // Each new order gets a null placeholder in orderCache and its
                                    // own request in productRequests, keyed by order ID, and
                                    // UserProductsCallback in mode 1 handles the result. Earlier
                                    // silentOrderIds are replaced, and orderIds itself is not
                                    // extended here.
                                    fragment.silentOrderIds = orderIds.toArray(new String[orderIds.size()]);
                                    for (String orderId : fragment.silentOrderIds) {

                                        // Store order
                                        fragment.orderCache.put(orderId, null);

                                        // Get Order Items
                                        fragment.productRequests.put(orderId, ShopUtils.createApi(525600, false).getOrder(orderId, userName, userKey));
                                        ((Call) fragment.productRequests.get(orderId)).enqueue(new UserProductsCallback(fragment, orderId, 1));
                                    }
                                }
                            } else {

                                // Order list is not empty, start loading products
                                // Store order IDs
                                fragment.loadedListSize = 0;
                                // Nothing was loaded before, so the fresh list is taken in full
                                // with the same reset as the first phase.
                                fragment.loadedRecentlyPurchased.clear();
                                fragment.ordersLoadingOffset = 0;
                                fragment.isOrdersLoading = false;
                                fragment.isOrdersLoadingFailed = false;
                                fragment.isOrdersListFinished = false;
                                fragment.orderIds = orderIds.toArray(new String[orderIds.size()]);

                                // Change state to loading products
                                fragment.setEmptyState(false);

                                // Get Order Items
                                fragment.loadOrdersByIds(fragment.orderIds, fragment.ordersLoadingOffset, userName, userKey);
                            }
                        }
                    }
                }

            break;
        }
    }
}
