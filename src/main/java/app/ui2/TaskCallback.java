/*
 * A Retrofit callback for two order screens, chosen by type. With type 0 it handles an order
 * update for an OrderDetailsFragment. It hides the progress bar, refreshes delivery methods,
 * totals and addresses when the body is present, and otherwise shows an error and goes back. With
 * any other type it shows a loaded Order in an OrderDetailsFragment2, or offers a retry snackbar
 * when loading fails. For type 0, argument is a Context and the extras hold the previous delivery
 * methods and the addresses; otherwise all three are strings handed to the retry. Cancelled calls
 * are ignored on both paths.
 */
package app.ui2;

import app.checkout.model.PurchaseOrder2;
import app.enumswitch.CompatHelper;
import app.errors.ErrorHandler;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.helper.ActivityUiHelper;
import app.util.AppUtils2;
import app.util.AppUtils3;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.usermanagement.Order;

public final class TaskCallback implements Callback {
    public final int type;
    public final androidx.fragment.app.Fragment fragment;

    public final Serializable firstExtra;
    public final Object argument;
    public final Serializable secondExtra;

    public TaskCallback(androidx.fragment.app.Fragment fragment, Object argument, Serializable firstExtra, Serializable secondExtra, int type) {
        this.type = type;
        this.fragment = fragment;
        this.argument = argument;
        this.firstExtra = firstExtra;
        this.secondExtra = secondExtra;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (this.type) {
            case 0:
                if (!call.isCanceled()) {
                    response.isSuccessful();

                    CompatHelper.preload();

                    OrderDetailsFragment orderDetails = (OrderDetailsFragment) this.fragment;
                    OrderDetailsFragment.hideProgressBar(orderDetails);
                    if (response.isSuccessful() && response.body() != null) {
                        PurchaseOrder2 order = (PurchaseOrder2) response.body();
                        ArrayList deliveryMethods = (ArrayList) this.firstExtra;
                        // When the order's delivery methods equal the list sent in firstExtra, a
                        // shallow clone of that list is shown and the list itself goes to the
                        // totals; otherwise the order's own getDeliveryMethods(true) result is
                        // used for both.
                        orderDetails.deliveryMethodAdapter.setItems(order.isDeliveryMethodsEquals(deliveryMethods) ? (ArrayList) deliveryMethods.clone() : order.getDeliveryMethods(true));
                        OrderDetailsFragment.updateOrderTotals(orderDetails, order.getPurchaseOrderId(), order.getPurchaseOrderIdentifier(), order.getDeliveryCostsInclVat(), order.getDeliveryCostsExclVat(), order.getDiscountAmountInclVat(), order.getDiscountAmountExclVat(), order.getSubtotalAmountInclVat(), order.getSubtotalAmountExclVat(), order.getTaxAmounts(), order.getTotalAmountInclVat(), order.getTotalAmountExclVat(), order.isDeliveryMethodsEquals(deliveryMethods) ? deliveryMethods : order.getDeliveryMethods(true));
                        orderDetails.updateAddresses((ArrayList) this.secondExtra);
                    } else {
                        // An unsuccessful code or an empty body leads to an error message built
                        // from the response, and then the screen is closed.
                        ErrorHandler.showErrorMessage(R.string.updating_order_failed, response, ",\n", (Context) this.argument);
                        ((MainActivity) orderDetails.hostActivity).onBackPressed();
                    }
                }
                break;
            default:
                if (!call.isCanceled()) {
                    response.isSuccessful();

                    CompatHelper.preload();

                    OrderDetailsFragment2 orderDetails2 = (OrderDetailsFragment2) this.fragment;
                    OrderDetailsFragment2.showOrderContent(orderDetails2);
                    if (response.isSuccessful() && response.body() != null) {
                        // The order is stored in loadedOrder in the same step that shows it, so
                        // the fragment keeps the last successful result.
                        orderDetails2.showOrder(orderDetails2.loadedOrder = (Order) response.body());
                    } else {
                        AppUtils3.loadConfig(response, AppUtils2.getText(R.string.error_loading_data_text)).getErrorMessage();
                        // The three strings are passed back to the retry snackbar unchanged.
                        OrderDetailsFragment2.showRetrySnackbar(orderDetails2, (String) this.argument, (String) this.firstExtra, (String) this.secondExtra);
                    }
                }
        }

    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        switch (this.type) {
            case 0:
                if (!call.isCanceled()) {
                    // A failure follows the unsuccessful-response path: the progress bar is
                    // hidden, a toast is shown using the Context in argument, and back navigation
                    // follows.
                    ErrorHandler.report(throwable, throwable);
                    OrderDetailsFragment orderDetails = (OrderDetailsFragment) this.fragment;
                    OrderDetailsFragment.hideProgressBar(orderDetails);
                    ActivityUiHelper.showToast(R.string.updating_order_failed, (Context) this.argument);
                    ((MainActivity) orderDetails.hostActivity).onBackPressed();
                }
                break;
            default:
                if (!call.isCanceled()) {
                    ErrorHandler.report(throwable, throwable);
                    OrderDetailsFragment2 orderDetails2 = (OrderDetailsFragment2) this.fragment;
                    // Content is shown again before the retry snackbar appears, as for an
                    // unsuccessful response.
                    OrderDetailsFragment2.showOrderContent(orderDetails2);
                    OrderDetailsFragment2.showRetrySnackbar(orderDetails2, (String) this.argument, (String) this.firstExtra, (String) this.secondExtra);
                }
        }

    }



}
