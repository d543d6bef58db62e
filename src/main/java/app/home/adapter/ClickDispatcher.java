/*
 * Routes clicks for many screens through one listener. Each instance pairs an action code with a
 * target object, and onClick casts the target to the type that code expects and runs that screen's
 * step. Codes 0 to 6 are home search rows, 7 to 11 are product list rows and cards, and 12 to 26
 * act on a fragment; any other code is treated as a header view. The row cases, 0 to 11, each read
 * getAdapterPosition() first and do nothing when it returns -1, the RecyclerView value for a
 * holder with no current position. A target that doesn't match its code's type throws
 * ClassCastException.
 */
package app.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import app.util.AppUtils2;
import app.util.ShopUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.listeners.ActionClickListener;

import app.helper.ActivityUiHelper;

import app.productlist.ImageOptionViewHolder;
import app.productlist.OptionSelectAdapter;
import app.productlist.OptionViewHolder;
import app.productlist.ProductAdapter;
import app.productlist.ProductCardHolder;
import app.productlist.ProductImageAdapter;
import app.productlist.ProductImageHolder;
import app.productlist.VariantAdapter;
import app.productlist.VariantViewHolder;

import app.ui2.CategoriesFragment;
import app.ui2.ChangePasswordFragment;
import app.ui2.DescriptionDialogFragment;
import app.ui2.EditUserDetailsFragment;
import app.ui2.ForgotPasswordFragment;
import app.ui2.GiftsFragment;
import app.ui2.HomeFragment;
import app.ui2.OrdersHistoryFragment;
import app.ui2.ShoppingCartFragment;
import app.ui2.SignInUpFragment;
import app.ui2.SpecificationsFragment;
import app.ui2.SpinnerItemsDialogFragment;
import app.ui2.SplashFragment;
import app.ui2.SplashPasswordDialogFragment;
import app.ui2.WebViewFragment;

import app.product.BaseProductFragment;
import app.product.ProductImagesFragment;

import app.host.CartHost;
import callback.Listener;

import app.callback.ProductHost;

import java.util.ArrayList;
import java.util.List;

import app.model.OptionValue;
import app.model.Product;
import app.model.Product2;
import app.model.ProductOption;

import app.ui.adapter.OptionPickListener;

import app.enumswitch.GuestPreferences;
import app.enumswitch.HeaderView;

import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.SelectableItem;

import app.api.ShopConfig;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the switch case. A code outside 0 to 26 falls into the default HeaderView branch.
     */
    public final int action;
    /**
     * Held as Object so one listener class can serve view holders, fragments and headers; each
     * case casts it to its own type.
     */
    public final Object target;

    public ClickDispatcher(int index, Object obj) {
        this.action = index;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.action) {
            case 0: {
                SearchBarViewHolder2 holder = (SearchBarViewHolder2) target;
                // Codes 0 to 6 are the home search rows. Each opens search only when getAdapterPosition() is not
                // -1, and only if the adapter's host is a HomeFragment.
                if (holder.getAdapterPosition() != -1) {
                    ((HomeFragment) holder.adapter.clickHandler).openSearch();
                }
                return;
            }
            case 1: {
                SearchBarIconViewHolder holder = (SearchBarIconViewHolder) target;
                if (holder.getAdapterPosition() != -1) {
                    ((HomeFragment) holder.adapter.clickHandler).openSearch();
                }
                return;
            }
            case 2: {
                SearchButtonViewHolder holder = (SearchButtonViewHolder) target;
                if (holder.getAdapterPosition() != -1) {
                    ((HomeFragment) holder.adapter.clickHandler).openSearch();
                }
                return;
            }
            case 3: {
                SearchTitleViewHolder holder = (SearchTitleViewHolder) target;
                if (holder.getAdapterPosition() != -1) {
                    ((HomeFragment) holder.adapter.clickHandler).openSearch();
                }
                return;
            }
            case 4: {
                SearchBarFilterViewHolder holder = (SearchBarFilterViewHolder) target;
                if (holder.getAdapterPosition() != -1) {
                    ((HomeFragment) holder.adapter.clickHandler).openSearch();
                }
                return;
            }
            case 5: {
                SearchBarSimpleViewHolder holder = (SearchBarSimpleViewHolder) target;
                if (holder.getAdapterPosition() != -1) {
                    ((HomeFragment) holder.adapter.clickHandler).openSearch();
                }
                return;
            }
            case 6: {
                SearchBarViewHolder3 holder = (SearchBarViewHolder3) target;
                if (holder.getAdapterPosition() != -1) {
                    ((HomeFragment) holder.adapter.clickHandler).openSearch();
                }
                return;
            }
            case 7: {
                VariantViewHolder variantViewHolder = (VariantViewHolder) target;
                if (variantViewHolder.getAdapterPosition() != -1) {
                    VariantAdapter adapter = variantViewHolder.adapter;
                    // The option at the clicked position is looked up first. findMatchingValue
                    // picks which of its values appears among the adapter's selectedIds, and that
                    // value's id, or null when none matches, becomes the current choice handed to
                    // the picker.
                    ProductOption option = (ProductOption) adapter.visibleItems.get(variantViewHolder.getAdapterPosition());
                    ArrayList selectedIds = adapter.selectedIds;
                    OptionValue matchingValue = ShopUtils.findMatchingValue(option, selectedIds);
                    String selectedId = null;
                    if (matchingValue != null) {
                        selectedId = matchingValue.getId();
                    }
                    // The option is fetched again by position for buildOptionItems, and once more
                    // below for the dialog title.
                    ProductOption currentOption = (ProductOption) adapter.visibleItems.get(variantViewHolder.getAdapterPosition());
                    ArrayList variants = adapter.variants;
                    ArrayList optionItems = ShopUtils.buildOptionItems(currentOption, selectedId, variants);
                    // An empty item list means there is nothing to pick, so no dialog opens.
                    if (!optionItems.isEmpty()) {
                        // The copy leaves adapter.selectedIds untouched. Removing the current
                        // choice lets availability be worked out from the other options' picks
                        // only: for example, selections [red, L] while editing the size give
                        // [red]. On a raw ArrayList, remove(selectedId) takes the Object overload,
                        // so it removes the value and not an index.
                        ArrayList otherSelectedIds = new ArrayList<>(selectedIds);
                        otherSelectedIds.remove(selectedId);
                        ShopUtils.updateItemsActive(otherSelectedIds, optionItems, variants,
                                ShopUtils.findVariantsByOptions(variants, otherSelectedIds), adapter.pageType);
                        SpinnerItemsDialogFragment dialog = SpinnerItemsDialogFragment.newInstance(optionItems,
                                ((ProductOption) adapter.visibleItems.get(variantViewHolder.getAdapterPosition())).getName(), true);
                        dialog.listener = new OptionPickListener(variantViewHolder, selectedId, dialog, 12, 0);
                        FragmentManager fragmentManager = adapter.fragmentManager;
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.add(dialog, SpinnerItemsDialogFragment.class.getSimpleName());
                        // commitAllowingStateLoss lets the dialog be added even after the activity
                        // has saved its state; the addition is then not kept in that saved state.
                        transaction.commitAllowingStateLoss();
                    }
                }
                return;
            }
            case 8: {
                OptionViewHolder optionViewHolder = (OptionViewHolder) target;
                if (optionViewHolder.getAdapterPosition() != -1) {
                    OptionSelectAdapter adapter = optionViewHolder.adapter;
                    SelectableItem item = (SelectableItem) adapter.options.get(optionViewHolder.getAdapterPosition());
                    // Inactive items ignore taps. Selection is single choice: the previous item is
                    // cleared, the tapped one is set, and a second tap on the selected item clears
                    // it. Example: with selectedIndex 2, a tap on 5 turns item 2 off and item 5
                    // on, so selectedIndex is 5 and deselected is false. A second tap on 5 gives
                    // previousIndex 5, equal to the new index, so item 5 is cleared, selectedIndex
                    // becomes -1 and deselected is true.
                    if (item.isActive()) {
                        int previousIndex = adapter.selectedIndex;
                        adapter.selectedIndex = optionViewHolder.getAdapterPosition();
                        List options = adapter.options;
                        // A previousIndex of -1 means nothing was selected, so there is nothing to
                        // clear.
                        if (previousIndex != -1) {
                            ((SelectableItem) options.get(previousIndex)).setSelected(false);
                            adapter.notifyItemChanged(previousIndex);
                        }
                        int currentIndex = adapter.selectedIndex;
                        if (previousIndex != currentIndex) {
                            ((SelectableItem) options.get(currentIndex)).setSelected(true);
                            adapter.notifyItemChanged(adapter.selectedIndex);
                        } else {
                            // -1 marks no selection, the same value tested above.
                            adapter.selectedIndex = -1;
                        }
                        String id = item.getId();
                        boolean deselected = adapter.selectedIndex == -1;
                        // The listener gets the tapped id in both cases. The flag tells it whether
                        // that id was just chosen or just released.
                        adapter.onClick.onItemClick(id, deselected);
                    }
                }
                return;
            }
            case 9: {
                ImageOptionViewHolder imageOptionViewHolder = (ImageOptionViewHolder) target;
                if (imageOptionViewHolder.getAdapterPosition() != -1) {
                    OptionSelectAdapter adapter = imageOptionViewHolder.adapter;
                    SelectableItem item = (SelectableItem) adapter.options.get(imageOptionViewHolder.getAdapterPosition());
                    // Same single-choice toggle as code 8, here for image options that use
                    // OptionSelectAdapter.
                    if (item.isActive()) {
                        int previousIndex = adapter.selectedIndex;
                        adapter.selectedIndex = imageOptionViewHolder.getAdapterPosition();
                        List options = adapter.options;
                        if (previousIndex != -1) {
                            ((SelectableItem) options.get(previousIndex)).setSelected(false);
                            adapter.notifyItemChanged(previousIndex);
                        }
                        int currentIndex = adapter.selectedIndex;
                        if (previousIndex != currentIndex) {
                            ((SelectableItem) options.get(currentIndex)).setSelected(true);
                            adapter.notifyItemChanged(adapter.selectedIndex);
                        } else {
                            adapter.selectedIndex = -1;
                        }
                        String id = item.getId();
                        boolean deselected = adapter.selectedIndex == -1;
                        adapter.onClick.onItemClick(id, deselected);
                    }
                }
                return;
            }
            case 10: {
                ProductImageHolder productImageHolder = (ProductImageHolder) target;
                if (productImageHolder.getAdapterPosition() != -1) {
                    ProductImageAdapter productImageAdapter = productImageHolder.adapter;
                    ProductHost productHost = productImageAdapter.host;
                    int position = productImageHolder.getAdapterPosition();
                    BaseProductFragment productFragment = (BaseProductFragment) productHost;
                    // Nothing opens until the product fragment has a product. The images list and
                    // the tapped position go to ProductImagesFragment under productImages and
                    // viewpagerPosition, and MainActivity swaps it in with replaceFragment.
                    if (productFragment.product != null) {
                        MainActivity activity = (MainActivity) productFragment.mainCallbacks;
                        Fragment imagesFragment = new ProductImagesFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("productImages", productImageAdapter.images);
                        bundle.putInt("viewpagerPosition", position);
                        imagesFragment.setArguments(bundle);
                        activity.replaceFragment(imagesFragment, null);
                    }
                }
                return;
            }
            case 11: {
                ProductCardHolder productCardHolder = (ProductCardHolder) target;
                if (productCardHolder.getAdapterPosition() != -1) {
                    ProductAdapter productAdapter = productCardHolder.adapter;
                    // The product is fetched at the holder's current position, which after list
                    // changes can differ from the position it was bound at.
                    productAdapter.likeStore.toggleFavourite((Product2) productAdapter.products.get(productCardHolder.getAdapterPosition()));
                    // The favourite state is toggled in likeStore, and then only this card is
                    // redrawn so it rebinds with the new state.
                    productAdapter.notifyItemChanged(productCardHolder.getAdapterPosition());
                }
                return;
            }
            case 12: {
                // from() throws IllegalArgumentException when the sheet's layout params carry no
                // BottomSheetBehavior.
                BottomSheetBehavior behavior = BottomSheetBehavior.from(((CategoriesFragment) target).bottomSheet);
                int state = behavior.getState();
                // BottomSheetBehavior state 3 is expanded and 4 is collapsed. A tap flips between
                // them, and any other state, such as dragging, settling or hidden, is left alone.
                if (state == 3) {
                    behavior.setState(4);
                } else if (state == 4) {
                    behavior.setState(3);
                }
                return;
            }
            case 13:
                ((MainActivity) ((ChangePasswordFragment) target).listener).onBackPressed();
                return;
            case 14: {
                ActionClickListener requestHelper = ((DescriptionDialogFragment) target).requestHelper;
                // With no requestHelper set, the tap does nothing. Otherwise the helper's target,
                // itself a DescriptionDialogFragment, cancels its loading.
                if (requestHelper != null) {
                    ((DescriptionDialogFragment) requestHelper.target).cancelLoading();
                }
                return;
            }
            case 15:
                ((MainActivity) ((EditUserDetailsFragment) target).listener).onBackPressed();
                return;
            case 16:
                ((MainActivity) ((ForgotPasswordFragment) target).callbacks).onBackPressed();
                return;
            case 17:
                ((MainActivity) ((GiftsFragment) target).host).onBackPressed();
                return;
            case 18: {
                MainActivity activity = (MainActivity) ((HomeFragment) target).host;
                // Opens the splash screen through showFragment, whereas codes 10 and 20 navigate
                // with replaceFragment.
                activity.showFragment(SplashFragment.newInstance(false, true));
                return;
            }
            case 19:
                ((MainActivity) ((OrdersHistoryFragment) target).listener).onBackPressed();
                return;
            case 20: {
                ShoppingCartFragment cartFragment = (ShoppingCartFragment) target;
                CartHost cartHost = cartFragment.cartHost;
                double totalAmount = cartFragment.totalAmount;
                ArrayList giftsWithoutCartProducts = cartFragment.giftsWithoutCartProducts;
                // cartHost must be a MainActivity for this cast.
                MainActivity activity = (MainActivity) cartHost;
                Fragment giftsFragment = new GiftsFragment();
                Bundle bundle = new Bundle();
                // The cart's giftsWithoutCartProducts list and totalAmount travel to the new
                // GiftsFragment as the gifts and price arguments.
                bundle.putParcelableArrayList("gifts", giftsWithoutCartProducts);
                bundle.putDouble("price", totalAmount);
                giftsFragment.setArguments(bundle);
                activity.replaceFragment(giftsFragment, null);
                return;
            }
            case 21:
                ((MainActivity) ((SignInUpFragment) target).listener).onBackPressed();
                return;
            case 22:
                ((MainActivity) ((SpecificationsFragment) target).callbacks).onBackPressed();
                return;
            case 23: {
                Listener listener = ((SpinnerItemsDialogFragment) target).listener;
                // Confirms the spinner dialog only when a listener is attached. Code 7 attaches
                // one when it opens this dialog.
                if (listener != null) {
                    listener.onConfirm();
                }
                return;
            }
            case 24: {
                SplashPasswordDialogFragment passwordDialog = (SplashPasswordDialogFragment) target;
                // Read before the callback check, and used only in the mismatch test below.
                String password = ActivityUiHelper.getTrimmedText(passwordDialog.passwordField);
                // Without a dialogCallback the tap is ignored, and the entry is not checked at
                // all.
                if (passwordDialog.dialogCallback != null) {
                    passwordDialog.passwordField.setError(null);
                    boolean cancel = false;
                    EditText focusView = null;
                    // The trimmed entry must equal the shop id, ignoring case.
                    if (!password.equalsIgnoreCase(ShopConfig.getShopId())) {
                        passwordDialog.passwordField.setError(AppUtils2.getText(R.string.password_invalid));
                        focusView = passwordDialog.passwordField;
                        cancel = true;
                    }
                    // This check runs second, so for an empty field its required-field message
                    // replaces any mismatch message set above.
                    if (TextUtils.isEmpty(passwordDialog.passwordField.getText().toString())) {
                        passwordDialog.passwordField.setError(AppUtils2.getText(R.string.error_field_required));
                        focusView = passwordDialog.passwordField;
                        cancel = true;
                    }
                    // On any error the field takes focus and the dialog stays open.
                    if (cancel) {
                        focusView.requestFocus();
                    } else {
                        // On success the flag is stored and the keyboard is hidden using the
                        // field's window token while the dialog is still showing. The splash
                        // fragment behind the callback is then told startup is complete, and only
                        // after that is the dialog dismissed.
                        GuestPreferences.writeBoolean("app_access_granted");
                        ((InputMethodManager) passwordDialog.requireContext().getSystemService("input_method"))
                                .hideSoftInputFromWindow(passwordDialog.passwordField.getWindowToken(), 0);
                        ((SplashFragment) passwordDialog.dialogCallback.target).onStartupComplete();
                        passwordDialog.dismiss();
                    }
                }
                return;
            }
            case 25:
                ((MainActivity) ((WebViewFragment) target).listener).onBackPressed();
                return;
            case 26:
                ((MainActivity) ((ProductImagesFragment) target).listener).onBackPressed();
                return;
            default: {
                // Any unlisted code lands here, so the target must be a HeaderView. Its
                // clickHandler receives the header's own data.
                HeaderView headerView = (HeaderView) target;
                headerView.clickHandler.onClick(headerView.headerData);
                return;
            }
        }
    }
}
