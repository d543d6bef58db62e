/*
 * Dispatches the buttons of the order details screen by the action number given at construction.
 * Actions 1 and 2 lead to delivery or billing address editing: guests go straight to order
 * details, and everyone else gets a platform-specific address editor. Actions 3 and 4 remove or
 * apply a discount code. Action 5 checks the delivery method and both addresses, then moves on to
 * the order note, the payment screen or a payment status request, while 0 and every other value
 * submit the order through two different fragment methods. All branches read and write state held
 * on the fragment, such as its purchase order, customer addresses and edit texts.
 */
package app.ui2;

import app.action.ActionClickListener;
import app.checkout.model.CheckoutPurchaseOrder;
import app.checkout.model.DeliveryMethod;
import app.config.AppConfig;
import app.enumswitch.CompatHelper;
import app.enumswitch.GuestPreferences;
import app.helper.ActivityUiHelper;
import okhttp3.RequestBody;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.DialogUtils;
import app.util.ShopUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import okhttp3.MediaType;

import java.util.ArrayList;

import nl.fentetia.ApptonizeApplication;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.PlatformType;
import nl.fentetia.app.model.gson.startup.OrderPageLayout;
import nl.fentetia.app.model.gson.usermanagement.Address;
import nl.fentetia.app.model.gson.usermanagement.Customer;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values other than 0 to 5 fall through to the default case.
     */
    public final int action;
    public final OrderDetailsFragment fragment;
    public final Context context;

    public OrderActionClickListener(OrderDetailsFragment fragment, Context context, int action) {
        this.action = action;
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.context;
        int orderType2 = action;
        OrderDetailsFragment fragment = this.fragment;

        switch (orderType2) {
            case 0:
                fragment.submitNewOrder(context);
                return;
            case 1:
                {
                    // The guest path applies only when no customer identity is stored and checkout
                    // is ready. The address step is then skipped, and order details open with the
                    // current discount code and comment.
                    if (!GuestPreferences.hasCustomerIdentity() && GuestPreferences.isCheckoutReady()) {
                        ((MainActivity) fragment.hostActivity).openOrderDetails(AddressType.DELIVERY, fragment.purchaseOrder, ActivityUiHelper.getTrimmedText(fragment.discountCodeEditText), fragment.commentEditText.getText().toString());
                    } else {
                        //Get current delivery address
                        Address address = AppUtils.findDeliveryAddress(fragment.customerAddresses);
                        // Collects every address except the current delivery one. Ids are compared
                        // ignoring case, so two ids that differ only in case count as the same
                        // address.
                        ArrayList listAddresses = new ArrayList();
                        if (address != null) { //If address available
                            for (Address customerAddress : (ArrayList<Address>) fragment.customerAddresses) {
                                if (!address.getId().equalsIgnoreCase(customerAddress.getId()))
                                    listAddresses.add(customerAddress);
                            }

                            //If is Lightspeed show address edit page
                            if (AppConfig.getShopType2() == PlatformType.LIGHTSPEED) {
                                MainActivity activity = (MainActivity) fragment.hostActivity;
                                Customer customer = fragment.customer;
                                // An empty list is passed as null, so the edit screen gets null
                                // rather than an empty list when no other address exists.
                                ArrayList addressesLeft = (listAddresses.isEmpty()) ? null : listAddresses;
                                CheckoutPurchaseOrder purchaseOrder = fragment.purchaseOrder;
                                String discountCode = ActivityUiHelper.getTrimmedText(fragment.discountCodeEditText);
                                String note = fragment.commentEditText.getText().toString();

                                // The order, discount code and note are kept on the activity,
                                // which stays in place while the fragment is replaced. The edit
                                // screen is then told to continue with OPEN_ORDER_DETAILS.
                                activity.purchaseOrderData = purchaseOrder;
                                activity.appliedDiscountCode = discountCode;
                                activity.userComments = note;

                                activity.replaceFragment(EditAddressFragment.newInstance(customer, address, addressesLeft, OrderDetailsAction.OPEN_ORDER_DETAILS, false), null);
                            } else if (AppConfig.getShopType2() == PlatformType.SHOPIFY) { //If is Shopify open the address screen
                                // openAddressEdit takes the billing id before the delivery id. The
                                // billing id may be null, but the delivery id is set because this
                                // branch runs only when a delivery address was found. Platforms
                                // other than Lightspeed and Shopify do nothing here.
                                Address billingAddress = AppUtils.findBillingAddress(fragment.customerAddresses);
                                ((MainActivity) fragment.hostActivity).openAddressEdit(AddressType.DELIVERY, (billingAddress != null) ? billingAddress.getId() : null, address.getId(), fragment.purchaseOrder, ActivityUiHelper.getTrimmedText(fragment.discountCodeEditText), fragment.commentEditText.getText().toString());
                            }
                        } else
                            ActivityUiHelper.showMessage(R.string.error_delivery_address_not_selected, context);
                    }

                    return;
                }
            case 2:
                {
                    // Mirrors the delivery branch for the billing address, with the same guest
                    // shortcut and the same list of remaining addresses.
                    if (!GuestPreferences.hasCustomerIdentity() && GuestPreferences.isCheckoutReady()) {
                        ((MainActivity) fragment.hostActivity).openOrderDetails(AddressType.BILLING, fragment.purchaseOrder, ActivityUiHelper.getTrimmedText(fragment.discountCodeEditText), fragment.commentEditText.getText().toString());
                    } else {
                        //Get current billing address
                        Address address = AppUtils.findBillingAddress(fragment.customerAddresses);
                        ArrayList listAddresses = new ArrayList();
                        if (address != null) { //If address available
                            for (Address customerAddress : (ArrayList<Address>) fragment.customerAddresses) {
                                if (!address.getId().equalsIgnoreCase(customerAddress.getId()))
                                    listAddresses.add(customerAddress);
                            }

                            //If is Lightspeed show address edit page
                            if (AppConfig.getShopType2() == PlatformType.LIGHTSPEED) {
                                MainActivity activity = (MainActivity) fragment.hostActivity;
                                Customer customer = fragment.customer;
                                ArrayList addressesLeft = (listAddresses.isEmpty()) ? null : listAddresses;
                                CheckoutPurchaseOrder purchaseOrder = fragment.purchaseOrder;
                                String discountCode = ActivityUiHelper.getTrimmedText(fragment.discountCodeEditText);
                                String note = fragment.commentEditText.getText().toString();

                                activity.purchaseOrderData = purchaseOrder;
                                activity.appliedDiscountCode = discountCode;
                                activity.userComments = note;

                                activity.replaceFragment(EditAddressFragment.newInstance(customer, address, addressesLeft, OrderDetailsAction.OPEN_ORDER_DETAILS, false), null);
                            } else if (AppConfig.getShopType2() == PlatformType.SHOPIFY) { //If is Shopify open the address screen
                                // The argument order matches the delivery branch: the billing id
                                // first, which is always set here, then the delivery id or null.
                                Address deliveryAddress = AppUtils.findDeliveryAddress(fragment.customerAddresses);
                                ((MainActivity) fragment.hostActivity).openAddressEdit(AddressType.BILLING, address.getId(), (deliveryAddress != null) ? deliveryAddress.getId() : null, fragment.purchaseOrder, ActivityUiHelper.getTrimmedText(fragment.discountCodeEditText), fragment.commentEditText.getText().toString());
                            }
                        } else
                            ActivityUiHelper.showMessage(R.string.error_billing_address_not_selected, context);
                    }

                    return;
                }
            case 3:
                // The field is cleared before the check, so when the order carries no discount the
                // box is still emptied but no request is sent.
                fragment.discountCodeEditText.getText().clear();
                if (fragment.purchaseOrder.getDiscountAmountRespectVat() != 0d) {
                    long purchaseOrderId = fragment.purchaseOrder.getPurchaseOrderId();
                    String purchaseOrderIdentifier = fragment.purchaseOrder.getPurchaseOrderIdentifier();

                    if (ApptonizeApplication.instance.isNetworkAvailable()) {
                        fragment.showDiscountProgress();

                        RequestBody body;
                        // The body carries the order id and identifier. A JSONException is only
                        // logged, and the request still goes out with whatever keys were added.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("purchaseorderid", purchaseOrderId);
                            jsonObject.put("purchaseorderidentifier", purchaseOrderIdentifier);
                        } catch (JSONException e) {
                            ActivityUiHelper.logException(e);
                        }
                        jsonObject.toString();
                        CompatHelper.preload();
                        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                        // The call is stored on the fragment before it is enqueued, so the
                        // fragment holds the request in flight; CheckoutCallback with mode 2
                        // handles the reply.
                        fragment.pendingRequest = ShopUtils.createApi(0, false).removeDiscountCode(body);
                        fragment.pendingRequest.enqueue(new CheckoutCallback(fragment, context, 2));
                    } else {
                        // Without a network the discount stays on the order and only a
                        // no-connection snackbar is shown, even though the code box was already
                        // cleared.
                        fragment.snackbar = AppUtils.makeSnackbar(fragment.coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -1);
                        fragment.snackbar.showSnackbar();
                    }
                }
                return;
            case 4:
                // The soft keyboard is hidden first, then the trimmed code is sent with the order
                // id and identifier.
                InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(fragment.discountCodeEditText.getWindowToken(), 0);
                fragment.applyDiscountCode(context, fragment.purchaseOrder.getPurchaseOrderId(), fragment.purchaseOrder.getPurchaseOrderIdentifier(), ActivityUiHelper.getTrimmedText(fragment.discountCodeEditText));
                return;
            case 5:
                //A delivery method must be selected
                if (fragment.deliveryMethodAdapter.getSelectedDelivery() == null) {
                    ActivityUiHelper.showMessage(R.string.error_delivery_method_not_selected, context);
                } else {
                    // Only an item whose view type is 0 has its options checked; other view types
                    // go straight on to the address check.
                    boolean areSelectedDeliveryMethodDataSuccess = fragment.deliveryMethodAdapter.getItemViewType(fragment.deliveryMethodAdapter.selectedPosition) == 0;

                    //Check the options of the selected delivery method
                    if (areSelectedDeliveryMethodDataSuccess) {
                        DeliveryMethod deliveryMethod = fragment.deliveryMethodAdapter.getSelectedDelivery();
                        // A null method counts as having unselected options. The dialog joins the
                        // names still open, so two missing options A and B read as the
                        // please-select text followed by ": A, B".
                        if (deliveryMethod != null ? !deliveryMethod.isAllOptionsSelected() : true) { //If options were not selected.
                            DialogUtils.createCloseDialog(context, String.format("%s: %s", AppUtils2.getText(R.string.please_select), TextUtils.join(", ", fragment.deliveryMethodAdapter.getSelectedOptionNames()))).show();

                            return;
                        }
                    }

                    //Both delivery and billing addresses must be set
                    if (AppUtils.findDeliveryAddress(fragment.customerAddresses) != null && AppUtils.findBillingAddress(fragment.customerAddresses) != null) {
                        //Open next page
                        if ((AppConfig.getOrderPageLayout() == OrderPageLayout.ORDERPAGE_2 || AppConfig.getOrderPageLayout() == OrderPageLayout.ORDERPAGE_4) && !ActivityUiHelper.isEmpty(fragment.commentEditText)) {
                            fragment.submitOrder(context, new ActionClickListener(fragment, 20, context));
                        } else {
                            // The in-app payment page opens only when it is enabled and the order
                            // is not cash on delivery; otherwise the payment status is requested
                            // directly. Both paths pass the order id as a string.
                            if (AppConfig.isShowInAppPaymentPage2() && !fragment.isCashOnDelivery) {
                                ((MainActivity) fragment.hostActivity).openPaymentScreen(fragment.purchaseOrder.getTotalAmountInclVat(), String.valueOf(fragment.purchaseOrder.getPurchaseOrderId()), fragment.purchaseOrder.getPurchaseOrderIdentifier());
                            } else {
                                fragment.sendPaymentStatusRequest(context, String.valueOf(fragment.purchaseOrder.getPurchaseOrderId()), fragment.purchaseOrder.getPurchaseOrderIdentifier());
                            }
                        }
                    } else
                        ActivityUiHelper.showMessage(R.string.delivery_billing_addresses_missing, context);
                }
                return;
            default:
                // Action 0 calls submitNewOrder, while this default calls
                // submitOrderWithDeliveryMethods.
                fragment.submitOrderWithDeliveryMethods(context);
                return;
        }
    }
}
