/*
 * Shows products from the customer's past orders in a list and lets the user open them, add them
 * to the cart or remove them with undo. onResume picks the path: with no stored customer identity
 * it shows the login dialog. With no known order ids it fetches the order list through
 * loadPurchases. With ids it restarts the first batch through loadOrdersByIds when nothing is
 * loaded or in flight, and always starts a silent reload of the list. Paging flags, the offset,
 * the request maps and the loaded list are shared with the callback objects and survive recreation
 * through onSaveInstanceState and onCreate. onPause cancels pending requests and dismisses every
 * snackbar and the login dialog.
 */
package app.ui2;

import app.ui.adapter.WishlistAdapter;
import androidx.appcompat.app.AlertDialog;
import com.faltenreich.skeletonlayout.Skeleton;
import cache.AppCache;
import app.config.AppConfig;
import app.enumswitch.GuestPreferences;
import app.enumswitch.ShopDatabase;
import app.decoration.DividerItemDecoration;
import app.decoration.DividerStyle;
import details.ProductDetails;
import app.listeners.DialogDismissListener;
import app.model.OptionValue;
import app.model.Product2;
import app.model.ProductOption;
import app.model.ProductVariant;
import app.font.FontLoader;
import app.font.FontWeight;
import app.listener.PurchasesListener;
import com.faltenreich.skeletonlayout.SkeletonLayout;
import retrofit2.Call;
import com.google.android.material.progressindicator.BaseProgressIndicator;
import app.recycler.RecyclerUtils;
import app.scroll.PagingScrollListener;
import app.click.AccessibleSnackbar;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.DialogUtils;
import app.util.ShopUtils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import nl.fentetia.ApptonizeApplication;
import nl.fentetia.R;
import nl.fentetia.app.model.Product;
import nl.fentetia.app.model.gson.startup.LoaderStyle;

/**
 * Implements PurchasesListener so the WishlistAdapter built in onCreateView can report clicks,
 * image loads, add-to-cart taps and removals here; the parent fragment is reached through
 * callbacks, cast to WishlistTabsFragment.
 */
public class RecentlyPurchasedFragment extends Fragment implements PurchasesListener {

  /**
   * Starting value of openedItemPosition, so an image load at position 0 can match before any item
   * was clicked.
   */
  public static final int DEFAULT_POSITION = 0;

  public CoordinatorLayout coordinatorLayout;

  public RelativeLayout parentLayout;
  public LinearLayout controlsContainer;
  public View controlsShadow;
  public TextView errorMessage;
  public BaseProgressIndicator progressBar;
  public RecyclerView recentlyPurchasedList;
  public Button orderHistoryButton;

  public WishlistAdapter recentlyPurchasedAdapter;

  /**
   * Both customer values are read again from GuestPreferences in onCreateView, which runs after
   * onCreate, so that read replaces any restored value.
   */
  public String customerIdentifier;
  public String customerId;
  public ShopDatabase cartStore;

  /**
   * Set from the parent fragment in onAttach and cleared in onDetach; it stays null when there is
   * no parent fragment.
   */
  public AddressContract callbacks;

  public AlertDialog loginDialog = null;

  public AccessibleSnackbar noConnectionSnackbar;
  public AccessibleSnackbar retrySnackbar;
  public AccessibleSnackbar cannotProcessSnackbar;
  public AccessibleSnackbar cartSnackbar;
  public AccessibleSnackbar pendingSnackbar;
  public AccessibleSnackbar deleteSnackbar;

  /**
   * Kept in fields so onPause can cancel whichever of these calls is still pending.
   */
  public Call customerLoadRequest;
  public Call silentLoadRequest;
  public Call productLookupRequest;

  /**
   * Values are Calls that cancelProductRequests and onPause cancel, skipping null values; entries
   * are not removed after cancelling.
   */
  public HashMap productRequests;

  /**
   * Together with postponedEnterStarted, lets only the first image load at the opened position
   * start the postponed enter transition.
   */
  public int openedItemPosition;
  public AtomicBoolean postponedEnterStarted;

  public boolean isOrdersLoading;
  public boolean isOrdersLoadingFailed;
  public boolean isOrdersListFinished;
  /**
   * Maps each order id of the current batch to its Call, so onOrdersLoadFailed and onPause can
   * cancel it; loadingOrderIds gets the same ids with null values. All four maps are created in
   * onCreateView.
   */
  public HashMap orderRequestsById;
  public HashMap loadingOrderIds;
  public HashMap orderCache;
  /**
   * Index into orderIds where a batch starts; loadOrdersByIds takes the offset as a parameter and
   * never changes this field itself.
   */
  public int ordersLoadingOffset;

  /**
   * The same list object is handed to the WishlistAdapter, so changes to it show in the list. Its
   * emptiness decides between updating the list with a runnable and swapping the whole view to
   * progress or failure.
   */
  public ArrayList loadedRecentlyPurchased;

  public String[] orderIds;
  public String[] silentOrderIds;

  public Product2 lastDeletedProduct;

  public int loadedListSize;
  /**
   * Both skeletons are used only with LoaderStyle.LOADER_3: one covers the whole layout, the other
   * covers the list items.
   */
  public SkeletonLayout loadMoreController;

  public Skeleton placeholderController;

  public RecentlyPurchasedFragment() {
    this.loginDialog = null;
    this.openedItemPosition = DEFAULT_POSITION;
    this.postponedEnterStarted = new AtomicBoolean();
    this.loadedListSize = 0;
    this.loadedRecentlyPurchased = new ArrayList();
    this.ordersLoadingOffset = 0;
    this.isOrdersLoading = false;
    this.isOrdersLoadingFailed = false;
    this.isOrdersListFinished = false;
    this.lastDeletedProduct = null;
  }

  /**
   * Shows the given messages joined by a comma and line break, or the generic failure text when
   * orderIds is null, and hides the list and controls. For {"A", "B"} the text is "A,\nB". The
   * retry action passes mode 1 to ChipClickListener, while loadPurchases passes mode 0.
   */
  public static void showLoadFailure(final RecentlyPurchasedFragment fragment, final String customerId, final String customerIdentifier, final String[] orderIds) {
    fragment.errorMessage.setText(orderIds == null ? AppUtils2.getText(R.string.orders_load_failed) : TextUtils.join(",\n", orderIds));
    fragment.setLoadingState(false);
    fragment.recentlyPurchasedList.setVisibility(View.GONE);
    fragment.errorMessage.setVisibility(View.VISIBLE);
    fragment.retrySnackbar = AppUtils.makeSnackbar(fragment.coordinatorLayout, AppUtils2.getText(R.string.snackbar_request_cannot_be_processed), -2);
    fragment.retrySnackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new ChipClickListener(fragment, customerId, customerIdentifier, 1));
    fragment.retrySnackbar.showSnackbar();
  }

  /**
   * True shows the empty-purchases text and hides the list and controls; false hides the message
   * and shows the controls and the list again.
   */
  public final void setEmptyState(boolean isContentEmpty) {
    if (isContentEmpty) {
      errorMessage.setText(AppUtils2.getText(R.string.empty_previous_purchases));
      setLoadingState(false);
      recentlyPurchasedList.setVisibility(View.GONE);
      errorMessage.setVisibility(View.VISIBLE);
      return;
    }

    errorMessage.setVisibility(View.GONE);
    setLoadingState(true);
    recentlyPurchasedList.setVisibility(View.VISIBLE);
  }

  /**
   * Passing true makes the controls container and its shadow visible; false hides both.
   */
  public final void setLoadingState(boolean hidden) {
    controlsContainer.setVisibility(hidden ? View.VISIBLE : View.GONE);
    controlsShadow.setVisibility(hidden ? View.VISIBLE : View.GONE);
  }

  /**
   * Marks the batch as failed and not loading. With items already shown only the list is updated
   * (runnable mode 2) so the loaded items stay visible; otherwise updateLoadingState restores the
   * normal layout.
   */
  public static void onOrdersLoadFailed(RecentlyPurchasedFragment fragment) {
    fragment.isOrdersLoadingFailed = true;
    fragment.isOrdersLoading = false;

    if (!fragment.loadedRecentlyPurchased.isEmpty()) {
      fragment.recentlyPurchasedList.post(new ListUpdateRunnable(fragment, 2));
    } else {
      fragment.updateLoadingState();
    }

    // One failed order cancels every other request of the batch, so the batch never ends half
    // loaded without a retry.
    if (fragment.orderRequestsById != null) {
      for (Map.Entry next : (Set<Map.Entry>) fragment.orderRequestsById.entrySet()) {
        if (next.getValue() != null) {
          ((Call) next.getValue()).cancel();
        }
      }
    }

    fragment.cannotProcessSnackbar = AppUtils.makeSnackbar(fragment.coordinatorLayout, AppUtils2.getText(R.string.snackbar_request_cannot_be_processed), -2);
    fragment.cannotProcessSnackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new FilterClickListener(fragment, 1));
    fragment.cannotProcessSnackbar.showSnackbar();
  }

  /**
   * Offline, it only offers a retry snackbar with the same arguments and changes no state. Online,
   * it marks loading, shows progress (a list update with mode 0 when items exist, the full loader
   * otherwise) and requests up to five orders. It needs the maps from onCreateView, so it must not
   * run before the view exists.
   */
  public final void loadOrdersByIds(final String[] orderIds, final int ordersOffset, String customerId, String customerIdentifier) {
    if (!ApptonizeApplication.instance.isNetworkAvailable()) {
      noConnectionSnackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -2);
      noConnectionSnackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new ListItemClickListener(this, orderIds, ordersOffset, customerId, customerIdentifier));
      noConnectionSnackbar.showSnackbar();
    } else {
      isOrdersLoading = true;
      isOrdersLoadingFailed = false;

      if (!loadedRecentlyPurchased.isEmpty()) {
        recentlyPurchasedList.post(new ListUpdateRunnable(this, 0));
      } else {
        showProgress();
      }

      // Request the next batch of at most five orders starting at the offset
      for (int i = 0; i < 5; i++) {
        // With 12 ids and offset 10, requests go out for positions 10 and 11 and the loop stops at
        // 12; an offset at or past the end sends nothing.
        int nextOrderPosition = ordersOffset + i;
        if (nextOrderPosition >= orderIds.length) {
          break;
        }

        final String nextOrderId = orderIds[nextOrderPosition];
        loadingOrderIds.put(nextOrderId, null);
        // The Call is stored before enqueue so it can be cancelled even while the response is
        // pending.
        orderRequestsById.put(nextOrderId, ShopUtils.createApi(525600, false).getOrder(nextOrderId, customerId, customerIdentifier));
        ((Call) orderRequestsById.get(nextOrderId)).enqueue(new UserProductsCallback(this, nextOrderId, 0));
      }

    }
  }

  /**
   * Fetches the customer's order list; the callback gets mode 0, while the silent reload in
   * onResume uses mode 1. Offline, the snackbar's retry action repeats this call.
   */
  public final void loadPurchases(final String customerId, final String customerIdentifier) {
    if (!ApptonizeApplication.instance.isNetworkAvailable()) {
      noConnectionSnackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -2);
      noConnectionSnackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new ChipClickListener(this, customerId, customerIdentifier, 0));
      noConnectionSnackbar.showSnackbar();
    } else {
      showProgress();
      customerLoadRequest = ShopUtils.createApi(525600, false).getOrders(customerId, customerIdentifier);
      customerLoadRequest.enqueue(new OrdersLoadCallback(this, customerId, customerIdentifier, 0));
    }
  }

  /**
   * Cancels every stored product request without clearing the map, so a later cancel on the same
   * Calls may happen again.
   */
  public static void cancelProductRequests(RecentlyPurchasedFragment fragment) {
    if (fragment.productRequests != null) {
      for (Map.Entry next : (Set<Map.Entry>) fragment.productRequests.entrySet()) {
        if (next.getValue() != null) {
          ((Call) next.getValue()).cancel();
        }
      }
    }

  }

  /** Adds the product with the selected option values to the cart (addItemToCart), as ResultCallback calls it. */
  public static void addToCart(RecentlyPurchasedFragment caller, Product2 product, ProductDetails productDetails, ArrayList<String> selectedValueIds) {
    addItemToCart(caller, product, productDetails, selectedValueIds);
  }

  /**
   * Resolves the variant from the selected option value ids; with no match the cart row is keyed
   * by an empty variant id and the tax rate is 0.0. A row with the same product, variant and
   * options gets its quantity raised by one, otherwise a new row with quantity 1 is added.
   */
  public static void addItemToCart(RecentlyPurchasedFragment fragment, Product2 purchase, ProductDetails productDetails, ArrayList selectedOptions) {
    ProductVariant variant = ShopUtils.findVariantByOptions(productDetails.getVariants(), selectedOptions);
    String variantId = variant == null ? "" : variant.getId();
    double taxRate = variant == null ? 0.0D : variant.getTaxRate();

    Product cartProduct = fragment.cartStore.findCartItem(purchase.getId(), variantId, selectedOptions);
    if (cartProduct != null) {
      fragment.cartStore.updateCartQuantity(purchase.getId(), variantId, selectedOptions, cartProduct.getQuantity() + 1, true);
    } else {
      fragment.cartStore.addVariantToCart(purchase, productDetails, variantId, selectedOptions, ShopUtils.findMatchingValueNames(productDetails.getOptions(), selectedOptions), taxRate, 1);
    }

    // The host is cast to WishlistTabsFragment, so only that host gets its counters refreshed.
    if (fragment.callbacks != null) {
      ((WishlistTabsFragment) fragment.callbacks).updateCounters();
    }

    // Confirms the addition; the open action goes to FilterClickListener with mode 2, while
    // onAddToCart uses mode 3.
    fragment.cartSnackbar = AppUtils.makeSnackbar(fragment.coordinatorLayout, AppUtils2.getText(R.string.snackbar_item_added_to_cart), -1);
    fragment.cartSnackbar.setAction(AppUtils2.getText(R.string.snackbar_open), new FilterClickListener(fragment, 2));
    fragment.cartSnackbar.showSnackbar();
  }

  /**
   * Opens a picker for the first option that has no selected value, with items marked active by
   * which variants the other selections still allow. The loop stops at that option even when its
   * item list is empty, so then no dialog appears; when every option has a value, nothing happens.
   */
  public static void showOptionPicker(final RecentlyPurchasedFragment fragment, Product2 purchase, ProductDetails productDetails, ArrayList selectedOptions) {
    for (ProductOption productOption : productDetails.getOptions()) {
      if (!ShopUtils.hasAnyValueIn(productOption, selectedOptions)) {
        OptionValue matchingValue = ShopUtils.findMatchingValue(productOption, selectedOptions);
        String matchingValueId = matchingValue == null ? null : matchingValue.getId();

        ArrayList itemsList = ShopUtils.createSelectableItems(productOption, matchingValueId, productDetails.getVariants());
        if (!itemsList.isEmpty()) {
          // Works on a copy so the caller's selection list is not changed while active states are
          // computed.
          ArrayList itemsSelected = new ArrayList(selectedOptions);
          itemsSelected.remove(matchingValueId);
          ShopUtils.updateItemsActive(itemsSelected, itemsList, productDetails.getVariants(), ShopUtils.findVariantsByOptions(productDetails.getVariants(), itemsSelected), 2);

          SpinnerItemsDialogFragment dialog = SpinnerItemsDialogFragment.newInstance(itemsList, productOption.getName(), false);
          dialog.listener = new OptionPickListener(fragment, selectedOptions, matchingValueId, productDetails, purchase, dialog, 6);
          androidx.fragment.app.FragmentManager fragmentManager = fragment.getChildFragmentManager();
          androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
          transaction.add(dialog, SpinnerItemsDialogFragment.class.getSimpleName());
          // commitAllowingStateLoss lets the dialog be added even after state was saved, at the
          // cost of the transaction not being restored.
          transaction.commitAllowingStateLoss();
        }
        break;
      }
    }

  }

  /**
   * Undoes showProgress for the configured loader style: LOADER_3 hides both skeletons, LOADER_1
   * shows the controls and list, and any other style acts only while the progress bar is still
   * showing.
   */
  public final void updateLoadingState() {
    if (AppConfig.getWishlistLoaderStyle() == LoaderStyle.LOADER_3) {
      SkeletonLayout controller = loadMoreController;
      if (controller.isSkeleton()) {
        controller.showOriginal();
      }
      if (placeholderController.isSkeleton()) {
        placeholderController.showOriginal();
      }
      setLoadingState(true);
    } else if (AppConfig.getWishlistLoaderStyle() == LoaderStyle.LOADER_1) {
      setLoadingState(true);
      recentlyPurchasedList.setVisibility(View.VISIBLE);
    } else if ((progressBar != null)
        && (progressBar.getVisibility() != View.GONE)) {
      progressBar.setVisibility(View.GONE);
      setLoadingState(true);
      recentlyPurchasedList.setVisibility(View.VISIBLE);
    }
  }

  public final void showLoginDialog() {
    // A dialog already on screen is kept, so repeated resumes never stack login dialogs.
    if (loginDialog == null || !loginDialog.isShowing()) {
      // The close button only dismisses; the log-in button is handled by DialogClickListener2 with
      // mode 1 and this fragment.
      loginDialog = DialogUtils.createAlertDialog(getContext(), "", AppUtils2.getText(R.string.login_required),
          AppUtils2.getText(R.string.alert_dialog_close), new DialogDismissListener(5),
          AppUtils2.getText(R.string.log_in), new DialogClickListener2(1, this)
      );
      loginDialog.show();
    }
  }

  /**
   * Shows loading per loader style: LOADER_3 puts skeletons over the layout and items; LOADER_1
   * hides the controls, list, message and progress bar, so no indicator shows; other styles show
   * the progress bar unless it is already visible.
   */
  public final void showProgress() {
    if (AppConfig.getWishlistLoaderStyle() == LoaderStyle.LOADER_3) {
      SkeletonLayout controller = loadMoreController;
      if (!controller.isSkeleton()) {
        controller.showSkeleton();
      }
      if (!placeholderController.isSkeleton()) {
        placeholderController.showSkeleton();
      }
      setLoadingState(false);
    } else if (AppConfig.getWishlistLoaderStyle() == LoaderStyle.LOADER_1) {
      setLoadingState(false);
      recentlyPurchasedList.setVisibility(View.GONE);
      errorMessage.setVisibility(View.GONE);
      progressBar.setVisibility(View.GONE);
    } else if ((progressBar != null)
        && (progressBar.getVisibility() != View.VISIBLE)) {
      setLoadingState(false);
      recentlyPurchasedList.setVisibility(View.GONE);
      errorMessage.setVisibility(View.GONE);
      progressBar.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);

    // The host must implement AddressContract; otherwise the error is recorded and rethrown
    // with the host's name. With no host, callbacks keeps its value.
    if (getParentFragment() != null) {
      try {
        callbacks = (AddressContract) getParentFragment();
      } catch (ClassCastException e) {
        FirebaseCrashlytics.getInstance().recordException(e);
        throw new ClassCastException(getParentFragment().toString() + " must implement " +
            AddressContract.class.getSimpleName());
      }
    }
  }

  /**
   * Restores paging state, ids, the last deleted product and customer values; the product list
   * comes from AppCache under the random key written in onSaveInstanceState, not from the Bundle.
   */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (savedInstanceState != null) {
      openedItemPosition = savedInstanceState.getInt("openedItemAdapterPosition");
      postponedEnterStarted = new AtomicBoolean(savedInstanceState.getBoolean("postponedEnterTransitionStarted"));
      loadedListSize = savedInstanceState.getInt("loadedRecentlyPurchasedProductsListSize");
      loadedRecentlyPurchased = AppCache.getParcelableList(savedInstanceState.getString("loadedRecentlyPurchasedProducts-uuid"), Product2.CREATOR, true, null);
      ordersLoadingOffset = savedInstanceState.getInt("ordersByIdsLoadingOffset");
      isOrdersLoading = savedInstanceState.getBoolean("isOrdersByIdsLoading");
      isOrdersLoadingFailed = savedInstanceState.getBoolean("isOrdersByIdsLoadingFailed");
      isOrdersListFinished = savedInstanceState.getBoolean("isOrdersByIdsListFinished");
      orderIds = savedInstanceState.getStringArray("ordersIds");
      silentOrderIds = savedInstanceState.getStringArray("ordersIdsSilent");
      lastDeletedProduct = (Product2) savedInstanceState.getParcelable("lastDeletedProduct");
      customerId = savedInstanceState.getString("customerId");
      customerIdentifier = savedInstanceState.getString("customerIdentifier");
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_tab_recently_purchased, container,
        false);

    // Resets the transition flag each time the view is built, replacing any value restored in
    // onCreate.
    postponedEnterStarted = new AtomicBoolean();
    cartStore = new ShopDatabase(inflater.getContext());
    customerId = GuestPreferences.readString("customer_id", null);
    customerIdentifier = GuestPreferences.readString("customer_identifier", null);
    // Snackbars attach to the activity's coordinator layout, not to a view inside this fragment.
    coordinatorLayout = (CoordinatorLayout) getActivity().findViewById(R.id.fragment_coordinator_layout);
    parentLayout = (RelativeLayout) view.findViewById(R.id.parent_layout);
    errorMessage = (TextView) view.findViewById(R.id.error_message);
    progressBar = (BaseProgressIndicator) view.findViewById(R.id.progress_bar);
    recentlyPurchasedList = (RecyclerView) view.findViewById(R.id.recently_purchased_recyclerview);
    controlsContainer = (LinearLayout) view.findViewById(R.id.controls_container);
    controlsShadow = view.findViewById(R.id.controls_shadow);
    orderHistoryButton = (Button) view.findViewById(R.id.show_order_history);

    Context context = inflater.getContext();
    parentLayout.setBackgroundColor(AppConfig.getBackgroundColor(context));
    controlsContainer.setBackgroundColor(AppConfig.getBackgroundColor(context));

    // The maps are created here, before onResume can start any request that uses them.
    orderRequestsById = new HashMap();
    loadingOrderIds = new HashMap();
    productRequests = new HashMap();
    orderCache = new HashMap();

    setLoadingState(true);

    orderHistoryButton.setText(AppUtils2.getText(R.string.go_to_orderhistory));

    errorMessage.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
    orderHistoryButton.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

    // The adapter shares loadedRecentlyPurchased, so a list restored in onCreate shows at once
    // without reloading.
    recentlyPurchasedAdapter = new WishlistAdapter(loadedRecentlyPurchased, 2, this);
    recentlyPurchasedList.setAdapter(recentlyPurchasedAdapter);
    recentlyPurchasedList.setItemAnimator(null);
    RecyclerUtils.setLinearLayoutManager(1, recentlyPurchasedList);
    DividerStyle dividerStyle = DividerStyle.DEFAULT;
    recentlyPurchasedList.addItemDecoration(new DividerItemDecoration(inflater.getContext(), dividerStyle.divider, dividerStyle.inset, dividerStyle.inset));

    loadMoreController = ShopUtils.createSkeleton(parentLayout);
    placeholderController = WishlistAdapter.inflateItemView(10, recentlyPurchasedList);

    // Scrolling near the end is handled by PagingScrollListener with mode 1 and this fragment.
    recentlyPurchasedList.addOnScrollListener(new PagingScrollListener(1, this));
    orderHistoryButton.setOnClickListener(new FilterClickListener(this, 0));
    return view;
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public final void onDetach() {
    super.onDetach();
    // With callbacks null, the checks in onProductClicked, onAddToCart and addItemToCart skip the
    // parent fragment.
    callbacks = null;
  }

  @Override
  public final void onPause() {
    super.onPause();

    // Cancelling here keeps responses from arriving while the fragment is paused.
    if (customerLoadRequest != null) {
      customerLoadRequest.cancel();
    }

    if (silentLoadRequest != null) {
      silentLoadRequest.cancel();
    }

    if (orderRequestsById != null) {
      for (Map.Entry next : (Set<Map.Entry>) orderRequestsById.entrySet()) {
        if (next.getValue() != null) {
          ((Call) next.getValue()).cancel();
        }
      }

      // The flags are cleared only when the map exists, so onResume's check can start the first
      // batch again.
      isOrdersLoading = false;
      isOrdersLoadingFailed = false;
    }

    if (productRequests != null) {
      for (Map.Entry next : (Set<Map.Entry>) productRequests.entrySet()) {
        if (next.getValue() != null) {
          ((Call) next.getValue()).cancel();
        }
      }
    }

    if (productLookupRequest != null) {
      productLookupRequest.cancel();
    }

    if (noConnectionSnackbar != null) {
      noConnectionSnackbar.dispatchDismiss(3);
    }

    if (retrySnackbar != null) {
      retrySnackbar.dispatchDismiss(3);
    }

    if (cannotProcessSnackbar != null) {
      cannotProcessSnackbar.dispatchDismiss(3);
    }

    if (cartSnackbar != null) {
      cartSnackbar.dispatchDismiss(3);
    }

    if (pendingSnackbar != null) {
      pendingSnackbar.dispatchDismiss(3);
    }

    if (deleteSnackbar != null) {
      deleteSnackbar.dispatchDismiss(3);
    }

    if (loginDialog != null && loginDialog.isShowing()) {
      loginDialog.dismiss();
    }

  }

  @Override
  public final void onResume() {
    super.onResume();
    // Without a customer identity nothing loads and only the login dialog is shown.
    if (GuestPreferences.hasCustomerIdentity()) {
      if (orderIds != null && orderIds.length != 0) {
        // Only the first batch is restarted: offset 0, nothing loaded, nothing in flight and the
        // list not finished. After a pause with offset 5 and items shown, only the silent reload
        // below runs.
        if (!isOrdersLoading && !isOrdersListFinished && ordersLoadingOffset == 0
            && orderIds.length != 0 && loadedRecentlyPurchased.isEmpty()) {
          setEmptyState(false);
          loadOrdersByIds(orderIds, ordersLoadingOffset, customerId, customerIdentifier);
        }

        // Runs whenever order ids exist, with callback mode 1, alongside any batch restart above.
        silentLoadRequest = ShopUtils.createApi(525600, true).getOrders(customerId, customerIdentifier);
        silentLoadRequest.enqueue(new OrdersLoadCallback(this, customerId, customerIdentifier, 1));
      } else {
        setEmptyState(false);
        loadPurchases(customerId, customerIdentifier);
      }
    } else {
       showLoginDialog();
    }
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    outState.putInt("openedItemAdapterPosition", openedItemPosition);
    outState.putBoolean("postponedEnterTransitionStarted", postponedEnterStarted.get());
    outState.putInt("loadedRecentlyPurchasedProductsListSize", loadedListSize);
    // A fresh random key is made on each save; the product list goes to AppCache under that key
    // and only the key goes into the Bundle.
    outState.putString("loadedRecentlyPurchasedProducts-uuid", UUID.randomUUID().toString());
    AppCache.putParcelableList(outState.getString("loadedRecentlyPurchasedProducts-uuid"), loadedRecentlyPurchased);
    outState.putInt("ordersByIdsLoadingOffset", ordersLoadingOffset);
    outState.putBoolean("isOrdersByIdsLoading", isOrdersLoading);
    outState.putBoolean("isOrdersByIdsLoadingFailed", isOrdersLoadingFailed);
    outState.putBoolean("isOrdersByIdsListFinished", isOrdersListFinished);
    outState.putStringArray("ordersIds", orderIds);
    outState.putStringArray("ordersIdsSilent", silentOrderIds);
    outState.putParcelable("lastDeletedProduct", lastDeletedProduct);
    outState.putString("customerId", customerId);
    outState.putString("customerIdentifier", customerIdentifier);
  }

  @Override
  public final void onProductClicked(Product2 product, String source, int position, View itemView) {
    if (callbacks != null) {
      // Recorded before opening so onImageLoaded can match the returning item's position.
      openedItemPosition = position;
      ((WishlistTabsFragment) callbacks).openProduct(product, source, position,
          itemView);
    }
  }

  @Override
  public final void onImageLoaded(int position) {
    if (openedItemPosition == position) {
      // getAndSet lets only the first image load at that position go on; later loads return here.
      if (postponedEnterStarted.getAndSet(true)) {
        return;
      }

      // The parent's productOpened flag is consumed, so the transition starts once per opened
      // product.
      if (((WishlistTabsFragment) callbacks).productOpened.getAndSet(false)) {
        ((WishlistTabsFragment) callbacks).startPostponedEnterTransition();
      }
    }

  }

  @Override
  public final boolean isInCart(long productId) {
    // True for any cart row with this product id, whatever its variant or options.
    return cartStore.getCartItemByProductId(productId) != null;
  }

  @Override
  public final void onAddToCart(Product2 product, boolean productHasOptions) {
    // Products with options need their variants first; ResultCallback with mode 5 receives them
    // and the selection continues from there.
    if (productHasOptions) {
      final Context context = getContext();
      if (!ApptonizeApplication.instance.isNetworkAvailable()) {
        // Offline, the snackbar has no retry action and nothing is added.
        noConnectionSnackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -1);
        noConnectionSnackbar.showSnackbar();
      } else {
        recentlyPurchasedAdapter.lastSelectedId = product.getId();
        // Refreshes every row so the adapter can reflect the marked product.
        recentlyPurchasedAdapter.notifyDataSetChanged();
        productLookupRequest = ShopUtils.createApi(0, false).getProductVariants(String.valueOf(product.getId()));
        productLookupRequest.enqueue(new ResultCallback(this, context, product, 5));
      }
    } else {
      // Products without options are keyed by an empty variant id and an empty option list, as in
      // addItemToCart when no variant matches.
      Product ProductDBDetails = cartStore.findCartItem(product.getId(), "", new ArrayList());
      if (ProductDBDetails != null) {
        cartStore.updateCartQuantity(product.getId(), "", new ArrayList(), ProductDBDetails.getQuantity() + 1, true);
      } else {
        cartStore.addProductToCart(1, product);
      }

      if (callbacks != null) {
        ((WishlistTabsFragment) callbacks).updateCounters();
      }

      cartSnackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_item_added_to_cart), -1);
      cartSnackbar.setAction(AppUtils2.getText(R.string.snackbar_open), new FilterClickListener(this, 3));
      cartSnackbar.showSnackbar();
    }

  }

  @Override
  public final void onItemRemoved(int position, Product2 product) {
    long id = product.getId();
    // Add the id to the stored, sorted list of deleted recently purchased products
    synchronized (GuestPreferences.class) {
      ArrayList deletedIds = ShopDatabase.parseLongList(GuestPreferences.readString("deleted_recently_purchased_products", null));
      if (deletedIds == null) {
        deletedIds = new ArrayList();
      }
      // Ids already stored are not added twice; the list stays sorted ascending, so storing 5 into
      // [3, 9] gives [3, 5, 9].
      if (deletedIds.isEmpty() || !deletedIds.contains(id)) {
        deletedIds.add(Long.valueOf(id));
        Collections.sort(deletedIds);
        GuestPreferences.writeString("deleted_recently_purchased_products", new Gson().toJson(deletedIds));
      }
    }

    lastDeletedProduct = product;
    // If the shared list is already empty at this point, the empty-purchases message replaces the
    // list.
    if (loadedRecentlyPurchased.size() == 0) {
      setEmptyState(true);
    }

    deleteSnackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_item_deleted), 0);
    // Undo gets the product and its former position through RecentlyPurchasedClickListener with
    // mode 0.
    deleteSnackbar.setAction(AppUtils2.getText(R.string.snackbar_undo), new RecentlyPurchasedClickListener(this, lastDeletedProduct, position, 0));
    deleteSnackbar.showSnackbar();
  }

  /** The same, with one message (or none) from the failed request. */
  public static void showLoadFailure(final RecentlyPurchasedFragment fragment, final String customerId, final String customerIdentifier, final String errorMessage) {
    // A non-null message is shown on its own line with no joining; null falls back to the generic
    // failure text.
    showLoadFailure(fragment, customerId, customerIdentifier, errorMessage == null ? null : new String[]{errorMessage});
  }
}
