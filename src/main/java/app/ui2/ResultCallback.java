/*
 * Handles Retrofit results for seven different fragment requests, with caseIndex choosing the
 * handler: 0 is an order update on OrderDetailsFragment, 1 an address list on
 * AddressesPickerFragment, 2 order history on OrdersHistoryFragment, and 3 a payment method choice
 * on PaymentDetailsFragment. Cases 4, 5 and any other index are a product lookup for adding to the
 * cart on ProductsOverviewFragment, RecentlyPurchasedFragment and WishlistFragment. Each handler
 * casts host, firstArg and secondArg to the types its case expects, so the creator must pass
 * matching objects or a ClassCastException follows. Every branch of onFailure and onResponse
 * ignores cancelled calls, clears its progress or pending-item state, then fills the fragment's
 * adapter or shows an error.
 */
package app.ui2;

import app.action.ActionClickListener;
import details.ProductDetails;
import app.checkout.model.PurchaseOrder2;
import app.config.AppConfig;
import app.dateformat.DateFormats;
import dates.DateFormatter;
import app.datetime.DateTimeValue;
import app.errors.ErrorUtils;
import app.listeners.OrderDateComparator;
import app.logging.LogUtils;
import app.model.Product2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.toast.ToastUtils;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.AppUtils3;
import app.util.ShopUtils;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.DateHeader;
import nl.fentetia.app.model.gson.startup.VisibilityMode;
import nl.fentetia.app.model.gson.usermanagement.Address;
import nl.fentetia.app.model.gson.usermanagement.CustomerDetails;
import nl.fentetia.app.model.gson.usermanagement.OrderSummary;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Class: shared callback shell for fragment-originated network actions.
 */
public final class ResultCallback implements Callback {
    /**
     * Selects which request this callback handles.
     */
    public final int caseIndex;
    /**
     * Host fragment that owns the callback state and UI.
     */
    public final Fragment host;
    /**
     * First request-specific argument, such as a context.
     */
    public final Object firstArg;

    /**
     * Second request-specific argument.
     */
    public final Object secondArg;

    /**
     * Stores the request's arguments as given; their meaning depends on caseIndex. Case 0 expects
     * a Context and an ActionClickListener whose fragment is an OrderDetailsFragment. Cases 1 and
     * 2 expect two strings that are handed back to showLoadError. Case 3 expects a Context and the
     * chosen payment method id. Cases 4, 5 and default expect a Context and the Product2 being
     * added.
     */
    public ResultCallback(Fragment host, Object firstArg, Object secondArg, int caseIndex) {
        this.caseIndex = caseIndex;
        this.host = host;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }
    /**
     * Called when the request failed.
     *
     * @param call the failed call
     * @param t the failure
     */
    @Override
    public final void onFailure(Call call, Throwable t) {
                // Each failure branch logs the throwable and undoes the same UI state that its
                // onResponse branch undoes, so the screen ends the same way whether the transport
                // failed or an error status came back; a cancelled call changes nothing.
                switch (caseIndex) {
        case 0:
 if (!call.isCanceled()) {
                ErrorUtils.log(t, t);
                // Progress is hidden before the toast and before navigating back, so the indicator
                // is not left showing when the activity pops the order details screen.
                OrderDetailsFragment.hideProceedProgress((OrderDetailsFragment) host);
                ToastUtils.showToast(R.string.updating_order_failed, (Context) firstArg);
                ((MainActivity) ((OrderDetailsFragment) ((ActionClickListener) secondArg).fragment).hostActivity).onBackPressed();
            }
            break;
        case 1:
 if (!call.isCanceled()) {
                ErrorUtils.log(t, t);
                AddressesPickerFragment host2 = (AddressesPickerFragment) host;
                // Both checks guard against a view that is absent or already hidden; only a
                // visible progress bar is swapped for the list, so a list already on screen is
                // left alone.
                if (host2.progressBar != null) {
                    if (host2.progressBar.getVisibility() != View.GONE) {
                        host2.progressBar.setVisibility(View.GONE);
                        host2.selectorRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
                // A transport failure has no response, so the server message argument is null
                // while the two caller strings are passed through unchanged.
                AddressesPickerFragment.showLoadError(host2, (String) firstArg, (String) secondArg, null);
            }
            break;
        case 2:
 if (!call.isCanceled()) {
                ErrorUtils.log(t, t);
                OrdersHistoryFragment host2 = (OrdersHistoryFragment) host;
                if (host2.progressBar != null) {
                    if (host2.progressBar.getVisibility() != View.GONE) {
                        host2.progressBar.setVisibility(View.GONE);
                        host2.ordersRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
                // Same swap and error path as the address case, applied to the orders list.
                OrdersHistoryFragment.showLoadError(host2, (String) firstArg, (String) secondArg, null);
            }
            break;
        case 3:
 if (!call.isCanceled()) {
                ErrorUtils.log(t, t);
                PaymentDetailsFragment host2 = (PaymentDetailsFragment) host;
                PaymentDetailsFragment.hidePayProgress(host2);
                ToastUtils.showToast(R.string.selecting_payment_method_failed, (Context) firstArg);
                // Reverting the adapter's selection keeps the list from showing a method that was
                // never stored in paymentMethodId, which only the successful response sets.
                host2.paymentMethodAdapter.resetSelection();
            }
            break;
        case 4:
 if (!call.isCanceled()) {
                ErrorUtils.log(t, t);
                ProductsOverviewFragment host2 = (ProductsOverviewFragment) host;
                // -1 is written before rebinding so the adapter drops the product whose
                // add-to-cart was pending; onResponse applies the same reset on every outcome.
                host2.productsAdapter.lastId = -1L;
                host2.productsAdapter.notifyDataSetChanged();
                // The snackbar is kept in the fragment field rather than a local, so the fragment
                // holds a reference to the one last shown.
                host2.genericSnackbar = AppUtils.makeSnackbar(host2.mainCoordinatorLayout, AppUtils2.getText(R.string.snackbar_failed_adding_to_cart), Snackbar.LENGTH_SHORT);
                host2.genericSnackbar.show();
            }
            break;
        case 5:
 if (!call.isCanceled()) {
                ErrorUtils.log(t, t);
                RecentlyPurchasedFragment host2 = (RecentlyPurchasedFragment) host;
                // Same reset and snackbar as case 4, on the recently purchased adapter and the
                // pendingSnackbar field.
                host2.recentlyPurchasedAdapter.lastSelectedId = -1L;
                host2.recentlyPurchasedAdapter.notifyDataSetChanged();
                host2.pendingSnackbar = AppUtils.makeSnackbar(host2.coordinatorLayout, AppUtils2.getText(R.string.snackbar_failed_adding_to_cart), Snackbar.LENGTH_SHORT);
                host2.pendingSnackbar.show();
            }
            break;
        default:
 if (!call.isCanceled()) {
                ErrorUtils.log(t, t);
                WishlistFragment host2 = (WishlistFragment) host;
                // Same again for the wishlist adapter.
                host2.adapter.lastSelectedId = -1L;
                host2.adapter.notifyDataSetChanged();
                host2.pendingSnackbar = AppUtils.makeSnackbar(host2.coordinatorLayout, AppUtils2.getText(R.string.snackbar_failed_adding_to_cart), Snackbar.LENGTH_SHORT);
                host2.pendingSnackbar.show();
            }
            break;
                }
    }

    /**
     * Called when the request returned a response.
     *
     * @param call the finished call
     * @param response wrapped response object carrying the success state and body
     */
    @Override
    public final void onResponse(Call call, Response response) {
                // Response branches mirror onFailure: cancelled calls are ignored and progress or
                // pending state is cleared before the status is examined. Success needs both a 2xx
                // status and a non-null body, except in case 3, which checks the status alone.
                switch (caseIndex) {
        case 0:
 if (!call.isCanceled()) {
                response.isSuccessful();
                LogUtils.trace();
                OrderDetailsFragment host2 = (OrderDetailsFragment) host;
                OrderDetailsFragment.hideProceedProgress(host2);
                if (response.isSuccessful() && response.body() != null) {
                    // Delivery methods are set on the adapter before the totals are recomputed;
                    // both read the order returned by the server.
                    host2.deliveryMethodAdapter.setItems(((PurchaseOrder2) response.body()).getDeliveryMethods(false));
                    // updateOrderTotals receives each amount of the returned order as a separate
                    // argument, along with its id and identifier.
                    OrderDetailsFragment.updateOrderTotals(host2, ((PurchaseOrder2) response.body()).getPurchaseOrderId(), ((PurchaseOrder2) response.body()).getPurchaseOrderIdentifier(), ((PurchaseOrder2) response.body()).getDeliveryCostsInclVat(), ((PurchaseOrder2) response.body()).getDeliveryCostsExclVat(), ((PurchaseOrder2) response.body()).getDiscountAmountInclVat(), ((PurchaseOrder2) response.body()).getDiscountAmountExclVat(), ((PurchaseOrder2) response.body()).getSubtotalAmountInclVat(), ((PurchaseOrder2) response.body()).getSubtotalAmountExclVat(), ((PurchaseOrder2) response.body()).getTaxAmounts(), ((PurchaseOrder2) response.body()).getTotalAmountInclVat(), ((PurchaseOrder2) response.body()).getTotalAmountExclVat(), ((PurchaseOrder2) response.body()).getDeliveryMethods(false));
                    ActionClickListener listener = (ActionClickListener) secondArg;
                    OrderDetailsFragment orderFragment = (OrderDetailsFragment) listener.fragment;
                    // The in-app payment page opens when it is on and the order is not cash on
                    // delivery; otherwise the order is submitted for its payment status directly. Both paths read
                    // purchaseOrder from the listener's fragment, not from the response body.
                    if (AppConfig.isShowInAppPaymentPage2() && !orderFragment.isCashOnDelivery) {
                        // Let the activity handle the checkout.
                        ((MainActivity) orderFragment.hostActivity).openPaymentScreen(orderFragment.purchaseOrder.getTotalAmountInclVat(), String.valueOf(orderFragment.purchaseOrder.getPurchaseOrderId()), orderFragment.purchaseOrder.getPurchaseOrderIdentifier());
                    } else {
                        // The payment status request uses the listener's context rather than
                        // firstArg, and passes the order id as a string together with its
                        // identifier.
                        orderFragment.sendPaymentStatusRequest((Context) listener.context, String.valueOf(orderFragment.purchaseOrder.getPurchaseOrderId()), orderFragment.purchaseOrder.getPurchaseOrderIdentifier());
                    }
                } else {
                    // An unsuccessful status or a missing body shows the response's error under
                    // the updating_order_failed text, then leaves the screen just as the transport
                    // failure path does.
                    ErrorUtils.showError(R.string.updating_order_failed, response, ",\n", (Context) firstArg);
                    ((MainActivity) ((OrderDetailsFragment) ((ActionClickListener) secondArg).fragment).hostActivity).onBackPressed();
                }
            }
            break;
        case 1:
 if (!call.isCanceled()) {
                response.isSuccessful();
                LogUtils.trace();
                AddressesPickerFragment host2 = (AddressesPickerFragment) host;
                if (host2.progressBar != null) {
                    if (host2.progressBar.getVisibility() != View.GONE) {
                        host2.progressBar.setVisibility(View.GONE);
                        host2.selectorRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
                // On success the fragment's userData is replaced by the returned customer, and the
                // rest of this block decides which address to select.
                if (response.isSuccessful() && response.body() != null) {
                    host2.userData = (CustomerDetails) response.body();
                    AddressType adt = AddressType.BILLING;
                    // The new-address search runs only when the server returns more addresses than
                    // the adapter shows. For example, 3 returned against 2 shown scans for the
                    // unlisted address, while 2 against 2 skips straight to rebuilding the list.
                    if (host2.userData.getAddresses() != null && host2.userData.getAddresses().size() > host2.adapter.getItemCount()) {
                        for (Address ad : host2.userData.getAddresses()) {
                            // The labelled block lets break findAddress skip an address already in
                            // the adapter and move to the next one. The plain break at the block's
                            // end leaves the outer loop, so at most one new address changes the
                            // ids.
                            findAddress:
                            {
                                // With an empty adapter nothing can match, so the first returned
                                // address counts as new.
                                if (host2.adapter.getItemCount() != 0) {
                                    for (Address address : (ArrayList<Address>) host2.adapter.items) {
                                        if (AppUtils.isSameIdentifier(ad.getId(), address.getId())) {
                                            // Found, break from loop
                                            break findAddress;
                                        }
                                    }
                                }
                                // Not found
                                if (AppUtils.isSameIdentifier(host2.billingId, host2.deliveryId)) {
                                    // Update ids if they are the same.
                                    host2.billingId = ad.getId();
                                    // When billing and delivery shared one id, both now point at
                                    // the new address and stay equal.
                                    host2.deliveryId = ad.getId();
                                } else {
                                    // With different ids, only the id for this picker's address
                                    // type moves. For example, with addressType DELIVERY, billing
                                    // A, delivery B and new address C, billing stays A and
                                    // delivery becomes C; any other type changes neither.
                                    host2.billingId = host2.addressType == adt ? ad.getId() : host2.billingId;
                                    host2.deliveryId = host2.addressType == AddressType.DELIVERY ? ad.getId() : host2.deliveryId;
                                }
                                // Only the first new address is selected.
                                break;
                            }
                        }
                    }
                    // A BILLING picker restores billingId; every other address type restores
                    // deliveryId.
                    String selectedId = host2.addressType == adt ? host2.billingId : host2.deliveryId;
                    // The adapter list is cleared and refilled from the response, so a null
                    // address list leaves it empty.
                    host2.adapter.items.clear();
                    if (host2.userData.getAddresses() != null) {
                        host2.adapter.items.addAll(host2.userData.getAddresses());
                    }
                    // Select the address with the selected id, else the default one, else the first one.
                    host2.adapter.selectedPosition = !host2.adapter.items.isEmpty() ? 0 : -1;
                    // A default address moves the selection but the scan continues; an id match
                    // moves it and stops. For items [X, Y default, Z matching selectedId], the
                    // position goes 0, then 1, then 2 and the loop ends. If X matched instead, the
                    // loop stops at 0 and Y is never reached.
                    for (int i = 0; i < host2.adapter.items.size(); i++) {
                        if (((Address) host2.adapter.items.get(i)).isDefault()) {
                            host2.adapter.selectedPosition = i;
                        }
                        if (AppUtils.isSameIdentifier(((Address) host2.adapter.items.get(i)).getId(), selectedId)) {
                            host2.adapter.selectedPosition = i;
                            break;
                        }
                    }
                    host2.adapter.notifyDataSetChanged();
                } else {
                    // The error text is built by loadConfig from the response together with the
                    // addresses_load_failed text.
                    AddressesPickerFragment.showLoadError(host2, (String) firstArg, (String) secondArg,
                                    AppUtils3.loadConfig(response, AppUtils2.getText(R.string.addresses_load_failed)).getErrorMessage());
                }
            }
            break;
        case 2:
 if (!call.isCanceled()) {
                response.isSuccessful();
                LogUtils.trace();
                OrdersHistoryFragment host2 = (OrdersHistoryFragment) host;
                if (host2.progressBar != null) {
                    if (host2.progressBar.getVisibility() != View.GONE) {
                        host2.progressBar.setVisibility(View.GONE);
                        host2.ordersRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
                if (response.isSuccessful() && response.body() != null) {
                    if (!((ArrayList<OrderSummary>) response.body()).isEmpty()) {
                        // The same server-pattern formatter, with a numeric zone offset, drives
                        // the sort comparator and parses each order date below.
                        DateFormatter server = DateFormats.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
                        // Sorts the response list in place, in the reverse of
                        // OrderDateComparator's order. The header pass below emits one header per
                        // day only if orders of the same day end up adjacent.
                        Collections.sort(((ArrayList<OrderSummary>) response.body()), Collections.reverseOrder(new OrderDateComparator(server, 1)));
                        ArrayList<Object> dateHeaders = new ArrayList<>();
                        // currentDate holds the last day label written, so the first parsed order
                        // always opens with a header.
                        String currentDate = "";
                        // Builds a flat list of DateHeader and OrderSummary items, adding a header
                        // whenever an order's day label, compared case-insensitively, differs from
                        // the previous one. Orders on day A, day A and day B give [header A,
                        // order, order, header B, order].
                        for (OrderSummary o : (ArrayList<OrderSummary>) response.body()) {
                            try {
                                DateFormatter p = DateFormats.ofPattern("d MMMM, yyyy");
                                DateTimeValue time = server.parser().parse(o.getDateAdd());
                                if (!currentDate.equalsIgnoreCase(p.format(time))) {
                                    dateHeaders.add(new DateHeader(p.format(time)));
                                    dateHeaders.add(o);
                                } else {
                                    dateHeaders.add(o);
                                }
                                currentDate = p.format(time);
                            } catch (UnsupportedOperationException | IllegalArgumentException e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                                e.printStackTrace();
                            }
                        }
                        // Properly hide previous messages.
                        OrdersHistoryFragment.setOrdersVisible(host2, false);
                        // Replaces the adapter contents with the header list; orders that failed
                        // to parse are absent from it.
                        host2.ordersAdapter.items.clear();
                        host2.ordersAdapter.items.addAll(dateHeaders);
                        host2.ordersAdapter.notifyDataSetChanged();
                    } else {
                        // An empty order list calls setOrdersVisible with true and empties the
                        // adapter, the opposite flag from the non-empty branch.
                        OrdersHistoryFragment.setOrdersVisible(host2, true);
                        host2.ordersAdapter.items.clear();
                        host2.ordersAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Same error path as the transport failure, now with a message built from the
                    // response and orders_load_failed.
                    OrdersHistoryFragment.showLoadError(host2, (String) firstArg, (String) secondArg,
                            AppUtils3.loadConfig(response, AppUtils2.getText(R.string.orders_load_failed)).getErrorMessage());
                }
            }
            break;
        case 3:
 if (!call.isCanceled()) {
                response.isSuccessful();
                LogUtils.trace();
                PaymentDetailsFragment host2 = (PaymentDetailsFragment) host;
                PaymentDetailsFragment.hidePayProgress(host2);
                // Only the status decides here; the body is not read. On success secondArg, the id
                // passed to the constructor, becomes the fragment's paymentMethodId; on failure
                // the selection is reverted as in onFailure.
                if (!response.isSuccessful()) {
                    ErrorUtils.showError(R.string.selecting_payment_method_failed, response,",\n", (Context) firstArg);
                    host2.paymentMethodAdapter.resetSelection();
                } else {
                    // Store the payment method id if the request was successful.
                    host2.paymentMethodId = (String) secondArg;
                }
            }
            break;
        case 4:
 if (!call.isCanceled()) {
                response.isSuccessful();
                LogUtils.trace();
                ProductsOverviewFragment host2 = (ProductsOverviewFragment) host;
                // The pending product marker is cleared before the result is examined, so it
                // resets whether the product goes to the cart, opens a dialog or fails.
                host2.productsAdapter.lastId = -1L;
                host2.productsAdapter.notifyDataSetChanged();
                if (response.isSuccessful() && response.body() != null) {
                    ProductDetails product = null;
                    // Only the first product in the returned list is used; an empty list leaves
                    // product null and ends in the out-of-stock toast.
                    if (!((ArrayList<ProductDetails>) response.body()).isEmpty()) {
                        product = ((ArrayList<ProductDetails>) response.body()).get(0);
                    }
                    // The product is offered only if it has at least one option, at least one
                    // variant, and allOutOfStock reports that not every variant is out of stock.
                    // Any other case, including a null product, shows the not-in-stock toast.
                    if (product != null
                            && product.getOptions() != null && !product.getOptions().isEmpty()
                            && product.getVariants() != null && !product.getVariants().isEmpty()
                            && !ShopUtils.allOutOfStock(product.getVariants(), true)) {
                        // The product goes straight to the cart only when
                        // hasOnlySingleValueOptions holds and the single-variant setting is HIDE
                        // or PREVIEW; any other setting always opens the options dialog.
                        if (ShopUtils.hasOnlySingleValueOptions(product.getOptions(), product.getVariants())
                                && (AppConfig.getShowSingleVariant2() == VisibilityMode.HIDE || AppConfig.getShowSingleVariant2() == VisibilityMode.PREVIEW)) {
                            // Only one option, and this is allowed so add to cart.
                            ProductsOverviewFragment.addProductWithVariant(host2, (Product2) secondArg, product, ShopUtils.getSingleValueIds(product.getOptions(), product.getVariants()));
                        } else {
                            // More than one option, or only one option but not allowed, so show the overview for the product options.
                            ArrayList<String> preselectedVariants = new ArrayList<>();
                            // When some options have a single value and the setting allows it,
                            // their ids are preselected in the dialog; otherwise the dialog starts
                            // with no preselection.
                            if (ShopUtils.hasSingleValueOption(product.getOptions(), product.getVariants())
                                    && (AppConfig.getShowSingleVariant2() == VisibilityMode.HIDE || AppConfig.getShowSingleVariant2() == VisibilityMode.PREVIEW)) {
                                preselectedVariants.addAll(ShopUtils.getSingleValueIds(product.getOptions(), product.getVariants()));
                            }
                            // secondArg is the list item the click started from and product is the
                            // details returned for it; both go to the dialog.
                            ProductsOverviewFragment.showOptionsDialog(host2, (Product2) secondArg, product, preselectedVariants);
                        }
                    } else {
                        // If the product has no variants, it means it can't be added to the cart.
                        ToastUtils.showToast(R.string.overview_product_not_in_stock, (Context) firstArg);
                    }
                } else {
                    AppUtils3.loadConfig(response, AppUtils2.getText(R.string.snackbar_failed_adding_to_cart)).getErrorMessage();
                    // The snackbar shows the fixed add-to-cart failure text and is stored in
                    // genericSnackbar, as in the failure path.
                    host2.genericSnackbar = AppUtils.makeSnackbar(host2.mainCoordinatorLayout, AppUtils2.getText(R.string.snackbar_failed_adding_to_cart), Snackbar.LENGTH_SHORT);
                    host2.genericSnackbar.show();
                }
            }
            break;
        case 5:
 // Same flow as case 4 for the recently purchased list, using its own adapter, cart and option
 // picker methods.
 if (!call.isCanceled()) {
                response.isSuccessful();
                LogUtils.trace();
                RecentlyPurchasedFragment host2 = (RecentlyPurchasedFragment) host;
                host2.recentlyPurchasedAdapter.lastSelectedId = -1L;
                host2.recentlyPurchasedAdapter.notifyDataSetChanged();
                if (response.isSuccessful() && response.body() != null) {
                    ProductDetails product = null;
                    if (!((ArrayList<ProductDetails>) response.body()).isEmpty()) {
                        product = ((ArrayList<ProductDetails>) response.body()).get(0);
                    }
                    if (product != null
                            && product.getOptions() != null && !product.getOptions().isEmpty()
                            && product.getVariants() != null && !product.getVariants().isEmpty()
                            && !ShopUtils.allOutOfStock(product.getVariants(), true)) {
                        if (ShopUtils.hasOnlySingleValueOptions(product.getOptions(), product.getVariants())
                                && (AppConfig.getShowSingleVariant2() == VisibilityMode.HIDE || AppConfig.getShowSingleVariant2() == VisibilityMode.PREVIEW)) {
                            // Only one option, and this is allowed so add to cart.
                            RecentlyPurchasedFragment.addToCart(host2, (Product2) secondArg, product, ShopUtils.getSingleValueIds(product.getOptions(), product.getVariants()));
                        } else {
                            // More than one option, or only one option bt not allowed, so show the overview for the product options.
                            ArrayList<String> preselectedVariants = new ArrayList<>();
                            if (ShopUtils.hasSingleValueOption(product.getOptions(), product.getVariants())
                                    && (AppConfig.getShowSingleVariant2() == VisibilityMode.HIDE || AppConfig.getShowSingleVariant2() == VisibilityMode.PREVIEW)) {
                                preselectedVariants.addAll(ShopUtils.getSingleValueIds(product.getOptions(), product.getVariants()));
                            }
                            // The option picker gets the same preselection rule as case 4.
                            RecentlyPurchasedFragment.showOptionPicker(host2, (Product2) secondArg, product, preselectedVariants);
                        }
                    } else {
                        // If the product has no variants, it means it can't be added to the cart.
                        ToastUtils.showToast(R.string.overview_product_not_in_stock, (Context) firstArg);
                    }
                } else {
                    AppUtils3.loadConfig(response, AppUtils2.getText(R.string.snackbar_failed_adding_to_cart)).getErrorMessage();
                    // As in the failure path, the fixed failure text is shown and kept in
                    // pendingSnackbar.
                    host2.pendingSnackbar = AppUtils.makeSnackbar(host2.coordinatorLayout, AppUtils2.getText(R.string.snackbar_failed_adding_to_cart), Snackbar.LENGTH_SHORT);
                    host2.pendingSnackbar.show();
                }
            }
            break;
        default:
 // Any caseIndex outside 0 to 5 reaches this wishlist branch, which repeats case 4's flow with the
 // wishlist's methods.
 if (!call.isCanceled()) {
                response.isSuccessful();
                LogUtils.trace();
                WishlistFragment host2 = (WishlistFragment) host;
                host2.adapter.lastSelectedId = -1L;
                host2.adapter.notifyDataSetChanged();
                if (response.isSuccessful() && response.body() != null) {
                    ProductDetails product = null;
                    if (!((ArrayList<ProductDetails>) response.body()).isEmpty()) {
                        product = ((ArrayList<ProductDetails>) response.body()).get(0);
                    }
                    if (product != null
                            && product.getOptions() != null && !product.getOptions().isEmpty()
                            && product.getVariants() != null && !product.getVariants().isEmpty()
                            && !ShopUtils.allOutOfStock(product.getVariants(), true)) {
                        if (ShopUtils.hasOnlySingleValueOptions(product.getOptions(), product.getVariants())
                                && (AppConfig.getShowSingleVariant2() == VisibilityMode.HIDE || AppConfig.getShowSingleVariant2() == VisibilityMode.PREVIEW)) {
                            // Only one option, and this is allowed so add to cart.
                            WishlistFragment.addToCart(host2, (Product2) secondArg, product, ShopUtils.getSingleValueIds(product.getOptions(), product.getVariants()));
                        } else {
                            // More than one option, or only one option bt not allowed, so show the overview for the product options.
                            ArrayList<String> preselectedVariants = new ArrayList<>();
                            if (ShopUtils.hasSingleValueOption(product.getOptions(), product.getVariants())
                                    && (AppConfig.getShowSingleVariant2() == VisibilityMode.HIDE || AppConfig.getShowSingleVariant2() == VisibilityMode.PREVIEW)) {
                                preselectedVariants.addAll(ShopUtils.getSingleValueIds(product.getOptions(), product.getVariants()));
                            }
                            // showVariantPicker receives the partial preselection computed just
                            // above.
                            WishlistFragment.showVariantPicker(host2, (Product2) secondArg, product, preselectedVariants);
                        }
                    } else {
                        // If the product has no variants, it means it can't be added to the cart.
                        ToastUtils.showToast(R.string.overview_product_not_in_stock, (Context) firstArg);
                    }
                } else {
                    AppUtils3.loadConfig(response, AppUtils2.getText(R.string.snackbar_failed_adding_to_cart)).getErrorMessage();
                    // The wishlist shows the fixed failure text in pendingSnackbar, matching its
                    // failure path.
                    host2.pendingSnackbar = AppUtils.makeSnackbar(host2.coordinatorLayout, AppUtils2.getText(R.string.snackbar_failed_adding_to_cart), Snackbar.LENGTH_SHORT);
                    host2.pendingSnackbar.show();
                }
            }
            break;
        }
    }
}
