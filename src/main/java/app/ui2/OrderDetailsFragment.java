/*
 * Drives one checkout order page: it lists the cart, addresses, delivery methods, VAT lines and
 * totals, and sends JSON requests that create or update a purchase order, set a delivery method,
 * apply a discount code, submit the order and poll the payment status. onCreate restores state
 * from the saved bundle or the arguments, onCreateView binds and styles the views without any
 * network call, and onResume picks the request to send. Each request stores its Call in a field
 * that onPause cancels and hands the fragment to a callback object. The callbacks feed results
 * back through updateOrderSummary or the static progress and error helpers. The request methods
 * read view fields, so they must only run after onCreateView.
 */
package app.ui2;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.AppUtils3;
import app.util.DialogUtils;
import app.util.HtmlUtils;
import app.util.ShopUtils;

import app.config.AppConfig;

import app.click.AccessibleSnackbar;

import app.checkout.model.CheckoutPurchaseOrder;
import app.checkout.model.DeliveryMethod;
import app.checkout.model.TaxAmount;

import app.enumswitch.CompatHelper;
import app.enumswitch.GuestPreferences;
import app.enumswitch.ShopDatabase;

import app.action.ActionClickListener;

import app.order.SubmitRetryListener;

import app.util2.AppDataStore;

import app.ui.adapter.MethodAdapter;
import app.ui.adapter.OrderOverviewAdapter2;
import app.ui.adapter.VatRateAdapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.helper.ActivityUiHelper;

import com.google.android.material.progressindicator.BaseProgressIndicator;


import app.host.ActivityHost2;
import app.host.DeliveryMethodListener;

import retrofit2.Call;

import app.font.FontLoader;
import app.font.FontWeight;

import app.recycler.RecyclerUtils;

import androidx.core.content.ContextCompat;

import app.decoration.DividerItemDecoration;
import app.decoration.DividerStyle;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

import nl.fentetia.ApptonizeApplication;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.Product;
import nl.fentetia.app.model.gson.startup.ExternalLinkMode;
import nl.fentetia.app.model.gson.startup.OrderPageLayout;
import nl.fentetia.app.model.gson.startup.PlatformType;
import nl.fentetia.app.model.gson.startup.PriceDisplayMode;
import nl.fentetia.app.model.gson.usermanagement.Address;
import nl.fentetia.app.model.gson.usermanagement.Customer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment passes itself as the listener argument to MethodAdapter, so that adapter calls back
 * into this class through the DeliveryMethodListener interface.
 */
public class OrderDetailsFragment extends Fragment implements DeliveryMethodListener {

    public static final int DEFAULT_STATE = 0;

    /**
     * Set in onAttach and cleared in onDetach. onCreateView also casts it to MainActivity, so the
     * host must be a MainActivity and not just any ActivityHost2.
     */
    public ActivityHost2 hostActivity;

    /**
     * Each Call field holds only the latest request of its kind, because every new request
     * overwrites it. onPause cancels whatever these fields hold, so a request is only cancellable
     * while its Call is still stored here.
     */
    public Call statusRequest;
    public Call newOrderRequest;
    public Call orderRequest;
    public Call discountRequest;
    public Call pendingRequest;
    public Call deliveryMethodRequest;
    public Call purchaseOrderRequest;

    public CoordinatorLayout coordinatorLayout;
    /**
     * Created in onCreateView from the inflater's context and read there once, for the regular
     * cart items and the gift items.
     */
    public ShopDatabase cartManager;
    public RelativeLayout parentLayout;
    /**
     * Three separate spinners. progressBar replaces the whole scroll view, discountProgressBar
     * replaces the validate button's label and proceedProgressBar replaces the proceed button's
     * label. Each has a matching show and static hide method.
     */
    public BaseProgressIndicator progressBar;
    public BaseProgressIndicator discountProgressBar;
    public BaseProgressIndicator proceedProgressBar;
    public RecyclerView orderOverviewRecycler;
    public RecyclerView deliveryMethodRecycler;
    public RecyclerView vatValuesRecycler;
    public MethodAdapter deliveryMethodAdapter;
    public OrderOverviewAdapter2 orderOverviewAdapter;
    public VatRateAdapter vatAdapter;
    /**
     * Only showPaymentStatusError assigns this field. Every no-connection message goes to the
     * snackbar field below. Both fields keep only the last snackbar made, and onPause dismisses
     * those two.
     */
    public AccessibleSnackbar paymentSnackbar;
    public AccessibleSnackbar snackbar;
    public TextView deliveryAddressTitle;
    public TextView selectDeliveryAddress;
    public TextView deliveryAddressCompanyName;
    public TextView deliveryAddressFullName;
    public TextView deliveryAddressLine1;
    public TextView deliveryAddressLine2;
    public TextView deliveryAddressCountry;
    public TextView deliveryAddressPhone;
    public TextView billingAddressTitle;
    public TextView billingAddressCompanyName;
    public TextView billingAddressFullName;
    public TextView billingAddressLine1;
    public TextView billingAddressLine2;
    public TextView billingAddressCountry;
    public TextView billingAddressPhone;
    public TextView subtotalTitle;
    public TextView subtotalValue;
    public TextView deliveryValue;
    public TextView discountTitle;
    public TextView discountValue;
    public TextView totalTitle;
    public TextView totalValue;
    public Button proceedButton;
    public TextView orderNavigation;
    public TextView paymentNavigation;
    public TextView confirmationNavigation;
    public TextView toolbarTitle;
    public TextView deliveryMethodTitle;
    public ImageButton deliveryAddressEditIcon;
    public ImageButton billingAddressEditIcon;
    public TextView discountCodeTitle;
    public TextView orderExtraInfo;
    public TextView billingSameAsDelivery;
    public TextView overviewTitle;
    public TextView discountCodeButton;
    public TextView termsAgreeTitle;
    public TextView actionTitle;
    public TextView commentTitle;
    public TextView deliveryHandlingTitle;
    public TextView totalInclVatSubtitle;
    public TextView selectBillingAddress;

    public View dividerView;
    public ImageButton backButton;
    /**
     * Despite its name it holds the host activity. onCreateView asks it for
     * getSupportFragmentManager() to build the delivery-method adapter.
     */
    public FragmentActivity fragmentManager;
    public NestedScrollView orderScrollView;
    public LinearLayout navigationContainer;
    public EditText discountCodeEditText;
    public EditText commentEditText;
    public ImageView discountClearIcon;
    public LinearLayout deliveryAddressTitleContainer;
    public LinearLayout billingAddressTitleContainer;
    public RelativeLayout billingAddressContainer;
    public LinearLayout discountContainer;
    public LinearLayout commentContainer;
    public LinearLayout pageFooterContainer;
    public LinearLayout subtotalContainer;
    public LinearLayout deliveryMethodContainer;

    /**
     * Filled from the arguments or the saved bundle in onCreate. onCreateView also copies both
     * values into MainActivity's orderCustomerInfo and orderAddresses fields.
     */
    public Customer customer = null;
    /**
     * Stays null until an order exists. onResume uses null to decide that a new order must be
     * created. updateOrderSummary creates this object when it is null and otherwise overwrites all
     * its fields.
     */
    public CheckoutPurchaseOrder purchaseOrder = null;
    public ArrayList customerAddresses;
    /**
     * onCreateView replaces this with the stored cart items plus the gift items appended. That is
     * why every request builder skips entries whose isGift() is true when it writes "products".
     */
    public ArrayList shoppingCartProducts = new ArrayList<>();
    /**
     * Kept as a separate list even though its items are also appended to shoppingCartProducts.
     * Requests send only its first element, under the "gift" key.
     */
    public ArrayList giftCartProducts = new ArrayList<>();

    /**
     * Both are restored in onCreate, but onCreateView then overwrites them from GuestPreferences
     * with a null default, so the stored preference wins.
     */
    public String customerId;
    public String customerIdentifier;
    /**
     * When non-empty, these values are put back into the discount and comment fields at the end of
     * onCreateView. onResume nulls both, and clears their fields, whenever no purchase order
     * exists yet.
     */
    public String appliedDiscountCode;
    public String userComments;

    /**
     * These three are only saved and restored here. When isOrderSubmitted is true, onResume checks
     * the payment status instead of re-sending the order.
     */
    public String paymentOrderId;
    public boolean isOrderSubmitted = false;
    public long paymentLeavingTimeMs = 0L;

    /**
     * Chooses the proceed button label (cod_button or proceed_to_payment) both in onCreateView and
     * in hideProceedProgress, so the two places always show the same text.
     */
    public boolean isCashOnDelivery = false;

    /**
     * Builds the arguments without "purchaseOrderData". onCreate therefore leaves purchaseOrder
     * null, and the first onResume goes down the create-new-order path.
     */
    public static OrderDetailsFragment newInstance(Customer important, ArrayList addresses) {
        OrderDetailsFragment fragment = new OrderDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable("customerInfo", important);
        args.putParcelableArrayList("customerAddresses", addresses);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also passes an existing order, a discount code and comments. With a non-null order, onResume
     * re-sends that order with submitOrderWithDeliveryMethods instead of creating a new one, and
     * onCreateView puts the code and comment back into their fields.
     */
    public static OrderDetailsFragment newInstanceWithOrder(Customer important, ArrayList primary, CheckoutPurchaseOrder order, String discountCode, String comments) {
        OrderDetailsFragment fragment = new OrderDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable("customerInfo", important);
        args.putParcelableArrayList("customerAddresses", primary);
        args.putParcelable("purchaseOrderData", order);
        args.putString("appliedDiscountCode", discountCode);
        args.putString("userComments", comments);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both fields hold the object from getActivity(). It must implement ActivityHost2; a failed cast is
     * reported to Crashlytics and then rethrown with the host's name in the message.
     */
    @Override public final void onAttach(Context context) {
        super.onAttach(context);
        // Stored before the cast below, so this field is set even when the host turns out not to
        // implement ActivityHost2.
        fragmentManager = getActivity();
        try {
            hostActivity = (ActivityHost2) getActivity();
        } catch (ClassCastException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            throw new ClassCastException(getActivity().toString() + " must implement " + ActivityHost2.class.getSimpleName());
        }
    }

    /**
     * A saved bundle takes precedence over the arguments. After the fragment is recreated it holds
     * the latest order, cart lists, discount code and payment flags, which the arguments would
     * reset to their first values. Arguments are required only on a first creation; without them
     * this throws IllegalArgumentException.
     */
    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            customer = savedInstanceState.getParcelable("customerInfo");
            customerAddresses = savedInstanceState.getParcelableArrayList("customerAddresses");
            purchaseOrder = savedInstanceState.getParcelable("purchaseOrderData");
            // These restored cart lists are replaced again in onCreateView by reading cartManager,
            // so the saved copies only matter between onCreate and onCreateView.
            shoppingCartProducts = savedInstanceState.getParcelableArrayList("shoppingCartProducts");
            giftCartProducts = savedInstanceState.getParcelableArrayList("giftShoppingCartProducts");
            customerId = savedInstanceState.getString("customerId");
            customerIdentifier = savedInstanceState.getString("customerIdentifier");
            appliedDiscountCode = savedInstanceState.getString("appliedDiscountCode");
            userComments = savedInstanceState.getString("userComments");
            isOrderSubmitted = savedInstanceState.getBoolean("isOrderSubmitted");
            paymentLeavingTimeMs = savedInstanceState.getLong("paymentLeavingTimeMs");
            paymentOrderId = savedInstanceState.getString("paymentOrderId");
            isCashOnDelivery = savedInstanceState.getBoolean("isCashOnDeliverySelected");
        } else {
            // Only the customer, the addresses, the order, the discount code and the comments come
            // from arguments. The ids and payment flags stay at their field defaults on a first
            // creation.
            Bundle args = getArguments();
            if (args != null) {
                customer = getArguments().getParcelable("customerInfo");
                customerAddresses = getArguments().getParcelableArrayList("customerAddresses");
                purchaseOrder = getArguments().getParcelable("purchaseOrderData");
                appliedDiscountCode = getArguments().getString("appliedDiscountCode");
                userComments = getArguments().getString("userComments");
            } else {
                throw new IllegalArgumentException("getArguments() == null");
            }
        }
    }

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This cast needs onAttach to have run, so that hostActivity is non-null, and it throws if
        // the host is not a MainActivity.
        MainActivity mainActivity = (MainActivity) hostActivity;
        mainActivity.setDrawerOpenable(false);
        mainActivity.setBottomNavVisible(false);
        mainActivity.orderCustomerInfo = customer;
        mainActivity.orderAddresses = customerAddresses;
        mainActivity.setTabMode(1);
        mainActivity.setMenuSelection(-1L, null);
        mainActivity.selectTab(null);
        final View view = inflater.inflate(R.layout.fragment_order_details, container, false);

        // The cart store is opened per view creation with the inflater's context, and both cart
        // lists below are read from it.
        cartManager = new ShopDatabase(inflater.getContext());
        customerId = GuestPreferences.readString("customer_id", null);
        customerIdentifier = GuestPreferences.readString("customer_identifier", null);

        // Looked up in the activity's layout rather than the fragment view. Every snackbar in this
        // class attaches there, so the host layout must contain fragment_coordinator_layout.
        coordinatorLayout = getActivity().findViewById(R.id.fragment_coordinator_layout);
        parentLayout = view.findViewById(R.id.parent_layout);

        backButton = view.findViewById(R.id.icon1);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        actionTitle = view.findViewById(R.id.action_title);

        orderScrollView = view.findViewById(R.id.order_scroll_view);
        navigationContainer = view.findViewById(R.id.navigation_container);
        orderNavigation = view.findViewById(R.id.order_navigation);
        paymentNavigation = view.findViewById(R.id.payment_navigation);
        confirmationNavigation = view.findViewById(R.id.confirmation_navigation);
        deliveryMethodContainer = view.findViewById(R.id.delivery_method_container);
        deliveryMethodTitle = view.findViewById(R.id.delivery_method_title);
        deliveryMethodRecycler = view.findViewById(R.id.delivery_method_recyclerview);
        deliveryAddressTitleContainer = view.findViewById(R.id.delivery_address_title_container);
        deliveryAddressTitle = view.findViewById(R.id.delivery_address_title);
        deliveryAddressEditIcon = view.findViewById(R.id.delivery_address_edit_icon);
        RelativeLayout deliveryAddressContainer = view.findViewById(R.id.delivery_address_container);
        selectDeliveryAddress = view.findViewById(R.id.select_delivery_address);
        deliveryAddressCompanyName = view.findViewById(R.id.delivery_address_company_name);
        deliveryAddressFullName = view.findViewById(R.id.delivery_address_full_name);
        deliveryAddressLine1 = view.findViewById(R.id.delivery_address_address_line_1);
        deliveryAddressLine2 = view.findViewById(R.id.delivery_address_address_line_2);
        deliveryAddressCountry = view.findViewById(R.id.delivery_address_country);
        deliveryAddressPhone = view.findViewById(R.id.delivery_address_phone_number);
        billingAddressTitleContainer = view.findViewById(R.id.billing_address_title_container);
        billingAddressTitle = view.findViewById(R.id.billing_address_title);
        billingAddressEditIcon = view.findViewById(R.id.billing_address_edit_icon);
        billingAddressContainer = view.findViewById(R.id.billing_address_container);
        billingSameAsDelivery = view.findViewById(R.id.billing_address_same_as_delivery);
        selectBillingAddress = view.findViewById(R.id.select_billing_address);
        billingAddressCompanyName = view.findViewById(R.id.billing_address_company_name);
        billingAddressFullName = view.findViewById(R.id.billing_address_full_name);
        billingAddressLine1 = view.findViewById(R.id.billing_address_address_line_1);
        billingAddressLine2 = view.findViewById(R.id.billing_address_address_line_2);
        billingAddressCountry = view.findViewById(R.id.billing_address_country);
        billingAddressPhone = view.findViewById(R.id.billing_address_phone_number);
        discountContainer = view.findViewById(R.id.discount_container);
        discountCodeTitle = view.findViewById(R.id.discount_code_title);
        discountCodeEditText = view.findViewById(R.id.discount_code_edittext);
        discountClearIcon = view.findViewById(R.id.discount_code_edittext_clear_icon);
        discountCodeButton = view.findViewById(R.id.discount_code_validate);
        discountProgressBar = view.findViewById(R.id.discount_progress_bar);
        overviewTitle = view.findViewById(R.id.overview_title);
        orderOverviewRecycler = view.findViewById(R.id.order_overview_recyclerview);
        commentContainer = view.findViewById(R.id.comment_container);
        commentTitle = view.findViewById(R.id.comment_title);
        commentEditText = view.findViewById(R.id.comment_edittext);
        deliveryHandlingTitle = view.findViewById(R.id.delivery_title);
        deliveryValue = view.findViewById(R.id.delivery_value);
        discountTitle = view.findViewById(R.id.discount_title);
        discountValue = view.findViewById(R.id.discount_value);
        subtotalContainer = view.findViewById(R.id.subtotal_excl_vat_container);
        subtotalTitle = view.findViewById(R.id.subtotal_excl_vat_title);
        subtotalValue = view.findViewById(R.id.subtotal_excl_vat_value);
        vatValuesRecycler = view.findViewById(R.id.vat_values_recyclerview);
        dividerView = view.findViewById(R.id.divider2);
        totalTitle = view.findViewById(R.id.total_title);

        totalInclVatSubtitle = view.findViewById(R.id.total_incl_vat_subtitle);

        totalValue = view.findViewById(R.id.total_value);
        termsAgreeTitle = view.findViewById(R.id.terms_conditions_agree_title);
        proceedButton = view.findViewById(R.id.proceed_to_payment);
        proceedProgressBar = view.findViewById(R.id.proceed_to_payment_progress_bar);
        pageFooterContainer = view.findViewById(R.id.page_footer_container);
        orderExtraInfo = view.findViewById(R.id.order_extra_information);
        progressBar = view.findViewById(R.id.progress_bar);

        Context context = inflater.getContext();
        parentLayout.setBackgroundColor(AppConfig.getBackgroundColor(context));
        backButton.setImageResource(AppUtils.getCloseIcon());
        // Clear icon matching the configured icon set
        int crossIcon;
        // Values 2 through 41 select the cross drawable with the same number. Any other value,
        // including 1, falls back to ic_cross1.
        switch (AppConfig.getIconSet()) {
            case 2: crossIcon = R.drawable.ic_cross2; break;
            case 3: crossIcon = R.drawable.ic_cross3; break;
            case 4: crossIcon = R.drawable.ic_cross4; break;
            case 5: crossIcon = R.drawable.ic_cross5; break;
            case 6: crossIcon = R.drawable.ic_cross6; break;
            case 7: crossIcon = R.drawable.ic_cross7; break;
            case 8: crossIcon = R.drawable.ic_cross8; break;
            case 9: crossIcon = R.drawable.ic_cross9; break;
            case 10: crossIcon = R.drawable.ic_cross10; break;
            case 11: crossIcon = R.drawable.ic_cross11; break;
            case 12: crossIcon = R.drawable.ic_cross12; break;
            case 13: crossIcon = R.drawable.ic_cross13; break;
            case 14: crossIcon = R.drawable.ic_cross14; break;
            case 15: crossIcon = R.drawable.ic_cross15; break;
            case 16: crossIcon = R.drawable.ic_cross16; break;
            case 17: crossIcon = R.drawable.ic_cross17; break;
            case 18: crossIcon = R.drawable.ic_cross18; break;
            case 19: crossIcon = R.drawable.ic_cross19; break;
            case 20: crossIcon = R.drawable.ic_cross20; break;
            case 21: crossIcon = R.drawable.ic_cross21; break;
            case 22: crossIcon = R.drawable.ic_cross22; break;
            case 23: crossIcon = R.drawable.ic_cross23; break;
            case 24: crossIcon = R.drawable.ic_cross24; break;
            case 25: crossIcon = R.drawable.ic_cross25; break;
            case 26: crossIcon = R.drawable.ic_cross26; break;
            case 27: crossIcon = R.drawable.ic_cross27; break;
            case 28: crossIcon = R.drawable.ic_cross28; break;
            case 29: crossIcon = R.drawable.ic_cross29; break;
            case 30: crossIcon = R.drawable.ic_cross30; break;
            case 31: crossIcon = R.drawable.ic_cross31; break;
            case 32: crossIcon = R.drawable.ic_cross32; break;
            case 33: crossIcon = R.drawable.ic_cross33; break;
            case 34: crossIcon = R.drawable.ic_cross34; break;
            case 35: crossIcon = R.drawable.ic_cross35; break;
            case 36: crossIcon = R.drawable.ic_cross36; break;
            case 37: crossIcon = R.drawable.ic_cross37; break;
            case 38: crossIcon = R.drawable.ic_cross38; break;
            case 39: crossIcon = R.drawable.ic_cross39; break;
            case 40: crossIcon = R.drawable.ic_cross40; break;
            case 41: crossIcon = R.drawable.ic_cross41; break;
            default: crossIcon = R.drawable.ic_cross1; break;
        }
        discountClearIcon.setImageResource(crossIcon);
        deliveryAddressEditIcon.setImageResource(AppUtils.getPencilIcon());
        billingAddressEditIcon.setImageResource(AppUtils.getPencilIcon());

        // The comment section is hidden for ORDERPAGE_1 and ORDERPAGE_3 and shown for every other
        // layout. Comments are still read from commentEditText in each request even while the
        // section is hidden.
        if (AppConfig.getOrderPageLayout() == OrderPageLayout.ORDERPAGE_1
                || AppConfig.getOrderPageLayout() == OrderPageLayout.ORDERPAGE_3) {
            commentContainer.setVisibility(View.GONE);
        } else {
            commentContainer.setVisibility(View.VISIBLE);
        }
        // Without the step bar, the delivery-method container is moved to the parent's top with a
        // zero top margin. With it, the container sits below navigation_container with the
        // activity vertical margin. Each branch removes the other branch's rule, because the
        // params object keeps whatever rules the layout XML gave it.
        if (AppConfig.getPaymentFlow2() == ExternalLinkMode.WEBVIEW
                || !AppConfig.isShowInAppPaymentPage2()) {
            navigationContainer.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) deliveryMethodContainer.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin);
            layoutParams.removeRule(RelativeLayout.BELOW);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            deliveryMethodContainer.setLayoutParams(layoutParams);
        } else {
            navigationContainer.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) deliveryMethodContainer.getLayoutParams();
            int margin = (int) getResources().getDimension(R.dimen.activity_vertical_margin);
            layoutParams.setMargins(layoutParams.leftMargin, margin, layoutParams.rightMargin, layoutParams.bottomMargin);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.navigation_container);
            deliveryMethodContainer.setLayoutParams(layoutParams);
        }

        // Only the SHOPIFY and LIGHTSPEED platform types change the discount section's visibility.
        // For any other type it keeps the visibility set in the layout XML.
        if (AppConfig.getShopType2() == PlatformType.SHOPIFY) {
            discountContainer.setVisibility(View.GONE);
        } else if (AppConfig.getShopType2() == PlatformType.LIGHTSPEED) {
            discountContainer.setVisibility(View.VISIBLE);
        }
        // The footer appears only for SHOPIFY, and only when the extra-information text is not
        // blank after trim(). An all-whitespace string therefore hides it.
        if (AppConfig.getShopType2() == PlatformType.SHOPIFY
                && !AppUtils2.getText(R.string.orderpage_extra_information).trim().isEmpty()) {
            pageFooterContainer.setVisibility(View.VISIBLE);
        } else {
            pageFooterContainer.setVisibility(View.GONE);
        }


        // The discount button background must be a StateListDrawable whose first three children
        // are GradientDrawables, or these casts throw. mutate() comes first so the stroke and
        // corner changes apply only to this button's copy and not to other views sharing the same
        // drawable state.
        Drawable[] discountButtonDrawable = ((DrawableContainer.DrawableContainerState) ((StateListDrawable) discountCodeButton.getBackground().mutate()).getConstantState()).getChildren();
        GradientDrawable disabledDiscountButtonShape = (GradientDrawable) discountButtonDrawable[0];
        // The first two child shapes get a 1.5dp stroke in the main colour passed through
        // darkenColor with 0.7. The third gets the plain main colour. All three get 4dp corners.
        disabledDiscountButtonShape.setStroke((int) AppDataStore.dpToPx(1.5f), AppUtils3.darkenColor((float) 0.7, AppConfig.getMainColor(context)));
        disabledDiscountButtonShape.setCornerRadius(AppDataStore.dpToPx(4));

        GradientDrawable pressedDiscountButtonShape = (GradientDrawable) discountButtonDrawable[1];
        pressedDiscountButtonShape.setStroke((int) AppDataStore.dpToPx(1.5f), AppUtils3.darkenColor((float) 0.7, AppConfig.getMainColor(context)));
        pressedDiscountButtonShape.setCornerRadius(AppDataStore.dpToPx(4));

        GradientDrawable defaultDiscountButtonShape = (GradientDrawable) discountButtonDrawable[2];
        defaultDiscountButtonShape.setStroke((int) AppDataStore.dpToPx(1.5f), AppConfig.getMainColor(context));
        defaultDiscountButtonShape.setCornerRadius(AppDataStore.dpToPx(4));


        Context activityContext = inflater.getContext();
        toolbarTitle.setText(AppUtils2.getText(R.string.order_title));
        actionTitle.setText(AppUtils2.getText(R.string.toolbar_close_button));
        confirmationNavigation.setText(AppUtils2.getText(R.string.confirmation_title));
        paymentNavigation.setText(AppUtils2.getText(R.string.payment_title));
        orderNavigation.setText(AppUtils2.getText(R.string.order_title));
        subtotalTitle.setText(AppUtils2.getText(R.string.subtotal_excl_vat_checkout));
        totalTitle.setText(AppUtils2.getText(R.string.total_incl_vat_checkout));
        deliveryAddressTitle.setText(AppUtils2.getText(R.string.delivery_address));
        billingAddressTitle.setText(AppUtils2.getText(R.string.billing_address));
        selectDeliveryAddress.setText(AppUtils2.getText(R.string.select_delivery_address));
        selectBillingAddress.setText(AppUtils2.getText(R.string.select_billing_address));
        deliveryMethodTitle.setText(AppUtils2.getText(R.string.delivery_method));
        discountCodeTitle.setText(AppUtils2.getText(R.string.discount_code));
        discountCodeButton.setText(AppUtils2.getText(R.string.validate));
        overviewTitle.setText(AppUtils2.getText(R.string.overview));
        commentTitle.setText(AppUtils2.getText(R.string.order_comment_header));
        commentEditText.setHint(AppUtils2.getText(R.string.order_comment_text));
        deliveryHandlingTitle.setText(AppUtils2.getText(R.string.delivery_handling));
        discountTitle.setText(AppUtils2.getText(R.string.discount));

        // The label is chosen from the restored isCashOnDelivery flag, matching the label that
        // hideProceedProgress restores later.
        proceedButton.setText(AppUtils2.getText(isCashOnDelivery ? R.string.cod_button : R.string.proceed_to_payment));
        orderExtraInfo.setText(AppUtils2.getText(R.string.orderpage_extra_information));
        billingSameAsDelivery.setText(AppUtils2.getText(R.string.the_same_as_delivery_address));


        String termsAndConditionsText = AppUtils2.getText(R.string.terms_conditions_full).replace(AppUtils2.getText(R.string.terms_conditions_accent_text), HtmlUtils.getColoredText(R.color.termsAndConditionsAccent, activityContext, AppUtils2.getText(R.string.terms_conditions_accent_text)));
        termsAgreeTitle.setText(HtmlUtils.fromHtml(termsAndConditionsText));

        toolbarTitle.setTypeface(FontLoader.loadFont(FontWeight.BOLD));
        actionTitle.setTypeface(FontLoader.loadFont(FontWeight.SEMI_BOLD));
        orderNavigation.setTypeface(FontLoader.loadFont(FontWeight.SEMI_BOLD));
        paymentNavigation.setTypeface(FontLoader.loadFont(FontWeight.SEMI_BOLD));
        confirmationNavigation.setTypeface(FontLoader.loadFont(FontWeight.SEMI_BOLD));
        deliveryMethodTitle.setTypeface(FontLoader.loadFont(FontWeight.SEMI_BOLD));
        deliveryAddressTitle.setTypeface(FontLoader.loadFont(FontWeight.SEMI_BOLD));
        selectDeliveryAddress.setTypeface(FontLoader.loadFont(FontWeight.REGULAR));
        deliveryAddressCompanyName.setTypeface(FontLoader.loadFont(FontWeight.REGULAR));
        deliveryAddressFullName.setTypeface(FontLoader.loadFont(FontWeight.REGULAR));
        deliveryAddressLine1.setTypeface(FontLoader.loadFont(FontWeight.REGULAR));
        deliveryAddressLine2.setTypeface(FontLoader.loadFont(FontWeight.REGULAR));
        deliveryAddressCountry.setTypeface(FontLoader.loadFont(FontWeight.REGULAR));
        deliveryAddressPhone.setTypeface(FontLoader.loadFont(FontWeight.REGULAR));
        billingAddressTitle.setTypeface(FontLoader.loadFont(FontWeight.SEMI_BOLD));
        billingSameAsDelivery.setTypeface(FontLoader.loadFont(FontWeight.REGULAR));
        selectBillingAddress.setTypeface(FontLoader.loadFont(FontWeight.REGULAR));
        billingAddressCompanyName.setTypeface(FontLoader.loadFont(FontWeight.REGULAR));
        billingAddressFullName.setTypeface(FontLoader.loadFont(FontWeight.REGULAR));
        billingAddressLine1.setTypeface(FontLoader.loadFont(FontWeight.REGULAR));
        billingAddressLine2.setTypeface(FontLoader.loadFont(FontWeight.REGULAR));
        billingAddressCountry.setTypeface(FontLoader.loadFont(FontWeight.REGULAR));
        billingAddressPhone.setTypeface(FontLoader.loadFont(FontWeight.REGULAR));
        discountCodeTitle.setTypeface(FontLoader.loadFont(FontWeight.SEMI_BOLD));
        discountCodeEditText.setTypeface(FontLoader.loadFont(FontWeight.REGULAR));
        discountCodeButton.setTypeface(FontLoader.loadFont(FontWeight.REGULAR));
        overviewTitle.setTypeface(FontLoader.loadFont(FontWeight.SEMI_BOLD));
        commentTitle.setTypeface(FontLoader.loadFont(FontWeight.SEMI_BOLD));
        commentEditText.setTypeface(FontLoader.loadFont(FontWeight.REGULAR));
        deliveryHandlingTitle.setTypeface(FontLoader.loadFont(FontWeight.REGULAR));
        deliveryValue.setTypeface(FontLoader.loadFont(FontWeight.SEMI_BOLD));
        discountTitle.setTypeface(FontLoader.loadFont(FontWeight.REGULAR));
        discountValue.setTypeface(FontLoader.loadFont(FontWeight.SEMI_BOLD));
        subtotalTitle.setTypeface(FontLoader.loadFont(FontWeight.REGULAR));
        subtotalValue.setTypeface(FontLoader.loadFont(FontWeight.SEMI_BOLD));
        totalTitle.setTypeface(FontLoader.loadFont(FontWeight.REGULAR));
        totalInclVatSubtitle.setTypeface(FontLoader.loadFont(FontWeight.REGULAR));
        totalValue.setTypeface(FontLoader.loadFont(FontWeight.SEMI_BOLD));
        termsAgreeTitle.setTypeface(FontLoader.loadFont(FontWeight.REGULAR));
        proceedButton.setTypeface(FontLoader.loadFont(FontWeight.REGULAR));
        orderExtraInfo.setTypeface(FontLoader.loadFont(FontWeight.REGULAR));

        // Each tab gets its own mutated background, so tinting one tab does not tint the other
        // tabs or other users of the same drawable. The order tab is tinted with the main colour
        // and the accent text colour, and the payment and confirmation tabs get the neutral tab
        // colours.
        orderNavigation.setBackground(ContextCompat.getDrawable(activityContext, R.drawable.icon_navigation_start).mutate());
        paymentNavigation.setBackground(ContextCompat.getDrawable(activityContext, R.drawable.icon_navigation_middle).mutate());
        confirmationNavigation.setBackground(ContextCompat.getDrawable(activityContext, R.drawable.icon_navigation_end).mutate());

        orderNavigation.getBackground().mutate().setTint(AppConfig.getMainColor(activityContext));
        paymentNavigation.getBackground().mutate().setTint(ContextCompat.getColor(activityContext, R.color.orderDetailsNavigationTab));
        confirmationNavigation.getBackground().mutate().setTint(ContextCompat.getColor(activityContext, R.color.orderDetailsNavigationTab));
        orderNavigation.setTextColor(ContextCompat.getColor(activityContext, R.color.orderDetailsNavigationTabTextAccent));
        paymentNavigation.setTextColor(ContextCompat.getColor(activityContext, R.color.orderDetailsNavigationTabText));
        confirmationNavigation.setTextColor(ContextCompat.getColor(activityContext, R.color.orderDetailsNavigationTabText));

        // The gift items are appended to the regular items so the overview adapter lists both. The
        // request builders later filter gifts back out of this combined list.
        shoppingCartProducts = cartManager.getShoppingCartItems();
        giftCartProducts = cartManager.getGiftItems();
        shoppingCartProducts.addAll(giftCartProducts);
        orderOverviewAdapter = new OrderOverviewAdapter2(shoppingCartProducts);
        orderOverviewAdapter.setHasStableIds(true);
        orderOverviewRecycler.setAdapter(orderOverviewAdapter);
        // With the item animator removed, the notifyDataSetChanged refreshes that happen when
        // totals change redraw rows without change animations.
        orderOverviewRecycler.setItemAnimator(null);
        RecyclerUtils.setLinearLayoutManager(1, orderOverviewRecycler);
        DividerStyle dividerStyle = DividerStyle.DEFAULT;
        orderOverviewRecycler.addItemDecoration(new DividerItemDecoration(activityContext, dividerStyle.color, dividerStyle.inset, dividerStyle.inset));

        // Copied into a new list so the adapter does not hold the order's own list. This list is
        // empty when no order exists yet, which is the case for every fresh newInstance.
        ArrayList deliveryMethods = new ArrayList<>();
        if (purchaseOrder != null && purchaseOrder.getDeliveryMethods() != null) {
            deliveryMethods.addAll(purchaseOrder.getDeliveryMethods());
        }

        // The adapter receives the support FragmentManager and this fragment as its listener. That
        // fragment manager comes from the FragmentActivity stored in onAttach.
        deliveryMethodAdapter = new MethodAdapter(fragmentManager.getSupportFragmentManager(), deliveryMethods, this);
        deliveryMethodAdapter.setHasStableIds(true);
        deliveryMethodRecycler.setAdapter(deliveryMethodAdapter);
        deliveryMethodRecycler.setItemAnimator(null);
        RecyclerUtils.setLinearLayoutManager(1, deliveryMethodRecycler);
        deliveryMethodRecycler.addItemDecoration(new DividerItemDecoration(activityContext, 0, AppDataStore.dpToPx(4), AppDataStore.dpToPx(4)));

        // This copy becomes vatAdapter.items. updateOrderSummary later clears and refills that
        // same list in place, so the adapter never needs replacing.
        ArrayList taxAmounts = new ArrayList<>();
        if (purchaseOrder != null && purchaseOrder.getTaxAmounts() != null) {
            taxAmounts.addAll(purchaseOrder.getTaxAmounts());
        }

        vatAdapter = new VatRateAdapter(taxAmounts);
        vatAdapter.setHasStableIds(true);
        vatValuesRecycler.setAdapter(vatAdapter);
        vatValuesRecycler.setItemAnimator(null);
        RecyclerUtils.setLinearLayoutManager(1, vatValuesRecycler);

        // NavigationClickListener and OrderActionClickListener are each shared by several views
        // and told apart only by the trailing integer. OrderActionClickListener with 0 and 6 also
        // serves as the retry action for submitOrderWithDeliveryMethods and submitNewOrder, so
        // those integers must not be reused for anything else.
        backButton.setOnClickListener(new NavigationClickListener(this, 0));
        actionTitle.setOnClickListener(new NavigationClickListener(this, 1));
        deliveryAddressTitleContainer.setOnClickListener(new OrderActionClickListener(this, activityContext, 1));
        billingAddressTitleContainer.setOnClickListener(new OrderActionClickListener(this, activityContext, 2));
        discountCodeEditText.addTextChangedListener(new DiscountCodeWatcher(this));
        discountCodeEditText.setOnEditorActionListener(new EditorActionListener(this, activityContext, 2));
        discountClearIcon.setOnClickListener(new OrderActionClickListener(this, activityContext, 3));
        discountCodeButton.setOnClickListener(new OrderActionClickListener(this, activityContext, 4));
        termsAgreeTitle.setOnClickListener(new NavigationClickListener(this, 2));
        proceedButton.setOnClickListener(new OrderActionClickListener(this, activityContext, 5));

        // Draws the address blocks from the addresses given at creation. A null or empty list
        // shows the "select address" prompts instead.
        updateAddresses(customerAddresses);

        // This passes purchaseOrder's own values back into updateOrderSummary. The object keeps
        // its values and only the total, discount and VAT views are filled in.
        if (purchaseOrder != null) {
            updateOrderSummary(purchaseOrder.getPurchaseOrderId(), purchaseOrder.getPurchaseOrderIdentifier(), purchaseOrder.getDeliveryCostsInclVat(), purchaseOrder.getDeliveryCostsExclVat(), purchaseOrder.getDiscountAmountInclVat(), purchaseOrder.getDiscountAmountExclVat(), purchaseOrder.getSubtotalAmountInclVat(), purchaseOrder.getSubtotalAmountExclVat(), purchaseOrder.getTotalAmountInclVat(), purchaseOrder.getTotalAmountExclVat(), purchaseOrder.getTaxAmounts(), purchaseOrder.getDeliveryMethods());
        }

        // Runs after the listeners are attached, so setting the discount text also reaches
        // DiscountCodeWatcher.
        if (appliedDiscountCode != null && !appliedDiscountCode.isEmpty()) {
            discountCodeEditText.setText(appliedDiscountCode);
        }
        if (userComments != null && !userComments.isEmpty()) {
            commentEditText.setText(userComments);
        }
        return view;
    }

    @Override public final void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Clearing the host here means onCreateView must not run again until onAttach has set it anew.
     */
    @Override public final void onDetach() {
        super.onDetach();
        hostActivity = null;
    }

    /**
     * Every Call field is cancelled here and both snackbars are dismissed. A new request field
     * needs its own line in this list.
     */
    @Override public final void onPause() {
        super.onPause();
        if (newOrderRequest != null) newOrderRequest.cancel();
        if (orderRequest != null) orderRequest.cancel();
        if (deliveryMethodRequest != null) deliveryMethodRequest.cancel();
        if (discountRequest != null) discountRequest.cancel();
        if (pendingRequest != null) pendingRequest.cancel();
        if (purchaseOrderRequest != null) purchaseOrderRequest.cancel();
        if (statusRequest != null) statusRequest.cancel();
        if (snackbar != null) snackbar.dispatchDismiss(3);
        if (paymentSnackbar != null) paymentSnackbar.dispatchDismiss(3);
    }

    /**
     * There are three paths. A submitted order only has its payment status checked. No order yet
     * means the page is reset and a new order is created. Otherwise the existing order is re-sent
     * with the current comment and customer data. The first path needs purchaseOrder to be
     * non-null, because it reads the id and identifier from it.
     */
    @Override public final void onResume() {
        super.onResume();
        if (isOrderSubmitted) {
            checkPaymentStatus(getContext(), String.valueOf(purchaseOrder.getPurchaseOrderId()),
                    purchaseOrder.getPurchaseOrderIdentifier());
        } else if (purchaseOrder == null) {
            // The comment field is cleared before submitNewOrder runs, because that method reads
            // the comment straight from commentEditText into "usercomments".
            discountCodeEditText.getText().clear();
            discountClearIcon.setVisibility(View.GONE);
            appliedDiscountCode = null;
            commentEditText.getText().clear();
            userComments = null;
            // Zeroing the summary hides the discount row and the VAT list and shows zero totals
            // while the create request runs. It also makes updateOrderSummary build a
            // CheckoutPurchaseOrder with id 0, so from here on purchaseOrder is non-null and a
            // later onResume takes the update branch.
            updateOrderSummary(0, null, 0, 0, 0, 0, 0,
                    0, 0, 0, null, null);
            submitNewOrder(getContext());
        } else {
            submitOrderWithDeliveryMethods(getContext());
        }
    }

    /**
     * The keys must match those read in onCreate. "giftShoppingCartProducts" and
     * "isCashOnDeliverySelected" differ from their field names, so a renamed key has to change in
     * both places.
     */
    @Override public final void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("customerInfo", customer);
        outState.putParcelableArrayList("customerAddresses", customerAddresses);
        outState.putParcelable("purchaseOrderData", purchaseOrder);
        outState.putParcelableArrayList("shoppingCartProducts", shoppingCartProducts);
        outState.putParcelableArrayList("giftShoppingCartProducts", giftCartProducts);
        outState.putString("customerId", customerId);
        outState.putString("customerIdentifier", customerIdentifier);
        outState.putString("appliedDiscountCode", appliedDiscountCode);
        outState.putString("userComments", userComments);
        outState.putBoolean("isOrderSubmitted", isOrderSubmitted);
        outState.putLong("paymentLeavingTimeMs", paymentLeavingTimeMs);
        outState.putString("paymentOrderId", paymentOrderId);
        outState.putBoolean("isCashOnDeliverySelected", isCashOnDelivery);
    }

    /**
     * AppUtils picks the billing and delivery address out of the list. INVISIBLE rows keep their
     * space and GONE rows do not, so the mix of INVISIBLE and GONE below decides how tall each
     * block stays when it is empty.
     */
    public final void updateAddresses(ArrayList addressesToUpdate) {
        if (addressesToUpdate != null && !addressesToUpdate.isEmpty()) {
            Address billingAddress = AppUtils.findBillingAddress(addressesToUpdate);
            Address deliveryAddress = AppUtils.findDeliveryAddress(addressesToUpdate);
            // If the list is non-empty but has no delivery address, this block is skipped and the
            // delivery views keep whatever they showed before.
            if (deliveryAddress != null) {
                deliveryAddressCompanyName.setText(deliveryAddress.getCompanyName());
                deliveryAddressFullName.setText(deliveryAddress.getNameFormatted());
                // Builds street, house number and an optional extension joined by spaces. For
                // example, "Street", "12" and "B" give "Street 12 B", while a null extension gives
                // "Street 12" with no trailing space.
                deliveryAddressLine1.setText(String.format("%s %s%s", deliveryAddress.getStreet(), deliveryAddress.getHouseNumber(), deliveryAddress.getExtension() == null ? "" : " " + deliveryAddress.getExtension()));
                String regionName = AppUtils2.findRegionNameByCode(deliveryAddress.getRegionCode());
                // The region is appended only for SHOPIFY and only when its code resolves to a
                // name. For example, zip "1000", city "Town" and region "North" give "1000 Town,
                // North"; otherwise the result is "1000 Town".
                if (AppConfig.getShopType2() == PlatformType.SHOPIFY && regionName != null) {
                    deliveryAddressLine2.setText(String.format("%s %s, %s", deliveryAddress.getZipCode(), deliveryAddress.getCity(), regionName));
                } else {
                    deliveryAddressLine2.setText(String.format("%s %s", deliveryAddress.getZipCode(), deliveryAddress.getCity()));
                }
                deliveryAddressCountry.setText(AppUtils2.getCountryName(deliveryAddress.getCountryCode()));
                deliveryAddressPhone.setText(deliveryAddress.getPhone());
                selectDeliveryAddress.setVisibility(View.GONE);
                // The company row shows only when the config flag is on and the company name is
                // non-null and not blank after trim(). The phone row below is always hidden for
                // LIGHTSPEED.
                deliveryAddressCompanyName.setVisibility(AppConfig.isAddCompanyNameToDeliveryAddress2() && deliveryAddress.getCompanyName() != null && !deliveryAddress.getCompanyName().trim().isEmpty() ? View.VISIBLE : View.GONE);
                deliveryAddressFullName.setVisibility(View.VISIBLE);
                deliveryAddressLine1.setVisibility(View.VISIBLE);
                deliveryAddressLine2.setVisibility(View.VISIBLE);
                deliveryAddressCountry.setVisibility(View.VISIBLE);
                deliveryAddressPhone.setVisibility(AppConfig.getShopType2() == PlatformType.LIGHTSPEED ? View.GONE : View.VISIBLE);
            }
            // For SHOPIFY the whole billing section is hidden whatever addresses exist, so the
            // branches below only ever run for other platform types.
            if (AppConfig.getShopType2() == PlatformType.SHOPIFY) {
                billingAddressTitleContainer.setVisibility(View.GONE);
                billingAddressContainer.setVisibility(View.GONE);

            } else if (deliveryAddress != null && billingAddress != null && deliveryAddress.equals(billingAddress)) {
                selectBillingAddress.setVisibility(View.GONE);
                billingAddressCompanyName.setVisibility(AppConfig.getShopType2() == PlatformType.SHOPIFY
                        && AppConfig.isAddCompanyNameToDeliveryAddress2()
                        && deliveryAddress.getCompanyName() != null
                        && !deliveryAddress.getCompanyName().trim().isEmpty() ? View.INVISIBLE : View.GONE);
                billingAddressFullName.setVisibility(View.INVISIBLE);
                billingAddressLine1.setVisibility(View.INVISIBLE);
                billingAddressLine2.setVisibility(View.INVISIBLE);
                billingAddressCountry.setVisibility(View.INVISIBLE);
                billingAddressPhone.setVisibility(AppConfig.getShopType2() == PlatformType.LIGHTSPEED
                        ? View.GONE : View.INVISIBLE);
                billingSameAsDelivery.setVisibility(View.VISIBLE);
            } else if (billingAddress != null) {
                billingAddressCompanyName.setText(billingAddress.getCompanyName());
                billingAddressFullName.setText(billingAddress.getNameFormatted());
                billingAddressLine1.setText(String.format("%s %s%s", billingAddress.getStreet(), billingAddress.getHouseNumber(), billingAddress.getExtension() != null ? " " + billingAddress.getExtension() : ""));
                String regionName = AppUtils2.findRegionNameByCode(billingAddress.getRegionCode());
                if (AppConfig.getShopType2() == PlatformType.SHOPIFY && regionName != null) {
                    billingAddressLine2.setText(String.format("%s %s, %s", billingAddress.getZipCode(), billingAddress.getCity(), regionName));
                } else {
                    billingAddressLine2.setText(String.format("%s %s", billingAddress.getZipCode(), billingAddress.getCity()));
                }
                billingAddressCountry.setText(AppUtils2.getCountryName(billingAddress.getCountryCode()));
                billingAddressPhone.setText(billingAddress.getPhone());
                billingSameAsDelivery.setVisibility(View.GONE);
                selectBillingAddress.setVisibility(View.GONE);
                billingAddressCompanyName.setVisibility(AppConfig.getShopType2() == PlatformType.SHOPIFY
                        && AppConfig.isAddCompanyNameToDeliveryAddress2()
                        && billingAddress.getCompanyName() != null
                        && !billingAddress.getCompanyName().trim().isEmpty() ? View.VISIBLE : View.GONE);
                billingAddressFullName.setVisibility(View.VISIBLE);
                billingAddressLine1.setVisibility(View.VISIBLE);
                billingAddressLine2.setVisibility(View.VISIBLE);
                billingAddressCountry.setVisibility(View.VISIBLE);
                billingAddressPhone.setVisibility(AppConfig.getShopType2() == PlatformType.LIGHTSPEED
                        ? View.GONE : View.VISIBLE);
            }
        } else {
            // An empty or null list shows both select prompts. The address rows stay INVISIBLE so
            // their space is kept. The company and phone rows follow the same config and platform
            // rules as when an address is filled in.
            deliveryAddressCompanyName.setVisibility(AppConfig.isAddCompanyNameToDeliveryAddress2() ? View.INVISIBLE : View.GONE);
            deliveryAddressFullName.setVisibility(View.INVISIBLE);
            deliveryAddressLine1.setVisibility(View.INVISIBLE);
            deliveryAddressLine2.setVisibility(View.INVISIBLE);
            deliveryAddressCountry.setVisibility(View.INVISIBLE);
            deliveryAddressPhone.setVisibility(AppConfig.getShopType2() == PlatformType.LIGHTSPEED
                    ? View.GONE : View.INVISIBLE);
            selectDeliveryAddress.setVisibility(View.VISIBLE);
            billingSameAsDelivery.setVisibility(View.GONE);
            billingAddressCompanyName.setVisibility(AppConfig.getShopType2() == PlatformType.SHOPIFY
                    && AppConfig.isAddCompanyNameToDeliveryAddress2()
                    ? View.INVISIBLE : View.GONE);
            billingAddressFullName.setVisibility(View.INVISIBLE);
            billingAddressLine1.setVisibility(View.INVISIBLE);
            billingAddressLine2.setVisibility(View.INVISIBLE);
            billingAddressCountry.setVisibility(View.INVISIBLE);
            billingAddressPhone.setVisibility(AppConfig.getShopType2() == PlatformType.LIGHTSPEED
                    ? View.GONE : View.INVISIBLE);
            selectBillingAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes every value into purchaseOrder first, creating it when it is null, and then renders
     * the views. It therefore needs onCreateView to have bound the views and built vatAdapter.
     * Both the creation in onResume and the callbacks, through updateOrderTotals, rely on it.
     */
    public final void updateOrderSummary(long purchaseOrderId, String purchaseOrderIdentifier,
                                    double deliveryCostsInclVat, double deliveryCostsExclVat,
                                    double discountAmountInclVat, double discountAmountExclVat,
                                    double subtotalAmountInclVat, double subtotalAmountExclVat,
                                    double totalAmountInclVat, double totalAmountExclVat,
                                    ArrayList purchaseOrderTaxAmounts,
                                    ArrayList purchaseOrderDeliveryMethods) {
        if (purchaseOrder == null) {
            purchaseOrder = new CheckoutPurchaseOrder(purchaseOrderId,
                    purchaseOrderIdentifier, deliveryCostsInclVat, deliveryCostsExclVat,
                    discountAmountInclVat, discountAmountExclVat, subtotalAmountInclVat,
                    subtotalAmountExclVat, totalAmountInclVat, totalAmountExclVat,
                    purchaseOrderTaxAmounts, purchaseOrderDeliveryMethods);
        } else {
            purchaseOrder.setPurchaseOrderId(purchaseOrderId);
            purchaseOrder.setPurchaseOrderIdentifier(purchaseOrderIdentifier);
            purchaseOrder.setDeliveryCostsInclVat(deliveryCostsInclVat);
            purchaseOrder.setDeliveryCostsExclVat(deliveryCostsExclVat);
            purchaseOrder.setDiscountAmountInclVat(discountAmountInclVat);
            purchaseOrder.setDiscountAmountExclVat(discountAmountExclVat);
            purchaseOrder.setSubtotalAmountInclVat(subtotalAmountInclVat);
            purchaseOrder.setSubtotalAmountExclVat(subtotalAmountExclVat);
            purchaseOrder.setTotalAmountInclVat(totalAmountInclVat);
            purchaseOrder.setTotalAmountExclVat(totalAmountExclVat);
            purchaseOrder.setTaxAmounts(purchaseOrderTaxAmounts);
            purchaseOrder.setDeliveryMethods(purchaseOrderDeliveryMethods);
        }

        // The VAT mode chooses between the incl and excl values for delivery and discount only.
        // The subtotal below is always excl VAT and the total is always incl VAT, whatever the
        // mode.
        deliveryValue.setText(DialogUtils.formatCurrency(AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT ? deliveryCostsInclVat : deliveryCostsExclVat));
        // The discount row's visibility is tested on the incl-VAT amount even in excl mode. For
        // example, incl 0 with excl 1.50 hides the row, while incl 1.82 shows the formatted 1.50
        // in excl mode.
        if (discountAmountInclVat != 0) {
            discountValue.setText(DialogUtils.formatCurrency(AppConfig.getVatMode() != PriceDisplayMode.INCL_VAT ? discountAmountExclVat : discountAmountInclVat));
            discountTitle.setVisibility(View.VISIBLE);
            discountValue.setVisibility(View.VISIBLE);
        } else {
            discountTitle.setVisibility(View.GONE);
            discountValue.setVisibility(View.GONE);
        }
        // Layouts 3 and 4 drop the subtotal, the divider and the VAT list. The total gets a
        // subtitle built only from the first tax entry, and only when that amount is above zero.
        // For example, a first entry of 2.10 gives the texts for incl, formatCurrency(2.10) and
        // vat_cart joined by single spaces.
        if (AppConfig.getOrderPageLayout() == OrderPageLayout.ORDERPAGE_3 || AppConfig.getOrderPageLayout() == OrderPageLayout.ORDERPAGE_4) {
            subtotalContainer.setVisibility(View.GONE);
            vatValuesRecycler.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            totalTitle.setText(AppUtils2.getText(R.string.total));
            if (purchaseOrderTaxAmounts != null && !purchaseOrderTaxAmounts.isEmpty() && ((TaxAmount) purchaseOrderTaxAmounts.get(0)).getTaxAmount() > 0) {
                totalInclVatSubtitle.setText(String.format("%s %s %s", AppUtils2.getText(R.string.incl), DialogUtils.formatCurrency(((TaxAmount) purchaseOrderTaxAmounts.get(0)).getTaxAmount()), AppUtils2.getText(R.string.vat_cart)));
                totalInclVatSubtitle.setVisibility(View.VISIBLE);
            } else {
                totalInclVatSubtitle.setVisibility(View.INVISIBLE);
            }
        } else {
            subtotalContainer.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            totalTitle.setText(AppUtils2.getText(R.string.total_incl_vat_checkout));
            totalInclVatSubtitle.setVisibility(View.INVISIBLE);
            subtotalValue.setText(DialogUtils.formatCurrency(subtotalAmountExclVat));
            if (purchaseOrderTaxAmounts != null && !purchaseOrderTaxAmounts.isEmpty()) {
                vatValuesRecycler.setVisibility(View.VISIBLE);
                // The adapter's own list is cleared and refilled in place, so the adapter stays
                // bound to the same list. In layouts 3 and 4 this refresh is skipped and the
                // adapter keeps its older entries while hidden.
                ArrayList adapterTaxAmounts = vatAdapter.items;
                adapterTaxAmounts.clear();
                adapterTaxAmounts.addAll(purchaseOrderTaxAmounts);
                vatAdapter.notifyDataSetChanged();
            } else {
                vatValuesRecycler.setVisibility(View.GONE);
            }
        }
        // The total shown is always the incl-VAT value, whatever the VAT mode or page layout.
        totalValue.setText(DialogUtils.formatCurrency(totalAmountInclVat));
    }

    /**
     * Re-sends the existing order with the current comment and customer data and shows the
     * full-page progress bar. A reply is handled by TaskCallback (type 0).
     */
    public final void submitOrderWithDeliveryMethods(Context context) {
        // When offline, nothing is sent and the progress bar is not shown. The snackbar's retry
        // runs OrderActionClickListener with 0.
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            snackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -2);
            snackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new OrderActionClickListener(this, context, 0));
            snackbar.showSnackbar();
        } else {
            // Reads the order's id and identifier, so purchaseOrder must be non-null. onResume
            // calls this only in that case.
            long purchaseOrderId = purchaseOrder.getPurchaseOrderId();
            String purchaseOrderIdentifier = purchaseOrder.getPurchaseOrderIdentifier();
            Customer savedCustomer = customer;
            ArrayList savedAddresses = customerAddresses;
            // The delivery methods are captured before the request is sent and handed to
            // TaskCallback together with the addresses, so the callback works with the values as
            // they were at send time.
            ArrayList<DeliveryMethod> deliveryMethods = purchaseOrder.getDeliveryMethods();
            String comments = commentEditText.getText().toString().trim();
            showProgressBar();
            JSONObject requestBody = new JSONObject();
            try {
                requestBody.put("purchaseorderid", purchaseOrderId);
                requestBody.put("purchaseorderidentifier", purchaseOrderIdentifier);
                // When hasCustomerIdentity() is true or the checkout is not ready, the customer
                // goes as a CustomerJsonObject built from this fragment and addresses are sent by
                // reference. LIGHTSPEED sends fixed placeholder ids. SHOPIFY sends the found ids,
                // and since org.json's put with a null value removes the key, a missing address
                // simply leaves its key out. Other platforms send no address keys at all.
                if (GuestPreferences.hasCustomerIdentity() || !GuestPreferences.isCheckoutReady()) {
                    requestBody.put("customer", new CustomerJsonObject(this, 0));
                    if (AppConfig.getShopType2() == PlatformType.LIGHTSPEED) {
                        requestBody.put("billingaddressid", "billingaddress");
                        requestBody.put("deliveryaddressid", "deliveryaddress");
                    } else if (AppConfig.getShopType2() == PlatformType.SHOPIFY) {
                        Address billingAddress = AppUtils.findBillingAddress(savedAddresses);
                        Address deliveryAddress = AppUtils.findDeliveryAddress(savedAddresses);
                        requestBody.put("billingaddressid", billingAddress == null ? null : billingAddress.getId());
                        requestBody.put("deliveryaddressid", deliveryAddress == null ? null : deliveryAddress.getId());
                    }
                } else {
                    // Otherwise the full stored Customer and address objects are embedded, and
                    // each address is added only when it was found in the list.
                    requestBody.put("customer", new CustomerJson(savedCustomer, 2));
                    Address billingAddress = AppUtils.findBillingAddress(savedAddresses);
                    Address deliveryAddress = AppUtils.findDeliveryAddress(savedAddresses);
                    if (billingAddress != null) {
                        requestBody.put("billingaddress", new AddressJson(billingAddress, 5));
                    }
                    if (deliveryAddress != null) {
                        requestBody.put("deliveryaddress", new AddressJson(deliveryAddress, 0));
                    }
                }
                // Gift entries are skipped here because the combined cart list includes them and
                // gifts go under "gift". For example, product id 7 with quantity 2 and a blank
                // variant becomes {"id":7,"numberofitems":2}, with no "variantid" key.
                JSONArray productArray = new JSONArray();
                for (Product product : (ArrayList<Product>) shoppingCartProducts) {
                    if (!product.isGift()) {
                        JSONObject productObject = new JSONObject();
                        productObject.put("id", product.getId());
                        productObject.put("numberofitems", product.getQuantity());
                        if (!product.getSelectedVariantId().trim().isEmpty()) {
                            productObject.put("variantid", product.getSelectedVariantId());
                        }
                        productArray.put(productObject);
                    }
                }
                // Only the first gift is sent, as its gift id plus its product id. Any further
                // gift items are not part of the request.
                if (!giftCartProducts.isEmpty()) {
                    JSONObject giftObject = new JSONObject();
                    giftObject.put("giftid", ((Product) giftCartProducts.get(0)).getGiftId());
                    giftObject.put("productid", ((Product) giftCartProducts.get(0)).getId());
                    requestBody.put("gift", giftObject);
                }
                requestBody.put("products", productArray);
                requestBody.put("usercomments", comments);
            } catch (JSONException e) {
                ActivityUiHelper.logException(e);
            }
            requestBody.toString();
            CompatHelper.preload();
            // The JSON is sent as a UTF-8 JSON body. The Call is stored in orderRequest so onPause
            // can cancel it.
            RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), requestBody.toString());
            orderRequest = ShopUtils.createApi(0, false).updatePurchaseOrder(body);
            orderRequest.enqueue(new TaskCallback(this, context, deliveryMethods, savedAddresses, 0));
        }
    }

    /**
     * Builds the same body as submitOrderWithDeliveryMethods but shows the proceed-button spinner
     * instead of the full-page one, and hands the given listener to ResultCallback. The retry goes
     * through SubmitRetryListener, which also receives that listener. It shares orderRequest with
     * the other update, so that field holds whichever update started last.
     */
    public final void submitOrder(Context context, ActionClickListener listener) {
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            snackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -2);
            snackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new SubmitRetryListener(this, context, listener, 1));
            snackbar.showSnackbar();
        } else {
            long purchaseOrderId = purchaseOrder.getPurchaseOrderId();
            String purchaseOrderIdentifier = purchaseOrder.getPurchaseOrderIdentifier();
            Customer savedCustomer = customer;
            ArrayList savedAddresses = customerAddresses;
            String comments = commentEditText.getText().toString().trim();
            // The proceed button is emptied and made unclickable before the request goes out, so a
            // second tap cannot start another submit while this one runs.
            showProceedProgress();
            JSONObject requestBody = new JSONObject();
            try {
                requestBody.put("purchaseorderid", purchaseOrderId);
                requestBody.put("purchaseorderidentifier", purchaseOrderIdentifier);
                // Same customer and address rules as in submitOrderWithDeliveryMethods. Only the
                // integer arguments given to the JSON wrapper classes differ between the three
                // order builders.
                if (GuestPreferences.hasCustomerIdentity() || !GuestPreferences.isCheckoutReady()) {
                    requestBody.put("customer", new CustomerJsonObject(this, 1));
                    if (AppConfig.getShopType2() == PlatformType.LIGHTSPEED) {
                        requestBody.put("billingaddressid", "billingaddress");
                        requestBody.put("deliveryaddressid", "deliveryaddress");
                    } else if (AppConfig.getShopType2() == PlatformType.SHOPIFY) {
                        Address billingAddress = AppUtils.findBillingAddress(savedAddresses);
                        Address deliveryAddress = AppUtils.findDeliveryAddress(savedAddresses);
                        requestBody.put("billingaddressid", billingAddress == null ? null : billingAddress.getId());
                        requestBody.put("deliveryaddressid", deliveryAddress == null ? null : deliveryAddress.getId());
                    }
                } else {
                    requestBody.put("customer", new CustomerJson(savedCustomer, 0));
                    Address billingAddress = AppUtils.findBillingAddress(savedAddresses);
                    Address deliveryAddress = AppUtils.findDeliveryAddress(savedAddresses);
                    if (billingAddress != null) {
                        requestBody.put("billingaddress", new AddressJson(billingAddress, 1));
                    }
                    if (deliveryAddress != null) {
                        requestBody.put("deliveryaddress", new AddressJson(deliveryAddress, 2));
                    }
                }
                JSONArray productArray = new JSONArray();
                for (Product product : (ArrayList<Product>) shoppingCartProducts) {
                    if (!product.isGift()) {
                        JSONObject productObject = new JSONObject();
                        productObject.put("id", product.getId());
                        productObject.put("numberofitems", product.getQuantity());
                        if (!product.getSelectedVariantId().trim().isEmpty()) {
                            productObject.put("variantid", product.getSelectedVariantId());
                        }
                        productArray.put(productObject);
                    }
                }
                if (!giftCartProducts.isEmpty()) {
                    JSONObject giftObject = new JSONObject();
                    giftObject.put("giftid", ((Product) giftCartProducts.get(0)).getGiftId());
                    giftObject.put("productid", ((Product) giftCartProducts.get(0)).getId());
                    requestBody.put("gift", giftObject);
                }
                requestBody.put("products", productArray);
                requestBody.put("usercomments", comments);
            } catch (JSONException e) {
                ActivityUiHelper.logException(e);
            }
            requestBody.toString();
            CompatHelper.preload();
            RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), requestBody.toString());
            orderRequest = ShopUtils.createApi(0, false).updatePurchaseOrder(body);
            orderRequest.enqueue(new ResultCallback(this, context, listener, 0));
        }
    }

    /**
     * Creates a new order rather than updating one, so the body has no purchase order id or
     * identifier. It can therefore run while purchaseOrder is still null, or while it only holds
     * the zeroed placeholder built by onResume. The retry uses OrderActionClickListener with 6.
     */
    public final void submitNewOrder(Context context) {
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            snackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -2);
            snackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new OrderActionClickListener(this, context, 6));
            snackbar.showSnackbar();
        } else {
            Customer savedCustomer = customer;
            ArrayList savedAddresses = customerAddresses;
            String comments = commentEditText.getText().toString().trim();
            showProgressBar();
            JSONObject requestBody = new JSONObject();
            try {
                // The customer, address, product and gift fields follow the same rules as the
                // update requests. The result arrives in CheckoutCallback with 3, and the Call is
                // stored in its own field, newOrderRequest.
                if (GuestPreferences.hasCustomerIdentity() || !GuestPreferences.isCheckoutReady()) {
                    requestBody.put("customer", new CustomerJsonObject(this, 2));
                    if (AppConfig.getShopType2() == PlatformType.LIGHTSPEED) {
                        requestBody.put("billingaddressid", "billingaddress");
                        requestBody.put("deliveryaddressid", "deliveryaddress");
                    } else if (AppConfig.getShopType2() == PlatformType.SHOPIFY) {
                        Address billingAddress = AppUtils.findBillingAddress(savedAddresses);
                        Address deliveryAddress = AppUtils.findDeliveryAddress(savedAddresses);
                        requestBody.put("billingaddressid", billingAddress == null ? null : billingAddress.getId());
                        requestBody.put("deliveryaddressid", deliveryAddress == null ? null : deliveryAddress.getId());
                    }
                } else {
                    requestBody.put("customer", new CustomerJson(savedCustomer, 1));
                    Address billingAddress = AppUtils.findBillingAddress(savedAddresses);
                    Address deliveryAddress = AppUtils.findDeliveryAddress(savedAddresses);
                    if (billingAddress != null) {
                        requestBody.put("billingaddress", new AddressJson(billingAddress, 3));
                    }
                    if (deliveryAddress != null) {
                        requestBody.put("deliveryaddress", new AddressJson(deliveryAddress, 4));
                    }
                }
                JSONArray productArray = new JSONArray();
                for (Product product : (ArrayList<Product>) shoppingCartProducts) {
                    if (!product.isGift()) {
                        JSONObject productObject = new JSONObject();
                        productObject.put("id", product.getId());
                        productObject.put("numberofitems", product.getQuantity());
                        if (!product.getSelectedVariantId().trim().isEmpty()) {
                            productObject.put("variantid", product.getSelectedVariantId());
                        }
                        productArray.put(productObject);
                    }
                }
                if (!giftCartProducts.isEmpty()) {
                    JSONObject giftObject = new JSONObject();
                    giftObject.put("giftid", ((Product) giftCartProducts.get(0)).getGiftId());
                    giftObject.put("productid", ((Product) giftCartProducts.get(0)).getId());
                    requestBody.put("gift", giftObject);
                }
                requestBody.put("products", productArray);
                requestBody.put("usercomments", comments);
            } catch (JSONException e) {
                ActivityUiHelper.logException(e);
            }
            requestBody.toString();
            CompatHelper.preload();
            RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), requestBody.toString());
            newOrderRequest = ShopUtils.createApi(0, false).createPurchaseOrder(body);
            newOrderRequest.enqueue(new CheckoutCallback(this, context, 3));
        }
    }

    /**
     * Does nothing unless confirmationRequired is true. When offline, the retry listener captures
     * every argument, so tapping retry repeats the same delivery-method choice.
     */
    public final void requestDeliveryMethodUpdate(Context context, long purchaseOrderId, String purchaseOrderIdentifier, String deliveryMethodId, boolean confirmationRequired, Map deliveryMethodOptions) {
        if (!confirmationRequired) {
            return;
        }
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            snackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -2);
            snackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new ActionClickListener2(this, context, purchaseOrderId, purchaseOrderIdentifier, deliveryMethodId, confirmationRequired, deliveryMethodOptions));
            snackbar.showSnackbar();
        } else {
            showProceedProgress();
            JSONObject requestBody = new JSONObject();
            try {
                requestBody.put("purchaseorderid", purchaseOrderId);
                requestBody.put("purchaseorderidentifier", purchaseOrderIdentifier);
                requestBody.put("deliverymethodid", deliveryMethodId);
                // The options map is converted with JSONObject's map constructor. A null map
                // leaves out the "options" key, so the request carries only the ids and the
                // delivery method id.
                if (deliveryMethodOptions != null) {
                    requestBody.put("options", new JSONObject(deliveryMethodOptions));
                }
            } catch (JSONException e) {
                ActivityUiHelper.logException(e);
            }
            requestBody.toString();
            CompatHelper.preload();
            RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), requestBody.toString());
            // The result is handled by CheckoutCallback with 0. The Call is kept in
            // deliveryMethodRequest for onPause, and the proceed-button spinner stays until a hide
            // helper runs.
            deliveryMethodRequest = ShopUtils.createApi(0, false).setDeliveryMethod(body);
            deliveryMethodRequest.enqueue(new CheckoutCallback(this, context, 0));
        }
    }

    /**
     * A discount code is only sent once customerAddresses contain a delivery address; otherwise a
     * toast asks for one. Unlike the order requests, the offline snackbar here has no retry
     * action.
     */
    public final void applyDiscountCode(Context context, long purchaseOrderId, String purchaseOrderIdentifier, String discountCode) {
        Address deliveryAddress = AppUtils.findDeliveryAddress(customerAddresses);
        if (deliveryAddress == null) {
            ActivityUiHelper.showToast(R.string.specify_delivery_address_for_discount, context);
        } else if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            snackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -1);
            snackbar.showSnackbar();
        } else {
            // Only the discount button shows progress, so the rest of the page stays usable while
            // the code is checked by CheckoutCallback with 1.
            showDiscountProgress();
            JSONObject requestBody = new JSONObject();
            try {
                requestBody.put("purchaseorderid", purchaseOrderId);
                requestBody.put("purchaseorderidentifier", purchaseOrderIdentifier);
                requestBody.put("discountcode", discountCode);
            } catch (JSONException e) {
                ActivityUiHelper.logException(e);
            }
            requestBody.toString();
            CompatHelper.preload();
            RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), requestBody.toString());
            discountRequest = ShopUtils.createApi(0, false).applyDiscountCode(body);
            discountRequest.enqueue(new CheckoutCallback(this, context, 1));
        }
    }

    /**
     * The ids are passed as call arguments and no JSON body is built. The full-page progress bar
     * is shown, and offline the retry uses LinkClickListener with 0.
     */
    public final void checkPaymentStatus(Context context, String orderId, String orderIdentifier) {
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            snackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -2);
            snackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new LinkClickListener(this, context, orderId, orderIdentifier, 0));
            snackbar.showSnackbar();
        } else {
            showProgressBar();
            statusRequest = ShopUtils.createApi(0, false).getPaymentStatus(orderId, orderIdentifier);
            statusRequest.enqueue(new PaymentResultCallback(this, context, orderId, orderIdentifier, 1));
        }
    }

    /**
     * The null check makes this a no-op before onCreateView has bound the view, and the visibility
     * check makes repeated calls harmless. While the spinner shows, the button has no text and
     * ignores taps.
     */
    public final void showDiscountProgress() {
        if (discountProgressBar != null && discountProgressBar.getVisibility() != View.VISIBLE) {
            discountCodeButton.setText("");
            discountCodeButton.setClickable(false);
            discountProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the whole scroll view while loading, so no field can be edited until hideProgressBar
     * shows it again.
     */
    public final void showProgressBar() {
        if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
            orderScrollView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public final void showProceedProgress() {
        if (proceedProgressBar != null && proceedProgressBar.getVisibility() != View.VISIBLE) {
            proceedButton.setText("");
            proceedButton.setClickable(false);
            proceedProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each static hide helper takes the fragment as an argument so callback objects can call it.
     * Each checks for GONE before acting, so a second call leaves the view untouched.
     */
    public static void hideDiscountProgress(OrderDetailsFragment fragment) {
        if (fragment.discountProgressBar != null && fragment.discountProgressBar.getVisibility() != View.GONE) {
            fragment.discountProgressBar.setVisibility(View.GONE);
            // The validate label is reset here because showDiscountProgress emptied it.
            fragment.discountCodeButton.setText(AppUtils2.getText(R.string.validate));
            fragment.discountCodeButton.setClickable(true);
        }
    }

    public static void hideProgressBar(OrderDetailsFragment fragment) {
        if (fragment.progressBar != null && fragment.progressBar.getVisibility() != View.GONE) {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.orderScrollView.setVisibility(View.VISIBLE);
        }
    }

    public static void hideProceedProgress(OrderDetailsFragment fragment) {
        if (fragment.proceedProgressBar != null && fragment.proceedProgressBar.getVisibility() != View.GONE) {
            fragment.proceedProgressBar.setVisibility(View.GONE);
            // Restores the same label that onCreateView chose from isCashOnDelivery, because
            // showProceedProgress emptied the button's text.
            fragment.proceedButton.setText(AppUtils2.getText(fragment.isCashOnDelivery ? R.string.cod_button : R.string.proceed_to_payment));
            fragment.proceedButton.setClickable(true);
        }
    }

    /**
     * Posts the order id and identifier, both as strings, to submitPurchaseOrder. Offline it shows
     * a snackbar with no retry. The result goes to PaymentResultCallback with 0, while
     * checkPaymentStatus uses 1 with the same class.
     */
    public final void sendPaymentStatusRequest(Context context, String orderId, String orderIdentifier) {
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            snackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -1);
            snackbar.showSnackbar();
        } else {
            showProceedProgress();
            JSONObject requestBody = new JSONObject();
            try {
                requestBody.put("purchaseorderid", orderId);
                requestBody.put("purchaseorderidentifier", orderIdentifier);
            } catch (JSONException e) {
                ActivityUiHelper.logException(e);
            }
            requestBody.toString();
            CompatHelper.preload();
            RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), requestBody.toString());
            purchaseOrderRequest = ShopUtils.createApi(0, false).submitPurchaseOrder(body);
            purchaseOrderRequest.enqueue(new PaymentResultCallback(this, context, orderId, orderIdentifier, 0));
        }
    }

    /**
     * Server messages are joined with a comma and a newline; for example {"A","B"} becomes "A,"
     * and "B" on two lines. With no messages, the default payment-status error text is shown. The
     * paymentSnackbar offers a retry through LinkClickListener with 1, and onPause later dismisses
     * it.
     */
    public static void showPaymentStatusError(OrderDetailsFragment fragment, Context context, String orderId, String orderIdentifier, String[] messages) {
        DialogUtils.createCloseDialog(context, messages == null ? AppUtils2.getText(R.string.error_loading_payment_status) : TextUtils.join(",\n", messages)).show();
        fragment.paymentSnackbar = AppUtils.makeSnackbar(fragment.coordinatorLayout, AppUtils2.getText(R.string.snackbar_request_cannot_be_processed), -2);
        fragment.paymentSnackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new LinkClickListener(fragment, context, orderId, orderIdentifier, 1));
        fragment.paymentSnackbar.showSnackbar();
    }

    /**
     * Static forwarder for the callbacks. Its parameter order differs from updateOrderSummary: the
     * tax amounts come before the two totals here and after them there, so arguments must be
     * matched by name and not by position.
     */
    public static void updateOrderTotals(OrderDetailsFragment fragment, long purchaseOrderId, String purchaseOrderIdentifier, double deliveryCostsInclVat, double deliveryCostsExclVat, double discountAmountInclVat, double discountAmountExclVat, double subtotalAmountInclVat, double subtotalAmountExclVat, ArrayList purchaseOrderTaxAmounts, double totalAmountInclVat, double totalAmountExclVat, ArrayList purchaseOrderDeliveryMethods) {
        fragment.updateOrderSummary(purchaseOrderId, purchaseOrderIdentifier, deliveryCostsInclVat, deliveryCostsExclVat, discountAmountInclVat, discountAmountExclVat, subtotalAmountInclVat, subtotalAmountExclVat, totalAmountInclVat, totalAmountExclVat, purchaseOrderTaxAmounts, purchaseOrderDeliveryMethods);
    }
}
