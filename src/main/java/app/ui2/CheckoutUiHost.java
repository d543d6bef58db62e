package app.ui2;

import java.util.ArrayList;

/**
 * The checkout screen's steps that its request callbacks take (see {@link CheckoutCallback}); the
 * screen is {@link OrderDetailsFragment}, and each step is its own.
 */
public final class CheckoutUiHost {

    private CheckoutUiHost() {
    }

    public static void hideProceedProgress(OrderDetailsFragment fragment) {
        OrderDetailsFragment.hideProceedProgress(fragment);
    }

    public static void hideDiscountProgress(OrderDetailsFragment fragment) {
        OrderDetailsFragment.hideDiscountProgress(fragment);
    }

    public static void hideProgressBar(OrderDetailsFragment fragment) {
        OrderDetailsFragment.hideProgressBar(fragment);
    }

    public static void updateOrderTotals(OrderDetailsFragment fragment, long purchaseOrderId, String purchaseOrderIdentifier,
            double deliveryCostsInclVat, double deliveryCostsExclVat, double discountAmountInclVat, double discountAmountExclVat,
            double subtotalAmountInclVat, double subtotalAmountExclVat, ArrayList purchaseOrderTaxAmounts,
            double totalAmountInclVat, double totalAmountExclVat, ArrayList purchaseOrderDeliveryMethods) {
        OrderDetailsFragment.updateOrderTotals(fragment, purchaseOrderId, purchaseOrderIdentifier, deliveryCostsInclVat,
                deliveryCostsExclVat, discountAmountInclVat, discountAmountExclVat, subtotalAmountInclVat, subtotalAmountExclVat,
                purchaseOrderTaxAmounts, totalAmountInclVat, totalAmountExclVat, purchaseOrderDeliveryMethods);
    }
}
