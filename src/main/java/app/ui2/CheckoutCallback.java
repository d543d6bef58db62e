/*
 * Handles the responses of four OrderDetailsFragment checkout requests, choosing the request by
 * switching_field: 0 and 1 and 2, and any other value for order creation. Every branch does
 * nothing for a canceled call. Otherwise it hides the matching progress indicator and then shows a
 * failure dialog or message, or copies the returned amounts and delivery methods into the fragment
 * through updateOrderTotals. The body is cast to SkipPaymentOrder, PurchaseOrder3, PurchaseOrder
 * or CheckoutPurchaseOrder according to the mode, so each request must be enqueued with the
 * matching mode value. After order creation, a lone delivery method is selected automatically,
 * which starts a mode 0 request.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;

import app.analytics.Analytics;
import app.checkout.model.CheckoutPurchaseOrder;
import app.checkout.model.DeliveryMethod;
import app.checkout.model.PurchaseOrder3;
import app.checkout.model.PurchaseOrder;
import app.checkout.model.SkipPaymentOrder;
import app.config.AppConfig;
import app.enumswitch.AppLog;
import app.recycler.RecyclerUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.ui.adapter.MethodAdapter;
import app.util.AppUtils2;
import app.util.DialogUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;

public final class CheckoutCallback implements Callback {
    // Selects which checkout request this callback handles
    public final int switching_field;
    public final OrderDetailsFragment host;
    /**
     * Used to build the failure dialogs and error messages, and to log the analytics event.
     */
    public final Context context;

    public CheckoutCallback(OrderDetailsFragment host, Context context, int i) {
        this.switching_field = i;
        this.host = host;
        this.context = context;
    }

    @Override
    public final void onFailure(Call apiCall, Throwable th) {
        OrderDetailsFragment checkoutUiHost = this.host;
        Context context = this.context;
        switch (this.switching_field) {
            case 0:
                if (!apiCall.isCanceled()) {
                    th.getMessage();
                    AppLog.error();
                    FirebaseCrashlytics.getInstance().recordException(th);
                    CheckoutUiHost.hideProceedProgress(checkoutUiHost);
                    DialogUtils.createCloseDialog(context, AppUtils2.getText(R.string.selecting_delivery_method_failed)).show();
                    // After a failed delivery-method update, the selection is cleared. The totals
                    // are rebuilt from the fragment's stored purchaseOrder with 0.0 as both
                    // delivery costs, so no delivery charge remains shown.
                    checkoutUiHost.deliveryMethodAdapter.clearSelection();
                    CheckoutUiHost.updateOrderTotals(checkoutUiHost, checkoutUiHost.purchaseOrder.getPurchaseOrderId(), checkoutUiHost.purchaseOrder.getPurchaseOrderIdentifier(), 0.0d, 0.0d, checkoutUiHost.purchaseOrder.getDiscountAmountInclVat(), checkoutUiHost.purchaseOrder.getDiscountAmountExclVat(), checkoutUiHost.purchaseOrder.getSubtotalAmountInclVat(), checkoutUiHost.purchaseOrder.getSubtotalAmountExclVat(), checkoutUiHost.purchaseOrder.getTaxAmounts(), checkoutUiHost.purchaseOrder.getTotalAmountInclVat(), checkoutUiHost.purchaseOrder.getTotalAmountExclVat(), checkoutUiHost.purchaseOrder.getDeliveryMethods());
                    return;
                }
                return;
            case 1:
                if (!apiCall.isCanceled()) {
                    th.getMessage();
                    AppLog.error();
                    FirebaseCrashlytics.getInstance().recordException(th);
                    CheckoutUiHost.hideDiscountProgress(checkoutUiHost);
                    DialogUtils.createCloseDialog(context, AppUtils2.getText(R.string.validating_discountcode_failed)).show();
                    return;
                }
                return;
            case 2:
                if (!apiCall.isCanceled()) {
                    th.getMessage();
                    AppLog.error();
                    FirebaseCrashlytics.getInstance().recordException(th);
                    CheckoutUiHost.hideDiscountProgress(checkoutUiHost);
                    DialogUtils.createCloseDialog(context, AppUtils2.getText(R.string.removing_discountcode_failed)).show();
                    return;
                }
                return;
            default:
                if (!apiCall.isCanceled()) {
                    th.getMessage();
                    AppLog.error();
                    FirebaseCrashlytics.getInstance().recordException(th);
                    // Failing to create the order leaves the screen: the dialog is shown and the
                    // activity's back action is triggered. This requires hostActivity to be a
                    // MainActivity.
                    CheckoutUiHost.hideProgressBar(checkoutUiHost);
                    DialogUtils.createCloseDialog(context, AppUtils2.getText(R.string.creating_order_failed)).show();
                    ((MainActivity) checkoutUiHost.hostActivity).onBackPressed();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response value) {
        OrderDetailsFragment checkoutUiHost = this.host;
        Context context = this.context;
        switch (this.switching_field) {
            case 0:
                if (!call.isCanceled()) {
                    value.isSuccessful();
                    AppLog.debug();
                    CheckoutUiHost.hideProceedProgress(checkoutUiHost);
                    if (value.isSuccessful() && value.body() != null) {
                        SkipPaymentOrder skipPaymentOrder = (SkipPaymentOrder) value.body();
                        // The response decides whether the payment page is skipped. The proceed
                        // button label follows that flag.
                        checkoutUiHost.isCashOnDelivery = skipPaymentOrder.isSkipPaymentPage();
                        checkoutUiHost.proceedButton.setText(AppUtils2.getText(checkoutUiHost.isCashOnDelivery ? R.string.cod_button : R.string.proceed_to_payment));
                        // The delivery methods passed on are the adapter's current items, not ones
                        // from this response, so the list and the selection stay as they are.
                        CheckoutUiHost.updateOrderTotals(checkoutUiHost, skipPaymentOrder.getPurchaseOrderId(), skipPaymentOrder.getPurchaseOrderIdentifier(), skipPaymentOrder.getDeliveryCostsInclVat(), skipPaymentOrder.getDeliveryCostsExclVat(), skipPaymentOrder.getDiscountAmountInclVat(), skipPaymentOrder.getDiscountAmountExclVat(), skipPaymentOrder.getSubtotalAmountInclVat(), skipPaymentOrder.getSubtotalAmountExclVat(), skipPaymentOrder.getTaxAmounts(), skipPaymentOrder.getTotalAmountInclVat(), skipPaymentOrder.getTotalAmountExclVat(), checkoutUiHost.deliveryMethodAdapter.items);
                        return;
                    }
                    // Shows an error built from the response, with the delivery-method failure
                    // text and the ",\n" separator passed along. The next two lines reset the
                    // selection and totals in the same way as the failure path.
                    RecyclerUtils.showErrorMessage(R.string.selecting_delivery_method_failed, value, ",\n", context);
                    checkoutUiHost.deliveryMethodAdapter.clearSelection();
                    CheckoutUiHost.updateOrderTotals(checkoutUiHost, checkoutUiHost.purchaseOrder.getPurchaseOrderId(), checkoutUiHost.purchaseOrder.getPurchaseOrderIdentifier(), 0.0d, 0.0d, checkoutUiHost.purchaseOrder.getDiscountAmountInclVat(), checkoutUiHost.purchaseOrder.getDiscountAmountExclVat(), checkoutUiHost.purchaseOrder.getSubtotalAmountInclVat(), checkoutUiHost.purchaseOrder.getSubtotalAmountExclVat(), checkoutUiHost.purchaseOrder.getTaxAmounts(), checkoutUiHost.purchaseOrder.getTotalAmountInclVat(), checkoutUiHost.purchaseOrder.getTotalAmountExclVat(), checkoutUiHost.purchaseOrder.getDeliveryMethods());
                    return;
                }
                return;
            case 1:
                if (!call.isCanceled()) {
                    value.isSuccessful();
                    AppLog.debug();
                    CheckoutUiHost.hideDiscountProgress(checkoutUiHost);
                    if (!value.isSuccessful() || value.body() == null) {
                        RecyclerUtils.showErrorMessage(R.string.validating_discountcode_failed, value, ",\n", context);
                        return;
                    }
                    PurchaseOrder3 discountedOrder = (PurchaseOrder3) value.body();
                    // The response's delivery methods replace the adapter's items, because a
                    // discount change can change the methods offered.
                    checkoutUiHost.deliveryMethodAdapter.setItems(discountedOrder.getDeliveryMethods());
                    CheckoutUiHost.updateOrderTotals(checkoutUiHost, discountedOrder.getPurchaseOrderId(), discountedOrder.getPurchaseOrderIdentifier(), discountedOrder.getDeliveryCostsInclVat(), discountedOrder.getDeliveryCostsExclVat(), discountedOrder.getDiscountAmountInclVat(), discountedOrder.getDiscountAmountExclVat(), discountedOrder.getSubtotalAmountInclVat(), discountedOrder.getSubtotalAmountExclVat(), discountedOrder.getTaxAmounts(), discountedOrder.getTotalAmountInclVat(), discountedOrder.getTotalAmountExclVat(), discountedOrder.getDeliveryMethods());
                    return;
                }
                return;
            case 2:
                if (!call.isCanceled()) {
                    value.isSuccessful();
                    AppLog.debug();
                    CheckoutUiHost.hideDiscountProgress(checkoutUiHost);
                    if (!value.isSuccessful() || value.body() == null) {
                        RecyclerUtils.showErrorMessage(R.string.removing_discountcode_failed, value, ",\n", context);
                        return;
                    }
                    PurchaseOrder purchaseOrder = (PurchaseOrder) value.body();
                    // The same refresh as for mode 1, but the body is read as a PurchaseOrder.
                    checkoutUiHost.deliveryMethodAdapter.setItems(purchaseOrder.getDeliveryMethods());
                    CheckoutUiHost.updateOrderTotals(checkoutUiHost, purchaseOrder.getPurchaseOrderId(), purchaseOrder.getPurchaseOrderIdentifier(), purchaseOrder.getDeliveryCostsInclVat(), purchaseOrder.getDeliveryCostsExclVat(), purchaseOrder.getDiscountAmountInclVat(), purchaseOrder.getDiscountAmountExclVat(), purchaseOrder.getSubtotalAmountInclVat(), purchaseOrder.getSubtotalAmountExclVat(), purchaseOrder.getTaxAmounts(), purchaseOrder.getTotalAmountInclVat(), purchaseOrder.getTotalAmountExclVat(), purchaseOrder.getDeliveryMethods());
                    return;
                }
                return;
            default:
                if (!call.isCanceled()) {
                    value.isSuccessful();
                    AppLog.debug();
                    CheckoutUiHost.hideProgressBar(checkoutUiHost);
                    if (!value.isSuccessful() || value.body() == null) {
                        // An unsuccessful order creation shows the error and leaves the screen, as
                        // in onFailure.
                        RecyclerUtils.showErrorMessage(R.string.creating_order_failed, value, ",\n", context);
                        ((MainActivity) checkoutUiHost.hostActivity).onBackPressed();
                        return;
                    }
                    CheckoutPurchaseOrder checkoutOrder = (CheckoutPurchaseOrder) value.body();
                    Bundle bundle = new Bundle();
                    // The begin_checkout event carries the order total including VAT and the
                    // configured currency code.
                    bundle.putDouble("value", checkoutOrder.getTotalAmountInclVat());
                    bundle.putString("currency", AppConfig.getCurrencyCode());
                    Analytics.logEvent(context, "begin_checkout", bundle);
                    checkoutUiHost.deliveryMethodAdapter.setItems(checkoutOrder.getDeliveryMethods());
                    CheckoutUiHost.updateOrderTotals(checkoutUiHost, checkoutOrder.getPurchaseOrderId(), checkoutOrder.getPurchaseOrderIdentifier(), checkoutOrder.getDeliveryCostsInclVat(), checkoutOrder.getDeliveryCostsExclVat(), checkoutOrder.getDiscountAmountInclVat(), checkoutOrder.getDiscountAmountExclVat(), checkoutOrder.getSubtotalAmountInclVat(), checkoutOrder.getSubtotalAmountExclVat(), checkoutOrder.getTaxAmounts(), checkoutOrder.getTotalAmountInclVat(), checkoutOrder.getTotalAmountExclVat(), checkoutOrder.getDeliveryMethods());
                    // A single delivery method without options is selected automatically
                    if (checkoutOrder.getDeliveryMethods() != null && checkoutOrder.getDeliveryMethods().size() == 1 && (checkoutOrder.getDeliveryMethods().get(0).getOptions() == null || checkoutOrder.getDeliveryMethods().get(0).getOptions().isEmpty())) {
                        // The adapter was just given the response's methods. It is searched for
                        // the lone method's id, ignoring case, to find the row to select. If no
                        // row matches, selectedPos stays 0.
                        String deliveryMethodId = checkoutOrder.getDeliveryMethods().get(0).getDeliveryMethodId();
                        int selectedPos = 0;
                        int i = 0;
                        while (true) {
                            ArrayList items = checkoutUiHost.deliveryMethodAdapter.items;
                            if (i >= items.size()) {
                                break;
                            } else if (((DeliveryMethod) items.get(i)).getDeliveryMethodId().equalsIgnoreCase(deliveryMethodId)) {
                                selectedPos = i;
                                break;
                            } else {
                                i++;
                            }
                        }
                        MethodAdapter methodAdapter = checkoutUiHost.deliveryMethodAdapter;
                        // The current selection is passed as the old position so that the adapter
                        // can move the selection to the found row.
                        methodAdapter.selectPosition(methodAdapter.selectedPosition, selectedPos);
                        // The adapter's callback is cast to OrderDetailsFragment, so the adapter
                        // must have been created with this fragment as its callback. The update
                        // request that follows is handled by a mode 0 callback.
                        OrderDetailsFragment listenerHost = (OrderDetailsFragment) methodAdapter.callback;
                        listenerHost.requestDeliveryMethodUpdate(listenerHost.requireContext(), listenerHost.purchaseOrder.getPurchaseOrderId(), listenerHost.purchaseOrder.getPurchaseOrderIdentifier(), deliveryMethodId, true, null);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * The checkout screen's steps that this callback takes; the screen is
     * {@link OrderDetailsFragment}, and each step is its own.
     */
    static final class CheckoutUiHost {

        /**
         * A private constructor, so this holder of static forwarding methods cannot be
         * instantiated.
         */
        private CheckoutUiHost() {
        }

        static void hideProceedProgress(OrderDetailsFragment fragment) {
            OrderDetailsFragment.hideProceedProgress(fragment);
        }

        static void hideDiscountProgress(OrderDetailsFragment fragment) {
            OrderDetailsFragment.hideDiscountProgress(fragment);
        }

        static void hideProgressBar(OrderDetailsFragment fragment) {
            OrderDetailsFragment.hideProgressBar(fragment);
        }

        /**
         * Most parameters are doubles that sit next to each other, so swapping two of them still
         * compiles. The failure paths, for example, pass 0.0d in the two delivery-cost slots,
         * which come right after the identifier.
         */
        static void updateOrderTotals(OrderDetailsFragment fragment, long purchaseOrderId, String purchaseOrderIdentifier,
                double deliveryCostsInclVat, double deliveryCostsExclVat, double discountAmountInclVat, double discountAmountExclVat,
                double subtotalAmountInclVat, double subtotalAmountExclVat, ArrayList purchaseOrderTaxAmounts,
                double totalAmountInclVat, double totalAmountExclVat, ArrayList purchaseOrderDeliveryMethods) {
            OrderDetailsFragment.updateOrderTotals(fragment, purchaseOrderId, purchaseOrderIdentifier, deliveryCostsInclVat,
                    deliveryCostsExclVat, discountAmountInclVat, discountAmountExclVat, subtotalAmountInclVat, subtotalAmountExclVat,
                    purchaseOrderTaxAmounts, totalAmountInclVat, totalAmountExclVat, purchaseOrderDeliveryMethods);
        }
    }
}
