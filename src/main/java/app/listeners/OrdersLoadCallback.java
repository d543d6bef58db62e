/*
 * Retrofit callback for a list of order summaries. On success it sorts the list newest first. When
 * at least minCount orders exist, it requests the newest order's full details and passes this
 * object to a TaskCallback of kind 1 for that follow-up. The follow-up call is also stored on the
 * activity as linkRequest. Failures are only reported to Crashlytics, and cancelled calls do
 * nothing.
 */
package app.listeners;

import app.api.ShopApi;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.usermanagement.Order;
import nl.fentetia.app.model.gson.usermanagement.OrderSummary;

import app.tasks2.TaskCallback;

public final class OrdersLoadCallback implements Callback {
    public final MainActivity activity;
    /**
     * Compared with the list size. For example, minCount 2 with one order returned means no
     * follow-up request. Values of 0 and 1 act alike, since the list is already known to be
     * non-empty.
     */
    public final int minCount;
    public final ShopApi apiService;
    public final String storeId;
    public final String currency;

    public OrdersLoadCallback(MainActivity activity, int minCount, ShopApi apiService, String storeId, String currency) {
        this.activity = activity;
        this.minCount = minCount;
        this.apiService = apiService;
        this.storeId = storeId;
        this.currency = currency;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        if (!call.isCanceled()) {
            final int flag = MainActivity.FLAG_NONE;
            FirebaseCrashlytics.getInstance().recordException(throwable);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (!call.isCanceled()) {
            final int flag = MainActivity.FLAG_NONE;

            if (response.isSuccessful()) {
                final Object body = response.body();
                if (body != null) {
                    final ArrayList orders = (ArrayList) body;

                    if (!orders.isEmpty()) {
                        // Z parses a numeric zone offset such as +0000. Locale.US keeps parsing
                        // independent of the device language.
                        final DateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
                        final OrderDateComparator comparator = new OrderDateComparator(dateFormatter, 0);
                        // reverseOrder flips the date comparison so that index 0 holds the latest
                        // order.
                        final Comparator reverseComparator = Collections.reverseOrder(comparator);

                        // Sorts the response list in place. orders is the same object, so the size
                        // check and get(0) below see the sorted order.
                        Collections.sort((List) body, reverseComparator);

                        if (orders.size() >= minCount) {
                            final String orderId = ((OrderSummary) orders.get(0)).getId();
                            final Call<Order> orderCall = apiService.getOrder(orderId, storeId, currency);
                            activity.linkRequest = orderCall;

                            orderCall.enqueue(new TaskCallback(1, this));
                        }
                    }
                }
            }
        }
    }
}
