/*
 * Shows one order's details: header lines, delivery and billing addresses, product rows, money
 * totals with VAT, and a pay-now bar. The order comes from saved state when one was kept;
 * otherwise onResume fetches it through loadOrder. showOrder hands a loaded order to bindHeader,
 * updateTotals, bindAddresses and updatePayNowVisibility, then refills the product adapter.
 * onCreateView must create both adapters first, because showOrder and updateTotals write straight
 * into their item lists. The AtomicBoolean flags hold back the enter transition after a product
 * page was opened, until onImageLoaded hears from the opened row. The static showOrderContent and
 * showRetrySnackbar take the fragment as a parameter and switch between the loading, content and
 * error states.
 */
package app.ui2;

import app.click.AccessibleSnackbar;
import app.checkout.model.TaxAmount;
import app.config.AppConfig;
import app.enumswitch.GuestPreferences;
import app.ui.adapter.OrderOverviewAdapter;
import app.ui.adapter.VatRateAdapter;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.DialogUtils;
import app.util.ShopUtils;

import org.joda.time.format.DateTimeFormat;
import app.helper.ActivityUiHelper;
import com.google.android.material.progressindicator.BaseProgressIndicator;
import app.listener.MainActivityHost2;
import listener.OrderListener;
import retrofit2.Call;
import app.font.FontLoader;
import app.font.FontWeight;
import app.recycler.RecyclerUtils;
import app.decoration.DividerItemDecoration;
import app.decoration.DividerStyle;
import org.joda.time.DateTime;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import nl.fentetia.ApptonizeApplication;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.AnimationStyle;
import nl.fentetia.app.model.gson.startup.OrderPageLayout;
import nl.fentetia.app.model.gson.startup.PlatformType;
import nl.fentetia.app.model.gson.usermanagement.Order;
import nl.fentetia.app.model.gson.usermanagement.OrderAddress;
import nl.fentetia.app.model.gson.usermanagement.PaymentStatus;
import nl.fentetia.app.model.gson.usermanagement.Product;

/**
 * Activities that contain this fragment must implement the
 * {@link MainActivityHost2} interface.
 */
public class OrderDetailsFragment2 extends Fragment implements OrderListener {

    public static final int DEFAULT_FLAG = 0;
    // Callback
    public MainActivityHost2 listener;

    // Views
    public CoordinatorLayout coordinatorLayout;
    public RelativeLayout parentLayout;
    public ImageButton backButton;
    /**
     * actionTitle gets a label in onCreateView but is then always set to GONE there.
     */
    public TextView toolbarTitle, actionTitle;
    public NestedScrollView orderScrollView;
    /**
     * Each of these header lines is written by bindHeader as a label, a colon and a value; the
     * value is empty when the order or that field is missing.
     */
    public TextView infoTitle, dateText, orderNumberText, paymentStatusText, shippingStatusText;
    /**
     * bindAddresses hides this whole delivery block when there is no delivery address. When it
     * equals the billing address, the block is shown under the combined title instead.
     */
    public TextView deliveryAddressTitle, deliveryCompanyName, deliveryFullName, deliveryAddressLine1,
            deliveryAddressLine2, deliveryCountry, deliveryPhone;
    /**
     * The billing block is hidden when its address is null or equal to the delivery address,
     * because the delivery block then stands for both.
     */
    public TextView billingAddressTitle, billingCompanyName, billingFullName, billingAddressLine1,
            billingAddressLine2, billingCountry, billingPhone;
    public TextView overviewTitle;
    public TextView commentTitle, commentText;
    public RecyclerView orderOverviewRecycler;
    /**
     * Filled by updateTotals. The discount pair shows only for a non-zero discount, and
     * totalInclVatSubtitle is used only by the compact order page layouts.
     */
    public TextView deliveryTitle, deliveryValue, discountTitle, discountValue, subtotalTitle, subtotalValue, totalTitle, totalInclVatSubtitle, totalValue;
    /**
     * Shown only for an order that has a payment URL and whose parsed payment status is not PAID;
     * updatePayNowVisibility and showOrderContent apply this same test.
     */
    public LinearLayout payNowContainer;
    public View payNowShadow;
    public Button payNowButton;

    /**
     * Together with vatRecycler, these stay visible only for order page layouts other than
     * ORDERPAGE_3 and ORDERPAGE_4.
     */
    public LinearLayout subtotalContainer;
    public View divider;
    public RecyclerView vatRecycler;

    // Communication
    public Call loadCall;

    // Data
    public String orderId;
    /**
     * Read from GuestPreferences on every onCreateView with a null default, so they replace any
     * values restored in onCreate and may be null when sent to getOrder.
     */
    public String customerId;
    public String customerIdentifier;

    /**
     * When non-null, onResume redisplays this order and starts no request. It is saved as a
     * parcelable, so a recreated fragment can show it without the network.
     */
    public Order loadedOrder;
    public VatRateAdapter vatAdapter;
    /**
     * showOrder clears and refills this adapter's own items list in place instead of creating a
     * new adapter.
     */
    public OrderOverviewAdapter productAdapter;
    // Animation
    public int openedItemPosition = 0;
    /**
     * Read by onViewCreated to decide whether to postpone the enter transition. onImageLoaded
     * clears it, so the transition is started at most once for each opened product.
     */
    public AtomicBoolean productWasOpened = new AtomicBoolean(false);
    /** productWasOpened under the name ClickHandler's row click sets it by (the same object, kept so on restore). */
    public AtomicBoolean isAnimating = productWasOpened;
    /** The host the row click opens the product page through (the activity, set in onAttach). */
    public navigation.OrderProductsNavigator navigator;
    /**
     * onCreateView resets this to false for each new view; the first onImageLoaded call for the
     * opened row sets it to true.
     */
    public AtomicBoolean postponedTransitionStarted = new AtomicBoolean(false);

    /**
     * Its visibility doubles as the loading marker. loadOrder switches to loading only when it is
     * not yet visible, and showOrderContent switches back only when it is not GONE.
     */
    public BaseProgressIndicator progressBar;
    // Snackbar for repeat call
    public AccessibleSnackbar noConnectionSnackbar;
    /**
     * This and noConnectionSnackbar are kept in fields so onPause can dismiss whichever is
     * showing.
     */
    public AccessibleSnackbar errorSnackbar;

    /**
     * The framework rebuilds fragments through this no-argument constructor. The order id
     * therefore travels in the arguments Bundle under "orderId", which onCreate reads.
     */
    public OrderDetailsFragment2() {
        // Required empty public constructor
    }

    // Lifecycle
    @Override
    public final void onAttach(Context context) {
        // The host is cast to MainActivityHost2 for listener and to OrderProductsNavigator for
        // navigator. A host lacking either type fails here, before any view exists.
        super.onAttach(context);

        try {
            // The object returned by getActivity() must implement MainActivityHost2. Otherwise the cast
            // failure is recorded and rethrown with a message naming the missing interface.
            listener = (MainActivityHost2) getActivity();
            navigator = (navigation.OrderProductsNavigator) getActivity();
        } catch (ClassCastException e) {
            // The original cast failure goes to Crashlytics before a clearer exception replaces
            // it.
            FirebaseCrashlytics.getInstance().recordException(e);
            throw new ClassCastException(getActivity().toString()
                    + " must implement " + MainActivityHost2.class.getSimpleName());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The keys read here must match the ones written in onSaveInstanceState, or the restored
        // values come back as defaults (0, false, null).
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            openedItemPosition = savedInstanceState.getInt("openedItemAdapterPosition");
            productWasOpened = new AtomicBoolean(savedInstanceState.getBoolean("isProductWasOpened"));
            // productWasOpened was just replaced by a new object. Without this reassignment the
            // two names would point at different objects, and a set through one would not be seen
            // through the other.
            isAnimating = productWasOpened;
            // onCreateView sets this back to false anyway, so the restored value is not what
            // onImageLoaded sees.
            postponedTransitionStarted = new AtomicBoolean(savedInstanceState.getBoolean("postponedEnterTransitionStarted"));

            orderId = savedInstanceState.getString("orderId");
            customerId = savedInstanceState.getString("customerId");
            customerIdentifier = savedInstanceState.getString("customerIdentifier");

            // A restored order lets onResume call showOrder and skip the network request.
            loadedOrder = savedInstanceState.getParcelable("loadedOrder");
        } else {
            BaseBundle args = getArguments();
            // A first creation with no arguments has no way to know which order to show, so it
            // fails right away instead of requesting a null id.
            if (args == null) throw new IllegalArgumentException("getArguments() == null");

            // Only the order id comes from the arguments; the customer ids are read from
            // GuestPreferences in onCreateView.
            orderId = args.getString("orderId");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a MainActivity here, not merely a MainActivityHost2, or this cast
        // throws.
        MainActivity callback = (MainActivity) listener;
        ActivityUiHelper.configureActivity(callback, false, false, 1);
        callback.setMenuSelection(-1L, null);
        callback.selectTab(null);

        // Inflate the layout for this fragment
        View v = inflater.inflate(nl.fentetia.R.layout.fragment_order_details_history, container, false);

        // Init data
        postponedTransitionStarted = new AtomicBoolean(false);
        // Reading these on every view creation means a restored fragment sends the ids that are
        // stored now, not the ones it saved.
        customerId = GuestPreferences.readString("customer_id", null);
        customerIdentifier = GuestPreferences.readString("customer_identifier", null);

        // Init views
        coordinatorLayout = getActivity().findViewById(nl.fentetia.R.id.fragment_coordinator_layout);
        // Views come from the inflated layout v, except coordinatorLayout, which is looked up in
        // the activity so snackbars attach to the activity's coordinator.
        parentLayout = v.findViewById(nl.fentetia.R.id.parent_layout);
        backButton = v.findViewById(nl.fentetia.R.id.icon1);
        toolbarTitle = v.findViewById(nl.fentetia.R.id.toolbar_title);
        actionTitle = v.findViewById(nl.fentetia.R.id.action_title);
        orderScrollView = v.findViewById(nl.fentetia.R.id.order_scroll_view);
        infoTitle = v.findViewById(nl.fentetia.R.id.info_title);
        dateText = v.findViewById(nl.fentetia.R.id.date);
        orderNumberText = v.findViewById(nl.fentetia.R.id.order_number);
        paymentStatusText = v.findViewById(nl.fentetia.R.id.payment_status);
        shippingStatusText = v.findViewById(nl.fentetia.R.id.shipping_status);
        deliveryAddressTitle = v.findViewById(nl.fentetia.R.id.delivery_address_title);
        deliveryCompanyName = v.findViewById(nl.fentetia.R.id.delivery_address_company_name);
        deliveryFullName = v.findViewById(nl.fentetia.R.id.delivery_address_full_name);
        deliveryAddressLine1 = v.findViewById(nl.fentetia.R.id.delivery_address_address_line_1);
        deliveryAddressLine2 = v.findViewById(nl.fentetia.R.id.delivery_address_address_line_2);
        deliveryCountry = v.findViewById(nl.fentetia.R.id.delivery_address_country);
        deliveryPhone = v.findViewById(nl.fentetia.R.id.delivery_address_phone_number);
        billingAddressTitle = v.findViewById(nl.fentetia.R.id.billing_address_title);
        billingCompanyName = v.findViewById(nl.fentetia.R.id.billing_address_company_name);
        billingFullName = v.findViewById(nl.fentetia.R.id.billing_address_full_name);
        billingAddressLine1 = v.findViewById(nl.fentetia.R.id.billing_address_address_line_1);
        billingAddressLine2 = v.findViewById(nl.fentetia.R.id.billing_address_address_line_2);
        billingCountry = v.findViewById(nl.fentetia.R.id.billing_address_country);
        billingPhone = v.findViewById(nl.fentetia.R.id.billing_address_phone_number);
        overviewTitle = v.findViewById(nl.fentetia.R.id.overview_title);
        orderOverviewRecycler = v.findViewById(nl.fentetia.R.id.order_overview_recyclerview);
        commentTitle = v.findViewById(nl.fentetia.R.id.comment_title);
        commentText = v.findViewById(nl.fentetia.R.id.comment_text);
        deliveryTitle = v.findViewById(nl.fentetia.R.id.delivery_title);
        deliveryValue = v.findViewById(nl.fentetia.R.id.delivery_value);
        discountTitle = v.findViewById(nl.fentetia.R.id.discount_title);
        discountValue = v.findViewById(nl.fentetia.R.id.discount_value);
        subtotalContainer = v.findViewById(nl.fentetia.R.id.subtotal_excl_vat_container);
        subtotalTitle = v.findViewById(nl.fentetia.R.id.subtotal_excl_vat_title);
        subtotalValue = v.findViewById(nl.fentetia.R.id.subtotal_excl_vat_value);
        vatRecycler = v.findViewById(nl.fentetia.R.id.vat_values_recyclerview);
        divider = v.findViewById(nl.fentetia.R.id.divider2);
        totalTitle = v.findViewById(nl.fentetia.R.id.total_title);
        totalInclVatSubtitle = v.findViewById(nl.fentetia.R.id.total_incl_vat_subtitle);
        totalValue = v.findViewById(nl.fentetia.R.id.total_value);
        payNowContainer = v.findViewById(nl.fentetia.R.id.paynow_container);
        payNowShadow = v.findViewById(nl.fentetia.R.id.paynow_shadow);
        payNowButton = v.findViewById(nl.fentetia.R.id.paynow);
        progressBar = v.findViewById(nl.fentetia.R.id.progress_bar);

        // The inflater's context supplies the background color and is later passed to the divider
        // decoration.
        Context context = inflater.getContext();

        // Style views
        parentLayout.setBackgroundColor(AppConfig.getBackgroundColor(context));
        payNowContainer.setBackgroundColor(AppConfig.getBackgroundColor(context));

        backButton.setImageResource(nl.fentetia.R.drawable.icon_triangular_left);

        // Comment label and value are hidden for order page layouts 1 and 3
        if (AppConfig.getOrderPageLayout() == OrderPageLayout.ORDERPAGE_1 || AppConfig.getOrderPageLayout() == OrderPageLayout.ORDERPAGE_3) {
            commentTitle.setVisibility(View.GONE);
            commentText.setVisibility(View.GONE);
        }
        else {
            // Other layouts show the comment section; setting VISIBLE explicitly means the result
            // does not depend on the view's starting state.
            commentTitle.setVisibility(View.VISIBLE);
            commentText.setVisibility(View.VISIBLE);
        }

        // Init views
        context = inflater.getContext();
        // Every label text is fetched through AppUtils2.getText by resource id.
        toolbarTitle.setText(AppUtils2.getText(nl.fentetia.R.string.order_details));
        actionTitle.setText(AppUtils2.getText(nl.fentetia.R.string.toolbar_close_button));
        subtotalTitle.setText(AppUtils2.getText(nl.fentetia.R.string.subtotal_excl_vat_checkout));
        totalTitle.setText(AppUtils2.getText(nl.fentetia.R.string.total_incl_vat_checkout));
        infoTitle.setText(AppUtils2.getText(nl.fentetia.R.string.information));
        deliveryAddressTitle.setText(AppUtils2.getText(nl.fentetia.R.string.delivery_address));
        billingAddressTitle.setText(AppUtils2.getText(nl.fentetia.R.string.billing_address));
        overviewTitle.setText(AppUtils2.getText(nl.fentetia.R.string.overview));
        commentTitle.setText(AppUtils2.getText(nl.fentetia.R.string.order_comment_header));
        deliveryTitle.setText(AppUtils2.getText(nl.fentetia.R.string.delivery_handling));
        discountTitle.setText(AppUtils2.getText(nl.fentetia.R.string.discount));
        payNowButton.setText(AppUtils2.getText(nl.fentetia.R.string.pay_now));

        // The action title is labelled above but always hidden, so only the back button acts on
        // the toolbar.
        actionTitle.setVisibility(View.GONE);
        // Style texts
        toolbarTitle.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
        actionTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        infoTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        dateText.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        orderNumberText.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        paymentStatusText.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        shippingStatusText.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        deliveryAddressTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        deliveryCompanyName.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        deliveryFullName.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        deliveryAddressLine1.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        deliveryAddressLine2.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        deliveryCountry.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        deliveryPhone.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        billingAddressTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        billingCompanyName.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        billingFullName.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        billingAddressLine1.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        billingAddressLine2.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        billingCountry.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        billingPhone.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        overviewTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        commentTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        commentText.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        deliveryTitle.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        deliveryValue.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        discountTitle.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        discountValue.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        subtotalTitle.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        subtotalValue.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        totalTitle.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        totalInclVatSubtitle.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        totalValue.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        payNowButton.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        //Product adapter
        ArrayList<Product> products = new ArrayList<>();
        // On a first creation the order has not loaded yet, so the adapter starts with an empty
        // list that showOrder fills later.
        if (loadedOrder != null && loadedOrder.getProducts() != null) {
            products.addAll(loadedOrder.getProducts());
        }

        // The adapter also receives this fragment as its OrderListener, the interface through
        // which onImageLoaded receives row image callbacks.
        productAdapter = new OrderOverviewAdapter(products, this);
        productAdapter.setHasStableIds(true);
        orderOverviewRecycler.setAdapter(productAdapter);
        // With no item animator, the notifyDataSetChanged refreshes in showOrder and updateTotals
        // redraw rows without change animations.
        orderOverviewRecycler.setItemAnimator(null);
        RecyclerUtils.setLinearLayoutManager(1, orderOverviewRecycler);
        //Add product item decoration
        DividerStyle style = DividerStyle.DEFAULT;
        // The same inset is passed for both sides, so each divider is indented equally at the
        // start and the end.
        orderOverviewRecycler.addItemDecoration(new DividerItemDecoration(context, style.thickness, style.inset, style.inset));

        //Tax Amounts Adapter
        ArrayList<TaxAmount> taxAmounts = new ArrayList<>();
        // As with the products, a missing order or tax list leaves the VAT adapter empty until
        // updateTotals refills it.
        if (loadedOrder != null && loadedOrder.getTaxAmounts() != null) {
            taxAmounts.addAll(loadedOrder.getTaxAmounts());
        }
        vatAdapter = new VatRateAdapter(taxAmounts);
        vatAdapter.setHasStableIds(true);
        vatRecycler.setAdapter(vatAdapter);
        vatRecycler.setItemAnimator(null);
        RecyclerUtils.setLinearLayoutManager(1, vatRecycler);

        // Show order, once both adapters exist: showOrder and updateTotals refill them
        if (loadedOrder != null) {
            // This must come after both adapters are created, because showOrder and updateTotals
            // write into productAdapter.items and vatAdapter.items.
            showOrder(loadedOrder);
        } else {
            // With no order yet, these binders accept null: the header shows labels with empty
            // values, totals show a formatted zero, and addresses and the pay-now bar are hidden.
            bindHeader(null, null);
            updateTotals(null);
            bindAddresses(null, null);
            updatePayNowVisibility(null);
        }

        // Both buttons use PaymentClickListener2; the second argument tells them apart, 0 for back
        // and 1 for pay now.
        backButton.setOnClickListener(new PaymentClickListener2(this, 0));
        payNowButton.setOnClickListener(new PaymentClickListener2(this, 1));


        return v;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        // onCreateView casts listener to MainActivity, so a new view needs the fragment attached
        // again first.
        listener = null;
    }

    @Override
    public final void onPause() {
        // The in-flight request is cancelled on pause; onResume starts a new loadOrder whenever
        // loadedOrder is still null.
        super.onPause();

        // Make callback release
        if (loadCall != null)
            loadCall.cancel();

        // Cancel snackbars
        if (noConnectionSnackbar != null) noConnectionSnackbar.dispatchDismiss(3);
        // Dismissing on pause means a retry action is not left on screen for a fragment that is no
        // longer active; loadOrder or a failed request shows a new one.
        if (errorSnackbar != null) errorSnackbar.dispatchDismiss(3);

    }

    @Override
    public final void onResume() {
        // Every resume either redraws the kept order or fetches it again, so returning from
        // another screen refreshes the page.
        super.onResume();

        if (loadedOrder != null) {
            showOrder(loadedOrder);
        } else {
            loadOrder(orderId, customerId, customerIdentifier);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        // Animation
        state.putInt("openedItemAdapterPosition", openedItemPosition);
        // get() stores the flag's current value; onCreate wraps it in a new AtomicBoolean on
        // restore.
        state.putBoolean("isProductWasOpened", productWasOpened.get());
        state.putBoolean("postponedEnterTransitionStarted", postponedTransitionStarted.get());

        // IDs
        state.putString("orderId", orderId);
        // These ids are restored in onCreate, but onCreateView overwrites both customer ids from
        // GuestPreferences.
        state.putString("customerId", customerId);
        state.putString("customerIdentifier", customerIdentifier);

        // Other
        state.putParcelable("loadedOrder", loadedOrder);
    }

    /**
     * postponeEnterTransition() is called only when a product was opened, all three animation settings match, and the
     * restored order has at least one product. Otherwise no row can ever report back through
     * onPostponedTransitionReady.
     */
    @Override
    public final void onViewCreated(View createdView, Bundle savedInstanceState) {

        if (productWasOpened.get() && AppConfig.isLoaderStyleAnimated()
                && AppConfig.getProductAnimationStyle() == AnimationStyle.ANIMATION_2
                && AppConfig.isProductFastLoading()) {

            // A null order, null product list or empty product list all skip postponeEnterTransition().
            if (!(loadedOrder == null
                    || loadedOrder.getProducts() == null
                    || loadedOrder.getProducts().isEmpty())) {
                // Once postponed, the screen waits until onImageLoaded calls
                // startPostponedEnterTransition for the opened row's image.
                postponeEnterTransition();
            }
        }
    }

    /**
     * Example: the opened row is position 2. Callbacks for positions 0 and 1 stop at the position
     * check. The first callback for 2 sets postponedTransitionStarted, clears productWasOpened and
     * starts the transition. A second callback for 2 stops at the getAndSet(true) check.
     */
    @Override
    public final void onImageLoaded(int position) {

        // Check if this is one that we waiting for
        if (openedItemPosition != position) return;

        // getAndSet(true) lets only the first matching callback through. productWasOpened is then
        // cleared with getAndSet(false), so startPostponedEnterTransition() is never called twice for one opened product.
        if (postponedTransitionStarted.getAndSet(true)) return;

        // Start transition
        if (!productWasOpened.getAndSet(false)) return;

        startPostponedEnterTransition();
    }


    // Rest and Retry
    public final void loadOrder(final String orderId, final String customerId, final String customerIdentifier) {

        // Offline, no request is made. The snackbar's retry action gets the same three ids and the
        // value 0, while showRetrySnackbar passes 1.
        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            AccessibleSnackbar snackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -2);
            snackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new ButtonClickListener(this, orderId, customerId, customerIdentifier, 0));
            // Kept in a field so onPause can dismiss it.
            noConnectionSnackbar = snackbar;
            noConnectionSnackbar.showSnackbar();
        } else {
            // The content and the pay-now bar are hidden only when switching into the loading
            // state, so repeated calls do not toggle views again. A null progress bar skips the
            // switch but the request still goes out.
            if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
                payNowContainer.setVisibility(View.GONE);
                payNowShadow.setVisibility(View.GONE);
                orderScrollView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
            // The call is kept in loadCall so onPause can cancel it; TaskCallback receives the
            // fragment, the same ids and the value 1.
            loadCall = ShopUtils.createApi(0, false).getOrder(orderId, customerId, customerIdentifier);
            loadCall.enqueue(new TaskCallback(this, orderId, customerId, customerIdentifier, 1));
        }
    }

    /**
     * Switches from loading back to content, but only while the progress bar is not GONE, so a
     * second call does nothing. The pay-now bar reappears under the same test
     * updatePayNowVisibility uses: a bar for a PAID order stays hidden.
     */
    public static void showOrderContent(OrderDetailsFragment2 fragment) {
        if (fragment.progressBar != null && fragment.progressBar.getVisibility() != View.GONE) {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.orderScrollView.setVisibility(View.VISIBLE);

            if (fragment.loadedOrder != null && fragment.loadedOrder.getPaymentUrl() != null &&
                    fragment.loadedOrder.getPaymentStatusParsed() != PaymentStatus.PAID) {
                fragment.payNowContainer.setVisibility(View.VISIBLE);
                fragment.payNowShadow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the content and the pay-now bar behind an error snackbar whose retry action gets the
     * same ids and the value 1, the counterpart of the offline retry's 0.
     */
    public static void showRetrySnackbar(
            OrderDetailsFragment2 fragment,
            final String orderId,
            final String customerId,
            final String customerIdentifier
    ) {
        fragment.payNowContainer.setVisibility(View.GONE);
        fragment.payNowShadow.setVisibility(View.GONE);
        fragment.orderScrollView.setVisibility(View.GONE);
        AccessibleSnackbar snackbar = AppUtils.makeSnackbar(fragment.coordinatorLayout, AppUtils2.getText(R.string.snackbar_request_cannot_be_processed), -2);
        snackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new ButtonClickListener(fragment, orderId, customerId, customerIdentifier, 1));
        // Kept in a field so onPause can dismiss it.
        fragment.errorSnackbar = snackbar;
        fragment.errorSnackbar.showSnackbar();
    }

    // Methods
    public final void showOrder(Order order) {

        // Prepare date object
        String date = null;
        // The stored date is parsed with a numeric zone offset and printed as day, full month name
        // and year, with month names from the formatter's default locale. A missing or unparsable
        // date is logged and leaves date null, so bindHeader shows an empty value.
        try {
            // Parse the order date and format it for display
            DateTime dateTimeValue = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ")
                    .parseDateTime(order.getDateAdd());
            date = DateTimeFormat.forPattern("d MMMM, yyyy").print(dateTimeValue);
        } catch (UnsupportedOperationException | IllegalArgumentException | NullPointerException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        // order must be non-null here: bindHeader and updateTotals accept null, but the
        // getDeliveryAddress call on the next line does not.
        bindHeader(date, order);
        updateTotals(order);
        bindAddresses(order.getDeliveryAddress(), order.getBillingAddress());
        updatePayNowVisibility(order);
        // Populate order overview items
        ArrayList<Product> products = order.getProducts();
        // The adapter's own list is refilled in place, which is why productAdapter must already
        // exist; a null product list leaves it empty.
        ArrayList<Product> items = productAdapter.items;
        items.clear();
        if (products != null) {
            items.addAll(products);
        }
        // A full refresh; with stable ids set, rows can keep their identity by item id.
        productAdapter.notifyDataSetChanged();
    }

    /**
     * A null address hides its section. The delivery block is filled first, because the billing
     * block's fate depends on whether the two addresses are equal.
     */
    public final void bindAddresses(OrderAddress deliveryAddress, OrderAddress billingAddress) {
        if (deliveryAddress == null) {
            deliveryAddressTitle.setVisibility(View.GONE);
            deliveryCompanyName.setVisibility(View.GONE);
            deliveryFullName.setVisibility(View.GONE);
            deliveryAddressLine1.setVisibility(View.GONE);
            deliveryAddressLine2.setVisibility(View.GONE);
            deliveryCountry.setVisibility(View.GONE);
            deliveryPhone.setVisibility(View.GONE);
        }

        if (billingAddress == null) {
            billingAddressTitle.setVisibility(View.GONE);
            billingCompanyName.setVisibility(View.GONE);
            billingFullName.setVisibility(View.GONE);
            billingAddressLine1.setVisibility(View.GONE);
            billingAddressLine2.setVisibility(View.GONE);
            billingCountry.setVisibility(View.GONE);
            billingPhone.setVisibility(View.GONE);
        }

        if (deliveryAddress != null) {
            deliveryAddressTitle.setText(AppUtils2.getText(R.string.delivery_address));
            deliveryCompanyName.setText(deliveryAddress.getCompanyName());
            deliveryFullName.setText(deliveryAddress.getNameFormatted());
            deliveryAddressLine1.setText(String.format("%s %s%s",
                    deliveryAddress.getStreet(),
                    deliveryAddress.getHouseNumber(),
                    deliveryAddress.getExtension() == null ? "" : " " + deliveryAddress.getExtension()
            ));

            String regionName = AppUtils2.findRegionNameByCode(deliveryAddress.getRegionCode());
            if (AppConfig.getShopType2() == PlatformType.SHOPIFY
                    && regionName != null) {
                deliveryAddressLine2.setText(String.format("%s %s, %s",
                        deliveryAddress.getZipCode(),
                        deliveryAddress.getCity(),
                        regionName));
            } else {
                deliveryAddressLine2.setText(String.format("%s %s", deliveryAddress.getZipCode(), deliveryAddress.getCity()));
            }

            deliveryCountry.setText(AppUtils2.getCountryName(deliveryAddress.getCountryCode()));
            deliveryPhone.setText(deliveryAddress.getPhone());

            deliveryAddressTitle.setVisibility(View.VISIBLE);

            // The delivery company line depends only on the config flag and a non-blank name. The
            // billing company line below also requires the SHOPIFY platform.
            deliveryCompanyName.setVisibility(AppConfig.isAddCompanyNameToDeliveryAddress2()
                    && deliveryAddress.getCompanyName() != null
                    && !deliveryAddress.getCompanyName().trim().isEmpty()
                    ? View.VISIBLE : View.GONE);

            deliveryFullName.setVisibility(View.VISIBLE);
            deliveryAddressLine1.setVisibility(View.VISIBLE);
            deliveryAddressLine2.setVisibility(View.VISIBLE);
            deliveryCountry.setVisibility(View.VISIBLE);
            // Phone numbers are shown only on the SHOPIFY platform, for both address blocks.
            deliveryPhone.setVisibility(AppConfig.getShopType2() == PlatformType.SHOPIFY ? View.VISIBLE : View.GONE);
        }

        // Equal addresses, by OrderAddress.equals, collapse into one block under the combined
        // title. The delivery title is set back to its normal text above on each call, so a later
        // pair of different addresses shows the normal title again.
        if (deliveryAddress != null && billingAddress != null && deliveryAddress.equals(billingAddress)) {
            deliveryAddressTitle.setText(AppUtils2.getText(R.string.delivery_billing_address));
            billingAddressTitle.setVisibility(View.GONE);
            billingCompanyName.setVisibility(View.GONE);
            billingFullName.setVisibility(View.GONE);
            billingAddressLine1.setVisibility(View.GONE);
            billingAddressLine2.setVisibility(View.GONE);
            billingCountry.setVisibility(View.GONE);
            billingPhone.setVisibility(View.GONE);
        } else if (billingAddress != null) {
            // Reached when the billing address differs from the delivery address, or when there is
            // no delivery address at all.
            billingCompanyName.setText(billingAddress.getCompanyName());
            billingFullName.setText(billingAddress.getNameFormatted());
            billingAddressLine1.setText(String.format("%s %s%s",
                    billingAddress.getStreet(),
                    billingAddress.getHouseNumber(),
                    billingAddress.getExtension() == null ? "" : " " + billingAddress.getExtension()
            ));

            String regionName = AppUtils2.findRegionNameByCode(billingAddress.getRegionCode());
            if (AppConfig.getShopType2() == PlatformType.SHOPIFY
                    && regionName != null) {
                billingAddressLine2.setText(String.format("%s %s, %s",
                        billingAddress.getZipCode(),
                        billingAddress.getCity(),
                        regionName));
            } else {
                billingAddressLine2.setText(String.format("%s %s", billingAddress.getZipCode(), billingAddress.getCity()));
            }

            billingCountry.setText(AppUtils2.getCountryName(billingAddress.getCountryCode()));
            billingPhone.setText(billingAddress.getPhone());

            billingAddressTitle.setVisibility(View.VISIBLE);

            // Unlike the delivery block, the billing company name also requires the SHOPIFY
            // platform.
            billingCompanyName.setVisibility(AppConfig.getShopType2() == PlatformType.SHOPIFY
                    && AppConfig.isAddCompanyNameToDeliveryAddress2()
                    && billingAddress.getCompanyName() != null
                    && !billingAddress.getCompanyName().trim().isEmpty()
                    ? View.VISIBLE : View.GONE);

            billingFullName.setVisibility(View.VISIBLE);
            billingAddressLine1.setVisibility(View.VISIBLE);
            billingAddressLine2.setVisibility(View.VISIBLE);
            billingCountry.setVisibility(View.VISIBLE);
            billingPhone.setVisibility(AppConfig.getShopType2() == PlatformType.SHOPIFY ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Each line is a label, ": " and a value, with an empty value for a null order or field, so
     * the same labels appear before and after loading.
     */
    public final void bindHeader(String date, Order order) {

        // Populate
        dateText.setText(String.format("%s: %s", AppUtils2.getText(R.string.date), date == null ? "" : date));
        orderNumberText.setText(String.format("%s: %s",
                AppUtils2.getText(R.string.order_number),
                order == null || order.getOrderNumber() == null ? "" : order.getOrderNumber()
        ));

        // The parsed status's text code is preferred, then the raw status string, then an empty
        // value; the shipping status below follows the same order.
        if (order != null && order.getPaymentStatusParsed() != null) {
            paymentStatusText.setText(String.format("%s: %s",
                    AppUtils2.getText(R.string.payment_status),
                    order.getPaymentStatusParsed().textCode()
            ));
        } else if (order != null && order.getPaymentStatus() != null) {
            paymentStatusText.setText(String.format("%s: %s",
                    AppUtils2.getText(R.string.payment_status),
                    order.getPaymentStatus()
            ));
        } else {
            paymentStatusText.setText(String.format("%s: %s",
                    AppUtils2.getText(R.string.payment_status),
                    ""));
        }

        if (order != null && order.getShippingStatusParsed() != null) {
            shippingStatusText.setText(String.format("%s: %s",
                    AppUtils2.getText(R.string.shippingstatus_status),
                    order.getShippingStatusParsed().textCode()
            ));
        } else if (order != null && order.getShippingStatus() != null) {
            shippingStatusText.setText(String.format("%s: %s",
                    AppUtils2.getText(R.string.shippingstatus_status),
                    order.getShippingStatus()
            ));
        } else {
            shippingStatusText.setText(String.format("%s: %s",
                    AppUtils2.getText(R.string.shippingstatus_status),
                    ""));
        }

        // The comment text is always set; whether it is shown was decided in onCreateView by the
        // order page layout.
        commentText.setText(order == null ||
                order.getUserComments() == null ? "" : order.getUserComments()
        );
    }

    public final void updateTotals(Order order) {
        // A null order shows a formatted zero for delivery, the same default used for the subtotal
        // and total.
        deliveryValue.setText(DialogUtils.formatCurrency(order == null ? 0 : order.getDeliveryCostsRespectVat()));

        // The discount row appears for any non-zero amount, including a negative one; exactly 0.0
        // or a null order hides it.
        if (order != null && order.getDiscountAmountRespectVat() != 0.) {
            discountValue.setText(DialogUtils.formatCurrency(order.getDiscountAmountRespectVat()));
            discountTitle.setVisibility(View.VISIBLE);
            discountValue.setVisibility(View.VISIBLE);
        } else {
            discountTitle.setVisibility(View.GONE);
            discountValue.setVisibility(View.GONE);
        }

        // Subtotal ex. vat + VAT + total incl vat
        if (AppConfig.getOrderPageLayout() == OrderPageLayout.ORDERPAGE_3
                || AppConfig.getOrderPageLayout() == OrderPageLayout.ORDERPAGE_4) {
            // The compact layouts drop the subtotal, VAT rows and divider, and use a plain total
            // title with an optional VAT subtitle.
            subtotalContainer.setVisibility(View.GONE);
            vatRecycler.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);

            totalTitle.setText(AppUtils2.getText(R.string.total));

            // Only the first tax entry feeds the subtitle. With amounts 2.10 and 0.50, the
            // subtitle shows the formatted 2.10 between the "incl" and VAT labels, and 0.50 is not
            // shown.
            if (order != null
                    && order.getTaxAmounts() != null
                    && !order.getTaxAmounts().isEmpty()
                    && order.getTaxAmounts().get(0).getTaxAmount() > 0.) {
                totalInclVatSubtitle.setText(String.format("%s %s %s",
                        AppUtils2.getText(R.string.incl),
                        DialogUtils.formatCurrency(order.getTaxAmounts().get(0).getTaxAmount()),
                        AppUtils2.getText(R.string.vat_cart)
                ));

                totalInclVatSubtitle.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the subtitle's space, so the total row keeps
                // the same height with or without VAT.
                totalInclVatSubtitle.setVisibility(View.INVISIBLE);
            }
        } else {
            // The full layout shows the subtotal excluding VAT and one VAT row for each tax entry;
            // the compact subtitle stays INVISIBLE.
            subtotalContainer.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            totalInclVatSubtitle.setVisibility(View.INVISIBLE);

            subtotalValue.setText(DialogUtils.formatCurrency(order == null
                    ? 0 : order.getSubtotalAmountExclVat()));

            totalTitle.setText(AppUtils2.getText(R.string.total_incl_vat_checkout));

            if (order != null
                    && order.getTaxAmounts() != null
                    && !order.getTaxAmounts().isEmpty()) {
                vatRecycler.setVisibility(View.VISIBLE);
                ArrayList<TaxAmount> taxAmounts = order.getTaxAmounts();
                // As in showOrder, the adapter's own list is refilled in place, so vatAdapter must
                // already exist.
                ArrayList<TaxAmount> items = vatAdapter.items;
                items.clear();
                if (taxAmounts != null) {
                    items.addAll(taxAmounts);
                }
                vatAdapter.notifyDataSetChanged();
            } else {
                // With no tax entries the VAT list is hidden, while the subtotal and divider stay
                // visible.
                vatRecycler.setVisibility(View.GONE);
            }
        }

        // Total
        totalValue.setText(DialogUtils.formatCurrency(order != null ? order.getTotalAmountInclVat() : 0));
    }

    /**
     * Besides toggling the bar, this anchors the scroll view above the pay-now container while the
     * bar shows, so the bar does not cover the end of the content. When the bar is hidden the rule
     * is removed, so the scroll view can extend to the bottom.
     */
    public final void updatePayNowVisibility(Order order) {
        if (order != null && order.getPaymentUrl() != null &&
                order.getPaymentStatusParsed() != PaymentStatus.PAID) {
            payNowContainer.setVisibility(View.VISIBLE);
            payNowShadow.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams orderScrollViewParams =
                    (RelativeLayout.LayoutParams) orderScrollView.getLayoutParams();
            orderScrollViewParams.addRule(RelativeLayout.ABOVE, R.id.paynow_container);
            orderScrollView.setLayoutParams(orderScrollViewParams);
        } else {
            payNowContainer.setVisibility(View.GONE);
            payNowShadow.setVisibility(View.GONE);

            RelativeLayout.LayoutParams orderScrollViewParams =
                    (RelativeLayout.LayoutParams) orderScrollView.getLayoutParams();
            orderScrollViewParams.removeRule(RelativeLayout.ABOVE);
            orderScrollView.setLayoutParams(orderScrollViewParams);
        }
    }
}
