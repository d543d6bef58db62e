/*
 * Shows the wishlist inside a parent tab fragment. It reads the saved product ids from a local
 * ShopDatabase, fetches those products by id in batches over an HTTP call, and lists them in a
 * RecyclerView with loader, empty and error states. Products can go to the cart directly, through
 * an option picker dialog, or several at once, and a removal offers an undo bar.
 * onSaveInstanceState stores the loading flags, the loaded list (through AppCache) and the opened
 * position, and onCreate restores them before onCreateView builds the views around them. onResume
 * chooses between the empty state and a first load, and onPause cancels calls in flight and
 * dismisses the bars. Static helpers take the fragment as an argument so that listener and
 * callback objects can drive the screen.
 */
package app.ui2;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import app.click.AccessibleSnackbar;
import app.click.ClickHandler;
import app.config.AppConfig;
import app.enumswitch.GuestPreferences;
import app.enumswitch.ShopDatabase;
import app.model.OptionValue;
import app.model.Product2;
import app.model.ProductOption;
import app.model.ProductVariant;
import androidx.appcompat.app.AlertDialog;
import app.ui.adapter.WishlistAdapter;
import app.util.AppUtils;
import app.util.AppUtils2;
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
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import nl.fentetia.ApptonizeApplication;
import nl.fentetia.R;

import nl.fentetia.app.model.Product;
import nl.fentetia.app.model.gson.startup.LoaderStyle;
import nl.fentetia.app.model.gson.startup.WishlistPageLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


import app.listener.PurchasesListener;

import com.faltenreich.skeletonlayout.SkeletonLayout;
import app.helper.ActivityUiHelper;
import com.faltenreich.skeletonlayout.Skeleton;
import com.google.android.material.progressindicator.BaseProgressIndicator;
import retrofit2.Call;
import details.ProductDetails;
import cache.AppCache;
import app.font.FontLoader;
import app.font.FontWeight;
import app.recycler.RecyclerUtils;
import app.decoration.DividerItemDecoration;
import app.decoration.DividerStyle;
import app.scroll.PagingScrollListener;

/**
 * Implements PurchasesListener, and is passed as the receiver to the adapter, the paging scroll
 * listener and the click and callback objects it creates.
 */
public class WishlistFragment extends Fragment implements PurchasesListener {
    public static final int DEFAULT_POSITION = 0;

    /**
     * Set in onAttach from the parent fragment, and null when there is no parent or after
     * onDetach. Every use casts it to WishlistTabsFragment, so the parent must be of that class as
     * well as EmptyMarker2.
     */
    public EmptyMarker2 listener;
    /**
     * Adapter position of the last product opened through onProductClicked. onImageLoaded compares
     * positions against it so that only that row's image can start the parent's transition.
     */
    public int openedItemPosition = 0;
    /**
     * Guards the transition start so it happens once. onCreate restores it, but onCreateView
     * replaces it with a fresh false flag, so each new view can start the transition once more.
     */
    public AtomicBoolean postponedTransitionStarted = new AtomicBoolean();

    //DB
    public ShopDatabase wishlistStore;

    //UI
    public CoordinatorLayout coordinatorLayout;
    public RelativeLayout parentLayout;
    public TextView errorMessage;
    public BaseProgressIndicator progressBar;
    public RecyclerView recyclerView;
    public WishlistAdapter adapter;
    public LinearLayout controlsContainer;
    public View controlsShadow;
    public Button addAllButton;
    public Button shareButton;
    public AlertDialog dialog;
    /** The screen under the names ClickHandler's share action reads it by, set in onCreateView. */
    public WishlistAdapter productAdapter;
    public CoordinatorLayout rootView;
    /** ClickHandler's share link call and no-connection bar; onPause cancels and dismisses them. */
    public Call shareCall;
    public AccessibleSnackbar messageBar;

    public AccessibleSnackbar noConnectionSnackbar;
    public AccessibleSnackbar errorSnackbar;
    public AccessibleSnackbar addedSnackbar;
    public AccessibleSnackbar pendingSnackbar;
    public AccessibleSnackbar undoSnackbar;

    //API calls
    public Call wishlistCall;
    public Call addToCartCall;
    public Call productStockCall;

    /**
     * Both skeletons are shown and hidden only when the loader style is LOADER_3. The first covers
     * parentLayout, and the second is built from the recycler, sized by the wishlist count at view
     * creation.
     */
    public SkeletonLayout shimmerLoader;
    public Skeleton placeholderLoader;

    public int loadedListSize = 0;
    /**
     * Handed to the adapter in onCreateView, after onCreate may have refilled it from AppCache.
     * Whether it is empty decides, in loadWishlistProducts, between a loading row and a
     * full-screen loader, and in onResume, whether a first load is started.
     */
    public ArrayList<Product2> loadedWishlistProducts = new ArrayList<>();
    /**
     * Set to true when wishlistCall is enqueued. onPause sets both this and the failed flag back
     * to false when it cancels that call, so onResume can start the load again.
     */
    public boolean isWishlistProductsLoading = false;
    public boolean isWishlistProductsLoadingFailed = false;
    public boolean isWishlistProductsListFinished = false;

    /**
     * The product from the latest onItemRemoved. It is handed to that removal's undo bar and kept
     * across recreation as a Parcelable.
     */
    public Product2 lastDeletedProduct = null;

    /**
     * Read from GuestPreferences in onCreateView, and null when nothing is stored. Those values
     * replace the ones onCreate restored.
     */
    public String customerId;
    public String customerIdentifier;

    /**
     * Undoes the loader that loadWishlistProducts showed, by loader style. LOADER_3 restores both
     * skeletons if shown and leaves the recycler as it is, because that style never hid it.
     * LOADER_1 shows the recycler again. Any other style acts only while a progress bar exists and
     * is not GONE, so a second call does nothing. In every branch the bottom controls come back
     * only for the WISHLISTPAGE_3_DEMO layout.
     */
    public static void hideLoadingIndicator(WishlistFragment fragment) {
        if (AppConfig.getWishlistLoaderStyle() == LoaderStyle.LOADER_3) {
            if (fragment.shimmerLoader.isSkeleton()) fragment.shimmerLoader.showOriginal();
            if (fragment.placeholderLoader.isSkeleton()) fragment.placeholderLoader.showOriginal();

            fragment.setControlsVisible(AppConfig.getWishlistPageLayout() == WishlistPageLayout.WISHLISTPAGE_3_DEMO);
        } else if (AppConfig.getWishlistLoaderStyle() == LoaderStyle.LOADER_1) {
            fragment.setControlsVisible(AppConfig.getWishlistPageLayout() == WishlistPageLayout.WISHLISTPAGE_3_DEMO);
            fragment.recyclerView.setVisibility(View.VISIBLE);
        } else if (fragment.progressBar != null && fragment.progressBar.getVisibility() != View.GONE) {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.setControlsVisible(AppConfig.getWishlistPageLayout() == WishlistPageLayout.WISHLISTPAGE_3_DEMO);
            fragment.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /** After a load: the loaders give way to the list (hideLoadingIndicator). */
    public static void refreshVisibility(WishlistFragment fragment) {
        hideLoadingIndicator(fragment);
    }

    /** The ids no product of the list stands for (findMissingIds). */
    public static ArrayList<Long> filterUnavailableIds(WishlistFragment fragment, ArrayList<Long> ids, ArrayList<Product2> products) {
        return findMissingIds(fragment, ids, products);
    }

    /**
     * Marks the load as failed and swaps the list for the error text. With errors {"A", "B"} the
     * text reads "A,\nB", and with null errors it is the default loading error string. The bar
     * uses duration code -2, the same as the no-connection bar with retry, and its retry action
     * carries the same ids and limit, with mode 1 where loadWishlistProducts uses 0.
     */
    public static void showError(WishlistFragment fragment, ArrayList<Long> ids, int limit, String[] errors) {
        fragment.isWishlistProductsLoadingFailed = true;

        fragment.errorMessage.setText(errors == null ? AppUtils2.getText(R.string.error_loading_data_text) : TextUtils.join(",\n", errors));
        fragment.setControlsVisible(false);
        fragment.recyclerView.setVisibility(View.GONE);
        fragment.errorMessage.setVisibility(View.VISIBLE);

        AccessibleSnackbar snackbar = AppUtils.makeSnackbar(fragment.coordinatorLayout, AppUtils2.getText(R.string.snackbar_request_cannot_be_processed), -2);
        snackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new SearchHintClickListener(fragment, ids, limit, 1));
        // Stored so that onPause can dismiss it.
        fragment.errorSnackbar = snackbar;
        snackbar.showSnackbar();
    }

    /** Adds the product with the selected option values to the cart (addItemToCart), as ResultCallback calls it. */

    public static void addToCart(WishlistFragment caller, Product2 product, ProductDetails productDetails, ArrayList<String> selectedValueIds) {

    
    addItemToCart(caller, product, productDetails, selectedValueIds);

    }


    /**
     * Looks up the variant that matches the selected value ids. When none matches, the variant id
     * is "" and the tax rate is 0. A cart row is keyed by product id, variant id and values. For
     * example, if product 42 with values [a, b] already sits in the cart with quantity 2, it
     * becomes 3; otherwise a new row is added with the option value names and quantity 1. The
     * parent's counters are then refreshed and a short bar offers to open the cart (listener mode
     * 3).
     */
    public static void addItemToCart(WishlistFragment caller, Product2 product, ProductDetails productDetails, ArrayList<String> selectedValueIds) {

        ProductVariant productVariant = ShopUtils.findVariantByOptions(productDetails.getVariants(), selectedValueIds);
        String variantId = productVariant == null ? "" : productVariant.getId();
        double variantTaxRate = productVariant == null ? 0 : productVariant.getTaxRate();

        Product existingItem = caller.wishlistStore.findCartItem(product.getId(), variantId,
                selectedValueIds);

        if (existingItem != null) {
            caller.wishlistStore.updateCartQuantity(product.getId(), variantId,
                    selectedValueIds, existingItem.getQuantity() + 1, true);
        } else {
            // Option value names are looked up only for a new row; an existing row keeps what it
            // was stored with.
            ArrayList<String> productOptionNames = ShopUtils.findMatchingValueNames(productDetails.getOptions(), selectedValueIds);

            caller.wishlistStore.addVariantToCart(
                    product,
                    productDetails,
                    variantId,
                    selectedValueIds,
                    productOptionNames,
                    variantTaxRate,
                    1
            );
        }

        if (caller.listener != null) ((WishlistTabsFragment) caller.listener).updateCounters();

        //Build the snackbar info layout
        AccessibleSnackbar snackbar = AppUtils.makeSnackbar(caller.coordinatorLayout, AppUtils2.getText(R.string.snackbar_item_added_to_cart), -1);
        snackbar.setAction(AppUtils2.getText(R.string.snackbar_open), new SelectedItemsClickListener(caller, 3));

        caller.addedSnackbar = snackbar;
        caller.addedSnackbar.showSnackbar();
    }

    /**
     * Walks the options in order and acts on the first one that has no value among
     * selectedValueIds. The break stops the loop after that option whether or not a dialog was
     * shown. So if that option yields no selectable items, nothing is shown, and later options are
     * not tried in this call.
     */
    public static void showVariantPicker(WishlistFragment caller, Product2 product, ProductDetails productDetails, ArrayList<String> selectedValueIds) {
        FragmentManager fm;

        for (ProductOption option : productDetails.getOptions()) {
            if (!ShopUtils.hasAnyValueIn(option, selectedValueIds)) {
                OptionValue selectedValue = ShopUtils.findMatchingValue(option, selectedValueIds);
                // Null when findMatchingValue finds no value of this option in the selection.
                String deselectedValueId = selectedValue == null ? null : selectedValue.getId();
                ArrayList<nl.fentetia.app.model.SelectableItem> optionItems = ShopUtils.createSelectableItems(option, deselectedValueId, productDetails.getVariants());

                if (!optionItems.isEmpty()) {
                    // Works on a copy, so the caller's selectedValueIds stays whole for
                    // OptionPickListener below.
                    ArrayList<String> actualSelectedValueIds = new ArrayList<>(selectedValueIds);
                    actualSelectedValueIds.remove(deselectedValueId);

                    ArrayList<ProductVariant> filteredVariants = ShopUtils.findVariantsByOptions(productDetails.getVariants(), actualSelectedValueIds);

                    // Marks which items stay choosable, measured against the variants that still
                    // fit the remaining selection. The 2 is passed through unchanged.
                    ShopUtils.updateItemsActive(
                            actualSelectedValueIds,
                            optionItems,
                            productDetails.getVariants(),
                            filteredVariants,
                            2
                    );

                    SpinnerItemsDialogFragment dialog = SpinnerItemsDialogFragment.newInstance(optionItems, option.getName(), false);
                    // Receives the original selection, the removed id, the details, the product
                    // and the dialog itself, with mode 7.
                    dialog.listener = new OptionPickListener(
                            caller,
                            selectedValueIds,
                            deselectedValueId,
                            productDetails,
                            product,
                            dialog, 7
                    );

                    fm = caller.getChildFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(dialog, SpinnerItemsDialogFragment.class.getSimpleName());
                    // commitAllowingStateLoss lets the dialog be added even after the fragment's
                    // state was saved. In that case the addition may not survive a restore.
                    ft.commitAllowingStateLoss();
                }

                break;
            }
        }
    }

    /**
     * Returns the ids for which no product is in the given list.
     */
    public static ArrayList<Long> findMissingIds(WishlistFragment fragment, ArrayList<Long> ids, ArrayList<Product2> products) {
        // Keeps the order of ids, and each duplicate id that is absent appears again. For example,
        // ids [5, 7, 9] with products whose ids are [7] give [5, 9]. It compares every id with
        // every product, and unboxing means ids must hold no null.
        ArrayList<Long> missingIds = new ArrayList<>();

        for (Long id : ids) {
            boolean found = false;

            for (Product2 product : products) {
                if (id.longValue() == product.getId()) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                missingIds.add(id);
            }
        }

        return missingIds;
    }

    /**
     * false hides the message and shows the list; true puts the empty-wishlist text in its place
     * and hides the list and controls.
     */
    public final void setEmptyState(boolean isEmpty) {
        if (!isEmpty) {
            errorMessage.setVisibility(View.GONE);
            // The add-all and share controls appear only with the WISHLISTPAGE_3_DEMO layout.
            // onCreateView and hideLoadingIndicator apply the same rule.
            final boolean isDemoLayout = AppConfig.getWishlistPageLayout() == WishlistPageLayout.WISHLISTPAGE_3_DEMO;
            setControlsVisible(isDemoLayout);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            errorMessage.setText(AppUtils2.getText(R.string.empty_wishlist));
            setControlsVisible(false);
            recyclerView.setVisibility(View.GONE);
            errorMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The container and its shadow always change together.
     */
    public final void setControlsVisible(boolean visible) {
        controlsContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        controlsShadow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // Without a parent fragment, listener stays null. The counter updates and product opening
        // then skip it.
        if (getParentFragment() != null) {
            try {
                listener = (EmptyMarker2) getParentFragment();
            } catch (ClassCastException e) {
                // The cast failure is recorded to Crashlytics and then rethrown with a message
                // that names the parent.
                FirebaseCrashlytics.getInstance().recordException(e);
                throw new ClassCastException(getParentFragment().toString()
                        + " must implement " + EmptyMarker2.class.getSimpleName());
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keys must match those written in onSaveInstanceState. The list comes back from
        // AppCache by the UUID key stored there.
        if (savedInstanceState != null) {
            openedItemPosition = savedInstanceState.getInt("openedItemAdapterPosition");
            postponedTransitionStarted = new AtomicBoolean(savedInstanceState.getBoolean("postponedEnterTransitionStarted"));
            loadedListSize = savedInstanceState.getInt("loadedWishlistProductsListSize");
            loadedWishlistProducts = AppCache.getParcelableList(savedInstanceState.getString("loadedWishlistProducts-uuid"), Product2.CREATOR, true, null);
            isWishlistProductsLoading = savedInstanceState.getBoolean("isWishlistProductsLoading");
            isWishlistProductsLoadingFailed = savedInstanceState.getBoolean("isWishlistProductsLoadingFailed");
            isWishlistProductsListFinished = savedInstanceState.getBoolean("isWishlistProductsListFinished");
            lastDeletedProduct = savedInstanceState.getParcelable("lastDeletedProduct");
            customerId = savedInstanceState.getString("customerId");
            customerIdentifier = savedInstanceState.getString("customerIdentifier");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tab_wishlist, container, false);
        postponedTransitionStarted = new AtomicBoolean();
        // A new store is created for each view. onResume, onItemRemoved and the cart methods all
        // read and write through it.
        wishlistStore = new ShopDatabase(inflater.getContext());

        customerId = GuestPreferences.readString("customer_id", null);
        customerIdentifier = GuestPreferences.readString("customer_identifier", null);

        // Bars attach to the activity's coordinator rather than to this fragment's view, so the
        // activity layout must contain that id.
        coordinatorLayout = getActivity().findViewById(R.id.fragment_coordinator_layout);

        parentLayout = rootView.findViewById(R.id.parent_layout);
        errorMessage = rootView.findViewById(R.id.error_message);
        progressBar = rootView.findViewById(R.id.progress_bar);
        recyclerView = rootView.findViewById(R.id.wishlist_recyclerview);
        controlsContainer = rootView.findViewById(R.id.controls_container);
        controlsShadow = rootView.findViewById(R.id.controls_shadow);
        addAllButton = rootView.findViewById(R.id.add_all_to_cart);
        shareButton = rootView.findViewById(R.id.share_wishlist);

        parentLayout.setBackgroundColor(AppConfig.getBackgroundColor(inflater.getContext()));
        controlsContainer.setBackgroundColor(AppConfig.getBackgroundColor(inflater.getContext()));

        setControlsVisible(AppConfig.getWishlistPageLayout() == WishlistPageLayout.WISHLISTPAGE_3_DEMO);

        addAllButton.setText(AppUtils2.getText(R.string.add_all_to_cart));
        shareButton.setText(AppUtils2.getText(R.string.share_wishlist));

        errorMessage.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        addAllButton.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        shareButton.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        //Init product list recyclerview adapter...
        adapter = new WishlistAdapter(loadedWishlistProducts, 1, this);
        productAdapter = adapter;
        // Holds the activity's coordinator layout, not the view inflated above.
        this.rootView = coordinatorLayout;
        // RecyclerView refuses to change the stable-ids setting once the adapter has observers, so
        // this has to come before setAdapter.
        adapter.setHasStableIds(true);

        recyclerView.setAdapter(adapter);
        // With no item animator, changes such as the full refresh in onAddToCart redraw without
        // animation.
        recyclerView.setItemAnimator(null);

        RecyclerUtils.setLinearLayoutManager(1, recyclerView);

        recyclerView.addItemDecoration(new DividerItemDecoration(
                inflater.getContext(),
                DividerStyle.DEFAULT.color,
                DividerStyle.DEFAULT.inset,
                DividerStyle.DEFAULT.inset
        ));

        shimmerLoader = ShopUtils.createSkeleton(parentLayout);
        // The placeholder rows are sized by the wishlist count at the time the view is created.
        placeholderLoader = WishlistAdapter.inflateItemView(
                wishlistStore.getWishlistCount(), recyclerView);

        recyclerView.addOnScrollListener(new PagingScrollListener(2, this));

        addAllButton.setOnClickListener(new SelectedItemsClickListener(this, 0));

        // The share action reads productAdapter, rootView, shareCall and messageBar from this
        // fragment.
        shareButton.setOnClickListener(new ClickHandler(this, 24, inflater.getContext()));

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Cancelling resets the loading and failed flags so that onResume's first-load check can
        // pass again.
        if (wishlistCall != null) {
            wishlistCall.cancel();
            isWishlistProductsLoading = false;
            isWishlistProductsLoadingFailed = false;
        }

        // The call and the no-connection bar of ClickHandler's action go with the others.
        if (shareCall != null) {
            shareCall.cancel();
        }
        if (messageBar != null) {
            messageBar.dispatchDismiss(3);
        }

        if (addToCartCall != null) {
            addToCartCall.cancel();
        }

        if (productStockCall != null) {
            productStockCall.cancel();
        }

        // Each shown bar is dismissed with the same code 3.
        if (noConnectionSnackbar != null) noConnectionSnackbar.dispatchDismiss(3);
        if (errorSnackbar != null) errorSnackbar.dispatchDismiss(3);
        if (addedSnackbar != null) addedSnackbar.dispatchDismiss(3);
        if (pendingSnackbar != null) pendingSnackbar.dispatchDismiss(3);
        if (undoSnackbar != null) undoSnackbar.dispatchDismiss(3);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // With an empty store, the screen shows the empty state. Otherwise a load starts only when
        // nothing is loaded yet, nothing is loading and the list is not finished, and it asks for
        // the first 100 ids. When products are already loaded, nothing happens here.
        boolean isWishlistEmpty = wishlistStore.getWishlistCount() == 0;

        if (isWishlistEmpty) {
            setEmptyState(true);
        } else if (!isWishlistProductsLoading && !isWishlistProductsListFinished && (wishlistStore.getWishlistCount() > 0 && loadedWishlistProducts.isEmpty())) {
            setEmptyState(false);
            loadWishlistProducts(100, wishlistStore.getWishlistIds());
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The keys must match the reads in onCreate.
        outState.putInt("openedItemAdapterPosition", openedItemPosition);
        outState.putBoolean("postponedEnterTransitionStarted", postponedTransitionStarted.get());
        outState.putInt("loadedWishlistProductsListSize", loadedListSize);
        // A fresh UUID is used on each save. The list goes into AppCache under that key, and only
        // the key goes into the Bundle. The key is put before it is read back on the next line.
        outState.putString("loadedWishlistProducts-uuid", UUID.randomUUID().toString());
        AppCache.putParcelableList(outState.getString("loadedWishlistProducts-uuid"),
                loadedWishlistProducts);
        outState.putBoolean("isWishlistProductsLoading", isWishlistProductsLoading);
        outState.putBoolean("isWishlistProductsLoadingFailed", isWishlistProductsLoadingFailed);
        outState.putBoolean("isWishlistProductsListFinished", isWishlistProductsListFinished);
        outState.putParcelable("lastDeletedProduct", lastDeletedProduct);
        outState.putString("customerId", customerId);
        outState.putString("customerIdentifier", customerIdentifier);
    }

    /**
     * Offline, shows a retry bar (mode 0) and leaves the flags and loaders as they are. Online, it
     * marks loading, shows a loader, and requests the first limit ids. If a page is already shown,
     * a loading row is posted to the list; otherwise a full-screen loader is chosen by style.
     */
    public final void loadWishlistProducts(int limit, ArrayList<Long> ids) {
        WishlistFragment fragment = this;

        if (!ApptonizeApplication.instance.isNetworkAvailable()) {
            AccessibleSnackbar snackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -2);
            snackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new SearchHintClickListener(fragment, ids, limit, 0));
            noConnectionSnackbar = snackbar;
            noConnectionSnackbar.showSnackbar();
        } else {
            isWishlistProductsLoading = true;
            isWishlistProductsLoadingFailed = false;

            if (!loadedWishlistProducts.isEmpty()) {
                // post runs the change on a later pass of the main loop, outside any layout or
                // scroll callback in progress.
                recyclerView.post(new AddLoadingRowRunnable(this));
            } else {
                if (AppConfig.getWishlistLoaderStyle() == LoaderStyle.LOADER_3) {
                    if (!shimmerLoader.isSkeleton()) shimmerLoader.showSkeleton();
                    if (!placeholderLoader.isSkeleton()) placeholderLoader.showSkeleton();

                    setControlsVisible(false);
                } else if (AppConfig.getWishlistLoaderStyle() == LoaderStyle.LOADER_1) {
                    setControlsVisible(false);
                    recyclerView.setVisibility(View.GONE);
                    errorMessage.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                } else if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
                    setControlsVisible(false);
                    recyclerView.setVisibility(View.GONE);
                    errorMessage.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            ArrayList<Long> idsSublist = new ArrayList<>();

            //Create the listing request body...
            JSONObject json = new JSONObject();

            try {
                JSONArray idsListings = new JSONArray();

                //Get the first n items from the list
                for (int idx = 0; idx < limit && idx < ids.size(); idx++) {
                    idsSublist.add(ids.get(idx));
                    idsListings.put(ids.get(idx));
                }

                json.put("ids", idsListings);
            } catch (JSONException e) {
                ActivityUiHelper.logException(e);
            }

            String jsonBody = json.toString();
            RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), jsonBody);
            // Kept in a field so that onPause can cancel it.
            wishlistCall = ShopUtils.createApi(0, false)
                    .getProductsByIds(body);

            // The callback receives the full id list, the limit and the batch actually requested.
            wishlistCall.enqueue(new ListLoadCallback(this, ids, limit, idsSublist));
        }
    }

    @Override
    public final void onProductClicked(Product2 product, String transitionName, int position, View view) {
        // The position is recorded only when there is a parent to open the product.
        if (listener != null) {
            openedItemPosition = position;
            ((WishlistTabsFragment) listener).openProduct(product, transitionName, position, view);
        }
    }

    /**
     * Starts the parent's postponed transition once, when the opened item is shown.
     */
    @Override
    public final void onImageLoaded(int position) {
        // Only the row that was opened counts. getAndSet returns the previous value, so only the
        // first matching call goes further.
        if (openedItemPosition != position) return;
        if (postponedTransitionStarted.getAndSet(true)) return;

        WishlistTabsFragment ctxWishlistTabsFragment = ((WishlistTabsFragment) listener);
        // The transition starts only if the parent's productOpened flag was set, and the flag is
        // cleared in the same step.
        if (ctxWishlistTabsFragment.productOpened.getAndSet(false)) {
            ctxWishlistTabsFragment.startPostponedEnterTransition();
        }
    }

    @Override
    public final void onAddToCart(Product2 product, boolean isSingleBuy) {
        // For a single buy, it marks the product in the adapter, redraws every row, and fetches
        // the product's variants. The context captured now goes to ResultCallback. Otherwise the
        // product is added at once without a variant.
        if (isSingleBuy) {
            Context context = getContext();

            if (!ApptonizeApplication.instance.isNetworkAvailable()) {
                // Uses duration code -1 and has no retry action, unlike the loading bar.
                noConnectionSnackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -1);
                noConnectionSnackbar.showSnackbar();
            } else {
                adapter.lastSelectedId = product.getId();
                adapter.notifyDataSetChanged();

                productStockCall = ShopUtils.createApi(0, false)
                        .getProductVariants(String.valueOf(product.getId()));
                productStockCall.enqueue(new ResultCallback(this, context, product, 6));
            }
        } else {
            addItemsToCart(product);
        }
    }

    @Override
    public final void onItemRemoved(int position, Product2 product) {
        // Removes the id from the store and remembers the product for undo. When
        // loadedWishlistProducts is empty at this point, it shows the empty state and clears the
        // whole wishlist store. The undo bar uses duration code 0 and hands its listener the
        // product and its position (mode 1).
        wishlistStore.removeFromWishlist(product.getId());
        lastDeletedProduct = product;

        if (loadedWishlistProducts.size() == 0) {
            setEmptyState(true);
            wishlistStore.clearWishlist();
        }

        if (listener != null) ((WishlistTabsFragment) listener).updateCounters();

        Product2 ctxDeletedProduct = lastDeletedProduct;

        //Build the snackbar info layout
        AccessibleSnackbar snackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_item_deleted), 0);
        snackbar.setAction(AppUtils2.getText(R.string.snackbar_undo), new RecentlyPurchasedClickListener(this, ctxDeletedProduct, position, 1));

        undoSnackbar = snackbar;
        undoSnackbar.showSnackbar();
    }

    @Override
    public final boolean isInCart(long productId) {
        // Matches any cart row with this product id, whatever its variant or option values.
        Product existingItem = wishlistStore.getCartItemByProductId(productId);
        return existingItem != null;
    }

    /**
     * Each product is keyed by its id, variant "" and no values, so these rows are apart from rows
     * that addItemToCart adds for a matched variant. An existing row gains one; otherwise a new
     * row is added. The bar text is singular for one product (mode 1) and plural for more (mode
     * 2), and no bar is shown for zero.
     */
    public final void addItemsToCart(Product2... products) {
        for (Product2 product : products) {
            Product existingItem = wishlistStore.findCartItem(product.getId(), "",
                    new ArrayList<>());

            if (existingItem != null) {
                wishlistStore.updateCartQuantity(product.getId(), "",
                        new ArrayList<>(), existingItem.getQuantity() + 1, true);
            } else {
                wishlistStore.addProductToCart(1, product);
            }
        }

        // Counters are refreshed once, after the whole batch.
        if (listener != null) ((WishlistTabsFragment) listener).updateCounters();

        if (products.length == 1) {
            AccessibleSnackbar snackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_item_added_to_cart), -1);
            snackbar.setAction(AppUtils2.getText(R.string.snackbar_open), new SelectedItemsClickListener(this, 1));
            addedSnackbar = snackbar;
            addedSnackbar.showSnackbar();
        } else if (products.length > 1) {
            AccessibleSnackbar snackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_items_added_to_cart), -1);
            snackbar.setAction(AppUtils2.getText(R.string.snackbar_open), new SelectedItemsClickListener(this, 2));
            addedSnackbar = snackbar;
            addedSnackbar.showSnackbar();
        }
    }

}
