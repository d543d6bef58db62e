/*
 * Routes clicks on RecyclerView rows across the shop screens to the fragment, dialog or activity
 * that owns each list. Each instance pairs one view holder with an integer action code fixed at
 * creation. onClick switches on that code, casts the holder to its concrete class, reads the
 * clicked item from that holder's adapter, and calls the adapter's listener or callbacks cast to
 * their concrete host class. Every branch first checks that the holder still has an adapter
 * position, so clicks on rows being removed or not yet laid out do nothing. Some branches change
 * shared adapter state such as selectedPosition or the items list before notifying the adapter,
 * and others navigate by replacing the activity's fragment.
 */
package app.ui.adapter;

import adapter.CartAdapter2;

import androidx.recyclerview.widget.RecyclerView;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.AppUtils3;
import app.util.ArrayUtils;

import app.listeners.ActionClickListener;
import app.model.Category;
import nl.fentetia.app.model.Product;
import app.model.Product2;
import app.config.AppConfig;
import app.enumswitch.ShopDatabase;
import app.home.adapter.ArrowRowViewHolder;
import app.home.adapter.ContentBlockAdapter;
import app.home.adapter.ContentBlockAdapter2;
import app.home.adapter.ContentBlockViewHolder;
import app.home.adapter.Header1ViewHolder;
import app.home.adapter.HeaderImageViewHolder;
import app.home.adapter.HeaderLineViewHolder;
import app.home.adapter.HeaderTitleLineViewHolder;
import app.home.adapter.HeaderViewHolder;
import app.home.adapter.HeaderWithImageViewHolder;
import app.home.adapter.HomeAdapter;
import app.home.adapter.HorizontalCardAdapter;
import app.home.adapter.ImageRowHolder;
import app.home.adapter.ImageTextRowViewHolder;
import app.home.adapter.RecentlyViewedViewHolder;
import app.home.adapter.SearchBarViewHolder;
import app.home.adapter.TextRowViewHolder;
import app.home.adapter.TextRowViewHolder2;
import app.home.adapter.TitleDividerRowViewHolder;
import app.home.adapter.TitleRowViewHolder;
import app.home.adapter.TitledImageViewHolder;
import app.ui2.HomeFragment;
import app.ui2.ProductListType;
import app.ui2.ProductsOverviewFragment;
import app.ui2.RegionPickerDialogFragment;
import app.ui2.SearchFragment;
import app.ui2.SearchMode;
import app.ui2.ShoppingCartFragment;
import app.ui2.ShortLinkCreator;
import app.ui2.SortByFragment;
import app.ui2.SpinnerItemsDialogFragment;
import app.util2.AppDataStore;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import app.helper.ActivityUiHelper;
import listener.OverviewBackPressListener;
import app.listener.PurchasesListener;
import listener.RegionHost;
import listener.SearchHost;
import app.contracts.SortByListener;
import app.ui.listener.SpinnerListener;
import app.callbacks.HomeCallbacks;
import callback.HomeItemCallbacks;

import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.activity.SortByActivity;
import nl.fentetia.app.model.SelectableItem;
import nl.fentetia.app.model.SortingOption;
import nl.fentetia.app.model.gson.startup.ContentBlock;
import nl.fentetia.app.model.gson.startup.FeaturedProductSlot;
import nl.fentetia.app.model.gson.startup.LinkBlock;
import nl.fentetia.app.model.gson.startup.Region;
import nl.fentetia.app.model.homepage.FeaturedHeaderHomeItem;
import nl.fentetia.app.model.homepage.HeaderHomeItem;
import nl.fentetia.app.model.homepage.ProductsHomeItem;
import nl.fentetia.app.model.homepage.RecentlyViewedHomeItem;

public final class ItemClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick. Codes 0 to 28 each expect one holder class, and any other value
     * is handled as the search bar row. The code and the holder passed in must therefore agree, or
     * the cast in onClick throws ClassCastException.
     */
    public final int action;
    /**
     * The row this listener was built for. onClick reads its adapter and position at click time
     * rather than at construction, so the index reflects any moves or removals since binding.
     */
    public final RecyclerView.ViewHolder holder;

    /**
     * Stores both values without checks. A null holder fails only on the first click, when its
     * position is read.
     */
    public ItemClickListener(RecyclerView.ViewHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    /**
     * Each branch has the same shape: cast the holder, stop when getAdapterPosition returns -1
     * (RecyclerView's NO_POSITION, so the row has no current adapter slot), then look up the item
     * by that index. The items lists are untyped here, so each branch casts the element to the
     * type its adapter holds.
     */
    @Override
    public final void onClick(View view) {
        switch (action) {
            // Quick add to cart from a product overview row. The add runs only while the adapter's
            // lastId is -1; otherwise the click is ignored.
            case 0: {
                ProductViewHolder6 navigationViewHolder = (ProductViewHolder6) holder;
                int position = navigationViewHolder.getAdapterPosition();
                if (position != -1) {
                    CartAdapter2 adapter = navigationViewHolder.adapter;
                    Product2 product = (Product2) adapter.items.get(navigationViewHolder.getAdapterPosition());
                    // With showLookbook on, any product is added. With it off, the product needs
                    // non-null variants plus total stock above zero or backorder enabled. For
                    // example, stock 0 without backorder, or null variants, ends the click
                    // silently with no toast, unlike action 2.
                    if (adapter.lastId == -1L && (adapter.showLookbook || product.getAllVariants() != null
                            && (product.getAllVariants() == null || product.getAllVariants().getTotalStock() > 0
                            || product.getAllVariants().isBackorder()))) {
                        ((ProductsOverviewFragment) adapter.callbacks).addToCart(product, true);
                    }
                }
                break;
            }
            // Same add-to-cart rule as action 0, for a different holder class that keeps its own
            // adapter reference.
            case 1: {

                ProductViewHolder7 horizontalArrowViewHolder = (ProductViewHolder7) holder;
                int defaultVisibility = ProductViewHolder7.DEFAULT_VISIBILITY;
                int position = horizontalArrowViewHolder.getAdapterPosition();
                if (position != -1) {
                    CartAdapter2 adapter = horizontalArrowViewHolder.adapter;
                    Product2 product = (Product2) adapter.items.get(horizontalArrowViewHolder.getAdapterPosition());
                    if (adapter.lastId == -1L && (adapter.showLookbook || product.getAllVariants() != null
                            && (product.getAllVariants() == null || product.getAllVariants().getTotalStock() > 0
                            || product.getAllVariants().isBackorder()))) {
                        ((ProductsOverviewFragment) adapter.callbacks).addToCart(product, true);
                    }
                }
                break;
            }
            // Add-to-cart variant that tells the user why nothing was added. When lastId is -1 and
            // showLookbook is off, a product with null variants, or with stock at or below zero
            // and no backorder, gets the out-of-stock toast. Every other product is added. With
            // showLookbook on, stock is not checked at all.
            case 2: {

                ProductRatingViewHolder2 colorsViewHolder = (ProductRatingViewHolder2) holder;
                int viewType = ProductRatingViewHolder2.DEFAULT_VIEW_TYPE2;
                int position = colorsViewHolder.getAdapterPosition();
                if (position != -1) {
                    CartAdapter2 adapter = colorsViewHolder.productAdapter2;
                    Product2 product = (Product2) adapter.items.get(colorsViewHolder.getAdapterPosition());
                    if (adapter.lastId == -1L) {
                        if (!adapter.showLookbook && (product.getAllVariants() == null || product.getAllVariants() != null
                                && product.getAllVariants().getTotalStock() <= 0 && !product.getAllVariants().isBackorder())) {
                            ActivityUiHelper.showToast(R.string.overview_product_not_in_stock, view.getContext());
                        } else {
                            ((ProductsOverviewFragment) adapter.callbacks).addToCart(product, true);
                        }
                    }
                }
                break;
            }
            // Toggles the product's wishlist membership by id against the fragment's cart store.
            // The store is checked first, so repeated clicks alternate between add and remove.
            case 3: {
                ProductViewHolder8 sizesViewHolder = (ProductViewHolder8) holder;
                int position = sizesViewHolder.getAdapterPosition();
                if (position != -1) {
                    CartAdapter2 adapter = sizesViewHolder.productAdapter;
                    Product2 product = (Product2) adapter.items.get(sizesViewHolder.getAdapterPosition());
                    OverviewBackPressListener listener = adapter.callbacks;
                    ProductsOverviewFragment fragment = (ProductsOverviewFragment) listener;
                    if (fragment.cart.hasWishlistItem(product.getId())) {
                        fragment.cart.removeFromWishlist(product.getId());
                    } else {
                        fragment.cart.addToWishlist(product);
                    }
                    // The new wishlist count and cart total are pushed to both the fragment
                    // toolbar and the MainActivity badges, which keeps the two displays in step.
                    fragment.toolbarController.updateBadges(fragment.cart.getWishlistCount(), fragment.cart.getCartQuantityTotal());
                    ((MainActivity) fragment.host).updateWishlistCartBadges(fragment.cart.getWishlistCount(), fragment.cart.getCartQuantityTotal());

                    // Rebinds only this row so its wishlist state is redrawn. The adapter's item
                    // list itself is not changed.
                    adapter.notifyItemChanged(sizesViewHolder.getAdapterPosition());
                }
                break;
            }
            // Region picker row. The item comes from the adapter's filteredItems, so the position
            // indexes the filtered list on screen, not the full region list.
            case 4: {

                NameViewHolder deliveryMethodViewHolder = (NameViewHolder) holder;
                int viewType = NameViewHolder.VIEW_TYPE;
                int position = deliveryMethodViewHolder.getAdapterPosition();
                if (position != -1) {
                    SelectionListAdapter adapter = deliveryMethodViewHolder.adapter;
                    RegionHost listener = (RegionHost) adapter.listener;
                    Region region = (Region) ((ArrayList) adapter.filteredItems).get(deliveryMethodViewHolder.getAdapterPosition());
                    RegionPickerDialogFragment fragment = (RegionPickerDialogFragment) listener;
                    // The keyboard opened for the search field is hidden, using that field's
                    // window token, before the selection is reported and the dialog closes.
                    InputMethodManager imm = (InputMethodManager) fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(fragment.searchField.getWindowToken(), 0);
                    // A region listener is optional. The dialog is dismissed whether or not one is set.
                    if (fragment.regionSelectionListener != null) {
                        fragment.regionSelectionListener.onRegionSelected(region);
                    }
                    fragment.dismiss();
                }
                break;
            }
            // Category row in the overview. It first updates the single-choice highlight in
            // SelectionAdapter, then navigates.
            case 5: {

                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                int viewType = TitleViewHolder.VIEW_TYPE;
                int position = titleViewHolder.getAdapterPosition();
                if (position != -1) {
                    int clickedPosition = titleViewHolder.getAdapterPosition();
                    SelectionAdapter adapter = titleViewHolder.adapter;
                    int lastIndex = adapter.selectedPosition;
                    // Clicking the highlighted row clears the choice to -1; clicking another row
                    // moves the highlight and redraws both. For example, with row 2 selected,
                    // clicking row 5 sets selectedPosition to 5 and notifies rows 2 and 5;
                    // clicking row 5 again sets it to -1 and notifies row 5 only.
                    if (clickedPosition == lastIndex) {
                        adapter.selectedPosition = -1;
                        if (lastIndex != -1) {
                            adapter.notifyItemChanged(lastIndex);
                        }

                    } else {
                        adapter.selectedPosition = titleViewHolder.getAdapterPosition();
                        if (lastIndex != -1) {
                            adapter.notifyItemChanged(lastIndex);
                        }
                        adapter.notifyItemChanged(adapter.selectedPosition);
                    }
                    ShortLinkCreator linkCreator = (ShortLinkCreator) adapter.listener;
                    Category clickedCategory = (Category) adapter.items.get(titleViewHolder.getAdapterPosition());
                    int defaultPosition = ProductsOverviewFragment.DEFAULT_POSITION;
                    ProductsOverviewFragment fragment = linkCreator.host;
                    // Check if this category is the current category displayed in the overview
                    if (clickedCategory.getId() == fragment.selectedCategoryId) {
                        // Do not open the current category -> Navigate back
                        fragment.navigateBackCategory();
                    } else {
                        // openCategory runs even when the id is not found in AppDataStore's
                        // category tree. In that case the history and the subcategory bar are left
                        // unchanged.
                        fragment.openCategory(clickedCategory.getId());
                        Category category = AppUtils3.findCategory(clickedCategory.getId(), AppDataStore.getProductCategories());
                        if (category != null) {
                            // The history list is appended to, and that same list reference is
                            // then assigned to MainActivity.filterItems, so the activity sees this
                            // entry and any later ones.
                            fragment.selectedCategoriesHistory.add(category);
                            ((MainActivity) fragment.host).filterItems = fragment.selectedCategoriesHistory;
                            // The subcategory bar is shown only for a non-null, non-empty
                            // subcategory list. A category without children leaves the bar as it
                            // was.
                            if (category.getSubCategories() != null && !category.getSubCategories().isEmpty()) {
                                fragment.searchBarController.showSubCategories(clickedCategory.getId(), category.getSubCategories());
                            }
                        }
                    }
                }
                break;
            }
            // Search suggestion row. The item is the query string itself, passed unchanged to the
            // SearchFragment to run.
            case 6: {

                SearchResultViewHolder searchResultViewHolder = (SearchResultViewHolder) holder;
                int viewType = SearchResultViewHolder.VIEW_TYPE;
                int position = searchResultViewHolder.getAdapterPosition();
                if (position != -1) {
                    SearchAdapter adapter = searchResultViewHolder.adapter;
                    SearchHost searchHost = adapter.listener;
                    String query = (String) adapter.items.get(searchResultViewHolder.getAdapterPosition());
                    SearchFragment fragment = (SearchFragment) searchHost;
                    fragment.performSearch(query);
                }
                break;
            }
            // Deletes a cart line. The row is removed from the adapter list and animated out
            // before the cart store is updated. The removed product is kept in lastDeletedProduct
            // for the undo snackbar.
            case 7: {

                ProductViewHolder2 colorsViewHolder1 = (ProductViewHolder2) holder;
                int i = ProductViewHolder2.TYPE_DEFAULT;
                int position = colorsViewHolder1.getAdapterPosition();
                if (position != -1) {
                    ShoppingCartAdapter adapter = colorsViewHolder1.adapter;
                    // position is read once and reused for get, remove and notifyItemRemoved, so
                    // all three refer to the same row.
                    Product product = (Product) adapter.items.get(position);

                    adapter.items.remove(position);
                    adapter.notifyItemRemoved(position);

                    ShoppingCartFragment fragment = (ShoppingCartFragment) adapter.listener;

                    // Gift lines leave the store through removeGift; all other products go through
                    // removeFromCart.
                    if (!product.isGift()) {
                        fragment.cartDatabase.removeFromCart(product, true);
                    } else {
                        fragment.cartDatabase.removeGift(product);
                    }
                    fragment.lastDeletedProduct = product;

                    // When no paid quantity is left, the screen switches to its empty state and
                    // the remaining gifts are cleared too. The gift list is read before clearGifts
                    // runs, and whether it is empty then picks the snackbar below.
                    if (fragment.cartDatabase.getCartQuantityTotal() == 0) {
                        // cart is empty
                        fragment.setEmptyState(true);
                        ArrayList<Product> giftItems = fragment.cartDatabase.getGiftItems();
                        fragment.cartDatabase.clearGifts();

                        // A deleted gift, or an empty gift list, gets the ordinary deleted-item
                        // snackbar. Otherwise a custom snackbar is built whose undo action carries
                        // the deleted product, the first gift and action code 2. get(0) is reached
                        // only when the list is non-empty.
                        if (fragment.lastDeletedProduct.isGift() || giftItems.isEmpty()) {
                            fragment.showItemDeletedSnackbar(fragment.lastDeletedProduct);

                        } else {

                            fragment.deletedItemSnackbar = AppUtils.makeSnackbar(fragment.fragmentCoordinator,
                                    AppUtils2.getText(R.string.snackbar_item_deleted), 0);

                            fragment.deletedItemSnackbar.setAction(AppUtils2.getText(R.string.snackbar_undo),
                                    new ActionClickListener(
                                            fragment,
                                            fragment.lastDeletedProduct,
                                            giftItems.get(0),
                                            2
                                    ));

                            fragment.deletedItemSnackbar.showSnackbar();
                        }
                    } else {
                        // cart is not empty
                        fragment.showItemDeletedSnackbar(fragment.lastDeletedProduct);
                    }

                    // The cart is synced with the fragment's loaded variants and gifts after every
                    // deletion, whichever snackbar was shown.
                    fragment.syncCart(fragment.loadedVariants, fragment.loadedGifts);
                }
                break;
            }
            // Sort option row. Clicking the option that is already checked does nothing.
            case 8: {

                TitleViewHolder2 titleViewHolder2 = (TitleViewHolder2) holder;
                int zeroViewType = TitleViewHolder2.ZERO_VIEW_TYPE;
                int position = titleViewHolder2.getAdapterPosition();
                if (position != -1) {
                    SelectionAdapter adapter = titleViewHolder2.adapter;
                    SortingOption option = (SortingOption) adapter.items.get(titleViewHolder2.getAdapterPosition());
                    // Otherwise the previously checked option, if any, is unchecked and redrawn,
                    // and the clicked one is checked and redrawn. Both the item flag and
                    // selectedPosition are updated so either row rebinds correctly.
                    if (!option.isChecked()) {
                        if (adapter.selectedPosition != -1) {
                            ((SortingOption) adapter.items.get(adapter.selectedPosition)).setChecked(false);
                            adapter.notifyItemChanged(adapter.selectedPosition);
                        }

                        adapter.selectedPosition = titleViewHolder2.getAdapterPosition();
                        ((SortingOption) adapter.items.get(adapter.selectedPosition)).setChecked(true);
                        adapter.notifyItemChanged(adapter.selectedPosition);
                        SortingOption selectedOption = (SortingOption) adapter.items.get(adapter.selectedPosition);
                        SortByFragment fragment = (SortByFragment) ((SortByListener) adapter.listener);
                        SortByActivity activity = (SortByActivity) fragment.callbacks;
                        // sortingType is assigned on SortByActivity before onBackPressed is
                        // called, so the value is already set when back handling starts and the
                        // screen closes.
                        activity.sortingType = selectedOption.getSortingType();
                        activity.onBackPressed();
                    }
                }
                break;
            }
            // Single-choice row in the spinner dialog. Inactive items ignore clicks, and clicking
            // the item already selected does nothing, so the dialog stays open in both cases.
            case 9: {

                FeatureViewHolder subscriptionVatPlanChoiceViewHolder = (FeatureViewHolder) holder;
                int viewType = FeatureViewHolder.viewType;
                int position = subscriptionVatPlanChoiceViewHolder.getAdapterPosition();
                if (position != -1) {
                    SelectionAdapter adapter = subscriptionVatPlanChoiceViewHolder.adapter;
                    SelectableItem item = (SelectableItem) adapter.items.get(subscriptionVatPlanChoiceViewHolder.getAdapterPosition());
                    if (item.isActive()) {
                        SelectableItem item1 = (SelectableItem) adapter.items.get(subscriptionVatPlanChoiceViewHolder.getAdapterPosition());
                        if (!item1.isSelected()) {
                            // As with sorting, the selected flag lives on each item as well as in
                            // selectedPosition. Both are changed together before the affected rows
                            // are notified.
                            if (adapter.selectedPosition != -1) {
                                ((SelectableItem) adapter.items.get(adapter.selectedPosition)).setSelected(false);
                                adapter.notifyItemChanged(adapter.selectedPosition);
                            }

                            adapter.selectedPosition = subscriptionVatPlanChoiceViewHolder.getAdapterPosition();
                            ((SelectableItem) adapter.items.get(adapter.selectedPosition)).setSelected(true);
                            adapter.notifyItemChanged(adapter.selectedPosition);

                            SpinnerListener spinnerHost = (SpinnerListener) adapter.listener;
                            SelectableItem item2 = (SelectableItem) adapter.items.get(adapter.selectedPosition);

                            SpinnerItemsDialogFragment fragment = (SpinnerItemsDialogFragment) spinnerHost;
                            // A listener is optional, but the dialog is still dismissed when there is none.
                            if (fragment.listener != null) {
                                fragment.listener.onItemSelected(item2);
                            }
                            fragment.dismiss();
                        }
                    }
                }
                break;
            }
            // Removes a wishlist row. The product is fetched and removed at the captured position
            // and the removal is animated. The listener then gets that same position and product
            // after the adapter list has already shrunk.
            case 10: {

                WishlistItemViewHolder wishlistItemViewHolder = (WishlistItemViewHolder) holder;
                int defaultViewType = WishlistItemViewHolder.DEFAULT_VIEW_TYPE;
                int position = wishlistItemViewHolder.getAdapterPosition();
                if (position != -1) {
                    WishlistAdapter adapter = wishlistItemViewHolder.wishlistAdapter;

                    Product2 product = (Product2) adapter.items.get(position);
                    adapter.items.remove(position);
                    adapter.notifyItemRemoved(position);

                    adapter.listener.onItemRemoved(position, product);
                }
                break;
            }
            // Add to cart from a wishlist row, only for products whose id the listener reports as
            // not in the cart.
            case 11: {

                WishlistProductViewHolder2 purchasesubscriptionPlanViewHolder2 = (WishlistProductViewHolder2) holder;
                int viewType = WishlistProductViewHolder2.VIEW_TYPE;
                if (purchasesubscriptionPlanViewHolder2.getAdapterPosition() != -1) {
                    WishlistAdapter adapter = purchasesubscriptionPlanViewHolder2.adapter;
                    PurchasesListener listener = adapter.listener;
                    int position = purchasesubscriptionPlanViewHolder2.getAdapterPosition();
                    ArrayList<Product2> items = adapter.items;
                    if (!listener.isInCart(items.get(position).getId())) {
                        // The button is swapped for the in-cart view before onAddToCart is called,
                        // so the row changes at once. A GONE button cannot take a second tap.
                        purchasesubscriptionPlanViewHolder2.addToCartButton.setVisibility(View.GONE);
                        purchasesubscriptionPlanViewHolder2.inCartView.setVisibility(View.VISIBLE);

                        Product2 product = items.get(purchasesubscriptionPlanViewHolder2.getAdapterPosition());
                        adapter.listener.onAddToCart(product, false);
                    }
                }
                break;
            }
            // Wishlist quick add, allowed only while the adapter's lastSelectedId is -1. There is
            // no lookbook override here. A product needs non-null variants with stock above zero
            // or backorder enabled. Anything else, including null variants, shows the out-of-stock
            // toast.
            case 12: {

                WishlistProductViewHolder wishlistProductViewHolder = (WishlistProductViewHolder) holder;
                int viewType = WishlistProductViewHolder.VIEW_TYPE;
                int position = wishlistProductViewHolder.getAdapterPosition();
                if (position != -1) {
                    WishlistAdapter adapter = wishlistProductViewHolder.adapter;
                    Product2 product = (Product2) adapter.items.get(wishlistProductViewHolder.getAdapterPosition());
                    if (adapter.lastSelectedId == -1L) {
                        if (product.getAllVariants() != null && (product.getAllVariants() == null
                                || product.getAllVariants().getTotalStock() > 0 || product.getAllVariants().isBackorder())) {
                            adapter.listener.onAddToCart(product, true);
                        } else {
                            ActivityUiHelper.showToast(R.string.overview_product_not_in_stock, view.getContext());
                        }
                    }
                }
                break;
            }
            // Actions 13 to 19 share one shape. Each home content-block row holder keeps its own
            // adapter field, and the clicked ContentBlock goes to the HomeFragment behind that
            // adapter's clickHandler, whose onContentBlockClick decides what the block opens.
            case 13: {

                ImageRowHolder imageRowHolder = (ImageRowHolder) holder;
                int viewType = ImageRowHolder.VIEW_TYPE_ITEM;
                if (imageRowHolder.getAdapterPosition() != -1) {
                    ContentBlockAdapter adapter = imageRowHolder.adapter6;
                    HomeCallbacks callbacks = adapter.clickHandler;
                    ContentBlock block = (ContentBlock) adapter.items.get(imageRowHolder.getAdapterPosition());
                    HomeFragment fragment = (HomeFragment) callbacks;
                    fragment.onContentBlockClick(block);
                }
                break;
            }
            // Text row form of the content-block click. Same flow as action 13, through adapter7.
            case 14: {

                TextRowViewHolder textRowViewHolder = (TextRowViewHolder) holder;
                int viewType = TextRowViewHolder.VIEW_TYPE_TEXT;
                if (textRowViewHolder.getAdapterPosition() != -1) {
                    ContentBlockAdapter adapter = textRowViewHolder.adapter7;
                    HomeCallbacks callbacks = adapter.clickHandler;
                    ContentBlock block = (ContentBlock) adapter.items.get(textRowViewHolder.getAdapterPosition());
                    HomeFragment fragment = (HomeFragment) callbacks;
                    fragment.onContentBlockClick(block);
                }
                break;
            }
            // Image-and-text row form of the content-block click, through adapter8.
            case 15: {

                ImageTextRowViewHolder textRowViewHolder1 = (ImageTextRowViewHolder) holder;
                int viewType = ImageTextRowViewHolder.VIEW_TYPE_IMAGE_TEXT;
                if (textRowViewHolder1.getAdapterPosition() != -1) {
                    ContentBlockAdapter adapter = textRowViewHolder1.adapter8;
                    HomeCallbacks callbacks = adapter.clickHandler;
                    ContentBlock block = (ContentBlock) adapter.items.get(textRowViewHolder1.getAdapterPosition());
                    HomeFragment fragment = (HomeFragment) callbacks;
                    fragment.onContentBlockClick(block);
                }
                break;
            }
            // Title-with-divider row form of the content-block click, through adapter9.
            case 16: {

                TitleDividerRowViewHolder scrollerRowViewHolder = (TitleDividerRowViewHolder) holder;
                int viewType = TitleDividerRowViewHolder.VIEW_TYPE_TITLE_DIVIDER;
                if (scrollerRowViewHolder.getAdapterPosition() != -1) {
                    ContentBlockAdapter adapter = scrollerRowViewHolder.adapter9;
                    HomeCallbacks callbacks = adapter.clickHandler;
                    ContentBlock block = (ContentBlock) adapter.items.get(scrollerRowViewHolder.getAdapterPosition());
                    HomeFragment fragment = (HomeFragment) callbacks;
                    fragment.onContentBlockClick(block);
                }
                break;
            }
            // Title row form of the content-block click, through adapter10.
            case 17: {

                TitleRowViewHolder scrollerRowViewHolder1 = (TitleRowViewHolder) holder;
                int viewType = TitleRowViewHolder.VIEW_TYPE_TITLE;
                if (scrollerRowViewHolder1.getAdapterPosition() != -1) {
                    ContentBlockAdapter adapter = scrollerRowViewHolder1.adapter10;
                    HomeCallbacks callbacks = adapter.clickHandler;
                    ContentBlock block = (ContentBlock) adapter.items.get(scrollerRowViewHolder1.getAdapterPosition());
                    HomeFragment fragment = (HomeFragment) callbacks;
                    fragment.onContentBlockClick(block);
                }
                break;
            }
            // Second text row form of the content-block click, through adapter11.
            case 18: {

                TextRowViewHolder2 scrollerRowViewHolder2 = (TextRowViewHolder2) holder;
                int viewType = TextRowViewHolder2.zeroValue;
                if (scrollerRowViewHolder2.getAdapterPosition() != -1) {
                    ContentBlockAdapter adapter = scrollerRowViewHolder2.adapter11;
                    HomeCallbacks callbacks = adapter.clickHandler;
                    ContentBlock block = (ContentBlock) adapter.items.get(scrollerRowViewHolder2.getAdapterPosition());
                    HomeFragment fragment = (HomeFragment) callbacks;
                    fragment.onContentBlockClick(block);
                }
                break;
            }
            // Arrow row form of the content-block click, through adapter13.
            case 19: {

                ArrowRowViewHolder scrollerRowViewHolderArrow = (ArrowRowViewHolder) holder;
                int viewType = ArrowRowViewHolder.zeroValue;
                if (scrollerRowViewHolderArrow.getAdapterPosition() != -1) {
                    ContentBlockAdapter adapter = scrollerRowViewHolderArrow.adapter13;
                    HomeCallbacks callbacks = adapter.clickHandler;
                    ContentBlock block = (ContentBlock) adapter.items.get(scrollerRowViewHolderArrow.getAdapterPosition());
                    HomeFragment fragment = (HomeFragment) callbacks;
                    fragment.onContentBlockClick(block);
                }
                break;
            }
            case 20: {

                TitledImageViewHolder recentlyViewedHeaderViewHolder = (TitledImageViewHolder) holder;
                int viewType = TitledImageViewHolder.viewType;
                // There is no HomeFragment cast here, so any implementation of the adapter's
                // clickListener receives the block.
                if (recentlyViewedHeaderViewHolder.getAdapterPosition() != -1) {
                    HorizontalCardAdapter adapter = recentlyViewedHeaderViewHolder.adapter;
                    // Horizontal card rows report onContentBlockClick with the clicked block rather than
                    // opening it directly.
                    adapter.clickListener.onContentBlockClick((ContentBlock) adapter.items.get(recentlyViewedHeaderViewHolder.getAdapterPosition()));
                }
                break;
            }
            // View-more row. The block goes to onViewMore on ContentBlockAdapter2's clickHandler
            // instead of onContentBlockClick.
            case 21: {

                ContentBlockViewHolder contentBlockViewHolder = (ContentBlockViewHolder) holder;
                int zeroIndex = ContentBlockViewHolder.ZERO_INDEX;
                if (contentBlockViewHolder.getAdapterPosition() != -1) {
                    ContentBlockAdapter2 adapter = contentBlockViewHolder.adapter;
                    adapter.clickHandler.onViewMore((ContentBlock) adapter.items.get(contentBlockViewHolder.getAdapterPosition()));
                }
                break;
            }
            // Featured-products header. The map returned by collectFeaturedIndices for the
            // header's position supplies the product sections, whose values are cast to
            // ProductsHomeItem below.
            case 22: {
                Header1ViewHolder subscriptionHeaderViewHolder = (Header1ViewHolder) holder;
                int zeroIndex2 = Header1ViewHolder.ZERO_INDEX;
                if (subscriptionHeaderViewHolder.getAdapterPosition() != -1) {
                    HomeAdapter parentAdapter = subscriptionHeaderViewHolder.parentAdapter;
                    FeaturedHeaderHomeItem headerItem = (FeaturedHeaderHomeItem) parentAdapter.items.get(subscriptionHeaderViewHolder.getAdapterPosition());
                    LinkedHashMap<?, ?> featuredIndexMap = parentAdapter.collectFeaturedIndices(headerItem.getPosition(), true);
                    // An empty map ends the click with no navigation.
                    if (!featuredIndexMap.isEmpty()) {
                        FeaturedProductSlot slot = headerItem.getFeaturedProductStyle();
                        HomeItemCallbacks clickHandler = parentAdapter.clickHandler;
                        // A header with a category id opens that category's overview. The
                        // exception is the FEATURED_PRODUCT_7 style, which always lists products
                        // by id even when a category id is present.
                        if (slot != FeaturedProductSlot.FEATURED_PRODUCT_7 && headerItem.getCategoryId() != null) {
                            Long categoryId = headerItem.getCategoryId();
                            MainActivity activity = (MainActivity) ((HomeFragment) clickHandler).host;
                            // Unboxed once here. categoryId is non-null because of the check
                            // above.
                            long longValue = categoryId;
                            Category category = AppUtils3.findCategory(longValue, AppDataStore.getProductCategories());
                            Bundle bundle = new Bundle();
                            // The preview type is the first configured overview view. Each setting
                            // is written both to a MainActivity field and to the fragment
                            // arguments.
                            activity.productsPreviewType = AppConfig.getAvailableOverviewViews()[0];
                            bundle.putSerializable("productsPreviewType", activity.productsPreviewType);
                            // Use the category's sorting type when the category is known
                            activity.productsSortingType = category != null ? category.getSortingType() : null;
                            bundle.putSerializable("productsSortingType", activity.productsSortingType);
                            activity.productsLoadingType = ProductListType.BY_CATEGORY_ID;
                            bundle.putSerializable("productsLoadingType", activity.productsLoadingType);
                            bundle.putSerializable("pageType", SearchMode.OVERVIEW);
                            bundle.putLong("selectedNavDrawerId", -1L);
                            bundle.putLong("selectedCategoryId", longValue);
                            // Filter caches are cleared before the new overview fragment is
                            // created and swapped in.
                            AppDataStore.clearFilterCaches();
                            Fragment overviewFragment = new ProductsOverviewFragment();
                            overviewFragment.setArguments(bundle);
                            activity.replaceFragment(overviewFragment, null);
                        } else {
                            // Products from every section are merged in map order. Each
                            // LinkedHashSet keeps only the first occurrence of an element in
                            // insertion order, so an id featured in two sections is listed once.
                            // uniqueProducts removes duplicates by Product2 equality, while
                            // uniqueProductIds removes them by id value.
                            Set<Product2> uniqueProducts = new LinkedHashSet<>();
                            Set<Long> uniqueProductIds = new LinkedHashSet<>();
                            for (Map.Entry<?, ?> entry : featuredIndexMap.entrySet()) {
                                ProductsHomeItem featuredHomeItem = (ProductsHomeItem) entry.getValue();
                                for (Product2 product : featuredHomeItem.getProducts()) {
                                    uniqueProducts.add(product);
                                    uniqueProductIds.add(product.getId());
                                }
                            }
                            // For FEATURED_PRODUCT_7, the products are reordered using the ids
                            // read from ShopDatabase's getViewedIds, matched against each
                            // product's brand id.
                            if (headerItem.getFeaturedProductStyle() == FeaturedProductSlot.FEATURED_PRODUCT_7) {
                                Context context = subscriptionHeaderViewHolder.moreTitle.getContext();
                                ArrayList<Long> brandIds = new ArrayList<>();
                                ArrayList<Long> allIds = new ArrayList<>();
                                AbstractCollection<Long> ids = new ShopDatabase(context).getViewedIds();
                                // Products whose brand is in the stored ids are listed first
                                for (Product2 product : uniqueProducts) {
                                    allIds.add(product.getId());
                                    for (Long id : ids) {
                                        if (product.getBrandId() == id) {
                                            brandIds.add(product.getId());
                                            break;
                                        }
                                    }
                                }
                                // Example: products 11 (brand 5), 12 (brand 7) and 13 (brand 5)
                                // with stored ids {5}. brandIds becomes [11, 13], allIds [11, 12,
                                // 13] shrinks to [12], and the final order is [11, 13, 12].
                                allIds.removeAll(brandIds);
                                brandIds.addAll(allIds);
                                if (!brandIds.isEmpty()) {
                                    ((HomeFragment) clickHandler).openProductsByIds(headerItem.getTitle(), ArrayUtils.toLongArray(brandIds.toArray(new Long[0])));
                                    // This break leaves the switch and skips the unordered list
                                    // below. brandIds ends up holding every collected id, so it is
                                    // empty only when no products were gathered.
                                    break;
                                }
                            }
                            // Products are opened only when at least one id was collected. The ids
                            // keep their first-seen order.
                            if (!uniqueProductIds.isEmpty()) {
                                ((HomeFragment) clickHandler).openProductsByIds(headerItem.getTitle(), ArrayUtils.toLongArray(uniqueProductIds.toArray(new Long[0])));
                            }
                        }
                    }
                }
                break;
            }
            // Actions 23 to 27 are header rows with different layouts. Each reads the LinkBlock
            // content of its HeaderHomeItem and lets HomeFragment.openHomeItem pick the
            // destination.
            case 23: {
                HeaderImageViewHolder headerImageViewHolder = (HeaderImageViewHolder) holder;
                int viewType = HeaderImageViewHolder.VIEW_TYPE_HEADER_IMAGE;
                if (headerImageViewHolder.getAdapterPosition() != -1) {
                    HomeAdapter adapter = headerImageViewHolder.adapter;
                    HomeItemCallbacks clickHandler = adapter.clickHandler;
                    LinkBlock content = ((HeaderHomeItem) adapter.items.get(headerImageViewHolder.getAdapterPosition())).getContent();
                    HomeFragment fragment = (HomeFragment) clickHandler;
                    fragment.openHomeItem(content);
                }
                break;
            }
            // Plain header form of the header click.
            case 24: {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                int viewType = HeaderViewHolder.VIEW_TYPE_HEADER;
                if (headerViewHolder.getAdapterPosition() != -1) {
                    HomeAdapter adapter = headerViewHolder.adapter;
                    HomeItemCallbacks clickHandler = adapter.clickHandler;
                    LinkBlock content = ((HeaderHomeItem) adapter.items.get(headerViewHolder.getAdapterPosition())).getContent();
                    HomeFragment fragment = (HomeFragment) clickHandler;
                    fragment.openHomeItem(content);
                }
                break;
            }
            // Header-with-image form of the header click.
            case 25: {
                HeaderWithImageViewHolder headerWithImageViewHolder = (HeaderWithImageViewHolder) holder;
                int viewType = HeaderWithImageViewHolder.VIEW_TYPE_HEADER_WITH_IMAGE;
                if (headerWithImageViewHolder.getAdapterPosition() != -1) {
                    HomeAdapter adapter = headerWithImageViewHolder.adapter;
                    HomeItemCallbacks clickHandler = adapter.clickHandler;
                    LinkBlock content = ((HeaderHomeItem) adapter.items.get(headerWithImageViewHolder.getAdapterPosition())).getContent();
                    HomeFragment fragment = (HomeFragment) clickHandler;
                    fragment.openHomeItem(content);
                }
                break;
            }
            // Header-line form of the header click.
            case 26: {
                HeaderLineViewHolder headerLineViewHolder = (HeaderLineViewHolder) holder;
                int viewType = HeaderLineViewHolder.VIEW_TYPE_HEADER_LINE;
                if (headerLineViewHolder.getAdapterPosition() != -1) {
                    HomeAdapter adapter = headerLineViewHolder.adapter;
                    HomeItemCallbacks clickHandler = adapter.clickHandler;
                    LinkBlock content = ((HeaderHomeItem) adapter.items.get(headerLineViewHolder.getAdapterPosition())).getContent();
                    HomeFragment fragment = (HomeFragment) clickHandler;
                    fragment.openHomeItem(content);
                }
                break;
            }
            // Header-title-line form of the header click.
            case 27: {
                HeaderTitleLineViewHolder headerTitleLineViewHolder = (HeaderTitleLineViewHolder) holder;
                int viewType = HeaderTitleLineViewHolder.VIEW_TYPE_HEADER_TITLE;
                if (headerTitleLineViewHolder.getAdapterPosition() != -1) {
                    HomeAdapter adapter = headerTitleLineViewHolder.adapter;
                    HomeItemCallbacks clickHandler = adapter.clickHandler;
                    LinkBlock content = ((HeaderHomeItem) adapter.items.get(headerTitleLineViewHolder.getAdapterPosition())).getContent();
                    HomeFragment fragment = (HomeFragment) clickHandler;
                    fragment.openHomeItem(content);
                }
                break;
            }
            // Recently viewed row. It opens a products overview built like the category branch of
            // action 22, but loaded from the item's product id array.
            case 28: {
                RecentlyViewedViewHolder recentlyViewtViewHolder = (RecentlyViewedViewHolder) holder;
                int viewType = RecentlyViewedViewHolder.VIEW_TYPE_RECENTLY_VIEWED;
                if (recentlyViewtViewHolder.getAdapterPosition() != -1) {
                    HomeAdapter adapter = recentlyViewtViewHolder.adapter;
                    HomeItemCallbacks clickHandler = adapter.clickHandler;
                    long[] productIds = ((RecentlyViewedHomeItem) adapter.items.get(recentlyViewtViewHolder.getAdapterPosition())).getProductsIds();
                    HomeFragment fragment = (HomeFragment) clickHandler;

                    MainActivity activity = (MainActivity) fragment.host;
                    Bundle bundle2 = new Bundle();
                    activity.productsPreviewType = AppConfig.getAvailableOverviewViews()[0];
                    bundle2.putSerializable("productsPreviewType", activity.productsPreviewType);

                    // Unlike action 22, no sorting type is set here; the load type is the
                    // post-sorting one by product ids.
                    activity.productsSortingType = null;
                    bundle2.putSerializable("productsSortingType", activity.productsSortingType);

                    // Set additional properties
                    activity.productsLoadingType = ProductListType.BY_PRODUCTS_IDS_POST_SORTING;
                    bundle2.putSerializable("productsLoadingType", activity.productsLoadingType);
                    bundle2.putSerializable("pageType", SearchMode.OVERVIEW);
                    bundle2.putLong("selectedNavDrawerId", -1L);
                    // Any line breaks in the recently-viewed label are turned into spaces so the
                    // toolbar title is a single line.
                    bundle2.putString("toolbarTitle", AppUtils2.getText(R.string.recently_viewed).replace("\n", " "));
                    bundle2.putSerializable("productsIds", productIds);
                    // The sort and filter controls are forced hidden for this id-based list.
                    bundle2.putBoolean("forceHideSortFilter", true);

                    // Clear caches
                    AppDataStore.clearFilterCaches();

                    // Create and replace fragment
                    Fragment productsOverviewFragment = new ProductsOverviewFragment();
                    productsOverviewFragment.setArguments(bundle2);
                    activity.replaceFragment(productsOverviewFragment, null);
                }
                break;
            }
            // Every action code not listed above, including negative ones, ends up here and is
            // treated as the home search bar. The holder must then be a SearchBarViewHolder, or
            // the cast throws.
            default: {
                SearchBarViewHolder headerViewHolder = (SearchBarViewHolder) holder;
                int viewType = SearchBarViewHolder.VIEW_TYPE_SEARCH;
                if (headerViewHolder.getAdapterPosition() != -1) {
                    HomeFragment fragment = (HomeFragment) headerViewHolder.adapter.clickHandler;
                    fragment.openSearch();
                }
                break;
            }
        }
    }
}
